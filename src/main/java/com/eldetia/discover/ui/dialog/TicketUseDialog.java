/*
 * Shows a full-screen, untitled dialog for one product's tickets: a ViewPager2 lists them, a
 * WebView shows one image and a text shows the product's main message. The constructor builds the
 * dialog once and loads the "Ticketing" screen strings; show() then finds the views, fills them
 * and displays the dialog. Tapping an item's button opens two confirmation dialogs in a row, and
 * only a second OK marks that ticket done, reloads the list and calls the ticketing API. The close
 * button and the back key both refresh HomeFragment's ticket info before dismissing.
 */
package com.eldetia.discover.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.zendelor.ucmview.OnItemClickListener;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.ui.adapter.TicketingAdapter;
import com.eldetia.discover.ui.fragment.HomeFragment;
import com.eldetia.discover.ui.vo.TicketInfoVO;
import com.eldetia.discover.ui.vo.common.RefMyPassInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;

/**
 * Acts as the click listener for the close button and as the item listener for the ticket adapter.
 */
public class TicketUseDialog implements View.OnClickListener, OnItemClickListener {

    private TicketingAdapter ticketing_adapter;
    private Context context;
    private Dialog dialog = null;
    private WebView tc_webview;
    private ImageButton ib_close;
    private ImageView iv_guide;
    private RefMyPassInfo refMyPassInfo;
    private TextView tv_title;
    private TextView tv_use_cticket_guide;
    private TicketInfoVO ticketInfo;
    /**
     * Strings for the current language; screenJsonKR holds the same screen for language "1", and
     * each message shows that text first with this one after it in parentheses.
     */
    private ScreenJson screenJson;
    private ScreenJson screenJsonKR;
    private ViewPager2 view_pager;


    /**
     * Builds and inflates the dialog here, so show() can look up its views on every call.
     */
    public TicketUseDialog(Context context) {
        this.context = context;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_ticket_use);

        screenJson = CommonData.getScreenJson("Ticketing"); // 화면 JSON
        screenJsonKR = CommonData.getInstance().getLangJson("1").getScreenJson("Ticketing", "1");
    }

    public void show(TicketInfoVO ticketInfo) {
        this.ticketInfo = ticketInfo;
        Window window = dialog.getWindow();

        // Outside taps cannot cancel the dialog, so it closes only through the close button or the
        // back key, and both refresh HomeFragment.
        dialog.setCanceledOnTouchOutside(false);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        tc_webview = dialog.findViewById(R.id.tc_webview);
        ib_close = dialog.findViewById(R.id.btn_close);
        tv_title = dialog.findViewById(R.id.tv_title);
        tv_use_cticket_guide = dialog.findViewById(R.id.tv_use_cticket_guide);
        view_pager = dialog.findViewById(R.id.ticket_view_pager);


        // show() makes a new adapter on each call and fills it from CommonData with the tickets of
        // the given product uid.
        ticketing_adapter = new TicketingAdapter(context, screenJson);
        ticketing_adapter.setItemClickListener(this);
        view_pager.setAdapter(ticketing_adapter.getRecyclerModuleAdapter());//recyclerAdapter 연결
        // ViewPager2 keeps up to three pages on each side of the current one built.
        view_pager.setOffscreenPageLimit(3);

        ticketing_adapter.setItem(CommonData.getTicketInfos(ticketInfo.getProduct_uid()));

        ticketing_adapter.notifyDataSetChanged();

        ib_close.setOnClickListener(this);
        tv_use_cticket_guide.setText(ticketInfo.getMainMent());

        tc_webview.getSettings().setLoadWithOverviewMode(true);
        tc_webview.getSettings().setUseWideViewPort(true);
        //웹뷰 로딩 후, 사이트 전체를 보여주도록 한다.
        tc_webview.getSettings().setBuiltInZoomControls(true);
        //줌 인 줌 아웃 컨트롤을 사용하도록 한다.
        tc_webview.getSettings().setDisplayZoomControls(false);
        //화면 상에 표시되는 기본 줌 컨트롤은 사용하지 않도록
        tc_webview.getSettings().setSupportZoom(true);
        //원래 웹페이지보다 확대 또는 축소를 지원하도록 한다.
        String img = null;
        // The image index is the parsed language type plus 5. For language type "2" that is index
        // 7, which is used only when the list has at least 8 entries; otherwise img stays null.
        if (ticketInfo.getImglist() != null)
            if (ticketInfo.getImglist().size() > (Integer.parseInt(CommonData.getLangType()) + 5))
                img = ticketInfo.getImglist().get(Integer.parseInt(CommonData.getLangType()) + 5).getFullPath();

        // The page holds just the image, drawn at 100% of the viewport width with no margin.
        String html = "<!DOCTYPE html>\n"
                + "<html>\n"
                + "<head>\n"
                + "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\" />\n"
                + "</head>\n"
                + "<body style=\"margin:0; padding:0;\">\n"
                + "    <img src=\"" + img + "\" style=\"width:100%; height:auto;\" />\n"
                + "</body>\n"
                + "</html>";

        // Without an image nothing is loaded, and the WebView keeps whatever it already had.
        if (img != null)
            tc_webview.loadData(html, "text/html;charaset=utf-8", "UTF-8");

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP runs the refresh and dismiss once per press, and
                // returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    HomeFragment.staticRefreshTicketInfos();
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only the close button is wired to this listener.
        switch (view.getId()) {
            case R.id.btn_close:
                HomeFragment.staticRefreshTicketInfos();
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int pos) {

    }

    /**
     * Only the item's layout_button starts issuance. Cancel at either of the two dialogs ends the
     * flow with no change.
     */
    @Override
    public void onItemClick(View view, int pos) {
        if (view.getId() == R.id.layout_button) {
            CmDialog.showDialogExt(context
                    , CommonData.refineLineFeed(ticketInfo.getKo_confirm1_ment()) + " \n" + " (" + CommonData.refineLineFeed(ticketInfo.getConfirm1Ment()) + ")"
                    , screenJsonKR.getStr("issuance") + "\n" + "(" + screenJson.getStr("issuance") + ")"
                    , CommonData.getInstance().getLangJson("1").getScreenJson("common", "1").getStr("cancel") + "(" + screenJson.getCommonStr("cancel") + ")"
                    , (clicked, which) -> {
                        if (which == R.id.btn_ok) {
                            CmDialog.showDialogExt(context
                                    , CommonData.refineLineFeed(ticketInfo.getKo_confirm2_ment()) + " \n" + " (" + CommonData.refineLineFeed(ticketInfo.getConfirm2Ment()) + ")"
                                    , screenJsonKR.getStr("issuance") + "\n" + "(" + screenJson.getStr("issuance") + ")"
                                    , CommonData.getInstance().getLangJson("1").getScreenJson("common", "1").getStr("cancel") + "(" + screenJson.getCommonStr("cancel") + ")"
                                    , (clickedAgain, whichAgain) -> {
                                        if (whichAgain == R.id.btn_ok) {
                                            // The ticket is read from the adapter by the tapped
                                            // position when the second OK comes in, not when the
                                            // tap happened.
                                            TicketInfoVO ticketVO = ticketing_adapter.getItem(pos);
                                            CommonData.doneTicketInfo(ticketVO);

                                            // Reloads the list by the ticket's own product uid, so
                                            // the view reflects the done state that doneTicketInfo
                                            // recorded.
                                            ticketing_adapter.setItem(CommonData.getTicketInfos(ticketVO.getProduct_uid()));
                                            ticketing_adapter.notifyDataSetChanged();
                                            CommonData.ticketingApi(context);

                                            // Completion message, again in language "1" with the
                                            // current language in parentheses.
                                            CmDialog.showDialog(context, screenJsonKR.getStr("exchange_completed") + "\n" + "(" + screenJson.getStr("exchange_completed") + ")");
                                        }

                                    });
                        }
                    });
        }
    }
}
