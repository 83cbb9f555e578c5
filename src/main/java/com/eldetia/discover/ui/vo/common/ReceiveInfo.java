/*
 * Holds one record of multilingual text with ids, status, dates and flat file values, filled
 * through setters and read back either field by field or through five selector getters. Each
 * selector reads CommonData.getLangType() at call time and returns one of five parallel fields, so
 * the same object yields different text when that global value changes, and nothing is cached.
 * Everything else is plain storage with no checks: every setter just overwrites its field, and
 * unset fields keep Java defaults (null for strings, 0 for numbers). toString delegates to the
 * title selector.
 */
package com.eldetia.discover.ui.vo.common;

import com.eldetia.discover.common.CommonData;

public class ReceiveInfo {
    /**
     * Five parallel groups follow (title, address, position, worktime, holiday), each with ko, en,
     * ja, zhCn and zhTw variants. The selector getters near the end choose one member of a group,
     * so a new variant must be added to the field list, given accessors and added to every
     * selector.
     */
    private String koTitle;
    private String enTitle;
    private String jaTitle;
    private String zhCnTitle;
    private String zhTwTitle;
    private String koAddress;
    private String enAddress;
    private String jaAddress;
    private String zhCnAddress;
    private String zhTwAddress;
    private String koPosition;
    private String enPosition;
    private String jaPosition;
    private String zhCnPosition;
    private String zhTwPosition;
    private String koWorktime;
    private String enWorktime;
    private String jaWorktime;
    private String zhCnWorktime;
    private String zhTwWorktime;
    private String koHoliday;
    private String enHoliday;
    private String jaHoliday;
    private String zhCnHoliday;
    private String zhTwHoliday;
    /**
     * holyday is a separate field with its own accessors; getHoliday never reads it, only the five
     * per-variant holiday fields.
     */
    private String holyday;
    private String contract;
    /**
     * Numeric ids default to 0 until set, so a 0 cannot be told apart from an id that was never
     * assigned.
     */
    private long partnerUid;
    private long uid;
    private long workerUid;
    private int status;
    /**
     * Dates are kept as strings; no parsing or format check happens in this class.
     */
    private String createDate;
    private String updateDate;
    private String memo;

    /**
     * File values are stored flat on the record rather than as a nested object; width, height and
     * size are int and stay 0 when no file data was set.
     */
    private String filename;
    private String extension;
    private String filepath;
    private String fullpath;
    private long fileUid;
    private int width;
    private int height;
    private int size;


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

    public String getZhTwTitle() {
        return zhTwTitle;
    }

    public void setZhTwTitle(String zhTwTitle) {
        this.zhTwTitle = zhTwTitle;
    }

    public String getJaAddress() {
        return jaAddress;
    }

    public void setJaAddress(String jaAddress) {
        this.jaAddress = jaAddress;
    }

    public String getZhTwHoliday() {
        return zhTwHoliday;
    }

    public void setZhTwHoliday(String zhTwHoliday) {
        this.zhTwHoliday = zhTwHoliday;
    }

    public long getPartnerUid() {
        return partnerUid;
    }

    public void setPartnerUid(long partnerUid) {
        this.partnerUid = partnerUid;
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getJaHoliday() {
        return jaHoliday;
    }

    public void setJaHoliday(String jaHoliday) {
        this.jaHoliday = jaHoliday;
    }

    public String getZhCnHoliday() {
        return zhCnHoliday;
    }

    public void setZhCnHoliday(String zhCnHoliday) {
        this.zhCnHoliday = zhCnHoliday;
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

    public String getHolyday() {
        return holyday;
    }

    public void setHolyday(String holyday) {
        this.holyday = holyday;
    }

    public String getZhCnWorktime() {
        return zhCnWorktime;
    }

    public void setZhCnWorktime(String zhCnWorktime) {
        this.zhCnWorktime = zhCnWorktime;
    }

    public String getEnAddress() {
        return enAddress;
    }

    public void setEnAddress(String enAddress) {
        this.enAddress = enAddress;
    }

    public String getKoHoliday() {
        return koHoliday;
    }

    public void setKoHoliday(String koHoliday) {
        this.koHoliday = koHoliday;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getZhTwAddress() {
        return zhTwAddress;
    }

    public void setZhTwAddress(String zhTwAddress) {
        this.zhTwAddress = zhTwAddress;
    }

    public String getKoTitle() {
        return koTitle;
    }

    public void setKoTitle(String koTitle) {
        this.koTitle = koTitle;
    }

    public String getEnHoliday() {
        return enHoliday;
    }

    public void setEnHoliday(String enHoliday) {
        this.enHoliday = enHoliday;
    }

    public long getWorkerUid() {
        return workerUid;
    }

    public void setWorkerUid(long workerUid) {
        this.workerUid = workerUid;
    }

    public String getKoPosition() {
        return koPosition;
    }

    public void setKoPosition(String koPosition) {
        this.koPosition = koPosition;
    }

    public String getJaWorktime() {
        return jaWorktime;
    }

    public void setJaWorktime(String jaWorktime) {
        this.jaWorktime = jaWorktime;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getEnTitle() {
        return enTitle;
    }

    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getZhCnAddress() {
        return zhCnAddress;
    }

    public void setZhCnAddress(String zhCnAddress) {
        this.zhCnAddress = zhCnAddress;
    }

    public String getKoWorktime() {
        return koWorktime;
    }

    public void setKoWorktime(String koWorktime) {
        this.koWorktime = koWorktime;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getZhTwWorktime() {
        return zhTwWorktime;
    }

    public void setZhTwWorktime(String zhTwWorktime) {
        this.zhTwWorktime = zhTwWorktime;
    }

    public String getEnWorktime() {
        return enWorktime;
    }

    public void setEnWorktime(String enWorktime) {
        this.enWorktime = enWorktime;
    }

    public String getEnPosition() {
        return enPosition;
    }

    public void setEnPosition(String enPosition) {
        this.enPosition = enPosition;
    }

    public long getFileUid() {
        return fileUid;
    }

    public void setFileUid(long fileUid) {
        this.fileUid = fileUid;
    }

    public String getKoAddress() {
        return koAddress;
    }

    public void setKoAddress(String koAddress) {
        this.koAddress = koAddress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getJaPosition() {
        return jaPosition;
    }

    public void setJaPosition(String jaPosition) {
        this.jaPosition = jaPosition;
    }

    public String getZhCnPosition() {
        return zhCnPosition;
    }

    public void setZhCnPosition(String zhCnPosition) {
        this.zhCnPosition = zhCnPosition;
    }

    public String getZhTwPosition() {
        return zhTwPosition;
    }

    public void setZhTwPosition(String zhTwPosition) {
        this.zhTwPosition = zhTwPosition;
    }

    /**
     * Picks the title by the string from CommonData.getLangType(): "1" gives koTitle, "2" enTitle,
     * "3" jaTitle, "4" zhCnTitle, "5" zhTwTitle. Any other value, including null (since
     * "1".equals(null) is false), falls back to enTitle; for example "6" or "" both return
     * enTitle. The chosen field may itself be null and is returned as is.
     */
    public String getTitle() {
        // getLangType() is called again in each branch rather than once, so the value is read up
        // to five times per call.
        if ("1".equals(CommonData.getLangType())) {
            return koTitle;
        } else if ("2".equals(CommonData.getLangType())) {
            return enTitle;
        } else if ("3".equals(CommonData.getLangType())) {
            return jaTitle;
        } else if ("4".equals(CommonData.getLangType())) {
            return zhCnTitle;
        } else if ("5".equals(CommonData.getLangType())) {
            return zhTwTitle;
        } else {
            return enTitle;
        }
    }

    /**
     * Same five-way choice as getTitle, applied to the address fields; unknown or null values
     * return enAddress.
     */
    public String getAddress() {
        if ("1".equals(CommonData.getLangType())) {
            return koAddress;
        } else if ("2".equals(CommonData.getLangType())) {
            return enAddress;
        } else if ("3".equals(CommonData.getLangType())) {
            return jaAddress;
        } else if ("4".equals(CommonData.getLangType())) {
            return zhCnAddress;
        } else if ("5".equals(CommonData.getLangType())) {
            return zhTwAddress;
        } else {
            return enAddress;
        }
    }

    /**
     * Same selection over the position fields, with enPosition as the fallback.
     */
    public String getPosition() {
        if ("1".equals(CommonData.getLangType())) {
            return koPosition;
        } else if ("2".equals(CommonData.getLangType())) {
            return enPosition;
        } else if ("3".equals(CommonData.getLangType())) {
            return jaPosition;
        } else if ("4".equals(CommonData.getLangType())) {
            return zhCnPosition;
        } else if ("5".equals(CommonData.getLangType())) {
            return zhTwPosition;
        } else {
            return enPosition;
        }
    }

    /**
     * Same selection over the worktime fields; for example "3" returns jaWorktime and "9" returns
     * enWorktime.
     */
    public String getWorktime() {
        if ("1".equals(CommonData.getLangType())) {
            return koWorktime;
        } else if ("2".equals(CommonData.getLangType())) {
            return enWorktime;
        } else if ("3".equals(CommonData.getLangType())) {
            return jaWorktime;
        } else if ("4".equals(CommonData.getLangType())) {
            return zhCnWorktime;
        } else if ("5".equals(CommonData.getLangType())) {
            return zhTwWorktime;
        } else {
            return enWorktime;
        }
    }

    /**
     * Chooses among the five per-variant holiday fields with enHoliday as the fallback; the
     * separate holyday field plays no part.
     */
    public String getHoliday() {
        if ("1".equals(CommonData.getLangType())) {
            return koHoliday;
        } else if ("2".equals(CommonData.getLangType())) {
            return enHoliday;
        } else if ("3".equals(CommonData.getLangType())) {
            return jaHoliday;
        } else if ("4".equals(CommonData.getLangType())) {
            return zhCnHoliday;
        } else if ("5".equals(CommonData.getLangType())) {
            return zhTwHoliday;
        } else {
            return enHoliday;
        }
    }

    /**
     * The object's string form is the title chosen for the current language value, so anything
     * that prints or lists the object shows that title. It returns null when that title is unset.
     */
    @Override
    public String toString() {
        return getTitle();
    }
}
