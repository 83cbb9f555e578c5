/*
 * Mutable holder that the sending screen fills through setters; being Serializable lets it go into
 * an Intent or Bundle whole.
 */
package com.eldetia.discover.ui.vo;

import java.io.Serializable;

/**
 * What the pass detail screen hands the payment screen: the product, the count, the pickup and the amounts.
 */
public class PaymentVO implements Serializable {

	private String title;
	private long uid;
	/**
	 * Boxed Long, so unset means null, while the primitive uid reads 0 until it is set.
	 */
	private Long recvUid;
	/**
	 * Kept as text in whatever form the sender puts in; nothing here parses it.
	 */
	private String pickupDate;
	/**
	 * 0 until set.
	 */
	private int passCount;
	/**
	 * amount, org_amount and coupon_amount are stored separately; nothing here derives one from
	 * the others, so the sender must set each.
	 */
	private long amount;
	private long org_amount;
	private long coupon_amount;
	private String coupon_code;
	private long coupon_uid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public Long getRecvUid() {
		return recvUid;
	}

	public void setRecvUid(Long recvUid) {
		this.recvUid = recvUid;
	}

	public String getPickupDate() {
		return pickupDate;
	}

	public void setPickupDate(String pickupDate) {
		this.pickupDate = pickupDate;
	}

	public int getPassCount() {
		return passCount;
	}

	public void setPassCount(int passCount) {
		this.passCount = passCount;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public long getOrg_amount() {
		return org_amount;
	}

	public void setOrg_amount(long org_amount) {
		this.org_amount = org_amount;
	}

	public long getCoupon_amount() {
		return coupon_amount;
	}

	public void setCoupon_amount(long coupon_amount) {
		this.coupon_amount = coupon_amount;
	}

	public void setCoupon_code(String coupon_code) {
		this.coupon_code = coupon_code;
	}

	public long getCoupon_uid() {
		return coupon_uid;
	}

	public void setCoupon_uid(long coupon_uid) {
		this.coupon_uid = coupon_uid;
	}
}
