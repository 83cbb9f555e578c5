/*
 * Shared header bar that inflates one layout holding every button and shows a subset chosen by a
 * bit mask. setTitle and setType pick the title and the visible buttons. onClick maps the tapped
 * view back to its flag and passes it to the listener set with setButtonClickListener.
 */
package com.eldetia.discover.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.ui.listener.OnTopClickListener;

/**
 * 공통으로 쓰이는 top layout
 */
public class TopLayout extends LinearLayout implements View.OnClickListener {

	public static final int TYPE_NONE = -1;

	/**
	 * Each flag is one bit, so flags combine with |; TYPE_BACK | TYPE_SEARCH is 0x21, which shows
	 * back and search.
	 */
	public static final int TYPE_BACK = 0x01;
	public static final int TYPE_MYPASS = 0x01 << 1;
	public static final int TYPE_LOGO = 0x01 << 2;
	public static final int TYPE_CLOSE = 0x01 << 4;
	public static final int TYPE_SEARCH = 0x01 << 5;
	public static final int TYPE_SHARE = 0x01 << 6;
	public static final int TYPE_SETTING = 0x01 << 7;
	public static final int TYPE_PASSREG = 0x01 << 8;
	public static final int TYPE_INQUIRY = 0x01 << 9;

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	private ImageButton ibtn_back;
	private TextView tv_title;
	private ViewGroup ibtn_close;
	private TextView ibtn_mypass;
	private ViewGroup ibtn_search;
	private ViewGroup ibtn_share;
	private TextView tv_passreg;
	private ViewGroup ibtn_setting;
	private ViewGroup ibtn_inquiry;

	private OnTopClickListener mListener;

	public TopLayout(Context context) {
		super(context);
		createView();
	}

	public TopLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createView();
	}

	public TopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		createView();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void createView() {
		// Inflates into this layout itself, so every findViewById below searches the inflated
		// children; each view must exist there, since it is used without a null check.
		inflate(getContext(), R.layout.widget_top_layout, this);

			// set common UI
			ibtn_back = findViewById(R.id.btn_back);
		ibtn_back.setOnClickListener(this);

		ibtn_mypass = findViewById(R.id.btn_my_pass);
		ibtn_mypass.setOnClickListener(this);

		tv_passreg = findViewById(R.id.btn_pass_reg);
		tv_passreg.setOnClickListener(this);

		tv_title = findViewById(R.id.tv_title);

		ibtn_close = findViewById(R.id.btn_close);
		ibtn_close.setOnClickListener(this);

		ibtn_search = findViewById(R.id.btn_search);
		ibtn_search.setOnClickListener(this);

		ibtn_share = findViewById(R.id.btn_share);
		ibtn_share.setOnClickListener(this);

		ibtn_setting = findViewById(R.id.btn_setting);
		ibtn_setting.setOnClickListener(this);

			ibtn_inquiry = findViewById(R.id.btn_make_inquiry);
			ibtn_inquiry.setOnClickListener(this);
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setTitle(String title, int type) {
		tv_title.setText(title);
		setType(type);
	}

	public void setTitle(String title, int type, String prefix) {
		// The prefix is placed before the title with no separator; a null prefix yields the text
		// "null" in front.
		tv_title.setText(prefix + title);
		setType(type);
	}

	public void setTitle(int strId, int type) {
		tv_title.setText(strId);
		setType(type);
	}

	public void setText(String text) {
		tv_title.setText(text);
	}

	/**
	 * Each button is shown when its bit is set; with 0x21, close, my pass, pass register and
	 * inquiry become GONE while share and setting become INVISIBLE.
	 */
	public void setType(int type) {
		ibtn_back.setVisibility(((type & TYPE_BACK) == TYPE_BACK) ? View.VISIBLE : View.GONE);
		ibtn_mypass.setVisibility(((type & TYPE_MYPASS) == TYPE_MYPASS) ? View.VISIBLE : View.GONE);	//my pass btn
		tv_passreg.setVisibility(((type & TYPE_PASSREG) == TYPE_PASSREG) ? View.VISIBLE : View.GONE);	//pass register btn
		ibtn_close.setVisibility(((type & TYPE_CLOSE) == TYPE_CLOSE) ? View.VISIBLE : View.GONE);
		// INVISIBLE keeps the space of search, share and setting in the row so the remaining views
		// do not shift, unlike GONE.
		ibtn_search.setVisibility(((type & TYPE_SEARCH) == TYPE_SEARCH) ? View.VISIBLE : View.INVISIBLE);	//search btn
		ibtn_share.setVisibility(((type & TYPE_SHARE) == TYPE_SHARE) ? View.VISIBLE : View.INVISIBLE);	//share btn
		ibtn_setting.setVisibility(((type & TYPE_SETTING) == TYPE_SETTING) ? View.VISIBLE : View.INVISIBLE);	//setting btn
		ibtn_inquiry.setVisibility(((type & TYPE_INQUIRY) == TYPE_INQUIRY) ? View.VISIBLE : View.GONE);	//make inquiry button
		
		// The logo is only ever made visible here; a later type without TYPE_LOGO leaves it shown.
		if ((type & TYPE_LOGO) == TYPE_LOGO) {
			ImageView iv_logo = findViewById(R.id.iv_logo);
			if (iv_logo != null) {
				iv_logo.setVisibility(View.VISIBLE);
			}
		}

		// Refreshes the my pass label from CommonData's common screen strings on each setType
		// call.
		ibtn_mypass.setText(CommonData.getCommScreenJson().getCommonStr("mypass"));
		CommonData.getScreenJson("MyPass").getStr("pass_register");
	}

	/**
	 * Changes only the inquiry button and leaves every other button as it was.
	 */
	public void showType(int type) {
		ibtn_inquiry.setVisibility(((type & TYPE_INQUIRY) == TYPE_INQUIRY) ? View.VISIBLE : View.GONE);	//make inquiry button
	}

	public void setButtonClickListener(OnTopClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Stays 0 for any view id not matched below, and the listener is still called with it.
		int type = 0;
		switch (v.getId()) {
		case R.id.btn_back:
			type = TYPE_BACK;
			break;
		case R.id.btn_my_pass:
			type = TYPE_MYPASS;
			break;
		case R.id.btn_close:
			type = TYPE_CLOSE;
			break;
		case R.id.btn_search:
			type = TYPE_SEARCH;
			break;
			case R.id.btn_share:
				type = TYPE_SHARE;
				break;
			case R.id.btn_setting:
				type = TYPE_SETTING;
				break;
			case R.id.btn_make_inquiry:
				type = TYPE_INQUIRY;
				break;
		}

		// Without a listener, clicks are dropped.
		if (mListener != null)
			mListener.onTopButtonClick(type, v);
	}
}
