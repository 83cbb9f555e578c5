/*
 * One member's record: setters exist for uid and the editable details, while email and level have
 * only getters, so those two come only from parsed data.
 */
package com.eldetia.discover.ui.vo.common;

/**
 * One member's record. gender: 0 none, 1 male, 2 female; isReceived: 1 agrees to news, 2 refuses.
 */
public class MemberInfo extends BaseObject {

	/**
	 * A long, 0 until set.
	 */
	private long uid;
	private String email;
	private String name;
	private String tel;
	/**
	 * Kept as text, not as a number.
	 */
	private String birthYear;
	/**
	 * gender and isReceived both read 0 until set; for isReceived that is neither of its two
	 * described values.
	 */
	private int gender;
	private int countryUid;
	/**
	 * Separate from countryUid, so the phone's country can hold a different value from the
	 * member's.
	 */
	private int telCountryUid;
	private int isReceived;
	private String level;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getEmail() {
		return email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getBirthYear() {
		return birthYear;
	}

	public void setBirthYear(String birthYear) {
		this.birthYear = birthYear;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getCountryUid() {
		return countryUid;
	}

	public void setCountryUid(int countryUid) {
		this.countryUid = countryUid;
	}

	public int getTelCountryUid() {
		return telCountryUid;
	}

	public void setTelCountryUid(int telCountryUid) {
		this.telCountryUid = telCountryUid;
	}

	public int getIsReceived() {
		return isReceived;
	}

	public void setIsReceived(int isReceived) {
		this.isReceived = isReceived;
	}

	public String getLevel() {
		return level;
	}
}
