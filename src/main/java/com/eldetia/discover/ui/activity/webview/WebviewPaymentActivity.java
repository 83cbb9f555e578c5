/*
 * Runs a two-step payment inside a WebView. onCreate builds a form-encoded order request from the
 * PaymentVO passed as "param_data", the UI language and the member profile in SpConfig. It POSTs
 * the request with OkHttp and renders the returned HTML. Pages then call back through the
 * JavaScript object "DSPWebApp". easyPayOrderRes posts the result plus the order details to the
 * completion URL. easyPayCompleted or easyPayError then closes the screen, either with RESULT_OK
 * and the order number or with RESULT_CANCELED after an alert. mDialog is shared by these
 * callbacks: easyPayOrderRes creates it, and the later callbacks dismiss it.
 */
package com.eldetia.discover.ui.activity.webview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zendelor.common.ComLog;
import com.zendelor.common.ComStr;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.PaymentResultVO;
import com.eldetia.discover.ui.vo.PaymentVO;
import com.eldetia.discover.ui.widget.TopLayout;
import com.eldetia.discover.utils.GetByte;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WebviewPaymentActivity extends CmBaseActivity implements View.OnClickListener {

    private WebView webView;
    /**
     * Loading dialog for the payment steps. It is touched only on the UI thread, and set back to
     * null when dismissed so that a later callback does not dismiss it again.
     */
    private Dialog mDialog = null;

    private PaymentVO mVO;
    /**
     * The host comes from the system property "discover.payment", with the built-in default used
     * when the property is unset.
     */
    private String paymentHost = System.getProperty("discover.payment", "https://api.payment-host.example");
    /**
     * Field initialisers run top to bottom, so both URLs are built from paymentHost once, when the
     * activity object is constructed.
     */
    private String req_paymentUrl = paymentHost + "/easypay/nvmobile/nvmobile/order_req";
    private String complete_paymentUrl = paymentHost + "/easypay/nvmobile/easypay_request";



    @Override
    protected void showScreenText() {
        // Unlike the other web screens, this does not call super and sets only an empty title with
        // the close type.
        topLayout.setTitle("", TopLayout.TYPE_CLOSE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setScreenId("common");
        super.onCreate(savedInstanceState);

        webView = findViewById(R.id.payment_webview);

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);                                // 자바스크립트 사용 허용
        settings.setJavaScriptCanOpenWindowsAutomatically(true);            // window.open() 을 사용할 수 있게
        // With multiple windows on, window.open from the payment page reaches
        // DefWebviewChromeClient.onCreateWindow and opens in a full-screen dialog.
        settings.setSupportMultipleWindows(true);                          // 새 윈도우 생성 허용

        // The suffixed agent is also sent as headers by loadUrl, so the server sees it on both
        // posts as well as on WebView requests.
        settings.setUserAgentString(settings.getUserAgentString() + "/dspnative");

        // show loading
        Dialog dialog = CmDialog.showLoading(getContext());
        // Only the progress callback below dismisses this dialog, when progress reaches 100.
        dialog.show();

        // add interface for use js
        webView.addJavascriptInterface(new AndroidBridge(), "DSPWebApp");

        // set webview client
        webView.setWebViewClient(new DefWebviewClient(getContext()));
        // set webchrome client
        webView.setWebChromeClient(new DefWebviewChromeClient(getContext()) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(newProgress >= 100) {
                    dialog.dismiss();
                }

                super.onProgressChanged(view, newProgress);
            }
        });

        // cookie enable
        CookieManager cookie = CookieManager.getInstance();
        // CookieManager is a process-wide singleton, so this setting applies to every WebView in
        // the app.
        cookie.setAcceptCookie(true);

        // get parameter
        mVO = getParamData("param_data");

        // Returning here keeps the order request from being built without payment data; the screen
        // closes once the alert is acknowledged.
        if(mVO == null) {
            CmDialog.showAlert(getContext(), R.string.err_parameter_not_exist, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishActivity();
                }
            });

            return;
        }




        // The title is form-encoded and the amount is appended as is; a title "A&B" starts the
        // body as "sp_product_nm=A%26B&sp_product_amt=".
        String param = "sp_product_nm=" + getUrlEncoding(mVO.getTitle());
        param += ("&sp_product_amt=" + mVO.getAmount());
        // country, language
        if(CommonData.getLangType().equals("1")) {
            param += ("&sp_lang_flag=KOR");
        } else if(CommonData.getLangType().equals("2")) {
            param += ("&sp_lang_flag=ENG");
        } else if(CommonData.getLangType().equals("3")) {
            param += ("&sp_lang_flag=JPN");
        } else if(CommonData.getLangType().equals("4")) {
            param += ("&sp_lang_flag=CHN");
        } else if(CommonData.getLangType().equals("5")) {
            param += ("&sp_lang_flag=CHN");
        }


        SpConfig sp = SpConfig.getInstance(getApplicationContext());

        // The member id goes in unencoded while the text fields are encoded; an empty value leaves
        // just the key, as in "&sp_user_nm=".
        param += ("&sp_memb_user_no=" + sp.readMem_id());
        param += ("&sp_user_id=" + getUrlEncoding(sp.readMem_email()));
        param += ("&sp_user_nm=" + getUrlEncoding(sp.readMem_name()));
        param += ("&sp_user_mail=" + getUrlEncoding(sp.readMem_email()));
        param += ("&sp_user_phone1=" + getUrlEncoding(sp.readMem_telno()));

        // This address is a fixed string that is already percent-encoded, so it bypasses
        // getUrlEncoding.
        param += ("&sp_user_addr=" + "1F%2C%2012%2C%20Sample-ro%2C%20Example-gu%2C%20Sample%20City%20(00000)");

        System.out.println(">>> param :: " + param);


        loadUrl(req_paymentUrl, param);
    }

    /**
     * POSTs param_body as the raw request body and shows the response HTML in the WebView. OkHttp
     * runs the callbacks on its own thread, so rendering is posted back to the WebView. The base
     * URL is the final request URL after any redirects, so relative links in the returned HTML
     * resolve against it.
     */
    private void loadUrl(String url, String param_body) {
        System.out.println(">>> UserAgent :: " + webView.getSettings().getUserAgentString());

        // The body bytes are created without a media type, so the added content-type header is the
        // only thing that describes them. The agent is sent under both a custom "userAgent" header
        // and the standard "User-Agent" header.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("content-type", "application/x-www-form-urlencoded; charset=utf-8")
                .addHeader("userAgent", webView.getSettings().getUserAgentString())
                .addHeader("User-Agent", webView.getSettings().getUserAgentString())
                .post(RequestBody.create(GetByte.myGetBytes(param_body, "UTF-8")))
                .build();

        OkHttpClient okHttpClient = new OkHttpClient();
        // enqueue returns immediately, and a new client is created for each call.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only printed; the page and any open dialog stay as they are.
                System.out.println(">>>>> error :: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status code is not checked, so an error response body is rendered just like
                // a success. string() reads the whole body and closes it.
                final String htmlString = response.body().string();
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null history URL means this rendered data gets no separate
                        // back-history entry URL.
                        webView.loadDataWithBaseURL(response.request().url().toString(), htmlString, "text/html", "utf-8", null);
                    }
                });
            }
        });
    }

    /**
     * Values that ComStr.isEmpty accepts become an empty string. Other values are form-encoded in
     * UTF-8, so "a b&c" becomes "a+b%26c".
     */
    private String getUrlEncoding(String value) {
        if(ComStr.isEmpty(value)) {
            return "";
        }

        try {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; it
            // returns an empty string.
            e.printStackTrace();

            return "";
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_webview;
    }

    /**
     * interface for JS
     */
    private class AndroidBridge {

        /**
         * Page JavaScript calls this as DSPWebApp.easyPayOrderRes(json). Bridge calls arrive on a
         * WebView background thread, which is why the work is moved to the UI thread.
         */
        @JavascriptInterface
        public void easyPayOrderRes(String data) {
            runOnUiThread(() -> {
                // This dialog stays up until easyPayCompleted, easyPayError or the failure alert's
                // button dismisses it.
                mDialog = CmDialog.showLoading(getContext());

                ComLog.d(">>>>> easyPayOrderRes");

                // data must be a JSON object; its values are read as strings through ComStr.toStr.
                Map<String, String> paramMap = ComStr.fromJson(data, Map.class);

                // Any sp_res_cd other than "0000" takes the failure branch.
                String res_code = ComStr.toStr(paramMap.get("sp_res_cd"));

                // Payment failed
                if(!"0000".equals(res_code)) {

                    // show alert
                    CmDialog.showAlert(getContext(), ComStr.toStr(paramMap.get("sp_res_msg")), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }

                            // The screen is closed with the plain finishActivity(), not with a
                            // result code as in the later callbacks.
                            finishActivity();
                        }
                    });

                    return;
                }

                // Payment success
                String tmpStr = "";
                // Gateway fields are encoded, while the user id and the order details from mVO
                // below are appended as is.
                String param = "userUid=" + SpConfig.getInstance(getApplicationContext()).readMem_id();

                tmpStr = ComStr.toStr(paramMap.get("sp_tr_cd"));
                param += ("&tr_cd=" + getUrlEncoding(tmpStr));

                tmpStr = ComStr.toStr(paramMap.get("sp_trace_no"));
                param += ("&trace_no=" + getUrlEncoding(tmpStr));

                tmpStr = ComStr.toStr(paramMap.get("sp_order_no"));
                param += ("&order_no=" + getUrlEncoding(tmpStr));

                tmpStr = ComStr.toStr(paramMap.get("sp_encrypt_data"));
                param += ("&encrypt_data=" + getUrlEncoding(tmpStr));

                tmpStr = ComStr.toStr(paramMap.get("sp_sessionkey"));
                param += ("&sessionkey=" + getUrlEncoding(tmpStr));

                param += ("&product_uid=" + mVO.getUid());
                param += ("&quanty=" + mVO.getPassCount());
                param += ("&normal_price=" + mVO.getOrg_amount());

                // Coupon fields are sent only for a positive coupon uid; a uid of 0 leaves out
                // both coupon_uid and coupon_price.
                if(mVO.getCoupon_uid() > 0) {
                    param += ("&coupon_uid=" + mVO.getCoupon_uid());
                    param += ("&coupon_price=" + mVO.getCoupon_amount());
                }

                param += ("&product_amt=" + mVO.getAmount());
                param += ("&receiver_uid=" + mVO.getRecvUid());
                param += ("&receive_date=" + mVO.getPickupDate());

                // country, language
                if(CommonData.getLangType().equals("1")) {
                    param += ("&sp_lang_flag=KOR");
                } else if(CommonData.getLangType().equals("2")) {
                    param += ("&sp_lang_flag=ENG");
                } else if(CommonData.getLangType().equals("3")) {
                    param += ("&sp_lang_flag=JPN");
                } else if(CommonData.getLangType().equals("4")) {
                    param += ("&sp_lang_flag=CHN");
                } else if(CommonData.getLangType().equals("5")) {
                    param += ("&sp_lang_flag=CHN");
                }

                System.out.println(">>> url :: " + complete_paymentUrl);
                // The completion response replaces the current page, using the same
                // post-and-render path as the order request.
                loadUrl(complete_paymentUrl, param);
            });
        }

        @JavascriptInterface
        public void easyPayCompleted(String data) {
            ComLog.d(">>>>> easyPayCompleted - data :: " + data);
            // The loading dialog from easyPayOrderRes is closed before the result is checked.
            runOnUiThread(() -> {
                if(mDialog != null) {
                    mDialog.dismiss();

                    mDialog = null;
                }

                PaymentResultVO vo = ComStr.fromJson(data, PaymentResultVO.class);

                // A res_cd other than "0000" shows res_msg and returns RESULT_CANCELED after the
                // alert is acknowledged.
                if(!"0000".equals(vo.getRes_cd())) {

                    // show alert
                    CmDialog.showAlert(WebviewPaymentActivity.this.getContext(), vo.getRes_msg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // return prev Activity
                            finishActivity(RESULT_CANCELED, null);
                        }
                    });

                    return;
                }

                Intent intent = new Intent();
                // The order number goes back under "param_data", the same key that carried the
                // incoming PaymentVO.
                intent.putExtra("param_data", vo.getOrder_no());

                // return prev Activity
                finishActivity(RESULT_OK, intent);
            });
        }

        @JavascriptInterface
        public void easyPayError(String data) {
            ComLog.d(">>>>> easyPayError - data :: " + data);
            runOnUiThread(() -> {
                if(mDialog != null) {
                    mDialog.dismiss();

                    mDialog = null;
                }

                Map map = ComStr.fromJson(data, Map.class);
                // The message key is "easypay_error" plus the code, so code "100" looks up
                // "easypay_error100".
                String code = ComStr.toStr(map.get("code"));

                // show alert
                CmDialog.showAlert(WebviewPaymentActivity.this.getContext(), getCmStr("easypay_error"+code), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // return prev Activity
                        finishActivity(RESULT_CANCELED, null);
                    }
                });
            });
        }

    }

}
