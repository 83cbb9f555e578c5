/*
 * Read-only inquiry with its answer; each text is null when the response omits it.
 */
package com.eldetia.discover.ui.vo.common;

/**
 * One inquiry and its answer. completed "1" means received and not answered yet.
 */
public class QnaInfo {

	private int category;
	private String question;
	private String email;
	private String answer;
	/**
	 * A string code, compared as text rather than a boolean.
	 */
	private String completed;
	/**
	 * Kept as text; no date parsing happens here.
	 */
	private String createDate;

	public int getCategory() {
		return category;
	}

	public String getQuestion() {
		return question;
	}

	public String getEmail() {
		return email;
	}

	public String getAnswer() {
		return answer;
	}

	public String getCompleted() {
		return completed;
	}

	public String getCreateDate() {
		return createDate;
	}
}
