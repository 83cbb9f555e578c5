/*
 * Lets a signed-in user choose the screen language and turn push alerts on or off. Language
 * buttons go through one click handler into setCheckLang, which shows the one matching marker and
 * hands a code from "1" to "5" to setLangType to store and relabel the screen. The alert checkbox
 * goes through callApiData instead, which may first fetch an FCM token and then posts the choice
 * to the server. Only an accepted reply reaches applyPushAlarm, which writes the preference and
 * sets the box. On start, the stored language and alert preference are read back into the markers
 * and the checkbox.
 */
package com.eldetia.discover.ui.activity.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitMap;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;
import com.eldetia.discover.utils.AppUtil;

import retrofit2.Response;

public class SettingActivity extends CmBaseActivity implements View.OnClickListener {


    /**
     * Selection markers, one per language button; after any setCheck call with a matching case,
     * exactly one of them is visible.
     */
    private ImageView iv_lang_kr;
    private ImageView iv_lang_en;
    private ImageView iv_lang_jp;
    private ImageView iv_lang_z1;
    private ImageView iv_lang_z2;
    /**
     * Mirrors the stored push preference; its checked state is what callApiData sends.
     */
    private CheckBox chk_noti_yn;

    /**
     * Base labels are set first, then this screen's own keys; the method runs again after a
     * language change to relabel everything.
     */
    @Override
    protected void showScreenText() {
        super.showScreenText();
        setTitle("title", TopLayout.TYPE_BACK);
        setText_viewText(R.id.tv_lang_title, "lang_title");
        setText_viewText(R.id.tv_noti_title, "noti_title");
        setText_viewText(R.id.tv_noti_comment, "noti_comment");
        setText_viewText(R.id.tv_noti_desc, "noti_desc");
        setText_viewText(R.id.tv_ver_title, "ver_title");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate so the id is already in place while the base setup runs.
        setScreenId("Setting");   //화면 ID view
        super.onCreate(savedInstanceState);

        // The version text is written once here and is not part of showScreenText, so a language
        // change does not redo it.
        setText_TextView(R.id.tv_app_version, "ver. " + AppUtil.getAppVersion(getContext()));

        iv_lang_kr = findViewById(R.id.iv_lang_kr);
        iv_lang_en = findViewById(R.id.iv_lang_en);
        iv_lang_jp = findViewById(R.id.iv_lang_jp);
        iv_lang_z1 = findViewById(R.id.iv_lang_z1);
        iv_lang_z2 = findViewById(R.id.iv_lang_z2);
        chk_noti_yn = findViewById(R.id.chk_noti_yn);
        findViewById(R.id.btn_lang_kr).setOnClickListener(this);
        findViewById(R.id.btn_lang_en).setOnClickListener(this);
        findViewById(R.id.btn_lang_jp).setOnClickListener(this);
        findViewById(R.id.btn_lang_z1).setOnClickListener(this);
        findViewById(R.id.btn_lang_z2).setOnClickListener(this);
        // The checkbox shares the activity's click handler, so alert changes arrive in onClick
        // rather than in a checked-change listener.
        chk_noti_yn.setOnClickListener(this);

        // Markers are drawn from the current language code; a code outside "1" to "5" leaves them
        // as the layout defines them.
        setCheckByLangType(CommonData.getLangType());

        // Shows the last saved preference, not a server value; the box changes again only after a
        // successful update.
        chk_noti_yn.setChecked(SpConfig.getInstance().readPush_alarm());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_lang_kr:
            case R.id.btn_lang_en:
            case R.id.btn_lang_jp:
            case R.id.btn_lang_z1:
            case R.id.btn_lang_z2:
                setCheckLang(v.getId());
                break;

            case R.id.chk_noti_yn:
                // A CheckBox toggles itself before its click listener runs, so isChecked() here is
                // the newly requested state, not the old one.
                callApiData(chk_noti_yn.isChecked());
                break;
        }

    }

    /**
     * The new code is set in memory and persisted before changeScreenLangType and showScreenText
     * run, so both of those calls run after it is stored.
     */
    private void setLangType(String langType) {
        CommonData.getInstance().setScreenLangType(langType);
        SpConfig.getInstance().writeLang_type(langType);
        changeScreenLangType();
        showScreenText();
    }

    /**
     * Maps a button id to its language code (kr to "1", en to "2", jp to "3", z1 to "4", z2 to
     * "5"), shows only that button's marker and applies the code; an unknown id does nothing. This
     * table must stay in step with setCheckByLangType.
     */
    private void setCheckLang(int resId)   {

        switch (resId) {
            case R.id.btn_lang_kr:
                iv_lang_kr.setVisibility(View.VISIBLE);
                iv_lang_en.setVisibility(View.INVISIBLE);
                iv_lang_jp.setVisibility(View.INVISIBLE);
                iv_lang_z1.setVisibility(View.INVISIBLE);
                iv_lang_z2.setVisibility(View.INVISIBLE);
                setLangType("1");
                break;

            case R.id.btn_lang_en:
                iv_lang_kr.setVisibility(View.INVISIBLE);
                iv_lang_en.setVisibility(View.VISIBLE);
                iv_lang_jp.setVisibility(View.INVISIBLE);
                iv_lang_z1.setVisibility(View.INVISIBLE);
                iv_lang_z2.setVisibility(View.INVISIBLE);
                setLangType("2");
                break;

            case R.id.btn_lang_jp:
                iv_lang_kr.setVisibility(View.INVISIBLE);
                iv_lang_en.setVisibility(View.INVISIBLE);
                iv_lang_jp.setVisibility(View.VISIBLE);
                iv_lang_z1.setVisibility(View.INVISIBLE);
                iv_lang_z2.setVisibility(View.INVISIBLE);
                setLangType("3");
                break;
            case R.id.btn_lang_z1:
                iv_lang_kr.setVisibility(View.INVISIBLE);
                iv_lang_en.setVisibility(View.INVISIBLE);
                iv_lang_jp.setVisibility(View.INVISIBLE);
                iv_lang_z1.setVisibility(View.VISIBLE);
                iv_lang_z2.setVisibility(View.INVISIBLE);
                setLangType("4");
                break;
            case R.id.btn_lang_z2:
                iv_lang_kr.setVisibility(View.INVISIBLE);
                iv_lang_en.setVisibility(View.INVISIBLE);
                iv_lang_jp.setVisibility(View.INVISIBLE);
                iv_lang_z1.setVisibility(View.INVISIBLE);
                iv_lang_z2.setVisibility(View.VISIBLE);
                setLangType("5");
                break;
        }
    }

    /**
     * Reverse of the setCheckLang mapping, used at start: it shows the marker for a stored code
     * without saving or relabeling anything.
     */
    private void setCheckByLangType(String langType) {

        switch (langType) {
            case "1":
                iv_lang_kr.setVisibility(View.VISIBLE);
                iv_lang_en.setVisibility(View.INVISIBLE);
                iv_lang_jp.setVisibility(View.INVISIBLE);
                iv_lang_z1.setVisibility(View.INVISIBLE);
                iv_lang_z2.setVisibility(View.INVISIBLE);
                break;

            case "2":
                iv_lang_kr.setVisibility(View.INVISIBLE);
                iv_lang_en.setVisibility(View.VISIBLE);
                iv_lang_jp.setVisibility(View.INVISIBLE);
                iv_lang_z1.setVisibility(View.INVISIBLE);
                iv_lang_z2.setVisibility(View.INVISIBLE);
                break;

            case "3":
                iv_lang_kr.setVisibility(View.INVISIBLE);
                iv_lang_en.setVisibility(View.INVISIBLE);
                iv_lang_jp.setVisibility(View.VISIBLE);
                iv_lang_z1.setVisibility(View.INVISIBLE);
                iv_lang_z2.setVisibility(View.INVISIBLE);
                break;
            case "4":
                iv_lang_kr.setVisibility(View.INVISIBLE);
                iv_lang_en.setVisibility(View.INVISIBLE);
                iv_lang_jp.setVisibility(View.INVISIBLE);
                iv_lang_z1.setVisibility(View.VISIBLE);
                iv_lang_z2.setVisibility(View.INVISIBLE);
                break;
            case "5":
                iv_lang_kr.setVisibility(View.INVISIBLE);
                iv_lang_en.setVisibility(View.INVISIBLE);
                iv_lang_jp.setVisibility(View.INVISIBLE);
                iv_lang_z1.setVisibility(View.INVISIBLE);
                iv_lang_z2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sends the user's push choice with the saved login id as email. For example, turning the box
     * on with no cached FCM token first fetches one, caches it and then posts it, while turning it
     * off posts an empty fcm_token straight away.
     */
    private void callApiData(final boolean isPushAlarm)   {
        SmRetrofitMap map = new SmRetrofitMap(getContext());
        map.addParam("email", SpConfig.getInstance().readLogin_id());

        //알림 권한 확인
        if (ContextCompat.checkSelfPermission(SettingActivity.this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            if (isPushAlarm) {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        // A token is fetched only when turning alerts on and none is cached; turning them off
        // never needs one.
        if (isPushAlarm && (CommonData.getFcmToken() == null || CommonData.getFcmToken().length() == 0)) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {

                // If the token fetch fails, the lambda returns before any request is built, so no
                // call is made and no message is shown.
                if (!task.isSuccessful()) {
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();
                CommonData.setFcmToken(token);

                // This branch is reached only with isPushAlarm true, so the freshly cached token
                // is what gets sent.
                map.addParam("fcm_token", isPushAlarm ? CommonData.getFcmToken() : "");
                RetrofitUtils.updatePushInfo(map, new RetrofitCallbackListener<BaseResultVO>() {
                    @Override
                    public void onResponse(Response<BaseResultVO> response) {
                        BaseResultVO data = response.body();

                        // Success needs a non-null body without an auth error and with code 1017
                        // or 1018; an auth error asks for sign-in again, and anything else,
                        // including an empty body, shows an error.
                        if (data != null && !data.isAuthError() &&
                                (data.getCode() == 1017 || data.getCode() == 1018)) {
                            applyPushAlarm(isPushAlarm, data);
                        } else if (data != null && data.isAuthError()) {
                            showLoginMessage(data, true);
                        } else {
                            showErrMessage(data, null);
                        }
                    }

                    @Override
                    public void onFailure(BaseResultVO data, Throwable error) {
                        showErrMessage(data, error);
                    }
                });
            });
        } else {
            // Here either alerts are being turned off and an empty token is sent, or a token is
            // already cached and is sent as is.
            map.addParam("fcm_token", isPushAlarm ? CommonData.getFcmToken() : "");
            RetrofitUtils.updatePushInfo(map, new RetrofitCallbackListener<BaseResultVO>() {
                @Override
                public void onResponse(Response<BaseResultVO> response) {
                    BaseResultVO data = response.body();

                    // Same three-way result check as in the token-fetch branch.
                    if (data != null && !data.isAuthError() &&
                            (data.getCode() == 1017 || data.getCode() == 1018)) {
                        applyPushAlarm(isPushAlarm, data);
                    } else if (data != null && data.isAuthError()) {
                        showLoginMessage(data, true);
                    } else {
                        showErrMessage(data, null);
                    }
                }

                @Override
                public void onFailure(BaseResultVO data, Throwable error) {
                    showErrMessage(data, error);
                }
            });
        }

    }

    /**
     * Called only after the server accepts the change: it sets the box to the requested state,
     * persists it and shows the server's message.
     */
    private void applyPushAlarm(boolean isPushAlarm, BaseResultVO data) {
        chk_noti_yn.setChecked(isPushAlarm);
        SpConfig.getInstance().writePush_alarm(isPushAlarm);
        showMessage(data);
    }
}
