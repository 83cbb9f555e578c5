/*
 * Entry screen for sign-up that offers email sign-up or Google sign-in, plus footer links to terms
 * pages. The email button opens SignUpEmailActivity directly. The Google button sends the Google
 * sign-in intent through mActResultLauncher, and a returned account is passed to
 * SignUpEmailActivity with type, uid and email extras. Either way, a RESULT_OK from
 * SignUpEmailActivity finishes this screen. The footer buttons read their titles and links from
 * the shared footer screen JSON and open them in WebviewDefActivity.
 */
package com.eldetia.discover.ui.activity.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;

import com.zendelor.common.ComLog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.ui.activity.webview.WebviewDefActivity;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.ui.widget.TopLayout;

public class SignUpActivity extends CmBaseActivity implements View.OnClickListener {
    /**
     * Created in google_init and set back to null by google_signOut; google_signIn rebuilds it
     * whenever it is null.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Holds the account from the most recent successful sign-in.
     */
    private GoogleSignInAccount account;

    private AppCompatButton btn_terms_of_use, btn_privacy_policy, btn_terms_of_location_info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void showScreenText() {
        setTitle("title", TopLayout.TYPE_BACK);
        super.showScreenText();
        setText_viewText(R.id.tv_desc1, "desc1");
        setText_viewText(R.id.tv_desc2, "desc2");
        setText_appButton(R.id.btn_signup_email, "signup_email");
        setText_appButton(R.id.btn_signup_google, "signup_google");

        // Footer labels come from the shared footer screen JSON, not from this screen's own
        // strings.
        ScreenJson footerJson = CommonData.getScreenJson("footer");
        TextView btn = findViewById(R.id.btn_terms_of_use);
        btn.setText(footerJson.getStr("terms_of_use"));
        btn = findViewById(R.id.btn_privacy_policy);
        btn.setText(footerJson.getStr("privacy_policy"));
        btn = findViewById(R.id.btn_terms_of_location_info);
        btn.setText(footerJson.getStr("terms_of_location_info"));
    }

    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as
     * AndroidX requires of registerForActivityResult. Any result other than RESULT_OK, such as a
     * cancelled sign-in, is ignored.
     */
    private ActivityResultLauncher<Intent> mActResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if(result.getResultCode() == Activity.RESULT_OK){
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
                handleSignInResult(task);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("SignUp");
        super.onCreate(savedInstanceState);

        btn_terms_of_use = findViewById(R.id.btn_terms_of_use);
        btn_privacy_policy = findViewById(R.id.btn_privacy_policy);
        btn_terms_of_location_info = findViewById(R.id.btn_terms_of_location_info);
        // Each footer button gets a fixed English label, underlined across its full length.
        setUnderlineText(btn_privacy_policy, "Private Policy");
        setUnderlineText(btn_terms_of_use, "Terms of Use");
        setUnderlineText(btn_terms_of_location_info, "Terms of Location Info. Services");

        btn_privacy_policy.setOnClickListener(this);
        btn_terms_of_use.setOnClickListener(this);
        btn_terms_of_location_info.setOnClickListener(this);

        findViewById(R.id.btn_signup_email).setOnClickListener(this);
        findViewById(R.id.btn_signup_google).setOnClickListener(this);

        google_init();
    }

    private void setUnderlineText(Button btn, String str){
        SpannableString content = new SpannableString(str);
        // The span runs from index 0 to str.length(), so the whole label is underlined; an empty
        // string gives an empty span.
        content.setSpan(new UnderlineSpan(), 0, str.length(), 0);
        btn.setText(content);
    }

    private void linkToUrl(String title,String url){
        // The title and URL reach WebviewDefActivity as the "title" and "url" extras.
        Intent intent = new Intent(getContext(), WebviewDefActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);

        startActivity(intent);
    }

    private void google_init(){
        //google login init
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // The options ask for the default sign-in plus the email address, which handleSignInResult
        // forwards as the email extra.
        mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);
    }

    public void handleSignInResult(Task<GoogleSignInAccount> completedTask){
        try{
            // getResult throws ApiException when sign-in failed, so the lines below run only with
            // a real account.
            account = completedTask.getResult(ApiException.class);
            //로그인 성공
            Intent intent = new Intent(this, SignUpEmailActivity.class);
            intent.putExtra("type", "google");
            intent.putExtra("uid", account.getId());
            intent.putExtra("email", account.getEmail());
            // SignUpEmailActivity receives type google with the account id and email; if it
            // returns RESULT_OK this screen closes as well.
            startActivityForResult(intent, (rst)->{
                if(rst.getResultCode() == Activity.RESULT_OK){
                    finishActivity();
                }
            });
        }catch(ApiException e){
            CmDialog.showToast(getContext(),"사용자 정보 요청에 실패하였습니다.");
            //로그인 실패
            ComLog.e(">>>> signInResult:failed code=" + e.getStatusCode());
            e.printStackTrace();
            // Signing out also sets the client to null, so the next google_signIn builds a new one
            // through google_init.
            google_signOut();
        }
    }

    public void google_signIn(){
        // An earlier failure may have cleared the client through google_signOut, so it is rebuilt
        // on demand.
        if(mGoogleSignInClient == null){
            google_init();
        }
        Intent signInIntent = mGoogleSignInClient.getSignInIntent(); //화면 나타남
        mActResultLauncher.launch(signInIntent);
    }

    public void google_signOut(){
        if(mGoogleSignInClient!=null){
            mGoogleSignInClient.signOut();
            mGoogleSignInClient = null;
        }
    }

    @Override
    public void onClick(View v) {
        ScreenJson footerJson;
        switch(v.getId()){
            case R.id.btn_signup_email:
                Intent intent = new Intent(this, SignUpEmailActivity.class);
                // Email sign-up starts with no extras; a RESULT_OK from SignUpEmailActivity closes
                // this screen.
                startActivityForResult(intent, (rst)->{
                    if(rst.getResultCode() == Activity.RESULT_OK){
                        finishActivity();
                    }
                });
                break;
            case R.id.btn_signup_google:
                google_signIn();
                break;

            case R.id.btn_privacy_policy:
                // The footer JSON is read again on each tap, and each link pairs a title key with
                // the same key plus _link.
                footerJson = CommonData.getScreenJson("footer");
                linkToUrl(footerJson.getStr("privacy_policy"),footerJson.getStr("privacy_policy_link"));
                break;
            case R.id.btn_terms_of_use:
                footerJson = CommonData.getScreenJson("footer");
                linkToUrl(footerJson.getStr("terms_of_use"), footerJson.getStr("terms_of_use_link"));
                break;
            case R.id.btn_terms_of_location_info:
                footerJson = CommonData.getScreenJson("footer");
                linkToUrl(footerJson.getStr("terms_of_location_info"), footerJson.getStr("terms_of_location_info_link"));
                break;

        }
    }

}
