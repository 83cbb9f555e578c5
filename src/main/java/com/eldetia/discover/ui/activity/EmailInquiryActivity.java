/*
 * Lets the user send an email inquiry. The screen loads seven localized topics and the saved
 * email, and the user picks a topic from a list dialog and types a question. The send button
 * checks that both text fields are filled, then posts code, category, question and email through
 * RetrofitUtils.qnaInfo_add. The category field is shared: the topic dialog callback sets it and
 * callApiRegist reads it. A response with result code 5001 replaces the form with the success
 * panel; any other code, an empty body or a failure shows an error and closes the screen.
 */
package com.eldetia.discover.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitMap;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.listener.OnTopClickListener;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class EmailInquiryActivity extends CmBaseActivity
		implements View.OnClickListener
{
	protected TopLayout topLayout;

	private List<String> topicList = new ArrayList<String>();
	/**
	 * Topic number sent as the category parameter. It starts at 1 to match the "topic_item1" label
	 * shown before any pick, and the dialog later sets it to the chosen position plus one.
	 */
	private int			category	= 1;

	/* (non-Javadoc)
	 * @see com.eldetia.discover.ui.common.CmBaseActivity#showScreenText()
	 */
	@Override
	protected void showScreenText() {
		//top
		setTitle("reg_title", TopLayout.TYPE_BACK);

		//contents
		setText_viewText(R.id.tv_desc,				"desc");
		setText_viewText(R.id.tv_topic_title,		"topic_title");
		setText_viewText(R.id.tv_topic_item,		"topic_item1");
		setText_viewText(R.id.tv_reply_email,		"reply_email");
		setHint_editText(R.id.et_enter_email,		"enter_email");
		setHint_editText(R.id.et_inquiry_placeholder,				"inquiry_placeholder");
		setText_viewText(R.id.btn_send,				"btn_send");
		//안내문구
		setText_viewText(R.id.tv_bb_1t,		"bb_1t");
		setText_viewText(R.id.tv_bb_1c,		"bb_1c");
		setText_viewText(R.id.tv_bb_2t,		"bb_2t");
		setText_viewText(R.id.tv_bb_2c,		"bb_2c");
		setText_viewText(R.id.tv_bb_3t,		"bb_3t");
		setText_viewText(R.id.tv_bb_3c,		"bb_3c");
		
		//서브안내문구 (문의 완료 후 출력)
		setText_viewText(R.id.tv_inquiry_desc1,		"inquiry_summitted_1");
		setText_viewText(R.id.tv_inquiry_desc2,		"inquiry_summitted_2");
		setText_viewText(R.id.tv_inquiry_desc3,		"inquiry_summitted_3");
	}

	/* (non-Javadoc)
	 * @see com.eldetia.discover.ui.common.CmBaseActivity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setScreenId("Inquiry");
		super.onCreate(savedInstanceState);
		
		// Builds seven entries, "topic_item1" through "topic_item7", in list order, so dialog
		// position 0 is topic 1 and position 6 is topic 7.
		for (int i = 1;i < 8;i++) {
			topicList.add(getScreenStr("topic_item" + i));
		}
		// Pre-fills the reply field with the email stored in SpConfig.
		setText_TextView(R.id.et_enter_email, SpConfig.getInstance().readMem_email());	//저장된 이메일 입력.

		findViewById(R.id.tv_topic_item).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);

		topLayout = findViewById(R.id.top_layout);
		if (topLayout != null) {
			topLayout.setButtonClickListener(mTopClickListener);
		}
	}

	/* (non-Javadoc)
	 * @see com.eldetia.discover.ui.common.CmBaseActivity#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_email_inquiry;
	}

	private void showTopicDialog(DialogInterface.OnClickListener listener)
	{
		// The list dialog shows topicList in order with the shared cancel text and passes the
		// tapped index to listener.
		CmDialog.showListDialog(getContext(), topicList, getScreenJson().getCommonStr("cancel"), listener);
	}

	/**
	 * 필수값확인
	 */
	private boolean checkValidation()
	{
		// The email field is checked before the inquiry field, so when both are empty only the
		// email hint is toasted. Each toast reuses that field's hint text as its message.
		if (ComStr.isEmpty(ComStr.toStr(((EditText) findViewById(R.id.et_enter_email)).getText()))) {
			CmDialog.showToast(this, getScreenStr("enter_email"));
			return false;

		} 
		else if (ComStr.isEmpty(ComStr.toStr(((EditText) findViewById(R.id.et_inquiry_placeholder)).getText()))) {
			CmDialog.showToast(this, getScreenStr("inquiry_placeholder"));
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.tv_topic_item) {
			showTopicDialog((dialog, pos) -> {
				setText_TextView(R.id.tv_topic_item, topicList.get(pos));
				// Example: tapping the third entry gives pos 2, so the label shows
				// topicList.get(2) and category becomes 3.
				category = pos + 1;
				dialog.dismiss();
			});
		}
		else if (id == R.id.btn_send) {
			if (!checkValidation()) {
				return;
			}
			callApiRegist();
		}
	}

	protected OnTopClickListener mTopClickListener = new OnTopClickListener()
	{
		@Override
		public void onTopButtonClick(int btnIdx, View v)
		{
			switch (btnIdx)
			{
			// The back button closes the screen with RESULT_OK.
			case TopLayout.TYPE_BACK:
				finishActivity(RESULT_OK, null);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 문의 등록 API
	 */
	private void callApiRegist()
	{
		SmRetrofitMap map = new SmRetrofitMap(getContext());
		String	vEmail	= ComStr.toStr(((EditText) findViewById(R.id.et_enter_email)).getText());
		String	vInquiry	= ComStr.toStr(((EditText) findViewById(R.id.et_inquiry_placeholder)).getText());

		// code carries the language type from CommonData. category is whatever the topic dialog
		// last set, or 1 if no topic was picked.
		map.addParam("code", CommonData.getLangType());
		map.addParam("category", category);
		map.addParam("question", vInquiry);
		map.addParam("email", vEmail);

		RetrofitUtils.qnaInfo_add(map, new RetrofitCallbackListener<BaseResultVO>() {
			@Override
			public void onResponse(Response<BaseResultVO> response)
			{
				BaseResultVO result = response.body();
				// Only result code 5001 counts as success. A null body or any other code shows the
				// error with a callback that finishes the activity.
				if (result == null || result.getCode() != 5001) {		//정상아님
					showErrMessage(result, null, (vd, vw) -> finishActivity());	//finish
					return;
				}

				//성공 메세지 표시
				{
					//top
					findViewById(R.id.tv_desc).setVisibility(View.GONE);

					//contents
					findViewById(R.id.tv_topic_title).setVisibility(View.GONE);
					// Hides every input and the send button, so the form can't be submitted again,
					// then shows the success panel.
					findViewById(R.id.layout_topic_item).setVisibility(View.GONE);
					findViewById(R.id.tv_reply_email).setVisibility(View.GONE);
					findViewById(R.id.et_enter_email).setVisibility(View.GONE);
					findViewById(R.id.tv_your_inquiry).setVisibility(View.GONE);
					findViewById(R.id.et_inquiry_placeholder).setVisibility(View.GONE);
					findViewById(R.id.btn_send).setVisibility(View.GONE);

					findViewById(R.id.lay_send_success).setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(BaseResultVO result, Throwable t) {
				// Network or server failures take the same path as a bad result: an error message
				// whose callback calls finishActivity.
				showErrMessage(result, t, (vd, vw) -> finishActivity());
			}
		});
	}
}
