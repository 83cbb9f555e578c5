/*
 * Shows the user's inquiries as a paged list that loads the next page when the last row scrolls
 * into view. onCreate wires up the list, its adapter and the register buttons, then resets the
 * paging state in mSchParam and requests the first page. callApiDataList sends one request at a
 * time, guarded by mIsLoading, and either replaces or appends the adapter's rows. Each response
 * also switches between the list and the empty-state layout. A new inquiry made through
 * topMakeInquiry clears the paging state and reloads from the first page, while static fields let
 * other code hide the register buttons for one launch and close the open screen.
 */
package com.eldetia.discover.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zendelor.ucmview.OnItemClickListener;
import com.eldetia.discover.R;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitParam;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.adapter.InquiryListAdapter;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.decoration.VerticalItemDecoration;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.listener.OnTopClickListener;
import com.eldetia.discover.ui.vo.QnaInfoList;
import com.eldetia.discover.ui.vo.SearchParam;
import com.eldetia.discover.ui.vo.common.ListParam;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.CustomRecyclerView;
import com.eldetia.discover.ui.widget.TopLayout;
import com.eldetia.discover.utils.AppUtil;

import retrofit2.Response;

/**
 * 나의문의내역
 */
public class InquiryListActivity extends CmBaseActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * Read once in onCreate: when true, both register buttons are hidden and the flag is reset to
     * false, so only the next launch is affected.
     */
    public static Boolean isFromPush = false;
    private CustomRecyclerView rcv_list = null;
    private InquiryListAdapter rcv_adapter;

    /**
     * Paging state shared by every request: cleared before a first-page load, advanced by
     * setPaging after each response and checked through isNextPaging before sending.
     */
    private SearchParam mSchParam = new SearchParam();
    /**
     * True while a list request is pending; it is cleared in both onResponse and onFailure so
     * later scrolling can request again.
     */
    private boolean mIsLoading = false;

    /**
     * The most recently created screen, kept so that closeActivity can finish it from outside; it
     * is set in onCreate and cleared in onDestroy.
     */
    public static InquiryListActivity instance;

    @Override
    protected void showScreenText() {
        setTitle("list_title", TopLayout.TYPE_BACK);
        setText_viewText( R.id.tv_no_inquiries_found , "no_inquiries_found" );
        setText_viewText( R.id.btn_register_inquiry , "make_inquiry" );
        setText_viewText( R.id.btn_register_inquiry2 , "make_inquiry" );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenId("Inquiry");
        super.onCreate(savedInstanceState);

        instance = this;

        rcv_list = findViewById(R.id.rcv_list);
        rcv_adapter = new InquiryListAdapter(getContext(), getScreenJson());
        rcv_adapter.setItemClickListener(this);
        rcv_list.setLayoutManager(rcv_adapter.getLayoutManager_Vertical());
        rcv_list.setAdapter(rcv_adapter.getRecyclerModuleAdapter());
        rcv_list.addItemDecoration(new VerticalItemDecoration(getContext(), 20, 20, 20));

        // With 20 rows loaded, lastVisible 19 triggers callApiDataList(false), which appends the
        // next page; further scroll events while that request is pending are dropped by
        // mIsLoading.
        rcv_list.setScrollListener(new CustomRecyclerView.ScrollEvent() {
            @Override
            public void action(int firstVisible, int lastVisible, int totalItemCount) {
                // 마지막 항목까지 스크롤되면 다음 페이지를 불러온다.
                if ( lastVisible == (totalItemCount - 1)) {
                    callApiDataList(false);
                }
            }
        });

        findViewById(R.id.btn_register_inquiry).setOnClickListener(this);
        findViewById(R.id.btn_register_inquiry2).setOnClickListener(this);

        if (isFromPush) {
            findViewById(R.id.btn_register_inquiry).setVisibility( View.GONE );
            findViewById(R.id.btn_register_inquiry2).setVisibility( View.GONE );
            isFromPush = false;
        }

        // Resets paging so the first request asks for page one; isFirst true makes the response
        // replace the adapter's rows.
        mSchParam.clear();
        callApiDataList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        instance = null;
    }

    /**
     * Finishes the screen held in instance and does nothing when none is open.
     */
    public static void closeActivity() {
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch( v.getId() ) {
            case R.id.btn_register_inquiry:
            case R.id.btn_register_inquiry2:
                // After a new inquiry is made, paging is reset and the list is reloaded from page
                // one, replacing the rows shown.
                topMakeInquiry(() -> {
                    mSchParam.clear();
                    callApiDataList(true);
                });
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        switch( v.getId() ) {
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }


    /////////////////////////////////////
    // API Call Part
    /////////////////////////////////////

    /**
     * API 호출
     * - QNA 정보를 가져온다.
     */
    private void callApiDataList(boolean isFirst) {
        // The request parameters are built from mSchParam before the guard below, so they reflect
        // the paging state at the moment of this call.
        SmRetrofitParam smRetrofitParam = new SmRetrofitParam(getContext(), ListParam.createOrder(mSchParam));

        // When mSchParam reports no next page, or a request is pending, no request is sent.
        if( !mSchParam.isNextPaging() || mIsLoading )
            return;
        mIsLoading = true;

        RetrofitUtils.qnaInfo_list(smRetrofitParam, new RetrofitCallbackListener<QnaInfoList.Data>() {
            @Override
            public void onResponse(Response<QnaInfoList.Data> response) {
                mIsLoading = false;
                QnaInfoList.Data dto = response.body();
                // A missing body or an error result ends here: an auth error shows the login
                // message, and any other error shows a dialog that closes the screen when
                // dismissed.
                if (dto == null || dto.isRetError()) {
                    if (dto != null && dto.isAuthError()) {
                        showLoginMessage(dto);
                    } else {
                        showErrMessage(dto, null, (dialog, which) -> {
                            finishActivity();
                        });
                    }
                    return;
                }

                QnaInfoList result = dto.getData();
                // A success result without data is treated as a failed response, and its dialog
                // also closes the screen.
                if( result == null) {
                    CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> {
                        finishActivity();
                    });
                    return;
                }

                // On a non-empty page the list and the second register button are shown. The
                // top-bar listener is installed again: the back button closes the screen and the
                // inquiry button starts a new inquiry, then reloads.
                if ( AppUtil.getListSize(result.getContent()) > 0 ) {
                    findViewById(R.id.center_layout_no).setVisibility( View.GONE );
                    rcv_list.setVisibility( View.VISIBLE );
                    findViewById(R.id.btn_register_inquiry2).setVisibility( View.VISIBLE );

                    topLayout.setButtonClickListener( new OnTopClickListener() {
                        @Override
                        public void onTopButtonClick(int type, View v) {
                            switch (type) {
                                case TopLayout.TYPE_BACK:
                                    topFinishActivty();
                                    break;
                                case TopLayout.TYPE_INQUIRY:
                                    topMakeInquiry(() -> {
                                        mSchParam.clear();
                                        callApiDataList(true);
                                    });
                                    break;
                            }
                        }
                    });
                }
                else
                {
                    findViewById(R.id.center_layout_no).setVisibility( View.VISIBLE );
                    rcv_list.setVisibility( View.GONE );
                    findViewById(R.id.btn_register_inquiry2).setVisibility( View.GONE );
                }

                // Paging must be updated from this response before the next scroll-triggered
                // request, which reads it through isNextPaging and ListParam.createOrder.
                mSchParam.setPaging(result);

                // isFirst true replaces the rows, as on the initial load or a reload after a new
                // inquiry; false appends a further page.
                if (isFirst) {
                    rcv_adapter.setItem( result.getContent() );
                } else {
                    rcv_adapter.addItem( result.getContent() );
                }
                rcv_adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResultVO vo, Throwable e) {
                // Clearing the flag here as well keeps a failed request from blocking later loads,
                // although the error dialog closes the screen.
                mIsLoading = false;
                showErrMessage(vo, e, (dialog, which) -> { finishActivity(); });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inquiry_list;
    }
}
