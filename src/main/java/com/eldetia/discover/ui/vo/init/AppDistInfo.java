package com.eldetia.discover.ui.vo.init;

/**
 * 앱 배포 정보를 담을 VO
 */
public class AppDistInfo {
	   /**
	    * webUrl and newAppVer have getters but no setters, so code in this class can only read
	    * them.
	    */
	   private String webUrl;          // App 배포파일 경로
	   private String newAppVer;       // 신규 App 버전
	   /**
	    * isForce is an Integer and can be null. Unboxing it into an int then throws
	    * NullPointerException.
	    */
	   private Integer isForce;   // 강제 업데이트 여부
	   private String popupMessage; // 강제 업데이트 안내 팝업 경고 멘트
	   private String btnUpdate;           // 업데이트 버튼 명칭
	   private String btnCancel;           // 취소 버튼 명칭
	   private String btnFinishApp;           // 앱 종료 버튼 명칭

	public String getWebUrl() {
		return webUrl;
	}

	public String getNewAppVer() {
		return newAppVer;
	}
	public Integer getIsForce() {
		return isForce;
	}

	public void setIsForce(Integer isForce) {
		this.isForce = isForce;
	}

	public String getPopupMessage() {
		return popupMessage;
	}

	public void setPopupMessage(String popupMessage) {
		this.popupMessage = popupMessage;
	}

	public String getBtnUpdate() {
		return btnUpdate;
	}

	public void setBtnUpdate(String btnUpdate) {
		this.btnUpdate = btnUpdate;
	}

	public String getBtnCancel() {
		return btnCancel;
	}

	public void setBtnCancel(String btnCancel) {
		this.btnCancel = btnCancel;
	}

	public String getBtnFinishApp() {
		return btnFinishApp;
	}

	public void setBtnFinishApp(String btnFinishApp) {
		this.btnFinishApp = btnFinishApp;
	}

	@Override
	public String toString() {
		// Prints only webUrl and newAppVer. The popup text and button labels are left out.
		return "AppDistInfo{" +
				"webUrl='" + webUrl + '\'' +
				", newAppVer='" + newAppVer + '\'' +
				'}';
	}
   }
