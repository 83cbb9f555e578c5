/*
 * Registers a card pass by its QR code. The user types the code or fills it in by a barcode scan,
 * and a button then sends it to the server with pass type 1. A successful registration shows the
 * server's message and closes the screen when it is dismissed. An empty input shows a hint instead
 * of calling the API.
 */
package com.eldetia.discover.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;

import com.zendelor.common.ComLog;
import com.zendelor.common.ComStr;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.eldetia.discover.R;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import retrofit2.Response;

/**
 * 카드패스 등록 칸
 */
public class CardPassRegisterActivity extends CmBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() { return R.layout.activity_card_pass_register; }
    @Override
    protected void showScreenText() {
        super.showScreenText();

        setTitle("card_register_pass", TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_pass_desc, "pass_desc");
        setHint_editText(R.id.edt_input_qrcode, "regist_no_placeholder");
        setText_viewText(R.id.btn_scan_qrcode, "scan_qrcode");
        setText_viewText(R.id.btn_qrcode_checker, "register_pass");
        setText_viewText(R.id.tv_card_pass, "card_pass_voucher");
    }

    /**
     * Target of both manual entry and scanning; it is read only when the register button is
     * pressed.
     */
    private EditText edt_input_qrcode;

    // QR체커로 QR코드 스캔한 방식 (리스너 등록)
    private ActivityResultLauncher<ScanOptions> barcodeLauncher = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the screen id is already in place when the base class's
        // onCreate runs.
        setScreenId("MyPassRegist");
        super.onCreate(savedInstanceState);

        // QR체커로부터 QR코드 정보 받기
        barcodeLauncher = registerForActivityResult(new ScanContract(), result -> {
            // The scan launcher is registered during onCreate, because Activity Result APIs
            // require registration before the activity starts. edt_input_qrcode is assigned below,
            // before any scan result can arrive. A cancelled scan returns null contents and leaves
            // the field unchanged.
            if(result.getContents() != null) {
                ComLog.debug(">>> QR-CODE: " + result.getContents());
                edt_input_qrcode.setText(result.getContents());
            }
        });

        edt_input_qrcode = findViewById(R.id.edt_input_qrcode);

        findViewById(R.id.btn_scan_qrcode).setOnClickListener(this);
        findViewById(R.id.btn_qrcode_checker).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_qrcode_checker) {
            // QR코드 입력
            String pcode = edt_input_qrcode.getText().toString();
            // Only emptiness is checked here; the code's format is left to the server to judge.
            if(ComStr.isEmpty(pcode)) {
                CmDialog.showDialog(getContext(), getScreenStr("qrcode_no_placeholder"));
                return;
            }
            callApiData(pcode);

        }  else if (vid == R.id.btn_scan_qrcode) {
            // QR체커 실행
            barcodeLauncher.launch(new ScanOptions());

        }
    }

    /** API 호출하기 */
    private void callApiData(String qr) {
        SmRetrofitData data = new SmRetrofitData(getContext());
        data.addParam("qrCode", qr); // QR 코드 값
        data.addParam("passType", 1); // 이용권 Type
        RetrofitUtils.passRegist(data, new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO ret = response.body();
                if (ret != null && !ret.isRetError()) {
                    // On success, the server's message is shown, and dismissing it closes the
                    // screen.
                    CmDialog.showAlert(getContext(), ret.getMessage(), (dlg, wh) -> finishActivity());
                } else { // 오류 처리
                    // An error result is shown without a dismiss action, while a transport failure
                    // in onFailure closes the screen when its dialog is dismissed.
                    showErrMessage(ret, null);
                }
            }

            @Override
            public void onFailure(BaseResultVO base, Throwable t) {
                showErrMessage(base, t, (dlg, wh) -> finishActivity());
            }
        });
    }

}
