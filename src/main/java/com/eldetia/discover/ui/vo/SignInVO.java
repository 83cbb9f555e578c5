/*
 * Holds a sign-in response: the token, its type and the member's info. Convenience getters read
 * through to MemberInfo and fall back to 0 or an empty string when no member info is present.
 * SignInVO declares no setters and no constructor, so its own code never assigns these fields.
 * Data wraps it with BaseResultVO's fields.
 */
package com.eldetia.discover.ui.vo;

import com.eldetia.discover.ui.vo.common.MemberInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

import java.io.Serializable;

public class SignInVO implements Serializable {

	private String       jwt         ;       // Json Web Token 정보 : 인증 토큰
	private String       tokenType   ;       // JWT 타입
	private MemberInfo  memberInfo  ;       // 회원 정보

	//===================================================================================
	// GETTER/SETTER Method
	//===================================================================================

	public String getJwt() {
		return jwt;
	}

	public String getTokenType() {
		return tokenType;
	}

	public MemberInfo getMemberInfo() {
		return memberInfo;
	}

	public long getMemUid() {
		// 0L is returned when memberInfo is null, and callers cannot tell that apart from a stored
		// uid of 0.
		if (memberInfo == null) return 0L;
		return memberInfo.getUid();
	}


	public String getMemName() {
		// Only a null memberInfo produces "" here and in the tel and email getters. If a member is
		// present, whatever the MemberInfo getter returns, including null, is passed through
		// unchanged.
		if (memberInfo == null) return "";
		return memberInfo.getName();
	}


	public String getMemTel() {
		if (memberInfo == null) return "";
		return memberInfo.getTel();
	}

	public String getMemEmail() {
		if (memberInfo == null) return "";
		return memberInfo.getEmail();
	}

	//===================================================================================
	// Member Class Definition
	//===================================================================================

	public static class Data extends BaseResultVO {
		private SignInVO data;


		public SignInVO getData() {
			return data;
		}

		public void setData(SignInVO data) {
			this.data = data;
		}
	}

}
