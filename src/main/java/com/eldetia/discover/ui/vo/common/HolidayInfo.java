/*
 * Holds a record with a string field for each day of the week, an everyday value, two named
 * holidays and a free-form etc entry, plus ids, a status and timestamps. It has only accessors and
 * no logic. The strings are stored as given, and nothing here reads or cross-checks them, so how
 * everyday relates to the per-day values is left to callers. toString comes from BaseObject and
 * renders the fields as JSON.
 */
package com.eldetia.discover.ui.vo.common;

public class HolidayInfo extends BaseObject {

    private long uid;
    /**
     * status is a long in this class.
     */
    private long status;
    /**
     * everyday and the seven per-day fields are independent, so setting everyday does not change
     * sun through sat.
     */
    private String everyday;
    private String sun;
    private String mon;
    private String tue;
    private String wed;
    private String thu;
    private String fri;
    private String sat;
    /**
     * createDate and updateDate are plain strings and are never parsed or compared here.
     */
    private String createDate;
    private String etc;
    /**
     * contentUid is stored as given, without any check on the id.
     */
    private long contentUid;
    private String updateDate;
    private long workerUid;
    /**
     * newYear and thanksGiving are separate strings next to the weekday fields; nothing here ties
     * them to any day.
     */
    private String newYear;
    private String thanksGiving;

    public String getThu() {
        return thu;
    }

    public void setThu(String thu) {
        this.thu = thu;
    }

    public String getNewYear() {
        return newYear;
    }

    public void setNewYear(String newYear) {
        this.newYear = newYear;
    }

    public long getWorkerUid() {
        return workerUid;
    }

    public void setWorkerUid(long workerUid) {
        this.workerUid = workerUid;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getThanksGiving() {
        return thanksGiving;
    }

    public void setThanksGiving(String thanksGiving) {
        this.thanksGiving = thanksGiving;
    }

    public String getTue() {
        return tue;
    }

    public void setTue(String tue) {
        this.tue = tue;
    }

    public String getSat() {
        return sat;
    }

    public void setSat(String sat) {
        this.sat = sat;
    }

    public String getMon() {
        return mon;
    }

    public void setMon(String mon) {
        this.mon = mon;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getEveryday() {
        return everyday;
    }

    public void setEveryday(String everyday) {
        this.everyday = everyday;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getContentUid() {
        return contentUid;
    }

    public void setContentUid(long contentUid) {
        this.contentUid = contentUid;
    }

    public String getEtc() {
        return etc;
    }

    public void setEtc(String etc) {
        this.etc = etc;
    }

    public String getWed() {
        return wed;
    }

    public void setWed(String wed) {
        this.wed = wed;
    }

    public String getFri() {
        return fri;
    }

    public void setFri(String fri) {
        this.fri = fri;
    }


    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
