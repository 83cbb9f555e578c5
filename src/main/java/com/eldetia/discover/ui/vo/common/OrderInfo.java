/*
 * Holds one order row for display: the user, product, coupon, seller, receiver and partner ids,
 * several price figures, and payment and lifecycle date strings. It also carries product titles in
 * five languages, file data and counters. The getters and setters store and return values as
 * given, with no checks. Two readers add logic: getTitle picks one of the five titles from the
 * language type held by CommonData, and getPaymentStr turns known payment codes into lowercase
 * labels. The language type is read on every call, so the same instance returns a different title
 * once that type changes.
 */
package com.eldetia.discover.ui.vo.common;

import com.zendelor.common.ComStr;
import com.eldetia.discover.common.CommonData;

public class OrderInfo {
	
	private long uid;
	private int status;
	private String userName;
	private long userUid;
	private long productUid;
	/**
	 * Boxed Long, unlike the primitive ids above, so this and the other Long ids can stay null
	 * when nothing was set; a primitive such as productUid reads 0 instead.
	 */
	private Long couponUid;
	private Long sellerUid;
	private Long receiverUid;
	private int amount;
	/**
	 * Prices here are int, while ProductInfo keeps prices as long; moving a long price into these
	 * fields needs a narrowing cast, and values above 2147483647 would wrap.
	 */
	private int finalPrice;
	private int passtypePrice;
	private int salePrice;
	private int commissionPrice;
	private int discountPrice;
	private String referenceCode;
	private String paymentMethod;
	/**
	 * Dates are kept as strings, so nothing here parses them or checks their order; the format is
	 * whatever the setter received.
	 */
	private String createDate;
	private String updateDate;
	private String purchaseDate;
	private String receiptDate;
	private String refundDate;
	private String finalRefundDate;
	private long storePartnerUid;
	/**
	 * Nullable, unlike storePartnerUid, which is a primitive long and defaults to 0.
	 */
	private Long receiverPartnerUid;
	private int code;
	
	private long passtypeUid;
	private String passtypeTime;
	/**
	 * Only the five language titles below are candidates for getTitle; managingTitle is never
	 * chosen by it.
	 */
	private String managingTitle;
	private String koTitle;
	private String enTitle;
	private String jaTitle;
	private String zhCnTitle;
	private String zhTwTitle;
	
	private String expectedReceiptDate;
	private Long expectedReceiveUid;
	
	private String filename;
	private String filepath;
	private String fullpath;
	/**
	 * Integer rather than int, so visitCount and iccid_num can stay null; auto-unboxing a null one
	 * into an int throws NullPointerException.
	 */
	private Integer visitCount;
	private Integer iccid_num;
	/**
	 * These counters are primitive ints and read 0 when never set.
	 */
	private int gift_count;
	private String coupon_name;
	private int used_count;
	private int using_count;
	
	
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public long getUserUid() {
		return userUid;
	}
	public void setUserUid(long userUid) {
		this.userUid = userUid;
	}
	public long getProductUid() {
		return productUid;
	}
	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}
	public Long getCouponUid() {
		return couponUid;
	}
	public void setCouponUid(Long couponUid) {
		this.couponUid = couponUid;
	}
	public Long getSellerUid() {
		return sellerUid;
	}
	public void setSellerUid(Long sellerUid) {
		this.sellerUid = sellerUid;
	}
	public Long getReceiverUid() {
		return receiverUid;
	}
	public void setReceiverUid(Long receiverUid) {
		this.receiverUid = receiverUid;
	}
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public int getFinalPrice() {
		return finalPrice;
	}
	public void setFinalPrice(int finalPrice) {
		this.finalPrice = finalPrice;
	}
	
	public int getPasstypePrice() {
		return passtypePrice;
	}
	public void setPasstypePrice(int passtypePrice) {
		this.passtypePrice = passtypePrice;
	}
	public int getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(int salePrice) {
		this.salePrice = salePrice;
	}
	public int getCommissionPrice() {
		return commissionPrice;
	}
	public void setCommissionPrice(int commissionPrice) {
		this.commissionPrice = commissionPrice;
	}
	public int getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(int discountPrice) {
		this.discountPrice = discountPrice;
	}
	public String getReferenceCode() {
		return referenceCode;
	}
	public void setReferenceCode(String referenceCode) {
		this.referenceCode = referenceCode;
	}
	public String getPaymentMethod() {
		return paymentMethod;
	}
	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getPurchaseDate() {
		return purchaseDate;
	}
	public void setPurchaseDate(String purchaseDate) {
		this.purchaseDate = purchaseDate;
	}
	public String getReceiptDate() {
		return receiptDate;
	}
	public void setReceiptDate(String receiptDate) {
		this.receiptDate = receiptDate;
	}
	public String getRefundDate() {
		return refundDate;
	}
	public void setRefundDate(String refundDate) {
		this.refundDate = refundDate;
	}
	public String getFinalRefundDate() {
		return finalRefundDate;
	}
	public void setFinalRefundDate(String finalRefundDate) {
		this.finalRefundDate = finalRefundDate;
	}
	public long getStorePartnerUid() {
		return storePartnerUid;
	}
	public void setStorePartnerUid(long storePartnerUid) {
		this.storePartnerUid = storePartnerUid;
	}
	public Long getReceiverPartnerUid() {
		return receiverPartnerUid;
	}
	public void setReceiverPartnerUid(Long receiverPartnerUid) {
		this.receiverPartnerUid = receiverPartnerUid;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public long getPasstypeUid() {
		return passtypeUid;
	}
	public void setPasstypeUid(long passtypeUid) {
		this.passtypeUid = passtypeUid;
	}
	public String getPasstypeTime() {
		return passtypeTime;
	}
	public void setPasstypeTime(String passtypeTime) {
		this.passtypeTime = passtypeTime;
	}
	public String getManagingTitle() {
		return managingTitle;
	}
	public void setManagingTitle(String managingTitle) {
		this.managingTitle = managingTitle;
	}
	public String getKoTitle() {
		return koTitle;
	}
	public void setKoTitle(String koTitle) {
		this.koTitle = koTitle;
	}
	public String getEnTitle() {
		return enTitle;
	}
	public void setEnTitle(String enTitle) {
		this.enTitle = enTitle;
	}
	public String getJaTitle() {
		return jaTitle;
	}
	public void setJaTitle(String jaTitle) {
		this.jaTitle = jaTitle;
	}
	public String getZhCnTitle() {
		return zhCnTitle;
	}
	public void setZhCnTitle(String zhCnTitle) {
		this.zhCnTitle = zhCnTitle;
	}
	public String getZhTwTitle() {
		return zhTwTitle;
	}
	public void setZhTwTitle(String zhTwTitle) {
		this.zhTwTitle = zhTwTitle;
	}
	
	public String getExpectedReceiptDate() {
		return expectedReceiptDate;
	}
	public void setExpectedReceiptDate(String expectedReceiptDate) {
		this.expectedReceiptDate = expectedReceiptDate;
	}
	public Long getExpectedReceiveUid() {
		return expectedReceiveUid;
	}
	public void setExpectedReceiveUid(Long expectedReceiveUid) {
		this.expectedReceiveUid = expectedReceiveUid;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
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
	public Integer getVisitCount() {
		return visitCount;
	}
	public void setVisitCount(Integer visitCount) {
		this.visitCount = visitCount;
	}
	
	public Integer getIccid_num() {
		return iccid_num;
	}
	public void setIccid_num(Integer iccid_num) {
		this.iccid_num = iccid_num;
	}
	public int getGift_count() {
		return gift_count;
	}
	public void setGift_count(int gift_count) {
		this.gift_count = gift_count;
	}
	public String getCoupon_name() {
		return coupon_name;
	}
	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}
	public int getUsed_count() {
		return used_count;
	}
	public void setUsed_count(int used_count) {
		this.used_count = used_count;
	}
	public int getUsing_count() {
		return using_count;
	}
	public void setUsing_count(int using_count) {
		this.using_count = using_count;
	}
	/**
	 * Picks the title for the current language type: "1" ko, "2" en, "3" ja, "4" zhCn, "5" zhTw,
	 * as ProductInfo.getTitle does. Any other code returns "", and a matched title that was never
	 * set returns null.
	 */
	public String getTitle() {
		String title = "";
		// The language type must not be null here, because a switch on a null String throws
		// NullPointerException; ProductInfo's equals chain instead falls through to an empty
		// title.
		switch(CommonData.getLangType())
		{
			case "1" : title = getKoTitle(); break;
			case "2" : title = getEnTitle(); break;
			case "3" : title = getJaTitle(); break;
			case "4" : title = getZhCnTitle(); break;
			case "5" : title = getZhTwTitle(); break;
		}
		return title;
	}
	
	/**
	 * Maps the stored payment method code to a fixed English label; for example "11" returns
	 * "credit_card" and "60" returns "easy_payment".
	 */
	public String getPaymentStr()
	{
		String payment = getPaymentMethod();

		// Only a code that ComStr.isNotEmpty accepts is looked up in the switch below.
		if(ComStr.isNotEmpty(payment))
		{
			// Unknown payment codes are returned unchanged
			switch(payment)
			{
				case "01" : payment = "cash"; break;
				case "11" : payment = "credit_card";break;
				case "21" : payment = "bank_transfer"; break;
				case "22" : payment = "virtual_account";break;
				case "31" : payment = "mobile_payment"; break;
				case "50" : payment = "pre_payment";break;
				case "60" : payment = "easy_payment"; break;
				case "81" : payment = "batch_payment";break;
				default:break;
			}
		}
		else
		{
			// A rejected code always yields the empty string, never the stored value.
			payment = "";
		}
		
		// Labels do not depend on the language type, unlike the result of getTitle.
		return payment;
	}
}
