/*
 * Screen that shows one web page. The address and the title come from the launch parameters "url"
 * and "title". onCreate configures the WebView with JavaScript, DOM storage and zoom, shows a
 * loading dialog, and loads the page. The chrome client dismisses the dialog once progress reaches
 * 100. The base class's showScreenText hook puts the title in the top bar with a close button.
 */
package com.eldetia.discover.ui.activity.webview;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldetia.discover.R;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.widget.TopLayout;

public class WebviewDefActivity extends CmBaseActivity implements View.OnClickListener {

    private WebView webView;


    @Override
    protected void showScreenText() {
        super.showScreenText();

        String title = getParamStr("title");

        topLayout.setTitle(title, TopLayout.TYPE_CLOSE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setScreenId("common");
        super.onCreate(savedInstanceState);

        String url = getParamStr("url");

        initWebview(url);

    }

    /**
     * init webview
     * @param firstUrl
     */
    private void initWebview(String firstUrl) {

        webView = findViewById(R.id.def_webview);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);                                // 자바스크립트 사용 허용
        settings.setJavaScriptCanOpenWindowsAutomatically(true);            // window.open() 을 사용할 수 있게
        // With multiple windows off, DefWebviewChromeClient.onCreateWindow is not used, and
        // window.open loads into this same view.
        settings.setSupportMultipleWindows(false);                          // 새 윈도우 생성 비허용
        settings.setDomStorageEnabled(true);

        // 멀티 터치 설정
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // The on-screen zoom buttons are shown here, while the menu screen hides them.
        settings.setDisplayZoomControls(true);

        // show loading
        Dialog dialog = CmDialog.showLoading(getContext());

        // Only the progress callback below dismisses this dialog.
        dialog.show();

        // set webchrome client
        webView.setWebChromeClient(new DefWebviewChromeClient(getContext()) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. The first report at 100 closes the dialog, and
                // later reports, such as those from following navigations, call dismiss on an
                // already dismissed dialog, which has no effect.
                if(newProgress >= 100) {
                    dialog.dismiss();
                }

                super.onProgressChanged(view, newProgress);
            }
        });

        // Load url
        webView.loadUrl(firstUrl);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_def_webview;
    }
}
