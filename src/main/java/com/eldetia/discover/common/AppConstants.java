package com.eldetia.discover.common;

/**
 * App-wide values: the sort last chosen on the attraction and coupon lists, kept for the app's life, and the
 * language bundles that LangJson falls back on when the server's bundle lacks a screen.
 */
public class AppConstants {

	public static int ATTR_SORT = 0;
	public static int COUPON_SORT = 0;

	public static final String default_appLang_en = "{}";
	public static final String default_appLang_jp = "{}";
	public static final String default_appLang_chs = "{}";
	public static final String default_appLang_cht = "{}";
}
