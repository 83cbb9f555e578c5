/*
 * Shows the visit list for one pass uid. onCreate reads the uid, builds a vertical RecyclerView
 * backed by a VisitListAdapter, and then requests the visit log from the server. The response
 * handler puts an optional extra entry first, hands the list to the adapter and toggles an
 * empty-state layout. Missing data, error results and transport failures show a dialog whose
 * dismissal closes the screen.
 */
package com.eldetia.discover.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldetia.discover.R;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.adapter.VisitListAdapter;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.decoration.VerticalItemDecoration;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.MyPassInfoList;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;
import com.eldetia.discover.utils.AppUtil;

import retrofit2.Response;

/**
 * 방문한 관광지 목록
 */
public class AttrVisitListActivity extends CmBaseActivity {
    /**
     * Uid read from the launch parameters; it must be positive, or the screen closes before any
     * view setup or request.
     */
    private long mUid;

    private VisitListAdapter rcv_adapter;

    @Override
    protected int getLayoutId() { return R.layout.activity_attr_visit_list; }

    @Override
    protected void showScreenText() {
        setTitle("visited_attraction", TopLayout.TYPE_CLOSE);
        setText_viewText(R.id.tv_no_visited_attraction, "no_visited_attraction");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the screen id is already in place when the base class's
        // onCreate runs.
        setScreenId("MyPass");
        super.onCreate(savedInstanceState);

        mUid = getUid();
        if (mUid <= 0) {
            closeActivity(R.string.err_parameter_not_exist);
            return;
        }

        // 리스트 화면 생성
        RecyclerView rcv = findViewById(R.id.rcv_list);
        // - 어댑터 생성
        rcv_adapter = new VisitListAdapter(getContext());
        // The layout manager and the real RecyclerView adapter both come from the VisitListAdapter
        // wrapper; the later setItem and notifyDataSetChanged calls on that wrapper refresh this
        // list.
        rcv.setLayoutManager(rcv_adapter.getLayoutManager_Vertical());
        rcv.setAdapter(rcv_adapter.getRecyclerModuleAdapter());
        // 리스트 분리선 (디바이더) 표시
        rcv.addItemDecoration(new VerticalItemDecoration(getContext(), 20, 60, 10));

        // API 호출하기...
        callApiDataList(mUid);

    }

    private void callApiDataList(long qrUid) {
        // QR 방문 내역
        SmRetrofitData data = new SmRetrofitData(getContext());
        data.add("qrUid", qrUid);
        RetrofitUtils.myPassLog_list(data, new RetrofitCallbackListener<MyPassInfoList.Data>() {
            @Override
            public void onResponse(Response<MyPassInfoList.Data> response) {
                MyPassInfoList.Data ret = response.body();
                if (ret != null && !ret.isRetError()) {
                    MyPassInfoList receiveInfo = ret.getData();
                    if (receiveInfo == null) {
                        CmDialog.showDialog(getContext(), R.string.err_response_fail, (dlg, wh) -> finishActivity());
                        return;
                    }

                    if (receiveInfo.getArex() != null) {
                        // The getArex entry is inserted at index 0 so it appears first; for
                        // example, two content items plus arex give three rows with arex on top.
                        // The insertion goes into the content list from the response, so that list
                        // must be non-null whenever arex is present.
                        receiveInfo.getContent().add(0, receiveInfo.getArex());
                    }

                    // 설정
                    if (AppUtil.getListSize(receiveInfo.getContent()) > 0) {
                        // The empty-state layout is hidden when at least one row exists, counting
                        // the prepended entry, and shown otherwise.
                        findViewById(R.id.center_layout_no).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.center_layout_no).setVisibility(View.VISIBLE);
                    }
                    rcv_adapter.setItem(receiveInfo.getContent());
                    rcv_adapter.notifyDataSetChanged();
                } else {
                    // Authentication errors go to the login prompt without closing the screen
                    // here. All other errors, including a null body, show an error dialog whose
                    // dismissal finishes the activity.
                    if (ret != null && ret.isAuthError()) {
                        showLoginMessage(ret);
                    } else {
                        showErrMessage(ret, null, (dlg, wh) -> finishActivity());
                    }
                }
            }

            @Override
            public void onFailure(BaseResultVO base, Throwable t) {
                showErrMessage(base, t, (dlg, wh) -> finishActivity());
            }
        });
    }
}
