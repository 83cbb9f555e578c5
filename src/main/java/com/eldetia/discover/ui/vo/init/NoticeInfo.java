package com.eldetia.discover.ui.vo.init;

import com.eldetia.discover.common.CommonData;

/**
 * 공지사항 정보를 담을 VO
 */
public class NoticeInfo {

	/**
	 * Notice entry with one title per language. getTitle picks the title for
	 * CommonData.getLangType().
	 */
	private long uid;      // 공지사항 일련번호 IdNum
	// 언어별 타이틀
	private String koTitle;      //한국어  공지사항 타이틀 Title
	private String enTitle;       //영어  공지사항 타이틀 Title
	private String jaTitle;       //일본어  공지사항 타이틀 Title
	private String cnTitle;       //중화(간체)어  공지사항 타이틀 Title
	private String twTitle;       //대만어  공지사항 타이틀 Title
	
	
	private int status;      // 상태값
	private String url;      // 주소
	private long workerUid;  // 작업자

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getKoTitle() {
		return koTitle;
	}

	public void setKoTitle(String koTitle) {
		this.koTitle = koTitle;
	}

	public String getEnTitle() {
		return enTitle;
	}

	public void setEnTitle(String enTitle) {
		this.enTitle = enTitle;
	}

	public String getJaTitle() {
		return jaTitle;
	}

	public void setJaTitle(String jaTitle) {
		this.jaTitle = jaTitle;
	}

	public String getCnTitle() {
		return cnTitle;
	}

	public void setCnTitle(String cnTitle) {
		this.cnTitle = cnTitle;
	}

	public String getTwTitle() {
		return twTitle;
	}

	public void setTwTitle(String twTitle) {
		this.twTitle = twTitle;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getWorkerUid() {
		return workerUid;
	}

	public void setWorkerUid(long workerUid) {
		this.workerUid = workerUid;
	}
	/**
	 * 현재 타입에 따른 타이틀 명칭 반환
	 */
	public String getTitle() {
		// "1" gives koTitle, "2" enTitle, "3" jaTitle, "4" cnTitle and "5" twTitle. Any other
		// type, including null, falls back to enTitle, matching AppBannerInfo.getSubject.
		return "1".equals(CommonData.getLangType()) ? koTitle : "2".equals(CommonData.getLangType()) ? enTitle : "3".equals(CommonData.getLangType()) ? jaTitle :"4".equals(CommonData.getLangType()) ? cnTitle : "5".equals(CommonData.getLangType()) ? twTitle : enTitle;
	}
}
