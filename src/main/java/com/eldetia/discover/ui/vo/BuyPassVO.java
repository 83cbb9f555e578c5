/*
 * Same four read-only display strings as AttractionVO; with no setters here, each getter yields
 * null unless the fields are filled elsewhere.
 */
package com.eldetia.discover.ui.vo;

public class BuyPassVO {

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
