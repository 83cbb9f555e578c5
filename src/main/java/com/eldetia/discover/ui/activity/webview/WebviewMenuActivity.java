/*
 * Screen that pairs a horizontal menu of links with one WebView. Tapping an entry highlights it,
 * puts its title in the top bar and loads its URL into the same WebView. onCreate takes the menu
 * list from the "menu" intent extra and the starting index from "menu_selidx". It then builds the
 * adapter, selects and scrolls to that entry, and starts the WebView on its URL. The click
 * listener uses menu_adapter, menuList and webView, which are all assigned in onCreate, so it
 * depends on onCreate having finished.
 */
package com.eldetia.discover.ui.activity.webview;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendelor.ucmview.OnItemClickListener;
import com.eldetia.discover.R;
import com.eldetia.discover.ui.adapter.WebviewMenuAdapter;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.decoration.HorizontalItemDecoration;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.WebviewMenuVO;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.ArrayList;

public class WebviewMenuActivity extends CmBaseActivity implements View.OnClickListener {

    private WebView webView;
    private WebviewMenuAdapter menu_adapter;
    private ArrayList<WebviewMenuVO> menuList;

    /**
     * Index of the entry shown first; it starts at 0 and is replaced by the "menu_selidx"
     * parameter in onCreate.
     */
    private int selIdx = 0;

    /**
     * webview menu Item listener
     */
    private OnItemClickListener mMenuItemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // select menu
            menu_adapter.selectedItem(position);
            // The full refresh redraws every row so that the selection change made by selectedItem
            // appears in the list.
            menu_adapter.notifyDataSetChanged();

            // set title
            topLayout.setTitle(menuList.get(position).getMenuTitle(), TopLayout.TYPE_CLOSE);

            // set url
            webView.loadUrl(menuList.get(position).getMenuUrl());
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    @Override
    protected void showScreenText() {
        super.showScreenText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setScreenId("common");
        super.onCreate(savedInstanceState);

        RecyclerView menu_recycler = findViewById(R.id.link_menu);

        // The extra must be a serialized ArrayList of WebviewMenuVO. If it is absent, menuList is
        // null and the menuList.get calls below throw a NullPointerException.
        menuList = (ArrayList<WebviewMenuVO>) getIntent().getSerializableExtra("menu");
        // The index must fall inside menuList; with three entries it must be 0 to 2, otherwise get
        // throws an IndexOutOfBoundsException.
        selIdx = getParamInt("menu_selidx");


        // link menu
        menu_adapter = new WebviewMenuAdapter(getContext(), getScreenJson(), menuList);
        menu_adapter.setItemClickListener(mMenuItemListener);
        menu_recycler.setLayoutManager(menu_adapter.getLayoutManager_Horizontal());
        menu_recycler.setAdapter(menu_adapter.getRecyclerModuleAdapter());
        menu_recycler.addItemDecoration(new HorizontalItemDecoration(getContext(), 20, 4));

        // select Index
        menu_adapter.selectedItem(selIdx);
        // Scrolling brings the preselected entry into view, even when it lies beyond the first
        // screen of the horizontal list.
        menu_recycler.scrollToPosition(selIdx);

        // set title
        topLayout.setTitle(menuList.get(selIdx).getMenuTitle(), TopLayout.TYPE_CLOSE);

        // initWebview assigns webView, which the menu listener later reuses for every tap.
        initWebview(menuList.get(selIdx).getMenuUrl());
    }

    private void initWebview(String firstUrl) {
        // The settings match the single-page screen except that the zoom buttons are hidden.
        webView = findViewById(R.id.menu_webview);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);                                // 자바스크립트 사용 허용
        settings.setJavaScriptCanOpenWindowsAutomatically(true);            // window.open() 을 사용할 수 있게
        settings.setSupportMultipleWindows(false);                          // 새 윈도우 생성 비허용
        settings.setDomStorageEnabled(true);

        // 멀티 터치 설정
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available through the built-in zoom support while the on-screen buttons
        // are hidden.
        settings.setDisplayZoomControls(false);

        // show loading
        Dialog dialog = CmDialog.showLoading(getContext());

        // The loading dialog is shown only once; later menu taps load their pages without a
        // dialog.
        dialog.show();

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

        // Load url
        webView.loadUrl(firstUrl);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_webview;
    }
}
