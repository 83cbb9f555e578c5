/*
 * Bundles reference data: countries, pass types, codes, site and app languages, holiday API
 * entries, distribution info, banners and recent top notices. Only getters exist, so each field
 * stays null unless it is filled from outside these methods. The nested Data wraps one instance as
 * a BaseResultVO payload.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.CountryInfo;
import com.eldetia.discover.ui.vo.init.AppBannerInfo;
import com.eldetia.discover.ui.vo.init.AppDistInfo;
import com.eldetia.discover.ui.vo.init.AppLangInfo;
import com.eldetia.discover.ui.vo.init.CodeInfo;
import com.eldetia.discover.ui.vo.init.HolidayApiInfo;
import com.eldetia.discover.ui.vo.init.NoticeInfo;
import com.eldetia.discover.ui.vo.init.PasstypeInfo;
import com.eldetia.discover.ui.vo.init.SiteLangInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes every list and appDistInfo, so their element types
 * must be Serializable or writeObject throws NotSerializableException.
 */
public class InitAppVO implements Serializable {

    private List<CountryInfo> countryInfos;
    private List<PasstypeInfo> passtypeInfos;
    private List<CodeInfo> codeInfos;
    private List<SiteLangInfo> sitelangInfos;
    private List<AppLangInfo> appLangInfos;
    private List<HolidayApiInfo> holidayApiInfos;
    private AppDistInfo appDistInfo;

    private List<AppBannerInfo> siteAppBannerInfos;
    private List<NoticeInfo> siteRecentTopNoticeInfos;

    public List<CountryInfo> getCountryInfos() {
        return countryInfos;
    }

    public List<PasstypeInfo> getPassTypeInfos() {
        return passtypeInfos;
    }

    public List<CodeInfo> getCodeInfos() {
        return codeInfos;
    }

    public List<SiteLangInfo> getSitelangInfos() {
        return sitelangInfos;
    }

    public List<AppLangInfo> getAppLangInfos() {
        return appLangInfos;
    }

    public List<HolidayApiInfo> getHolidayApiInfos() {
        return holidayApiInfos;
    }

    public AppDistInfo getAppDistInfo() {
        return appDistInfo;
    }

    public List<AppBannerInfo> getSiteAppBannerInfos() {
        return siteAppBannerInfos;
    }

    public List<NoticeInfo> getSiteRecentTopNoticeInfos() {
        return siteRecentTopNoticeInfos;
    }

    /**
     * Data does not itself declare Serializable, so only InitAppVO carries that marker here.
     */
    public static class Data extends BaseResultVO {
        private InitAppVO data;

        /**
         * 결과 DATA
         */
        public InitAppVO getData() {
            return data;
        }

        public void setData(InitAppVO data) {
            this.data = data;
        }
    }
}
