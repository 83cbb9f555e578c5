/*
 * Base for bottom-tab fragments. It inflates the subclass layout, wraps it in a centred,
 * clickable, full-size RelativeLayout, wires the top bar, and then calls onLayoutCreate followed
 * by showScreenText. Screen strings come from a ScreenJson chosen by setScreenId, so subclasses
 * must call it inside onLayoutCreate before any text helper or setTitle runs. onResume calls
 * showScreenText again when the screen text is flagged for redraw. The class also holds shared
 * error and sign-in dialogs, a my-pass flow (fetch the passes, drop used ones, then open the list
 * or the registration screen) and a logout call that resets stored user data.
 */
package com.eldetia.discover.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.zendelor.common.ComStr;
import com.zendelor.fragment.OnSFMFragmentListener;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitMap;
import com.eldetia.discover.network.SmRetrofitParam;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.activity.MyPassListActivity;
import com.eldetia.discover.ui.activity.MyPassRegistActivity;
import com.eldetia.discover.ui.activity.main.SignInActivity;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.listener.OnCallbackListener;
import com.eldetia.discover.ui.listener.OnTopClickListener;
import com.eldetia.discover.ui.vo.MyPassInfoList;
import com.eldetia.discover.ui.vo.common.ListParam;
import com.eldetia.discover.ui.vo.common.MyPassInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Subclasses supply the layout id and the create/destroy hooks, and may override showScreenText
 * and the top bar handlers.
 */
public abstract class CmBottomFragment extends Fragment{

    /**
     * Assigned in onCreateView; findViewById and all view helpers depend on it, so they work only
     * after inflation.
     */
    private View mContentView = null;
    private int mFragFormId = 0;
    private OnSFMFragmentListener mSfmListener = null;

    /**
     * Set from outside through setCmActivity and separate from getActivity(). registerReceiverEx
     * and the empty my-pass branch use this reference.
     */
    private CmBaseActivity mActivity = null;
    /**
     * Stays null until setScreenId runs. Every text and string helper dereferences it.
     */
    private ScreenJson screenJson = null;

    protected TopLayout topLayout;

    /**
     * Overwritten by each fragment's onCreateView, so it refers to whichever fragment's view was
     * created most recently. showMyPass depends on it.
     */
    public static CmBottomFragment s_instance = null;

    protected void redrawScreenCheck() {
        if (screenJson.isRedraw()) {
            // redraw의 경우 resume에서 처리함.
        }
    }

    protected ScreenJson getScreenJson() {
        return screenJson;
    }


    // 매개 변수로 주어진 레이아웃 리소스 아이디로 레이아웃을 만드는 추상 메소드.
    protected abstract int getLayoutId();
    // onCreateView()에서 호출.
    protected abstract void onLayoutCreate();
    // onDestroyView()에서 호출.
    protected abstract void onLayoutDestroy();

    // 각 클래스에서 오버라이딩 시킬...
    protected View onInflateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the view is added to a wrapper layout in onCreateView
        // instead of the container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * 매개 변수로 주어진 레이아웃 아이디로 ContentView를 생성한다.
     */
    /*
        1. 셋팅 - onCreateView 에서
        2. 구성 - onLayoutCreate
        3. 컨트롤 & data 셋 - onResume
        4. 동작
        (삭제)  - onLayoutDestroy
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cvLog("onCreateView() - Activity: " + getActivity());

        mContentView = onInflateView(inflater, container);

        s_instance = this;

        // The wrapper is clickable so it consumes touches that would otherwise fall through to
        // views underneath.
        RelativeLayout layout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        layout.setGravity(Gravity.CENTER);
        layout.setClickable(true);
        layout.addView(mContentView);
        // Looked up in the inflated content. Layouts without top_layout leave topLayout null, and
        // setTitle would then fail.
        topLayout = findViewById(R.id.top_layout);
        if( topLayout != null ){
            topLayout.setButtonClickListener(mTopClickListener);
        }


        // onLayoutCreate runs before showScreenText so the subclass can set the screen id and find
        // its views before text is applied.
        onLayoutCreate();

        showScreenText();

        // The wrapper is returned, not the inflated content view.
        return layout;
    }

    // 하위 레임먼트에서 text 셋팅을 재정의.
    protected void showScreenText() {
    }

    @Override
    public void onDestroyView() {
        // The subclass hook runs before the framework tears down the view.
        onLayoutDestroy();
        super.onDestroyView();
        cvLog("onDestroyView()");
    }

    @Override
    public void onResume() {
        super.onResume();

        // 재호출 및 언어 변경...
        if (screenJson != null && screenJson.isRedraw()) {
            showScreenText();
            screenJson.syncLangType();
        }
    }


    ///// for activity /////
    // gets
    /** (CmBottomFragment에서) 현재 올라와 있는 Activity 객체를 받아 온다. */
    public CmBaseActivity getCmActivity() {
        return mActivity;
    }

    // sets
    /** (CmBottomFragment에서) 현재 올라와 있는 Activity 객체를 설정한다. */
    public void setCmActivity(CmBaseActivity act) {
        mActivity = act;
    }


    ///// for text /////

    protected void setScreenId(String screenId) {
        screenJson = CommonData.getScreenJson(screenId);
    }

    /** 스크린 json 버전 */

    // topview
    protected void setTitle(String key, int type) {
        // Requires both a top_layout in the layout and a prior setScreenId.
        topLayout.setTitle(screenJson.getStr(key), type);
    }

    // textview
    protected void setText_viewText(int viewId, String key) {
        // The text helpers silently do nothing when the id is not in this layout, but they still
        // need screenJson to be set.
        TextView textView = findViewById(viewId);
        if (textView != null) {
            textView.setText(screenJson.getStr(key));
        }
    }

    /**
     * This overload looks the key up under the given api section.
     */
    protected void setText_viewText(int viewId, String api, String key) {
        TextView textView = findViewById(viewId);
        if (textView != null) {
            textView.setText(screenJson.getStr(api, key));
        }
    }

    // editbox
    protected void setText_editText(int viewId, String key) {
        EditText editText = findViewById(viewId);
        if (editText != null) {
            editText.setText(screenJson.getStr(key));
        }
    }

    protected void setHint_editText(int viewId, String key) {
        EditText editText = findViewById(viewId);
        if (editText != null) {
            editText.setHint(screenJson.getStr(key));
        }
    }

    // button
    protected void setText_button(int viewId, String key) {
        Button button = findViewById(viewId);
        if (button != null) {
            button.setText(screenJson.getStr(key));
        }
    }

    // appbutton
    protected void setText_appButton(int viewId, String key) {
        AppCompatButton button = findViewById(viewId);
        if (button != null) {
            button.setText(screenJson.getStr(key));
        }
    }



    // data
    protected String getStr(String key) {
        return screenJson.getStr(key);
    }

    protected String getStr(String api, String key) {
        return screenJson.getStr(api, key);
    }

    // for url
    protected String getUrl(String key) {
        // Same lookup as getStr; the url variants differ only in name.
        return screenJson.getStr(key);
    }

    protected String getUrl(String api, String key) {
        return screenJson.getStr(api, key);
    }

    // for common
    protected String getCmStr(String key) {
        return screenJson.getCommonStr(key);
    }



    /** Fragment에 속해 있는 View를 public으로 접근하도록... */
    public <T extends View> T findViewById(int id) {
        // T is inferred from the assignment; a view of another type throws ClassCastException at
        // the caller.
        return mContentView.findViewById(id);
    }

    public int getFragFormId() {
        return mFragFormId;
    }

    public void setFragFormId(int id) {
        mFragFormId = id;
    }

    public void setOnFragmentListener(OnSFMFragmentListener listener) {
        mSfmListener = listener;
    }

    private static final String TAG = CmBottomFragment.class.getSimpleName();
    private void cvLog(String msg) {
        // Logged at error level and prefixed with the concrete subclass name.
        Log.e(TAG, ">>>" + this.getClass().getSimpleName() + "::" + msg);
    }


    protected void registerReceiverEx(BroadcastReceiver receiver, IntentFilter filter) {
        if (getCmActivity() == null)        // 그럴일 있을까?
            return;

        // From Android O the flags overload is used with RECEIVER_EXPORTED, so the receiver can
        // get broadcasts from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getCmActivity().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        else
            getCmActivity().registerReceiver(receiver, filter);
    }

    protected void showErrMessage(BaseResultVO baseResultVO, Throwable tr) {
        // Skipped when the fragment is detached and has no context to show a dialog in.
        if (getContext() != null) {
            CmDialog.showErrMessage(getContext(), baseResultVO, tr, null);
        }
    }

    protected void showErrMessage(BaseResultVO baseResultVO, Throwable tr, DialogInterface.OnClickListener listener) {
        if (getContext() != null) {
            CmDialog.showErrMessage(getContext(), baseResultVO, tr, listener);
        }
    }

    protected void showErrLoginMessage(BaseResultVO baseResultVO, Throwable tr, DialogInterface.OnClickListener listener) {
        // 로그인이 되었었지만 로그인이 깨져서 온경우.
        String err_msg = baseResultVO != null ? baseResultVO.getMessage() : getString(R.string.err_server_api_fail);
        if (TextUtils.isEmpty(err_msg))
            err_msg = "Network failed." + (baseResultVO != null ? " code: " + baseResultVO.getCode() : "");

        // The buttons are labelled from the common strings "sign_in" and "cancel". The caller's
        // listener decides what each button does.
        CmDialog.showDialog(getContext(), null, err_msg, screenJson.getCommonStr("sign_in"), screenJson.getCommonStr("cancel"), listener);
    }

    protected void showLoginMessage(BaseResultVO baseResultVO) {
        // smpass jwt key 가 없거나 사용할 수 없는 시기. jwt key가 없는 경우이다. 이때는 로그인을 하거나 취소를 누르면 안에 들어가야 한다.
        String err_msg = baseResultVO != null ? baseResultVO.getMessage() : getString(R.string.err_server_api_fail);
        if (TextUtils.isEmpty(err_msg))
            err_msg = "Network failed." + (baseResultVO != null ? " code: " + baseResultVO.getCode() : "");

        // Unlike showErrLoginMessage, the button handling is fixed here: OK opens sign-in and any
        // other button logs out.
        CmDialog.showDialog(getContext(), null, err_msg, screenJson.getCommonStr("sign_in"), screenJson.getCommonStr("cancel"), (dialog, which) -> {
            if (which == R.id.btn_ok) {
                startActivity(new Intent(getContext(), SignInActivity.class));
            } else {
                // 로그인 실패.
                callApiLogout(getContext());
            }
        });
    }


    protected void finishActivity() {
        // getActivity() is null once the fragment is detached.
        getActivity().finish();
    }


    /**
     * Needs at least one fragment to have created its view, since it calls through s_instance.
     */
    public static void showMyPass() {
        s_instance.topMypass();
    }

    /**
     * Routes top bar buttons by type. Types other than search, my-pass and share do nothing.
     */
    protected OnTopClickListener mTopClickListener = new OnTopClickListener() {
        @Override
        public void onTopButtonClick(int type, View view) {
            // Any other type is ignored.
            switch(type) {
                case TopLayout.TYPE_SEARCH:
                    topSearch();
                    break;
                case TopLayout.TYPE_MYPASS:
                    topMypass();
                    break;
                case TopLayout.TYPE_SHARE:
                    topShare();
                    break;
            }
        }
    };

    protected void topSearch() {

    }

    protected void topMypass() {
        // Signed-in users get the my-pass fetch; everyone else is sent to sign-in.
        if (CommonData.isLogin()) {
            callApiDataList();
        } else {
            startActivity(new Intent(getContext(), SignInActivity.class));
        }
    }

    protected void topShare() {
        CmDialog.showToast(getContext(), "Share");
    }

    /** mypass */

    /**
     * my pass list
     */
    private void callApiDataList() {
        RetrofitUtils.myPass_list(new SmRetrofitParam<>(getContext(), ListParam.createMypass()), new RetrofitCallbackListener<MyPassInfoList.Data>() {
            @Override
            public void onResponse(Response<MyPassInfoList.Data> response) {
                MyPassInfoList.Data data = response.body();
                // An auth error shows the sign-in/logout prompt without closing the screen. Other
                // errors close the host activity after the dialog.
                if (data == null || data.isRetError()) {
                    if (data != null && data.isAuthError()) {
                        showLoginMessage(data);
                    } else {
                        showErrMessage(data, null, (dialog, which) -> finishActivity());
                    }
                    return;
                }

                MyPassInfoList list = data.getData();
                if (list == null) {
                    // A missing payload shows a dialog but leaves the screen open, unlike the
                    // product list in BuyPassFragment.
                    CmDialog.showDialog(getContext(), R.string.err_response_fail);
                    return;
                }

                List<MyPassInfo> dataList = makeMyPassList(list.getContent());

                // A non-empty list opens the pass list and stores true. An empty or null result
                // opens registration through the CmBaseActivity and stores false.
                if( dataList != null && dataList.size()>0 ){
                    MyPassListActivity.startActivity(getActivity(), dataList);
                    SpConfig.getInstance().writeActivity_mypass(true);
                }else{
                    getCmActivity().startActivityAfterLogin(getContext(), MyPassRegistActivity.class);
                    SpConfig.getInstance().writeActivity_mypass(false);
                }
            }

            @Override
            public void onFailure(BaseResultVO baseResultVO, Throwable tr) {
                // Transport failures only show a message and do not close the activity.
                showErrMessage(baseResultVO, tr);
            }
        });
    }

    // 사용한 입장권을 제거함.
    private List<MyPassInfo> makeMyPassList(List<MyPassInfo> list){
        // A null or empty input is returned as the same reference. Otherwise a new list without
        // used passes is built, e.g. 3 passes with 1 used yields 2.
        if( list!=null && list.size()>0 ){
            List<MyPassInfo> tmpList = new ArrayList<>();
            for(MyPassInfo info : list){
                if( !info.isUsedPass() ){
                    tmpList.add(info);
                }
            }
            return tmpList;
        }else{
            return list;
        }
    }

    /**
     * logout
     */
    protected void callApiLogout(Context context) {
        // Logs out without a completion callback.
        callApiLogout(null, context);
    }

    protected void callApiLogout(OnCallbackListener listener, Context context) {
        // login 값이 존재할때만 호출하면 된다.
        if( ComStr.isEmpty(CommonData.getJwtToken()) ){
            return;
        }


        RetrofitUtils.authLogout(new SmRetrofitMap(getContext()), new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO data = response.body();
                System.out.println(">>>>> authLogout() - " + response);
                // 성공/실패 상관없이 아래 값들은 초기화해준다..
                SpConfig.getInstance().initConfigData();
                CommonData.clearUserInfo();
                CommonData.ticketingApi(context);
                CommonData.clearTicketInfos();


                // The listener runs only after every stored value above has been reset.
                if( listener != null ){
                    listener.onCallback();
                }
            }

            @Override
            public void onFailure(BaseResultVO baseResultVO, Throwable tr) {
                // On a transport failure the stored user data is not reset and the listener is not
                // called.
                showErrMessage(baseResultVO, tr);
            }
        });
    }
}
