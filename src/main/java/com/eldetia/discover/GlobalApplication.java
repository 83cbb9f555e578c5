/*
 * Sets up process-wide state once at start: it keeps itself in a static field, marks the code
 * cache directory read-only, and initializes the SpConfig and CommonData singletons. It then
 * rebuilds the member record from stored preferences, so CommonData holds the login state before
 * any screen runs.
 */
package com.eldetia.discover;

import android.app.Application;

import com.zendelor.common.ComStr;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.ui.vo.common.MemberInfo;

import java.io.File;

public class GlobalApplication extends Application {
	private static GlobalApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		System.out.println(">>> Application START.");

		File file = getCodeCacheDir();
		file.setReadOnly();

//	메모리상 회원정보 만들기.
		SpConfig spc = SpConfig.getInstance(getApplicationContext());
		// The context-taking SpConfig.getInstance runs here, before makeMemberInfo, which later
		// uses the no-argument getInstance().
		CommonData.getInstance();	// CommonData 싱글톤 초기화. 처리할 코드는 없음.

//	로그인 상태에 따라 회원 정보 설정.
		makeMemberInfo(spc);
	}

	private void makeMemberInfo(SpConfig spc) {
		long uid = spc.readMem_id();
		String tel = spc.readMem_telno();
		String name = spc.readMem_name();
		String logid = spc.readLogin_id();
		int logtype = spc.readLogin_type();
		String authtoken = spc.readAuth_token();
		String tokentype = spc.readToken_type();

		String langtype = spc.readLang_type();

		// CommonData is left without user info when ComStr.isEmpty reports the uid empty, or
		// either the phone or the name empty. A missing language is set to "2" and written back,
		// so later reads find it set.
		if (ComStr.isEmpty(uid)) {
			return;
		}

		if (ComStr.isEmpty(tel) || ComStr.isEmpty(name)) {
			return;
		}

		if (ComStr.isEmpty(langtype)) {
			langtype = "2";
			SpConfig.getInstance().writeLang_type(langtype);
		}

		MemberInfo mi = new MemberInfo();
		mi.setUid(uid);
		mi.setName(name);
		mi.setTel(tel);

		CommonData.setUserInfo(logid, logtype, authtoken, tokentype, langtype, mi);
	}
}
