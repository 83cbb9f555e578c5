/*
 * Overrides only getTitle, so everything else, including the per-language names, comes from
 * CountryTelInfo.
 */
package com.eldetia.discover.ui.vo.common;

import com.eldetia.discover.common.CommonData;

/**
 * A country as initdata lists it: the CountryTelInfo fields, titled by its name alone.
 */
public class CountryInfo extends CountryTelInfo {

	/**
	 * The name in the current language: lang types "1" to "5" pick ko, en, ja, zhCn and zhTw.
	 */
	@Override
	public String getTitle() {
		// Any other value, including "2", null or an unknown code, falls through to the English
		// name; comparing from the literal side keeps a null lang type from throwing.
		String langType = CommonData.getLangType();
		if ("1".equals(langType)) return getKo();
		if ("3".equals(langType)) return getJa();
		if ("4".equals(langType)) return getZhCn();
		if ("5".equals(langType)) return getZhTw();
		return getEn();
	}
}
