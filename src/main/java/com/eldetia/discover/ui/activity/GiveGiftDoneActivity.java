/*
 * Confirms a sent gift. onCreate reads a GiftInfo passed under "param_data", shows the pass title
 * and the recipient's name and email, and requests the pass run data so the shared ticket info and
 * the home screen are refreshed. Without the GiftInfo, an alert closes the screen before any view
 * is filled or any request is made. The OK button broadcasts "mpss_refresh" and then closes the
 * screen.
 */
package com.eldetia.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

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

import retrofit2.Response;

/***
 * 선물 보내기 완료
 *
 */
public class GiveGiftDoneActivity extends CmBaseActivity implements View.OnClickListener {
    /*--------------------------------------------------------------------------------------------*/
    // 화면에서 사용되는 자원 텍스트를 리소스로 부터 가져와 화면에 매칭 한다.
    @Override
    protected void showScreenText() {
        setTitle("title",TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_gift_complete,"gift_complete");
        setText_viewText(R.id.tv_sent_friend,"sent_friend");
        setText_viewText(R.id.tv_receiver_title,"recipient");
        ((Button)findViewById(R.id.btn_ok)).setText(getCmStr("ok"));
    }

    // 액티비티 레이아웃 정의
    @Override
    protected int getLayoutId() {
        return R.layout.activity_give_gift_done;
    }
    /*--------------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This screen uses the same screen id, "GiveGift", as GiveGiftActivity. It is set before
        // super.onCreate, so the base onCreate already sees it.
        setScreenId("GiveGift");
        super.onCreate(savedInstanceState);

        GiftInfo giftInfo = getParamData("param_data");
        // Returning here skips the OK listener and the pass-count request, so the alert's button
        // is the only way out.
        if(giftInfo == null) {
            CmDialog.showAlert(getContext(), R.string.err_parameter_not_exist, (dialog, which) -> {
                finishActivity();
            });
            return;
        }
        // These calls write the gift's values directly with setText_TextView, while showScreenText
        // writes text looked up by key.
        setText_TextView(R.id.tv_pass_title, giftInfo.getTitle());
        setText_TextView(R.id.tv_receiver_name, giftInfo.getReceiverName());
        setText_TextView(R.id.tv_receiver_email, giftInfo.getReceiverEmail());

        findViewById(R.id.btn_ok).setOnClickListener(this);
        // 패스 카운트를 호출하여 티켓 정보를 갱신한다.
        callRunPassCount((result) -> {
        });
    }

    /*--------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // The broadcast is sent before the screen finishes, so a receiver of "mpss_refresh"
            // can reload its pass list while this screen closes.
            sendBroadcast(new Intent("mpss_refresh"));
            finishActivity();
        }
    }

    /*--------------------------------------------------------------------------------------------*/
    private void callRunPassCount(SplashActivity.ApiCallback apiCallback) {
        // Same request and result handling as in GiftReceivedActivity: 200 when the run count is
        // above zero, 805 otherwise, and 803 on a transport failure. No callback is made when the
        // body is null, flagged as an error, or has no data.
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
                    // HomeFragment's context is used when it is set, and this activity's context
                    // is the fallback for storing the ticket info.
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
