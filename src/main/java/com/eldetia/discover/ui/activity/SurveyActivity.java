/*
 * Shows the survey popup, with its texts taken from screen string keys. Each of the three buttons
 * posts a different dostatus code to setGSurvey. On success, the take-survey button also opens the
 * link_survey URL in a viewer, and then the screen closes. An error reply or a failed call shows a
 * message first, then closes the screen.
 */
package com.eldetia.discover.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zendelor.common.ComLog;
import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.vo.ResultMapVO;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import retrofit2.Response;

/**
 * <p>설문조사팝업 </p>
 */
public class SurveyActivity extends CmBaseActivity implements View.OnClickListener {

	@Override
	protected void showScreenText() {
		super.showScreenText();
		setTitle("survey_title", TopLayout.TYPE_CLOSE);
		setText_viewText(R.id.tv_survey_desc1, "survey_desc1");
		setText_viewText(R.id.tv_survey_desc2, "survey_desc2");
		setText_viewText(R.id.tv_give_away, "giveaway");
		setText_viewText(R.id.tv_give_away_desc, "giveaway_desc");
		setText_viewText(R.id.btn_take_survey, "take_survey");
		setText_viewText(R.id.btn_later, "later");
		setText_viewText(R.id.btn_not_interested, "not_interested");
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setScreenId("SurveyPopup");
		super.onCreate(savedInstanceState);
		findViewById(R.id.btn_take_survey).setOnClickListener(this);
		findViewById(R.id.btn_later).setOnClickListener(this);
		findViewById(R.id.btn_not_interested).setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		// A click on any other view sends nothing.
		int id = v.getId();
		if(id == R.id.btn_take_survey) {
			callApiActData(2);

		} else if(id == R.id.btn_later) {
			callApiActData(5);

		} else if(id == R.id.btn_not_interested) {
			callApiActData(9);
		}
	}



	//설문조사 액션 처리
	private void callApiActData(int doState) {
		//[PARAMS]
		//- doStatus: 2: 설문 조사 받기, 5:나중에, 9:관심없음
		SmRetrofitData data = new SmRetrofitData(getContext());
		data.add("dostatus", doState);

		RetrofitUtils.setGSurvey(data, new RetrofitCallbackListener<ResultMapVO.Data>() {
			@Override
			public void onResponse(Response<ResultMapVO.Data> response) {
				ResultMapVO.Data result = response.body();
				if(result != null && result.isRetError() == false) {
					ComLog.debug("====================================");
					ComLog.debug("- result code: " + result.getCode());
					ComLog.debug("====================================");
					// Only code 2 opens the link. If the link_survey string is empty, no viewer
					// opens, but the screen still closes.
					if(doState == 2) {
						String url = getScreenStr("link_survey");
						if(ComStr.isNotEmpty(url)) {
							Intent intent = new Intent(Intent.ACTION_VIEW );
							// Needed so the viewer can start as a new task.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
							intent.setData( Uri.parse(url));
							startActivity( intent );
						}
					}
					finishActivity();
				}else {
					// After an error, the screen closes when the message dialog is dismissed.
					showErrMessage(result, null, (dialog, which) -> finishActivity());
				}
			}

			@Override
			public void onFailure(BaseResultVO error, Throwable throwable) {
				showErrMessage(error, throwable, (dialog, which) -> finishActivity());
			}
		});
	}


	@Override
	protected int getLayoutId() {
		return (R.layout.activity_survey);
	}

}
