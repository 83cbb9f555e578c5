/*
 * Holds one hours record tied to a contents id and a store id, with a code, a sub code, a week
 * code, an hour string, a closed string and timestamps. It has only accessors, and toString comes
 * from BaseObject as JSON.
 */
package com.eldetia.discover.ui.vo.common;

public class HourInfo extends BaseObject {

    private long uid;
    private long code;
    private String hour;
    private long subCode;
    private long contentsUid;
    private long storeUid;
    /**
     * weekCode is a String while code and subCode are longs; no method here converts between them.
     */
    private String weekCode;
    private String createDate;
    /**
     * closed is stored as a String, not a boolean, and this class neither checks nor converts its
     * value.
     */
    private String closed;
    private String updateDate;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public long getSubCode() {
        return subCode;
    }

    public void setSubCode(long subCode) {
        this.subCode = subCode;
    }

    public long getStoreUid() {
        return storeUid;
    }

    public void setStoreUid(long storeUid) {
        this.storeUid = storeUid;
    }

    public String getClosed() {
        return closed;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public long getContentsUid() {
        return contentsUid;
    }

    public void setContentsUid(long contentsUid) {
        this.contentsUid = contentsUid;
    }

    public String getWeekCode() {
        return weekCode;
    }

    public void setWeekCode(String weekCode) {
        this.weekCode = weekCode;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

}
