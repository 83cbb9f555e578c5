/*
 * Carries one ticket record: numeric ids, status and counts; string date, QR code and usage-day
 * values; an image list; and five language variants each of a title and four message texts. The
 * plain getters and setters only store and return fields, so anything left unset reads back as
 * null. The five selector methods at the end read the current language code from CommonData on
 * every call and return the matching variant, so the same object yields different text when that
 * code changes. Codes "1" to "5" map to ko, en, ja, zhcn and zhtw, and any other code yields an
 * empty string.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.common.CommonData;

import java.util.List;

public class TicketInfoVO {
	/**
	 * Identifiers and counters are boxed Integers, so each can be null; unboxing one into an int
	 * without a check throws NullPointerException.
	 */
	private Integer uid;
	private Integer status;
	private Integer product_uid;
	private Integer contents_uid;
	private Integer order_uid;
	private Integer max_entry_count;
	/**
	 * Remaining days is numeric here, while max_usage_days below is kept as a String, so comparing
	 * the two needs a parse first.
	 */
	private Integer remain_days;
	private String ticket_type; 
	/**
	 * Date and QR code are held as text exactly as set, and this class does no parsing or
	 * formatting of them.
	 */
	private String create_date; 
	private String qr_code; 
	private String max_usage_days; 
	/**
	 * Each text comes in five per-language fields that share a suffix, and the selector methods
	 * below pick one, so a new language needs a field here and a branch in each selector.
	 */
	private String en_title; 
	private String ja_title; 
	private String ko_title; 
	private String zhcn_title;
	private String zhtw_title;
	/**
	 * The ticketing, main, confirm1 and confirm2 message groups follow the same five-language
	 * layout as the titles. getMent, getMainMent, getConfirm1Ment and getConfirm2Ment choose from
	 * them respectively.
	 */
	private String ko_ticketing_ment; 
	private String en_ticketing_ment; 
	private String ja_ticketing_ment;
	private String zhcn_ticketing_ment;
	private String zhtw_ticketing_ment;
	private String ko_main_ment; 
	private String en_main_ment; 
	private String ja_main_ment;
	private String zhcn_main_ment;
	private String zhtw_main_ment;
	private String ko_confirm1_ment; 
	private String en_confirm1_ment; 
	private String ja_confirm1_ment;
	private String zhcn_confirm1_ment;
	private String zhtw_confirm1_ment;
	private String ko_confirm2_ment; 
	private String en_confirm2_ment; 
	private String ja_confirm2_ment;
	private String zhcn_confirm2_ment;
	private String zhtw_confirm2_ment;
	/**
	 * Image entries attached to the ticket. The setter stores the given list reference itself, so
	 * later changes to that list show through getImglist.
	 */
	private List<TicketImgInfoVO> imglist;
	public Integer getUid() {
		return uid;
	}
	public void setUid(Integer uid) {
		this.uid = uid;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getProduct_uid() {
		return product_uid;
	}
	public void setProduct_uid(Integer product_uid) {
		this.product_uid = product_uid;
	}
	public Integer getContents_uid() {
		return contents_uid;
	}
	public void setContents_uid(Integer contents_uid) {
		this.contents_uid = contents_uid;
	}
	public Integer getOrder_uid() {
		return order_uid;
	}
	public void setOrder_uid(Integer order_uid) {
		this.order_uid = order_uid;
	}
	public Integer getMax_entry_count() {
		return max_entry_count;
	}
	public void setMax_entry_count(Integer max_entry_count) {
		this.max_entry_count = max_entry_count;
	}
	public Integer getRemain_days() {
		return remain_days;
	}
	public void setRemain_days(Integer remain_days) {
		this.remain_days = remain_days;
	}
	public String getTicket_type() {
		return ticket_type;
	}
	public void setTicket_type(String ticket_type) {
		this.ticket_type = ticket_type;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public String getQr_code() {
		return qr_code;
	}
	public void setQr_code(String qr_code) {
		this.qr_code = qr_code;
	}
	public String getMax_usage_days() {
		return max_usage_days;
	}
	public void setMax_usage_days(String max_usage_days) {
		this.max_usage_days = max_usage_days;
	}
	public String getEn_title() {
		return en_title;
	}
	public void setEn_title(String en_title) {
		this.en_title = en_title;
	}
	public String getJa_title() {
		return ja_title;
	}
	public void setJa_title(String ja_title) {
		this.ja_title = ja_title;
	}
	public String getKo_title() {
		return ko_title;
	}
	public void setKo_title(String ko_title) {
		this.ko_title = ko_title;
	}
	public String getZhcn_title() {
		return zhcn_title;
	}
	public void setZhcn_title(String zhcn_title) {
		this.zhcn_title = zhcn_title;
	}
	public String getZhtw_title() {
		return zhtw_title;
	}
	public void setZhtw_title(String zhtw_title) {
		this.zhtw_title = zhtw_title;
	}
	public String getKo_ticketing_ment() {
		return ko_ticketing_ment;
	}
	public void setKo_ticketing_ment(String ko_ticketing_ment) {
		this.ko_ticketing_ment = ko_ticketing_ment;
	}
	public String getEn_ticketing_ment() {
		return en_ticketing_ment;
	}
	public void setEn_ticketing_ment(String en_ticketing_ment) {
		this.en_ticketing_ment = en_ticketing_ment;
	}
	public String getJa_ticketing_ment() {
		return ja_ticketing_ment;
	}
	public void setJa_ticketing_ment(String ja_ticketing_ment) {
		this.ja_ticketing_ment = ja_ticketing_ment;
	}
	public String getZhcn_ticketing_ment() {
		return zhcn_ticketing_ment;
	}
	public void setZhcn_ticketing_ment(String zhcn_ticketing_ment) {
		this.zhcn_ticketing_ment = zhcn_ticketing_ment;
	}
	public String getZhtw_ticketing_ment() {
		return zhtw_ticketing_ment;
	}
	public void setZhtw_ticketing_ment(String zhtw_ticketing_ment) {
		this.zhtw_ticketing_ment = zhtw_ticketing_ment;
	}
	public String getKo_main_ment() {
		return ko_main_ment;
	}
	public void setKo_main_ment(String ko_main_ment) {
		this.ko_main_ment = ko_main_ment;
	}
	public String getEn_main_ment() {
		return en_main_ment;
	}
	public void setEn_main_ment(String en_main_ment) {
		this.en_main_ment = en_main_ment;
	}
	public String getJa_main_ment() {
		return ja_main_ment;
	}
	public void setJa_main_ment(String ja_main_ment) {
		this.ja_main_ment = ja_main_ment;
	}
	public String getZhcn_main_ment() {
		return zhcn_main_ment;
	}
	public void setZhcn_main_ment(String zhcn_main_ment) {
		this.zhcn_main_ment = zhcn_main_ment;
	}
	public String getZhtw_main_ment() {
		return zhtw_main_ment;
	}
	public void setZhtw_main_ment(String zhtw_main_ment) {
		this.zhtw_main_ment = zhtw_main_ment;
	}
	public String getKo_confirm1_ment() {
		return ko_confirm1_ment;
	}
	public void setKo_confirm1_ment(String ko_confirm1_ment) {
		this.ko_confirm1_ment = ko_confirm1_ment;
	}
	public String getEn_confirm1_ment() {
		return en_confirm1_ment;
	}
	public void setEn_confirm1_ment(String en_confirm1_ment) {
		this.en_confirm1_ment = en_confirm1_ment;
	}
	public String getJa_confirm1_ment() {
		return ja_confirm1_ment;
	}
	public void setJa_confirm1_ment(String ja_confirm1_ment) {
		this.ja_confirm1_ment = ja_confirm1_ment;
	}
	public String getZhcn_confirm1_ment() {
		return zhcn_confirm1_ment;
	}
	public void setZhcn_confirm1_ment(String zhcn_confirm1_ment) {
		this.zhcn_confirm1_ment = zhcn_confirm1_ment;
	}
	public String getZhtw_confirm1_ment() {
		return zhtw_confirm1_ment;
	}
	public void setZhtw_confirm1_ment(String zhtw_confirm1_ment) {
		this.zhtw_confirm1_ment = zhtw_confirm1_ment;
	}
	public String getKo_confirm2_ment() {
		return ko_confirm2_ment;
	}
	public void setKo_confirm2_ment(String ko_confirm2_ment) {
		this.ko_confirm2_ment = ko_confirm2_ment;
	}
	public String getEn_confirm2_ment() {
		return en_confirm2_ment;
	}
	public void setEn_confirm2_ment(String en_confirm2_ment) {
		this.en_confirm2_ment = en_confirm2_ment;
	}
	public String getJa_confirm2_ment() {
		return ja_confirm2_ment;
	}
	public void setJa_confirm2_ment(String ja_confirm2_ment) {
		this.ja_confirm2_ment = ja_confirm2_ment;
	}
	public String getZhcn_confirm2_ment() {
		return zhcn_confirm2_ment;
	}
	public void setZhcn_confirm2_ment(String zhcn_confirm2_ment) {
		this.zhcn_confirm2_ment = zhcn_confirm2_ment;
	}
	public String getZhtw_confirm2_ment() {
		return zhtw_confirm2_ment;
	}
	public void setZhtw_confirm2_ment(String zhtw_confirm2_ment) {
		this.zhtw_confirm2_ment = zhtw_confirm2_ment;
	}
	public List<TicketImgInfoVO> getImglist() {
		return imglist;
	}
	public void setImglist(List<TicketImgInfoVO> imglist) {
		this.imglist = imglist;
	}
	
	/**
	 * Returns the title in the current language by testing the code from CommonData against "1" to
	 * "5" in order. For example, code "3" fails the first two tests and returns ja_title, while
	 * "6" or a null code passes none and returns "". A matching language whose title was never set
	 * returns null rather than "", so callers may see either.
	 */
	public String getTitle() {
		if("1".equals(CommonData.getLangType())) { //한국어일 경우
			return getKo_title();
		}else if("2".equals(CommonData.getLangType())) {
			return getEn_title();
		}else if("3".equals(CommonData.getLangType())) {
			return getJa_title();
		}else if("4".equals(CommonData.getLangType())) {
			return getZhcn_title();
		}else if("5".equals(CommonData.getLangType())) {
			return getZhtw_title();
		}else {
			// Reached for any code outside "1" to "5". It returns a literal empty string, not
			// null, so a caller can tell an unknown code from an unset field.
			return "";
		}
	}
	
	/**
	 * Picks the ticketing message with the same code-to-language mapping as getTitle. equals is
	 * called on the literal, so a null code cannot throw here and simply falls through to "".
	 */
	public String getMent() {
		if("1".equals(CommonData.getLangType())) { //한국어일 경우
			return getKo_ticketing_ment();
		}else if("2".equals(CommonData.getLangType())) {
			return getEn_ticketing_ment();
		}else if("3".equals(CommonData.getLangType())) {
			return getJa_ticketing_ment();
		}else if("4".equals(CommonData.getLangType())) {
			return getZhcn_ticketing_ment();
		}else if("5".equals(CommonData.getLangType())) {
			return getZhtw_ticketing_ment();
		}else {
			return "";
		}
	}
	
	/**
	 * Selects the main message with the same five branches and empty-string fallback as getTitle.
	 * It reads the language code afresh for each comparison, so up to five CommonData lookups
	 * happen per call.
	 */
	public String getMainMent() {
		if("1".equals(CommonData.getLangType())) { //한국어일 경우
			return getKo_main_ment();
		}else if("2".equals(CommonData.getLangType())) {
			return getEn_main_ment();
		}else if("3".equals(CommonData.getLangType())) {
			return getJa_main_ment();
		}else if("4".equals(CommonData.getLangType())) {
			return getZhcn_main_ment();
		}else if("5".equals(CommonData.getLangType())) {
			return getZhtw_main_ment();
		}else {
			return "";
		}
	}
	
	/**
	 * Returns the first confirmation message in the current language, chosen by the same "1" to
	 * "5" mapping; for example, code "2" returns en_confirm1_ment.
	 */
	public String getConfirm1Ment() {
		if("1".equals(CommonData.getLangType())) { //한국어일 경우
			return getKo_confirm1_ment();
		}else if("2".equals(CommonData.getLangType())) {
			return getEn_confirm1_ment();
		}else if("3".equals(CommonData.getLangType())) {
			return getJa_confirm1_ment();
		}else if("4".equals(CommonData.getLangType())) {
			return getZhcn_confirm1_ment();
		}else if("5".equals(CommonData.getLangType())) {
			return getZhtw_confirm1_ment();
		}else {
			return "";
		}
	}
	
	/**
	 * Returns the second confirmation message, selected the same way as getConfirm1Ment. The five
	 * selectors share no helper and each repeats the mapping, so they must be kept in step.
	 */
	public String getConfirm2Ment() {
		if("1".equals(CommonData.getLangType())) { //한국어일 경우
			return getKo_confirm2_ment();
		}else if("2".equals(CommonData.getLangType())) {
			return getEn_confirm2_ment();
		}else if("3".equals(CommonData.getLangType())) {
			return getJa_confirm2_ment();
		}else if("4".equals(CommonData.getLangType())) {
			return getZhcn_confirm2_ment();
		}else if("5".equals(CommonData.getLangType())) {
			return getZhtw_confirm2_ment();
		}else {
			// For an unknown language code this returns empty text rather than falling back to any
			// other language.
			return "";
		}
	}
	
}
