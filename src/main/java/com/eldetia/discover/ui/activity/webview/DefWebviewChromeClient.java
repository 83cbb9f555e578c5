/*
 * Opens windows that page scripts request in a full-screen dialog holding a new WebView.
 * JavaScript alert, confirm and prompt calls are answered at once without any UI, and their text
 * is logged. Console messages are logged and reported as handled. The web screens subclass it
 * inline to add progress handling.
 */
package com.eldetia.discover.ui.activity.webview;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zendelor.common.ComLog;

public class DefWebviewChromeClient extends WebChromeClient {
    private Context mContext;

    public DefWebviewChromeClient(Context context)
    {
        mContext = context;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
    {
        // Only JavaScript is turned on for the popup view; it gets none of the parent view's other
        // settings or clients.
        WebView newWebView = new WebView(mContext);
        newWebView.getSettings().setJavaScriptEnabled(true);

        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(newWebView);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        dialog.show();

        // When the popup page calls window.close(), this dismisses the dialog; without it the
        // dialog would stay open over the screen.
        newWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                dialog.dismiss();
            }
        });

        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
        // The transport hands the new view back to the WebView that asked for it; sending the
        // message completes the hand-off, and returning true reports that a window was created.
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        ComLog.d(">>>>> alert message :: " + message);
        // Confirming releases the script that is blocked on alert(); returning true keeps WebView
        // from showing its own dialog.
        result.confirm();

        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ComLog.d(">>>>> console message :: " + consoleMessage.message());

        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        ComLog.d(">>>>> prompt message :: " + message);
        // Cancelling makes prompt() return null in the page, so every prompt counts as dismissed.
        result.cancel();

        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        ComLog.d(">>>>> confirm message :: " + message);
        // Cancelling makes confirm() return false to the page every time.
        result.cancel();

        return true;
    }
}
