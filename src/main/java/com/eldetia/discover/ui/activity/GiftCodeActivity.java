/*
 * Shows a gift code generated for a QR and order uid pair, displayed one character per TextView,
 * with a countdown until the code expires. callApiMakeCode fetches the code and its valid date,
 * then startRemainTimer counts remain_sec down and calls callApiCheckGift on every fifth tick.
 * When the server reports code 5004, the screen opens GiveGiftDoneActivity and finishes. When the
 * countdown reaches zero or the check fails, initStatus stops the timer and turns the copy button
 * into a regenerate button. running_stat records which of these states the screen is in, and
 * onClick reads it.
 */
package com.eldetia.discover.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendelor.common.ActiveTimer;
import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.GiftInfoVO;
import com.eldetia.discover.ui.vo.common.GiftInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;
import com.eldetia.discover.utils.DispUtils;

import retrofit2.Response;

public class GiftCodeActivity extends CmBaseActivity implements View.OnClickListener {
    /**
     * qrUid and orderUid come from the starting intent and are kept so the code can be generated
     * again after it expires.
     */
    private String qrUid;
    private String orderUid;
    private TextView tv_code_1;
    private TextView tv_code_2;
    private TextView tv_code_3;
    private TextView tv_code_4;
    private TextView tv_code_5;
    private TextView tv_code_6;
    /**
     * Holds the gift from the last make-code response and stays null until that response arrives.
     * The copy and cancel actions return early while it is null, and the check call reads its uid.
     */
    private GiftInfo mVO = null;
    private ActiveTimer remainTimer = null;
    /**
     * -1 before any code is shown, 1 while the countdown runs, and 0 after expiry or a failed
     * check. The copy button copies only in state 1 and regenerates only in state 0.
     */
    private int running_stat = -1;
    /**
     * Defaults to 600 seconds, but callApiMakeCode overwrites it from the gift's valid date before
     * each timer start.
     */
    private long remain_sec = 10*60;

    @Override
    protected void showScreenText() {
        super.showScreenText();
        setTitle("title", TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_noti_code_gift, "noti_code_gift");
        setText_viewText(R.id.tv_noti_code_desc, "noti_code_desc");
        setText_viewText(R.id.btn_copy_code, "copy_code");
        setText_viewText(R.id.tv_bottom_title, "bottom_title");
        setText_viewText(R.id.tv_bottom_desc, "bottom_desc");
        setText_viewText(R.id.tv_time_remain, "time_remain");
        setText_viewText(R.id.btn_cancel_gift, "cancel_gift");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("GiveGift");
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        tv_code_1 = findViewById(R.id.tv_code_1);
        tv_code_2 = findViewById(R.id.tv_code_2);
        tv_code_3 = findViewById(R.id.tv_code_3);
        tv_code_4 = findViewById(R.id.tv_code_4);
        tv_code_5 = findViewById(R.id.tv_code_5);
        tv_code_6 = findViewById(R.id.tv_code_6);

        qrUid = getParamStr("QR_UID");
        orderUid = getParamStr("ORDER_UID");
        // If either id is missing, an alert closes the screen. The return that follows skips the
        // API call and leaves both buttons without listeners.
        if (ComStr.isEmpty(qrUid) || ComStr.isEmpty(orderUid)) {
            CmDialog.showAlert(getContext(), R.string.err_parameter_not_exist, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishActivity();
                }
            });
            return;
        }

        callApiMakeCode(qrUid, orderUid);

        findViewById(R.id.btn_copy_code).setOnClickListener(this);
        findViewById(R.id.btn_cancel_gift).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer update views or call the server after the
        // activity is destroyed.
        if(remainTimer != null) {
            remainTimer.stop();
            remainTimer = null;
        }
        super.onDestroy();
    }

    private void startRemainTimer() {
        // Any earlier timer is stopped first, so regenerating a code never leaves two timers
        // decrementing remain_sec.
        if(remainTimer != null) {
            remainTimer.stop();
            remainTimer = null;
        }
        remainTimer = new ActiveTimer();
        // These texts are reset because initStatus may have switched them to the expired wording
        // and the regenerate label.
        setText_viewText(R.id.tv_noti_code_gift, "noti_code_gift");
        setText_viewText(R.id.tv_noti_code_desc, "noti_code_desc");
        setText_viewText(R.id.btn_copy_code, "copy_code");
        // Shows the starting time at once, before the first tick changes it.
        setText_TextView(R.id.tv_remaining_time, DispUtils.remainingTime(remain_sec));
        running_stat = 1;
        remainTimer.start(() -> {
            remain_sec--;
            setText_TextView(R.id.tv_remaining_time, DispUtils.remainingTime(remain_sec));
            // check the gift status every 5 seconds
            if(remain_sec % 5 == 0) {
                callApiCheckGift();
            }
            // Tracing from 600: the tick that brings it to 595 calls the check, and so does the
            // tick that reaches 0, since 0 % 5 is 0, just before initStatus. If the valid date has
            // already passed, remain_sec is zero or below, and the first tick reaches initStatus.
            if(remain_sec <= 0) {
                initStatus();
            }
        });
    }

    /**
     * Puts the screen into the expired state. The timer is stopped and dropped and running_stat
     * becomes 0, so the next tap on btn_copy_code requests a new code.
     */
    private void initStatus() {
        setText_viewText(R.id.tv_noti_code_gift, "gift_exceed");
        setText_viewText(R.id.tv_noti_code_desc, "mogift_exceed_desc");
        setText_viewText(R.id.btn_copy_code, "regenerate_code");
        if(remainTimer != null) {
            remainTimer.stop();
            remainTimer = null;
        }
        running_stat = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_copy_code:
                if(running_stat == 1) {
                    if (mVO == null) {
                        return;
                    }
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(getScreenJson().getStr("gift_code"), mVO.getAuthNo());
                    clipboard.setPrimaryClip(clip);
                    CmDialog.showToast(getContext(), getScreenJson().getStr("copyToClipboard"));
                } else if(running_stat == 0) {
                    callApiMakeCode(qrUid, orderUid);
                }
                break;
            case R.id.btn_cancel_gift:
                callApiCancel();
                break;
        }
    }

    /**
     * Sends both uids to get a gift code. On success it stores mVO, computes remain_sec from the
     * valid date, writes the code characters, sends the "mpss_refresh" broadcast and restarts the
     * countdown. Errors close the screen once their dialog is dismissed.
     */
    private void callApiMakeCode(String qrUid, String orderUid) {
        SmRetrofitData param = new SmRetrofitData(getContext());
        param.add("qr_uid", qrUid);
        param.add("order_uid", orderUid);
        RetrofitUtils.giftMakeCode(param, new RetrofitCallbackListener<GiftInfoVO.Data>() {
            @Override
            public void onResponse(Response<GiftInfoVO.Data> response) {
                GiftInfoVO.Data respones_data = response.body();
                // RESULT_MSG: OK
                if (respones_data != null && !respones_data.isRetError()) {
                    mVO = respones_data.getData();
                    if (mVO == null) {
                        CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> finishActivity());
                        return;
                    }
                    // The valid date is converted from the server's time to local time, parsed,
                    // and turned into the seconds left from now.
                    String mydate = DispUtils.makeDbTimeToLocalTime(mVO.getValidDate());
                    remain_sec = DispUtils.remainingTimeSec(DispUtils.parseDateTime(mydate));

                    int i = 0;
                    TextView [] tvs = new TextView[] {tv_code_1, tv_code_2, tv_code_3, tv_code_4, tv_code_5, tv_code_6};
                    // Character i of the auth number is written into tvs[i], so the first
                    // character goes to tv_code_1, the second to tv_code_2, and so on.
                    for ( i = 0; i < mVO.getAuthNo().length(); i++ ) {
                        tvs[i].setText(ComStr.toStr(mVO.getAuthNo().charAt(i)));
                    }

                    sendBroadcast(new Intent("mpss_refresh"));

                    startRemainTimer();
                } else {
                    showErrMessage(respones_data,null, (dialog, which) -> finishActivity());
                }
            }

            @Override
            public void onFailure(BaseResultVO respones_data, Throwable t) {
                showErrMessage(respones_data, t, (dialog, which) -> finishActivity());
            }
        });
    }

    private void callApiCheckGift() {
        SmRetrofitData param = new SmRetrofitData();
        param.add("giftUid", mVO.getUid());
        RetrofitUtils.giftCheck(param, new RetrofitCallbackListener<GiftInfoVO.Data>() {
            @Override
            public void onResponse(Response<GiftInfoVO.Data> response) {
                GiftInfoVO.Data respones_data = response.body();
                // RESULT_MSG: OK
                if (respones_data != null && (!respones_data.isRetError() || respones_data.getCode() == 5001 || respones_data.getCode() == 5004)) {
                    GiftInfo data = respones_data.getData();
                    if (data != null) {
                        if(respones_data.getCode() == 5004) {
                            Intent newIntent = new Intent(GiftCodeActivity.this, GiveGiftDoneActivity.class);
                            // The gift returned by this check is passed to GiveGiftDoneActivity
                            // under "param_data". This screen then finishes with RESULT_OK.
                            newIntent.putExtra("param_data", data);
                            startActivity(newIntent);
                            finishActivity(Activity.RESULT_OK, null);
                        }
                    } else {
                        // Failures here do not close the screen. They call initStatus once their
                        // dialog is dismissed, stopping the countdown and offering regeneration.
                        CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> initStatus());
                    }
                } else {
                    showErrMessage(respones_data,null, (dialog, which) -> initStatus());
                }
            }

            @Override
            public void onFailure(BaseResultVO respones_data, Throwable t) {
                showErrMessage(respones_data, t, (dialog, which) -> initStatus());
            }
        });
    }

    private void callApiCancel() {
        // Cancelling does nothing until a code has been generated, because the request needs mVO's
        // uid.
        if (mVO == null) {
            return;
        }
        SmRetrofitData param = new SmRetrofitData(getContext());
        param.add("giftUid", mVO.getUid());
        RetrofitUtils.giftCancel(param, new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO respones_data = response.body();
                // RESULT_MSG: OK
                if (respones_data != null && !respones_data.isRetError()) {
                    // On success the "mpss_refresh" broadcast is sent and the screen finishes with
                    // RESULT_CANCELED. A failed cancel instead closes the screen through its error
                    // dialog.
                    sendBroadcast(new Intent("mpss_refresh"));
                    finishActivity(Activity.RESULT_CANCELED, null);
                } else {
                    showErrMessage(respones_data,null, (dialog, which) -> finishActivity());
                }
            }

            @Override
            public void onFailure(BaseResultVO respones_data, Throwable t) {
                showErrMessage(respones_data, t, (dialog, which) -> finishActivity());
            }
        });
    }
}
