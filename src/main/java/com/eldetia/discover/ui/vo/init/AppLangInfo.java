/*
 * Carries a language type, a JSON string and an update date as private fields that can only be
 * read through getters.
 */
package com.eldetia.discover.ui.vo.init;

/**
 * 언어 정보 VO
 */
public class AppLangInfo {

    private String langType;
    private String langJson;
    private String updateDate;

    public String getLangType() {
        return langType;
    }

    public String getLangJson() {
        return langJson;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
