/*
 * Signs a user in with either email and password or a Google account, then loads pass and survey
 * state. Both routes end in the same emailSignIn call, and a good reply stores the tokens and user
 * info, closes the screen with RESULT_OK, then chains callRunPassCount and goAppSurveyCheck. The
 * Google route starts in google_signIn, which launches the account picker through
 * mActResultLauncher, and handleSignInResult turns the picked account into callSignSnsData. The
 * Google client is built lazily and dropped on failure, so a later tap rebuilds it.
 */
package com.eldetia.discover.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.zendelor.common.ComLog;
import com.zendelor.common.ComStr;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.SmRetrofitMap;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.activity.SplashActivity;
import com.eldetia.discover.ui.activity.SurveyActivity;
import com.eldetia.discover.ui.activity.signup.FindIdActivity;
import com.eldetia.discover.ui.activity.signup.FindPasswordActivity;
import com.eldetia.discover.ui.activity.signup.SignUpActivity;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.fragment.HomeFragment;
import com.eldetia.discover.ui.vo.MyPassRunVO;
import com.eldetia.discover.ui.vo.ResultMapVO;
import com.eldetia.discover.ui.vo.SignInVO;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import retrofit2.Response;

public class SignInActivity extends CmBaseActivity implements View.OnClickListener  {

    /**
     * Result codes handed to SplashActivity.ApiCallback by callRunPassCount and callSurveyData;
     * goAppSurveyCheck treats only RES_OK as success.
     */
    private final int RES_OK                 = 200;   // 성공
    private final int RES_ERROR              = 801;   // 실패
    private final int ERR_DATA_FAIL          = 802;   // 데이터조회 실패
    private final int ERR_NET_FAILED         = 803;   // 네트워크연결 실패
    private final int ERR_NOT_FOUND          = 805;   // 구글서베이 실행 미발견

    private EditText et_enter_email;
    private EditText et_enter_password;

    @Override
    protected void showScreenText() {
        super.showScreenText();

        setTitle("title", TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_desc, "desc");
        setText_viewText(R.id.tv_sign_desc, "sign_desc");
        setHint_editText(R.id.et_enter_email, "enter_email");
        setHint_editText(R.id.et_enter_password, "enter_password");
        setText_button(R.id.btn_forgot_email, "forgot_email");
        setText_button(R.id.btn_forgot_password, "forgot_password");
        setText_button(R.id.btn_sign_up, "sign_up");
        setText_button(R.id.btn_sign_in, "sign_in");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As on the other screens, the id is set before super.onCreate runs.
        setScreenId("SignIn");   //화면 ID view
        super.onCreate(savedInstanceState);

        et_enter_email = findViewById(R.id.et_enter_email);
        et_enter_password = findViewById(R.id.et_enter_password);

        findViewById(R.id.btn_sign_in).setOnClickListener(this);
        findViewById(R.id.btn_signin_google).setOnClickListener(this);
        findViewById(R.id.btn_sign_up).setOnClickListener(this);
        findViewById(R.id.btn_forgot_email).setOnClickListener(this);
        findViewById(R.id.btn_forgot_password).setOnClickListener(this);
        findViewById(R.id.tv_sign_desc).setOnClickListener(this);

        // The Google client is prepared up front so the first Google tap can launch at once;
        // google_signIn rebuilds it if it was cleared.
        google_init();
    }

    /**
     * Checks only that both fields are non-empty, email first. At most one toast is shown, for the
     * first empty field, and the text format is not checked.
     */
    private boolean checkValidation() {
        if (ComStr.isEmpty(ComStr.toStr(et_enter_email.getText()))) {
            CmDialog.showToast(this, getScreenStr("enter_email"));
            return false;
        }
        if (ComStr.isEmpty(ComStr.toStr(et_enter_password.getText()))) {
            CmDialog.showToast(this, getScreenStr("enter_password"));
            return false;
        }

        return true;
    }

    /**
     * Last account returned by the picker; it is set before the SNS sign-in call and kept
     * afterwards.
     */
    private GoogleSignInAccount account;

    /**
     * Registered as a field initializer so registration happens before the activity starts, as
     * registerForActivityResult requires; a cancelled or non-OK result is ignored with no message.
     */
    private final ActivityResultLauncher<Intent> mActResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
                        handleSignInResult(task);
                    }
                }
            }
    );

    /**
     * Requests the email scope along with the default sign-in, since callSignSnsData sends the
     * account's email.
     */
    private void google_init() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);
    }

    /**
     * getResult throws ApiException when the picker returned no usable account. The user then gets
     * a toast, the status code is logged, and the client is signed out and cleared so the next
     * attempt starts fresh.
     */
    public void handleSignInResult(Task<GoogleSignInAccount> result) {
        try {
            account = result.getResult(ApiException.class);

            callSignSnsData(account.getId(), account.getEmail());

        }catch (ApiException e) {
            CmDialog.showToast(getContext(), "사용자 정보 요청에 실패하였습니다.");
            ComLog.e(">>>> signInResult:failed code=" + e.getStatusCode());
            google_signOut();
        }
    }
    /**
     * Null until google_init runs and again after google_signOut; google_signIn checks for that
     * before use.
     */
    private GoogleSignInClient mGoogleSignInClient;

    public void google_signIn() {
        if (mGoogleSignInClient == null) {
            google_init();
        }

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        mActResultLauncher.launch(signInIntent);
    }

    public void google_signOut() {
        if (mGoogleSignInClient != null) {
            // signOut is started but not awaited; the reference is cleared at once.
            mGoogleSignInClient.signOut();
            mGoogleSignInClient = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())   {
            case R.id.btn_sign_in:      //로그인 클릭
                if (checkValidation()) {
                    callSignInData();
                }
                break;

            case R.id.btn_signin_google: //구글 로그인 클릭
                google_signIn();
                break;

            case R.id.btn_sign_up:      //회원가입 클릭
                Intent signUpIntent = new Intent(this, SignUpActivity.class);
                startActivity(signUpIntent);
                break;

            case R.id.btn_forgot_email:      // 이메일 찾기 클릭
                Intent findIdIntent = new Intent(this, FindIdActivity.class);
                startActivity(findIdIntent);
                break;
            case R.id.btn_forgot_password: // 비밀번호 찾기 클릭
                Intent findPasswordIntent = new Intent(this, FindPasswordActivity.class);
                startActivity(findPasswordIntent);
                break;
        }

    }

    /**
     * Sends language, email, password and the cached FCM token to emailSignIn. On a good reply
     * with data, it saves login type 1 with the email and password, finishes with RESULT_OK, then
     * runs the pass check followed by the survey check. A good reply without data only logs and
     * leaves the screen open.
     */
    private void callSignInData()   {
        String loginId = ComStr.toStr(et_enter_email.getText());
        String loginPwd = ComStr.toStr(et_enter_password.getText());
        SmRetrofitMap map = new SmRetrofitMap(this);
        map.addParam("lang", CommonData.getLangType());
        map.addParam("email", loginId);
        map.addParam("password", loginPwd);
        map.addParam("fcm_token", CommonData.getFcmToken());

        RetrofitUtils.emailSignIn(map, new RetrofitCallbackListener<SignInVO.Data>() {
            @Override
            public void onResponse(Response<SignInVO.Data> response) {
                SignInVO.Data data = response.body();

                // A null body or a body flagged as an error goes to the error dialog, whose click
                // handler does nothing more.
                if (data != null && !data.isRetError()) {
                    SignInVO signinVo = data.getData();
                    if (signinVo == null) {
                        Log.i("login", "로그인에 실패했습니다");
                        return;
                    }

                    // Tokens go into CommonData before the user info is saved and before any
                    // follow-up request is made.
                    CommonData.setTokenInfo(signinVo);
                    SpConfig.getInstance().saveUserInfo(1, loginId, loginPwd, signinVo);
                    finishActivity(Activity.RESULT_OK, null);

                    //회원의 런투패스 수량체크
                    callRunPassCount(code -> {

                        HomeFragment.staticRefreshTicketInfos();

                        //App 서베이 확인
                        goAppSurveyCheck();
                    });

                } else {
                    showErrMessage(data, null, (dialog, which) -> {});
                }

            }

            @Override
            public void onFailure(BaseResultVO data, Throwable error) {
                showErrMessage(data, error);
            }
        });

    }

    /**
     * Google route of the same sign-in call: it sends loginType "2" with the account id as snsId
     * and the account email, and no lang parameter. The result is saved as login type 2 with the
     * email, and the account id goes in the slot that email sign-in uses for the password.
     */
    private void callSignSnsData(String userId, String email)   {
        SmRetrofitMap map = new SmRetrofitMap(this);
        map.addParam("loginType", "2");
        map.addParam("snsId", userId);
        map.addParam("email", email);
        map.addParam("fcm_token", CommonData.getFcmToken());

        RetrofitUtils.emailSignIn(map, new RetrofitCallbackListener<SignInVO.Data>() {
            @Override
            public void onResponse(Response<SignInVO.Data> response) {
                SignInVO.Data data = response.body();

                if (data != null && !data.isRetError()) {
                    SignInVO signinVo = data.getData();

                    if (signinVo == null) {
                        Log.i("login", "로그인에 실패했습니다");
                        return;
                    }

                    Log.i(">>> tokenType", signinVo.getTokenType());

                    CommonData.setTokenInfo(signinVo);
                    SpConfig.getInstance().saveUserInfo(2, email, userId, signinVo);
                    finishActivity(Activity.RESULT_OK, null);

                    //회원의 런투패스 수량체크
                    callRunPassCount(code -> {
                        HomeFragment.staticRefreshTicketInfos();

                        //App 서베이 확인
                        goAppSurveyCheck();
                    });

                } else {
                    showErrMessage(data, null, (dialog, which) -> {});
                }

            }

            @Override
            public void onFailure(BaseResultVO data, Throwable error) {
                showErrMessage(data, error);
            }
        });

    }


    /***
     * 런투패스 수량체크
     * @param callback
     */
    private void callRunPassCount(SplashActivity.ApiCallback callback) {
        // Reports RES_OK when runCnt is above zero and ERR_NOT_FOUND when it is zero or less, and
        // both cases store the ticket list first. A missing or error body, or missing data, gives
        // ERR_DATA_FAIL, and a network failure gives ERR_NET_FAILED. For example, runCnt 3 gives
        // 200 and runCnt 0 gives 805.
        RetrofitUtils.myPass_run(new SmRetrofitData(), new RetrofitCallbackListener<MyPassRunVO.Data>() {
            @Override
            public void onResponse(Response<MyPassRunVO.Data> response) {
                MyPassRunVO.Data resData = response.body();

                if (resData != null && !resData.isRetError()) {
                    MyPassRunVO pData = resData.getData();
                    if (pData == null) {
                        callback.onResult(ERR_DATA_FAIL);
                        return;
                    }

                    // Tickets are stored with the home screen's context when there is one,
                    // otherwise with this activity's.
                    CommonData.setTicketInfos(pData.getTicket(), HomeFragment.getHomeContext() == null ? getContext() : HomeFragment.getHomeContext());

                    if (pData.getRunCnt() > 0) {
                        callback.onResult(RES_OK);
                    }
                    else {
                        callback.onResult(ERR_NOT_FOUND);
                    }

                    return;
                }

                callback.onResult(ERR_DATA_FAIL);
            }

            @Override
            public void onFailure(BaseResultVO data, Throwable error) {
                callback.onResult(ERR_NET_FAILED);
            }
        });
    }

    /***
     * App 서베이 관련 체크
     */
    private void goAppSurveyCheck() {
        // Only RES_OK saves the survey flag as true and opens SurveyActivity; every other code
        // saves it as false, so the stored flag matches the latest completed check.
        callSurveyData(code -> {
            if (code == RES_OK)   {
                //구글 서베이 실행 이력 저장
                SpConfig.getInstance().writeActivity_survey(true);

                startActivity(new Intent(this, SurveyActivity.class));
            }

            else {
                //구글 서베이 실행 이력 삭제
                SpConfig.getInstance().writeActivity_survey(false);
            }
        });
    }

    /**
     * Sends the cached FCM token to isGSurvey and maps the reply to RES_OK only when isGSurvey
     * equals 1. A null or error body, missing data, any other value or a network failure all yield
     * ERR_NOT_FOUND, so a failed check reads the same as no survey.
     */
    private void callSurveyData(SplashActivity.ApiCallback callback)   {
        SmRetrofitData map = new SmRetrofitData();
        map.addParam("fcm_token", CommonData.getFcmToken());

        RetrofitUtils.isGSurvey(map, new RetrofitCallbackListener<ResultMapVO.Data>() {
            @Override
            public void onResponse(Response<ResultMapVO.Data> response) {
                ResultMapVO.Data pData = response.body();

                if (pData == null || pData.isRetError()) {
                    callback.onResult(ERR_NOT_FOUND);
                    return;
                }

                ResultMapVO data = pData.getData();
                if (data == null) {
                    callback.onResult(ERR_NOT_FOUND);
                    return;
                }

                // For example, isGSurvey 1 gives 200 and 0 gives 805.
                int isGSurvey = data.getInt("isGSurvey");

                callback.onResult(isGSurvey == 1 ? RES_OK : ERR_NOT_FOUND);
            }

            @Override
            public void onFailure(BaseResultVO data, Throwable error) {
                callback.onResult(ERR_NOT_FOUND);
            }
        });
    }
}
