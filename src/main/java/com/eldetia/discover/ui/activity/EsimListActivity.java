/*
 * Shows the user's e-SIM history as a paged vertical list. onCreate resets the search parameters
 * and loads the first page; after that, scrolling to the last item asks callApiDataList for the
 * next page. mSchParam holds the paging state, and each successful response updates it. mIsLoading
 * stops a second request from starting while one is in flight. Auth errors lead to the login
 * prompt, and other errors show a message and close the screen.
 */
package com.eldetia.discover.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zendelor.ucmview.OnItemClickListener;
import com.eldetia.discover.R;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitParam;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.adapter.EsimListAdapter;
import com.eldetia.discover.ui.common.CmBaseActivity;
import com.eldetia.discover.ui.decoration.VerticalItemDecoration;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.EsimInfoList;
import com.eldetia.discover.ui.vo.SearchParam;
import com.eldetia.discover.ui.vo.common.ListParam;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.CustomRecyclerView;
import com.eldetia.discover.ui.widget.TopLayout;
import com.eldetia.discover.utils.AppUtil;

import retrofit2.Response;

/**
 * e-SIM 내역
 */
public class EsimListActivity extends CmBaseActivity
		implements View.OnClickListener, OnItemClickListener
{

	private CustomRecyclerView 	rcv_list = null;
	private EsimListAdapter	rcv_adapter;

	private SearchParam			mSchParam = new SearchParam();	//검색파라메터
	/**
	 * True from the moment a request is sent until its onResponse or onFailure runs; both
	 * callbacks clear it.
	 */
	private boolean				mIsLoading = false;


	/* (non-Javadoc)
	 * @see com.eldetia.discover.ui.common.CmBaseActivity#showScreenText()
	 */
	@Override
	protected void showScreenText() {
		//top
		setTitle("title", TopLayout.TYPE_BACK);

		//center empty message
		setText_viewText(R.id.tv_no_data_found, "no_history");
	}

	/* (non-Javadoc)
	 * @see com.eldetia.discover.ui.common.CmBaseActivity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setScreenId("MyEsim");
		super.onCreate(savedInstanceState);

		rcv_list = findViewById(R.id.rcv_list);

		rcv_adapter = new EsimListAdapter(getContext(), getScreenJson());
		rcv_adapter.setItemClickListener(this);

		rcv_list.setLayoutManager(rcv_adapter.getLayoutManager_Vertical());
		rcv_list.setAdapter(rcv_adapter.getRecyclerModuleAdapter());
		rcv_list.addItemDecoration(new VerticalItemDecoration(getContext(), 0, 20, 0));						// 간격
		rcv_list.setScrollListener(new CustomRecyclerView.ScrollEvent() {
			@Override
			public void action(int firstVisible, int lastVisible, int totalItemCount) {
				//마지막 항목까지 스크롤되면 다음 페이지 조회
				if (lastVisible == totalItemCount-1) {
					callApiDataList(false);
				}
			}
		});

		// Resets paging state before the first load so the first request starts from fresh
		// parameters.
		mSchParam.clear();
		callApiDataList(true);
	}

	@Override
	public void onItemClick(View v, int pos)
	{
		v.getId();
	}

	@Override
	public void onItemLongClick(View v, int pos)
	{

	}

	/**
	 * 데이터 조회 (페이징)
	 */
	private void callApiDataList(boolean isFirst)
	{
		// The order and paging values are taken from mSchParam at call time, so they reflect the
		// page recorded by the previous response.
		SmRetrofitParam param = new SmRetrofitParam<>(getContext(), ListParam.createOrder(mSchParam));
		// Returns without a request once the last page has loaded or while a request is pending.
		if (!mSchParam.isNextPaging() || mIsLoading) { return; }
		mIsLoading = true;

		RetrofitUtils.esimInfo_list(param, new RetrofitCallbackListener<EsimInfoList.Data>() {
			@Override
			public void onResponse(Response<EsimInfoList.Data> response)
			{
				mIsLoading = false;
				EsimInfoList.Data result = response.body();
				if (result == null || result.isRetError()) {
					// An auth error shows the login message instead of closing the screen.
					if (result != null && result.isAuthError()) {
						showLoginMessage(result);
					} else {
						showErrMessage(result, null, (vd, vw) -> finishActivity());	//finish
					}
					return;
				}

				EsimInfoList dataList = result.getData();
				if (dataList == null) {
					// A response that passes the error check but carries no data payload is
					// treated as a failed response and closes the screen.
					CmDialog.showDialog(getContext(), R.string.err_response_fail, (vd, vw) -> finishActivity());	//finish;
					return;
				}

				//--------------------------------------------------------------------
				if (AppUtil.getListSize(dataList.getContent()) > 0) {		//LIST 표시
					findViewById(R.id.center_layout_no).setVisibility(View.GONE);
					rcv_list.setVisibility(View.VISIBLE);

				} else {
					findViewById(R.id.center_layout_no).setVisibility(View.VISIBLE);
					rcv_list.setVisibility(View.GONE);
				}
				// Records this response's page info, which isNextPaging later uses to stop
				// requests after the last page.
				mSchParam.setPaging(dataList);

				// The first load replaces the adapter contents; later pages are appended after the
				// existing rows.
				if (isFirst) {
					rcv_adapter.setItem(dataList.getContent());
				} else {
					rcv_adapter.addItem(dataList.getContent());
				}
				//--------------------------------------------------------------------

				//--------------------------------------------------------------------
				rcv_adapter.notifyDataSetChanged();
				//--------------------------------------------------------------------
			}

			@Override
			public void onFailure(BaseResultVO result, Throwable t)
			{
				// The flag is cleared on failure as well, so a failed request does not block later
				// loads.
				mIsLoading = false;
				showErrMessage(result, t, (vd, vw) -> finishActivity());	//finish;
			}
		});
	}

	/* (non-Javadoc)
	 * @see com.eldetia.discover.ui.common.CmBaseActivity#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_esim_list;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View v)
	{
	}
}
