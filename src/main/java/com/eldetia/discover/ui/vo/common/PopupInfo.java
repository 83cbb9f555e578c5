/*
 * Holds one popup's display data: subject, content, link, a date window, position and size,
 * status, a UI check flag and a message. It also has a file id, name, path and description for
 * each of five languages. Besides plain accessors, getFilePath picks the image path that matches
 * the language type from CommonData and falls back to the English path for any other code. The
 * only constructor sets uid and msg, and every other field keeps its default until a setter runs.
 */
package com.eldetia.discover.ui.vo.common;

import com.eldetia.discover.common.CommonData;

public class PopupInfo {
	
	private long uid;
	private String subject;
	private String content;
	private String url;
	
	/**
	 * Each language group (ko, en, ja, cn, tw) has the same four fields; getFilePath reads only
	 * the filepath of the matching group, and the rest are reached through their accessors.
	 */
	private long koFileUid;
	private String koFilename;
	private String koFilepath;
	private String koDescription;
	
	
	private long enFileUid;
	private String enFilename;
	private String enFilepath;
	private String enDescription;
	
	
	private long jaFileUid;
	private String jaFilename;
	private String jaFilepath;
	private String jaDescription;
	
	
	private long cnFileUid;
	private String cnFilename;
	private String cnFilepath;
	private String cnDescription;
	
	
	private long twFileUid;
	private String twFilename;
	private String twFilepath;
	private String twDescription;
	
	
	private String createDate;
	private String updateDate;
	/**
	 * Start and end dates are plain strings, with no check that the start comes before the end.
	 */
	private String startDate;
	private String endDate;
	private long workerUid;
	/**
	 * Height, x, y and width are plain ints with no range checks, so zero or negative values pass
	 * through unchanged.
	 */
	private int height;
	private int x;
	private int y;
	private int width;
	private int status;
	/**
	 * The explicit false matches the boolean default; this flag is set only through setUiChecked
	 * and is not tied to status.
	 */
	private boolean uiChecked = false;
	private String msg;
	
	/**
	 * Declaring this constructor removes the implicit no-argument one, so any code creating a
	 * PopupInfo must supply uid and msg.
	 */
	public PopupInfo( long uid, String msg )
	{
		this.uid = uid;
		this.msg = msg;
	}

	
	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getSubject() {
		return subject;
	}


	public void setSubject(String subject) {
		this.subject = subject;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}


	public long getKoFileUid() {
		return koFileUid;
	}


	public void setKoFileUid(long koFileUid) {
		this.koFileUid = koFileUid;
	}


	public String getKoFilename() {
		return koFilename;
	}


	public void setKoFilename(String koFilename) {
		this.koFilename = koFilename;
	}


	public String getKoFilepath() {
		return koFilepath;
	}


	public void setKoFilepath(String koFilepath) {
		this.koFilepath = koFilepath;
	}


	public String getKoDescription() {
		return koDescription;
	}


	public void setKoDescription(String koDescription) {
		this.koDescription = koDescription;
	}


	public long getEnFileUid() {
		return enFileUid;
	}


	public void setEnFileUid(long enFileUid) {
		this.enFileUid = enFileUid;
	}


	public String getEnFilename() {
		return enFilename;
	}


	public void setEnFilename(String enFilename) {
		this.enFilename = enFilename;
	}


	public String getEnFilepath() {
		return enFilepath;
	}


	public void setEnFilepath(String enFilepath) {
		this.enFilepath = enFilepath;
	}


	public String getEnDescription() {
		return enDescription;
	}


	public void setEnDescription(String enDescription) {
		this.enDescription = enDescription;
	}


	public long getJaFileUid() {
		return jaFileUid;
	}


	public void setJaFileUid(long jaFileUid) {
		this.jaFileUid = jaFileUid;
	}


	public String getJaFilename() {
		return jaFilename;
	}


	public void setJaFilename(String jaFilename) {
		this.jaFilename = jaFilename;
	}


	public String getJaFilepath() {
		return jaFilepath;
	}


	public void setJaFilepath(String jaFilepath) {
		this.jaFilepath = jaFilepath;
	}


	public String getJaDescription() {
		return jaDescription;
	}


	public void setJaDescription(String jaDescription) {
		this.jaDescription = jaDescription;
	}


	public long getCnFileUid() {
		return cnFileUid;
	}


	public void setCnFileUid(long cnFileUid) {
		this.cnFileUid = cnFileUid;
	}


	public String getCnFilename() {
		return cnFilename;
	}


	public void setCnFilename(String cnFilename) {
		this.cnFilename = cnFilename;
	}


	public String getCnFilepath() {
		return cnFilepath;
	}


	public void setCnFilepath(String cnFilepath) {
		this.cnFilepath = cnFilepath;
	}


	public String getCnDescription() {
		return cnDescription;
	}


	public void setCnDescription(String cnDescription) {
		this.cnDescription = cnDescription;
	}


	public long getTwFileUid() {
		return twFileUid;
	}


	public void setTwFileUid(long twFileUid) {
		this.twFileUid = twFileUid;
	}


	public String getTwFilename() {
		return twFilename;
	}


	public void setTwFilename(String twFilename) {
		this.twFilename = twFilename;
	}


	public String getTwFilepath() {
		return twFilepath;
	}


	public void setTwFilepath(String twFilepath) {
		this.twFilepath = twFilepath;
	}


	public String getTwDescription() {
		return twDescription;
	}


	public void setTwDescription(String twDescription) {
		this.twDescription = twDescription;
	}


	public String getCreateDate() {
		return createDate;
	}


	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}


	public String getUpdateDate() {
		return updateDate;
	}


	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}


	public String getStartDate() {
		return startDate;
	}


	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}


	public String getEndDate() {
		return endDate;
	}


	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}


	public long getWorkerUid() {
		return workerUid;
	}


	public void setWorkerUid(long workerUid) {
		this.workerUid = workerUid;
	}


	public int getHeight() {
		return height;
	}


	public void setHeight(int height) {
		this.height = height;
	}


	public int getX() {
		return x;
	}


	public void setX(int x) {
		this.x = x;
	}


	public int getY() {
		return y;
	}


	public void setY(int y) {
		this.y = y;
	}


	public int getWidth() {
		return width;
	}


	public void setWidth(int width) {
		this.width = width;
	}

	public int getStatus() {
		return status;
	}


	public void setStatus(int status) {
		this.status = status;
	}


	public boolean isUiChecked() {
		return uiChecked;
	}


	public void setUiChecked(boolean uiChecked) {
		this.uiChecked = uiChecked;
	}


	public String getMsg() {
		return msg;
	}


	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getFilePath()
	{
		// The empty start value is always replaced, because the final else covers every remaining
		// case; the result is still null if the chosen path was never set.
		String filePath = "";
		// CommonData.getLangType() is called again in each condition; putting the literal first
		// with equals means a null type fails every test instead of throwing.
		if("1".equals(CommonData.getLangType())) //KO
		{
			filePath = getKoFilepath();
		}
		else if("2".equals(CommonData.getLangType()))//EN
		{
			filePath = getEnFilepath();
		}
		else if("3".equals(CommonData.getLangType()))//JA
		{
			filePath = getJaFilepath();
		}
		else if("4".equals(CommonData.getLangType()))//CN
		{
			filePath = getCnFilepath();
		}
		else if("5".equals(CommonData.getLangType()))//TW
		{
			filePath = getTwFilepath();
		}
		else
		{
			// An unmatched or null language type, such as "9", gets the English path.
			// ProductInfo.getTitle returns an empty string in that case instead.
			filePath = getEnFilepath();
		}
		return filePath;
	}
}
