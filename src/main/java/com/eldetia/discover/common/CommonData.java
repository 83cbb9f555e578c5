/*
 * Keeps app-wide state in one lazily created instance: the chosen language code and its parsed
 * text tables, server-supplied code, country, banner, notice and site-language lists, the
 * signed-in user's token and the popups to show. Most static helpers reach that state through
 * getInstance, so every caller shares one copy. Language text is parsed into lang_json by
 * whichever of setAppLangInfos or setScreenLangType runs once both the language list and the
 * language code exist. Ticket lists live in SpConfig rather than in memory. Used tickets move from
 * the active list to a separate "none" list, which ticketingApi reports to the server and clears
 * only on a success result code.
 */
package com.eldetia.discover.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.zendelor.common.ComLog;
import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.SignInVO;
import com.eldetia.discover.ui.vo.TicketInfoVO;
import com.eldetia.discover.ui.vo.common.CountryInfo;
import com.eldetia.discover.ui.vo.common.MemberInfo;
import com.eldetia.discover.ui.vo.common.PopupInfo;
import com.eldetia.discover.ui.vo.init.AppBannerInfo;
import com.eldetia.discover.ui.vo.init.AppDistInfo;
import com.eldetia.discover.ui.vo.init.AppLangInfo;
import com.eldetia.discover.ui.vo.init.CodeInfo;
import com.eldetia.discover.ui.vo.init.LangJson;
import com.eldetia.discover.ui.vo.init.NoticeInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.ui.vo.init.SiteLangInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.utils.DispUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class CommonData {
	public static final boolean DEBUG_MDOE = false; 
	public static final double DEF_LATITUDE = 37.488206;
	public static final double DEF_LONGITUDE = 127.012398;
	/**
	 * Created on the first getInstance call and never replaced, so static helpers and instance
	 * callers read the same fields.
	 */
	private static CommonData s_instance;
	/**
	 * Kept as a static field outside the singleton and reached only through getFcmToken and
	 * setFcmToken.
	 */
	private static String fcmToken = "";
	
	public static CommonData getInstance() {
		if (s_instance == null) {
			s_instance = new CommonData();
		}
		
		return s_instance;
	}
	
	/**
	 * Stays null until a setter runs; while it is null, getLangType falls back to the device
	 * locale without storing the result.
	 */
	private String lang_type = null;		// 2:영어(기본) / 3:일본어 / 4:중국어(간체) / 5:중국어(번체)
	/**
	 * This object is never replaced, only re-parsed, so a reference taken from getLangJson() stays
	 * the live one.
	 */
	private LangJson lang_json = new LangJson();
	/**
	 * Null means signed out; isLogin and getJwtToken rely on that.
	 */
	private UserInfo user_info = null;
	public Boolean isCouponIssued = false;
	private List<AppLangInfo> appLangList = null;
	private List<CodeInfo> appCodeInfos;
	private List<SiteLangInfo> appSitelangInfos;
	private AppDistInfo appDistInfo;
	private List<CountryInfo> appCountryInfoa;
	private List<AppBannerInfo> appBannerInfos;
	private List<NoticeInfo> topNoticeInfoa;		

	public String getLang_type() {
		return lang_type;
	}

	public LangJson getLang_json() {
		return lang_json;
	}
	
	/**
	 * Builds a separate LangJson for any language code and leaves the current lang_json alone. It
	 * returns an empty LangJson when the list is null or no entry matches. langType must not be
	 * null, since equals is called on it.
	 */
	public LangJson getLangJson(String langType) {
		
		LangJson langJson = new LangJson();
		
		if (appLangList != null) {
			for (AppLangInfo appLangInfo : appLangList) {
				if (langType.equals(appLangInfo.getLangType())) {
					langJson.parseJson(appLangInfo.getLangJson(), langType);
					break;
				}
			}
		}
		
		return langJson;
	}

	/**
	 * Stores the list and, only if lang_type is already set, parses the first matching entry into
	 * lang_json. If the code is still null, the text loads later through setScreenLangType.
	 */
	public void setAppLangInfos(List<AppLangInfo> appLangInfos) {
		this.appLangList = appLangInfos;
		
		if (appLangInfos != null) {
			for (AppLangInfo appLangInfo : appLangInfos) {
				if (lang_type != null && appLangInfo != null && lang_type.equals(appLangInfo.getLangType())) {
					lang_json.parseJson( appLangInfo.getLangJson(), appLangInfo.getLangType());
					break;
				}
			}
		}
	}
	
	/**
	 * Returns the stored code. When that is empty, it maps the default locale: "ja" gives "3",
	 * "zh" with CN gives "4", "zh" with TW gives "5", and anything else gives "2". For example,
	 * zh_HK gives "2". A locale with an empty country, such as plain "ja", also gives "2". The
	 * derived code is not saved.
	 */
	public static String getLangType() {
		String langType = CommonData.getInstance().getLang_type();
		
		if (ComStr.isEmpty(langType)) {
			String lang = Locale.getDefault().getLanguage();
			String region = Locale.getDefault().getCountry();
			
			if (lang != null && lang.length() != 0 && region != null && region.length() != 0) {
				if (lang.equalsIgnoreCase("ja")) {
					langType = "3";
				} else if (lang.equalsIgnoreCase("zh") && region.equalsIgnoreCase("CN")) {
					langType = "4";
				} else if (lang.equalsIgnoreCase("zh") && region.equalsIgnoreCase("TW")) {
					langType = "5";
				} else {
					langType = "2";
				}
			} else {
				langType = "2";
			}	
		}
		
		return langType;
	}
	
	/**
	 * Maps only the stored code and ignores the locale fallback. A null code or "2" yields "en".
	 */
	public static String getEsimLangType() {
		String ret = "en";
		String lang = CommonData.getInstance().getLang_type();
		
		if ("3".equals(lang)) {
			ret = "jp";
		} else if ("4".equals(lang)) {
			ret = "cn";
		} else if ("5".equals(lang)) {
			ret = "tw";
		}
		
		return ret;
	}
	
	/**
	 * Changes the code without re-parsing lang_json; setScreenLangType also reloads the text.
	 */
	public static void setLangType(String langType) {
		CommonData.getInstance().lang_type = langType;
	}
	
	public static LangJson getLangJson() {
		return CommonData.getInstance().getLang_json();
	}
	
	/**
	 * Uses the effective code, locale fallback included, for the screen lookup.
	 */
	public static ScreenJson getScreenJson(String screenName) {
		
		String langType = CommonData.getLangType();
		return CommonData.getInstance().getLang_json().getScreenJson(screenName, langType);
	}
	
	public static ScreenJson getCommScreenJson() {
		
		String langType = CommonData.getLangType();
		return CommonData.getInstance().getLang_json().getScreenJson("common", langType);
	}
	
	/**
	 * langType must be non-null whenever the language list is present, because equals is called on
	 * lang_type.
	 */
	public void setScreenLangType(String langType) {
		this.lang_type = langType;
		
		if (appLangList != null) {
			for (AppLangInfo appLangInfo : appLangList) {
				if (lang_type.equals(appLangInfo.getLangType())) {
					lang_json.parseJson(appLangInfo.getLangJson(), appLangInfo.getLangType());
					break;
				}
			}
		}
	}
	
	public void setAppCodeInfos(List<CodeInfo> appCodeInfos) {
		this.appCodeInfos = appCodeInfos;
	}
	
	/**
	 * Returns a new list on each call, with matches in stored order. The list is empty for an
	 * empty group code or when no codes are loaded.
	 */
	public List<CodeInfo> getAppCodeByGroup(String groupCode) {
		if (ComStr.isEmpty(groupCode) == true) {
			return new ArrayList<CodeInfo>();			
		}
		
		List<CodeInfo> codeInfos = new ArrayList<CodeInfo>();
		
		if (appCodeInfos != null) {
			for (CodeInfo codeInfo : appCodeInfos) {
				if (groupCode.equals(codeInfo.getGroupCd())) {
					codeInfos.add(codeInfo);
				}
			}
		}
		
		return codeInfos;
	}
	
	/**
	 * Returns the first entry matching both group and code. It returns null when either argument
	 * is empty or nothing matches.
	 */
	public CodeInfo getAppCodeInfo(String groupCode, String codeCode) {
		if (ComStr.isEmpty(groupCode) == true || ComStr.isEmpty(codeCode) == true) {
			return null;			
		}
		
		if (appCodeInfos != null) {
			for (CodeInfo codeInfo : appCodeInfos) {
				if (groupCode.equals(codeInfo.getGroupCd()) && codeCode.equals(codeInfo.getCodeCd())) {
					return codeInfo;
				}
			}
		}
		
		return null;
	}
	
	public static CodeInfo getCodeInfo(String groupCode, String codeCode) {
		return CommonData.getInstance().getAppCodeInfo(groupCode, codeCode);
	}

	public void setAppSitelangInfos(List<SiteLangInfo> appSitelangInfos) {
		this.appSitelangInfos = appSitelangInfos;
	}
	
	public List<SiteLangInfo> getAppSitelangInfos() {
		return this.appSitelangInfos;
	}
	
	public static List<SiteLangInfo> getSitelangInfos() {
		return CommonData.getInstance().getAppSitelangInfos();
	}

	public void setAppDistInfo(AppDistInfo appDistInfo) {
		this.appDistInfo = appDistInfo;
	}
	
	public AppDistInfo getAppDistInfo() {
		return this.appDistInfo;
	}
	
	public static AppDistInfo getDistInfo() {
		return CommonData.getInstance().getAppDistInfo();
	}
	
	public void setAppCountryInfos(List<CountryInfo> appCountryInfoa) {
		this.appCountryInfoa = appCountryInfoa;
	}
	
	public List<CountryInfo> getAppCountryInfos() {
		return this.appCountryInfoa;
	}

	/**
	 * Appends a hyphen to the matching dial code, so a tel code of 1 gives "1-". It returns an
	 * empty string when the list is missing or the uid is absent.
	 */
	public String getTelCountryInfo(int uid) {
		if (appCountryInfoa == null) return "";
		for (CountryInfo countryInfo : appCountryInfoa) {
			if (countryInfo.getUid() == uid) {
				return countryInfo.getTelCode()+"-";
			}
		}
		return "";
	}

	public static List<CountryInfo> getCountryInfos() {
		return CommonData.getInstance().getAppCountryInfos();
	}
	
	public void setAppBannerInfos(List<AppBannerInfo> appBannerInfos) {
		this.appBannerInfos = appBannerInfos;
	}
	
	public List<AppBannerInfo> getAppBannerInfos() {
		return this.appBannerInfos;
	}
	
	public void setTopNoticeInfoa(List<NoticeInfo> topNoticeInfoa) {
		this.topNoticeInfoa = topNoticeInfoa;
	}
	
	public List<NoticeInfo> getTopNoticeInfoa() {
		return this.topNoticeInfoa;
	}

	private void setLang_type(String lang_type) {
		this.lang_type = lang_type;		
	}
	
	private void setUser_info(UserInfo usr_info) {
		this.user_info = usr_info;
	}

	public static UserInfo getUserInfo() {
		return CommonData.getInstance().user_info;
	}
	
	/**
	 * Login state means only that user_info is non-null; the token itself is not checked.
	 */
	public static boolean isLogin() {

		if(CommonData.getInstance().user_info !=null){
			ComLog.d(">>> isLogin: "+ CommonData.getInstance().user_info.uid);
		}

		return (CommonData.getInstance().user_info != null);
	}

	public static String getFcmToken() {
		return fcmToken;
	}

	public static void setFcmToken(String fcmToken) {
		CommonData.fcmToken = fcmToken;
	}

	/**
	 * Reuses the current UserInfo object when one exists, so the same instance is updated.
	 * memberInfo must be non-null. The language code is set without re-parsing lang_json.
	 */
	public static void setUserInfo(String loginId ,int loginType ,String authToken, String tokenType, String lang, MemberInfo memberInfo ) {

		UserInfo usr_info = CommonData.getUserInfo();

		if (usr_info == null) {
			usr_info = new UserInfo();
		}

		usr_info.tokenType =tokenType;
		usr_info.jwt =authToken;
		usr_info.uid = memberInfo.getUid();
		usr_info.name = memberInfo.getName();
		usr_info.tel = memberInfo.getTel();

		CommonData.getInstance().setUser_info(usr_info);
		CommonData.getInstance().setLang_type(lang);
		System.out.println(">>> setUserInfo() - uid :"+usr_info.uid+", name:"+usr_info.name+", lang:"+lang);
	}

	/**
	 * Fills the same fields as setUserInfo from a sign-in result but leaves the language code
	 * unchanged.
	 */
	public static void setTokenInfo(SignInVO model) {

		UserInfo usr_info = CommonData.getUserInfo();

		if (usr_info == null) {
			usr_info = new UserInfo();
		}

		usr_info.tokenType = model.getTokenType();
		usr_info.jwt = model.getJwt();
		usr_info.uid = model.getMemUid();
		usr_info.name = model.getMemName();
		usr_info.tel = model.getMemTel();

		CommonData.getInstance().setUser_info(usr_info);
		System.out.println(">>> setTokenInfo() - uid :"+usr_info.uid+", name:"+usr_info.name);
	}


	/**
	 * Joins type and token with a space, so "Bearer" and "abc" give "Bearer abc". It returns null
	 * when signed out.
	 */
	public static String getJwtToken() {
		UserInfo usr_info = CommonData.getUserInfo();
		if(usr_info == null) return  null;
		return String.format("%s %s", usr_info.tokenType, usr_info.jwt);
	}
	
	public static void clearUserInfo() {
		if (CommonData.getInstance().user_info != null) {
			CommonData.getInstance().user_info = null;
		}
	}

	private static List<PopupInfo> mPopupList;

	public static List<PopupInfo> getPopupList() {
		return mPopupList;
	}

	/**
	 * Drops popups the user has hidden. The stored string holds entries separated by "|", each in
	 * the form "date,uid". A popup is dropped when an entry with its uid has a date that is on or
	 * after today by string comparison. For example, an entry dated today still hides it, and an
	 * entry dated yesterday does not. For that ordering to hold, stored dates must use
	 * DispUtils.getCurrentDate's format. When the string is empty, the list is kept as given.
	 * popupList must be non-null when the string is not empty.
	 */
	public static void setPopupList(List<PopupInfo> popupList) {
		String not_open_str = SpConfig.getInstance().readNot_open_pop_str();
		List<PopupInfo> visiblePopups = new ArrayList<>();
		if(ComStr.isNotEmpty(not_open_str)) {
			for(PopupInfo pop : popupList) {
				String[] not_pop_arr = not_open_str.split("\\|");
				boolean rslt = true;
				for(String open_str : not_pop_arr) {
					String[] open_arr = open_str.split(",");
					// Each entry must contain at least one comma, or indexing part 1 throws.
					String uid = open_arr[1];
					String date = open_arr[0];
					String today = DispUtils.getCurrentDate();
					if (uid.equals(ComStr.toStr(pop.getUid())) && today.compareTo(date) <= 0) {
						rslt = false;
						break;
					}
				}
				if(rslt) visiblePopups.add(pop);
			}
		} else {
			visiblePopups = popupList;
		}
		CommonData.mPopupList = visiblePopups;
	}


	public static final String DEF_API_SERVER = "https://api.app-backend.example";

	public static final String BUY_ESIM_URL = "https://esim.partner.example//?reference_code={referenceCode}&qr_code={qrCode}&lang={lang}";
	
	/**
	 * Saves the given tickets minus any whose uid appears in the used list. For example, incoming
	 * uids 1, 2, 3 with used uid 2 saves 1 and 3. Null or empty input saves an empty list, which
	 * replaces what was stored.
	 */
	public static void setTicketInfos(List<TicketInfoVO> model, Context context) {
		
		List<TicketInfoVO> ticketInfos = new ArrayList<>();
		
		if (model != null && model.size() > 0) {
			List<TicketInfoVO> none_ticket = SpConfig.getInstance().getNoneTicketInfos();
			for (int i = 0; i < model.size(); i++) {
				Boolean flag = false;
				if (none_ticket != null && none_ticket.size() > 0) {
					for (int j = 0; j < none_ticket.size(); j++) {
						if (model.get(i).getUid().intValue() == none_ticket.get(j).getUid().intValue()) {
							flag = true;
						}
					}
				}

				if (!flag) {
					ticketInfos.add(model.get(i));

					if (context != null) {
						CommonData.getInstance().getLang_type();
					}
				}
			}
		}


		SpConfig.getInstance().saveTicketInfos(ticketInfos);
	}
	
	public static void clearTicketInfos() {
		List<TicketInfoVO> ticketInfos = new ArrayList<>();
		SpConfig.getInstance().saveTicketInfos(ticketInfos);
	}
	
	public static List<TicketInfoVO> getTicketInfos() {
		return SpConfig.getInstance().getTicketInfos();
	}
	
	/**
	 * Keeps the first ticket per product uid, in stored order. For example, product uids 5, 5, 7
	 * keep the first 5 and the 7.
	 */
	public static List<TicketInfoVO> getTicketMainInfos() {
		List<TicketInfoVO> ticketInfos = CommonData.getTicketInfos();
		List<TicketInfoVO> mainTicketInfos = new ArrayList<TicketInfoVO>();
		
		if(ticketInfos != null) {
			
			for (TicketInfoVO ticketInfoVO : ticketInfos) {
				Boolean flag = false;
				for (TicketInfoVO mainTicketInfoVO : mainTicketInfos) {
					if (ticketInfoVO.getProduct_uid().intValue() == mainTicketInfoVO.getProduct_uid().intValue()) {
						flag = true;
						break;
					}
				}
				
				if (!flag) {
					mainTicketInfos.add(ticketInfoVO);
				}
			}
			
		}
		
		return mainTicketInfos;
	}
	
	/**
	 * Returns null when index is past the end; index must not be negative.
	 */
	public static TicketInfoVO getTicketInfo(int index) {
		List<TicketInfoVO> ticketInfos = SpConfig.getInstance().getTicketInfos();
		
		if(ticketInfos != null && ticketInfos.size() > index) {
			return ticketInfos.get(index);
		}
		return null;
	}

	/**
	 * Returns the full path of the first image whose sub code equals subCode, or null when none
	 * match.
	 */
	public static String getTicketImgFullPath(TicketInfoVO model, int subCode) {

		if(model.getImglist() != null && model.getImglist().size() > 0) {
			for (int i = 0; i < model.getImglist().size(); i++) {
				if (model.getImglist().get(i).getSub_code().intValue() == subCode) {
					return model.getImglist().get(i).getFullPath();
				}
			}
		}

		return null;
	}
	
	/**
	 * Returns null when nothing is stored, otherwise a possibly empty list of that product's
	 * tickets.
	 */
	public static List<TicketInfoVO> getTicketInfos(int uid) {
		List<TicketInfoVO> ticketInfos = SpConfig.getInstance().getTicketInfos();
		if(ticketInfos != null) {

			List<TicketInfoVO> ticketProdList = new ArrayList<TicketInfoVO>();
			
			for (int i = 0; i < ticketInfos.size(); i++) {
				if (ticketInfos.get(i).getProduct_uid().intValue() == uid) {
					ticketProdList.add(ticketInfos.get(i));
				}
			}
			return ticketProdList;
		}
		return null;
	}
	
	
	/**
	 * Saves the stored list without tickets sharing model's uid and returns what remains. When
	 * nothing is stored, it saves nothing and returns an empty list.
	 */
	public static List<TicketInfoVO> delTicketInfo(TicketInfoVO model) {
		List<TicketInfoVO> tmpTickerInfos = new ArrayList<>();
		List<TicketInfoVO> ticketInfos = CommonData.getTicketInfos();
		if(ticketInfos != null) {
			// 새로운 사용해지 리스트로 변경함.
			for (int i = 0; i < ticketInfos.size(); i++) {
				if (ticketInfos.get(i).getUid().intValue() != model.getUid().intValue()) {
					tmpTickerInfos.add(ticketInfos.get(i));
				}
			}

			SpConfig.getInstance().saveTicketInfos(tmpTickerInfos);
		}

		return tmpTickerInfos;
	}
	
	public static void setTicketNoneInfos(List<TicketInfoVO> ticketNoneInfos) {
		SpConfig.getInstance().saveNoneTicketInfos(ticketNoneInfos);
	}

	// 사용 해지 처리.
	public static List<TicketInfoVO> doneTicketInfo(TicketInfoVO model) {
		// Appends the model to the used list before removing it from the active list. Nothing
		// checks for duplicates, so marking the same ticket twice records it twice.
		List<TicketInfoVO> ticketNoneInfos = SpConfig.getInstance().getNoneTicketInfos();
		
		// 사용해지 내역과 기존 데이터를 합침.
		if (ticketNoneInfos == null) {
			ticketNoneInfos = new ArrayList<>();
		}

		ticketNoneInfos.add(model);

		// 신규로 갱신.
		setTicketNoneInfos(ticketNoneInfos);

		return delTicketInfo(model);
	}
	
	/**
	 * Does nothing when the used list is empty. Otherwise it sends all used uids joined by commas,
	 * so uids 10 and 11 give "10,11", together with the contents uid of the last entry. The list
	 * is cleared only when the body carries RESULT_OK. Any other result keeps it for the next
	 * call, and a failure shows a toast.
	 */
	public static void ticketingApi(Context context) {
		List<TicketInfoVO> ticketNoneInfos = SpConfig.getInstance().getNoneTicketInfos();
		if(ticketNoneInfos != null && ticketNoneInfos.size() > 0) {


			String qrUidStr = "";
			Integer contentsUid = 0;

			for (int i = 0; i < ticketNoneInfos.size(); i++) {
				if(i == 0) {
					qrUidStr += ticketNoneInfos.get(i).getUid();
				} else {
					qrUidStr += "," + ticketNoneInfos.get(i).getUid();
				}
				contentsUid = ticketNoneInfos.get(i).getContents_uid();
			}
			
			SmRetrofitData retrofitData = new SmRetrofitData(context);
			retrofitData.addParam("qrUids", qrUidStr);
			retrofitData.addParam("contentsUid", contentsUid.intValue());
			
			RetrofitUtils.use_ticket(retrofitData, new RetrofitCallbackListener<BaseResultVO>() {
				@Override
				public void onResponse(Response<BaseResultVO> response) {
					BaseResultVO mbaseResultVO = response.body();
					if(mbaseResultVO != null) {
						if(mbaseResultVO.getCode() == BaseResultVO.RESULT_OK) {
							CommonData.setTicketNoneInfos(new ArrayList<>());
						}
					}
				}
				
				@Override
				public void onFailure(BaseResultVO error, Throwable t) {
					CmDialog.showToast(context, R.string.err_response_fail);
				}

			});
		}
	}

	/*
		문자열 "\n" 을 실제 줄바꿈으로 변환
	  */
	public static String refineLineFeed(String orgstr){
		// Turns each literal backslash-n pair into a real newline; null is returned as is.
		if(orgstr == null) return orgstr;
		return orgstr.replace("\\n","\n");
	}

	/*
	제목과 본문을 빈 줄로 구분하여 알림 대화상자로 표시
	 */
	public static void showPushAlertMessage( Context context, String title, String message ) {

		// Returns silently if any argument is null.
		if(context == null ||title == null || message==null) return;
		// 전체 메시지
		String fullMessage = title + "\n\n" + message;

		// SpannableString 객체 생성
		SpannableString spannableString = new SpannableString(fullMessage);

		// 제목 부분의 글자 크기를 1.3배로 설정
		int titleStart = fullMessage.indexOf(title);
		// The title starts at index 0 because fullMessage begins with it, so this span covers
		// exactly the title.
		int titleEnd = titleStart + title.length();
		spannableString.setSpan(new RelativeSizeSpan(1.3f), titleStart, titleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// 본문 부분에 기본 스타일 적용
		int bodyStart = titleEnd;
		// The body span also covers the two separating newlines.
		int bodyEnd = fullMessage.length();
		spannableString.setSpan(new StyleSpan(Typeface.NORMAL), bodyStart, bodyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		DialogInterface.OnClickListener listener = (dialog, which) -> {};
		CmDialog.showDialogSingle(context, fullMessage, listener);
	}

		/**
		 * Session fields for the signed-in user; CommonData reads the private ones directly
		 * because the class is nested.
		 */
		private static class UserInfo {
		public String tokenType;
		public String jwt;
		private long uid;
		private String name;
		private String tel;
	}
}
