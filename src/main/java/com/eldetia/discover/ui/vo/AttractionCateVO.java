/*
 * Immutable pair of a numeric sub-category code and its display text, both fixed at construction.
 */
package com.eldetia.discover.ui.vo;

public class AttractionCateVO {

    private int subCode;

    public AttractionCateVO(int subCode, String subText) {
        this.subCode = subCode;
        this.subText = subText;
    }

    private String subText;

    public int getSubCode() {
        return  this.subCode;
    }
    public String getSubText() {
        return  this.subText;
    }
}
