/*
 * Abstract base for the app's screens: it inflates the subclass layout, wires the shared top bar
 * to overridable back, close and share hooks, and fills views with localized strings from a
 * ScreenJson chosen by setScreenId. Every launch that needs a result goes through one launcher
 * registered in onCreate and a single stored callback, and the login-gated launch helpers are
 * built on that. The other helpers show error and login dialogs, log out through the server and
 * clear local session data, and check, register and display an AREX code for a QR code, with a
 * consent dialog before registration.
 */
package com.eldetia.discover.ui.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.SmRetrofitMap;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.activity.EmailInquiryActivity;
import com.eldetia.discover.ui.activity.main.SignInActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.listener.OnArexCodeListener;
import com.eldetia.discover.ui.listener.OnCallbackListener;
import com.eldetia.discover.ui.listener.OnTopClickListener;
import com.eldetia.discover.ui.vo.MyArexVO;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import java.io.Serializable;

import retrofit2.Response;

public abstract class CmBaseActivity extends FragmentActivity {

    public static final int BOTTOM_IDX_HOME = 0;
    public static final int BOTTOM_IDX_MYPAGE = 4;
    public static final int BOTTOM_IDX_REGISTER = 2;
    public static final int BOTTOM_IDX_RESERVE = 3;
    public static final int BOTTOM_IDX_SEARCH = 1;
    public static final int BOTTOM_NONE = -1;

    /**
     * Intent extra keys; getUid reads PARAM_UID, and the getParam helpers read any of these from
     * the launching intent's extras.
     */
    public static final String PARAM_ACTIVITY_CLASS = "start_f_class";
    public static final String PARAM_ACTIVITY_INTENT = "start_f_intent";
    public static final String PARAM_ACTIVITY_REQDATA = "start_f_reqdata";

    public static final String PARAM_DATA = "param_data";;
    public static final String PARAM_UID = "uid";
    public static final String PARAM_ORDER_UID = "ORDER_UID";
    public static final String PARAM_QR_UID = "QR_UID";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_MENU = "menu";
    public static final String PARAM_MENU_SELIDX = "menu_selidx";
    public static final String PARAM_URL = "url";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_EMAIL = "email";

    protected static final int REQ_INIT_DATA = 9999;
    protected static final int REQ_ACTION_AGREE_TERM = 11;
    protected static final int REQ_ACTION_MAKE_CALL = 13;

    protected static final int REQ_SEARCH_AREA = 1001;
    protected static final int REQ_SEARCH_FILTER = 1002;
    protected static final int REQ_GALLERY_RESULT = 1003;

    //이미 로그인된 경우
    protected static final int RES_ALREADY_LOGIN = 200;

    private ScreenJson screenJson;

    protected TopLayout topLayout;

    /**
     * Location, storage and camera permissions; mPermissionImage below is the same set without the
     * two location permissions.
     */
    protected String[] mPermissionGroup = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    protected String[] mPermissionImage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};


    /** 상단 공통 버튼 클릭 리스너 */
    protected OnTopClickListener mTopClickListener = new OnTopClickListener() {
        // Maps each TopLayout button type to a hook a subclass can override; by default back and
        // close both finish the activity and share does nothing.
        @Override
        public void onTopButtonClick(int type, View v) {
            // Any other type is ignored.
            switch (type) {
                case TopLayout.TYPE_BACK:
                    topFinishActivty();
                    break;
                case TopLayout.TYPE_CLOSE:
                    topCloseActivty();
                    break;
                case TopLayout.TYPE_SHARE:
                    topShare();
                    break;
            }
        }
    };

    protected void changeScreenLangType() {
        this.screenJson.changeType();
    }

    protected ScreenJson getScreenJson() {
        return this.screenJson;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before top_layout is looked up; a layout without that id leaves
        // topLayout null, and setTitle then cannot be used.
        setContentView(getLayoutId());

        topLayout = findViewById(R.id.top_layout);
        if(topLayout != null) topLayout.setButtonClickListener(mTopClickListener);

        // 액티비티 런쳐 초기화
        mActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            // Registered in onCreate because the Activity Result API requires registration before
            // the activity is started; each result goes to whichever callback
            // startActivityForResult stored last, and is dropped if none was stored.
            @Override
            public void onActivityResult(ActivityResult result) {
                if (mResultCallback != null) {
                    mResultCallback.onActivityResult(result);
                }
            }
        });

        // Runs after the layout and top bar exist; texts resolve only if the subclass called
        // setScreenId before super.onCreate, otherwise getScreenStr and getCmStr give an empty
        // string.
        showScreenText();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero animation resources turn off the transition animation for the screen change in
        // progress.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-applies the screen texts only when a ScreenJson is set and it reports isRedraw;
        // syncLangType is called after the redraw.
        if(screenJson != null && screenJson.isRedraw()) {
            showScreenText();
            screenJson.syncLangType();
        }
    }

    /**
     * Layout resource that onCreate passes to setContentView.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /** 화면 문구 표시 */
    protected void showScreenText() {}

    /** 액티비티 종료 */
    protected void topFinishActivty() {
        finish();
    }

    /** 액티비티 닫기 */
    protected void topCloseActivty() {
        finish();
    }

    /** 액티비티 공유하기 */
    protected void topShare() {
    }

    /**
     * Opens EmailInquiryActivity and calls listener only when it returns RESULT_OK; a cancelled
     * inquiry calls nothing.
     */
    protected void topMakeInquiry(OnCallbackListener listener) {
        Intent intent = new Intent(CmBaseActivity.this, EmailInquiryActivity.class);
        startActivityForResult(intent, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if(result.getResultCode() == RESULT_OK && listener != null) listener.onCallback();
            }
        });
    }

    protected void setScreenId(String screenId) {
        // Selects the string table for this screen; setTitle and the setText_ and setHint_ helpers
        // read it without a null check, so this must run before them.
        screenJson = CommonData.getScreenJson(screenId);
    }

    protected void setTitle(String strId, int type) {
        // Requires both a top_layout view and a prior setScreenId call; the type argument is
        // handed to TopLayout unchanged.
        topLayout.setTitle(screenJson.getStr(strId), type);
    }

    protected void setTitle(String strId, int type, String prefix) {
        topLayout.setTitle(screenJson.getStr(strId), type, prefix);
    }

    protected void setText_viewText(int viewId, String strId) {
        TextView view = findViewById(viewId);
        // A view id missing from the layout is skipped silently; the same holds for the other
        // setText_ and setHint_ helpers.
        if(view != null) view.setText(screenJson.getStr(strId));
    }

    protected void setText_editText(int viewId, String strId) {
        EditText view = findViewById(viewId);
        if(view != null) view.setText(screenJson.getStr(strId));
    }

    protected void setHint_editText(int viewId, String strId) {
        EditText view = findViewById(viewId);
        if(view != null) view.setHint(screenJson.getStr(strId));
    }

    protected void setText_button(int viewId, String strId) {
        Button view = findViewById(viewId);
        if(view != null) view.setText(screenJson.getStr(strId));
    }

    protected void setText_appButton(int viewId, String strId) {
        AppCompatButton view = findViewById(viewId);
        if(view != null) view.setText(screenJson.getStr(strId));
    }

    protected String getScreenStr(String strId) {
        // Returns an empty string rather than null when no ScreenJson is set, so it can be called
        // before setScreenId.
        if(this.screenJson == null) return "";

        return this.screenJson.getStr(strId);
    }

    protected String getCmStr(String strId) {
        if(this.screenJson == null) return "";

        // Reads the common strings of the same ScreenJson, with the same empty-string fallback.
        return this.screenJson.getCommonStr(strId);
    }

    protected String getParamStr(String key) {
        // All getParam helpers read the launching intent's extras; with no extras they return
        // null, 0 or 0L, the same values Bundle gives for a missing key, so absence and a stored
        // zero cannot be told apart.
        Bundle args = this.getArguments();
        if (args == null) return null;

        return args.getString(key);
    }

    protected int getParamInt(String key) {
        Bundle args = this.getArguments();
        if (args == null) return 0;

        return args.getInt(key);
    }

    protected long getParamLong(String key) {
        Bundle args = this.getArguments();
        if (args == null) return 0L;

        return args.getLong(key);
    }

    protected <T extends Serializable> T getParamData(String key) {
        Bundle args = this.getArguments();
        if (args == null) return null;

        // Unchecked cast: the caller's target type decides T, so a stored value of another type
        // fails with ClassCastException where the result is assigned.
        return (T) args.getSerializable(key);
    }

    protected Bundle getArguments() {
        if (getIntent() == null) return null;

        return getIntent().getExtras();
    }

    protected long getUid() {
        // Bundle.getLong returns 0 when the uid extra was put as an int, so senders must store it
        // as a long.
        return getParamLong(PARAM_UID);
    }

    public void setText_TextView(int viewId, String strText) {
        TextView view = findViewById(viewId);
        if(view != null) view.setText(strText);
    }

    public void setText_TextView(int viewId, int strId) {
        TextView view = findViewById(viewId);
        // This overload treats strId as a string resource id, not as a number to print.
        if(view != null) view.setText(strId);
    }

    public void setColor_TextView(int viewId, int color) {
        TextView view = findViewById(viewId);
        if(view != null) view.setTextColor(color);
    }

    //-------------------------------------------------------------------
    // 액티비티 이동 관련
    //-------------------------------------------------------------------

    protected interface OnActionListener {
        void onAction(int action, Serializable obj);
    }

    protected OnActionListener mOnActionListener = null;
    /**
     * Created in onCreate; a launch attempted before onCreate would find it null.
     */
    private ActivityResultLauncher<Intent> mActivityLauncher = null;
    /**
     * Single slot: a new launch replaces the stored callback, so only the most recent launch's
     * callback receives a result.
     */
    private ActivityResultCallback<ActivityResult> mResultCallback = null;

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityForResult(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        // The callback is stored before launching so the result handler registered in onCreate can
        // find it.
        mResultCallback = callback;
        mActivityLauncher.launch(intent);
    }

    public void startActivity(Intent intent, OnCmActivityListener listener) {
        startActivityForResult(intent, result -> {
            // this is the launching CmBaseActivity, which the listener receives together with the
            // result code and data.
            if(listener != null) listener.onActivityListener(this, result.getResultCode(), result.getData());
        });
    }

    protected void closeActivity(int strId) {
        CmDialog.showToast(getContext(), getString(strId));
        finish();
    }

    protected void finishActivity() {
        finish();
    }

    protected void finishActivity(int nResult, Intent intent) {
        // setResult must come before finish so the caller's result callback receives nResult and
        // intent.
        setResult(nResult, intent);
        finish();
    }

    /** 로그인 후 페이지 호출 */
    public void startActivityAfterLogin(Context context, Class clazz) {
        startActivityAfterLogin(context, new Intent(context, clazz));
    }

    /** 로그인 후 페이지 호출 */
    public void startActivityAfterLogin(Context context, Intent nextIntent) {
        // Logged-in users go straight to nextIntent; otherwise SignInActivity is launched first
        // and nextIntent starts only if sign-in returns RESULT_OK, so a cancelled sign-in drops
        // the navigation.
        if(CommonData.isLogin()) {
            startActivity(nextIntent);

        } else {
            Intent loginIntent = new Intent(context, SignInActivity.class);
            startActivityForResult(loginIntent, result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    startActivity(nextIntent);
                }
            });
        }
    }

    /** 로그인 후 페이지 호출 */
    public void startActivityAfterLogin(Context context, Class clazz, OnCmActivityListener listener) {
        startActivityAfterLogin(context, new Intent(context, clazz), listener);
    }

    /** 로그인 후 페이지 호출 */
    public void startActivityAfterLogin(Context context, Intent nextIntent, OnCmActivityListener listener) {
        // Same flow as the overload above, but nextIntent is launched through
        // startActivity(Intent, listener), so its own result reaches the listener.
        if(CommonData.isLogin()) {
            startActivity(nextIntent, listener);

        } else {
            Intent loginIntent = new Intent(context, SignInActivity.class);
            startActivityForResult(loginIntent, result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    startActivity(nextIntent, listener);
                }
            });
        }
    }

    protected void showMessage(BaseResultVO resultVO) {
        CmDialog.showMessage(this, resultVO, null);
    }

    protected void showErrMessage(BaseResultVO resultVO, Throwable throwable) {
        CmDialog.showErrMessage(this, resultVO, throwable, null);
    }

    protected void showErrMessage(BaseResultVO resultVO, Throwable throwable, DialogInterface.OnClickListener listener) {
        CmDialog.showErrMessage(this, resultVO, throwable, listener);
    }

    protected void showErrLoginMessage(BaseResultVO resultVO, Throwable throwable, DialogInterface.OnClickListener listener) {
        // Message choice: a null resultVO uses err_server_api_fail; a resultVO with an empty
        // message gets the fixed text plus its code, e.g. code 500 appends " code: 500".
        String message = (resultVO != null) ? resultVO.getMessage() : getString(R.string.err_server_api_fail);
        if(TextUtils.isEmpty(message)) {
            message = "통신 오류가 발생하였습니다." + (resultVO != null ? " code: " + resultVO.getCode() : "");
        }

        // Button labels come from the common screen's table, not from this screen's ScreenJson.
        ScreenJson json = CommonData.getScreenJson("common");
        CmDialog.showDialog(this, null, message, json.getStr("sign_in"), json.getStr("cancel"), listener);
    }

    protected void showLoginMessage(BaseResultVO resultVO) {
        showLoginMessage(resultVO, false);
    }

    protected void showLoginMessage(BaseResultVO resultVO, boolean isFinish) {
        // Same message rules as showErrLoginMessage, with an English fallback text.
        String message = (resultVO != null) ? resultVO.getMessage() : getString(R.string.err_server_api_fail);
        if(TextUtils.isEmpty(message)) {
            message = "Network failed." + (resultVO != null ? " code: " + resultVO.getCode() : "");
        }
        // which is compared with R.id.btn_ok for the sign-in choice; any other value takes the
        // logout branch.
        CmDialog.showDialog(getContext(), null, message, screenJson.getCommonStr("sign_in"), screenJson.getCommonStr("cancel"), (dialog, which)  -> {
            if(which == R.id.btn_ok) { //login
                startActivity(new Intent(getContext(), SignInActivity.class), (activity, resultCode, data) -> {
                    if(resultCode == RESULT_OK) {
                        if (!isFinish) {
                            // After a successful sign-in on a screen that stays open, the same
                            // concrete class is started with FLAG_ACTIVITY_SINGLE_TOP, so if it is
                            // on top of the task the existing instance receives the intent instead
                            // of a new copy being created.
                            Intent upIntent = new Intent(getContext(), activity.getClass());
                            upIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(upIntent);
                        }
                    }
                });

                // With isFinish the screen closes right after launching sign-in, and the result
                // callback then starts nothing.
                if(isFinish) finishActivity();

            } else { //logout and close
                // callApiLogout does nothing when no JWT token is stored.
                callApiLogout(getContext());

                if(isFinish) finishActivity();
            }
        });
    }

    protected void showLoginMessage(String message) {
        BaseResultVO resultVO = new BaseResultVO();
        resultVO.setMessage(message);
        showLoginMessage(resultVO);
    }

    protected void registerReceiverEx(BroadcastReceiver receiver, IntentFilter filter) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passes RECEIVER_EXPORTED through the flags overload, which exists from API 26; older
            // versions use the overload without flags.
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    protected void callApiLogout(Context context) {
        callApiLogout(null, context);
    }

    protected void callApiLogout(OnCallbackListener listener, Context context) {
        String token = CommonData.getJwtToken();
        // Without a stored JWT token nothing is sent and no local data is cleared.
        if(ComStr.isEmpty(token)) return;

        RetrofitUtils.authLogout(new SmRetrofitMap(getContext()), new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO resultVO = response.body();
                System.out.println(">>>>> authLogout() - " + response);

                // Local session state is cleared in onResponse without inspecting the body, then
                // the listener runs, so it sees the logged-out state.
                SpConfig.getInstance().initConfigData();
                CommonData.clearUserInfo();
                CommonData.ticketingApi(context);
                CommonData.clearTicketInfos();
                if(listener != null) listener.onCallback();

                CmDialog.showToast(getContext(), "LOGOUT");
            }

            @Override
            public void onFailure(BaseResultVO resultVO, Throwable t) {
                // On failure the local session data stays as it is.
                showErrMessage(resultVO, t);
            }
        });

    }

    /**
     * Looks up the AREX code for qrCode: a code already issued (both aiuUid and arex_code
     * non-empty) goes straight to onArexCodeListener; otherwise the consent dialog is shown and
     * confirming it calls callApiArexRegister, which writes the result into the TextView nResId.
     */
    protected void callApiFindArex(String qrCode, int nResId, OnArexCodeListener onArexCodeListener) {

        SmRetrofitData requestVO = new SmRetrofitData(getContext());
        requestVO.addParam("qrCode", qrCode);

        RetrofitUtils.findQr_arex(requestVO, new RetrofitCallbackListener<MyArexVO.Data>() {
            @Override
            public void onResponse(Response<MyArexVO.Data> response) {
                MyArexVO.Data result = response.body();
                if (result == null || result.isRetError()) {
                    // An empty or error response shows the error with a no-op listener, so this
                    // screen stays open, while the missing-data and failure paths finish it.
                    showErrMessage(result, null, (dialogInterface, i) -> {});

                } else {
                    // AREX는 발행하지 않았다면 프로세스에서 처리하고, 이미 AREX를 발행한 경우 처리
                    MyArexVO arexVO = result.getData();
                    if(arexVO == null ) {
                        CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> finishActivity());

                    } else if (ComStr.isNotEmpty(arexVO.getAiuUid()) && ComStr.isNotEmpty(arexVO.getArex_code())) {
                        if(onArexCodeListener != null) onArexCodeListener.OnArexCodeListener(arexVO.getArex_code());

                    } else {
                        // Only the OK button of the consent dialog starts registration; cancel
                        // just closes the dialog.
                        showArexDialog(getContext(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                if(which == R.id.btn_ok) {
                                    callApiArexRegister(qrCode, nResId, onArexCodeListener);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(BaseResultVO resultVO, Throwable t) {
                showErrMessage(resultVO, t, (dialog, which) -> finishActivity());
            }
        });
    }

    /**
     * Registers a code for qrCode; on success it hands the code to onArexCodeListener and shows it
     * in nResId, and each error path finishes the activity once its dialog is answered.
     */
    public void callApiArexRegister(String qrCode, int nResId, OnArexCodeListener onArexCodeListener) {
        SmRetrofitData requestVO = new SmRetrofitData(getContext());

        requestVO.addParam("qrCode", qrCode);

        RetrofitUtils.use_arex(requestVO, new RetrofitCallbackListener<MyArexVO.Data>() {
            @Override
            public void onResponse(Response<MyArexVO.Data> response) {
                MyArexVO.Data result = response.body();
                if (result == null || result.isRetError()) {
                    showErrMessage(result, null, (dialog, which) -> finishActivity());

                } else {
                    MyArexVO arexVO = result.getData();
                    if(arexVO == null) {
                        CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> finishActivity());

                    } else {
                        if(onArexCodeListener != null) onArexCodeListener.OnArexCodeListener(arexVO.getArex_code());

                        // Shown as the common arex_result label, a colon and the code, e.g. code
                        // A7 gives "<label> : A7"; a missing nResId view is skipped.
                        setText_TextView(nResId, getScreenJson().getCommonStr("arex_result") + " : " + arexVO.getArex_code());
                    }
                }
            }

            @Override
            public void onFailure(BaseResultVO resultVO, Throwable t) {
                showErrMessage(resultVO, t, (dialog, which) -> finishActivity());
            }
        });
    }

    /**
     * Builds the AREX consent dialog: OK stays disabled and gray until the checkbox is checked, OK
     * dismisses and then calls listener with which set to R.id.btn_ok, and cancel only dismisses
     * without calling listener.
     */
    public Dialog showArexDialog(Context context, DialogInterface.OnClickListener listener) {
        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dlg.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.setContentView(R.layout.dialog_arex_register);

        // Cancelling with back is blocked only when a listener is given; touches outside never
        // cancel.
        if(listener != null) dlg.setCancelable(false);

        dlg.setCanceledOnTouchOutside(false);

        // Size is set after setContentView so the dialog spans the full width and wraps its
        // content height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_popup_title = dlg.findViewById(R.id.tv_popup_title);
        TextView tv_popup_ment1 = dlg.findViewById(R.id.tv_popup_ment1);
        TextView tv_popup_ment11 = dlg.findViewById(R.id.tv_popup_ment11);
        TextView tv_popup_ment2 = dlg.findViewById(R.id.tv_popup_ment2);

        CheckBox chk_popup_check = dlg.findViewById(R.id.chk_popup_check);
        RelativeLayout btn_ok = dlg.findViewById(R.id.btn_ok);
        RelativeLayout btn_cancel = dlg.findViewById(R.id.btn_cancel);

        TextView tv_ok = dlg.findViewById(R.id.tv_ok);
        TextView tv_cancel = dlg.findViewById(R.id.tv_cancel);


        // Dialog texts come from the IssueArexTicket screen's table, independent of this
        // activity's ScreenJson.
        ScreenJson json = CommonData.getScreenJson("IssueArexTicket");

        tv_popup_title.setText(json.getStr("popup_title"));
        tv_popup_ment1.setText(json.getStr("popup_ment1"));
        tv_popup_ment11.setText(json.getStr("popup_ment11"));
        tv_popup_ment2.setText(json.getStr("popup_ment2"));
        chk_popup_check.setText(json.getStr("popup_check"));

        tv_cancel.setText(json.getCommonStr("cancel"));
        tv_ok.setText(json.getStr("popup_issue"));

        btn_ok.setEnabled(false);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                if(listener != null) {
                    listener.onClick(dlg, R.id.btn_ok);
                }
            }
        });
        btn_ok.setBackgroundResource(R.color.dark_gray);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });

        chk_popup_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked == true) {
                    // The button is looked up again by id; it is the same btn_ok view captured
                    // above.
                    dlg.findViewById(R.id.btn_ok).setEnabled(true);
                    dlg.findViewById(R.id.btn_ok).setBackgroundResource(R.drawable.btns_positive_bottomright_x);

                } else {
                    dlg.findViewById(R.id.btn_ok).setEnabled(false);
                    dlg.findViewById(R.id.btn_ok).setBackgroundResource(R.color.dark_gray);
                }
            }
        });

        dlg.show();
        return dlg;
    }

    protected Context getContext() {
        // Returns the activity itself, so helpers and lambdas can pass a Context.
        return this;
    }
}
