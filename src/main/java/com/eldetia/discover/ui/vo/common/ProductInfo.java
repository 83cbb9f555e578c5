/*
 * Holds one product for display and extends BaseObject: ids, a managing title, titles and
 * descriptions in five languages, and prices in several currencies. It also keeps discount and
 * free-count figures, image file data, visibility, status, code and favorite details. The fields
 * are plain accessors with no checks. getTitle and getDescription pick text for the language type
 * from CommonData using the same five codes, and both return an empty string for any other code or
 * a null type. The cn description accessors are spelled getcnDescription and setcnDescription, and
 * getDescription calls that spelling.
 */
package com.eldetia.discover.ui.vo.common;

import com.eldetia.discover.common.CommonData;

public class ProductInfo extends BaseObject {
	
	private long uid;
	private String managingTitle;
	private long passtypeUid;	//패스타입 UID
	private String passtypeTime;
	private String memo; //비고
	
	private String createDate;
	private String updateDate;
	/**
	 * createDate, updateDate and workDate are plain strings, and no format is enforced on them.
	 */
	private String workDate;
	private long workerUid;
	
	private String zhCnTitle; //CN상품타이틀
	private String zhTwTitle;	//TW상품타이틀
	private String jaTitle;	//JA상품타이틀
	private String koTitle;	//KO상품타이틀
	private String enTitle;//EN상품타이틀
	
	/**
	 * These five descriptions feed getDescription the same way the five titles above feed
	 * getTitle.
	 */
	private String cnDescription;
	private String twDescription;
	private String jaDescription;
	private String enDescription;
	private String koDescription;
	private String fixed;	//Y : 고정 상품, N : 옵션 상품
	
	private int nativeType; //구 상품 구분 코드
	private int sort;//정렬
	private int edition; //에디션
	
	/**
	 * Prices and counts here are long, wider than the int prices in OrderInfo.
	 */
	private long normalPrice;//일반가격
	private long salePrice;	//판매 가격
	private long disCount;	//할인 정보
	
	private long freeCount;	//무료 이용권(ICCID) 정보
	private String filename;
	private String filepath;
	private String fullpath;
	private String visible; //노출 정보 
	private int status;	//STATUS
	private int code;	//CODE
	
	private long favoriteUid; //FAVORITE UID
	private String favoriteCreateDate; //즐겨찾기 등록일 
	/**
	 * The per-currency prices are stored separately; nothing in this class derives them from
	 * salePrice.
	 */
	private long usdPrice;	//판매 가격USD
	private long jpyPrice;	//판매 가격JPY
	private long cnyPrice;	//판매 가격CNY
	
	private String extension;	//이미지정보

	public String getManagingTitle() {
		return managingTitle;
	}

	public void setManagingTitle(String managingTitle) {
		this.managingTitle = managingTitle;
	}

	public String getZhCnTitle() {
		return zhCnTitle;
	}

	public void setZhCnTitle(String zhCnTitle) {
		this.zhCnTitle = zhCnTitle;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getZhTwTitle() {
		return zhTwTitle;
	}

	public void setZhTwTitle(String zhTwTitle) {
		this.zhTwTitle = zhTwTitle;
	}

	public int getEdition() {
		return edition;
	}

	public void setEdition(int edition) {
		this.edition = edition;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getJaTitle() {
		return jaTitle;
	}

	public void setJaTitle(String jaTitle) {
		this.jaTitle = jaTitle;
	}
	
	public String getcnDescription() {
		return cnDescription;
	}

	public void setcnDescription(String cnDescription) {
		this.cnDescription = cnDescription;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getKoDescription() {
		return koDescription;
	}

	public void setKoDescription(String koDescription) {
		this.koDescription = koDescription;
	}

	public String getWorkDate() {
		return workDate;
	}

	public void setWorkDate(String workDate) {
		this.workDate = workDate;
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

	public long getJpyPrice() {
		return jpyPrice;
	}

	public void setJpyPrice(long jpyPrice) {
		this.jpyPrice = jpyPrice;
	}

	public long getFreeCount() {
		return freeCount;
	}

	public void setFreeCount(long freeCount) {
		this.freeCount = freeCount;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public long getWorkerUid() {
		return workerUid;
	}

	public void setWorkerUid(long workerUid) {
		this.workerUid = workerUid;
	}

	public String getKoTitle() {
		return koTitle;
	}

	public void setKoTitle(String koTitle) {
		this.koTitle = koTitle;
	}

	public long getCnyPrice() {
		return cnyPrice;
	}

	public void setCnyPrice(long cnyPrice) {
		this.cnyPrice = cnyPrice;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public long getDisCount() {
		return disCount;
	}

	public void setDisCount(long disCount) {
		this.disCount = disCount;
	}

	public long getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(long salePrice) {
		this.salePrice = salePrice;
	}

	public long getPasstypeUid() {
		return passtypeUid;
	}

	public void setPasstypeUid(long passtypeUid) {
		this.passtypeUid = passtypeUid;
	}

	public String getTwDescription() {
		return twDescription;
	}

	public void setTwDescription(String twDescription) {
		this.twDescription = twDescription;
	}

	public String getJaDescription() {
		return jaDescription;
	}

	public void setJaDescription(String jaDescription) {
		this.jaDescription = jaDescription;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public long getFavoriteUid() {
		return favoriteUid;
	}

	public void setFavoriteUid(long favoriteUid) {
		this.favoriteUid = favoriteUid;
	}

	public String getPasstypeTime() {
		return passtypeTime;
	}

	public void setPasstypeTime(String passtypeTime) {
		this.passtypeTime = passtypeTime;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public long getUsdPrice() {
		return usdPrice;
	}

	public void setUsdPrice(long usdPrice) {
		this.usdPrice = usdPrice;
	}
	
	public String getEnTitle() {
		return enTitle;
	}

	public void setEnTitle(String enTitle) {
		this.enTitle = enTitle;
	}

	public String getEnDescription() {
		return enDescription;
	}

	public void setEnDescription(String enDescription) {
		this.enDescription = enDescription;
	}

	public int getNativeType() {
		return nativeType;
	}

	public void setNativeType(int nativeType) {
		this.nativeType = nativeType;
	}

	public long getNormalPrice() {
		return normalPrice;
	}

	public void setNormalPrice(long normalPrice) {
		this.normalPrice = normalPrice;
	}

	public String getFavoriteCreateDate() {
		return favoriteCreateDate;
	}

	public void setFavoriteCreateDate(String favoriteCreateDate) {
		this.favoriteCreateDate = favoriteCreateDate;
	}

	public String getFixed() {
		return fixed;
	}

	public void setFixed(String fixed) {
		this.fixed = fixed;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Uses the same language codes as OrderInfo.getTitle, but as equals checks with the literal
	 * first, so a null language type yields "" rather than an exception.
	 */
	public String getTitle() {
		String title = "";

		// The language type is fetched again for each test; for type "2" two calls are made before
		// enTitle is returned.
		if("1".equals(CommonData.getLangType()))
		{
			title = getKoTitle();
		}
		else if("2".equals(CommonData.getLangType()))
		{
			title = getEnTitle();
		}
		else if("3".equals(CommonData.getLangType()))
		{
			title = getJaTitle();
		}
		else if("4".equals(CommonData.getLangType()))
		{
			title = getZhCnTitle();
		}
		else if("5".equals(CommonData.getLangType()))
		{
			title = getZhTwTitle();
		}
		
		// Still "" when no branch matched, for example type "6"; null when the matching title was
		// never set.
		return title;
	}

	/**
	 * Mirrors getTitle for descriptions: "1" ko, "2" en, "3" ja, "4" through getcnDescription, and
	 * "5" tw, with "" for any other or null type.
	 */
	public String getDescription() {
		String desc = "";

		if("1".equals(CommonData.getLangType()))
		{
			desc = getKoDescription();
		}
		else if("2".equals(CommonData.getLangType()))
		{
			desc = getEnDescription();
		}
		else if("3".equals(CommonData.getLangType()))
		{
			desc = getJaDescription();
		}
		else if("4".equals(CommonData.getLangType()))
		{
			desc = getcnDescription();
		}
		else if("5".equals(CommonData.getLangType()))
		{
			desc = getTwDescription();
		}
		
		// For example, type "5" with twDescription unset returns null, not "", because the chosen
		// getter's value replaces the initial empty string.
		return desc;
	}
	
}
