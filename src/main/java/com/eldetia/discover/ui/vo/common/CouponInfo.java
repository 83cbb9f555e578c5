/*
 * Holds one coupon with localized names, contents and tour titles, plus tour, bookmark and usage
 * figures, and builds display text from them. getContents chooses the contents field for
 * CommonData's current language type. getCouponDate joins startDate and endDate into one period
 * string, and getCoupon_date does the same for start_date and end_date after converting each
 * through DispUtils. Several values exist twice, under a camelCase and a snake_case name; these
 * are separate fields with separate accessors. toString comes from BaseObject and renders the
 * fields as JSON.
 */
package com.eldetia.discover.ui.vo.common;

import com.zendelor.common.ComStr;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.utils.DispUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponInfo extends BaseObject {

    private long uid;
    private int status;
    /**
     * getCouponDate shows startDate and endDate exactly as stored, with no conversion.
     */
    private String startDate;
    private String endDate;
    private String koCouponName;
    private String enCouponName;
    private String jaCouponName;
    private String zhCnCouponName;
    private String zhTwCouponName;
    private long workerUid;
    /**
     * tourUid is a String while tour_uid is a long; they are independent fields and neither
     * accessor reads the other.
     */
    private String tourUid;
    private int code;
    private int kind;
    private String couponCode;
    private String koContents;
    private String enContents;
    private String jaContents;
    private String zhCnContents;
    private String zhTwContents;
    /**
     * subCode and sub_code are separate ints, so setting one leaves the other unchanged.
     */
    private int subCode;
    private String tourTitle;
    private String koTourTitle;
    private String enTourTitle;
    private String jaTourTitle;
    private String zhCnTourTitle;
    private String zhTwTourTitle;
    private int discountPrice;
    private int useCount;
    private String koBenefits;
    private String benefits;
    /**
     * start_date and end_date feed getCoupon_date, which passes each through
     * DispUtils.makeDbTimeToLocalTime before display.
     */
    private String start_date;
    private String end_date;
    private long bookmarkUid;
    private int bookmarkcnt;
    private int sub_code;
    private long tour_uid;

    /**
     * Stays null until it is set or until getRefMyPassInfo first runs.
     */
    private List<RefMyPassInfo> refMyPassInfo;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTourTitle() {
        return tourTitle;
    }

    public void setTourTitle(String tourTitle) {
        this.tourTitle = tourTitle;
    }

    public String getKoTourTitle() {
        return koTourTitle;
    }

    public void setKoTourTitle(String koTourTitle) {
        this.koTourTitle = koTourTitle;
    }

    public String getEnTourTitle() {
        return enTourTitle;
    }

    public void setEnTourTitle(String enTourTitle) {
        this.enTourTitle = enTourTitle;
    }

    public String getJaTourTitle() {
        return jaTourTitle;
    }

    public void setJaTourTitle(String jaTourTitle) {
        this.jaTourTitle = jaTourTitle;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getZhCnTourTitle() {
        return zhCnTourTitle;
    }

    public void setZhCnTourTitle(String zhCnTourTitle) {
        this.zhCnTourTitle = zhCnTourTitle;
    }

    public String getEnContents() {
        return enContents;
    }

    public void setEnContents(String enContents) {
        this.enContents = enContents;
    }

    public String getZhCnContents() {
        return zhCnContents;
    }

    public void setZhCnContents(String zhCnContents) {
        this.zhCnContents = zhCnContents;
    }

    public String getZhTwContents() {
        return zhTwContents;
    }

    public void setZhTwContents(String zhTwContents) {
        this.zhTwContents = zhTwContents;
    }

    public int getSubCode() {
        return subCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public int getSub_code() {
        return sub_code;
    }

    public void setSub_code(int sub_code) {
        this.sub_code = sub_code;
    }

    public String getZhTwCouponName() {
        return zhTwCouponName;
    }

    public void setZhTwCouponName(String zhTwCouponName) {
        this.zhTwCouponName = zhTwCouponName;
    }

    public long getBookmarkUid() {
        return bookmarkUid;
    }

    public void setBookmarkUid(long bookmarkUid) {
        this.bookmarkUid = bookmarkUid;
    }

    public String getJaContents() {
        return jaContents;
    }

    public void setJaContents(String jaContents) {
        this.jaContents = jaContents;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getJaCouponName() {
        return jaCouponName;
    }

    public void setJaCouponName(String jaCouponName) {
        this.jaCouponName = jaCouponName;
    }

    public String getKoContents() {
        return koContents;
    }

    public void setKoContents(String koContents) {
        this.koContents = koContents;
    }

    public String getEnCouponName() {
        return enCouponName;
    }

    public void setEnCouponName(String enCouponName) {
        this.enCouponName = enCouponName;
    }

    public String getZhTwTourTitle() {
        return zhTwTourTitle;
    }

    public void setZhTwTourTitle(String zhTwTourTitle) {
        this.zhTwTourTitle = zhTwTourTitle;
    }

    public String getKoCouponName() {
        return koCouponName;
    }

    public void setKoCouponName(String koCouponName) {
        this.koCouponName = koCouponName;
    }

    public String getZhCnCouponName() {
        return zhCnCouponName;
    }

    public void setZhCnCouponName(String zhCnCouponName) {
        this.zhCnCouponName = zhCnCouponName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTourUid() {
        return tourUid;
    }

    public void setTourUid(String tourUid) {
        this.tourUid = tourUid;
    }

    public long getTour_uid() {
        return tour_uid;
    }

    public void setTour_uid(long tour_uid) {
        this.tour_uid = tour_uid;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getWorkerUid() {
        return workerUid;
    }

    public void setWorkerUid(long workerUid) {
        this.workerUid = workerUid;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getKoBenefits() {
        return koBenefits;
    }

    public void setKoBenefits(String koBenefits) {
        this.koBenefits = koBenefits;
    }

    public String getBenefits() {
        return benefits;
    }

    public void setBenefits(String benefits) {
        this.benefits = benefits;
    }

    public int getBookmarkcnt() {
        return bookmarkcnt;
    }

    public void setBookmarkcnt(int bookmarkcnt) {
        this.bookmarkcnt = bookmarkcnt;
    }

    /**
     * Never returns null or an empty list. It creates the list on first use and, whenever the list
     * is empty, adds one default RefMyPassInfo, so callers can read element zero without checks.
     * The getter changes state: after one call the stored list holds that placeholder, and later
     * JSON from toString includes it. An empty list passed to setRefMyPassInfo is changed in
     * place.
     */
    public List<RefMyPassInfo> getRefMyPassInfo() {

        if (null == refMyPassInfo)
            refMyPassInfo = new ArrayList<>();
        // Runs after the null step so that a freshly created list also gets the placeholder.
        if (refMyPassInfo.size() == 0)
            refMyPassInfo.add(new RefMyPassInfo());

        return refMyPassInfo;
    }

    public void setRefMyPassInfo(List<RefMyPassInfo> refMyPassInfo) {
        this.refMyPassInfo = refMyPassInfo;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    /**
     * Calls equals on getLangType's result up to five times, so the language type must be
     * non-null. Values "1" to "5" select the ko, en, ja, zhCn and zhTw contents in that order, and
     * any other value gives an empty string. A selected field that is null comes back as null.
     */
    public String getContents() {
        return CommonData.getLangType().equals("1") ? koContents : CommonData.getLangType().equals("2") ? enContents : CommonData.getLangType().equals("3") ? jaContents : CommonData.getLangType().equals("4") ? zhCnContents : CommonData.getLangType().equals("5") ? zhTwContents : "";
    }

    /**
     * Builds the period from whichever ends ComStr.isNotEmpty accepts. Start S and end E give "S ~
     * E", only E gives "E", only S gives "S", and neither gives an empty string.
     */
    public String getCouponDate() {
        StringBuilder sb = new StringBuilder();
        if (ComStr.isNotEmpty(startDate))
            sb.append(startDate);
        if (ComStr.isNotEmpty(endDate)) {
            // The separator is added only when a start was written, so an end on its own has no
            // leading tilde.
            if (sb.length() > 0)
                sb.append(" ~ ");
            sb.append(endDate);
        }
        return sb.toString();
    }

    /**
     * Uses the same joining rule as getCouponDate, but reads start_date and end_date and converts
     * each with DispUtils.makeDbTimeToLocalTime. The emptiness check runs on the raw value before
     * conversion, so the separator depends on the stored text, not on what the conversion returns.
     */
    public String getCoupon_date() {
        StringBuilder sb = new StringBuilder();
        if (ComStr.isNotEmpty(start_date))
            sb.append(DispUtils.makeDbTimeToLocalTime(start_date));
        if (ComStr.isNotEmpty(end_date)) {
            if (sb.length() > 0)
                sb.append(" ~ ");
            sb.append(DispUtils.makeDbTimeToLocalTime(end_date));
        }
        return sb.toString();
    }
}
