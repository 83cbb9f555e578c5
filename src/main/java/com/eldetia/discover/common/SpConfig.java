package com.eldetia.discover.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldetia.discover.ui.vo.SignInVO;
import com.eldetia.discover.ui.vo.TicketInfoVO;
import com.eldetia.discover.utils.AESUtils;

import java.util.List;
import java.util.Locale;

/**
 * 앱 설정값 저장소 (SharedPreferences)
 */
public class SpConfig extends BaseConfig {
	/**
	 * Single shared instance. The Context from the first getInstance(Context) call is kept;
	 * contexts passed on later calls are ignored.
	 */
	private static SpConfig 	mInstance;

	/**
	 * 인스턴스 생성
	 */
	public static SpConfig getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SpConfig(context);
		}
		return mInstance;
	}
	
	/**
	 * Returns null until getInstance(Context) has run at least once.
	 */
	public static SpConfig getInstance() {
		return mInstance;
	}
	
	public SpConfig(Context context) {
		super(context);
	}
	
	/**
	 * These strings are the stored preference keys. Changing one, including the spelling of
	 * "push_alram", leaves values already saved under the old key unread.
	 */
	private final static String RKEY_MEM_ID = "mem_id";						// 회원ID
	private final static String RKEY_MEM_NAME = "mem_name";					// 회원명
	private final static String RKEY_MEM_TELNO = "mem_telno";				// 회원전화번호(AES 복호화 필요)
	private final static String RKEY_MEM_EMAIL = "mem_email";				// 회원 이메일(AES 복호화 필요)
	private final static String RKEY_MEM_LEVEL = "mem_level";				// 회원레벨
	private final static String RKEY_LOGIN_ID = "login_id";					// 로그인ID(AES 복호화 필요)
	private final static String RKEY_LOGIN_PWD = "login_pwd";				// 비밀번호(AES 복호화 필요)
	private final static String RKEY_LOGIN_TYPE = "login_type";				// 로그인타입
	private final static String RKEY_AUTH_TOKEN = "auth_token";				// access token
	private final static String RKEY_TOKEN_TYPE = "token_type";		// access token type
	private final static String RKEY_LANG_TYPE = "lang_type";		// language type
	private final static String RKEY_PUSH_ALARM = "push_alram";		// push alram
	private final static String RKEY_DIALOG_LOGIN = "dialog_login";		// 로그인 다이얼로그 감추기
	private final static String RKEY_DIALOG_POPUP = "dialog_popup";		// 팝업 다이얼로그 감추기
	private final static String RKEY_MYPASS_POPUP = "mypass_popup";
	private final static String RKEY_ACTIVITY_SURVEY = "activity_survey";// Activity
	private final static String RKEY_ACTIVITY_MYPASS = "activity_mypass";// Activity
	private final static String RKEY_LOGIN_MSG = "login_msg";		// 로그인 메세지
	private final static String RKEY_NOT_OPEN_POP_STR = "not_open_popup_str";// 열지 않을 팝업
	private final static String RKEY_CHECK_NOTI = "noticheck";		// 공지사항
	private final static String RKEY_APP_GUIDE = "app_guide";		// App Guide

	private final static String RKEY_TICKET_INFOS = "ticketInfos";		// ticketInfos
	private final static String RKEY_NONETICKET_INFOS = "ticketNoneInfos";		// nomal ticketInfos

	/**
	 * 회원ID 저장
	 * @param mem_id
	 */
	public void writeMem_id(long mem_id) {
		super.saveLong(RKEY_MEM_ID, mem_id);
	}

	/**
	 * 회원명 저장
	 * @param mem_name 회원명
	 */
	public void writeMem_name(final String mem_name) {
		super.saveString(RKEY_MEM_NAME, mem_name);
	}
	
	/**
	 * 회원전화번호 저장
	 * @param mem_telno 회원전화번호
	 */
	public void writeMem_telno(final String mem_telno) {
		// Encrypted fields must be written and read only through these paired methods. A raw
		// saveString or loadString on their keys applies AESUtils on one side only.
		super.saveString(RKEY_MEM_TELNO, AESUtils.encode(mem_telno));
	}
	
	/**
	 * 회원이메일 저장
	 * @param mem_email 회원이메일
	 */
	public void writeMem_email(final String mem_email) {
		super.saveString(RKEY_MEM_EMAIL, AESUtils.encode(mem_email));
	}
	
	/**
	 * 회원레벨 저장
	 * @param mem_level 회원레벨
	 */
	public void writeMem_level(final String mem_level) {
		super.saveString(RKEY_MEM_LEVEL, mem_level);
	}
	
	/**
	 * 로그인ID 저장
	 * @param login_id
	 */
	public void writeLogin_id(final String login_id) {
		super.saveString(RKEY_LOGIN_ID, AESUtils.encode(login_id));
	}
	
	/**
	 * 비밀번호 저장
	 * @param login_pwd 비밀번호
	 */
	public void writeLogin_pwd(final String login_pwd) {
		super.saveString(RKEY_LOGIN_PWD, AESUtils.encode(login_pwd));
	}
	
	/**
	 * 로그인타입 저장
	 * @param login_type 로그인타입
	 */
	public void writeLogin_type(int login_type) {
		super.saveInt(RKEY_LOGIN_TYPE, login_type);
	}
	
	/**
	 * 엑세스토큰 저장
	 * @param auth_token 엑세스토큰
	 */
	public void writeAuth_token(final String auth_token) {
		super.saveString(RKEY_AUTH_TOKEN, auth_token);
	}
	
	/**
	 * 토큰타입 저장
	 * @param token_type 토큰타입
	 */
	public void writeToken_type(final String token_type) {
		super.saveString(RKEY_TOKEN_TYPE, token_type);
	}

	/**
	 * Language Type 저장
	 * @param lang_type 언어 타입
	 */
	public void writeLang_type(final String lang_type) {
		super.saveString(RKEY_LANG_TYPE, lang_type);
	}
	
	/**
	 * Push Alram 저장
	 * @param push_alarm 푸시 알림 여부
	 */
	public void writePush_alarm(final boolean push_alarm) {
		super.saveBoolean(RKEY_PUSH_ALARM, push_alarm);
	}

	/**
	 * LoginActivity 다시 보지 않기
	 * @param dialog_login
	 */
	public void writeDialog_login(final boolean dialog_login) {
		super.saveBoolean(RKEY_DIALOG_LOGIN, dialog_login);
	}

	public void writeDialog_popup(final boolean dialog_popup) {
		super.saveBoolean(RKEY_DIALOG_POPUP, dialog_popup);
	}
	
	public void writeMypass_popup(final String mypass_popup) {
		super.saveString(RKEY_MYPASS_POPUP, mypass_popup);
	}
	
	public void writeActivity_survey(final boolean activity_survey) {
		super.saveBoolean(RKEY_ACTIVITY_SURVEY, activity_survey);
	}
	
	public void writeActivity_mypass(final boolean activity_mypass) {
		super.saveBoolean(RKEY_ACTIVITY_MYPASS, activity_mypass);
	}
	
	/**
	 * 로그인 메세지 저장
	 * @param login_msg
	 */
	public void writeLogin_msg(final String login_msg) {
		super.saveString(RKEY_LOGIN_MSG, login_msg);
	}

	public void writeNot_open_pop_str(final String not_open_pop_str) {
		super.saveString(RKEY_NOT_OPEN_POP_STR, not_open_pop_str);
	}
	
	/**
	 * 공지사항 저장
	 * @param check_noti
	 */
	public void writeCheck_noti(final boolean check_noti) {
		super.saveBoolean(RKEY_CHECK_NOTI, check_noti);
	}

	/**
	 * App Guide
	 * @param app_guide
	 */
	public void writeAppGuide(final boolean app_guide) {
		super.saveBoolean(RKEY_APP_GUIDE, app_guide);
	}
	
	/**
	 * 회원ID 읽기
	 * @return mem_id 회원ID
	 */
	public long readMem_id() {
		return super.loadLong(RKEY_MEM_ID);
	}
	
	/**
	 * 회원명 읽기
	 * @return mem_name 회원명
	 */
	public String readMem_name() {
		return super.loadString(RKEY_MEM_NAME);
	}

	/**
	 * 회원전화번호 읽기
	 * @return mem_telno 회원전화번호
	 */
	public String readMem_telno() {
		String enCode = super.loadString(RKEY_MEM_TELNO);
		return AESUtils.decode(enCode);
	}
	
	/**
	 * 회원이메일 읽기
	 * @return mem_email 회원이메일
	 */
	public String readMem_email() {
		String enCode = super.loadString(RKEY_MEM_EMAIL);
		return AESUtils.decode(enCode);
	}
	
	/**
	 * 회원레벨 읽기
	 * @return mem_level 회원레벨
	 */
	public String readMem_level() {
		return super.loadString(RKEY_MEM_LEVEL);
	}
	
	/**
	 * 로그인ID 읽기
	 * @return login_id 로그인ID
	 */
	public String readLogin_id() {
		String enCode = super.loadString(RKEY_LOGIN_ID);
		return AESUtils.decode(enCode);
	}
	
	/**
	 * 비밀번호 읽기
	 * @return login_pwd 비밀번호
	 */
	public String readLogin_pwd() {
		String enCode = super.loadString(RKEY_LOGIN_PWD);
		return AESUtils.decode(enCode);
	}
	
	/**
	 * 로그인타입 읽기
	 * @return login_type 로그인타입
	 */
	public int readLogin_type() {
		return super.loadInt(RKEY_LOGIN_TYPE);
	}
	
	/**
	 * 엑세스토큰 읽기
	 * @return auth_token 엑세스토큰
	 */
	public String readAuth_token() {
		return super.loadString(RKEY_AUTH_TOKEN);
	}
	
	/**
	 * 토큰타입 읽기
	 * @return token_type 토큰타입
	 */
	public String readToken_type() {
		return super.loadString(RKEY_TOKEN_TYPE);
	}

	/**
	 * Language Type 읽기 (저장값이 없으면 기기 로케일로 결정해 저장)
	 * @return lang_type 언어타입
	 */
	public String readLang_type() {
		String lang_type = super.loadString(RKEY_LANG_TYPE);
		
		// A stored value always wins over the device locale, so a later change of phone language
		// has no effect until writeLang_type is called.
		if(lang_type == null || lang_type.length() == 0) {
			String lang = Locale.getDefault().getLanguage();
			String region = Locale.getDefault().getCountry();
			
			// An empty language or region returns "2" early. Nothing is saved and CommonData is
			// left as is, so the locale is checked again on the next call. Example: "ja" with no
			// country gives "2", not "3".
			if(lang == null || lang.length() == 0 || region == null || region.length() == 0)
				return "2";
			else if(lang.equalsIgnoreCase("ja"))
				lang_type = "3";
			else if(lang.equalsIgnoreCase("zh") && region.equalsIgnoreCase("CN"))
				lang_type = "4";
			else if(lang.equalsIgnoreCase("zh") && region.equalsIgnoreCase("TW"))
				lang_type = "5";
			else lang_type = "2";
			
			super.saveString(RKEY_LANG_TYPE, lang_type);
		}
		// DefaultRestClient sends CommonData.getLangType() as the langType header, so this call is
		// what makes the stored value reach requests.
		CommonData.setLangType(lang_type);		
		return lang_type;
	}
	
	/**
	 * Push Alram 읽기
	 * @return 푸시 알림 여부
	 */
	public boolean readPush_alarm() {
		return super.loadBoolean(RKEY_PUSH_ALARM);
	}

	/**
	 * Dialog LoginActivity
	 * @return dialog_login
	 */
	public boolean readDialog_login() {
		return super.loadBoolean(RKEY_DIALOG_LOGIN);
	}

	public boolean readDialog_popup() {
		return super.loadBoolean(RKEY_DIALOG_POPUP);
	}
	
	public String readMypass_popup() {
		return super.loadString(RKEY_MYPASS_POPUP);
	}
	
	public boolean readActivity_survey() {
		return super.loadBoolean(RKEY_ACTIVITY_SURVEY);
	}
	
	public boolean readActivity_mypass() {
		return super.loadBoolean(RKEY_ACTIVITY_MYPASS);
	}
	
	/**
	 * 로그인 메세지 읽기
	 * @return login_msg
	 */
	public String readLogin_msg() {
		return super.loadString(RKEY_LOGIN_MSG);
	}
	
	/**
	 * 열지 않을 팝업 읽기
	 * @return not_open_pop_str
	 */
	public String readNot_open_pop_str() {
		return super.loadString(RKEY_NOT_OPEN_POP_STR);
	}

	/**
	 * 공지사항 읽기
	 * @return check_noti
	 */
	public boolean readCheck_noti() {
		return super.loadBoolean(RKEY_CHECK_NOTI);
	}

	/**
	 * App Guide
	 * @return app_guide
	 */
	public boolean readAppGuide() {
		return super.loadBoolean(RKEY_APP_GUIDE);
	}

	/**
	 * Resets member and login fields only. Language, push, dialog and popup flags, mem_level and
	 * both ticket lists keep their values.
	 */
	public void initConfigData() {
		this.writeMem_id(0);
		this.writeMem_name(null);
		this.writeMem_telno(null);
		this.writeMem_email(null);
		this.writeLogin_id(null);
		this.writeLogin_pwd(null);
		this.writeLogin_type(0);
		this.writeAuth_token(null);
		this.writeToken_type(null);
	}

	/**
	 * vo must be non-null. mem_level is not written here and keeps its previous value.
	 */
	public void saveUserInfo(int loginType, String loginId, String loginPwd, SignInVO vo) {
		this.writeMem_id(vo.getMemUid());
		this.writeMem_name(vo.getMemName());
		this.writeMem_telno(vo.getMemTel());
		this.writeMem_email(vo.getMemEmail());
		this.writeLogin_type(loginType);
		this.writeLogin_id(loginId);
		this.writeLogin_pwd(loginPwd);
		this.writeAuth_token(vo.getJwt());
		this.writeToken_type(vo.getTokenType());
	}

	/**
	 * The whole list replaces the previous JSON under this key. A null list is stored as "null"
	 * and reads back as null.
	 */
	public void saveTicketInfos(List<TicketInfoVO> list) {
		Gson gson = new Gson();
		super.saveString(RKEY_TICKET_INFOS, gson.toJson(list) );
	}

	/**
	 * Returns null when nothing has been saved, because Gson yields null for null input. Each call
	 * builds a new list, so edits to it are not kept without saveTicketInfos.
	 */
	public List<TicketInfoVO> getTicketInfos() {
		String jsonStr = super.loadString(RKEY_TICKET_INFOS);
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, new TypeToken<List<TicketInfoVO>>(){}.getType());
	}

	/**
	 * Same format as saveTicketInfos but a separate key, so the two lists never overwrite each
	 * other.
	 */
	public void saveNoneTicketInfos(List<TicketInfoVO> list) {
		Gson gson = new Gson();
		super.saveString(RKEY_NONETICKET_INFOS, gson.toJson(list) );
	}

	public List<TicketInfoVO> getNoneTicketInfos() {
		String jsonStr = super.loadString(RKEY_NONETICKET_INFOS);
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, new TypeToken<List<TicketInfoVO>>(){}.getType());
	}
}
