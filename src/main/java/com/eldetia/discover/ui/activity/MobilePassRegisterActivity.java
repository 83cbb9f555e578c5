/*
 * Registers a pass by a number typed in or scanned from a QR code. onCreate sets up the scanner
 * launcher and buttons, then loads the user's passes in the background and keeps only the unused
 * ones in myPassList. The register button checks that the field is not empty and sends the code
 * with passType 2. On success an alert is shown, and once it is confirmed the screen closes and
 * the list loaded earlier is handed to MyPassRegistActivity through its static fields.
 */
package com.eldetia.discover.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;

import com.zendelor.common.ComLog;
import com.zendelor.common.ComStr;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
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

/**
 * 모바일 PASS 등록
 */
public class MobilePassRegisterActivity extends CmBaseActivity implements View.OnClickListener {
    private EditText edt_input_qrcode;

    /**
     * Unused passes loaded when the screen opens; stays null if that load fails or has not
     * returned before registration.
     */
    private List<MyPassInfo> myPassList = null;

    private ActivityResultLauncher<ScanOptions> barcodeLauncher = null;

    @Override
    protected void showScreenText() {
        super.showScreenText();

        setTitle("mobile_register_pass", TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_pass_desc, "pass_desc");
        setText_viewText(R.id.tv_mobile_pass_voucher, "mobile_pass_voucher");
        setHint_editText(R.id.edt_input_qrcode, "regist_no_placeholder");
        setText_viewText(R.id.btn_scan_qrcode, "scan_qrcode");
        setText_viewText(R.id.btn_qrcode_checker, "register_pass");

        ImageView ivVoucher = findViewById(R.id.iv_voucher_mobile_register);
        // The voucher image follows the language code: "3", "4" and "5" each select their own
        // drawable, and any other code falls back to voucher_en.
        if( CommonData.getLangType().equals("3") ) {
            ivVoucher.setImageDrawable( getContext().getDrawable( R.drawable.voucher_jp ) );
        }
        else if( CommonData.getLangType().equals("4") ) {
            ivVoucher.setImageDrawable( getContext().getDrawable( R.drawable.voucher_chn ) );
        }
        else if( CommonData.getLangType().equals("5") ) {
            ivVoucher.setImageDrawable( getContext().getDrawable( R.drawable.voucher_cht ) );
        }
        else {
            ivVoucher.setImageDrawable( getContext().getDrawable( R.drawable.voucher_en ) );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("MyPassRegist");
        super.onCreate(savedInstanceState);

        // Registered during creation, as activity result launchers require; a cancelled scan gives
        // null contents and leaves the field as it was.
        barcodeLauncher = registerForActivityResult(new ScanContract(),
                result -> {
                    if(result.getContents() != null) {
                        ComLog.debug(">>> QR-CODE: " + result.getContents());
                        edt_input_qrcode.setText(result.getContents());
                    }
                });

        edt_input_qrcode = findViewById(R.id.edt_input_qrcode);

        findViewById(R.id.btn_scan_qrcode).setOnClickListener(this);
        findViewById(R.id.btn_qrcode_checker).setOnClickListener(this);

        // Loaded up front so the list is ready to hand on after a successful registration.
        callApiMyPassDataList();
    }

    @Override
    public void onClick(View v) {
        switch( v.getId() ) {
            case R.id.btn_scan_qrcode:
                barcodeLauncher.launch(new ScanOptions());
                break;

            case R.id.btn_qrcode_checker:
                String qrCode = edt_input_qrcode.getText().toString();

                // Empty input shows the placeholder text as a dialog and sends nothing.
                if ( ComStr.isEmpty(qrCode)  ) {
                    CmDialog.showDialog(getContext(), getScreenStr("qrcode_no_placeholder"));
                    return;
                }
                callApiData(qrCode);
                break;
        }
    }



    /////////////////////////////////////
    // API Call Part
    /////////////////////////////////////

    /**
     * API 호출
     * - PASS 번호 등록
     */
    private void callApiData(final String qrcode) {

        SmRetrofitData smRetrofitData = new SmRetrofitData(getContext());
        smRetrofitData.addParam("qrCode", qrcode);

        // passType is always sent as the fixed value 2 together with the code.
        smRetrofitData.addParam("passType", 2);
        RetrofitUtils.passRegist(smRetrofitData, new RetrofitCallbackListener<BaseResultVO>() {
             @Override
             public void onResponse(Response<BaseResultVO> response) {
                 BaseResultVO dto = response.body();
                 if (dto == null || dto.isRetError()) {
                     // An error body only shows a message and the screen stays open with the
                     // entered code, unlike onFailure below, which closes it.
                     showErrMessage(dto, null);
                     return;
                 }

                 // Only after the alert is confirmed is the screen closed and MyPassRegistActivity
                 // told, via finishedMyPassUpdated and s_myPassList, that passes changed; the list
                 // handed over is the one loaded at creation, which may be null.
                 CmDialog.showAlert(getContext(), getScreenStr("regist_completed"), (dialog, which) -> {
                     finishActivity();
                     MyPassRegistActivity.finishedMyPassUpdated = true;
                     MyPassRegistActivity.s_myPassList = myPassList;
                 });
             }

             @Override
             public void onFailure(BaseResultVO vo, Throwable e) {
                 showErrMessage(vo, e, (dialog, which) -> {
                     finishActivity();
                 });
             }
        });
    }

    /**
     * API 호출
     * - 나의 PASS 정보를 가져온다.
     */
    private void callApiMyPassDataList() {
        RetrofitUtils.myPass_list(new SmRetrofitParam(getContext(), ListParam.createMypass()), new RetrofitCallbackListener<MyPassInfoList.Data>() {
            @Override
            public void onResponse(Response<MyPassInfoList.Data> response) {
                MyPassInfoList.Data dto = response.body();
                // Load failures are ignored, leaving myPassList null.
                if (dto == null || dto.isRetError())
                    return;

                MyPassInfoList result = dto.getData();
                if( result == null)
                    return;

                myPassList = makeMyPassList(result.getContent());
            }

            // Call failures are ignored as well, so registration still proceeds without the list.
            @Override
            public void onFailure(BaseResultVO vo, Throwable e) {
            }
        });
    }

    /**
     * Keeps passes whose isUsedPass is false, in order; for example, three passes with the second
     * one used yield a list of the first and third. A null or empty input is returned as is rather
     * than as a new list.
     */
    private List<MyPassInfo> makeMyPassList(List<MyPassInfo> srcList) {
        if( srcList == null || srcList.size() <= 0 )
            return srcList;

        List<MyPassInfo> destList = new ArrayList<>();
        for( MyPassInfo info : srcList ) {
            if( !info.isUsedPass() )
                destList.add(info);
        }
        return destList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_pass_register;
    }

}
