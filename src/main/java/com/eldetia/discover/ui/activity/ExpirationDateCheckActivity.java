/*
 * Checks the expiry date of a pass identified by a QR code. The code is either typed into the
 * input field or read by the camera scanner, which writes its result into that same field. The
 * check button reads the field, rejects an empty value, hides the keyboard and calls
 * RetrofitUtils.findQr_myPass. A successful answer reveals the result area with the expiry date
 * converted to local time. A server error leaves the screen open, while a missing payload or a
 * network failure closes it.
 */
package com.eldetia.discover.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;

import com.zendelor.common.ComLog;
import com.zendelor.common.ComStr;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;
import com.eldetia.discover.R;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.MyPassInfoVO;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;
import com.eldetia.discover.utils.DispUtils;

import retrofit2.Response;

/**
 * QR-CODE 유효기간 확인
 */
public class ExpirationDateCheckActivity extends CmBaseActivity
		implements View.OnClickListener
{
	/**
	 * Registered in onCreate, because AndroidX accepts registerForActivityResult only before the
	 * activity is started; the scan button launches it.
	 */
	private ActivityResultLauncher<ScanOptions> barcodeLauncher = null;			//barcode

	private EditText edt_input_qrcode;
	private ViewGroup 	lay_check_data;

	/* (non-Javadoc)
	 * @see com.eldetia.discover.ui.common.CmBaseActivity#showScreenText()
	 */
	@Override
	protected void showScreenText() {
		//top
		setTitle("title", TopLayout.TYPE_CLOSE);

		//contents
		setText_viewText(R.id.tv_desc,					"desc");
		setText_viewText(R.id.tv_small_desc,				"small_desc");
		setText_viewText(R.id.tv_small_desc2,			"small_desc_2");
		setHint_editText(R.id.edt_input_qrcode,				"input_qrcode_placeholder");
		setText_viewText(R.id.btn_scan_qrcode,			"scan_qrcode");

		setText_viewText(R.id.btn_qrcode_checker,			"btn_expire_checker");
		setText_viewText(R.id.tv_check_data,			"expirecheck_date");
	}

	/* (non-Javadoc)
	 * @see com.eldetia.discover.ui.common.CmBaseActivity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setScreenId("ExpirationDateCheck");
		super.onCreate(savedInstanceState);

		//======================================================================================
		//QR-CODE 스캐너 초기화
		//======================================================================================
		barcodeLauncher = registerForActivityResult(new ScanContract(),
        		(ScanIntentResult result) -> {
	            // A cancelled scan returns null contents, so the field is left unchanged.
	            if (result.getContents() != null) {
	            	ComLog.debug(">>> QR-CODE: " + result.getContents());
	
					//QR-CODE결과 설정
					edt_input_qrcode.setText(result.getContents());
				}
		    });

		// The scan callback writes to this field and can only run after a scan finishes, which is
		// after this assignment.
		edt_input_qrcode = findViewById(R.id.edt_input_qrcode);
		lay_check_data 	=	findViewById(R.id.lay_check_data);

		findViewById(R.id.btn_scan_qrcode).setOnClickListener(this);
		findViewById(R.id.btn_qrcode_checker).setOnClickListener(this);
	}

	/* (non-Javadoc)
	 * @see com.eldetia.discover.ui.common.CmBaseActivity#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_expiration_date_check;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_scan_qrcode) {
			// Opens the scanner with an empty prompt. The scanned text comes back to the callback
			// registered in onCreate.
			barcodeLauncher.launch(new ScanOptions().setPrompt(""));
		}
		else if (id == R.id.btn_qrcode_checker) {
			String qrcode = edt_input_qrcode.getText().toString();

			// An empty field shows the placeholder text in a dialog and sends nothing.
			if (ComStr.isEmpty(qrcode)) {
				CmDialog.showDialog(getContext(), getScreenStr("input_qrcode_placeholder"));
				return;
			}

			callApiData(qrcode);		//유효기간확인
		}
	}

	/**
	 * 유효기간 확인
	 * @param qrCode
	 */
	private void callApiData(String qrCode)
	{
		//소프트 키보드를 숨깁니다.
        final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when some view has focus, because the window token comes
        // from that view.
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

		SmRetrofitData data = new SmRetrofitData(getContext());
		data.addParam("qrCode", qrCode);
		RetrofitUtils.findQr_myPass(data, new RetrofitCallbackListener<MyPassInfoVO.Data>() {
			@Override
			public void onResponse(Response<MyPassInfoVO.Data> response) {
				MyPassInfoVO.Data result = response.body();
				if (result == null || result.isRetError()) {
					// A server-side error only shows the message. The empty callback keeps the
					// screen open so another code can be tried.
					showErrMessage(result, null, (vd, vw) -> {});
					return;
				}

				MyPassInfoVO vo = result.getData();
				if (vo == null) {
					// A response without pass data closes the screen from the dialog callback.
					CmDialog.showDialog(getContext(), R.string.err_response_fail, (vd, vw) -> finishActivity());	//finish
					return;
				}
				{	//작업처리
					ComLog.debug("====================================");
					ComLog.debug("-- result @@@ " + vo);
					ComLog.debug("====================================");

					//결과출력
					lay_check_data.setVisibility(View.VISIBLE);
					// DispUtils converts the expiry date from the server's format to local time.
					// The result area stays hidden until the first successful check.
					setText_TextView(R.id.tv_check_data_value, 	DispUtils.makeDbTimeToLocalTime(vo.getExpireDate()));				
				}
			}

			@Override
			public void onFailure(BaseResultVO result, Throwable t) {
				// Transport failures close the screen, unlike the server-error case above.
				showErrMessage(result, t, (vd, vw) -> finishActivity());	//finish;
			}
		});
	}

}
