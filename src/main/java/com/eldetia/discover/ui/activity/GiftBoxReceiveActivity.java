/*
 * Lists the user's gifts on a two-tab screen, sent and received, loading them from the server a
 * page at a time and adding more when the list is scrolled to its end. setCheckTab is the common
 * reload path: onCreate, the tab buttons and the "ginbox_refresh" broadcast all call it. It resets
 * the shared paging state in mSchParam, swaps the adapter, and calls callApiSendList or
 * callApiReceiveList. Those calls share mIsLoading with the scroll listener, so scroll paging does
 * not start a request while one is pending. Each response checks tabIndex before it touches the
 * list. Row buttons cancel a sent gift, copy its code, or open the pass list for a received gift.
 */
package com.eldetia.discover.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.zendelor.ucmview.OnItemClickListener;
import com.eldetia.discover.R;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.SmRetrofitParam;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.adapter.GiftReceiveListAdapter;
import com.eldetia.discover.ui.adapter.GiftSendListAdapter;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.decoration.VerticalItemDecoration;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.GiftInfoList;
import com.eldetia.discover.ui.vo.SearchParam;
import com.eldetia.discover.ui.vo.common.GiftInfo;
import com.eldetia.discover.ui.vo.common.ListParam;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.CustomRecyclerView;
import com.eldetia.discover.ui.widget.TopLayout;
import com.eldetia.discover.utils.AppUtil;

import retrofit2.Response;

/**
 * Gift box screen with one list shared by two tabs. When tabIndex is 0 it shows sent gifts through
 * rcv_adapter; when tabIndex is 1 it shows received gifts through rcv_adapter2.
 */
public class GiftBoxReceiveActivity extends CmBaseActivity implements View.OnClickListener, OnItemClickListener {
    private CustomRecyclerView rcv_list = null;
    private GiftSendListAdapter rcv_adapter = null;
    private GiftReceiveListAdapter rcv_adapter2 = null;
    /**
     * Paging state shared by both tabs. It is cleared on every reload, updated by setPaging from
     * each list response, and asked through isNextPaging whether another page exists.
     */
    private SearchParam mSchParam = new SearchParam();
    /**
     * Set to true only when a list request is actually sent, and set back to false in both
     * onResponse and onFailure. The scroll listener reads it to avoid starting a second page
     * request.
     */
    private boolean mIsLoading = false;
    private RadioButton rbtn_send_gift_box;
    private RadioButton rbtn_receive_gift_box;
    /**
     * Besides choosing the adapter, it is read by the scroll listener and by both response
     * handlers, which drop a response that no longer matches the tab being shown.
     */
    private int tabIndex = 0;

    @Override
    protected void showScreenText() {
        setTitle("title",TopLayout.TYPE_BACK);
        setText_viewText(R.id.rbtn_send_gift_box, "send_gift_box");
        setText_viewText(R.id.rbtn_receive_gift_box, "receive_gift_box");
        setText_viewText(R.id.tv_btn_gift_title, "gift_register");
        setText_viewText(R.id.tv_btn_gift_title_sub, "title_sub");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_box_receive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the id is already in place while the base class's onCreate
        // runs.
        setScreenId("GiftList");
        super.onCreate(savedInstanceState);
        rbtn_send_gift_box = findViewById(R.id.rbtn_send_gift_box);
        rbtn_send_gift_box.setOnClickListener(this);
        rbtn_receive_gift_box = findViewById(R.id.rbtn_receive_gift_box);
        rbtn_receive_gift_box.setOnClickListener(this);

        rcv_list = findViewById(R.id.rcv_list);
        // Both adapters are built once and reused; setCheckTab attaches whichever one matches
        // tabIndex.
        rcv_adapter = new GiftSendListAdapter(getContext(), getScreenJson());
        rcv_adapter.setItemClickListener(this);
        rcv_adapter2 = new GiftReceiveListAdapter(getContext(), getScreenJson());
        rcv_adapter2.setItemClickListener(this);
        // Added once here rather than in setCheckTab, which runs again on every tab change and
        // reload.
        rcv_list.addItemDecoration(new VerticalItemDecoration(getContext(), 0, 20, 20));

        findViewById(R.id.center_layout_top_gift).setOnClickListener(this);
        // The screen opens on the sent tab, and tabIndex decides which adapter and API setCheckTab
        // uses.
        tabIndex = 0;
        mSchParam.clear();
        setCheckTab(true);
        // Registered in onCreate and unregistered in onDestroy, so the receiver is active for the
        // activity's whole lifetime.
        registBroadcast();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, which pairs this with the registration made in
        // onCreate.
        unRegistBroadcast();
        super.onDestroy();
    }

    public void registBroadcast() {
        // BroadcastReceiver를 등록
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ginbox_refresh");
        registerReceiverEx(mReceiver, intentFilter);
    }

    public void unRegistBroadcast() {
        unregisterReceiver(mReceiver);
    }

    /**
     * Reloads the tab that is showing, replacing its rows, when "ginbox_refresh" arrives.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only "ginbox_refresh" is handled. tabIndex is left as it is, so the tab being shown
            // is reloaded from its first page and its rows are replaced.
            switch (action) {
                case "ginbox_refresh":
                    setCheckTab(true);
                    break;
            }
        }
    };

    /**
     * Resets paging, rebinds the list for the tab in tabIndex and loads the first page. isFirst
     * true makes the response replace the adapter items; false makes it append them.
     */
    private void setCheckTab(boolean isFirst) {
        // Clearing the paging state makes the next list request ask for the first page again, so a
        // reload starts from the top instead of continuing after the old rows.
        mSchParam.clear();

        // The old adapter and scroll listener are removed before the swap, so the previous tab's
        // listener cannot request pages while the new tab is being set up.
        rcv_list.clearAdapter();
        rcv_list.removeScrollListener();
        if(tabIndex == 0){
            rcv_list.setLayoutManager(rcv_adapter.getLayoutManager_Vertical());
            rcv_list.setAdapter(rcv_adapter.getRecyclerModuleAdapter());
            setText_viewText(R.id.tv_no_data_found, "no_gift_send");
            callApiSendList(isFirst);
        } else {
            rcv_list.setLayoutManager(rcv_adapter2.getLayoutManager_Vertical());
            rcv_list.setAdapter(rcv_adapter2.getRecyclerModuleAdapter());
            setText_viewText(R.id.tv_no_data_found, "no_gift_receive");
            callApiReceiveList(isFirst);
        }
        // The listener is installed in a later main-thread message, so it is attached only after
        // this method and the current message have finished.
        new Handler(Looper.getMainLooper()).post(() -> rcv_list.setScrollListener(new CustomRecyclerView.ScrollEvent() {
            @Override
            public void action(int firstVisible, int lastVisible, int totalItemCount) {
                // The next page is requested when lastVisible equals totalItemCount - 1 and no list
                // request is pending. tabIndex is read at that moment, so the request follows the tab
                // shown now and its result is appended.
                if (lastVisible == totalItemCount-1 && !mIsLoading) {
                    // For example, with 20 rows loaded, lastVisible 19 matches totalItemCount - 1
                    // and starts the next page. If isNextPaging then reports no more pages, the
                    // call returns without a request.
                    if(tabIndex == 0)
                        callApiSendList(false);
                    else
                        callApiReceiveList(false);
                }
            }
        }));
    }


    /**
     * The tab buttons set tabIndex and reload with replacement. The top gift layout opens registration
     * behind login.
     */
    @Override
    public void onClick(View v) {
        // Nothing checks whether the tapped tab is already selected, so tapping the current tab
        // also reloads it from the first page.
        switch (v.getId()) {
            case R.id.rbtn_send_gift_box:
                tabIndex = 0;
                setCheckTab(true);
                break;
            case R.id.rbtn_receive_gift_box:
                tabIndex = 1;
                setCheckTab(true);
                break;
            case R.id.center_layout_top_gift:
                startActivityAfterLogin(this, GiftRegisterActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes the adapter that owns the tapped view: cancel, refresh and copy read
        // the sent-list adapter, while btn_search_pass reads the received-list adapter.
        switch (v.getId()) {
            case R.id.tv_gift_cancel:
                GiftInfo giftInfo = rcv_adapter.getItem(position);
                // The row position is passed along so that a successful cancel removes that same
                // row from the sent list.
                callApiCancel(giftInfo.getUid(), position);
                break;
            case R.id.ibtn_refresh:
                // Redraws the sent rows from data already held in the adapter; no request is sent
                // to the server.
                rcv_adapter.notifyDataSetChanged();
                break;
            case R.id.ibtn_copy:
                GiftInfo giftInfoCopy = rcv_adapter.getItem(position);
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clip is labelled with the screen text for "gift_code" and holds that row's
                // auth number.
                ClipData clip = ClipData.newPlainText(getScreenJson().getStr("gift_code"), giftInfoCopy.getAuthNo());
                clipboard.setPrimaryClip(clip);
                CmDialog.showToast(getContext(), getScreenJson().getStr("copyToClipboard"));
                break;
            case R.id.btn_search_pass:
                GiftInfo giftInfoReceive = rcv_adapter2.getItem(position);
                Intent intent_my_pass = new Intent(this, MyPassListActivity.class);
                // The received gift's uid goes to MyPassListActivity under the "uid" extra.
                // startActivityAfterLogin gates the start behind login.
                intent_my_pass.putExtra("uid", giftInfoReceive.getUid());
                startActivityAfterLogin(this, intent_my_pass);
                break;
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }

    /**
     * Requests one page of sent gifts, using the page position stored in mSchParam. When
     * isNextPaging is false the method returns before any request, so mIsLoading stays false.
     */
    private void callApiSendList(boolean isFirst) {
        SmRetrofitParam param = new SmRetrofitParam<>(getContext(), ListParam.createOrder(mSchParam));
        if (!mSchParam.isNextPaging()) { // 다음 페이지가 없을 경우
            return;
        }
        mIsLoading = true;
        RetrofitUtils.giftSend_list(param, new RetrofitCallbackListener<GiftInfoList.Data>() {
            @Override
            public void onResponse(Response<GiftInfoList.Data> response) {
                // Cleared before the tab check, so even a response that gets dropped lets scroll
                // paging resume.
                mIsLoading = false;
                // If the user has moved to the received tab since the request went out, the result
                // is ignored. This keeps it from overwriting mSchParam and the empty-state layouts
                // that now belong to the other tab.
                if (tabIndex != 0) {
                    return;
                }
                GiftInfoList.Data respones_data = response.body();
                // RESULT_MSG: OK
                if (respones_data != null && !respones_data.isRetError()) {
                    GiftInfoList data = respones_data.getData();
                    if (data == null) {
                        // A success result with no data shows a failure dialog, and dismissing it
                        // closes the screen.
                        CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> finishActivity());
                        return;
                    }
                    // Shows center_layout_no or center_layout_exist_gift depending on whether this
                    // page's content has any rows.
                    if (AppUtil.getListSize(data.getContent()) > 0) {
                        findViewById(R.id.center_layout_no).setVisibility(View.GONE);
                        findViewById(R.id.center_layout_exist_gift).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.center_layout_no).setVisibility(View.VISIBLE);
                        findViewById(R.id.center_layout_exist_gift).setVisibility(View.GONE);
                    }

                    // The paging state is updated before the rows are added, so the next scroll
                    // request asks for the page after this one.
                    mSchParam.setPaging(data);
                    // true (a tab change or a refresh) replaces the items; false (scroll paging)
                    // appends them.
                    if (isFirst) {
                        rcv_adapter.setItem(data.getContent());
                    } else {
                        rcv_adapter.addItem(data.getContent());
                    }
                    rcv_adapter.notifyDataSetChanged();
                } else {
                    // An auth error sends the user to the login message. Any other error,
                    // including a missing body, shows an error dialog that closes the screen when
                    // dismissed.
                    if (respones_data != null && respones_data.isAuthError()) {
                        showLoginMessage(respones_data, true);
                    } else {
                        showErrMessage(respones_data,null, (dialog, which) -> finishActivity());
                    }
                }
            }

            @Override
            public void onFailure(BaseResultVO respones_data, Throwable t) {
                mIsLoading = false;
                // A transport failure also clears mIsLoading before the error dialog appears, and
                // dismissing that dialog closes the screen.
                showErrMessage(respones_data, t, (dialog, which) -> finishActivity());
            }
        });
    }

    /**
     * Works like callApiSendList, but calls the received-gift API, keeps responses only while
     * tabIndex is 1, and fills rcv_adapter2.
     */
    private void callApiReceiveList(boolean isFirst) {
        SmRetrofitParam param = new SmRetrofitParam<>(getContext(), ListParam.createOrder(mSchParam));
        if (!mSchParam.isNextPaging()) { // 다음 페이지가 없을 경우
            return;
        }
        mIsLoading = true;
        RetrofitUtils.giftReceive_list(param, new RetrofitCallbackListener<GiftInfoList.Data>() {
            @Override
            public void onResponse(Response<GiftInfoList.Data> response) {
                mIsLoading = false;
                // Drops a received-list response that arrives after the user has moved to the sent
                // tab, after mIsLoading has already been cleared.
                if (tabIndex != 1) {
                    return;
                }
                GiftInfoList.Data respones_data = response.body();
                // RESULT_MSG: OK
                if (respones_data != null && !respones_data.isRetError()) {
                    GiftInfoList data = respones_data.getData();
                    if (data == null) {
                        CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> finishActivity());
                        return;
                    }
                    if (AppUtil.getListSize(data.getContent()) > 0) {
                        findViewById(R.id.center_layout_no).setVisibility(View.GONE);
                        findViewById(R.id.center_layout_exist_gift).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.center_layout_no).setVisibility(View.VISIBLE);
                        findViewById(R.id.center_layout_exist_gift).setVisibility(View.GONE);
                    }

                    mSchParam.setPaging(data);
                    // When isFirst is true, from a tab change or refresh, the page replaces the
                    // received rows; when it is false, from scroll paging, the page is appended.
                    if (isFirst) {
                        rcv_adapter2.setItem(data.getContent());
                    } else {
                        rcv_adapter2.addItem(data.getContent());
                    }
                    rcv_adapter2.notifyDataSetChanged();
                } else {
                    if (respones_data != null && respones_data.isAuthError()) {
                        showLoginMessage(respones_data, true);
                    } else {
                        showErrMessage(respones_data,null, (dialog, which) -> finishActivity());
                    }
                }
            }

            @Override
            public void onFailure(BaseResultVO respones_data, Throwable t) {
                mIsLoading = false;
                showErrMessage(respones_data, t, (dialog, which) -> finishActivity());
            }
        });
    }

    /**
     * Asks the server to cancel the sent gift with giftUid. pos is the row index captured at click
     * time and is used only after a successful result.
     */
    private void callApiCancel(long giftUid, int pos) {
        SmRetrofitData param = new SmRetrofitData(getContext());
        param.add("giftUid", giftUid);
        RetrofitUtils.giftCancel(param, new RetrofitCallbackListener<BaseResultVO>() {
            @Override
            public void onResponse(Response<BaseResultVO> response) {
                BaseResultVO respones_data = response.body();
                // RESULT_MSG: OK
                if (respones_data != null && !respones_data.isRetError()) {
                    CmDialog.showToast(getContext(), getScreenStr("cancel_gift"));
                    // Only the local row is removed and no list is fetched again, so mSchParam
                    // still holds the paging state from the last page loaded.
                    rcv_adapter.removeItem(pos);
                    rcv_adapter.notifyDataSetChanged();
                } else {
                    // Any error result, including a missing body, shows a dialog that closes the
                    // screen when dismissed.
                    showErrMessage(respones_data,null, (dialog, which) -> finishActivity());
                }
            }

            @Override
            public void onFailure(BaseResultVO respones_data, Throwable t) {
                showErrMessage(respones_data, t, (dialog, which) -> finishActivity());
            }
        });
    }
}
