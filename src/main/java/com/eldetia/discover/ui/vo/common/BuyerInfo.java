/*
 * Read-only buyer fields: the texts stay null and telCountryUid stays 0 when the response leaves
 * them out, since nothing here sets them.
 */
package com.eldetia.discover.ui.vo.common;

/**
 * The buyer of an order.
 */
public class BuyerInfo {

	private String name;
	private String email;
	private String tel;
	private int telCountryUid;

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getTel() {
		return tel;
	}

	public int getTelCountryUid() {
		return telCountryUid;
	}
}
