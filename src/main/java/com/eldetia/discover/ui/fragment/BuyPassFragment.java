/*
 * Shows the list of products that can be bought, keeping only those whose fixed value is "1", and
 * opens a detail screen for the tapped entry. The base class calls onLayoutCreate from
 * onCreateView and then showScreenText. onLayoutCreate selects the screen text, builds the list
 * and starts the product request. The request callback either fills the adapter or shows an error
 * dialog. An auth error offers sign-in or logout, and any other error closes the host activity
 * once the dialog is answered.
 */
package com.eldetia.discover.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zendelor.ucmview.OnItemClickListener;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.network.RetrofitUtils;
import com.eldetia.discover.network.SmRetrofitParam;
import com.eldetia.discover.network.smi.RetrofitCallbackListener;
import com.eldetia.discover.ui.activity.BuyPassDetailActivity;
import com.eldetia.discover.ui.activity.main.SignInActivity;
import com.eldetia.discover.ui.adapter.BuyPassListAdapter;
import com.eldetia.discover.ui.decoration.VerticalItemDecoration;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.vo.ProductInfoList;
import com.eldetia.discover.ui.vo.common.ListParam;
import com.eldetia.discover.ui.vo.common.ProductInfo;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.eldetia.discover.ui.widget.TopLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class BuyPassFragment extends CmBottomFragment implements View.OnClickListener, OnItemClickListener {

    /**
     * Holds only the filtered products, so onItemClick positions index into that filtered list and
     * not into the raw server content.
     */
    private BuyPassListAdapter rcv_adapter;

    private RecyclerView rcv_list;

    @Override
    protected void showScreenText() {
        super.showScreenText();
        // TYPE_MYPASS makes the top bar button go to the base class topMypass handler. The title
        // text comes from the screen text set in onLayoutCreate, which runs before this method.
        setTitle("title", TopLayout.TYPE_MYPASS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_pass;
    }

    @Override
    protected void onLayoutCreate() {
        // Must come first: the adapter below receives getScreenJson(), and setTitle later reads
        // the same text. Both would get null without this call.
        setScreenId("BuyPassList");

        rcv_list = findViewById(R.id.rcv_list);
        rcv_adapter = new BuyPassListAdapter(getContext(), getScreenJson());
        rcv_adapter.setItemClickListener(this);
        rcv_list.setLayoutManager(rcv_adapter.getLayoutManager_Vertical());
        rcv_list.setAdapter(rcv_adapter.getRecyclerModuleAdapter());
        rcv_list.addItemDecoration(new VerticalItemDecoration(getContext(), 20, 60, 10));

        callApiDataList();

        // Runs every time the view is created, separately from the product list request above.
        CommonData.ticketingApi(getContext());
    }

    @Override
    protected void onLayoutDestroy() {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * buy passs list
     */
    private void callApiDataList() {
        ListParam listParam = ListParam.createProd(null, null, null);
        RetrofitUtils.productInfo_list(new SmRetrofitParam<>(getContext(), listParam), new RetrofitCallbackListener<ProductInfoList.Data>() {
            @Override
            public void onResponse(Response<ProductInfoList.Data> response) {
                ProductInfoList.Data data = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses, so that case is
                // handled here together with errors reported in the body.
                if (data == null || data.isRetError()) {
                    if (data != null && data.isAuthError()) {
                        showErrLoginMessage(data, null, (dialog, which) -> {
                            // Only the OK button opens sign-in. Any other button logs out, which
                            // the base class skips when no JWT is stored.
                            if (which == R.id.btn_ok) {
                                startActivity(new Intent(getContext(), SignInActivity.class));
                            } else {
                                callApiLogout(getContext());
                            }
                        });
                    } else {
                        showErrMessage(data, null, (dialog, which) -> finishActivity());
                    }
                    return;
                }

                ProductInfoList list = data.getData();
                // A successful reply with no payload is treated as a failure and closes the
                // activity after the dialog.
                if (list == null) {
                    CmDialog.showDialog(getContext(), R.string.err_response_fail, (dialog, which) -> finishActivity());
                    return;
                }

                List<ProductInfo> datas = new ArrayList<>();
                for (ProductInfo temp : list.getContent()) {
                    // Keeps only entries whose fixed value is exactly "1". A null value or any
                    // other string drops the product.
                    if ("1".equals(temp.getFixed())) {
                        datas.add(temp);
                    }
                }

                rcv_adapter.setItem(datas);
                // The whole list is replaced, so a full refresh is signalled rather than per-item
                // changes.
                rcv_adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResultVO baseResultVO, Throwable tr) {
                // Transport failures also close the host activity once the dialog is dismissed.
                showErrMessage(baseResultVO, tr, (dialog, which) -> finishActivity());
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        // Only taps on the item's layout_button open the detail screen; taps on other views in the
        // row are ignored.
        if (id == R.id.layout_button) {
            Intent intent = new Intent(getContext(), BuyPassDetailActivity.class);
            // The detail screen receives just the product uid under the "uid" key.
            intent.putExtra("uid", rcv_adapter.getItem(position).getUid());
            startActivity(intent);
        }

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
