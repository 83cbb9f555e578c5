/*
 * Builds the "More" tab, which shows a login-dependent header and labels filled from localized
 * text keys. It builds four lists of web menu entries and sends each tap to one of four places: a
 * native activity, an in-app web view, the external browser, or an app broadcast. onLayoutCreate
 * calls setDisplay, which draws the header once and wires every view that exists in both login
 * states. onResume and onCallback redraw the header, and that redraw also wires the rows shown
 * only when logged in. The four menu lists are filled in showScreenText and read in onClick, so
 * the menu buttons depend on showScreenText having run first.
 */
package com.eldetia.discover.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.ui.activity.EsimListActivity;
import com.eldetia.discover.ui.activity.ExpirationDateCheckActivity;
import com.eldetia.discover.ui.activity.GiftBoxReceiveActivity;
import com.eldetia.discover.ui.activity.InquiryListActivity;
import com.eldetia.discover.ui.activity.IssueArexTicketActivity;
import com.eldetia.discover.ui.activity.MyOrderListActivity;
import com.eldetia.discover.ui.activity.MyPassRegistActivity;
import com.eldetia.discover.ui.activity.SurveyActivity;
import com.eldetia.discover.ui.activity.main.ChangeInfoActivity;
import com.eldetia.discover.ui.activity.main.SettingActivity;
import com.eldetia.discover.ui.activity.main.SignInActivity;
import com.eldetia.discover.ui.activity.webview.WebviewDefActivity;
import com.eldetia.discover.ui.activity.webview.WebviewMenuActivity;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.listener.OnCallbackListener;
import com.eldetia.discover.ui.vo.WebviewMenuVO;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.ArrayList;

/**
 * One click listener serves every view on the screen. The fragment also implements
 * OnCallbackListener so that it can pass itself to callApiLogout and redraw the header in
 * onCallback.
 */
public class MoreFragment extends CmBottomFragment implements View.OnClickListener, OnCallbackListener {


    /**
     * Each entry holds a group title, an item label and a URL. The position of an entry in its
     * list is the index that onClick passes to linkToUrlWithMenu, so entries must stay in the same
     * order as the buttons.
     */
    private ArrayList<WebviewMenuVO> howToBuyMenuList;
    private ArrayList<WebviewMenuVO> howToUseMenuList;
    private ArrayList<WebviewMenuVO> transportationMenuList;
    private ArrayList<WebviewMenuVO> othersMenuList;

    @Override
    protected void showScreenText() {
        // The parent's text setup runs before this screen applies its own keys.
        super.showScreenText();
        // 다국어 화면 텍스트 설정
        setTitle("title", TopLayout.TYPE_MYPASS | TopLayout.TYPE_SETTING);
        // Each call binds a view id to a text key of this screen, so a renamed key leaves its view
        // without the localized text.
        setText_viewText(R.id.tv_favorites, "favorites");
        setText_viewText(R.id.tv_pass_register, "pass_register");
        setText_viewText(R.id.tv_survey, "survey");
        setText_viewText(R.id.tv_my_esim, "myesim");
        setText_viewText(R.id.tv_my_orders, "myorders");
        setText_viewText(R.id.tv_gifts, "giftbox");
        setText_viewText(R.id.tv_coupon, "discount_coupon");
        setText_viewText(R.id.tv_my_inquiries, "my_inquiries");

        setText_viewText(R.id.tv_about_pass, "pass");
        setText_viewText(R.id.btn_mypass, "my_pass");
        // The key "abount_pass" is used as it stands; onClick reads the same key for the web view
        // title, so both places must use the same spelling.
        setText_viewText(R.id.btn_about_pass, "abount_pass");

        setText_viewText(R.id.btn_how_to_buy, "how_to_buy");
        setText_viewText(R.id.btn_how_to_buy_online_purchase, "howtobuy_online");
        setText_viewText(R.id.btn_how_to_buy_offline_purchase, "howtobuy_offline");
        setText_viewText(R.id.btn_how_to_buy_purchase_at_cu, "howtobuy_cu");
        setText_viewText(R.id.btn_how_to_buy_pickup, "howtobuy_pickup");

        setText_viewText(R.id.btn_how_to_use, "how_to_use");
        setText_viewText(R.id.btn_how_to_use_free_entry, "howtouse_freeentry");
        setText_viewText(R.id.btn_how_to_use_coupon, "howtouse_coupon");
        setText_viewText(R.id.btn_how_to_use_send_asgift, "howtouse_gift");
        setText_viewText(R.id.btn_how_to_use_register_pass, "howtouse_registerpass");

        setText_viewText(R.id.tv_buy_pass, "buy_pass");
        setText_viewText(R.id.btn_buy_pass, "buy_pass");

        setText_viewText(R.id.tv_attraction, "attractions");
        setText_viewText(R.id.btn_attraction_info, "attraction_info");
        setText_viewText(R.id.btn_transportation, "attraction_transportation");
        setText_viewText(R.id.btn_transportation_topup, "attraction_transportation_topup");
        setText_viewText(R.id.btn_transportation_arex, "attraction_transportation_arex");
        setText_viewText(R.id.btn_transportation_ttareungi, "attraction_transportation_ttareungi");
        setText_viewText(R.id.btn_transportation_airportbus, "attraction_transportation_airportbus");
        setText_viewText(R.id.btn_others, "attraction_others");
        setText_viewText(R.id.btn_others_esim, "attraction_others_eSIM");

        setText_viewText(R.id.btn_signout, "sign_out");
        setText_viewText(R.id.tv_sign_in, "sign_in_up");

        // The footer links take their labels from the separate "footer" screen JSON rather than
        // this screen's keys. onClick reads the same JSON again, adding a "_link" suffix to each
        // key to get the URL.
        ScreenJson footerJson = CommonData.getScreenJson("footer");
        ((TextView) findViewById(R.id.btn_terms_of_use)).setText(footerJson.getStr("terms_of_use"));
        ((TextView) findViewById(R.id.btn_privacy_policy)).setText(footerJson.getStr("privacy_policy"));
        ((TextView) findViewById(R.id.btn_terms_of_location_info)).setText(footerJson.getStr("terms_of_location_info"));

        setText_viewText(R.id.tv_support, "support");
        setText_viewText(R.id.btn_start_live_chat, "live_chat");
        setText_viewText(R.id.btn_faq, "fag");
        setText_viewText(R.id.btn_contact, "contact");
        setText_viewText(R.id.btn_notice, "notice");
        setText_viewText(R.id.btn_expire_date, "expire_date");
        setText_viewText(R.id.btn_issue_arex, "issue_arex");

        setText_viewText(R.id.tv_terms_and_policies, "terms_and_policies");

        // Each entry repeats the group title so the menu screen can show a header for the whole
        // group. For example, btn_how_to_buy_pickup passes index 3, which selects the fourth entry
        // here, "howtobuy_pickup".
        howToBuyMenuList = new ArrayList<>();
        howToBuyMenuList.add(new WebviewMenuVO(getStr("how_to_buy"),getStr("howtobuy_online"),getUrl("link_howtobuy_online")));
        howToBuyMenuList.add(new WebviewMenuVO(getStr("how_to_buy"),getStr("howtobuy_offline"),getUrl("link_howtobuy_offline")));
        howToBuyMenuList.add(new WebviewMenuVO(getStr("how_to_buy"),getStr("howtobuy_cu"),getUrl("link_howtobuy_cu")));
        howToBuyMenuList.add(new WebviewMenuVO(getStr("how_to_buy"),getStr("howtobuy_pickup"),getUrl("link_howtobuy_pickup")));

        // These lists are rebuilt from scratch whenever the screen text is applied again, so
        // labels and URLs follow the current language.
        howToUseMenuList = new ArrayList<>();
        howToUseMenuList.add(new WebviewMenuVO(getStr("how_to_use"),getStr("howtouse_freeentry"),getUrl("link_howtouse_freeentry")));
        howToUseMenuList.add(new WebviewMenuVO(getStr("how_to_use"),getStr("howtouse_coupon"),getUrl("link_howtouse_coupon")));
        howToUseMenuList.add(new WebviewMenuVO(getStr("how_to_use"),getStr("howtouse_gift"),getUrl("link_howtouse_gift")));
        howToUseMenuList.add(new WebviewMenuVO(getStr("how_to_use"),getStr("howtouse_registerpass"),getUrl("link_howtouse_registerpass")));

        transportationMenuList = new ArrayList<>();
        transportationMenuList.add(new WebviewMenuVO(getStr("attraction_transportation"),getStr("attraction_transportation_topup"),getUrl("link_attraction_transportation_topup")));
        transportationMenuList.add(new WebviewMenuVO(getStr("attraction_transportation"),getStr("attraction_transportation_arex"),getUrl("link_attraction_transportation_arex")));
        transportationMenuList.add(new WebviewMenuVO(getStr("attraction_transportation"),getStr("attraction_transportation_ttareungi"),getUrl("link_attraction_transportation_ttareungi")));
        transportationMenuList.add(new WebviewMenuVO(getStr("attraction_transportation"),getStr("attraction_transportation_airportbus"),getUrl("link_attraction_transportation_airportbus")));

        // This list holds only one entry, so 0 is the only index that onClick may pass with it.
        othersMenuList = new ArrayList<>();
        othersMenuList.add(new WebviewMenuVO(getStr("attraction_others"),getStr("attraction_others_eSIM"),getUrl("link_attraction_others_eSIM")));

    }

    @Override
    protected void onLayoutCreate() {
        // The screen id is set before setDisplay builds the view.
        setScreenId("More");
        setDisplay();

        // Runs once for each layout creation, after the view has been wired.
        CommonData.ticketingApi(getContext());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume picks up login changes made in other activities, for example
        // after returning from SignInActivity.
        refreshDisplay();
    }

    /**
     * Wires the views that exist in both login states. The rows that appear only when logged in
     * are wired in refreshDisplay instead, and the header is drawn first so the correct panel is
     * visible right away.
     */
    private void setDisplay() {
        refreshDisplay();

        findViewById(R.id.lay_user_login).setOnClickListener(this);
        findViewById(R.id.layout_button).setOnClickListener(this);

        findViewById(R.id.btn_signout).setOnClickListener(this);
        findViewById(R.id.btn_setting).setOnClickListener(this);

        findViewById(R.id.btn_mypass).setOnClickListener(this);
        findViewById(R.id.btn_about_pass).setOnClickListener(this);

        findViewById(R.id.btn_how_to_buy_online_purchase).setOnClickListener(this);
        findViewById(R.id.btn_how_to_buy_offline_purchase).setOnClickListener(this);
        findViewById(R.id.btn_how_to_buy_purchase_at_cu).setOnClickListener(this);
        findViewById(R.id.btn_how_to_buy_pickup).setOnClickListener(this);

        findViewById(R.id.btn_how_to_use_free_entry).setOnClickListener(this);
        findViewById(R.id.btn_how_to_use_coupon).setOnClickListener(this);
        findViewById(R.id.btn_how_to_use_send_asgift).setOnClickListener(this);
        findViewById(R.id.btn_how_to_use_register_pass).setOnClickListener(this);

        findViewById(R.id.btn_buy_pass).setOnClickListener(this);

        findViewById(R.id.btn_attraction_info).setOnClickListener(this);
        findViewById(R.id.btn_transportation_topup).setOnClickListener(this);
        findViewById(R.id.btn_transportation_arex).setOnClickListener(this);
        findViewById(R.id.btn_transportation_ttareungi).setOnClickListener(this);
        findViewById(R.id.btn_transportation_airportbus).setOnClickListener(this);
        findViewById(R.id.btn_others_esim).setOnClickListener(this);

        findViewById(R.id.btn_start_live_chat).setOnClickListener(this);
        findViewById(R.id.btn_faq).setOnClickListener(this);
        findViewById(R.id.btn_contact).setOnClickListener(this);
        findViewById(R.id.btn_notice).setOnClickListener(this);
        findViewById(R.id.btn_expire_date).setOnClickListener(this);
        findViewById(R.id.btn_issue_arex).setOnClickListener(this);

        findViewById(R.id.btn_terms_of_use).setOnClickListener(this);
        findViewById(R.id.btn_privacy_policy).setOnClickListener(this);
        findViewById(R.id.btn_terms_of_location_info).setOnClickListener(this);

        findViewById(R.id.ib_facebook).setOnClickListener(this);
        findViewById(R.id.ib_instagram_en).setOnClickListener(this);
        findViewById(R.id.ib_instagram_jp).setOnClickListener(this);
        findViewById(R.id.ib_youtube).setOnClickListener(this);
        findViewById(R.id.ib_weibo).setOnClickListener(this);
        findViewById(R.id.ib_xiao).setOnClickListener(this);
    }

    /**
     * Toggles between the sign-in panel and the user panel and shows the stored member name.
     * Listeners for the logged-in rows are set again on every call, and each new listener replaces
     * the one already on the view. After a logout, those rows keep their listeners, but their
     * parent panel is GONE, so it cannot receive taps.
     */
    private void refreshDisplay() {
        // 로그인 상태 유무에 따른 layout 을 설정한다.

        if (CommonData.isLogin()) {
            findViewById(R.id.lay_user_login).setVisibility(View.GONE);
            findViewById(R.id.lay_user_info).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_user_name)).setText(SpConfig.getInstance().readMem_name());

            findViewById(R.id.lay_favorite).setOnClickListener(this);
            findViewById(R.id.lay_pass_register).setOnClickListener(this);
            findViewById(R.id.lay_survey).setOnClickListener(this);
            findViewById(R.id.lay_my_esim).setOnClickListener(this);
            findViewById(R.id.lay_my_orders).setOnClickListener(this);
            findViewById(R.id.lay_gifts).setOnClickListener(this);
            findViewById(R.id.lay_coupon).setOnClickListener(this);
            findViewById(R.id.lay_my_inquiries).setOnClickListener(this);
        } else {
            findViewById(R.id.lay_user_login).setVisibility(View.VISIBLE);
            findViewById(R.id.lay_user_info).setVisibility(View.GONE);
        }
    }

    /**
     * Hands the URL to any installed app that can handle ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK
     * starts that app in its own task. If no app matches, startActivity throws
     * ActivityNotFoundException.
     */
    private void openBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Opens the page inside the app's plain web view, passing the title and URL as the "title" and
     * "url" extras.
     */
    private void linkToUrl(String title, String url) {
        Intent intent = new Intent(getContext(), WebviewDefActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Sends the whole group under the "menu" extra, so the web view can offer every item in the
     * group while starting on the tapped one. selectedIndex must be smaller than the size of the
     * list.
     */
    private void linkToUrlWithMenu(int selectedIndex, ArrayList<WebviewMenuVO> menuList) {
        Intent intent = new Intent(getContext(), WebviewMenuActivity.class);
        intent.putExtra("menu",menuList);
        intent.putExtra("menu_selidx", selectedIndex);
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.layout_button:
                // Uses the result-callback form of startActivityForResult on the hosting
                // CmActivity. The header is redrawn only when the result is RESULT_OK, so a
                // cancelled edit leaves the display as it was.
                getCmActivity().startActivityForResult(new Intent(getContext(), ChangeInfoActivity.class), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        refreshDisplay();
                    }
                });
                break;

            case R.id.btn_signout:
                // Asks for confirmation first. Only the ok button starts the logout, and this
                // fragment is passed in as the callback, so onCallback can redraw the header.
                CmDialog.showDialog(getContext(), getStr("sign_out_popup"), getStr("sign_out"), getCmStr("cancel"),
                        (dialog, which) -> {
                            if (which == R.id.btn_ok) {
                                callApiLogout(this, getContext());
                            }
                        });
                break;

            case R.id.btn_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;

            case R.id.btn_mypass:
                // Uses the inherited top-bar handler for the pass screen, the same one the title
                // bar is built with.
                topMypass();
                break;

            case R.id.btn_about_pass:
                linkToUrl(getStr("abount_pass"), getUrl("link_aboutpass"));
                break;

            case R.id.btn_how_to_buy_online_purchase:
                linkToUrlWithMenu(0, howToBuyMenuList);
                break;

            case R.id.btn_how_to_buy_offline_purchase:
                linkToUrlWithMenu(1, howToBuyMenuList);
                break;

            case R.id.btn_how_to_buy_purchase_at_cu:
                linkToUrlWithMenu(2, howToBuyMenuList);
                break;

            case R.id.btn_how_to_buy_pickup:
                linkToUrlWithMenu(3, howToBuyMenuList);
                break;

            case R.id.btn_how_to_use_free_entry:
                linkToUrlWithMenu(0, howToUseMenuList);
                break;

            case R.id.btn_how_to_use_coupon:
                linkToUrlWithMenu(1, howToUseMenuList);
                break;

            case R.id.btn_how_to_use_send_asgift:
                linkToUrlWithMenu(2, howToUseMenuList);
                break;

            case R.id.btn_how_to_use_register_pass:
                linkToUrlWithMenu(3, howToUseMenuList);
                break;

            case R.id.btn_buy_pass:
                // These buttons send plain action strings rather than opening a screen. Whichever
                // receiver is registered for the matching action does the switching, so the
                // strings must stay in step with the receivers.
                Intent intent2 = new Intent();
                intent2.setAction("mshow_buypass");
                getContext().sendBroadcast(intent2);
                break;

            case R.id.btn_attraction_info:
                getActivity().sendBroadcast(new Intent("mshow_attraction"));
                break;

            case R.id.btn_transportation_topup:
                linkToUrlWithMenu(0, transportationMenuList);
                break;

            case R.id.btn_transportation_arex:
                linkToUrlWithMenu(1, transportationMenuList);
                break;

            case R.id.btn_transportation_ttareungi:
                linkToUrlWithMenu(2, transportationMenuList);
                break;

            case R.id.btn_transportation_airportbus:
                linkToUrlWithMenu(3, transportationMenuList);
                break;

            case R.id.btn_others_esim:
                linkToUrlWithMenu(0, othersMenuList);
                break;

            case R.id.btn_start_live_chat:
                linkToUrl(getStr("live_chat"), getUrl("link_chat"));
                break;

            case R.id.btn_faq:
                linkToUrl(getStr("fag"), getUrl("link_faq"));
                break;

            case R.id.btn_issue_arex:
                startActivity(new Intent(getContext(), IssueArexTicketActivity.class));
                break;

            case R.id.btn_contact:
                // Both this button and the inquiries row go through startActivityAfterLogin before
                // opening InquiryListActivity.
                getCmActivity().startActivityAfterLogin(getContext(), InquiryListActivity.class);
                break;

            case R.id.btn_notice:
                linkToUrl(getStr("notice"), getUrl("link_notice"));
                break;

            case R.id.btn_expire_date:
                startActivity(new Intent(getContext(), ExpirationDateCheckActivity.class));
                break;

            case R.id.btn_terms_of_use:
                // The footer JSON is fetched again at tap time. The label key serves as the title,
                // and the same key plus "_link" supplies the URL.
                ScreenJson footerJson = CommonData.getScreenJson("footer");
                linkToUrl(footerJson.getStr("terms_of_use"), footerJson.getStr("terms_of_use_link"));
                break;

            case R.id.btn_privacy_policy:
                ScreenJson footerJson2 = CommonData.getScreenJson("footer");
                linkToUrl(footerJson2.getStr("privacy_policy"), footerJson2.getStr("privacy_policy_link"));
                break;

            case R.id.btn_terms_of_location_info:
                ScreenJson footerJson3 = CommonData.getScreenJson("footer");
                linkToUrl(footerJson3.getStr("terms_of_location_info"), footerJson3.getStr("terms_of_location_info_link"));
                break;

            case R.id.ib_facebook:
                // Social links open in the external browser, not in the in-app web view.
                openBrowser(getUrl("link_facebook"));
                break;

            case R.id.ib_instagram_en:
                openBrowser(getUrl("link_insta_en"));
                break;

            case R.id.ib_instagram_jp:
                openBrowser(getUrl("link_insta_jp"));
                break;

            case R.id.ib_youtube:
                openBrowser(getUrl("link_youtube"));
                break;

            case R.id.ib_weibo:
                openBrowser(getUrl("link_weibo"));
                break;

            case R.id.ib_xiao:
                openBrowser(getUrl("link_xiao"));
                break;

            // This row is wired only while logged in, but it still goes through the same
            // login-gated start as btn_contact.
            case R.id.lay_my_inquiries:
                getCmActivity().startActivityAfterLogin(getContext(), InquiryListActivity.class);
                break;

            case R.id.lay_favorite:
                Intent intent_fav = new Intent("mshow_attraction_t3");
                // The static flag is set before the broadcast is sent, so it already holds true by
                // the time any receiver handles "mshow_attraction_t3".
                AttractionFragment.isFavoriteTab = true;
                getActivity().sendBroadcast(intent_fav);
                break;

            case R.id.lay_my_esim:
                // Starting here, each row is reachable only when logged in, because refreshDisplay
                // wires these rows only in that state.
                startActivity(new Intent(getContext(), EsimListActivity.class));
                break;

            case R.id.lay_my_orders:
                startActivity(new Intent(getContext(), MyOrderListActivity.class));
                break;

            case R.id.lay_gifts:
                startActivity(new Intent(getContext(), GiftBoxReceiveActivity.class));
                break;

            case R.id.lay_coupon:
                getActivity().sendBroadcast(new Intent("mshow_coupon"));
                break;

            case R.id.lay_user_login:
                // The sign-in panel is visible only when logged out. After sign-in, onResume
                // redraws the header.
                startActivity(new Intent(getContext(), SignInActivity.class));
                break;

            case R.id.lay_pass_register:
                startActivity(new Intent(getContext(), MyPassRegistActivity.class));
                break;

            case R.id.lay_survey:
                startActivity(new Intent(getContext(), SurveyActivity.class));
                break;
        }
    }

    @Override
    public void onCallback() {
        // Redraws the header so it matches the login state at the moment of the callback, for
        // example after the logout started from the sign-out dialog.
        refreshDisplay();
    }

    @Override
    protected void onLayoutDestroy() {
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every view id that setDisplay, refreshDisplay and showScreenText
        // look up.
        return R.layout.fragment_more;
    }
}
