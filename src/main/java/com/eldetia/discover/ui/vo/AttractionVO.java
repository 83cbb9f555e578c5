/*
 * Four display strings exposed read-only; nothing here assigns them, so each getter returns null
 * unless the fields are filled elsewhere.
 */
package com.eldetia.discover.ui.vo;

public class AttractionVO {

    private String cardPassText;
    private String freeText;
    private String discountText;
    private String priceText;

    public String getCardPassText() {
        return cardPassText;
    }

    public String getFreeText() {
        return freeText;
    }

    public String getDiscountText() {
        return discountText;
    }

    public String getPriceText() {
        return priceText;
    }
}
