/*
 * Carries one month-view record: its ids, the worker and content it refers to, start and end month
 * and time, work time, a usage status flag and the server create and update timestamps. It builds
 * on BaseObject and adds only plain getters and setters, with no checks or conversion.
 */
package com.eldetia.discover.ui.vo.common;

public class MonthInfo extends BaseObject
{
	private long uid;

	/**
	 * Both ids are primitive longs, so a record whose ids were never set reads them as 0 rather
	 * than null.
	 */
	private long workerUid;

	/**
	 * 업데이트일(서버 DB 값)
	 */
	private String updateDate;


	/**
	 * 월별 화면 정보에 표시 정보
	 */
	private long contentUid;
	/**
	 * Start and end values stay unparsed strings; nothing here checks their format or that the
	 * start comes before the end.
	 */
	private String startMonth;
	private String endTime;
	private String endMonth;

	private String workTime;

	// 월별 화면 정보 사용 여부
	private int status;

	/**
	 * 등록일
	 */
	private String createDate;


	public long getUid()
	{
		return uid;
	}

	public void setUid( long p )
	{
		uid = p;
	}

	public long getWorkerUid()
	{
		return workerUid;
	}

	public void setWorkerUid( long p )
	{
		workerUid = p;
	}

	public String getUpdateDate()
	{
		return updateDate;
	}

	public void setUpdateDate( String p )
	{
		updateDate = p;
	}

	public long getContentUid() {
		return contentUid;
	}

	public void setContentUid(long contentUid) {
		this.contentUid = contentUid;
	}

	public String getStartMonth() {
		return startMonth;
	}

	public void setStartMonth(String startMonth) {
		this.startMonth = startMonth;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreateDate()
	{
		return createDate;
	}

	public void setCreateDate( String p )
	{
		createDate = p;
	}


}
