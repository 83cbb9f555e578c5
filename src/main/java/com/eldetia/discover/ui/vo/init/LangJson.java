package com.eldetia.discover.ui.vo.init;

import com.zendelor.common.ComStr;
import com.google.gson.JsonObject;
import com.eldetia.discover.common.AppConstants;

/**
 * 언어 JSON 정보 객체
 */
public class LangJson {

    /**
     * Parsed language tree plus the type it was parsed for. getScreenRoot may replace both with
     * bundled defaults.
     */
    private JsonObject jroot;
    private String jLangType;

    /**
     * Json 문자열 파싱 후 결과 반환
     * @param jsonStr 용어 정보가 담긴 Json 문자열
     * @param jLangType 언어 타입
     * @return 파싱 성공 여부
     */
    public boolean parseJson(String jsonStr, String jLangType){
        // The root is overwritten even when parsing fails. jLangType is stored either way, and
        // false is returned only when fromJson gives null.
        this.jroot = ComStr.fromJson(jsonStr, JsonObject.class);
        this.jLangType = jLangType;
        return (this.jroot != null);
    }

    /**
     * 최상위 Json 객체 반환
     * @return JsonObject 객체
     */
    public JsonObject getRoot(){
        return jroot;
    }

    /**
     * 화면 별 Json 객체 반환
     * @param screenId 화면 식별자
     * @return JsonObject 객체
     */
    public JsonObject getScreenRoot(String screenId){
    	JsonObject rJson;
    	try {
    		// A null root or a non-object value throws and triggers the fallback below. A missing
    		// key returns null, which is turned into a throw so the same fallback applies.
    		rJson = jroot.getAsJsonObject(screenId);
    		if(rJson == null) throw new IllegalStateException(screenId);
    		
    	}catch(Exception ex) {
			// 화면 용어 정보를 가져올 수 없으면 언어별 기본 용어 정보로 대체
    		if(this.jLangType == null || this.jLangType.length() == 0) {
    			// A null or empty type switches to the English default and rewrites jLangType to
    			// "2".
    			this.jroot = ComStr.fromJson(AppConstants.default_appLang_en, JsonObject.class);
    			this.jLangType = "2";
    		}else {
    			// "3", "4" and "5" load their own defaults, and every other type, including "1",
    			// loads English. The replaced root then serves every later screen lookup.
    			if(this.jLangType.equals("3")) {
    				this.jroot = ComStr.fromJson(AppConstants.default_appLang_jp, JsonObject.class);
    			}else if(this.jLangType.equals("4")){
    				this.jroot = ComStr.fromJson(AppConstants.default_appLang_chs, JsonObject.class);
    			}else if(this.jLangType.equals("5")){
    				this.jroot = ComStr.fromJson(AppConstants.default_appLang_cht, JsonObject.class);
    			}else {
    				this.jroot = ComStr.fromJson(AppConstants.default_appLang_en, JsonObject.class);
    			}
    		}

    		// This second lookup is outside the try, so a failure in the default JSON propagates
    		// to the caller.
    		rJson = jroot.getAsJsonObject(screenId);
    	}
        return rJson;
    }

    /**
     * 화면 별 용어 설정 클래스 반환
     * @param screenId 화면 식별자
     * @param langType 언어 타입
     * @return ScreenJson 객체
     */
    public ScreenJson getScreenJson(String screenId, String langType){
        // Each call builds a new ScreenJson, which resolves its screen root immediately.
        return new ScreenJson(screenId, langType, this);
    }
}
