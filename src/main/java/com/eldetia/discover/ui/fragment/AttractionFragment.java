/*
 * Shows a server-backed, paged list of attractions, filtered by tab (free, coupon, favorites),
 * category, sort order and an optional search keyword. Each tab sets one flag of the triple code,
 * isCouponInfo and isMyTourInfo. Every fresh query clears the paging state and queryKey, then
 * calls callApiDataList with isInit true to replace the list. Scrolling the outer ScrollView to
 * its exact bottom fetches and appends the next page. Bookmark state is changed through the add
 * and delete calls from the like button, or by an "attr_refresh" broadcast, and the static fields
 * carry the tab choice across fragment instances.
 */
package com.eldetia.discover.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendelor.common.ComStr;
import com.zendelor.ucmview.OnItemClickListener;
import com.eldetia.discover.R;
import com.eldetia.discover.common.AppConstants;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitMap;
import com.eldetia.discover.network.SmRetrofitParam;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.activity.AttractionDetailActivity;
import com.eldetia.discover.ui.adapter.AttractionCateAdapter;
import com.eldetia.discover.ui.adapter.AttractionListAdapter;
import com.eldetia.discover.ui.adapter.SortAdapter;
import com.eldetia.discover.ui.decoration.HorizontalItemDecoration;
import com.eldetia.discover.ui.decoration.VerticalItemDecoration;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.dialog.SearchDialog;
import com.eldetia.discover.ui.listener.OnSearchListener;
import com.eldetia.discover.ui.vo.SearchParam;
import com.eldetia.discover.ui.vo.TourInfoList;
import com.eldetia.discover.ui.vo.common.ListParam;
import com.eldetia.discover.ui.vo.common.TourInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.CustomRecyclerView;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

public class AttractionFragment extends CmBottomFragment implements View.OnClickListener, OnItemClickListener, OnSearchListener {
    /**
     * When true at onLayoutCreate, the fragment opens on the favorites tab. It is reset to false
     * right after, so it affects only one creation.
     */
    public static Boolean isFavoriteTab = false;
    /**
     * Tab number (1 free, 2 coupon, 3 favorites) kept across instances. It is written on every tab
     * click and read when the fragment starts outside favorites mode.
     */
    public static int lastSelectedTab = 1;
    /**
     * onClick tests for 2 to choose the coupon map link over the map picker.
     */
    private int selectedTab = 1;
    private LinearLayout layout_keyword;
    private TextView tv_keyword, tv_no_attr_desc;
    private ViewGroup lay_sort, lay_no_attr, lay_link_map;
    private ScrollView scroll_layout;
    private SortAdapter sortAdapter;
    private AttractionCateAdapter cat_adapter;
    private AttractionListAdapter rcv_adapter;
    private SearchDialog mSchDialog = null;
    /**
     * Filter triple passed to ListParam.createAttr: tab 1 is (1,0,0), tab 2 is (0,1,0) and tab 3
     * is (0,0,1) as code, isCouponInfo, isMyTourInfo. The defaults match tab 1.
     */
    private int code = 1, isCouponInfo, isMyTourInfo;
    private CustomRecyclerView rcv_list = null;
    /**
     * Paging state: isNextPaging gates each request, setPaging takes the server's page info and
     * clear resets it for a new query.
     */
    private SearchParam mSchParam = new SearchParam();
    /**
     * Key returned by the server and sent back on later page requests. It is null for a fresh
     * query.
     */
    private Integer queryKey = null;

    @Override
    protected int getLayoutId() { return R.layout.fragment_attraction; }

    @Override
    protected void showScreenText() {
        super.showScreenText();
        // Title bar flags are OR'd, so both the pass and search buttons appear.
        setTitle("title", TopLayout.TYPE_MYPASS | TopLayout.TYPE_SEARCH);

        setText_viewText(R.id.rbtn_free, "common", "free");
        setText_viewText(R.id.rbtn_coupon, "coupon");
        setText_viewText(R.id.rbtn_favorite, "favorites");

        setText_viewText(R.id.tv_map_comment1, "map_comment1");
        setText_viewText(R.id.tv_map_comment2, "map_comment2");
    }

    @Override
    protected void onLayoutCreate() {
        setScreenId("AttractionList");

        RecyclerView rcv_cate = findViewById(R.id.rcv_cate);
        rcv_list = findViewById(R.id.rcv_list);
        scroll_layout = findViewById(R.id.scroll_layout);
        lay_link_map = findViewById(R.id.lay_link_map);

        // 관광지 조회 카테고리
        cat_adapter = new AttractionCateAdapter(getContext(), getScreenJson());
        cat_adapter.setItemClickListener(mCateItemListener);
        rcv_cate.setLayoutManager(cat_adapter.getLayoutManager_Horizontal());
        rcv_cate.setAdapter(cat_adapter.getRecyclerModuleAdapter());
        rcv_cate.addItemDecoration(new HorizontalItemDecoration(getContext(), 20, 4));

        // 관광지 리스트
        rcv_adapter = new AttractionListAdapter(getContext(), getScreenJson());
        rcv_adapter.setItemClickListener(this);
        rcv_list.setLayoutManager(rcv_adapter.getLayoutManager_Vertical());
        rcv_list.setAdapter(rcv_adapter.getRecyclerModuleAdapter());
        rcv_list.addItemDecoration(new VerticalItemDecoration(getContext(), 10, 60, 18));
        // This listener does nothing. Paging is driven by the enclosing ScrollView listener below,
        // because the list scrolls inside scroll_layout.
        rcv_list.setScrollListener(new CustomRecyclerView.ScrollEvent() {
            @Override
            public void action(int firstVisible, int lastVisible, int totalItemCount) {
                //When reaching the last item, the data transfer process may be inserted at this point.
            }
        });

        scroll_layout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when the bottom of the last child exactly meets the visible bottom
                // (diff == 0). It then requests the next page with the keyword in tv_keyword and
                // appends it (isInit false); the paging guard stops repeats once the last page has
                // arrived.
                View view = scroll_layout.getChildAt(scroll_layout.getChildCount() - 1);
                // Example: child bottom 2400, view height 800, scrollY 1600 gives diff 0 and a
                // page request. At scrollY 1599 diff is 1 and nothing happens.
                int diff = (view.getBottom() - (scroll_layout.getHeight() + scroll_layout.getScrollY()));
                if (diff == 0) {
                    callApiDataList(code, isMyTourInfo, isCouponInfo, cat_adapter.getSubCode(), ComStr.toStr(tv_keyword.getText()), false);
                }
            }
        });

        lay_sort = findViewById(R.id.lay_sort);
        lay_sort.setOnClickListener(this);
        sortAdapter = new SortAdapter(getContext(), getScreenJson());
        // Restores the sort index saved in AppConstants.ATTR_SORT by the sort dialog, so the
        // choice outlives this fragment instance.
        sortAdapter.setCurSel(AppConstants.ATTR_SORT);
        setSortText(sortAdapter.getSortText());

        findViewById(R.id.rbtn_free).setOnClickListener(this);
        findViewById(R.id.rbtn_coupon).setOnClickListener(this);
        findViewById(R.id.rbtn_favorite).setOnClickListener(this);
        findViewById(R.id.btn_link_map).setOnClickListener(this);
        findViewById(R.id.layout_keyword).setOnClickListener(this);

        layout_keyword = findViewById(R.id.layout_keyword);
        tv_keyword = findViewById(R.id.tv_keyword);
        tv_no_attr_desc = findViewById(R.id.tv_no_attr_desc);
        lay_no_attr = findViewById(R.id.lay_no_attr);

        // The dialog reports a submitted keyword back through onKeyword on this fragment.
        mSchDialog = new SearchDialog(getContext(), this);

        // In favorites mode the filter triple is set at once, so the first request already asks
        // for favorites. The radio button is checked after one second. TimerTask runs on the
        // timer's own thread, so post moves the check onto the UI thread. A programmatic check
        // does not fire the OnClickListener, so no second request is sent.
        if(isFavoriteTab) {
            code = 0;
            isCouponInfo = 0;
            isMyTourInfo = 1;

            RadioGroup radioGroup = findViewById(R.id.radioGroup);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    radioGroup.post(() -> radioGroup.check(R.id.rbtn_favorite));
                }
            };

            Timer timer = new Timer();

            timer.schedule(timerTask, 1000);

        } else {
            // Tab values other than 1 to 3 leave the field defaults, which are the free-tab
            // filter.
            selectedTab = lastSelectedTab;
            if(selectedTab == 1) {
                code = 1;
                isCouponInfo = 0;
                isMyTourInfo = 0;
            } else if(selectedTab == 2) {
                code = 0;
                isCouponInfo = 1;
                isMyTourInfo = 0;
            } else if(selectedTab == 3) {
                code = 0;
                isCouponInfo = 0;
                isMyTourInfo = 1;
            }
        }
        isFavoriteTab = false;

        // Selects the first category so getSubCode below returns its code.
        cat_adapter.selectedItem(0);
        registBroadcast();
        // Resets the paging state and queryKey before the first request.
        clearSchParams();
        callApiDataList(code, isMyTourInfo, isCouponInfo, cat_adapter.getSubCode(), true);

        CommonData.ticketingApi(getContext());
    }

    @Override
    protected void onLayoutDestroy() {
        // Hides the search dialog and drops the receiver registered in onLayoutCreate.
        mSchDialog.hide();
        unRegistBroadcast();
    }

    @Override
    protected void topSearch() {
        mSchDialog.show();
    }

    public void registBroadcast() {
        // mReceiver is a field initializer, so it is already set when onLayoutCreate calls this.
        // The action string must match the sender's.
        if (mReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("attr_refresh");
            registerReceiverEx(mReceiver, intentFilter);
        }
    }

    public void unRegistBroadcast() {
        // Unregisters through the hosting activity, and skips this when the fragment is no longer
        // attached to one.
        if (mReceiver != null && getCmActivity() != null)
            getCmActivity().unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "attr_refresh" :
                    // Both extras default to 0 when missing. A bookmarkUid of 0 marks the row as
                    // not bookmarked, because onItemClick tests for a value above 0.
                    long attrUid = intent.getLongExtra("attrUid", 0);
                    long bookmarkUid = intent.getLongExtra("bookmarkUid", 0);

                    System.out.println(">>>>>>>> attrUid : " + attrUid + ", bookmarkUid : " + bookmarkUid);

                    // An attraction the list does not hold, such as one opened from a detail's
                    // nearby list, has no row to update: getPositionByUId then gives the item count.
                    int position = rcv_adapter.getPositionByUId(attrUid);
                    if (position < rcv_adapter.getItemCount()) rcv_adapter.getItem(position).setBookmarkUid(bookmarkUid);
                    // Redraws even when no row matched.
                    rcv_adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * A category tap moves the selection, redraws the chips, restarts the query from page one with
     * the new subCode and scrolls to the top.
     */
    private OnItemClickListener mCateItemListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            cat_adapter.selectedItem(position);
            cat_adapter.notifyDataSetChanged();

            clearSchParams();
            callApiDataList(code, isMyTourInfo, isCouponInfo, cat_adapter.getSubCode(), true);
            scroll_layout.fullScroll(ScrollView.FOCUS_UP);
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * The listener receives the index of the chosen sort entry as which.
     */
    public void showSortDialog(DialogInterface.OnClickListener listener) {
        CmDialog.showListDialog(
                getContext()
                , sortAdapter.getSortList()
                , getScreenJson().getCommonStr("cancel")
                , listener
        );
    }

    /**
     * Passes a null keyword, so no search keyword is set and tv_keyword is left as it is.
     */
    private void callApiDataList(int code, int isMyTourInfo, int isCouponInfo, int subCode, boolean isInit) {
        callApiDataList(code, isMyTourInfo, isCouponInfo, subCode, null, isInit);
    }

    /**
     * Builds the list request from the paging state, the filter triple, the category, the sort id
     * and queryKey. On success it updates queryKey, the visibility of the list and the empty view,
     * the total count and the paging, then replaces the items (isInit) or appends them. A loading
     * dialog covers the redraw until the list has laid out.
     */
    private void callApiDataList(int code, int isMyTourInfo, int isCouponInfo, int subCode, String searchKeyword, boolean isInit) {
        // Returns without a request when the paging state says no page remains. Fresh queries run
        // clearSchParams first so that this check lets them through.
        if (!mSchParam.isNextPaging())
            return;

        SmRetrofitParam<ListParam> param =
                new SmRetrofitParam<>(
                        getContext(),
                        ListParam.createAttr(
                                mSchParam, code, isMyTourInfo, isCouponInfo,
                                subCode, sortAdapter.getSortId(), queryKey
                        )
                );

        // An empty or null keyword adds nothing. A non-empty one is shown in tv_keyword before any
        // response arrives.
        if (ComStr.isNotEmpty(searchKeyword)) {
            param.getData().setSearchKeyword(searchKeyword);
            tv_keyword.setText(searchKeyword);
        }

        // 관광지 목록 조회
        RetrofitUtils.tourInfo_list(param, new RetrofitCallbackListener<TourInfoList.Data>() {

            @Override
            public void onResponse(Response<TourInfoList.Data> response) {
                TourInfoList.Data reponseData = response.body();
                if(reponseData != null && !reponseData.isRetError()) {

                    TourInfoList tourList = reponseData.getData();
                    // A successful response with no data is treated as a failure, and confirming
                    // the dialog closes the activity.
                    if(tourList == null) {
                        CmDialog.showDialog(
                                getContext(),
                                R.string.err_response_fail,
                                (dialog, which) -> finishActivity()
                        );
                        return;
                    } else {
                        // An empty key in the response keeps the previous queryKey.
                        if(ComStr.isNotEmpty(tourList.getQueryKey()))
                            queryKey = tourList.getQueryKey();

                        if(tourList.getContent() != null && tourList.getContent().size() > 0) {
                            rcv_list.setVisibility(View.VISIBLE);
                            lay_link_map.setVisibility(View.VISIBLE);
                            lay_no_attr.setVisibility(View.GONE);
                        } else {
                            // The message key follows the active flag. On the coupon tab (0,1,0),
                            // code is 0 and isCouponInfo is 1, so "coupon_none" is used.
                            String noDataKey = null;
                            if(code == 1)
                                noDataKey = "free_none";
                            else if(isCouponInfo == 1)
                                noDataKey = "coupon_none";
                            else if(isMyTourInfo == 1)
                                noDataKey = "favorites_none";

                            rcv_list.setVisibility(View.GONE);
                            // The map link stays visible even when the list is empty.
                            lay_link_map.setVisibility(View.VISIBLE);

                            lay_no_attr.setVisibility(View.VISIBLE);
                            tv_no_attr_desc.setText(ComStr.toStr(getStr(noDataKey)));

                            // With the search dialog open and no results, the dialog shows its own
                            // empty state and stays open. Returning here skips the adapter refresh,
                            // so the adapter keeps its previous items while the list is hidden; the
                            // paging takes this empty answer, so the scroll that hiding the list can
                            // cause asks for no further page.
                            if(mSchDialog != null && mSchDialog.isShowing()) {
                                mSchParam.setPaging(tourList);
                                mSchDialog.noData();
                                return;
                            }
                        }

                        // The loading dialog stays up until the next global layout of rcv_list,
                        // after the adapter refresh below.
                        Dialog dialog = CmDialog.showLoading(getContext());
                        if (dialog != null)
                            dialog.show();

                        // Any path that reaches this point closes the search dialog.
                        mSchDialog.hide();

                        // When the request has no keyword, tv_keyword is emptied. Scroll paging
                        // reads tv_keyword, so later pages then carry no stale keyword.
                        if (ComStr.isNotEmpty(searchKeyword))
                            layout_keyword.setVisibility(View.VISIBLE);
                        else {
                            tv_keyword.setText("");
                            layout_keyword.setVisibility(View.GONE);
                        }

                        ((TextView) findViewById(R.id.tv_total_cnt)).setText(
                                ComStr.toStr(
                                        tourList.getTotalElements()
                                ));

                        // Paging is updated before the items change, so the next isNextPaging
                        // check sees this page.
                        mSchParam.setPaging(tourList);

                        // isInit replaces the list for a new query. Otherwise the page is appended
                        // to the current items.
                        if (isInit)
                            rcv_adapter.setItem(tourList.getContent());
                        else
                            rcv_adapter.addItem(tourList.getContent());

                        rcv_adapter.notifyDataSetChanged();
                        // Dismisses the loading dialog once rcv_list has been laid out with the
                        // new items.
                        rcv_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                dialog.dismiss();
                            }
                        });
                    }
                } else if(reponseData != null && reponseData.isAuthError()) {
                    showLoginMessage(reponseData);
                } else {
                    // A code 400 while the search dialog is open is shown as "no results" in the
                    // dialog, which stays open. Other errors show a message that closes the
                    // activity on confirm.
                    if(reponseData != null && reponseData.getCode() == 400 && mSchDialog.isShowing() == true) {
                        mSchDialog.noData();
                        return;
                    }
                    showErrMessage(reponseData, null, (dialog, which) -> finishActivity());
                }
            }

            @Override
            public void onFailure(BaseResultVO response, Throwable t) {
                // A transport failure also closes the activity after the message.
                showErrMessage(response, t, (dialog, which) -> finishActivity());
            }
        });
    }

    /**
     * Adds a bookmark for the attraction uid. On success it updates the given TourInfo in place
     * and redraws, with no list reload.
     */
    private void callApiBookmarkAdd(long uid, TourInfo tourInfo) {
        SmRetrofitMap param = new SmRetrofitMap(getContext());
        param.addParam("contentsUid", uid);

        // 관광지 북마크
        RetrofitUtils.attraction_bookmark_add(param, new RetrofitCallbackListener<BaseResultVO>() {

            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO reponseData = response.body();
                if(reponseData != null && !reponseData.isBookAddRetError()) {
                    // 1 is only a positive marker: onItemClick tests bookmarkUid above 0 to decide
                    // that the next tap deletes.
                    tourInfo.setBookmarkUid(1);   //멤버에 대한 북마크UId
                    // Example: a count of 5 becomes 6 at once on the client.
                    tourInfo.setBookmarkcnt(tourInfo.getBookmarkcnt()+1);

                    CmDialog.showToast(
                            getContext(),
                            getScreenJson().getCommonStr("favorite_add_message")
                    );
                    rcv_adapter.notifyDataSetChanged();
                } else if(reponseData != null && reponseData.isAuthError()) {
                    showLoginMessage(reponseData);
                } else {
                    // Unlike onFailure, this error message has no listener, so the activity stays
                    // open.
                    showErrMessage(reponseData, null);
                }
            }

            @Override
            public void onFailure(BaseResultVO response, Throwable t) {
                showErrMessage(response, t, (dialog, which) -> finishActivity());
            }
        });
    }

    /**
     * Mirrors the add call. Setting bookmarkUid to 0 makes the next tap on the like button call
     * add again, and the count drops by one.
     */
    private void callApiBookmarkDel(long uid, TourInfo tourInfo) {
        SmRetrofitMap param = new SmRetrofitMap(getContext());
        param.addParam("contentsUid", uid);

        // 관광지 북마크 삭제
        RetrofitUtils.attraction_bookmark_del(param, new RetrofitCallbackListener<BaseResultVO>() {

            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO reponseData = response.body();
                if(reponseData != null && !reponseData.isBookDelRetError()) {
                    tourInfo.setBookmarkUid(0);
                    tourInfo.setBookmarkcnt(tourInfo.getBookmarkcnt()-1);

                    CmDialog.showToast(
                            getContext(),
                            getScreenJson().getCommonStr("favorite_remove_message")
                    );

                    rcv_adapter.notifyDataSetChanged();
                } else if(reponseData != null && reponseData.isAuthError()) {
                    showLoginMessage(reponseData);
                } else {
                    showErrMessage(reponseData, null);
                }
            }

            @Override
            public void onFailure(BaseResultVO response, Throwable t) {
                showErrMessage(response, t, (dialog, which) -> finishActivity());
            }
        });
    }

    private void setSortText(String sortValue) {
        // Tolerates a layout without the sort label by skipping the update.
        TextView tv = findViewById(R.id.tv_coupon_sort);
        if(tv != null) {
            tv.setText(sortValue);
        }
    }

    /**
     * Called before every fresh query. The null queryKey lets the server issue a new key for the
     * new query.
     */
    private void clearSchParams() {
        mSchParam.clear();
        queryKey = null;
    }

    @Override
    public void onClick(View view) {
        // On the coupon tab the coupon map link opens directly. Other tabs first ask the user to
        // pick Google or Naver maps.
        if(view.getId() == R.id.btn_link_map) {
            if(selectedTab == 2) {
                String url = getUrl("link_navermap_coupon");

                if(ComStr.isNotEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Needed when the context may not be an activity task; the URL opens in an
                    // external app.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            } else {
                showPickupDialog((dialog, which) -> {
                    String url = getUrl("link_googlemap");
                    // Index 1 is the second entry, "naver_map", so this relies on the list order
                    // in showPickupDialog. Any other index, including 0, keeps the Google link.
                    if (which == 1) {
                        url = getUrl("link_navermap");
                    }

                    if(ComStr.isNotEmpty(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }

                    dialog.dismiss();
                });
            }
        } else {
            switch (view.getId()) {
                case R.id.lay_sort :
                    // The chosen index is stored in the adapter, shown on the label and saved in
                    // AppConstants.ATTR_SORT, then the query restarts from page one.
                    showSortDialog((dialog, which) -> {
                        sortAdapter.setCurSel(which);
                        setSortText(sortAdapter.getSortText());
                        AppConstants.ATTR_SORT = sortAdapter.getCurrSel();
                        dialog.dismiss();

                        clearSchParams();
                        callApiDataList(code, isMyTourInfo, isCouponInfo, cat_adapter.getSubCode(), true);
                        scroll_layout.fullScroll(ScrollView.FOCUS_UP);
                    });
                    // Returns so that the shared reload below does not run at once. The sort
                    // reload happens later, in the dialog callback.
                    return;
                case R.id.rbtn_free :
                    selectedTab = 1;
                    code = 1;
                    isMyTourInfo = 0;
                    isCouponInfo = 0;
                    lastSelectedTab = 1;
                    break;
                case R.id.rbtn_coupon :
                    selectedTab = 2;
                    code = 0;
                    isMyTourInfo = 0;
                    isCouponInfo = 1;
                    lastSelectedTab = 2;
                    break;
                case R.id.rbtn_favorite :
                    selectedTab = 3;
                    code = 0;
                    isMyTourInfo = 1;
                    isCouponInfo = 0;
                    lastSelectedTab = 3;
                    break;
                // Clears the shown keyword and hides its bar, then falls through to the shared
                // reload.
                case R.id.layout_keyword :
                    tv_keyword.setText("");
                    layout_keyword.setVisibility(View.GONE);
                    break;
            }

            // Shared reload for tab clicks and keyword clearing. Tapping the already selected tab
            // also reloads.
            clearSchParams();

            // This checks tv_keyword's own visibility, not its bar's. After the keyword is
            // cleared, its text is empty, and callApiDataList ignores empty keywords, so the
            // reload runs without one.
            if (tv_keyword.getVisibility() == View.VISIBLE)
                callApiDataList(code, isMyTourInfo, isCouponInfo, cat_adapter.getSubCode(), tv_keyword.getText().toString(),true);
            else
                callApiDataList(code, isMyTourInfo, isCouponInfo, cat_adapter.getSubCode(), true);
            scroll_layout.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * Entry 0 is Google and entry 1 is Naver. onClick depends on this order.
     */
    public void showPickupDialog(DialogInterface.OnClickListener listener) {
        List<String> list = new ArrayList<>();
        list.add(getStr("google_map"));
        list.add(getStr("naver_map"));

        CmDialog.showListDialog(
                getContext()
                , list
                , getScreenJson().getCommonStr("cancel")
                , listener
        );
    }

    /**
     * Dispatches by the id of the view tapped inside the row: the row opens its detail screen, and
     * the like button toggles the bookmark.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.layout_button :       //관광지 상세조회 이동
                Intent intent = new Intent(getContext(), AttractionDetailActivity.class);
                // The detail screen reads the attraction id from the "uid" extra.
                intent.putExtra("uid", rcv_adapter.getItem(position).getUid());
                startActivity(intent);
                break;
            case R.id.btn_attr_like:        //북마크 추가/삭제
                long uid = rcv_adapter.getItem(position).getUid();
                // A bookmarkUid above 0 means the row is bookmarked, so the tap deletes. Otherwise
                // it adds.
                if(rcv_adapter.getItem(position).getBookmarkUid() > 0)
                    callApiBookmarkDel(uid, rcv_adapter.getItem(position));
                else
                    callApiBookmarkAdd(uid, rcv_adapter.getItem(position));
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onKeyword(String keyword) {
        clearSchParams();
        callApiDataList(code, isMyTourInfo, isCouponInfo, cat_adapter.getSubCode(), keyword, true);
        scroll_layout.fullScroll(ScrollView.FOCUS_UP);
    }
}
