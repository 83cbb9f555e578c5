/*
 * Holds a numeric result code and message from a server response and classifies the code: 200 is
 * general success, 3001 and 3002 are book add and delete successes, and 301 to 304 are auth
 * failures.
 */
package com.eldetia.discover.ui.vo.result;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseResultVO implements Serializable {

	public static final int ERR_DATE_HAS_PASSED = 611;
	public static final int ERR_AUTH_EXPIRE = 301;
	public static final int ERR_AUTH_INVALID = 302;
	public static final int ERR_AUTH_LONG_TIME = 303;
	public static final int ERR_AUTH_OTHER_DEVICE = 304;

	public static final int RESULT_OK = 200;
	public static final int BOOK_ADD_OK = 3001;
	public static final int BOOK_DEL_OK = 3002;

	private int code = 0;
	private String message = null;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isRetOK() {
		return code == RESULT_OK;
	}

	public boolean isRetError() {
		return code != RESULT_OK;
	}

	/**
	 * True for every code except 3001, so a plain 200 also counts as an error here.
	 */
	public boolean isBookAddRetError() {
		return code != BOOK_ADD_OK;
	}
	public boolean isBookDelRetError() {
		return code != BOOK_DEL_OK;
	}

	public boolean isAuthError() {
		if (code == ERR_AUTH_EXPIRE || code == ERR_AUTH_INVALID || code == ERR_AUTH_LONG_TIME || code == ERR_AUTH_OTHER_DEVICE)
			return true;
		return false;
	}

	@Override
	public String toString() {
		// Gson writes only the instance fields code and message; the static constants are skipped.
		return new Gson().toJson(this);
	}
}
