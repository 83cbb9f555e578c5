/*
 * Registers a heritage pass from a typed code. onCreate requests the user's pass list in the
 * background and keeps only the unused passes in myPassList. The button sends the typed code to
 * the pass registration API with passType 2. After a successful registration and the user's
 * confirmation, the screen closes and sets two static values on MyPassRegistActivity: an updated
 * flag and whatever myPassList holds at that moment. The two requests do not wait for each other,
 * so registration can finish before the list arrives.
 */
package com.eldetia.discover.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.SmRetrofitParam;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.MyPassInfoList;
import com.eldetia.discover.ui.vo.common.ListParam;
import com.eldetia.discover.ui.vo.common.MyPassInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/***
 * 헤리티지 패스 권한 등록
 *
 */
public class HEPassRegisterActivity extends CmBaseActivity implements View.OnClickListener {
    /*--------------------------------------------------------------------------------------------*/
    // 화면에서 사용되는 자원 텍스트를 리소스로 부터 가져와 화면에 매칭 한다.
    @Override
    protected void showScreenText() {
        // The text keys are applied after the base setup, and the input's hint also comes from a
        // screen text key.
        super.showScreenText();
        setTitle("heritage_register_pass",TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_pass_desc,"heritage_pass_desc");
        setText_viewText(R.id.tv_mobile_pass_voucher,"heritage_pass_voucher");
        setHint_editText(R.id.edt_input_qrcode,"heritage_no_placeholder");
        setText_viewText(R.id.btn_qrcode_checker,"register_pass");
    }

    // 액티비티 레이아웃 정의
    @Override
    protected int getLayoutId() {
        return R.layout.activity_he_pass_register;
    }
    /*--------------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("MyPassRegist");
        super.onCreate(savedInstanceState);

        // The owned-pass list is requested as soon as the screen opens. Until the reply arrives,
        // or if it fails, myPassList stays null.
        edt_input_qrcode = findViewById(R.id.edt_input_qrcode);
        findViewById(R.id.btn_qrcode_checker).setOnClickListener(this);
        callApiMyPassDataList();
    }

    /*--------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_qrcode_checker) {
            String inputCode = edt_input_qrcode.getText().toString();
            if (ComStr.isEmpty(inputCode)) {
                // An empty code shows a dialog and sends nothing. A non-empty code is sent exactly
                // as typed, with no trimming in this method.
                CmDialog.showDialog(getContext(), getScreenStr("qrcode_no_placeholder"));
                return;
            }
            callApiData(inputCode);
        }
    }

    /***
     * 입력한 QR코드로 헤리티지 패스를 등록
     */
    private void callApiData(String inputCode) {
        // The code goes under "qrCode", and passType is fixed at 2 for this screen.
        SmRetrofitData srd = new SmRetrofitData(getContext());
        srd.addParam("qrCode", inputCode);
        srd.addParam("passType", 2);
        RetrofitUtils.passRegist(srd, new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO responseData = response.body();
                // A null body or an error flag shows the server message without a callback, so the
                // screen stays open for another try.
                if(responseData == null || responseData.isRetError()) {
                    // QR 등록 실패시 오류메시지 팝업
                    showErrMessage(responseData, null);
                    return;
                }

                // 등록완료, 팝업 선택시 페이지 닫기
                CmDialog.showAlert(getContext(), getScreenStr("regist_completed"), (dialog, which) -> {
                    finishActivity();
                    MyPassRegistActivity.finishedMyPassUpdated = true;
                    MyPassRegistActivity.s_myPassList = myPassList;
                    } );
            }

            @Override
            public void onFailure(BaseResultVO responeResult, Throwable t) {
                // QR등록 실패 (네트워크 오류 등), 오류 메시지 표시 후 페이지 닫기
                showErrMessage(responeResult, t, (dialog, which) -> finishActivity());
            }
        });
    }
    /*--------------------------------------------------------------------------------------------*/
    // 보유한 마이패스 목록을 가져옴
    private void callApiMyPassDataList() {
        // Any failure here is silent and leaves myPassList unchanged.
        RetrofitUtils.myPass_list(new SmRetrofitParam<>(getContext(), ListParam.createMypass()), new RetrofitCallbackListener<MyPassInfoList.Data>() {
            @Override
            public void onResponse(Response<MyPassInfoList.Data> response) {
                MyPassInfoList.Data responseData = response.body();
                // A null or error response returns without touching myPassList.
                if(responseData == null || responseData.isRetError()) {
                    return;
                }

                MyPassInfoList data = responseData.getData();
                if(data == null) {
                    return ;
                } else {
                    // 사용한 패스는 목록에서 제외
                    myPassList = makeMyPassList(data.getContent());
                }
            }

            @Override
            public void onFailure(BaseResultVO responeResult, Throwable t) {
            }
        });
    }

    /**
     * Returns null for a null input and the same list object for an empty one. Otherwise it
     * returns a new list of the passes whose isUsedPass() is false, and that list can be empty.
     * Example: three passes with one used give a new list of two.
     */
    private List<MyPassInfo> makeMyPassList(List<MyPassInfo> arr_data) {
        List<MyPassInfo> arrayList = null;

        if(arr_data != null && arr_data.size() > 0) {
            arrayList = new ArrayList<>();
            for (MyPassInfo passInfo : arr_data) {
                if(!passInfo.isUsedPass()) {
                    arrayList.add(passInfo);
                }
            }
        }
        return (arrayList != null ? arrayList : arr_data);
    }

/*--------------------------------------------------------------------------------------------*/

    private List<MyPassInfo>  myPassList = null;

    /**
     * Bound in onCreate and read in onClick each time the register button is pressed.
     */
    private EditText edt_input_qrcode;

/*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------------------------*/
}
