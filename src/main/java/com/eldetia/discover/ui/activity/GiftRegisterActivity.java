/*
 * Collects a gift code split over six EditTexts and redeems it with the server. Each of the first
 * five fields has a watcher that moves focus to the next field once it holds text. The sixth
 * field's watcher submits as soon as all six are filled, and the receive button submits the same
 * joined code. On success the returned GiftInfo goes to GiftReceivedActivity under "param_data"
 * and this screen closes. A login error offers sign-in or logout, and any other rejection clears
 * all six fields and refocuses the first.
 */
package com.eldetia.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.activity.main.SignInActivity;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.GiftInfoVO;
import com.eldetia.discover.ui.vo.common.GiftInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import retrofit2.Response;

/***
 * 선물 받기 권한 코드 입력
 */
public class GiftRegisterActivity extends CmBaseActivity implements View.OnClickListener {
    /*--------------------------------------------------------------------------------------------*/
    // 화면에서 사용되는 자원 텍스트를 리소스로 부터 가져와 화면에 매칭 한다.
    @Override
    protected void showScreenText() {
        super.showScreenText();

        setTitle("title",TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_desc1,"desc1");
        setText_viewText(R.id.tv_desc2,"desc2");
        setText_viewText(R.id.btn_receive,"receive");
    }

    // 액티비티 레이아웃 정의
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_register;
    }
    /*--------------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("MyGiftRegist");
        super.onCreate(savedInstanceState);

        // ADJUST_PAN makes the window pan instead of resizing when the keyboard opens, which keeps
        // the focused code field visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The six fields must be bound here before the watchers and the delayed focus task below
        // use them.
        et_code_1 = findViewById(R.id.et_code_1);
        et_code_2 = findViewById(R.id.et_code_2);
        et_code_3 = findViewById(R.id.et_code_3);
        et_code_4 = findViewById(R.id.et_code_4);
        et_code_5 = findViewById(R.id.et_code_5);
        et_code_6 = findViewById(R.id.et_code_6);

        // Each call links a field to the next one; et_code_6 has no forward link and gets its own
        // submitting watcher below.
        addWatcher(et_code_1, et_code_2);
        addWatcher(et_code_2, et_code_3);
        addWatcher(et_code_3, et_code_4);
        addWatcher(et_code_4, et_code_5);
        addWatcher(et_code_5, et_code_6);
        // The focus request and keyboard show run 300 ms later on the main thread. With
        // SHOW_IMPLICIT the system may decline to show the keyboard.
        new Handler().postDelayed(new Runnable(){ // 0.3초 후 실행
            @Override
            public void run(){
                et_code_1.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_code_1, InputMethodManager.SHOW_IMPLICIT); //키보드보이기
            }
        }, 300);

        et_code_6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus leaves the last field after every change to it, including when it is
                // emptied.
                et_code_6.clearFocus();
                // Nothing is sent until all six fields are non-empty, so typing into field 6 while
                // another field is blank does nothing.
                if(checkInputValue() == false) {
                    return;
                }
                // The six parts are joined with no separator; for example A, 7, K, 2, Q, 9 becomes
                // "A7K2Q9".
                callApiReceiveGift(String.format("%s%s%s%s%s%s",
                        ComStr.toStr(et_code_1.getText()), ComStr.toStr(et_code_2.getText()), ComStr.toStr(et_code_3.getText()),
                        ComStr.toStr(et_code_4.getText()), ComStr.toStr(et_code_5.getText()), ComStr.toStr(et_code_6.getText())
                ));
            }
        });
        findViewById(R.id.btn_receive).setOnClickListener(this);
    }

    /*--------------------------------------------------------------------------------------------*/
    private boolean checkInputValue() {
        // Returns true only when every field has text. The && chain stops at the first empty
        // field.
        return
                (ComStr.isEmpty(ComStr.toStr(et_code_1.getText())) == false) &&
                (ComStr.isEmpty(ComStr.toStr(et_code_2.getText())) == false) &&
                (ComStr.isEmpty(ComStr.toStr(et_code_3.getText())) == false) &&
                (ComStr.isEmpty(ComStr.toStr(et_code_4.getText())) == false) &&
                (ComStr.isEmpty(ComStr.toStr(et_code_5.getText())) == false) &&
                (ComStr.isEmpty(ComStr.toStr(et_code_6.getText())) == false);
    }

    /**
     * After each change, focus moves to edtTextV2 if edtTextV1 holds text, or stays on edtTextV1
     * if it was emptied, so deleting a character does not jump forward.
     */
    private void addWatcher(EditText edtTextV1, EditText edtTextV2) {
        edtTextV1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                String textv1 = ComStr.toStr(edtTextV1.getText());
                if(ComStr.isEmpty(textv1)) {
                    edtTextV1.requestFocus();
                    return;
                }
                edtTextV2.requestFocus();
            }
        });
    }

    /*--------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_receive) {
            // The button path applies the same all-filled check as the sixth field's watcher and
            // builds the same code string.
            if(checkInputValue() == false) {
                return;
            }
            callApiReceiveGift(String.format("%s%s%s%s%s%s",
                    ComStr.toStr(et_code_1.getText()), ComStr.toStr(et_code_2.getText()), ComStr.toStr(et_code_3.getText()),
                    ComStr.toStr(et_code_4.getText()), ComStr.toStr(et_code_5.getText()), ComStr.toStr(et_code_6.getText())
                    ));
        }
    }

    /*--------------------------------------------------------------------------------------------*/
    private void callApiReceiveGift(String inputcode) {

        // The joined code is sent under the "authNo" key.
        SmRetrofitData srd = new SmRetrofitData(getContext());
        srd.add("authNo",inputcode);
        RetrofitUtils.giftReceive(srd, new RetrofitCallbackListener<GiftInfoVO.Data>() {
            @Override
            public void onResponse(Response<GiftInfoVO.Data> response) {
                GiftInfoVO.Data responseData = response.body();
                // A null body and an error body share this branch. Only a non-null body that
                // reports an auth error takes the login path.
                if(responseData == null || responseData.isRetError()) {
                    if(responseData != null && responseData.isAuthError()) {
                        // 로그인 오류: 로그인 화면으로 이동하거나 로그아웃 후 화면 닫기
                        showErrLoginMessage(responseData, null, (dialog, which) -> {
                            // The OK button opens sign-in and leaves this screen open. Any other
                            // button starts logout and passes finishActivity as its completion
                            // callback.
                            if(which == R.id.btn_ok) {
                                startActivity(new Intent(getContext(), SignInActivity.class));
                            } else {
                                callApiLogout(() -> finishActivity(), getContext());
                            }
                        });
                        return;
                    }
                    // 선물받기 코드 입력 오류 표시 (인증코드가 틀렸습니다.),(공백 x)
                    showErrMessage(responseData, null, (dialog, which) ->
                    {
                        // Clearing the fields fires their watchers. Fields 1 to 5 each take focus
                        // back as they empty, and field 6 drops focus and fails the filled check,
                        // so nothing is resubmitted. The delayed task below then moves focus to
                        // field 1.
                        et_code_1.setText("");
                        et_code_2.setText("");
                        et_code_3.setText("");
                        et_code_4.setText("");
                        et_code_5.setText("");
                        et_code_6.setText("");
                        new Handler().postDelayed(new Runnable(){ // 0.3초 후 실행
                            @Override
                            public void run(){
                                et_code_1.requestFocus();
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.showSoftInput(et_code_1, InputMethodManager.SHOW_IMPLICIT); //키보드보이기
                            }
                        }, 300);
                    } );
                    return;
                }

                // A successful response without gift data is shown as a response failure, and the
                // user stays on this screen.
                GiftInfo data = responseData.getData();

                if(data == null) {
                    CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> {
                    });
                    return;
                }
                // The GiftInfo is passed under "param_data", the key GiftReceivedActivity reads.
                // This screen then closes, so Back does not return to code entry.
                Intent intent = new Intent(GiftRegisterActivity.this, GiftReceivedActivity.class);
                intent.putExtra("param_data", data);
                startActivity(intent);
                finishActivity();
            }

            @Override
            public void onFailure(BaseResultVO responeResult, Throwable t) {
                // On a transport failure the fields keep their text and the screen stays open, so
                // the same code can be sent again with the button.
                showErrMessage(responeResult, t, (dialog, which)-> {});
            }
        });
    }

    /*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/

    private EditText et_code_1;
    private EditText et_code_2;
    private EditText et_code_3;
    private EditText et_code_4;
    private EditText et_code_5;
    private EditText et_code_6;

}
