/*
 * Runs a search screen: on creation it fetches popular keywords into a list, and a keyword
 * submitted by Enter, the search icon or a tap on a popular keyword requests results for six
 * sections (tours, coupons, retailers, pickups, FAQs, notices). Each successful search stores
 * every section's full list and its size in fields, and each adapter gets at most MORE_CNT items.
 * A section's "more" button copies the next batch from the stored list through getList and hides
 * itself at the end. Row taps open an attraction detail screen or a web view.
 */
package com.eldetia.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.zendelor.common.ComStr;
import com.zendelor.ucmview.OnItemClickListener;
import com.eldetia.discover.R;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.SmRetrofitMap;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.activity.webview.WebviewDefActivity;
import com.eldetia.discover.ui.adapter.PopularListAdapter;
import com.eldetia.discover.ui.adapter.SchCouponAttractionAdapter;
import com.eldetia.discover.ui.adapter.SchFaqAdapter;
import com.eldetia.discover.ui.adapter.SchFreeAttractionAdapter;
import com.eldetia.discover.ui.adapter.SchNoticeAdapter;
import com.eldetia.discover.ui.adapter.SchPickupAdapter;
import com.eldetia.discover.ui.adapter.SchRetailerAdapter;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.decoration.GridItemDecoration;
import com.eldetia.discover.ui.decoration.VerticalItemDecoration;
import com.eldetia.discover.ui.vo.PopularList;
import com.eldetia.discover.ui.vo.SearchListVO;
import com.eldetia.discover.ui.vo.common.SearchCouponInfo;
import com.eldetia.discover.ui.vo.common.SearchFaqInfo;
import com.eldetia.discover.ui.vo.common.SearchNoticeInfo;
import com.eldetia.discover.ui.vo.common.SearchPickupInfo;
import com.eldetia.discover.ui.vo.common.SearchRetailerInfo;
import com.eldetia.discover.ui.vo.common.SearchTourInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.CustomRecyclerView;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Implements both click interfaces itself, so a single onClick and a single onItemClick serve
 * every button and every adapter row, telling them apart by view id.
 */
public class TotalSearchActivity extends CmBaseActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * Page size: the number of items each section shows first and the number each "more" tap adds.
     * A section's more button starts visible only when its count is above this.
     */
    private static final int MORE_CNT = 8;

    private EditText et_search;
    private LinearLayout layout_popular;
    /**
     * Holds the popular keywords. It is filled by callApiPopularSearch and read back in
     * onItemClick for the layout_list rows.
     */
    private RecyclerView rcv_list = null;
    private CustomRecyclerView rcv_tour_list;
    private CustomRecyclerView rcv_coupon_list;
    private CustomRecyclerView rcv_retailer_list;
    private CustomRecyclerView rcv_pickup_list;
    private CustomRecyclerView rcv_faq_list;
    private CustomRecyclerView rcv_notice_list;
    private SchFreeAttractionAdapter tour_adapter;
    private SchCouponAttractionAdapter coupon_adapter;
    private SchRetailerAdapter retailer_adapter;
    private SchPickupAdapter pickup_adapter;
    private SchFaqAdapter faq_adapter;
    private SchNoticeAdapter notice_adapter;
    private TextView tv_tour_results, tv_coupon_results, tv_retailer_results, tv_pickup_results, tv_faq_results, tv_notice_results;
    /**
     * tv_customr_cnt shows the retailer count plus the pickup count, and tv_about_cnt shows the
     * FAQ count plus the notice count. The other two are per-section totals.
     */
    private TextView tv_tour_cnt, tv_coupon_cnt, tv_customr_cnt, tv_about_cnt;
    private AppCompatButton btn_tour_more, btn_coupon_more, btn_retailer_more, btn_pickup_more, btn_faq_more, btn_notice_more;
    /**
     * Becomes visible after the first search that returns data, and layout_popular is hidden at
     * the same moment.
     */
    private ScrollView layout_search_result;
    private PopularListAdapter rcv_adapter;

    /**
     * Full result lists from the latest successful search. The adapters hold only the prefix shown
     * so far, and the more buttons take their next items from here.
     */
    private List<SearchTourInfo> t_list;
    private List<SearchCouponInfo> c_list;
    private List<SearchRetailerInfo> r_list;
    private List<SearchPickupInfo> p_list;
    private List<SearchFaqInfo> f_list;
    private List<SearchNoticeInfo> n_list;
    /**
     * Sizes of the lists above, taken when the results arrive. They are compared with each
     * adapter's item count to decide the next batch and when a more button disappears.
     */
    private int t_cnt, c_cnt, r_cnt, p_cnt, f_cnt, n_cnt;

    @Override
    protected void showScreenText() {
        super.showScreenText();

        setTitle("title", TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_popular_search, "popular_search");
        setText_viewText(R.id.tv_free_attraction, "attractions");
        setText_viewText(R.id.tv_attraction_results, "attraction_results");
        setText_viewText(R.id.tv_coupon_attraction, "coupon");
        setText_viewText(R.id.tv_coupon_results_title, "coupon_results");
        setText_viewText(R.id.tv_custom_service, "customer_service");
        setText_viewText(R.id.tv_retailer_results_title, "retailer_results");
        setText_viewText(R.id.tv_pickup_results_title, "pick_up_results");
        setText_viewText(R.id.tv_about, "about");
        setText_viewText(R.id.tv_faq_results_title, "faq_results");
        setText_viewText(R.id.tv_notice_results_title, "notice_results");
        // Text for each section's "no results" view and each more button is resolved through
        // getCmStr and set as plain text, while the headings above are set by key.
        setText_TextView(R.id.tv_tour_no_data, getCmStr("no_results"));
        setText_TextView(R.id.tv_coupon_no_data, getCmStr("no_results"));
        setText_TextView(R.id.tv_retailer_no_data, getCmStr("no_results"));
        setText_TextView(R.id.tv_pickup_no_data, getCmStr("no_results"));
        setText_TextView(R.id.tv_faq_no_data, getCmStr("no_results"));
        setText_TextView(R.id.tv_notice_no_data, getCmStr("no_results"));
        setText_TextView(R.id.btn_tour_more, getCmStr("more"));
        setText_TextView(R.id.btn_coupon_more, getCmStr("more"));
        setText_TextView(R.id.btn_retailer_more, getCmStr("more"));
        setText_TextView(R.id.btn_pickup_more, getCmStr("more"));
        setText_TextView(R.id.btn_faq_more, getCmStr("more"));
        setText_TextView(R.id.btn_notice_more, getCmStr("more"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen id is set before super.onCreate, so it is already in place while the base
        // class's onCreate runs.
        setScreenId("TotalSearch");
        super.onCreate(savedInstanceState);

        et_search = findViewById(R.id.et_search);
        // Only the Enter key's ACTION_DOWN starts a search, so one press searches once. With empty
        // text it returns false and the key event is not consumed. After a search it returns true
        // to consume it.
        et_search.setOnKeyListener((v, keyCode, event) -> {
            if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (ComStr.isEmpty(ComStr.toStr(et_search.getText()))) {
                    return false;
                }
                callApiSearchList();
                return true;
            }
            return false;
        });

        layout_popular = findViewById(R.id.layout_popular);
        // Popular keywords use a vertical list. Each adapter is built with getScreenJson and
        // reports its row clicks to this activity's onItemClick.
        rcv_list = findViewById(R.id.rcv_list);
        (rcv_adapter = new PopularListAdapter(getContext(), getScreenJson())).setItemClickListener(this);
        rcv_list.setLayoutManager(rcv_adapter.getLayoutManager_Vertical());
        rcv_list.setAdapter(rcv_adapter.getRecyclerModuleAdapter());
        rcv_list.addItemDecoration(new VerticalItemDecoration(getContext(), 0, 10, 20));

        layout_search_result = findViewById(R.id.layout_search_result);
        tv_tour_cnt = findViewById(R.id.tv_tour_cnt);
        tv_tour_results = findViewById(R.id.tv_tour_results);
        rcv_tour_list = findViewById(R.id.rcv_tour_list);
        (tour_adapter = new SchFreeAttractionAdapter(getContext(), getScreenJson())).setItemClickListener(this);
        // The tour and coupon sections use the adapter's grid layout manager. The retailer,
        // pickup, FAQ and notice sections below use the vertical one.
        rcv_tour_list.setLayoutManager(tour_adapter.getLayoutManager_Grid(2));
        rcv_tour_list.setAdapter(tour_adapter.getRecyclerModuleAdapter());
        // Each section's list gets its own empty view, so a section with no results can show that
        // view instead of rows.
        rcv_tour_list.setEmptyView(findViewById(R.id.tour_empty_view));
        rcv_tour_list.addItemDecoration(new GridItemDecoration(getContext(), 10, 20, 10, 2));

        tv_coupon_cnt = findViewById(R.id.tv_coupon_cnt);
        tv_coupon_results = findViewById(R.id.tv_coupon_results);
        rcv_coupon_list = findViewById(R.id.rcv_coupon_list);
        (coupon_adapter = new SchCouponAttractionAdapter(getContext(), getScreenJson())).setItemClickListener(this);
        rcv_coupon_list.setLayoutManager(coupon_adapter.getLayoutManager_Grid(2));
        rcv_coupon_list.setAdapter(coupon_adapter.getRecyclerModuleAdapter());
        rcv_coupon_list.setEmptyView(findViewById(R.id.coupon_empty_view));
        rcv_coupon_list.addItemDecoration(new GridItemDecoration(getContext(), 10, 20, 10, 2));

        tv_customr_cnt = findViewById(R.id.tv_customr_cnt);
        tv_retailer_results = findViewById(R.id.tv_retailer_results);
        rcv_retailer_list = findViewById(R.id.rcv_retailer_list);
        (retailer_adapter = new SchRetailerAdapter(getContext(), getScreenJson())).setItemClickListener(this);
        rcv_retailer_list.setLayoutManager(retailer_adapter.getLayoutManager_Vertical());
        rcv_retailer_list.setAdapter(retailer_adapter.getRecyclerModuleAdapter());
        rcv_retailer_list.setEmptyView(findViewById(R.id.retailer_empty_view));
        rcv_retailer_list.addItemDecoration(new VerticalItemDecoration(getContext(), 10, 10));

        tv_pickup_results = findViewById(R.id.tv_pickup_results);
        rcv_pickup_list = findViewById(R.id.rcv_pickup_list);
        (pickup_adapter = new SchPickupAdapter(getContext(), getScreenJson())).setItemClickListener(this);
        rcv_pickup_list.setLayoutManager(pickup_adapter.getLayoutManager_Vertical());
        rcv_pickup_list.setAdapter(pickup_adapter.getRecyclerModuleAdapter());
        rcv_pickup_list.setEmptyView(findViewById(R.id.pickup_empty_view));
        rcv_pickup_list.addItemDecoration(new VerticalItemDecoration(getContext(), 10, 10));

        tv_about_cnt = findViewById(R.id.tv_about_cnt);
        tv_faq_results = findViewById(R.id.tv_faq_results);
        rcv_faq_list = findViewById(R.id.rcv_faq_list);
        (faq_adapter = new SchFaqAdapter(getContext(), getScreenJson())).setItemClickListener(this);
        rcv_faq_list.setLayoutManager(faq_adapter.getLayoutManager_Vertical());
        rcv_faq_list.setAdapter(faq_adapter.getRecyclerModuleAdapter());
        rcv_faq_list.setEmptyView(findViewById(R.id.faq_empty_view));
        rcv_faq_list.addItemDecoration(new VerticalItemDecoration(getContext(), 10, 10));

        tv_notice_results = findViewById(R.id.tv_notice_results);
        rcv_notice_list = findViewById(R.id.rcv_notice_list);
        (notice_adapter = new SchNoticeAdapter(getContext(), getScreenJson())).setItemClickListener(this);
        rcv_notice_list.setLayoutManager(notice_adapter.getLayoutManager_Vertical());
        rcv_notice_list.setAdapter(notice_adapter.getRecyclerModuleAdapter());
        rcv_notice_list.setEmptyView(findViewById(R.id.notice_empty_view));
        rcv_notice_list.addItemDecoration(new VerticalItemDecoration(getContext(), 10, 10));

        btn_tour_more = findViewById(R.id.btn_tour_more);
        btn_coupon_more = findViewById(R.id.btn_coupon_more);
        btn_retailer_more = findViewById(R.id.btn_retailer_more);
        btn_pickup_more = findViewById(R.id.btn_pickup_more);
        btn_faq_more = findViewById(R.id.btn_faq_more);
        btn_notice_more = findViewById(R.id.btn_notice_more);

        // The search icon and all six more buttons share onClick. Row taps are routed to
        // onItemClick through the adapters' listeners.
        findViewById(R.id.ibtn_search).setOnClickListener(this);
        btn_tour_more.setOnClickListener(this);
        btn_coupon_more.setOnClickListener(this);
        btn_retailer_more.setOnClickListener(this);
        btn_pickup_more.setOnClickListener(this);
        btn_faq_more.setOnClickListener(this);
        btn_notice_more.setOnClickListener(this);

        // Popular keywords are requested once per activity creation. Nothing later in this class
        // asks for them again.
        callApiPopularSearch();
    }

    /**
     * Copies src[st, ed) into a new list. ed is clamped to src.size(), but st is not. Example:
     * size 13, st 8, ed 16 gives ed 13 and items 8 to 12, five in all. If st is at or past ed, the
     * result is empty. A null src returns null.
     */
    private <T> List<T> getList(List<T> src, int st, int ed) {
        if(src == null) return null;
        if(src.size() < ed) ed = src.size();
        List<T> new_list = new ArrayList<>();
        for(int i=st; i<ed; i++) {
            new_list.add(src.get(i));
        }
        return new_list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_total_search;
    }

    @Override
    public void onClick(View v) {
        // Exclusive end index of the next batch: the smaller of the section total and the current
        // item count plus MORE_CNT.
        int ed;
        switch(v.getId()) {
            case R.id.ibtn_search:
                if (!ComStr.isEmpty(ComStr.toStr(et_search.getText()))) {
                    callApiSearchList();
                }
                break;

            case R.id.btn_tour_more:
                // Example with t_cnt 20 and 8 items shown. 20 is not below 16, so ed is 16, items
                // 8 to 15 are added, and 16 are shown. On the next tap 20 is below 24, so ed is
                // 20, items 16 to 19 are added, and the button hides. The start index is the
                // adapter count, so the adapter must hold exactly the list's leading items.
                if(t_cnt > tour_adapter.getItemCount()) {
                    if(t_cnt < tour_adapter.getItemCount() + MORE_CNT) {
                        ed = t_cnt;
                    } else {
                        ed = tour_adapter.getItemCount() + MORE_CNT;
                    }
                    tour_adapter.addItem(getList(t_list, tour_adapter.getItemCount(), ed));
                    tour_adapter.notifyDataSetChanged();
                    // The button hides only once the batch reaches the total. With t_cnt exactly
                    // 16, the first tap sets ed to 16 and hides it.
                    if(ed == t_cnt) {
                        btn_tour_more.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.btn_coupon_more:
                // Same paging as the tour section, against c_list and c_cnt.
                if(c_cnt > coupon_adapter.getItemCount()) {
                    if(c_cnt < coupon_adapter.getItemCount() + MORE_CNT) {
                        ed = c_cnt;
                    } else {
                        ed = coupon_adapter.getItemCount() + MORE_CNT;
                    }
                    coupon_adapter.addItem(getList(c_list, coupon_adapter.getItemCount(), ed));
                    coupon_adapter.notifyDataSetChanged();
                    if(ed == c_cnt) {
                        btn_coupon_more.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.btn_retailer_more:
                // Same paging, against r_list and r_cnt.
                if(r_cnt > retailer_adapter.getItemCount()) {
                    if(r_cnt < retailer_adapter.getItemCount() + MORE_CNT) {
                        ed = r_cnt;
                    } else {
                        ed = retailer_adapter.getItemCount() + MORE_CNT;
                    }
                    retailer_adapter.addItem(getList(r_list, retailer_adapter.getItemCount(), ed));
                    retailer_adapter.notifyDataSetChanged();
                    if(ed == r_cnt) {
                        btn_retailer_more.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.btn_pickup_more:
                // Same paging, against p_list and p_cnt.
                if(p_cnt > pickup_adapter.getItemCount()) {
                    if(p_cnt < pickup_adapter.getItemCount() + MORE_CNT) {
                        ed = p_cnt;
                    } else {
                        ed = pickup_adapter.getItemCount() + MORE_CNT;
                    }
                    pickup_adapter.addItem(getList(p_list, pickup_adapter.getItemCount(), ed));
                    pickup_adapter.notifyDataSetChanged();
                    if(ed == p_cnt) {
                        btn_pickup_more.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.btn_faq_more:
                // Same paging, against f_list and f_cnt.
                if(f_cnt > faq_adapter.getItemCount()) {
                    if(f_cnt < faq_adapter.getItemCount() + MORE_CNT) {
                        ed = f_cnt;
                    } else {
                        ed = faq_adapter.getItemCount() + MORE_CNT;
                    }
                    faq_adapter.addItem(getList(f_list, faq_adapter.getItemCount(), ed));
                    faq_adapter.notifyDataSetChanged();
                    if(ed == f_cnt) {
                        btn_faq_more.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.btn_notice_more:
                // Same paging, against n_list and n_cnt.
                if(n_cnt > notice_adapter.getItemCount()) {
                    if(n_cnt < notice_adapter.getItemCount() + MORE_CNT) {
                        ed = n_cnt;
                    } else {
                        ed = notice_adapter.getItemCount() + MORE_CNT;
                    }
                    notice_adapter.addItem(getList(n_list, notice_adapter.getItemCount(), ed));
                    notice_adapter.notifyDataSetChanged();
                    if(ed == n_cnt) {
                        btn_notice_more.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        Intent intent;
        // Dispatch is by the id of the clicked view inside the row. pos indexes the adapter's
        // shown items, which are the leading items of the stored list.
        switch(view.getId()) {
            case R.id.layout_list:
                // The chosen keyword is written into the box first, because callApiSearchList
                // reads its query from et_search. This path skips the empty-text check that Enter
                // and the search icon apply.
                String item = rcv_adapter.getItem(pos);
                et_search.setText(item);
                callApiSearchList();
                break;

            case R.id.layout_btn_tour:
                SearchTourInfo tour = tour_adapter.getItem(pos);
                // Tours open the detail screen by their own uid.
                AttractionDetailActivity.startActivity(this, tour.getUid());
                break;

            case R.id.layout_btn_coupon:
                SearchCouponInfo coupon = coupon_adapter.getItem(pos);
                // Coupons open the same detail screen through the uid of their tour, not the
                // coupon's own.
                AttractionDetailActivity.startActivity(this, coupon.getTour_uid());
                break;

            case R.id.layout_btn_retailer:
                SearchRetailerInfo retailer = retailer_adapter.getItem(pos);
                // Retailer and pickup rows open a web view titled with the customer-service text.
                // Its URL is the "webserver" screen string with the item's path appended as is.
                intent = new Intent(getContext(), WebviewDefActivity.class);
                intent.putExtra("title", getScreenStr("customer_service"));
                intent.putExtra("url", getScreenStr("webserver") + retailer.getUrlpath());
                startActivity(intent);
                break;

            case R.id.layout_btn_pickup:
                SearchPickupInfo pickup = pickup_adapter.getItem(pos);
                intent = new Intent(getContext(), WebviewDefActivity.class);
                intent.putExtra("title", getScreenStr("customer_service"));
                intent.putExtra("url", getScreenStr("webserver") + pickup.getUrlpath());
                startActivity(intent);
                break;

            case R.id.layout_btn_faq:
                SearchFaqInfo faq = faq_adapter.getItem(pos);
                intent = new Intent(getContext(), WebviewDefActivity.class);
                // FAQ and notice rows use the same web view with the "about" title.
                intent.putExtra("title", getScreenStr("about"));
                intent.putExtra("url", getScreenStr("webserver") + faq.getUrlpath());
                startActivity(intent);
                break;

            case R.id.layout_btn_notice:
                SearchNoticeInfo notice = notice_adapter.getItem(pos);
                intent = new Intent(getContext(), WebviewDefActivity.class);
                intent.putExtra("title", getScreenStr("about"));
                intent.putExtra("url", getScreenStr("webserver") + notice.getUrlpath());
                startActivity(intent);
                break;
        }


    }

    @Override
    public void onItemLongClick(View view, int pos) {

    }

    /** 인기검색어 리스트 */
    private void callApiPopularSearch() {
        // The request map carries only the context. No search parameters are added for popular
        // keywords.
        SmRetrofitMap map = new SmRetrofitMap(getContext());
        RetrofitUtils.popular_list(map, new RetrofitCallbackListener<PopularList.Data>() {
            @Override
            public void onResponse(Response<PopularList.Data> response) {
                PopularList.Data result = response.body();
                // A missing body or an error flag hides the popular block without any message,
                // unlike onFailure, which shows one.
                if (result == null || result.isRetError()) {
                    layout_popular.setVisibility(View.GONE);
                    return;
                }

                List<String> data = result.getData();
                // Only a null list hides the block. An empty list leaves it visible with no rows.
                if(data == null) {
                    layout_popular.setVisibility(View.GONE);
                    return;
                }
                // The block is set visible explicitly, so an earlier hide by a failed response
                // does not carry over.
                layout_popular.setVisibility(View.VISIBLE);

                rcv_adapter.setItem(data);
                rcv_adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResultVO vo, Throwable t) {
                // A transport or server failure shows an error dialog whose button does nothing.
                // The popular block keeps whatever visibility it had.
                showErrMessage(vo, t, (dialog, which) -> {});
            }
        });
    }

    /** 리스트 불러오기 */
    private void callApiSearchList() {
        SmRetrofitData data = new SmRetrofitData(getContext());
        // The keyword is the box's current text, read when the request is built. Later edits do
        // not affect a request already sent.
        data.addParam("searchKeyword", ComStr.toStr(et_search.getText()));
        RetrofitUtils.search_list(data, new RetrofitCallbackListener<SearchListVO.Data>() {
            @Override
            public void onResponse(Response<SearchListVO.Data> response) {
                SearchListVO.Data result = response.body();
                if (result == null || result.isRetError()) {
                    // An error response shows a message built from the result, which may be null,
                    // and no throwable. Earlier results stay on screen.
                    showErrMessage(result, null, (dialog, which) -> {});
                    return;
                }

                SearchListVO data = result.getData();
                if(data == null) {
                    // Null data returns quietly and leaves the previous results and counts in
                    // place.
                    return;
                }
                // All six lists are stored before any section is filled, because the more buttons
                // page through these fields later.
                r_list = data.getRetailerInfo();
                c_list = data.getCouponInfo();
                n_list = data.getNoticeInfo();
                f_list = data.getFaqInfo();
                t_list = data.getTourInfo();
                p_list = data.getPickupInfo();
                // 여행지
                t_cnt = t_list.size();
                // The header shows the bare total, and the section shows it in parentheses. A
                // total of 3 gives "3" and "(3)".
                tv_tour_cnt.setText(ComStr.toStr(t_cnt));
                tv_tour_results.setText(String.format("(%s)", ComStr.toStr(t_cnt)));
                // setItem replaces the adapter content, so each new search restarts paging at the
                // first page. A total of 9 shows 8 items with the button visible. A total of 8
                // shows all 8 with the button hidden.
                if(t_cnt > MORE_CNT) {
                    tour_adapter.setItem(getList(t_list, 0, MORE_CNT));
                    btn_tour_more.setVisibility(View.VISIBLE);
                } else {
                    tour_adapter.setItem(t_list);
                    btn_tour_more.setVisibility(View.GONE);
                }
                tour_adapter.notifyDataSetChanged();
                // 쿠폰
                c_cnt = c_list.size();
                tv_coupon_cnt.setText(ComStr.toStr(c_cnt));
                tv_coupon_results.setText(String.format("(%s)", ComStr.toStr(c_cnt)));
                if(c_cnt > MORE_CNT) {
                    coupon_adapter.setItem(getList(c_list, 0, MORE_CNT));
                    btn_coupon_more.setVisibility(View.VISIBLE);
                } else {
                    coupon_adapter.setItem(c_list);
                    btn_coupon_more.setVisibility(View.GONE);
                }
                // Notifying after setItem makes the grid redraw with the new coupon page.
                coupon_adapter.notifyDataSetChanged();
                // 고객서비스
                r_cnt = r_list.size();
                p_cnt = p_list.size();
                // The customer-service header sums both sections: 3 retailers and 5 pickups show
                // "8". Each section still shows its own count in parentheses.
                tv_customr_cnt.setText(ComStr.toStr(r_cnt + p_cnt));
                tv_retailer_results.setText(String.format("(%s)", ComStr.toStr(r_cnt)));
                if(r_cnt > MORE_CNT) {
                    retailer_adapter.setItem(getList(r_list, 0, MORE_CNT));
                    btn_retailer_more.setVisibility(View.VISIBLE);
                } else {
                    retailer_adapter.setItem(r_list);
                    btn_retailer_more.setVisibility(View.GONE);
                }
                retailer_adapter.notifyDataSetChanged();
                // Pickup follows the same first-page rule, reusing the p_cnt computed above for
                // the combined header.
                tv_pickup_results.setText(String.format("(%s)", ComStr.toStr(p_cnt)));
                if(p_cnt > MORE_CNT) {
                    pickup_adapter.setItem(getList(p_list, 0, MORE_CNT));
                    btn_pickup_more.setVisibility(View.VISIBLE);
                } else {
                    pickup_adapter.setItem(p_list);
                    btn_pickup_more.setVisibility(View.GONE);
                }
                pickup_adapter.notifyDataSetChanged();
                // About
                f_cnt = f_list.size();
                n_cnt = n_list.size();
                // The about header sums FAQ and notice counts the same way. 2 and 4 show "6".
                tv_about_cnt.setText(ComStr.toStr(f_cnt + n_cnt));
                tv_faq_results.setText(String.format("(%s)", ComStr.toStr(f_cnt)));
                if(f_cnt > MORE_CNT) {
                    faq_adapter.setItem(getList(f_list, 0, MORE_CNT));
                    btn_faq_more.setVisibility(View.VISIBLE);
                } else {
                    faq_adapter.setItem(f_list);
                    btn_faq_more.setVisibility(View.GONE);
                }
                faq_adapter.notifyDataSetChanged();
                // Notice follows the same first-page rule as the other sections.
                tv_notice_results.setText(String.format("(%s)", ComStr.toStr(n_cnt)));
                if(n_cnt > MORE_CNT) {
                    notice_adapter.setItem(getList(n_list, 0, MORE_CNT));
                    btn_notice_more.setVisibility(View.VISIBLE);
                } else {
                    notice_adapter.setItem(n_list);
                    btn_notice_more.setVisibility(View.GONE);
                }
                notice_adapter.notifyDataSetChanged();

                // Results replace the popular block, and nothing in this class shows the popular
                // block again after that.
                layout_search_result.setVisibility(View.VISIBLE);
                layout_popular.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(BaseResultVO vo, Throwable t) {
                // Network-level failures show an error dialog. The stored lists, counts and
                // visible sections are left unchanged.
                showErrMessage(vo, t, (dialog, which) -> {});
            }
        });
    }
}
