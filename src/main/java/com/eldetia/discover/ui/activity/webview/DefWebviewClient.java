/*
 * Serves as the WebView's client: links to web pages load in place, and any other link is turned
 * into an Intent and started from the context given at construction.
 */
package com.eldetia.discover.ui.activity.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendelor.common.ComLog;

import java.net.URISyntaxException;

/**
 * Keeps web pages in the WebView and hands any other scheme, such as a card company's app link, to the app
 * that takes it.
 */
public class DefWebviewClient extends WebViewClient {
    private Context mContext;

    public DefWebviewClient(Context context)
    {
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Returning false lets the WebView load http and https pages itself.
        if (url.startsWith("http://") || url.startsWith("https://")) return false;
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // With BROWSABLE added and the component and selector cleared, the link can open only
            // activities that accept browsable links, never a component the link names.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            mContext.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            ComLog.e(">>>>> no app for :: " + url);
        }
        // True in every other case, even when no app took the link, so the WebView never tries to
        // load that scheme itself.
        return true;
    }
}
