/*
 * Groups the results of one search by category: retailers, coupons, notices, FAQs, tours and
 * pickups, each in its own list. The nested Data wraps it with BaseResultVO's fields. The lists
 * are independent, so any one may be null or empty without affecting the others, and each getter
 * returns the stored reference itself.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.SearchCouponInfo;
import com.eldetia.discover.ui.vo.common.SearchFaqInfo;
import com.eldetia.discover.ui.vo.common.SearchNoticeInfo;
import com.eldetia.discover.ui.vo.common.SearchPickupInfo;
import com.eldetia.discover.ui.vo.common.SearchRetailerInfo;
import com.eldetia.discover.ui.vo.common.SearchTourInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a populated instance also needs the list and element objects to be serializable, so
 * that depends on each Search*Info class as well as this one.
 */
public class SearchListVO implements Serializable{

	/**
	 * No list is initialized, so a category that was never set reads as null rather than an empty
	 * list. Code that iterates a category must check for null first.
	 */
	private List<SearchRetailerInfo> retailerInfo;
	private List<SearchCouponInfo> couponInfo; 
	private List<SearchNoticeInfo> noticeInfo;
	private List<SearchFaqInfo> faqInfo;
	private List<SearchTourInfo> tourInfo;
	private List<SearchPickupInfo> pickupInfo;

	public List<SearchRetailerInfo> getRetailerInfo() {
		return retailerInfo;
	}
	public void setRetailerInfo(List<SearchRetailerInfo> retailerInfo) {
		this.retailerInfo = retailerInfo;
	}
	public List<SearchCouponInfo> getCouponInfo() {
		return couponInfo;
	}
	public void setCouponInfo(List<SearchCouponInfo> couponInfo) {
		this.couponInfo = couponInfo;
	}
	public List<SearchNoticeInfo> getNoticeInfo() {
		return noticeInfo;
	}
	public void setNoticeInfo(List<SearchNoticeInfo> noticeInfo) {
		this.noticeInfo = noticeInfo;
	}
	public List<SearchFaqInfo> getFaqInfo() {
		return faqInfo;
	}
	public void setFaqInfo(List<SearchFaqInfo> faqInfo) {
		this.faqInfo = faqInfo;
	}
	public List<SearchTourInfo> getTourInfo() {
		return tourInfo;
	}
	public void setTourInfo(List<SearchTourInfo> tourInfo) {
		this.tourInfo = tourInfo;
	}
	public List<SearchPickupInfo> getPickupInfo() {
		return pickupInfo;
	}
	public void setPickupInfo(List<SearchPickupInfo> pickupInfo) {
		this.pickupInfo = pickupInfo;
	}

	/**
	 * To reach tours, for example, the path is Data.getData().getTourInfo(), and each step may be
	 * null.
	 */
	public static class Data extends BaseResultVO {
		
		private SearchListVO data;
		
		public SearchListVO getData() {
			return data;
		}

		public void setData(SearchListVO data) {
			this.data = data;
		}
	}

}
