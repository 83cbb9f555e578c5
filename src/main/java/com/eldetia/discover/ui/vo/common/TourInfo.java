/*
 * Carries one tour record: ids, flags, prices, contact and location text, a list of FileInfo, and
 * per-language title, address and coupon variants. Most members are plain accessors. A few getters
 * return a default instead of null: getOpened yields "1", the map URL getters yield "",
 * getCouponUid yields 0, and getFileInfo_fullPath yields "" when there are no files. The Ex
 * getters pick a variant by CommonData.getLangType() at call time and fall back to the en variant.
 * getSubText turns subCode into a fixed English label.
 */
package com.eldetia.discover.ui.vo.common;

import com.eldetia.discover.common.CommonData;

import java.util.List;

public class TourInfo extends BaseObject {

    private long uid;
    private long partnerUid;
    /**
     * The booleans hot, top, plusEdition and fastEnter each have both a get and an is accessor
     * that return the same field, and they stay false until set.
     */
    private boolean hot;
    private boolean top;
    private boolean plusEdition;
    private String benefits;
    /**
     * Prices are long values with no sign or range check; both default to 0.
     */
    private long accountPrice;
    private boolean fastEnter;
    /**
     * fileInfo may be null or empty; getFileInfo_fullPath handles both cases and reads only the
     * first element.
     */
    private List<FileInfo> fileInfo;
    private int code;
    /**
     * subCode drives getSubText: 1 to 9 map to labels, and anything else reads as All.
     */
    private int subCode;
    private String tel;
    /**
     * title and address are single fields kept apart from the per-language variants; the Ex
     * getters never read them.
     */
    private String title;
    private String createDate;
    private String updateDate;
    private String filename;
    private String filepath;
    private String fullpath;
    private String extension;
    private String holiday;
    private int status;
    private String tips;
    /**
     * Coordinates are strings, so no numeric parsing or range check happens here.
     */
    private String latitude;
    private String longitude;
    private String homepage;
    private String notice;
    /**
     * opened is stored as given, but getOpened reports "1" while it is null.
     */
    private String opened;
    private int bookmarkcnt;
    private int contract;
    private long workerUid;
    private String address;
    private String memo;
    private String description;
    private String reservation;
    private long bookmarkUid;
    private String keyword;
    private long normalPrice;

    /**
     * The ko/en/ja/cn/tw title and address variants feed getTitleEx and getAddressEx; the coupon
     * variants below use zhCn/zhTw names instead of cn/tw.
     */
    private String koTitle;
    private String enTitle;
    private String jaTitle;
    private String cnTitle;
    private String twTitle;
    private String koAddress;
    private String enAddress;
    private String jaAddress;
    private String cnAddress;
    private String twAddress;
    /**
     * coupon_uid is a boxed Long, so absence can be null; getCouponUid maps that to 0 for callers
     * that need a primitive.
     */
    private Long coupon_uid;
    private String koCoupon;
    private String enCoupon;
    private String jaCoupon;
    private String zhCnCoupon;
    private String zhTwCoupon;
    /**
     * The map URL fields can be null, but their getters never return null.
     */
    private String google_map_url;
    private String naver_map_url;
    private String coupon_guide;


    public String getBenefits() {
        return benefits;
    }

    public void setBenefits(String benefits) {
        this.benefits = benefits;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public long getBookmarkUid() {
        return bookmarkUid;
    }

    public void setBookmarkUid(long bookmarkUid) {
        this.bookmarkUid = bookmarkUid;
    }

    public int getBookmarkcnt() {
        return bookmarkcnt;
    }

    public void setBookmarkcnt(int bookmarkcnt) {
        this.bookmarkcnt = bookmarkcnt;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean getTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getSubCode() {
        return subCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public String getReservation() {
        return reservation;
    }

    public void setReservation(String reservation) {
        this.reservation = reservation;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public long getWorkerUid() {
        return workerUid;
    }

    public void setWorkerUid(long workerUid) {
        this.workerUid = workerUid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getAccountPrice() {
        return accountPrice;
    }

    public void setAccountPrice(long accountPrice) {
        this.accountPrice = accountPrice;
    }

    public int getContract() {
        return contract;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

    public boolean getFastEnter() {
        return fastEnter;
    }

    public void setFastEnter(boolean fastEnter) {
        this.fastEnter = fastEnter;
    }

    public List<FileInfo> getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(List<FileInfo> fileInfo) {
        this.fileInfo = fileInfo;
    }

    /**
     * Returns "1" when opened was never set or was set to null; any non-null value, including an
     * empty string, is returned unchanged.
     */
    public String getOpened() {
        if (opened == null) {
            return "1";
        }
        return opened;
    }

    public void setOpened(String opened) {
        this.opened = opened;
    }

    public boolean getPlusEdition() {
        return plusEdition;
    }

    public void setPlusEdition(boolean plusEdition) {
        this.plusEdition = plusEdition;
    }

    public long getNormalPrice() {
        return normalPrice;
    }

    public void setNormalPrice(long normalPrice) {
        this.normalPrice = normalPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public boolean isTop() {
        return top;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * orderNo is declared after its accessors, which Java allows; it is 0 until setOrderNo is
     * called.
     */
    private int orderNo;

    public boolean isHot() {
        return hot;
    }

    public boolean isPlusEdition() {
        return plusEdition;
    }

    public boolean isFastEnter() {
        return fastEnter;
    }

    public long getPartnerUid() {
        return partnerUid;
    }

    public void setPartnerUid(long partnerUid) {
        this.partnerUid = partnerUid;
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

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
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

    public String getKoAddress() {
        return koAddress;
    }

    public void setKoAddress(String koAddress) {
        this.koAddress = koAddress;
    }

    public String getEnAddress() {
        return enAddress;
    }

    public void setEnAddress(String enAddress) {
        this.enAddress = enAddress;
    }

    public String getJaAddress() {
        return jaAddress;
    }

    public void setJaAddress(String jaAddress) {
        this.jaAddress = jaAddress;
    }

    public String getCnAddress() {
        return cnAddress;
    }

    public void setCnAddress(String cnAddress) {
        this.cnAddress = cnAddress;
    }

    public String getTwAddress() {
        return twAddress;
    }

    public void setTwAddress(String twAddress) {
        this.twAddress = twAddress;
    }

    public Long getCoupon_uid() {
        return coupon_uid;
    }

    public void setCoupon_uid(Long coupon_uid) {
        this.coupon_uid = coupon_uid;
    }

    public String getKoCoupon() {
        return koCoupon;
    }

    public void setKoCoupon(String koCoupon) {
        this.koCoupon = koCoupon;
    }

    public String getEnCoupon() {
        return enCoupon;
    }

    public void setEnCoupon(String enCoupon) {
        this.enCoupon = enCoupon;
    }

    public String getJaCoupon() {
        return jaCoupon;
    }

    public void setJaCoupon(String jaCoupon) {
        this.jaCoupon = jaCoupon;
    }

    public String getZhCnCoupon() {
        return zhCnCoupon;
    }

    public void setZhCnCoupon(String zhCnCoupon) {
        this.zhCnCoupon = zhCnCoupon;
    }

    public String getZhTwCoupon() {
        return zhTwCoupon;
    }

    public void setZhTwCoupon(String zhTwCoupon) {
        this.zhTwCoupon = zhTwCoupon;
    }

    public String getCoupon_guide() {
        return coupon_guide;
    }

    public void setCoupon_guide(String coupon_guide) {
        this.coupon_guide = coupon_guide;
    }

    /**
     * Null becomes an empty string, so callers can test length or concatenate without a null
     * check; a URL that was set is returned unchanged.
     */
    public String getGoogle_map_url() {
        if (this.google_map_url == null) {
            return "";
        }
        return google_map_url;
    }

    public void setGoogle_map_url(String google_map_url) {
        this.google_map_url = google_map_url;
    }

    /**
     * Same null-to-empty rule as getGoogle_map_url.
     */
    public String getNaver_map_url() {
        if (this.naver_map_url == null) {
            return "";
        }
        return naver_map_url;
    }

    public void setNaver_map_url(String naver_map_url) {
        this.naver_map_url = naver_map_url;
    }

    /**
     * Unboxes coupon_uid with 0 standing for no id: null gives 0, and a Long 42 gives 42. A stored
     * 0 and a missing value therefore look the same here; getCoupon_uid keeps the distinction.
     */
    public long getCouponUid() {
        if (coupon_uid == null) {
            return 0;
        } else {
            return coupon_uid;
        }
    }

    /**
     * Selects the title variant by CommonData.getLangType(): "1" gives koTitle, "2" enTitle, "3"
     * jaTitle, "4" cnTitle, "5" twTitle, and any other value or null gives enTitle. The plain
     * title field is never consulted, so a record with only title set returns null here.
     */
    public String getTitleEx() {
        // The language value is fetched anew in every branch, so each call reflects the current
        // global setting.
        if ("1".equals(CommonData.getLangType())) {
            return koTitle;
        } else if ("2".equals(CommonData.getLangType())) {
            return enTitle;
        } else if ("3".equals(CommonData.getLangType())) {
            return jaTitle;
        } else if ("4".equals(CommonData.getLangType())) {
            return cnTitle;
        } else if ("5".equals(CommonData.getLangType())) {
            return twTitle;
        } else {
            return enTitle;
        }
    }

    /**
     * Same five-way choice over the coupon text fields, using zhCnCoupon for "4" and zhTwCoupon
     * for "5", with enCoupon as the fallback.
     */
    public String getCouponEx() {
        if ("1".equals(CommonData.getLangType())) {
            return koCoupon;
        } else if ("2".equals(CommonData.getLangType())) {
            return enCoupon;
        } else if ("3".equals(CommonData.getLangType())) {
            return jaCoupon;
        } else if ("4".equals(CommonData.getLangType())) {
            return zhCnCoupon;
        } else if ("5".equals(CommonData.getLangType())) {
            return zhTwCoupon;
        } else {
            return enCoupon;
        }
    }

    /**
     * Picks the address variant the same way; for example "4" returns cnAddress and "7" returns
     * enAddress. The plain address field is not used.
     */
    public String getAddressEx() {
        if ("1".equals(CommonData.getLangType())) {
            return koAddress;
        } else if ("2".equals(CommonData.getLangType())) {
            return enAddress;
        } else if ("3".equals(CommonData.getLangType())) {
            return jaAddress;
        } else if ("4".equals(CommonData.getLangType())) {
            return cnAddress;
        } else if ("5".equals(CommonData.getLangType())) {
            return twAddress;
        } else {
            return enAddress;
        }
    }

    /**
     * Maps subCode to a fixed English label that does not follow the language setting.
     */
    public String getSubText() {
        // "All" is the starting value and is kept for any subCode outside 1 to 9, such as the
        // default 0 or a negative number. For example, subCode 4 returns "Transportation" and
        // subCode 12 returns "All".
        String subVal = "All";
        switch (subCode) {
            case 1:
                subVal = "History";
                break;
            case 2:
                subVal = "Museum";
                break;
            case 3:
                subVal = "Entertainment";
                break;
            case 4:
                subVal = "Transportation";
                break;
            case 5:
                subVal = "Travel";
                break;
            case 6:
                subVal = "Experience";
                break;
            case 7:
                subVal = "Performance";
                break;
            case 8:
                subVal = "Shopping";
                break;
            // 9 is the highest mapped code; a new category needs its own case here, or it reads as
            // All.
            case 9:
                subVal = "Others";
                break;
        }
        return subVal;
    }

    /**
     * Returns the first FileInfo's fullpath, or an empty string when fileInfo is null or has no
     * elements. Later elements are ignored, and whatever the first element's getFullpath returns,
     * null included, is passed straight back.
     */
    public String getFileInfo_fullPath() {
        // The null test must come first: && stops before size() would be called on a null list.
        if (fileInfo != null && fileInfo.size() > 0) {
            return fileInfo.get(0).getFullpath();
        }
        return "";
    }
}
