/*
 * Shows a gift that has just been received. onCreate reads a GiftInfo passed under "param_data",
 * which GiftRegisterActivity puts there after the code is accepted. It fills in the title, the
 * sender's name and email, and the converted validity time, then requests the pass run data so the
 * shared ticket info and the home screen are refreshed. Without the GiftInfo, an alert closes the
 * screen before any view is filled or any request is made.
 */
package com.eldetia.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.fragment.HomeFragment;
import com.eldetia.discover.ui.vo.MyPassRunVO;
import com.eldetia.discover.ui.vo.common.GiftInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;
import com.eldetia.discover.utils.DispUtils;

import retrofit2.Response;

/***
 * 선물 받기 완료
 *
 */
public class GiftReceivedActivity extends CmBaseActivity implements View.OnClickListener {
    /*--------------------------------------------------------------------------------------------*/
    // 화면에서 사용되는 자원 텍스트를 리소스로 부터 가져와 화면에 매칭 한다.
    @Override
    protected void showScreenText() {
        super.showScreenText();

        setTitle("title",TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_ttitle,"title");
        setText_viewText(R.id.tv_desc1,"desc1");
        setText_viewText(R.id.tv_desc2,"desc2");
        setText_viewText(R.id.tv_sender,"sender");
        setText_viewText(R.id.tv_deadline,"deadline");
        ((Button)findViewById(R.id.btn_receive)).setText(getCmStr("ok"));
    }

    // 액티비티 레이아웃 정의
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_received;
    }
    /*--------------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen id is set before super.onCreate, so it is already in place while the base
        // class's onCreate runs.
        setScreenId("MyGiftRegistDone");
        super.onCreate(savedInstanceState);

        // A null result is the only case treated as an error here, and the alert's button closes
        // the screen.
        GiftInfo giftInfo = getParamData("param_data");
        if(giftInfo == null) {
            CmDialog.showAlert(getContext(), R.string.err_parameter_not_exist, (dialog, which) -> {
                finishActivity();
            });
            // Returning here leaves the views empty and skips both the button listener and the
            // pass-count request.
            return;
        }

        ((TextView)findViewById(R.id.tv_gift_name)).setText(giftInfo.getTitle());
        ((TextView)findViewById(R.id.tv_sender_name)).setText(giftInfo.getSender_name());
        ((TextView)findViewById(R.id.tv_sender_email)).setText(giftInfo.getSender_email());
        ((TextView)findViewById(R.id.tv_duration)).setText(DispUtils.makeDbTimeToLocalTime(giftInfo.getValidDate()));

        // The receive button is the only view given this listener, and only after the gift data is
        // known to be present.
        findViewById(R.id.btn_receive).setOnClickListener(this);
        // 패스 카운트를 호출하여 티켓 정보를 갱신한다.
        callRunPassCount((result) -> {
        });
    }

    /*--------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View v) {
        // The broadcast is sent before the screen finishes, so a receiver of "ginbox_refresh" can
        // reload the inbox while this screen closes.
        if (v.getId() == R.id.btn_receive) {
            //GiftInbox 다시 로딩
            sendBroadcast(new Intent("ginbox_refresh"));
            finishActivity();
        }
    }

    /*--------------------------------------------------------------------------------------------*/
    private void callRunPassCount(SplashActivity.ApiCallback apiCallback) {
        // Sends an empty request for the pass run data. The callback gets 200 when the run count
        // is above zero, 805 when it is zero or below, and 803 on a transport failure. It is not
        // called at all when the body is null, flagged as an error, or has no data. The caller in
        // onCreate ignores the code.
        RetrofitUtils.myPass_run(new SmRetrofitData(), new RetrofitCallbackListener<MyPassRunVO.Data>() {
            @Override
            public void onResponse(Response<MyPassRunVO.Data> response) {
                MyPassRunVO.Data responseData = response.body();
                if(responseData == null || responseData.isRetError()) {
                    return;
                }

                MyPassRunVO data = responseData.getData();
                if(data == null) {
                    return ;
                } else {
                    // The ticket list is stored through HomeFragment's context when one is set,
                    // otherwise through this activity's, and then the home screen is told to
                    // redraw its ticket info.
                    CommonData.setTicketInfos(data.getTicket(), HomeFragment.getHomeContext() == null ? getContext() : HomeFragment.getHomeContext());
                    HomeFragment.staticRefreshTicketInfos();

                    apiCallback.onResult((data.getRunCnt() > 0) ? 200 : 805);
                }
            }

            @Override
            public void onFailure(BaseResultVO responeResult, Throwable t) {
                apiCallback.onResult(803);
            }
        });
    }

/*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/

}
