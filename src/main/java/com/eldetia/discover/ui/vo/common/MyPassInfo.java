/*
 * Holds one purchased pass as loaded from the server and derives display values from it. getTitle
 * picks a localized title from the language type in CommonData. The time methods build a usage
 * window from expireDate and passtypeTime through DispUtils, then compare string timestamps
 * against the current time. The many resource getters map ticket_type, passtypeTime, passtypeCode
 * and the derived use status onto Android drawable and color ids. expireDate, passtypeTime and
 * status must be filled in before the status or background methods give meaningful results, and
 * every call re-reads the current time.
 */
package com.eldetia.discover.ui.vo.common;

import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.utils.DispUtils;

public class MyPassInfo
{
	// 기본 DB 정보
	private long uid;
	/**
	 * Read only by isUsedPass and isUsingPass, where the values 5 and 6 decide which of the two is
	 * true inside the usage window.
	 */
	private int status;
	private long productUid;
	private int amount;
	private long orderUid;
	private String orderNo;

	private String qrCode;
	private String qrMgmtCode;
	private String memo;
	private String groupCode;

    // 권종의 일반적인 필드
	private String createDate;  		// 등록일(서버 DB 값)
	private String updateDate;  		// 업데이트일(서버 DB 값)
    private String purchaseDate;
    /**
     * Null switches off all time logic: getPassStartTime returns an empty string, getUseStatus
     * returns "0", and isUsedPass and isUsingPass both return false.
     */
    private String expireDate;

    // 상품명
    private String managingTitle;	// 통합 관리 상품명
    private String koTitle;
    private String zhCnTitle;
    private String zhTwTitle;
    private String enTitle;
    private String jaTitle;
    private String max_usage_days;

    // 패스 타입 이미지 정보
    private long passtypeUid;
    /**
     * getPassTypeFid maps 1 to "card_pass" and 2 to "mobile_pass"; getBgPassId treats every value
     * other than 1 as the mobile variant.
     */
    private int passtypeCode;
    /**
     * Drives every per-duration switch: 24, 48, 72 and 120 each pick their own resources. Any
     * other value falls back to the 24 choice in every switch except getPassTagId's, whose
     * fallback always uses the not-used icon. getPassDays divides it by 24, and getPassStartTime
     * offsets expireDate by its negative.
     */
    private int passtypeTime;
    private String filename;
    private String filepath;
    private String fullpath;

    // ICCID 정보
    private String iccid_num;		// iccid 번호

    // 특정 기타 정보
    private int isgift;
    /**
     * Boxed, so it stays null until set, and the setter accepts null.
     */
    private Long tourUid; // my tour uid
    /**
     * Boxed, so getVisitedCount returns null until setVisitedCount is called; the setter takes a
     * primitive int and cannot reset it to null.
     */
    private Integer visitedCount; //방문한 대상의 수

    // 통합 외부 디바이스를 위한 설정
    private int seqNo;
    private int seqSum;

    // AREX 개별 정보 관련
	private String arexCode;
    private boolean click_qr_hide;

    // QR 코드 / AREX 코드 표시 여부
    private int show_qrcode = 0;
    private int show_arexcode = 0;

    // heritage 노출용 배경 관련
    private String ticket_type;  // 1:기본(미설정 시), 2:heritage

	public long getUid()
	{
		return uid;
	}

	public void setUid(long p)
	{
		uid = p;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int p)
	{
		status = p;
	}

	public long getProductUid()
	{
		return productUid;
	}

	public void setProductUid(long p)
	{
		productUid = p;
	}

	public int getAmount()
	{
		return amount;
	}

	public void setAmount(int p)
	{
		amount = p;
	}

	public long getOrderUid()
	{
		return orderUid;
	}

	public void setOrderUid(long p)
	{
		orderUid = p;
	}

	public String getOrderNo()
	{
		return orderNo;
	}

	public void setOrderNo(String p)
	{
		orderNo = p;
	}

	public String getQrCode()
	{
		return qrCode;
	}

	public void setQrCode(String p)
	{
		qrCode = p;
	}

	public String getQrMgmtCode()
	{
		return qrMgmtCode;
	}

	public void setQrMgmtCode(String p)
	{
		qrMgmtCode = p;
	}

	public String getMemo()
	{
		return memo;
	}

	public void setMemo(String p)
	{
		memo = p;
	}

	public String getGroupCode()
	{
		return groupCode;
	}

	public void setGroupCode(String p)
	{
		groupCode = p;
	}

	public String getCreateDate()
	{
		return createDate;
	}

	public void setCreateDate( String p )
	{
		createDate = p;
	}

	public String getUpdateDate()
	{
		return updateDate;
	}

	public void setUpdateDate( String p )
	{
		updateDate = p;
	}

	public String getExpireDate()
	{
		return expireDate;
	}

	public String getMax_usage_days() {
		return max_usage_days;
	}

	public void setMax_usage_days(String max_usage_days) {
		this.max_usage_days = max_usage_days;
	}

	public void setExpireDate(String p)
	{
		expireDate = p;
	}

	public String getManagingTitle() {
		return managingTitle;
	}

	public void setManagingTitle(String managingTitle) {
		this.managingTitle = managingTitle;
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

	public String getZhCnTitle() {
		return zhCnTitle;
	}

	public void setZhCnTitle(String zhCnTitle) {
		this.zhCnTitle = zhCnTitle;
	}

	public String getZhTwTitle() {
		return zhTwTitle;
	}

	public void setZhTwTitle(String zhTwTitle) {
		this.zhTwTitle = zhTwTitle;
	}

	public String getPurchaseDate() {
		return purchaseDate;
	}

	public void setPurchaseDate(String purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public int getPasstypeCode() {
		return passtypeCode;
	}

	public void setPasstypeCode(int passtypeCode) {
		this.passtypeCode = passtypeCode;
	}

	public long getPasstypeUid() {
		return passtypeUid;
	}

	public void setPasstypeUid(long passtypeUid) {
		this.passtypeUid = passtypeUid;
	}

	public int getPasstypeTime() {
		return passtypeTime;
	}

	public void setPasstypeTime(int passtypeTime) {
		this.passtypeTime = passtypeTime;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFullpath() {
		return fullpath;
	}

	public void setFullpath(String fullpath) {
		this.fullpath = fullpath;
	}

	public String getIccid_num()
	{
		return iccid_num;
	}

	public void setIccid_num(String iccid_num)
	{
		this.iccid_num = iccid_num;
	}

	public int getIsgift() {
		return isgift;
	}

	public void setIsgift(int isgift) {
		this.isgift = isgift;
	}

	public int getSeqNo()
	{
		return seqNo;
	}

	public void setSeqNo( int p )
	{
		seqNo = p;
	}

	public int getSeqSum()
	{
		return seqSum;
	}

	public void setSeqSum( int p )
	{
		seqSum = p;
	}

	public Integer getVisitedCount() {
		return visitedCount;
	}

	public void setVisitedCount(int visitedCount) {
		this.visitedCount = visitedCount;
	}

	public Long getTourUid()
	{
		return tourUid;
	}

	public void setTourUid(Long tourUid)
	{
		this.tourUid = tourUid;
	}

	public String getArexCode() {
		return arexCode;
	}

	public void setArexCode(String arexCode) {
		this.arexCode = arexCode;
	}

	public boolean isClick_qr_hide() {
		return click_qr_hide;
	}

	public void setClick_qr_hide(boolean click_qr_hide) {
		this.click_qr_hide = click_qr_hide;
	}

	public int getShow_qrcode() {
		return show_qrcode;
	}

	public void setShow_qrcode(int show_qrcode) {
		this.show_qrcode = show_qrcode;
	}

	public int getShow_arexcode() {
		return show_arexcode;
	}

	public void setShow_arexcode(int show_arexcode) {
		this.show_arexcode = show_arexcode;
	}

	public String getTicket_type() {
		// Null reads back as "1" here, but the background getters test the raw field, so they
		// never see this default.
		if(ticket_type==null) return "1";
		return ticket_type;
	}

	public void setTicket_type(String ticket_type) {
		this.ticket_type = ticket_type;
	}

	/**
	 * Language types "1" to "5" select the ko, en, ja, zh-CN and zh-TW titles, and any other value
	 * falls back to enTitle. The empty starting value is replaced in every branch, so the result
	 * is null when the chosen title was never set.
	 */
	public String getTitle()
	{
		String resStr = "";

		// 언어 구분
		String lang = CommonData.getLangType();

		if( "1".equals( lang ))
		{
			resStr = koTitle;
		}
		else if( "2".equals( lang ))
		{
			resStr = enTitle;
		}
		else if( "3".equals( lang ))
		{
			resStr = jaTitle;
		}
		else if( "4".equals( lang ))
		{
			resStr = zhCnTitle;
		}
		else if( "5".equals( lang ))
		{
			resStr = zhTwTitle;
		}
		else
		{
			resStr = enTitle;
		}

		return resStr;
	}

	/**
	 * The window start is expireDate shifted by -passtypeTime in the fourth offset slot of
	 * DispUtils.getDateTimeAdd; for a 72 pass the offset passed is -72.
	 */
	public String getPassStartTime()
	{
		if( expireDate == null )
			return "";

		return DispUtils.getDateTimeAdd( expireDate, 0, 0, 0, -(passtypeTime), 0, 0 );
	}

	/**
	 * Returns "0" before the window, "1" inside it and "2" after it. String compareTo orders these
	 * times correctly only when nowTime, startTime and endTime share one fixed-width format, so
	 * changing either DispUtils formatter changes the result.
	 */
	public String getUseStatus()	// 사용 여부 판단(0: 정보 없음 또는 사용전)
	{
		if( expireDate == null )
			return "0";

		// 현재 시간
		String nowTime;

		// local 현재 시간
		nowTime = DispUtils.getCurrentDateTime();

		String startTime = getPassStartTime();
		// DB형식 시간을 로컬 시간에 맞춘 변환
		String endTime = DispUtils.makeDbTimeToLocalTime( expireDate );

		// Bounds are inclusive: a current time equal to startTime or to endTime still counts as in
		// use ("1").
		if( startTime.compareTo( nowTime ) <= 0 ){
			if( nowTime.compareTo( startTime ) >= 0 && endTime.compareTo( nowTime ) >= 0 ){
				return "1";	// 사용중
			}else if( nowTime.compareTo( endTime )  > 0 ){
				return "2"; // 사용완료
			}
		}else{
			return "0";		// 사용전
		}

		return null;
	}


	// 패스 색생 정보
	public int getBgColorId()
	{
		// 1. heritage ( 백그라운드 )
		if( ticket_type != null && ticket_type.equals("2") ) return R.drawable.bg_my_pass_heritage_gradient;
		// 사용시간을 구분한 색상 정보
		switch( passtypeTime )
		{
			// The heritage check runs first, so ticket_type "2" with passtypeTime 48 still yields
			// the heritage gradient, not the orange one.
			case 24: return R.drawable.bg_my_pass_blue_gradient;
			case 48: return R.drawable.bg_my_pass_orange_gradient;
			case 72: return R.drawable.bg_my_pass_pink_gradient;
			case 120: return R.drawable.bg_my_pass_green_gradient;
		}

		return R.drawable.bg_my_pass_blue_gradient;
	}

	/**
	 * Heritage takes a purple border; 24 and unmatched durations share the gradient that
	 * getBgColorId uses, while 48, 72 and 120 take bordered drawables.
	 */
	public int getCouponBenefitBgColorId()
	{
		// 1. heritage ( 백그라운드 )
		if( ticket_type != null && ticket_type.equals("2") ) return R.drawable.bg_border_purple_f8;

		// 사용시간을 구분한 색상 정보
		switch( passtypeTime )
		{
			case 24: return R.drawable.bg_my_pass_blue_gradient;
			case 48: return R.drawable.bg_border_48h_f8;
			case 72: return R.drawable.bg_border_72h_f8;
			case 120: return R.drawable.bg_border_120h_f8;
		}
		return R.drawable.bg_my_pass_blue_gradient;
	}

	// 패스 색상 정보 2
	public int getBgPreventId()
	{
		// 1. heritage id
		if( ticket_type != null && ticket_type.equals("2") ) return R.color.color_heritage;
		// 사용시간을 구분한 색상 정보
		switch( passtypeTime )
		{
			// Returns color resource ids, not drawables, following the same heritage-then-duration
			// order.
			case 24: return R.color.color_24h;
			case 48: return R.color.color_48h;
			case 72: return R.color.color_72h;
			case 120: return R.color.color_120h;

		}

		return R.color.color_24h;
	}

	public int getPassTagId()
	{
		// Only the after-window state "2" swaps in the used icons; states "0" and "1" both keep
		// the normal icon. ticket_type is not consulted.
		boolean isAfter = "2".equals( getUseStatus() );

		switch( passtypeTime )
		{
			case 24: return isAfter ? R.drawable.ic_my_pass_24h_after :  R.drawable.ic_my_pass_24h2;
			case 48: return isAfter ? R.drawable.ic_my_pass_48h_after :  R.drawable.ic_my_pass_48h2;
			case 72: return isAfter ? R.drawable.ic_my_pass_72h_after :  R.drawable.ic_my_pass_72h;
			case 120: return isAfter ? R.drawable.ic_my_pass_120h_after :  R.drawable.ic_my_pass_120h;
		}

		return R.drawable.ic_my_pass_24h2;
	}

	// pass에 day 표기
	public String getPassDays()
	{
        // Integer division: 72 gives "3D", 120 gives "5D", and an unlisted 36 would give "1D".
        return (passtypeTime / 24) + "D";
	}

	// 패스 상태에 대한 배경 번호
	public int getBgPassId()
	{
		// after 는 사용완료된 패스의 경우 표기됨.
		boolean isAfter = "2".equals( getUseStatus() );

		// 표기 구분
		boolean isCard = passtypeCode == 1 ? true : false;

		// Each duration chooses among after or before and card or mobile drawables; isCard holds
		// only for passtypeCode 1, and unmatched durations reuse the blue set.
		switch( passtypeTime ) {
			case 24:
				return isAfter ? (isCard ? R.drawable.bg_pass_blue_after_card : R.drawable.bg_pass_blue_after_mobile) : (isCard ? R.drawable.bg_pass_blue_before_card : R.drawable.bg_pass_blue_before_mobile);
			case 48:
				return isAfter ? (isCard ? R.drawable.bg_pass_orange_after_card : R.drawable.bg_pass_orange_after_mobile) : (isCard ? R.drawable.bg_pass_orange_before_card : R.drawable.bg_pass_orange_before_mobile);
			case 72:
				return isAfter ? (isCard ? R.drawable.bg_pass_pink_after_card : R.drawable.bg_pass_pink_after_mobile) : (isCard ? R.drawable.bg_pass_pink_before_card : R.drawable.bg_pass_pink_before_mobile);
			case 120:
				return isAfter ? (isCard ? R.drawable.bg_pass_green_after_card : R.drawable.bg_pass_green_after_mobile) : (isCard ? R.drawable.bg_pass_green_before_card : R.drawable.bg_pass_green_before_mobile);

		}

		return isAfter ? (isCard ? R.drawable.bg_pass_blue_after_card : R.drawable.bg_pass_blue_after_mobile) : (isCard ? R.drawable.bg_pass_blue_before_card : R.drawable.bg_pass_blue_before_mobile);
	}

	// heritage top image
	public int getBgPassTopId()
	{
		// 1. heritage id
		if( ticket_type != null && ticket_type.equals("2") ) return R.drawable.bg_pass_heritage_top_card;

		// Heritage is tested before the duration in this getter and in the middle, variable and
		// bottom getters, so ticket_type "2" overrides every passtypeTime.
		switch( passtypeTime ){
			case 24: return R.drawable.bg_pass_blue_top_card;
			case 48: return R.drawable.bg_pass_orange_top_card;
			case 72: return R.drawable.bg_pass_pink_top_card;
			case 120: return R.drawable.bg_pass_green_top_card;
		}

		return R.drawable.bg_pass_blue_top_card;

	}

	// 패스 상태에 대한 배경 번호
	public int getBgPassMidId()
	{
		// 1. heritage id
		if( ticket_type != null && ticket_type.equals("2") ) return R.drawable.bg_pass_heritage_middle;

		switch( passtypeTime ){
			case 24: return R.drawable.bg_pass_blue_middle;
			case 48: return R.drawable.bg_pass_orange_middle;
			case 72: return R.drawable.bg_pass_pink_middle;
			case 120: return R.drawable.bg_pass_green_middle;
		}

		return R.drawable.bg_pass_blue_middle;
	}

	// 패스 하단 가변 배경
	public int getBgPassBotVarId()
	{
		// 1. heritage id
		if( ticket_type != null && ticket_type.equals("2") ) return R.drawable.bg_pass_heritage_variable;

		switch( passtypeTime ){
			case 24: return R.drawable.bg_pass_blue_variable;
			case 48: return R.drawable.bg_pass_orange_variable;
			case 72: return R.drawable.bg_pass_pink_variable;
			case 120: return R.drawable.bg_pass_green_variable;
		}

		return R.drawable.bg_pass_blue_variable;
	}

	// 패스의 bot qr 배경 상태
	public int getBgPassBotId()
	{
		// 1. heritage id
		if( ticket_type != null && ticket_type.equals("2") ) return R.drawable.bg_pass_heritage_bottom;

		switch( passtypeTime ) {
			case 24: return R.drawable.bg_pass_blue_bottom;
			case 48: return R.drawable.bg_pass_orange_bottom;
			case 72: return R.drawable.bg_pass_pink_bottom;
			case 120: return R.drawable.bg_pass_green_bottom;
		}

		return R.drawable.bg_pass_blue_bottom;
	}

	// device pass type check
	public String getPassTypeFid()
	{
		// Stays null for any passtypeCode other than 1 or 2, so callers get null rather than a
		// type id.
		String typeFid = null;
		switch( passtypeCode )
		{
			case 1: typeFid = "card_pass"; break;
			case 2: typeFid = "mobile_pass"; break;
		}

		return typeFid;
	}

	// 패스 QR 배경
	public int getBgPassQrId()
	{
		// Unlike the other background getters, this one ignores ticket_type, so a heritage pass
		// still gets the duration-colored QR background.
		switch( passtypeTime )
		{
			case 24: return R.drawable.bg_pass_blue_noline;
			case 48: return R.drawable.bg_pass_orange_noline;
			case 72: return R.drawable.bg_pass_pink_noline;
			case 120: return R.drawable.bg_pass_green_noline;

		}

		return R.drawable.bg_pass_blue_noline;
	}

	// 사용 완료 여부 판단
	public boolean isUsedPass()
	{
		// Uses the same window test as getUseStatus, but inside the window the answer depends on
		// status: 5 or 6 counts as used. After endTime it returns true regardless of status, and
		// before startTime it returns false.
		if( expireDate == null )
			return false;

		// 현재 시간
		String nowTime;

		// local 현재 시간
		nowTime = DispUtils.getCurrentDateTime();
		String startTime = getPassStartTime();
		// DB형식 시간을 로컬 시간에 맞춘 변환
		String endTime = DispUtils.makeDbTimeToLocalTime( expireDate );

		if( startTime.compareTo( nowTime ) <= 0 ){
			if( nowTime.compareTo( startTime ) >= 0 && endTime.compareTo( nowTime ) >= 0 ){
				// 사용 기간 중
				return ( status == 5 || status == 6 );
			}else if( nowTime.compareTo( endTime )  > 0 ){
				// 사용완료
				return true;
			}
		}else{
			// 사용전
			return false;
		}

		return false;

	}

	// 사용중 여부 판단
	public boolean isUsingPass()
	{
		// Inside the window this returns the opposite of isUsedPass for the same status, so when
		// both are checked at the same moment exactly one is true there; outside the window it
		// returns false.
		if( expireDate == null )
			return false;

		// 현재 시간
		String nowTime;

		// local 현재 시간
		nowTime = DispUtils.getCurrentDateTime();
		String startTime = getPassStartTime();
		// DB형식 시간을 로컬 시간에 맞춘 변환
		String endTime = DispUtils.makeDbTimeToLocalTime( expireDate );

		if( startTime.compareTo( nowTime ) <= 0 ){
			if( nowTime.compareTo( startTime ) >= 0 && endTime.compareTo( nowTime ) >= 0 ){
				// 사용 기간 중
				return (status != 5 && status != 6);
			}else if( nowTime.compareTo( endTime )  > 0 ){
				// 사용완료
				return false;
			}
		}else{
			// 사용전
			return false;
		}

		return false;

	}

}
