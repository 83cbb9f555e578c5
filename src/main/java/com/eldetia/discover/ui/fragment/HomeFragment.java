/*
 * Builds the home tab: a horizontal attraction list, a vertical ticket list, an auto-cycling
 * banner slider, the top notice and underlined footer links, with texts taken from screen config.
 * onLayoutCreate creates the adapters, wires every click to this fragment, and then starts two
 * loads: the attraction list comes from a Retrofit call, and the tickets come from CommonData's
 * cache. Clicks go to web view screens, the dialer, a PDF chooser or a broadcast. A static
 * reference to the last created instance lets other screens get a Context or refresh the ticket
 * list, so they must call it only after onLayoutCreate has run.
 */
package com.eldetia.discover.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendelor.common.ComStr;
import com.zendelor.ucmview.OnItemClickListener;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitParam;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.activity.AttractionDetailActivity;
import com.eldetia.discover.ui.activity.IssueArexTicketActivity;
import com.eldetia.discover.ui.activity.TotalSearchActivity;
import com.eldetia.discover.ui.activity.webview.WebviewDefActivity;
import com.eldetia.discover.ui.activity.webview.WebviewMenuActivity;
import com.eldetia.discover.ui.adapter.AttractionHomeAdapter;
import com.eldetia.discover.ui.adapter.SliderBannerAdapter;
import com.eldetia.discover.ui.adapter.TicketHomeAdapter;
import com.eldetia.discover.ui.decoration.HorizontalItemDecoration;
import com.eldetia.discover.ui.decoration.VerticalItemDecoration;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.TourInfoList;
import com.eldetia.discover.ui.vo.WebviewMenuVO;
import com.eldetia.discover.ui.vo.common.ListParam;
import com.eldetia.discover.ui.vo.init.AppBannerInfo;
import com.eldetia.discover.ui.vo.init.NoticeInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Acts as both the plain click listener for fixed buttons and the item click listener for the
 * attraction and banner adapters, telling them apart by the clicked view id.
 */
public class HomeFragment extends CmBottomFragment implements View.OnClickListener, OnItemClickListener {

    ////////////////////////////////////////////////////////////////////////////////
    //fields
    private RecyclerView rcv_list;
    /**
     * Besides filling the horizontal list, it maps a clicked position back to an attraction uid in
     * onItemClick.
     */
    private AttractionHomeAdapter rcv_adapter;
    private RecyclerView rcv_ticketlist;
    private TicketHomeAdapter ticket_adapter;

    /**
     * Wraps the banner list read from CommonData when the layout is created, and onItemClick
     * indexes it by slider position.
     */
    private SliderBannerAdapter vwp_adapter;
    private SliderView vw_pager;
    private int vw_count = 0;
    /**
     * Holds the fragment whose onLayoutCreate ran most recently, and the static helpers below read
     * it; onLayoutDestroy leaves it unchanged.
     */
    private static HomeFragment mInstance;

    // Terms of Use, privacy policy, and term of location info
    private TextView terms_of_use, privacy_policy, terms_of_location;

    ////////////////////////////////////////////////////////////////////////////////
    //methods


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void showScreenText() {
        super.showScreenText();

        // title to get 'pass_desc' from [Home] in the initial config
        // text to get 'desc2' from [Home] in the initial config
        setText_viewText(R.id.tv_pass_desc, "pass_desc");
        setText_viewText(R.id.tv_desc2, "desc2");
        setText_viewText(R.id.et_desc4, "desc4");

        setText_viewText(R.id.tv_direct1, "direct1");
        setText_viewText(R.id.tv_direct2, "direct2");
        setText_viewText(R.id.tv_notice, "notice");
        setText_viewText(R.id.tv_att_best10, "att_best10");
        setText_viewText(R.id.tv_support, "support");
        setText_viewText(R.id.btn_call_service, "call_service");
        setText_viewText(R.id.tv_oper_hours1, "oper_hours");
        setText_viewText(R.id.tv_center_open, "center_open");
        setText_viewText(R.id.tv_contact1, "contact");
        setText_viewText(R.id.tv_center_tel, "center_tel");
        setText_viewText(R.id.tv_email1, "email");
        setText_viewText(R.id.tv_center_email, "center_email");
        setText_viewText(R.id.btn_chat, "chat");
        setText_viewText(R.id.btn_leaflet, "leaflet");
        setText_viewText(R.id.tv_nomypass_guide, "mypass_no_guide");
        setText_viewText(R.id.tv_mypass_guide, "mypass_guide");

        // Exactly one of the two guide blocks stays visible, chosen by the stored mypass flag, so
        // both branches must keep setting both views.
        if (SpConfig.getInstance().readActivity_mypass()) {
            findViewById(R.id.lay_mypass_guide).setVisibility(View.VISIBLE);
            findViewById(R.id.lay_nomypass_guide).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lay_mypass_guide).setVisibility(View.GONE);
            findViewById(R.id.lay_nomypass_guide).setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onLayoutCreate() {
        // Assigned before anything else so the static helpers can reach this instance while the
        // rest of the setup runs.
        mInstance = this;
        setScreenId("Home");
        // The top bar types are bit flags, so OR-ing them shows the mypass button, the logo and
        // the search together.
        topLayout.setType(TopLayout.TYPE_MYPASS | TopLayout.TYPE_LOGO | TopLayout.TYPE_SEARCH);

        rcv_list = findViewById(R.id.rcv_list);
        vw_pager = findViewById(R.id.view_pager); // sliderview

        rcv_adapter = new AttractionHomeAdapter(getContext(), getScreenJson());
        rcv_adapter.setItemClickListener(this);

        // Each adapter supplies its own layout manager and inner RecyclerView adapter, so the
        // list's direction is decided by the adapter's getter and not here.
        rcv_list.setLayoutManager(rcv_adapter.getLayoutManager_Horizontal());
        rcv_list.setAdapter(rcv_adapter.getRecyclerModuleAdapter());
        rcv_list.addItemDecoration(new HorizontalItemDecoration(getContext(), 20, 8));

        rcv_ticketlist = findViewById(R.id.rcv_ticketlist);
        ticket_adapter = new TicketHomeAdapter(getContext(), getScreenJson());
        rcv_ticketlist.setLayoutManager(ticket_adapter.getLayoutManager_Vertical());
        rcv_ticketlist.setAdapter(ticket_adapter.getRecyclerModuleAdapter());
        rcv_ticketlist.addItemDecoration(new VerticalItemDecoration(getContext(), 20, 8));

        // The banners come from CommonData's current snapshot; banners loaded after this line are
        // not shown until the layout is recreated.
        vwp_adapter = new SliderBannerAdapter(getContext(), getScreenJson(), CommonData.getInstance().getAppBannerInfos());

        vwp_adapter.setItemClickListener(this);

        // The indicator and the slide transition both last 1500 ms.
        vw_pager.setIndicatorAnimationDuration(1500);
        // sets transition speed
        vw_pager.setSliderAnimationDuration(1500);
        // sets the custom slider adapter
        vw_pager.setSliderAdapter(vwp_adapter.getSliderModuleAdapter());
        // sets the indicator animation style
        vw_pager.setIndicatorAnimation(IndicatorAnimationType.NONE);
        vw_pager.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        // sets the scrolling/switching direction
        vw_pager.setAutoCycleDirection(0);
        // Auto-cycling is posted 500 ms later on the main looper, so it starts after the rest of
        // this setup and the first layout pass.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            vw_pager.startAutoCycle();
        }, 500);

        // Only the first notice is shown, and the btn_notice click reads the same first element
        // again, so the label and the opened page match.
        List<NoticeInfo> listinfo = CommonData.getInstance().getTopNoticeInfoa();
        if (listinfo != null && listinfo.size() > 0) {
            TextView tv_noti = findViewById(R.id.btn_notice);
            tv_noti.setText(listinfo.get(0).getTitle());
        }

        //main
        findViewById(R.id.btn_chat).setOnClickListener(this);
        findViewById(R.id.btn_leaflet).setOnClickListener(this);
        findViewById(R.id.lay_btn_search).setOnClickListener(this);
        findViewById(R.id.lay_btn_left).setOnClickListener(this);
        findViewById(R.id.lay_btn_right).setOnClickListener(this);
        findViewById(R.id.btn_notice).setOnClickListener(this);
        findViewById(R.id.btn_nomypass_guide).setOnClickListener(this);
        findViewById(R.id.btn_mypass_guide).setOnClickListener(this);

        // Terms of Use, Privacy Policy, Terms of Location Information
        this.terms_of_use = findViewById(R.id.btn_terms_of_use);
        this.privacy_policy = findViewById(R.id.btn_privacy_policy);
        this.terms_of_location = findViewById(R.id.btn_terms_of_location_info);
        // The footer texts live in their own "footer" screen config rather than the Home one, and
        // the same object is fetched again in onClick for the matching links.
        ScreenJson screenJson = CommonData.getScreenJson("footer");

        this.terms_of_use.setText(screenJson.getStr("footer", "terms_of_use"));
        // OR-ing in UNDERLINE_TEXT_FLAG keeps any paint flags already set, such as anti-aliasing,
        // and only adds the underline.
        this.terms_of_use.setPaintFlags(terms_of_use.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        this.privacy_policy.setText(screenJson.getStr("footer", "privacy_policy"));
        this.privacy_policy.setPaintFlags(privacy_policy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        this.terms_of_location.setText(screenJson.getStr("footer", "terms_of_location_info"));
        this.terms_of_location.setPaintFlags(terms_of_location.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        this.terms_of_use.setOnClickListener(this);
        this.privacy_policy.setOnClickListener(this);
        this.terms_of_location.setOnClickListener(this);
        findViewById(R.id.btn_call_service).setOnClickListener(this);

        // Both loads run last because they fill rcv_adapter and ticket_adapter, which must already
        // exist.
        callTourInfoList();
        refreshTicketInfos();
    }

    @Override
    protected void onLayoutDestroy() {

    }

    @Override
    protected void topSearch() {
        //searching
        startActivity(new Intent(getContext(), TotalSearchActivity.class));
    }

    /******************** API ********************/
    // Attraction list
    private void callTourInfoList() {
        // Requests the main-screen variant of the list parameters; the callback below runs
        // asynchronously, after this method returns.
        ListParam listParam = ListParam.createMain();
        SmRetrofitParam<ListParam> smRetrofitParam = new SmRetrofitParam<>(getContext(), listParam);
        RetrofitUtils.tourInfo_list(smRetrofitParam, new RetrofitCallbackListener<TourInfoList.Data>() {
            @Override
            public void onResponse(Response<TourInfoList.Data> response) {
                // no data: show an error popup and close the screen
                TourInfoList data = response.body().getData();

                // A body without data counts as a failure: the dialog's button closes the whole
                // host activity, not just this tab.
                if (data == null) {
                    CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> finishActivity());
                    return;
                }

                // Replaces the items and redraws the whole list, since the new content may differ
                // in length from the old one.
                rcv_adapter.setItem(data.getContent());
                rcv_adapter.notifyDataSetChanged();
            }

            // Any transport or server error also ends the host activity once the user acknowledges
            // the message.
            @Override
            public void onFailure(BaseResultVO baseResultVO, Throwable tr) {
                // show the error popup and close the screen
                showErrMessage(baseResultVO, tr, (dialog, which) -> finishActivity());
            }
        });
    }

    /******************** custom methods ********************/
    public static Context getHomeContext() {
        // Returns null until some instance has been created, and also whenever that fragment's own
        // getContext() returns null.
        if (mInstance == null) {
            return null;
        } else {
            return mInstance.getContext();
        }
    }

    /**
     * Dereferences mInstance directly, so callers must wait until onLayoutCreate has run at least
     * once.
     */
    public static void staticRefreshTicketInfos() {
        mInstance.refreshTicketInfos();
    }

    /**
     * Shows whatever ticket list CommonData holds right now, then calls CommonData.ticketingApi;
     * this method does not read the list again after that call.
     */
    private void refreshTicketInfos() {
        ticket_adapter.setItem(CommonData.getTicketMainInfos());
        ticket_adapter.notifyDataSetChanged();

        CommonData.ticketingApi(getContext());
    }

    // big screen webview call
    private void linkToUrl(String title, String url) {

        // WebviewDefActivity receives the page title and address through the "title" and "url"
        // extras.
        Intent intent = new Intent(getContext(), WebviewDefActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);

    }

    // big screen webview call
    private void linkToUrlWithMenu(int postion, ArrayList<WebviewMenuVO> list) {

        // The ArrayList is passed as a Serializable extra, and "menu_selidx" picks which entry
        // opens first.
        Intent intent = new Intent(getContext(), WebviewMenuActivity.class);
        intent.putExtra("menu", list);
        intent.putExtra("menu_selidx", postion);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids not listed here fall through and do nothing.
        switch (v.getId()) {

            //////////////////////////////////// main [start] ////////////////////////////////////////

            case R.id.lay_btn_search: //common top search call
                topSearch();
                break;
            case R.id.lay_btn_left: //how to use menu
                // Builds four tabs that share the how_to_use header, each with its own title and
                // link key from the "More" section, and opens the first one.
                ArrayList<WebviewMenuVO> listmenu = new ArrayList<>();
                listmenu.add(new WebviewMenuVO(getStr("how_to_use"), getStr("More", "howtouse_freeentry"), getUrl("More", "link_howtouse_freeentry")));
                listmenu.add(new WebviewMenuVO(getStr("how_to_use"), getStr("More", "howtouse_coupon"), getUrl("More", "link_howtouse_coupon")));
                listmenu.add(new WebviewMenuVO(getStr("how_to_use"), getStr("More", "howtouse_gift"), getUrl("More", "link_howtouse_gift")));
                listmenu.add(new WebviewMenuVO(getStr("how_to_use"), getStr("More", "howtouse_registerpass"), getUrl("More", "link_howtouse_registerpass")));
                linkToUrlWithMenu(0, listmenu);
                break;
            case R.id.lay_btn_right: //common top ticket call
                startActivity(new Intent(getContext(), IssueArexTicketActivity.class));
                break;

            case R.id.btn_notice:
                List<NoticeInfo> infos = CommonData.getInstance().getTopNoticeInfoa();
                if (infos != null && infos.size() > 0) {
                    NoticeInfo info = infos.get(0);
                    // Appends the notice uid and language to the base notice link: with base
                    // "<base>/", uid 42 and lang "en" this gives "<base>/42?lang=en". %d needs an
                    // integral uid.
                    String url = String.format("%s%d?lang=%s", getUrl("link_notice"), info.getUid(), CommonData.getLangType());

                    linkToUrl(info.getTitle(), url);
                }
                break;

            case R.id.btn_terms_of_use:
                ScreenJson scj = CommonData.getScreenJson("footer");

                // Each footer link uses two keys: one for the page title and the same key with
                // "_link" added for its address.
                linkToUrl(scj.getStr("terms_of_use"), scj.getStr("terms_of_use_link"));
                break;

            case R.id.btn_privacy_policy:
                scj = CommonData.getScreenJson("footer");

                linkToUrl(scj.getStr("privacy_policy"), scj.getStr("privacy_policy_link"));

                break;

            case R.id.btn_terms_of_location_info:

                scj = CommonData.getScreenJson("footer");

                linkToUrl(scj.getStr("terms_of_location_info"), scj.getStr("terms_of_location_info_link"));

                break;

            case R.id.btn_call_service:
                //전화걸기
                Intent intenttel = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // presses call.
                intenttel.setAction(Intent.ACTION_DIAL);
                intenttel.setData(Uri.parse("tel:" + getStr("center_tel")));
                startActivity(intenttel);
                break;

            case R.id.btn_chat:
                linkToUrl(getStr("chat"), getUrl("link_chat"));

                break;

            case R.id.btn_leaflet:
                // Skips the button silently when the leaflet link is null or empty; otherwise it
                // offers a chooser for apps that can open it as a PDF.
                if (getStr("link_leaflet") != null && getStr("link_leaflet").length() > 0) {
                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                    Uri fileUri = Uri.parse(getStr("link_leaflet"));
                    pdfIntent.setDataAndType(fileUri, "application/pdf");
                    Intent intentpdf = Intent.createChooser(pdfIntent, "DSP Leaflet");
                    // Sets the new-task flag on the chooser intent itself before it is started.
                    intentpdf.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentpdf);
                }
                break;

            case R.id.btn_nomypass_guide:
                Intent intentbuy = new Intent();
                // Sends the custom "mshow_buypass" action as an app-wide broadcast; this fragment
                // does nothing else for this button, and whichever receiver is registered for it
                // reacts.
                intentbuy.setAction("mshow_buypass");
                getContext().sendBroadcast(intentbuy);

                break;
            case R.id.btn_mypass_guide:
                // Reuses the same mypass handler as the top bar button.
                topMypass();
                break;

            //////////////////////////////////// main [end] ////////////////////////////////////////
        }
    }


    @Override
    public void onItemClick(View v, int position) {
        // Item clicks arrive here from both the banner and attraction adapters, told apart by the
        // clicked child view id.
        switch (v.getId()) {
            // item click
            case R.id.laybtn_slider:
                AppBannerInfo info = vwp_adapter.getItem(position);
                // Banners without a URL cannot be clicked.
                if (ComStr.isEmpty(info.getUrl())) return;
                // Adds the language as the only query parameter: "<banner>" with lang "en" becomes
                // "<banner>?lang=en", which assumes the banner URL has no query of its own.
                String url = String.format("%s?lang=%s", info.getUrl(), CommonData.getLangType());
                linkToUrl(info.getSubject(), url);
                break;
            case R.id.btn_attr_free:
                // The free-entry button only shows a toast.
                CmDialog.showToast(getContext(), "free");
                break;
            case R.id.layout_button:
                // Opens the detail screen with the uid of the attraction at the clicked position.
                AttractionDetailActivity.startActivity(getCmActivity(), rcv_adapter.getItem(position).getUid());
                break;
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }

}
