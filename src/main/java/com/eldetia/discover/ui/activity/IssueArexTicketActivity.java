/*
 * Lets the user enter or scan a QR code, then look up or issue a code tied to it. The scan
 * launcher fills the input field with the scanned text. The check button makes sure the field is
 * not empty and hands the code to callApiFindArex, whose callback shows the result area.
 * callApiData queries the code and, when the response carries none, asks in a dialog; on
 * confirmation it calls callApiRegister, which writes the issued code into the result area. Each
 * error response shows a message and closes the screen.
 */
package com.eldetia.discover.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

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
import com.eldetia.discover.ui.vo.MyArexVO;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import retrofit2.Response;

public class IssueArexTicketActivity extends CmBaseActivity implements View.OnClickListener {

    private EditText edt_input_qrcode;

    private ViewGroup lay_check_data;
    private TextView tv_disp_arex;

    /**
     * Registered in onCreate, because activity result launchers must be registered while the
     * activity is being created; launching it opens the scanner.
     */
    private ActivityResultLauncher<ScanOptions> barcodeLauncher = null;

    @Override
    protected void showScreenText() {
        setTitle("title", TopLayout.TYPE_CLOSE);

        setText_viewText(R.id.tv_desc, "desc");
        setHint_editText(R.id.edt_input_qrcode, "qrcode_no_placeholder");
        setText_viewText(R.id.btn_scan_qrcode, "scan_qrcode");

        setText_viewText(R.id.btn_qrcode_checker, "btn_arex_code");
        setText_viewText(R.id.tv_check_data, "scan_result");

        setText_viewText(R.id.tv_small_desc2, "desc2");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("IssueArexTicket");
        super.onCreate(savedInstanceState);

        barcodeLauncher = registerForActivityResult(new ScanContract(),
                result -> {
                    // A cancelled scan returns null contents and leaves the input unchanged; the
                    // field is looked up below and is in place by the time a scan result arrives.
                    if (result.getContents() != null) {
                        ComLog.debug(">>> QR-CODE: " + result.getContents());
                        edt_input_qrcode.setText(result.getContents());
                    }
                });

        edt_input_qrcode = findViewById(R.id.edt_input_qrcode);

        lay_check_data = findViewById(R.id.lay_check_data);
        tv_disp_arex = findViewById(R.id.tv_disp_arex);


        findViewById(R.id.btn_scan_qrcode).setOnClickListener(this);
        findViewById(R.id.btn_qrcode_checker).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch( v.getId() ) {
            case R.id.btn_scan_qrcode:
                // An empty prompt string is passed, so the scanner shows no prompt text.
                barcodeLauncher.launch(new ScanOptions().setPrompt(""));
                break;

            case R.id.btn_qrcode_checker:
                String qrCode = edt_input_qrcode.getText().toString();

                // An empty field shows the placeholder text as a dialog and sends no request.
                if (ComStr.isEmpty(qrCode)) {
                    CmDialog.showDialog(getContext(), getScreenStr("qrcode_no_placeholder"));
                    return;
                }
                // The callback receives the found value, reveals the result layout and writes the
                // "scan_result" text followed by that value into tv_check_data_value.
                callApiFindArex(qrCode, R.id.tv_check_data_value, (findArex) -> {
                    lay_check_data.setVisibility(View.VISIBLE);
                    setText_TextView(R.id.tv_check_data_value, getCmStr("scan_result") + findArex);
                });
                break;
        }
    }



    /////////////////////////////////////
    // API Call Part
    /////////////////////////////////////

    /**
     * API 호출
     * - Find Arex
     */
    private void callApiData(final String qrcode) {

        // The QR code is sent as the single parameter qrCode.
        SmRetrofitData smRetrofitData = new SmRetrofitData(getContext());
        smRetrofitData.addParam("qrCode", qrcode);

        RetrofitUtils.findQr_arex(smRetrofitData, new RetrofitCallbackListener<MyArexVO.Data>() {
            @Override
            public void onResponse(Response<MyArexVO.Data> response) {
                MyArexVO.Data dto = response.body();
                // A missing body or an error result shows a message whose dismissal closes the
                // screen, and a success without data below does the same.
                if (dto == null || dto.isRetError()) {
                    showErrMessage(dto, null, (dialog, which) -> {
                        finishActivity();
                    });
                    return;
                }

                MyArexVO result = dto.getData();
                if( result == null) {
                    CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> {
                        finishActivity();
                    });
                    return;
                }

                ComLog.debug("====================================");
                ComLog.debug("-- result @@@ " + result);
                ComLog.debug("====================================");

                // When the response carries a code, it is shown in tv_disp_arex as the
                // "scan_result" text, " : " and the code; otherwise the dialog asks first, and
                // only its OK button (R.id.btn_ok) leads to callApiRegister with the same QR code.
                if ( ComStr.isNotEmpty(result.getArex_code()) ) {
                    tv_disp_arex.setVisibility(View.VISIBLE);
                    setText_TextView(R.id.tv_disp_arex, getCmStr("scan_result") + " : " + result.getArex_code() );
                }
                else {
                    showArexDialog(getContext(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if( which == R.id.btn_ok ) {
                                callApiRegister(qrcode);
                            }
                        }
                    });
                }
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
     * - Arex 발급
     */
    private void callApiRegister(String qrcode) {

        // Hides the soft keyboard using the window token of the view that currently has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

        SmRetrofitData smRetrofitData = new SmRetrofitData(getContext());
        smRetrofitData.addParam("qrCode", qrcode);

        // Sends the same qrCode parameter as the lookup, this time through use_arex.
        RetrofitUtils.use_arex(smRetrofitData, new RetrofitCallbackListener<MyArexVO.Data>() {
            @Override
            public void onResponse(Response<MyArexVO.Data> response) {
                MyArexVO.Data dto = response.body();
                if (dto == null || dto.isRetError()) {
                    showErrMessage(dto, null, (dialog, which) -> {
                        finishActivity();
                    });
                    return;
                }

                MyArexVO result = dto.getData();
                if( result == null) {
                    CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> {
                        finishActivity();
                    });
                    return;
                }

                ComLog.debug("====================================");
                ComLog.debug("-- result @@@ " + result);
                ComLog.debug("====================================");

                // On success the issued code alone is written into tv_check_data_value, without
                // the "scan_result" prefix that the check-button path adds.
                lay_check_data.setVisibility(View.VISIBLE);
                setText_TextView(R.id.tv_check_data_value, result.getArex_code());
            }

            @Override
            public void onFailure(BaseResultVO vo, Throwable e) {
                // A failed call shows the error taken from vo or e and closes the screen when
                // dismissed.
                showErrMessage(vo, e, (dialog, which) -> {
                    finishActivity();
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_arex_ticket;
    }

}
