/*
 * Shows a full-screen dialog with a two-column grid of tours visited for a QR uid. show stores
 * qrUid, sizes the list area to about half the screen height and sets up the adapter and the
 * dismiss handlers. It then shows the dialog and calls visitedTourList, whose response fills the
 * adapter. Tapping an item's layout_button opens AttractionDetailActivity for that item.
 */
package com.eldetia.discover.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendelor.ucmview.OnItemClickListener;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitData;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.activity.AttractionDetailActivity;
import com.eldetia.discover.ui.adapter.ProductTourAdapter;
import com.eldetia.discover.ui.vo.MyPassProductTourInfoVO.Data;
import com.eldetia.discover.ui.vo.ProductTourInfoVO;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.ui.vo.result.BaseResultVO;

import retrofit2.Response;

public class ProductTourInfoDialog implements View.OnClickListener, OnItemClickListener {

	private Dialog dialog = null;

	private Context context;

	private TextView tv_title;

	private ViewGroup layout_list;
	private ViewGroup back_layout;


	private ScreenJson screenJson;

	private ProductTourAdapter rcv_adapter;

	/**
	 * Null until show sets it. visitedTourList sends it as the "qrUid" parameter, so show must set
	 * it first.
	 */
	private Integer qrUid = null;

	public ProductTourInfoDialog(Context context) {
		this.context = context;

		dialog = new Dialog(context);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_product_tour);
		// In this dialog, touching outside closes it.
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		screenJson = CommonData.getScreenJson("MyPass");

	}

	public void show(Integer _qrUid) {
		qrUid = _qrUid;

		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		tv_title = dialog.findViewById(R.id.tv_product_tour_title);

		tv_title.setText(screenJson.getStr("tourlist_title"));

		float density = context.getResources().getDisplayMetrics().density;

		layout_list = dialog.findViewById(R.id.layout_list);
		back_layout = dialog.findViewById(R.id.back_layout);

		// list takes half of the screen height
		int height = (int) (Resources.getSystem().getDisplayMetrics().heightPixels / density);
		// Example: heightPixels 2400 at density 3.0 gives 800 dp, then 400 dp, then 1200 px. At
		// density 2.75, 872.7 truncates to 872, then 436, then 1199 px, so the height can end up
		// slightly below half.
		height = (int) (height / 2 * density);
		ViewGroup.LayoutParams params = layout_list.getLayoutParams();
		params.height = height;

		layout_list.setLayoutParams(params);

		RecyclerView rcv_list = dialog.findViewById(R.id.rcv_list);

		// A new adapter is made on each show, so earlier items are dropped.
		rcv_adapter = new ProductTourAdapter(context, screenJson);
		rcv_adapter.setItemClickListener(this);

		rcv_list.setLayoutManager(new GridLayoutManager(context, 2));
		rcv_list.setAdapter(rcv_adapter.getRecyclerModuleAdapter());

		back_layout.setOnClickListener(v -> dialog.dismiss());

		// Back is handled on key release. The press returns false and passes through.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						dialog.dismiss();
						return true;
					}
				}
				return false;
			}
		});

		dialog.show();

		// The request runs after the dialog is visible, so the empty grid shows until the response
		// arrives.
		visitedTourList();
	}


	/**
	 * Public, so it can be called again to reload the list for the current qrUid.
	 */
	public void visitedTourList() {

		SmRetrofitData retrofitData = new SmRetrofitData();
		retrofitData.add("qrUid", qrUid);

		RetrofitUtils.visitedTourList(retrofitData, new RetrofitCallbackListener<Data>() {
			@Override
			public void onResponse(Response<Data> response) {

				Data result = response.body();
				// On a null body or an error flag, an error dialog appears and the adapter is left
				// unchanged.
				if(result == null || result.isRetError()){
					CmDialog.showDialog(context,R.string.err_response_fail);
					return;
				}

				// The adapter's items are set from the response, followed by a full refresh.
				rcv_adapter.setItem(result.getData());
				rcv_adapter.notifyDataSetChanged();

			}

			@Override
			public void onFailure(BaseResultVO result, Throwable t) {
				CmDialog.showDialog(context,result.getMessage());
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Only btn_close is handled here. Other ids do nothing.
		switch (v.getId()) {
			case R.id.btn_close:
				dialog.dismiss();
				break;
		}
	}

	@Override
	public void onItemClick(View view, int pos) {
		// Only layout_button clicks act. pos indexes the adapter's items.
		switch (view.getId()) {
			case R.id.layout_button:
				ProductTourInfoVO vo = rcv_adapter.getItem(pos);

				Intent intent = new Intent(context, AttractionDetailActivity.class);
				// The contents uid is passed as a long extra under "uid".
				intent.putExtra("uid", (long) vo.getContents_uid());

				context.startActivity(intent);
				break;
		}

	}

	@Override
	public void onItemLongClick(View view, int pos) {
	}
}
