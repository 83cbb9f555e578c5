/*
 * Holds one country dialing entry: five localized names, several codes and a dial code. makeVO
 * fills it field by field from a CountryInfo. getTitle picks the name that matches CommonData's
 * current language type and appends the dial code in parentheses. toString returns that title, so
 * wherever the object is printed as text it shows the localized label rather than its fields.
 */
package com.eldetia.discover.ui.vo.common;

import com.eldetia.discover.common.CommonData;

public class CountryTelInfo {
    private int uid;
    private int code;
    private int status;
    private String ko;
    private String en;
    private String ja;
    private String zhCn;
    private String zhTw;
    private String countryCode;
    private String languageCode;

    private String telCode;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public String getKo() {
        return ko;
    }

    public void setKo(String ko) {
        this.ko = ko;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getJa() {
        return ja;
    }

    public void setJa(String ja) {
        this.ja = ja;
    }

    public String getZhCn() {
        return zhCn;
    }

    public void setZhCn(String zhCn) {
        this.zhCn = zhCn;
    }

    public String getZhTw() {
        return zhTw;
    }

    public void setZhTw(String zhTw) {
        this.zhTw = zhTw;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getTelCode() {
        return telCode;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }


    /**
     * The literal comes first in each equals call, so a null language type falls through every
     * branch and gives an empty string, as does any value outside "1" to "5". Example: type "2",
     * en "Japan" and telCode "+81" give "Japan(+81)". A null name or dial code is printed as
     * "null" by String.format.
     */
    public String getTitle() {

        String ret = "";

        if ("1".equals(CommonData.getLangType())) {
            ret = String.format("%s(%s)", getKo(), getTelCode());
        } else if ("2".equals(CommonData.getLangType())) {
            ret = String.format("%s(%s)", getEn(), getTelCode());
        } else if ("3".equals(CommonData.getLangType())) {
            ret = String.format("%s(%s)", getJa(), getTelCode());
        } else if ("4".equals(CommonData.getLangType())) {
            ret = String.format("%s(%s)", getZhCn(), getTelCode());
        } else if ("5".equals(CommonData.getLangType())) {
            ret = String.format("%s(%s)", getZhTw(), getTelCode());
        }

        return ret;
    }

    /**
     * Overwrites all eleven fields from info, including ones already set. A null info throws
     * NullPointerException at the first getter call.
     */
    public void makeVO(CountryInfo info) {
        setUid(info.getUid());
        setCode(info.getCode());
        setStatus(info.getStatus());
        setKo(info.getKo());
        setEn(info.getEn());
        setJa(info.getJa());
        setZhCn(info.getZhCn());
        setZhTw(info.getZhTw());
        setCountryCode(info.getCountryCode());
        setLanguageCode(info.getLanguageCode());
        setTelCode(info.getTelCode());
    }

    @Override
    public String toString() {
        return getTitle();
    }
}
