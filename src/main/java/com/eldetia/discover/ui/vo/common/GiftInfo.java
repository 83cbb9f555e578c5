/*
 * Holds one gift record linking a sender, a receiver, a QR entry and an order, with five localized
 * titles and several date strings. getTitle selects the title for CommonData's current language
 * type. The validity date and the auth number can each arrive through a camelCase or a snake_case
 * setter. Each value is stored in its own field, and the single getter prefers the camelCase value
 * and falls back to the snake_case one. Identifiers and status are longs; dates stay strings.
 */
package com.eldetia.discover.ui.vo.common;

import com.zendelor.common.ComStr;
import com.eldetia.discover.common.CommonData;

public class GiftInfo extends BaseApiVO {

    private long uid;
    private long sender_uid;
    private String sender_name;
    private String sender_email;
    private long receiver_uid;
    private long qr_uid;
    private String qr_code;
    private long order_uid;
    private String expire_date;
    /**
     * status is a long here, unlike the int status in CouponInfo and EsimInfo.
     */
    private long status;
    private String create_date;
    private String enTitle;
    private String koTitle;
    private String jaTitle;
    private String zhCnTitle;
    private String zhTwTitle;

    private String authNo;
    private String receiverName;
    private String receiverEmail;
    private String receive_date;

    /**
     * Both validDate and valid_date have setters, but only getValidDate reads them, and validDate
     * takes priority.
     */
    private String validDate;
    private String valid_date;

    /**
     * Read only through getAuthNo, as the fallback for authNo.
     */
    private String auth_no;

    private String qr_regist_date;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getReceiver_uid() {
        return receiver_uid;
    }

    public void setReceiver_uid(long receiver_uid) {
        this.receiver_uid = receiver_uid;
    }

    /**
     * Returns validDate when ComStr.isNotEmpty accepts it, otherwise valid_date as is. For
     * example, calling only setValid_date("X") gives "X", and setting both gives validDate. When
     * neither is set, the result is whatever valid_date holds.
     */
    public String getValidDate() {
        return ComStr.isNotEmpty(validDate) ? validDate : valid_date;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverEmail() {
        return receiverEmail;
    }

    public void setReceiverEmail(String receiverEmail) {
        this.receiverEmail = receiverEmail;
    }

    public String getReceive_date() {
        return receive_date;
    }

    public void setReceive_date(String receive_date) {
        this.receive_date = receive_date;
    }

    /**
     * Switching on a String calls hashCode on it, so a null language type throws
     * NullPointerException. Values "1" to "5" pick the ko, en, ja, zhCn and zhTw titles, and any
     * other value returns an empty string. A chosen title that was never set comes back as null.
     */
    public String getTitle() {
        String ret = "";
        switch (CommonData.getLangType()) {
            case "1":
                ret = getKoTitle();
                break;
            case "2":
                ret = getEnTitle();
                break;
            case "3":
                ret = getJaTitle();
                break;
            case "4":
                ret = getZhCnTitle();
                break;
            case "5":
                ret = getZhTwTitle();
                break;
        }
        return ret;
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

    public long getSender_uid() {
        return sender_uid;
    }

    public void setSender_uid(long sender_uid) {
        this.sender_uid = sender_uid;
    }


    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_email() {
        return sender_email;
    }

    public void setSender_email(String sender_email) {
        this.sender_email = sender_email;
    }


    public long getQr_uid() {
        return qr_uid;
    }

    public void setQr_uid(long qr_uid) {
        this.qr_uid = qr_uid;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public long getOrder_uid() {
        return order_uid;
    }

    public void setOrder_uid(long order_uid) {
        this.order_uid = order_uid;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    /**
     * Uses the same fallback as getValidDate: authNo wins when ComStr.isNotEmpty accepts it,
     * otherwise auth_no is returned unchanged, even when it is empty or null.
     */
    public String getAuthNo() {
        return ComStr.isNotEmpty(authNo) ? authNo : auth_no;
    }

    public void setAuthNo(String authNo) {
        this.authNo = authNo;
    }

    public void setAuth_no(String auth_no) {
        this.auth_no = auth_no;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getQr_regist_date() {
        return qr_regist_date;
    }

    public void setQr_regist_date(String qr_regist_date) {
        this.qr_regist_date = qr_regist_date;
    }
}
