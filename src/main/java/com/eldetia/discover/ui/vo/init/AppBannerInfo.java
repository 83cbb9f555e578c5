package com.eldetia.discover.ui.vo.init;

import com.eldetia.discover.common.CommonData;

/**
 * Banner entry with one title and one image path per language. getSubject and getFilepath pick the
 * one for CommonData.getLangType(). Any field may be null and is returned as is.
 */
public class AppBannerInfo {
	private long uid;      // 배너이미지 일련번호 IdNum
	// 언어별 타이틀
	private String koSubject;      //한국어  배너 타이틀 Subject
	private String enSubject;       //영어  배너 타이틀 Subject
	private String jaSubject;       //일본어  배너 타이틀 Subject
	private String cnSubject;       //중화(간체)어  배너 타이틀 Subject
	private String twSubject;       //대만어  배너 타이틀 Subject

	private int status;      // 상태값
	private String url;      // 파일주소
	private long workerUid;  // 작업자

	private String koFilepath;     // 배너 이미지 파일 한국어
	private String enFilepath;     // 배너 이미지 파일 영어
	private String jaFilepath;     // 배너 이미지 파일 일본어
	private String cnFilepath;     // 배너 이미지 파일 중화(간체)
	private String twFilepath;     // 배너 이미지 파일 대만어

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getKoSubject() {
		return koSubject;
	}

	public void setKoSubject(String koSubject) {
		this.koSubject = koSubject;
	}

	public String getEnSubject() {
		return enSubject;
	}

	public void setEnSubject(String enSubject) {
		this.enSubject = enSubject;
	}

	public String getJaSubject() {
		return jaSubject;
	}

	public void setJaSubject(String jaSubject) {
		this.jaSubject = jaSubject;
	}

	public String getCnSubject() {
		return cnSubject;
	}

	public void setCnSubject(String cnSubject) {
		this.cnSubject = cnSubject;
	}

	public String getTwSubject() {
		return twSubject;
	}

	public void setTwSubject(String twSubject) {
		this.twSubject = twSubject;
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

	public String getKoFilepath() {
		return koFilepath;
	}

	public void setKoFilepath(String koFilepath) {
		this.koFilepath = koFilepath;
	}

	public String getEnFilepath() {
		return enFilepath;
	}

	public void setEnFilepath(String enFilepath) {
		this.enFilepath = enFilepath;
	}

	public String getJaFilepath() {
		return jaFilepath;
	}

	public void setJaFilepath(String jaFilepath) {
		this.jaFilepath = jaFilepath;
	}

	public String getCnFilepath() {
		return cnFilepath;
	}

	public void setCnFilepath(String cnFilepath) {
		this.cnFilepath = cnFilepath;
	}

	public String getTwFilepath() {
		return twFilepath;
	}

	public void setTwFilepath(String twFilepath) {
		this.twFilepath = twFilepath;
	}

	/**
	 * 현재 타입에 따른 타이틀 명칭 반환
	 */
	public String getSubject() {
		// "1" gives Korean, "2" English, "3" Japanese, "4" simplified Chinese and "5" Taiwanese.
		// Any other type, including null, falls back to enSubject. "1".equals(null) is false, so a
		// null type does not throw.
		return "1".equals(CommonData.getLangType()) ? koSubject : "2".equals(CommonData.getLangType()) ? enSubject : "3".equals(CommonData.getLangType()) ? jaSubject :"4".equals(CommonData.getLangType()) ? cnSubject : "5".equals(CommonData.getLangType()) ? twSubject : enSubject;
	}

	/**
	 * 현재 타입에 따른 파일 명칭 반환
	 */
	public String getFilepath() {
		// Uses the same code-to-language mapping and English fallback as getSubject. Keep the two
		// in step when a language is added.
		return "1".equals(CommonData.getLangType()) ? koFilepath : "2".equals(CommonData.getLangType()) ? enFilepath : "3".equals(CommonData.getLangType()) ? jaFilepath :"4".equals(CommonData.getLangType()) ? cnFilepath : "5".equals(CommonData.getLangType()) ? twFilepath : enFilepath;
	}

}
