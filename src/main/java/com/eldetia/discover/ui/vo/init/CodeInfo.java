/*
 * Carries one code entry: a group code, numeric id, code string, a base name, five numbered name
 * variants and a creation date. The class has no setters or constructor, so other code can only
 * read these fields through the getters.
 */
package com.eldetia.discover.ui.vo.init;

/**
 * 코드 정보 VO
 */
public class CodeInfo {

    private String groupCd;
    private int codeId;
    private String codeCd;
    private String codeName;
    private String createDate;
    private String codeName1;
    private String codeName2;
    private String codeName3;
    private String codeName4;
    private String codeName5;

    public String getGroupCd() {
        return groupCd;
    }

    public int getCodeId() {
        return codeId;
    }

    public String getCodeCd() {
        return codeCd;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCodeName1() {
        return codeName1;
    }

    public String getCodeName2() {
        return codeName2;
    }

    public String getCodeName3() {
        return codeName3;
    }

    public String getCodeName4() {
        return codeName4;
    }

    public String getCodeName5() {
        return codeName5;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, with string values in single quotes and codeId
        // bare; a null string prints as the word null, so a null codeName with codeId 3 gives
        // codeId=3 and codeName='null'.
        return "CodeInfo{" +
                "groupCd='" + groupCd + '\'' +
                ", codeId=" + codeId +
                ", codeCd='" + codeCd + '\'' +
                ", codeName='" + codeName + '\'' +
                ", createDate='" + createDate + '\'' +
                ", codeName1='" + codeName1 + '\'' +
                ", codeName2='" + codeName2 + '\'' +
                ", codeName3='" + codeName3 + '\'' +
                ", codeName4='" + codeName4 + '\'' +
                ", codeName5='" + codeName5 + '\'' +
                '}';
    }
}
