/*
 * Shows a paged coupon list with a horizontal category strip, a sort picker, a keyword search
 * dialog and two tabs: all coupons, or the signed-in user's saved coupons. Every list refresh goes
 * through callApiDataList. It builds a request from the shared paging state mSchParam, the
 * selected category, the sort order, the tab mode isMyCoupon and the server-issued queryKey. It
 * then replaces or appends the adapter's rows, or switches to an empty-state panel. Category taps,
 * sort changes, tab clicks, keyword submissions and saved bookmarks reset paging and ask for page
 * one, while reaching the bottom of scroll_layout asks for the next page with the current keyword.
 */
package com.eldetia.discover.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.eldetia.discover.ui.activity.main.SignInActivity;
import com.eldetia.discover.ui.activity.webview.WebviewDefActivity;
import com.eldetia.discover.ui.adapter.AttractionCateAdapter;
import com.eldetia.discover.ui.adapter.CouponListAdapter;
import com.eldetia.discover.ui.adapter.SortAdapter;
import com.eldetia.discover.ui.decoration.HorizontalItemDecoration;
import com.eldetia.discover.ui.decoration.VerticalItemDecoration;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.dialog.SearchDialog;
import com.eldetia.discover.ui.listener.OnSearchListener;
import com.eldetia.discover.ui.vo.CouponInfoList;
import com.eldetia.discover.ui.vo.SearchParam;
import com.eldetia.discover.ui.vo.common.ListParam;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.CustomRecyclerView;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.ArrayList;

import retrofit2.Response;

public class CouponFragment extends CmBottomFragment implements View.OnClickListener, OnItemClickListener, OnSearchListener {

    private CustomRecyclerView rcv_list = null;
    private AttractionCateAdapter cat_adapter;
    private CouponListAdapter rcv_adapter;

    private LinearLayout layout_keyword;
    private TextView tv_keyword;
    /**
     * Created at the end of onLayoutCreate; the list response handler and onLayoutDestroy rely on
     * it already being set when they run.
     */
    private SearchDialog mSchDialog;

    /**
     * Paging state shared by every list request: cleared before a first-page load, updated from
     * each successful response, and consulted through isNextPaging before any request is sent.
     */
    private SearchParam mSchParam = new SearchParam();
    /**
     * Key returned by the server with a list result and sent back with every later list request;
     * it stays null until a response carries one and is reset only by clearSchParams, not by
     * reloadFirstPage.
     */
    private Integer queryKey = null;

    private ViewGroup lay_sort;
    private SortAdapter sortAdapter;

    private ViewGroup lay_link_map;

    private ScrollView scroll_layout;
    private LinearLayout lay_coupon_list;
    private LinearLayout lay_no_coupon;
    private LinearLayout lay_no_search_coupon;

    private TextView tv_no_coupon;
    private TextView tv_no_coupon_desc1;
    private TextView tv_no_coupon_desc2;
    private ImageView img_no_coupon;

    private RadioButton rbtn_coupon;
    private RadioButton rbtn_favorite;

    //0 쿠폰 확인, 1 내 쿠폰 확인
    private int isMyCoupon;

    /**
     * Set to the most recently created fragment in onLayoutCreate, so the static getter reads that
     * instance's tab mode.
     */
    private static CouponFragment mInstance;

    @Override
    protected void showScreenText() {
        super.showScreenText();
        setTitle("title", TopLayout.TYPE_MYPASS | TopLayout.TYPE_SEARCH);

        // 상단 쿠폰 메뉴
        setText_viewText(R.id.rbtn_coupon, 		"all");
        setText_viewText(R.id.rbtn_favorite, 	"my_coupons");

        setText_viewText(R.id.tv_no_coupon, 	"no_couponlist");
        setText_viewText(R.id.tv_no_coupon_desc, "no_couponlist");
        setText_viewText(R.id.tv_no_coupon_desc1, 	"no_couponlist_desc1");
        setText_viewText(R.id.tv_no_coupon_desc2, 	"no_couponlist_desc2");

        setText_viewText(R.id.tv_map_comment1, "howtouse");

        if (isMyCoupon == 1) {
            setText_viewText(R.id.tv_map_comment2, "howtouse_desc3");
        } else {
            setText_viewText(R.id.tv_map_comment2, "howtouse_desc2");
        }
    }

    /**
     * Callable only after some instance has run onLayoutCreate, because mInstance is null until
     * then and the field read would fail.
     */
    public static int getIsMyCoupon() {
        return mInstance.isMyCoupon;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void onLayoutCreate() {

        setScreenId("CouponList");

        mInstance = this;

        // MAIN - Attraction Category
        RecyclerView rcv_cate = findViewById(R.id.rcv_cate);
        rcv_list = findViewById(R.id.rcv_list);

        lay_no_coupon = findViewById(R.id.lay_no_coupon);
        lay_no_search_coupon = findViewById(R.id.lay_no_search_coupon);
        scroll_layout = findViewById(R.id.scroll_layout);

        lay_link_map = findViewById(R.id.lay_link_map);

        tv_no_coupon = findViewById(R.id.tv_no_coupon);
        tv_no_coupon_desc1 = findViewById(R.id.tv_no_coupon_desc1);
        tv_no_coupon_desc2 = findViewById(R.id.tv_no_coupon_desc2);

        img_no_coupon = findViewById(R.id.img_no_coupon);

        rbtn_coupon = findViewById(R.id.rbtn_coupon);
        rbtn_favorite = findViewById(R.id.rbtn_favorite);

        cat_adapter = new AttractionCateAdapter(getContext(), getScreenJson());
        cat_adapter.setItemClickListener(mCateItemListener);
        rcv_cate.setLayoutManager(cat_adapter.getLayoutManager_Horizontal());
        rcv_cate.setAdapter(cat_adapter.getRecyclerModuleAdapter());
        rcv_cate.addItemDecoration(new HorizontalItemDecoration(getContext(), 20, 4));

        // The adapter's dialog callback restarts from page one in the current category and tab,
        // keeping the existing queryKey.
        rcv_adapter = new CouponListAdapter(getContext(), getScreenJson(), (dialog, which) -> {
                reloadFirstPage(cat_adapter.getSubCode(), isMyCoupon);
        });
        rcv_adapter.setItemClickListener(this);
        rcv_list.setLayoutManager(rcv_adapter.getLayoutManager_Vertical());
        rcv_list.setAdapter(rcv_adapter.getRecyclerModuleAdapter());
        rcv_list.addItemDecoration(new VerticalItemDecoration(getContext(), 10, 70, 0));
        rcv_list.setScrollListener(new CustomRecyclerView.ScrollEvent() {
            @Override
            public void action(int firstVisible, int lastVisible, int totalItemCount) {
            }
        });

        scroll_layout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Distance in pixels between the bottom of the scroll view's last child and the
                // bottom of the visible area; for example, a child bottom of 2400, a height of
                // 1800 and scrollY 600 give 0, which means the end has been reached.
                int diff = scroll_layout.getChildAt(scroll_layout.getChildCount() - 1).getBottom()
                        - (scroll_layout.getHeight() + scroll_layout.getScrollY());

                // 스크롤 끝에 도달하면 다음 페이지 요청
                if (diff == 0) {
                    // Appends the next page (firstLoad false) with the keyword currently shown, so
                    // paged results stay filtered the same way; callApiDataList returns early when
                    // mSchParam reports no further page.
                    callApiDataList(cat_adapter.getSubCode(), isMyCoupon, ComStr.toStr(tv_keyword.getText()), false);
                }
            }
        });

        // 정렬
        lay_sort = findViewById(R.id.lay_sort);
        lay_sort.setOnClickListener(this);

        sortAdapter = new SortAdapter(getContext(), getScreenJson());
        // AppConstants.COUPON_SORT keeps the last chosen sort index in a static field, so a
        // recreated fragment starts with the same order and label.
        sortAdapter.setCurSel(AppConstants.COUPON_SORT);

        setSortText(sortAdapter.getSortText());

        findViewById(R.id.rbtn_coupon).setOnClickListener(this);
        findViewById(R.id.rbtn_favorite).setOnClickListener(this);

        findViewById(R.id.btn_link_map).setOnClickListener(this);

        findViewById(R.id.layout_keyword).setOnClickListener(this);

        clearSchParams();

        // 0 쿠폰 확인, 1 내 쿠폰 확인
        if (CommonData.isLogin()) {
            // Signed-in users start on the saved-coupons tab, guests on the all-coupons tab; the
            // radio check is posted to the button's queue rather than set directly.
            isMyCoupon = 1;

           rbtn_favorite.post(() -> rbtn_favorite.setChecked(true));
        }
        else {
            isMyCoupon = 0;

            rbtn_coupon.post(() -> rbtn_coupon.setChecked(true));
        }

        if (isMyCoupon == 1) {
            setText_viewText(R.id.tv_no_coupon, 	"no_couponlist2_desc1");
            setText_viewText(R.id.tv_no_coupon_desc1, 	"no_couponlist2_desc2");
            setText_viewText(R.id.tv_map_comment2, "howtouse_desc3");
        } else {
            setText_viewText(R.id.tv_no_coupon_desc1, 	"no_couponlist");
            setText_viewText(R.id.tv_map_comment2, "howtouse_desc2");
        }

        // First request of the screen: no keyword and paging just cleared by clearSchParams above.
        reloadFirstPage(cat_adapter.getSubCode(), isMyCoupon);

        // Shows the no-coupon panel before any response arrives whenever no list has yet come back
        // non-empty, since only a non-empty result sets isCouponIssued.
        if (!CommonData.getInstance().isCouponIssued) {
            lay_no_coupon.setVisibility(View.VISIBLE);
        }

        // 키워드 검색 적용
        layout_keyword = findViewById(R.id.layout_keyword);
        tv_keyword = findViewById(R.id.tv_keyword);
        mSchDialog = new SearchDialog(getContext(), this);

        // 티켓팅 기본 정보 요청.
        CommonData.ticketingApi(getContext());
    }

    @Override
    protected void onLayoutDestroy() {
        mSchDialog.hide();
    }

    @Override
    protected void topSearch() {
        mSchDialog.show();
    }

    /**
     * A category tap selects the row, drops the paging state and queryKey, and reloads page one
     * for the new category in the current tab; the keyword text is not passed, so the reload is
     * unfiltered.
     */
    private final OnItemClickListener mCateItemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            cat_adapter.selectedItem(position);

            clearSchParams();

            reloadFirstPage(cat_adapter.getSubCode(), isMyCoupon);

            cat_adapter.notifyDataSetChanged();
        }
        @Override
        public void onItemLongClick(View view, int position) {
        }
    };

    public void showSortDialog(DialogInterface.OnClickListener listener) {
        // The click listener gets the chosen row index as which; a cancel button uses the common
        // "cancel" string.
        CmDialog.showListDialog(getContext(), sortAdapter.getSortList(), getScreenJson().getCommonStr("cancel"), listener);
    }

    /**
     * Clears only paging, not queryKey, and sends no keyword, so the result is page one of the
     * unfiltered list for the given category and tab.
     */
    private void reloadFirstPage(int nCateId, int isMyCoupon) {
        mSchParam.clear();
        callApiDataList(nCateId, isMyCoupon, null, true);
    }

    /**
     * Sends one list request and routes the result to three outcomes: rows to show, an empty-state
     * panel, or an error dialog. firstLoad decides whether the rows replace or extend the
     * adapter's list. A non-empty sSch is set as the request's search keyword and echoed into
     * tv_keyword before the call.
     */
    private void callApiDataList(int nCateId, int isMyCoupon, String sSch, boolean firstLoad) {
        if (!mSchParam.isNextPaging())
            return;
        SmRetrofitParam<ListParam> p = new SmRetrofitParam<>(getContext(),
                ListParam.createCoupon(mSchParam, nCateId, sortAdapter.getSortId(), isMyCoupon, queryKey));

        // 검색어 적용
        if(ComStr.isNotEmpty(sSch)) {
            p.getData().setSearchKeyword(sSch);
            tv_keyword.setText(sSch);
        }

        RetrofitUtils.couponInfo_list(p, new RetrofitCallbackListener<CouponInfoList.Data>() {
            @Override
            public void onResponse(Response<CouponInfoList.Data> response) {
                CouponInfoList.Data data = response.body();
                if (data != null && !data.isRetError()) {
                    CouponInfoList lsInfo = data.getData();
                    if (lsInfo != null) {

                        // Keeps the previous queryKey when the response carries none, so later
                        // pages reuse the last key received.
                        if(ComStr.isNotEmpty(lsInfo.getQueryKey()))
                            queryKey = lsInfo.getQueryKey();

                        if (lsInfo.getContent() == null || lsInfo.getContent().size() <= 0) {

                            // While the search dialog is open, an empty result is reported inside
                            // the dialog and the list behind it is left as it was.
                            if(mSchDialog != null && mSchDialog.isShowing()) {
                                mSchDialog.noData();
                                return;
                            }

                            // Empty saved-coupons result: the no-coupon panel with the download
                            // image replaces the list and the total count shows 0. On the
                            // all-coupons tab only the no-search panel is shown and the adapter is
                            // emptied, with the list view left visible.
                            if (isMyCoupon == 1) {
                                // 내가 저장한 쿠폰 정보 없습니다.
                                setText_viewText(R.id.tv_no_coupon, "no_couponlist2_desc1");
                                setText_viewText(R.id.tv_no_coupon_desc1, "no_couponlist2_desc2");
                                setText_viewText(R.id.tv_map_comment2, "howtouse_desc3");

                                rbtn_favorite.post(() -> rbtn_favorite.setChecked(true));

                                lay_no_coupon.setVisibility(View.VISIBLE);
                                tv_no_coupon.setVisibility(View.VISIBLE);
                                tv_no_coupon_desc1.setVisibility(View.VISIBLE);
                                img_no_coupon.setImageResource(R.drawable.coupon_download);
                                img_no_coupon.setVisibility(View.VISIBLE);
                                lay_link_map.setVisibility(View.VISIBLE);
                                rcv_list.setVisibility(View.GONE);

                                setText(R.id.tv_total_cnt, 0);

                            } else {
                                lay_no_search_coupon.setVisibility(View.VISIBLE);

                                rcv_adapter.setCouponList(new ArrayList<>());
                                rcv_adapter.notifyDataSetChanged();

                                rbtn_coupon.post(() -> rbtn_coupon.setChecked(true));
                            }

                            return;
                        }

                        // Marks that at least one non-empty list has been received, which stops
                        // onLayoutCreate from showing the no-coupon panel on later creations.
                        CommonData.getInstance().isCouponIssued = true;

                        Dialog loadingDialog = CmDialog.showLoading(getContext());
                        if (loadingDialog != null)
                            loadingDialog.show();

                        mSchDialog.hide();

                        // The keyword chip appears only for a keyword search; otherwise its text
                        // is wiped so later scroll paging and tab clicks send no keyword.
                        if(ComStr.isNotEmpty(sSch))
                            layout_keyword.setVisibility(View.VISIBLE);
                        else {
                            tv_keyword.setText("");
                            layout_keyword.setVisibility(View.GONE);
                        }

                        setText(R.id.tv_total_cnt, lsInfo.getTotalElements());

                        lay_no_coupon.setVisibility(View.GONE);
                        lay_no_search_coupon.setVisibility(View.GONE);
                        lay_link_map.setVisibility(View.VISIBLE);
                        rcv_list.setVisibility(View.VISIBLE);

                        // Stores this page's paging data in mSchParam; the next isNextPaging check
                        // and the next page request both read it.
                        mSchParam.setPaging(lsInfo);

                        if (firstLoad)
                            rcv_adapter.setCouponList(lsInfo.getContent());
                        else
                            rcv_adapter.addCouponList(lsInfo.getContent());

                        rcv_adapter.notifyDataSetChanged();

                        // The loading dialog is closed on the next layout pass of the list, so it
                        // stays up while the new rows are bound.
                        rcv_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();
                            }
                        });
                    }
                    else {
                        // A successful reply with no data payload is treated as fatal: after the
                        // error dialog the hosting activity is finished.
                        CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> finishActivity());
                        return;
                    }
                } else {
                    // An auth error closes the search dialog before the login prompt. Code 400 is
                    // handled as an empty result: the no-coupon panel text depends on the tab, and
                    // the list is hidden.
                    if (data != null && data.isAuthError()) {
                        if(mSchDialog != null)
                            mSchDialog.hide();
                        showLoginMessage(data);
                    } else if (data != null && data.getCode() == 400) {
                        if (isMyCoupon == 1) {
                            setText_viewText(R.id.tv_no_coupon_desc, 	"no_couponsavedlist");

                            rbtn_favorite.post(() -> rbtn_favorite.setChecked(true));
                        } else {
                            setText_viewText(R.id.tv_no_coupon_desc, 	"no_couponlist");
                            
                            rbtn_coupon.post(() -> rbtn_coupon.setChecked(true));
                        }

                        lay_no_coupon.setVisibility(View.VISIBLE);
                        tv_no_coupon.setVisibility(View.VISIBLE);
                        tv_no_coupon_desc1.setVisibility(View.VISIBLE);
                        tv_no_coupon_desc2.setVisibility(View.VISIBLE);
                        img_no_coupon.setVisibility(View.VISIBLE);
                        rcv_list.setVisibility(View.GONE);
                    } else
                        showErrMessage(data, null, (dialogInterface, i) -> {
                        });
                }
            }
            @Override
            public void onFailure(BaseResultVO vo, Throwable t) {
                // Transport or parsing failures show the error and finish the activity once the
                // dialog is dismissed.
                showErrMessage(vo, t, (dialog, which) -> finishActivity());
            }
        });

    }

    /**
     * Saves a coupon as a bookmark. On success it clears paging and the key and reloads page one
     * with the current keyword, so each row's bookmark state is fetched again.
     */
    private void callApiCouponLikeAdd(long uid) {

        SmRetrofitMap m = new SmRetrofitMap(getContext());
        m.addParam("couponUid", uid);
        RetrofitUtils.couponBookmarkAdd(m, new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO vo = response.body();
                // Success is judged by isBookAddRetError; an auth error goes to the login prompt,
                // and any other failure shows an error dialog that leaves the screen open.
                if (vo != null && !vo.isBookAddRetError()) {
                    CmDialog.showToast(getContext(), getScreenJson().getCommonStr("coupon_saved_message"));

                    rcv_adapter.notifyDataSetChanged();

                    clearSchParams();
                    callApiDataList(cat_adapter.getSubCode(), isMyCoupon, ComStr.toStr(tv_keyword.getText()), true);
                }
                else {
                    if (vo != null && vo.isAuthError()) {
                        showLoginMessage(vo);
                    } else
                        showErrMessage(vo, null, (dialogInterface, i) -> {
                        });
                }
            }

            @Override
            public void onFailure(BaseResultVO vo, Throwable t) {
                showErrMessage(vo, t, (dialog, which) -> finishActivity());
            }
        });
    }

    /**
     * Removes a bookmark. Unlike the add path it only shows a toast and refreshes the adapter,
     * without requesting the list again.
     */
    private void callApiCouponLikeDel(long uid) {

        SmRetrofitMap m = new SmRetrofitMap(getContext());
        m.addParam("couponUid", uid);
        RetrofitUtils.couponBookmarkDel(m, new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO vo = response.body();
                // A reply with an auth error counts as a failure here even if isBookDelRetError is
                // false, and then takes the login prompt branch.
                if (vo != null && !vo.isAuthError() && !vo.isBookDelRetError()) {
                    CmDialog.showToast(getContext(), getScreenJson().getCommonStr("coupon_nonsaved_message"));

                    rcv_adapter.notifyDataSetChanged();
                } else {
                    if (vo != null && vo.isAuthError()) {
                        showLoginMessage(vo);
                    } else
                        showErrMessage(vo, null, (dialogInterface, i) -> {
                        });
                }
            }

            @Override
            public void onFailure(BaseResultVO vo, Throwable t) {
                showErrMessage(vo, t, (dialog, which) -> finishActivity());
            }
        });
    }

    /**
     * Writes the number as decimal text, for example 12 becomes "12", and does nothing when the
     * layout has no view with that id.
     */
    private void setText(int resId, int nVal) {
        TextView view = findViewById(resId);
        if (view != null)
            view.setText(Integer.toString(nVal));
    }

    private void setSortText(String sVal) {
        TextView view = findViewById(R.id.tv_coupon_sort);
        if (view != null)
            view.setText(sVal);
    }

    //SchParam Clear
    private void clearSchParams() {
        mSchParam.clear();
        queryKey = null;
    }

    @Override
    public void onClick(View view) {

        // The usage guide opens only when the no-coupon panel is hidden; it launches the web view
        // with a localized title and URL.
        if(view.getId() == R.id.btn_link_map) {
            if (lay_no_coupon.getVisibility() == View.VISIBLE) {
                return;
            }
            Intent i = new Intent(getContext(), WebviewDefActivity.class);
            i.putExtra("title", getStr("howtouse"));
            i.putExtra("url", getUrl("howtouse_link"));
            startActivity(i);
            return;
        }

        switch (view.getId()) {
            // Returns before the shared reload below; the reload happens later inside the dialog
            // listener, after the chosen index is applied, saved to AppConstants.COUPON_SORT and
            // the dialog dismissed.
            case R.id.lay_sort:

                showSortDialog((dialog, which) -> {

                    sortAdapter.setCurSel(which);

                    setSortText(sortAdapter.getSortText());

                    AppConstants.COUPON_SORT = sortAdapter.getCurrSel();
                    dialog.dismiss();

                    clearSchParams();
                    reloadFirstPage(cat_adapter.getSubCode(), isMyCoupon);
                });

                return;
            case R.id.rbtn_coupon:
                isMyCoupon = 0;

                setText_viewText(R.id.tv_map_comment2, "howtouse_desc2");
                break;

            // The saved-coupons tab needs a login. Without one the mode stays 0, the all-coupons
            // button is re-checked and the sign-in screen opens.
            case R.id.rbtn_favorite:
                if (CommonData.isLogin()) {
                    isMyCoupon = 1;

                    setText_viewText(R.id.tv_map_comment2, "howtouse_desc3");
                }
                else {
                    isMyCoupon = 0;

                    rbtn_coupon.post(() -> rbtn_coupon.setChecked(true));

                    startActivity(new Intent(getContext(), SignInActivity.class));
                }

                break;

            // Tapping the keyword chip clears and hides it; the reload below then runs without
            // that keyword.
            case R.id.layout_keyword:
                tv_keyword.setText("");
                layout_keyword.setVisibility(View.GONE);
                break;
        }

        // Tab and chip clicks all end here: paging and key are cleared and page one is requested.
        // The keyword text goes along only while tv_keyword itself is visible, and an empty text
        // adds no search filter.
        clearSchParams();
        
        String sSch = tv_keyword.getText().toString();

        if(tv_keyword.getVisibility() == View.VISIBLE)
            callApiDataList(cat_adapter.getSubCode(), isMyCoupon, sSch, true);
        else
            reloadFirstPage(cat_adapter.getSubCode(), isMyCoupon);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the bookmark button of a row is handled: a positive bookmark uid means the coupon
        // is already saved, so it is removed; otherwise it is added.
        if (view.getId() == R.id.btn_coupon_like) {

            long uid = rcv_adapter.getItem(position).getUid();
            if (rcv_adapter.getItem(position).getBookmarkUid() > 0) {
                callApiCouponLikeDel(uid);
            }
            else
                callApiCouponLikeAdd(uid);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onKeyword(String sSch) {
        clearSchParams();

        callApiDataList(cat_adapter.getSubCode(), isMyCoupon, sSch, true);
        scroll_layout.fullScroll(View.FOCUS_UP);
    }
}
