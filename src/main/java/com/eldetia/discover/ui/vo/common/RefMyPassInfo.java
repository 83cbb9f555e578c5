/*
 * Carries one pass entry as plain values: order and QR ids, a coupon code, a use date kept as a
 * string, and a usable flag. Each is set and read through simple accessors with no checks.
 */
package com.eldetia.discover.ui.vo.common;

public class RefMyPassInfo {
    private long orderUid;
    private long qrUid;
    private String couponCode;
    private String use_date;
    /**
     * canUse is a boxed Integer, so it can be null as well as a number; unboxing a null value
     * throws NullPointerException.
     */
    private Integer canUse;

    public long getOrderUid() {
        return orderUid;
    }

    public void setOrderUid(long orderUid) {
        this.orderUid = orderUid;
    }

    public long getQrUid() {
        return qrUid;
    }

    public void setQrUid(long qrUid) {
        this.qrUid = qrUid;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getUse_date() {
        return use_date;
    }

    public void setUse_date(String use_date) {
        this.use_date = use_date;
    }

    public Integer getCanUse() {
        return canUse;
    }

    public void setCanUse(Integer canUse) {
        this.canUse = canUse;
    }
}
