/*
 * Serves one screen's localized strings from a shared LangJson, caching that screen's section
 * together with the language type it was loaded for. The constructor resolves the section through
 * LangJson.getScreenRoot, lookups return an empty string for a missing key, and the TextView
 * helpers apply those strings to views. When the global language in CommonData changes, isRedraw
 * reloads the section, and changeType or syncLangType then record the new type. The LangJson must
 * already hold the new language's data, because this class never parses JSON itself.
 */
package com.eldetia.discover.ui.vo.init;

import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.eldetia.discover.common.CommonData;

/**
 * 화면 별 언어 Json 객체
 */
public class ScreenJson {


    /**
     * These are top-level keys of the language JSON, passed as screenId. They must match the JSON
     * keys exactly, case included, or getScreenRoot falls back to a default language set.
     */
    public static final String ID_COMMON                    = "common";
    public static final String ID_TUTORIAL                  = "tutorial";
    public static final String ID_FIND_PASSWORD             = "FindPassword";
    public static final String ID_FIND_ID                   = "FindId";
    public static final String ID_INQUIRY                   = "Inquiry";
    public static final String ID_BOTTOM_TAB                = "bottomtab";
    public static final String ID_SIGN_IN                   = "SignIn";
    public static final String ID_SIGN_UP                   = "SignUp";
    public static final String ID_SIGN_UP_EMAIL             = "SignUpEmail";
    public static final String ID_SIGN_UP_DONE              = "SignUpDone";
    public static final String ID_CHANGE_PASSWORD           = "ChangePassword";
    public static final String ID_CHANGE_PERSONAL_INFO      = "ChangePersonalInfo";
    public static final String ID_DELETE_ACCOUNT            = "DeleteAccount";
    public static final String ID_HOME                      = "Home";
    public static final String ID_TOTAL_SERACH              = "TotalSearch";
    public static final String ID_ATTRACTION_LIST           = "AttractionList";
    public static final String ID_ATTRACTION_DETAIL         = "AttractionDetail";
    public static final String ID_TICKET_USE                = "Ticketing";
    public static final String ID_ISSUE_AREX_TICKET         = "IssueArexTicket";
    public static final String ID_SURVEY                    = "SurveyPopup";
    public static final String ID_BUY_PASS_LIST             = "BuyPassList";
    public static final String ID_COUPON_LIST               = "CouponList";
    public static final String ID_GIVE_GIFT                 = "GiveGift";
    public static final String ID_COUPON_USE                = "CouponUse";
    public static final String ID_GIFTBOX                   = "GiftList";
    public static final String ID_SETTING                   = "Setting";
    public static final String ID_MY_PASS                   = "MyPass";
    public static final String ID_BUY_PASS_DETAIL           = "BuyCardPass";
    public static final String ID_BUY_PASS_DONE             = "OrderCompleted";
    public static final String ID_MY_PASS_REGISTER          = "MyPassRegist";
    public static final String ID_MORE                      = "More";
    public static final String ID_MY_GIFT_REGISTER          = "MyGiftRegist";
    public static final String ID_MY_GIFT_REGISTER_DONE     = "MyGiftRegistDone";
    public static final String ID_MY_ORDER_LIST             = "MyOrderList"; // 나의 주문내역
    public static final String ID_MY_ORDER_VOUCHER          = "MyOrderVoucher"; // 나의 주문 바우처
    public static final String ID_ESIM                      = "MyEsim";
    public static final String ID_EXPIRATION_DATE_CHECK     = "ExpirationDateCheck";

    /**
     * Cached section for screenId. langType is the language this section was read for, and
     * isRedraw compares it with CommonData.
     */
    private JsonObject jroot;
    private String screenId;
    private String langType;
    private LangJson langJson;

    public ScreenJson(String screenId, String langType, LangJson langJson){
        this.screenId = screenId;
        this.langType = langType;
        this.langJson = langJson;
        // If the section is missing, resolving it here can make LangJson replace its shared root
        // with a default language set. Every ScreenJson that uses the same LangJson then sees that
        // replacement.
        this.jroot = langJson.getScreenRoot(screenId);
    }

    /**
     * Reads only from the cached section. A missing key gives "", and any other value is converted
     * with Gson getAsString.
     */
    public String getStr(String key){
        String result = "";
        JsonElement je = jroot.get(key);
        if(je != null){
            result = je.getAsString();
        }
        return result;
    }

    /**
     * Looks up the other screen's section again on every call instead of caching it, and returns
     * "" if either the section or the key is absent.
     */
    public String getStr(String screenId, String key){
        String result = "";
        JsonObject jroot = langJson.getScreenRoot(screenId);
        if(jroot != null){
            JsonElement je = jroot.get(key);
            if(je != null){
                result = je.getAsString();
            }
        }
        return result;
    }

    public String getCommonStr(String key){
        return getStr(ID_COMMON, key);
    }

    /**
     * Maps 1 to 9 onto category keys in the common section. Any other value, 0 included, gives
     * cate_all, so getCateStr(4) reads common.cate_transportation.
     */
    public String getCateStr(int cateNum){
        String ckey = "";
        switch (cateNum){
            case 9:
                ckey = "cate_others";
                break;
            case 8:
                ckey = "cate_shopping";
                break;
            case 7:
                ckey = "cate_performance";
                break;
            case 6:
                ckey = "cate_experience";
                break;
            case 5:
                ckey = "cate_travel";
                break;
            case 4:
                ckey = "cate_transportation";
                break;
            case 3:
                ckey = "cate_entertainment";
                break;
            case 2:
                ckey = "cate_museum";
                break;
            case 1:
                ckey = "cate_history";
                break;
            default:
                ckey = "cate_all";
        }
        return getCommonStr(ckey);
    }

    /**
     * A null view is skipped, and a missing key sets the view's text to empty.
     */
    public void setText_viewText(TextView view, String key){
        if(view != null) view.setText(getStr(key));
    }

    public void setText_viewText(TextView view, String screenId, String key){
        if(view != null) view.setText(getStr(screenId, key));
    }

    /**
     * Reloads the section when the global type differs but leaves langType unchanged, so it keeps
     * returning true until changeType or syncLangType is called.
     */
    public boolean isRedraw(){
        boolean result = !CommonData.getLangType().equals(this.langType);
        if(result){
            this.jroot = langJson.getScreenRoot(this.screenId);
        }
        return result;
    }

    /**
     * Records the current global type and reloads the section in one step.
     */
    public void changeType(){
        this.langType = CommonData.getLangType();
        this.jroot = langJson.getScreenRoot(this.screenId);
        System.out.println(">>> changeType() - " + this.langType);
    }

    /**
     * Records the type without reloading, for use after isRedraw has already refreshed jroot.
     */
    public void syncLangType(){
        this.langType = CommonData.getLangType();
    }
}
