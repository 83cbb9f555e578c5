/*
 * WebView that, on every touch event, asks its parent views not to intercept the gesture. An
 * enclosing scrolling container therefore can't take over scrolls or pinches meant for the page.
 */
package com.eldetia.discover.ui.activity.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // keep parent views from intercepting touches on the web content
        this.requestDisallowInterceptTouchEvent(true);

        // The request is made before the normal WebView handling, including on the first down
        // event of each gesture.
        return super.onTouchEvent(event);
    }
}
