/*
 * Shows one attraction's detail screen: it reads a uid from the launching intent, fetches the
 * attraction from the server, and fills the title, tags, image pager, hours, holidays, HTML notes
 * and a grid of nearby attractions. Data flows one way: onCreate binds views and calls
 * callApiData, the response goes through showData and the three text builders, and only then is
 * m_tourInfo set. Click handlers depend on m_tourInfo, so most actions do nothing until the load
 * finishes. Bookmark taps call an add or delete API, update the heart icon, and broadcast the new
 * state so other screens can refresh.
 */
package com.eldetia.discover.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zendelor.common.ComStr;
import com.zendelor.ucmview.OnItemClickListener;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.SmRetrofitMap;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.adapter.ImageListAdapter;
import com.eldetia.discover.ui.adapter.TourNearAdapter;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.decoration.GridItemDecoration;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.TourInfoVO;
import com.eldetia.discover.ui.vo.common.FileInfo;
import com.eldetia.discover.ui.vo.common.HolidayInfo;
import com.eldetia.discover.ui.vo.common.HourInfo;
import com.eldetia.discover.ui.vo.common.MonthInfo;
import com.eldetia.discover.ui.vo.common.TourInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.GlideImageGetter;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

import retrofit2.Response;

/**
 * Handles its own button clicks through onClick and taps on nearby-attraction cards through
 * onItemClick, both registered in onCreate.
 */
public class AttractionDetailActivity extends CmBaseActivity implements View.OnClickListener, OnItemClickListener {
    private static List<FileInfo> s_fileImageList;
    /**
     * Attraction id taken from the intent; it keys the detail request, both bookmark requests, the
     * share link and the refresh broadcast.
     */
    private long mUid;
    private TextView tv_attraction_tag1, tv_attr_title, tv_attr_tip, tv_attr_benefits, tv_attr_address, tv_attr_contact, tv_attr_website, tv_attr_description,
            tv_attr_reservation, tv_attr_please_note, tv_attraction_tag2, tv_relation_hour_info, tv_working_month_info, tv_holiyday_info;
    private TextView tv_indicator, tv_temporary_closed;
    private ViewGroup ly_temporary_closed;
    private ImageButton btn_place, btn_attr_like;

    private ViewPager2 view_pager;
    private CircleIndicator3 indicator;

    /**
     * Grid adapter for the nearby attractions; showData does not fill it, the response callback
     * does.
     */
    private TourNearAdapter rcv_adapter;
    /**
     * Image pager adapter; its item count also drives the dot indicator and the "current / total"
     * label.
     */
    private ImageListAdapter vwp_adapter;

    /**
     * Stays null until showData finishes, and onClick uses that null as its "not loaded yet"
     * signal.
     */
    private TourInfo m_tourInfo = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attraction_detail;
    }

    @Override
    protected void showScreenText() {
        // The back and share flags are OR-ed together so the top bar shows both buttons; the share
        // button ends up in topShare.
        setTitle("title", TopLayout.TYPE_BACK | TopLayout.TYPE_SHARE);

        setText_viewText(R.id.tv_dsp_benefits, "dsp_benefits");
        setText_viewText(R.id.tv_information, "information");
        setText_viewText(R.id.tv_operating_hours, "operating_hours");
        setText_viewText(R.id.tv_monthly_operating_hours, "monthly_operating_hours");
        setText_viewText(R.id.tv_closed, "closed");
        setText_viewText(R.id.tv_please_note, "please_note");
        setText_viewText(R.id.tv_reservation, "booking");
        setText_viewText(R.id.tv_overview, "overview");
        setText_viewText(R.id.tv_address, "address");
        setText_viewText(R.id.tv_contact, "contact");
        setText_viewText(R.id.tv_website, "website");
        setText_viewText(R.id.tv_introduction, "introduction");
        setText_viewText(R.id.tv_tour_near, "attractions_nearby");
        setText_viewText(R.id.tv_coupon_guide, "coupon_guide");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen id is set ahead of super.onCreate, so anything the base class does during
        // creation already has it in place.
        setScreenId("AttractionDetail");

        super.onCreate(savedInstanceState);

        mUid = getUid();
        // A missing or non-positive uid closes the screen before any view is looked up, which is
        // why onDestroy has to allow a null view_pager.
        if (mUid <= 0) {
            closeActivity(R.string.err_parameter_not_exist);
            return;
        }

        tv_attraction_tag1 = findViewById(R.id.tv_attraction_tag1);
        tv_attr_title = findViewById(R.id.tv_attr_title);
        tv_attr_tip = findViewById(R.id.tv_attr_tip);
        tv_attr_benefits = findViewById(R.id.tv_attr_benefits);
        tv_attr_address = findViewById(R.id.tv_attr_address);
        tv_attr_contact = findViewById(R.id.tv_attr_contact);
        tv_attr_website = findViewById(R.id.tv_attr_website);
        tv_attraction_tag2 = findViewById(R.id.tv_attraction_tag2);
        tv_relation_hour_info = findViewById(R.id.tv_relation_hour_info);
        tv_working_month_info = findViewById(R.id.tv_working_month_info);
        tv_holiyday_info = findViewById(R.id.tv_holiyday_info);
        tv_indicator = findViewById(R.id.tv_indicator);
        tv_attr_please_note = findViewById(R.id.tv_attr_please_note);
        tv_attr_reservation  = findViewById(R.id.tv_attr_reservation);
        tv_attr_description = findViewById(R.id.tv_attr_description);
        btn_attr_like = findViewById(R.id.btn_attr_like);
        btn_place = findViewById(R.id.btn_place);
        ly_temporary_closed = findViewById(R.id.ly_temporary_closed);
        tv_temporary_closed = findViewById(R.id.tv_temporary_closed);

        findViewById(R.id.btn_copy).setOnClickListener(this);
        findViewById(R.id.btn_place).setOnClickListener(this);
        tv_attr_website.setOnClickListener(this);

        view_pager = findViewById(R.id.view_pager);
        vwp_adapter = new ImageListAdapter(getContext());
        view_pager.setAdapter(vwp_adapter.getRecyclerModuleAdapter());
        // The page callback is registered here and removed again in onDestroy, so it does not
        // outlive the activity.
        view_pager.registerOnPageChangeCallback(mCallback);

        indicator = findViewById(R.id.indicator);
        // The indicator is bound to the pager now, but its dots are only created once the images
        // arrive in the response callback.
        indicator.setViewPager(view_pager);

        ImageView iv_coupon = findViewById(R.id.iv_coupon);
        iv_coupon.setClipToOutline(true);

        RecyclerView view = findViewById(R.id.rcv_list);
        rcv_adapter = new TourNearAdapter(getContext(), getScreenJson());
        rcv_adapter.setItemClickListener(this);
        // Two-column grid; the decoration below uses the same span count of 2, so the two must be
        // changed together.
        view.setLayoutManager(rcv_adapter.getLayoutManager_Grid(2));
        view.setAdapter(rcv_adapter.getRecyclerModuleAdapter());
        view.addItemDecoration(new GridItemDecoration(getContext(), 10, 10, 10, 2));

        // The like button is only wired for logged-in users; for guests it stays hidden and never
        // reaches onClick.
        if (CommonData.isLogin()) {
            findViewById(R.id.btn_attr_like).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_attr_like).setOnClickListener(this);
        } else {
            findViewById(R.id.btn_attr_like).setVisibility(View.GONE);
        }

        callApiData(mUid);
    }

    @Override
    protected void onDestroy() {
        // Null only when onCreate returned early for a bad uid, before the pager was bound.
        if (view_pager != null) {
            view_pager.unregisterOnPageChangeCallback(mCallback);
        }
        super.onDestroy();
    }

    @Override
    protected void topShare() {
        super.topShare();

        String shareUrlPrefix = getScreenJson().getStr("Share", "link_attraction");
        // Builds the link as prefix + uid + "?lang=" + language type; for example, uid 42 with
        // language "2" gives prefix + "42?lang=2".
        String share_url = String.format("%s%d?lang=%s", shareUrlPrefix, mUid, CommonData.getLangType());

        Intent msg = new Intent(Intent.ACTION_SEND);
        msg.setType("text/plain");
        msg.putExtra(Intent.EXTRA_TEXT, share_url);

        startActivity(Intent.createChooser(msg, "share"));
    }

    /**
     * Loads the detail and calls showData. An auth error shows the login prompt. Any other error,
     * including an empty body, shows a message whose button closes the screen, because the screen
     * has nothing to show without data.
     */
    private void callApiData(long uid) {
        SmRetrofitData data = new SmRetrofitData(getContext());
        data.addParam("uid", uid);
        RetrofitUtils.tourInfo_dtl(data, new RetrofitCallbackListener<TourInfoVO.Data>() {
            @Override
            public void onResponse(Response<TourInfoVO.Data> response) {
                TourInfoVO.Data res = response.body();
                if (res == null || res.isRetError()) {
                    if (res != null && res.isAuthError()) {
                        showLoginMessage(res);
                    } else {
                        showErrMessage(res, null, (dialog, which) -> finishActivity());
                    }
                    return;
                }
                TourInfoVO vo = res.getData();
                // A successful result with no payload still closes the screen, since showData
                // would fail on a null VO.
                if (vo == null) {
                    CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> finishActivity());
                    return;
                }

                // Order matters: showData fills the image adapter first, so the indicator below
                // counts the loaded images rather than zero.
                showData(vo);
                rcv_adapter.setItem(vo.getNearByTourInfoList());
                rcv_adapter.notifyDataSetChanged();

                indicator.createIndicators(vwp_adapter.getItemCount(), 0);
            }

            @Override
            public void onFailure(BaseResultVO res, Throwable t) {
                showErrMessage(res, t, (dialog, which) -> finishActivity());
            }
        });
    }

    /**
     * Writes every field of the loaded attraction into the views, chooses the tag and map-button
     * state from the code field, and stores the TourInfo last so that clicks are enabled only once
     * the views are filled.
     */
    private void showData(TourInfoVO vo) {
        TourInfo tour_info = vo.getTourInfo();
        topLayout.setTitle(tour_info.getTitle());
        tv_attraction_tag1.setText(getScreenJson().getCateStr(tour_info.getSubCode()));
        tv_attr_title.setText(tour_info.getTitle());
        // An empty or null notice hides both the tip row and its divider line instead of showing a
        // blank box.
        if (tour_info.getNotice() == null || tour_info.getNotice().length() == 0) {
            findViewById(R.id.layout_attr_tip).setVisibility(View.GONE);
            findViewById(R.id.line_attr_tip).setVisibility(View.GONE);
        } else {
            tv_attr_tip.setText(tour_info.getNotice());
        }

        // Opened value "2" shows the temporarily-closed banner; any other value hides it.
        if (tour_info.getOpened().equals("2")) {
            ly_temporary_closed.setVisibility(View.VISIBLE);
            tv_temporary_closed.setText(getScreenJson().getCommonStr("temporarily_closed"));
        } else {
            ly_temporary_closed.setVisibility(View.GONE);
        }

        tv_attr_benefits.setText(Html.fromHtml(tour_info.getBenefits(), Html.FROM_HTML_MODE_LEGACY));
        tv_attr_address.setText(tour_info.getAddress());
        tv_attr_contact.setText(tour_info.getTel());
        tv_attr_website.setText(tour_info.getHomepage());
        // Any positive bookmark uid counts as bookmarked; this matches the check onClick makes
        // before choosing add or delete.
        btn_attr_like.setImageResource((tour_info.getBookmarkUid() > 0 ? R.drawable.heart_coupon_on : R.drawable.heart_coupon_off));

        String relation_hour_info = getRelationHourInfo(vo);
        String working_month_info = getWorkingMonthInfo(vo);
        String holiyday_info = getHolidayInfo(vo);
        tv_relation_hour_info.setText(relation_hour_info);
        tv_working_month_info.setText(working_month_info);
        tv_holiyday_info.setText(holiyday_info);

        // Both HTML fields load inline images through GlideImageGetter, each redrawing its own view.
        tv_attr_please_note.setText(Html.fromHtml(tour_info.getTips(), Html.FROM_HTML_MODE_LEGACY, new GlideImageGetter(this, tv_attr_please_note), null));
        tv_attr_reservation.setText(tour_info.getReservation());
        tv_attr_description.setText(Html.fromHtml(tour_info.getDescription(), Html.FROM_HTML_MODE_LEGACY, new GlideImageGetter(this, tv_attr_description), null));
        tv_attr_description.setClickable(true);
        tv_attr_description.setMovementMethod(LinkMovementMethod.getInstance());

        // Code 1 shows the "free" tag and hides the map button only when both map URLs are empty,
        // because onClick can open either map for this code.
        if (tour_info.getCode() == 1) {
            tv_attraction_tag2.setTextAppearance(R.style.attr_code_free);
            tv_attraction_tag2.setBackgroundResource(R.drawable.bg_btn_free_r10);
            tv_attraction_tag2.setVisibility(View.VISIBLE);
            tv_attraction_tag2.setText(getScreenJson().getCommonStr("free"));
            if (tour_info.getGoogle_map_url().isEmpty() && tour_info.getNaver_map_url().isEmpty()) {
                btn_place.setVisibility(View.GONE);
            }
        } else if (tour_info.getCode() == 2 && tour_info.getCouponUid() > 0) {
            tv_attraction_tag2.setTextAppearance(R.style.attr_code_coupon);
            tv_attraction_tag2.setBackgroundResource(R.drawable.bg_btn_coupon_f10);
            tv_attraction_tag2.setVisibility(View.VISIBLE);
            tv_attraction_tag2.setText(getScreenJson().getCommonStr("coupon"));
            if (tour_info.getNaver_map_url().isEmpty()) {
                btn_place.setVisibility(View.GONE);
            }
        } else {
            tv_attraction_tag2.setVisibility(View.GONE);
            if (tour_info.getNaver_map_url().isEmpty()) {
                btn_place.setVisibility(View.GONE);
            }
        }

        vwp_adapter.setItem(tour_info.getFileInfo());
        vwp_adapter.notifyDataSetChanged();

        ViewGroup llayout = findViewById(R.id.lay_coupon_info);

        // Assigned last, so onClick keeps ignoring taps until every view above has been set.
        m_tourInfo = vo.getTourInfo();
    }

    /**
     * Bookmarks the attraction. On success it stores 1 as a local "bookmarked" mark, so the next
     * tap deletes it, then flips the icon, shows a toast and broadcasts the change. A server error
     * only shows a message, while a transport failure closes the screen.
     */
    private void callApiBookmarkAdd() {
        SmRetrofitMap data = new SmRetrofitMap(getContext());
        data.addParam("contentsUid", mUid);
        RetrofitUtils.attraction_bookmark_add(data, new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO res = response.body();
                if (res == null || res.isBookAddRetError()) {
                    if (res != null && res.isAuthError()) {
                        showLoginMessage(res);
                    } else {
                        showErrMessage(res, null);
                    }
                    return;
                }
                // 1 is only a marker for the > 0 checks in onClick and showData; the server's
                // bookmark id is not read here.
                m_tourInfo.setBookmarkUid(1);
                btn_attr_like.setImageResource(R.drawable.heart_coupon_on);
                CmDialog.showToast(getContext(), getScreenJson().getCommonStr("favorite_add_message"));

                sendBroadcastBookmark(1);
            }

            @Override
            public void onFailure(BaseResultVO res, Throwable t) {
                showErrMessage(res, t, (dialog, which) -> finishActivity());
            }
        });
    }

    /**
     * Mirror of callApiBookmarkAdd: on success it stores 0 so the next tap adds again, switches to
     * the empty heart and broadcasts 0.
     */
    private void callApiBookmarkDel() {
        SmRetrofitMap data = new SmRetrofitMap(getContext());
        data.addParam("contentsUid", mUid);
        RetrofitUtils.attraction_bookmark_del(data, new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO res = response.body();
                if (res == null || res.isBookDelRetError()) {
                    if (res != null && res.isAuthError()) {
                        showLoginMessage(res);
                    } else {
                        showErrMessage(res, null);
                    }
                    return;
                }
                m_tourInfo.setBookmarkUid(0);
                btn_attr_like.setImageResource(R.drawable.heart_coupon_off);
                CmDialog.showToast(getContext(), getScreenJson().getCommonStr("favorite_remove_message"));

                sendBroadcastBookmark(0);
            }

            @Override
            public void onFailure(BaseResultVO res, Throwable t) {
                showErrMessage(res, t, (dialog, which) -> finishActivity());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Until the detail has loaded, only the website link works, because it reads its URL from
        // the view text rather than from m_tourInfo.
        if (m_tourInfo == null && v.getId() != R.id.tv_attr_website) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_copy:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the address from the loaded data rather than from the text view; both
                // hold the same value after showData.
                ClipData clipData = ClipData.newPlainText("label", m_tourInfo.getAddress());
                clipboardManager.setPrimaryClip(clipData);
                CmDialog.showAlert(getContext(), getScreenStr("copy_address"), getCmStr("ok"), null);
                break;

            case R.id.btn_place:
                Intent intent;
                // For code 1 the two available map names are collected. With exactly one, its URL
                // opens directly. Otherwise a chooser is shown; showData hides the button when
                // both are empty, so in practice the chooser appears with both entries.
                if (m_tourInfo.getCode() == 1) {
                    List<String> map_list = new ArrayList<String>();
                    if (!m_tourInfo.getGoogle_map_url().isEmpty()) {
                        map_list.add(getScreenJson().getStr("google_map"));
                    }
                    if (!m_tourInfo.getNaver_map_url().isEmpty()) {
                        map_list.add(getScreenJson().getStr("naver_map"));
                    }
                    if (map_list.size() == 1) {
                        if (!m_tourInfo.getGoogle_map_url().isEmpty()) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(m_tourInfo.getGoogle_map_url()));
                            startActivity(intent);
                            return;
                        } else if (!m_tourInfo.getNaver_map_url().isEmpty()) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(m_tourInfo.getNaver_map_url()));
                            startActivity(intent);
                            return;
                        }
                    }

                    CmDialog.showListDialog(getContext(), map_list, getScreenJson().getCommonStr("cancel"), (dialog, which) -> {
                        // Entries were added Google first, then Naver, so with both present index
                        // 1 is Naver and index 0 is Google.
                        if (which == 1) {
                            Intent intent1 = new Intent(Intent.ACTION_VIEW);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.setData(Uri.parse(m_tourInfo.getNaver_map_url()));
                            startActivity(intent1);
                        } else {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.setData(Uri.parse(m_tourInfo.getGoogle_map_url()));
                            startActivity(intent2);
                        }
                        dialog.dismiss();
                    });
                } else {
                    // Every other code offers only the Naver map; with no Naver URL the tap does
                    // nothing.
                    if (!m_tourInfo.getNaver_map_url().isEmpty()) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(m_tourInfo.getNaver_map_url()));
                        startActivity(intent);
                    }
                }
                break;

            case R.id.tv_attr_website:
                String http_website = ComStr.toStr(tv_attr_website.getText());
                if (http_website.startsWith("http://") || http_website.startsWith("https://")) {
                } else {
                    http_website = "http://" + http_website;
                }
                Uri uri = Uri.parse(http_website);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;

            case R.id.btn_attr_like:
                // Chooses delete or add from the local bookmark mark; the request callbacks flip
                // the mark, so repeated taps alternate.
                if (m_tourInfo.getBookmarkUid() > 0) {
                    callApiBookmarkDel();
                } else {
                    callApiBookmarkAdd();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        // Only taps on a card's button area navigate. A new detail screen opens for the tapped
        // nearby attraction and the current one finishes, so detail screens do not pile up on the
        // back stack.
        if (v.getId() == R.id.layout_button) {
            Intent intent = new Intent(getContext(), AttractionDetailActivity.class);
            intent.putExtra("uid", rcv_adapter.getItem(pos).getUid());
            startActivity(intent);
            finishActivity();
        }
    }

    @Override
    public void onItemLongClick(View v, int pos) {
    }

    /**
     * 페이지 변경시. 인디케이터 변경
     */
    protected ViewPager2.OnPageChangeCallback mCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Shows a one-based position with the number in bold; for example, position 1 of 5
            // images renders as "2 / 5" with the 2 bold.
            super.onPageSelected(position);
            String tmp_current = ComStr.toStr(position + 1);
            tmp_current = "<b>" + tmp_current + "</b>";
            int tmp_size = vwp_adapter.getItemCount();
            tv_indicator.setText(Html.fromHtml(tmp_current + " / " + tmp_size, Html.FROM_HTML_MODE_LEGACY));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Once a swipe settles, all pages are rebound from the adapter.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                vwp_adapter.notifyDataSetChanged();
            }
        }
    };

    // 영업시간
    private String getRelationHourInfo(TourInfoVO tourInfoVO) {
        // Returns an empty string for a null VO, a null list or an empty list, so the hours view
        // is simply blank.
        if ((tourInfoVO == null) || (tourInfoVO.getRelationHourInfo() == null) || (tourInfoVO.getRelationHourInfo().size() < 1))
            return "";

        List<HourInfo> info = tourInfoVO.getRelationHourInfo();
        StringBuilder sb = new StringBuilder();
        // A single entry with sub code 1 means one schedule for every weekday: the "same by
        // weekday" label, the hours, and the last-entry time on a new, indented line when it is
        // present.
        if (info.size() == 1 && info.get(0).getSubCode() == 1) {
            sb.append(getScreenJson().getStr("same_by_weekday"));
            sb.append(" ");
            sb.append(info.get(0).getHour());
            if (ComStr.isNotEmpty(info.get(0).getClosed())) {
                sb.append("\n ");
                sb.append(getScreenJson().getStr("last_entry"));
                sb.append(" ");
                sb.append(info.get(0).getClosed());
            }
        } else {
            for (HourInfo v : info) {
                // Week codes "1" to "7" map to MON through SUN; any other code adds no day prefix,
                // and the hours are still appended.
                switch (v.getWeekCode()) {
                    case "1": {
                        sb.append("MON ");
                        break;
                    }
                    case "2": {
                        sb.append("TUE ");
                        break;
                    }
                    case "3": {
                        sb.append("WED ");
                        break;
                    }
                    case "4": {
                        sb.append("THU ");
                        break;
                    }
                    case "5": {
                        sb.append("FRI ");
                        break;
                    }
                    case "6": {
                        sb.append("SAT ");
                        break;
                    }
                    case "7": {
                        sb.append("SUN ");
                        break;
                    }
                }
                sb.append(v.getHour());
                // The line break is added only after a last-entry time, so an entry without one is
                // followed by the next entry on the same line.
                if (ComStr.isNotEmpty(v.getClosed())) {
                    sb.append(" ");
                    sb.append(getScreenJson().getStr("last_entry"));
                    sb.append(" ");
                    sb.append(v.getClosed());
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    // 월별 영업시간
    private String getWorkingMonthInfo(TourInfoVO tourInfoVO) {
        // Like the hours builder, a null or empty month list gives an empty string.
        if ((tourInfoVO == null) || (tourInfoVO.getWorkingMonthInfo() == null) || (tourInfoVO.getWorkingMonthInfo().size() < 1))
            return "";

        List<MonthInfo> info = tourInfoVO.getWorkingMonthInfo();
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (MonthInfo v : info) {
            // Language type "2" prints bare month numbers, for example "3 ~ 10", while other
            // languages add the localized month suffix after each number.
            if ("2".equals(CommonData.getLangType())) {
                sb.append(v.getStartMonth());
                sb.append(" ~ ");
                sb.append(v.getEndMonth());
                sb.append(" ");
                sb.append(v.getWorkTime());
                sb.append(" ");
                sb.append(getScreenJson().getStr("last_entry2"));
                sb.append(" ");
                sb.append(v.getEndTime());
            } else {
                sb.append(v.getStartMonth());
                sb.append(getScreenJson().getStr("month"));
                sb.append(" ~ ");
                sb.append(v.getEndMonth());
                sb.append(getScreenJson().getStr("month"));
                sb.append(" ");
                sb.append(v.getWorkTime());
                sb.append(" ");
                sb.append(getScreenJson().getStr("last_entry2"));
                sb.append(" ");
                sb.append(v.getEndTime());
            }
            // Line breaks go only between entries, so the last range ends without a trailing
            // newline; with two ranges, i is 0 and then 1, so only one break is written.
            if (i < info.size() - 1) {
                sb.append("\n");
            }
            i++;
        }

        return sb.toString();
    }

    // 휴무일
    private String getHolidayInfo(TourInfoVO tourInfoVO) {
        if ((tourInfoVO == null) || (tourInfoVO.getHolidayInfo() == null) || (tourInfoVO.getHolidayInfo().size() < 1))
            return "";

        // Only the first holiday record is read; any further records in the list are ignored.
        HolidayInfo info = tourInfoVO.getHolidayInfo().get(0);
        StringBuilder sb = new StringBuilder();

        if ("1".equals(info.getEveryday())) {
            // Each flag set to "1" appends its label. A newline is added only when text already
            // exists, so there is no leading break; for example, Monday and Sunday flags give the
            // Monday label, a newline, then the Sunday label.
            if (sb.length() > 0) sb.append("\n");
            sb.append(getScreenJson().getStr("closed_desc"));
        }
        if ("1".equals(info.getMon())) {
            if (sb.length() > 0) sb.append("\n");
            sb.append(getScreenJson().getStr("every_mon"));
        }
        if ("1".equals(info.getTue())) {
            if (sb.length() > 0) sb.append("\n");
            sb.append(getScreenJson().getStr("every_tue"));
        }
        if ("1".equals(info.getWed())) {
            if (sb.length() > 0) sb.append("\n");
            sb.append(getScreenJson().getStr("every_wed"));
        }
        if ("1".equals(info.getThu())) {
            if (sb.length() > 0) sb.append("\n");
            sb.append(getScreenJson().getStr("every_thu"));
        }
        if ("1".equals(info.getFri())) {
            if (sb.length() > 0) sb.append("\n");
            sb.append(getScreenJson().getStr("every_fri"));
        }
        if ("1".equals(info.getSat())) {
            if (sb.length() > 0) sb.append("\n");
            sb.append(getScreenJson().getStr("every_sat"));
        }
        if ("1".equals(info.getSun())) {
            if (sb.length() > 0) sb.append("\n");
            sb.append(getScreenJson().getStr("every_sun"));
        }
        if ("1".equals(info.getNewYear())) {
            if (sb.length() > 0) sb.append("\n");
            sb.append(getScreenJson().getStr("every_newyear"));
        }
        if ("1".equals(info.getThanksGiving())) {
            if (sb.length() > 0) sb.append("\n");
            sb.append(getScreenJson().getStr("every_thanksg"));
        }
        // The "etc" flag adds the attraction's own free-text holiday, and only when that text is
        // non-empty.
        if ("1".equals(info.getEtc()) && ComStr.isNotEmpty(tourInfoVO.getTourInfo().getHoliday())) {
            if (sb.length() > 0) sb.append("\n");
            sb.append(tourInfoVO.getTourInfo().getHoliday());
        }

        return sb.toString();
    }

    /**
     * Broadcasts the attraction uid and its new bookmark state (1 or 0) under the "attr_refresh"
     * action so that listening screens can update without reloading.
     */
    private void sendBroadcastBookmark(long bookmarkUid) {
        Intent intent = new Intent("attr_refresh");
        intent.putExtra("attrUid", mUid);
        intent.putExtra("bookmarkUid", bookmarkUid);
        sendBroadcast(intent);
    }

    /**
     * Convenience launcher that passes the uid under the same "uid" key that onItemClick uses.
     */
    public static void startActivity(CmBaseActivity activity, long uid) {
        Intent intent = new Intent(activity, AttractionDetailActivity.class);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }
}
