/*
 * Lists purchasable passes as cards with an image, title, sale price, duration tag, mobile or card
 * pass label, free and discount counts, and a sold-out overlay. Fixed labels are written once when
 * each holder is created, and per-item values are written on every bind. The holder reads
 * m_screenJson in its constructor, so both adapter constructors set that field before any view is
 * created.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.ui.vo.common.ProductInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

import java.util.List;

/**
 *  패스 List Adapter
 */
public class BuyPassListAdapter extends RecyclerModuleFactory<ProductInfo> {
	private ScreenJson m_screenJson;

	public BuyPassListAdapter(Context context, ScreenJson screenJson) {
		super(context);
		m_screenJson = screenJson;
	}

	/**
	 * Takes the pass list's screen json, which the ViewHolder constructor reads.
	 */
	public BuyPassListAdapter(Context context, List<ProductInfo> items) {
		super(context);
		// Loads the screen JSON from CommonData by the pass-list screen id instead of taking it
		// from the caller.
		m_screenJson = CommonData.getScreenJson(ScreenJson.ID_BUY_PASS_LIST);
		this.setItem(items);
	}

    @Override
    public RecyclerModuleViewHolder<ProductInfo> onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_buy_pass, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<ProductInfo> {
        private ViewGroup layout_button;
		private ImageView iv_buy_pass, iv_passtype_time;
		private ViewGroup lay_sold_out;
		private TextView tv_pass_title, tv_code, tv_price, tv_discount, tv_free_count;

        public ViewHolder(@NonNull View itemView) {
        	// The sold-out label comes from the shared common screen JSON, while the free and
        	// discount labels come from this adapter's screen JSON.
        	super(itemView);
			((TextView) itemView.findViewById(R.id.tv_sold_out)).setText(CommonData.getCommScreenJson().getCommonStr("sold_out"));
        	((TextView) itemView.findViewById(R.id.tv_free)).setText(m_screenJson.getCommonStr("free"));
			((TextView) itemView.findViewById(R.id.tv_discount)).setText(m_screenJson.getCommonStr("discount"));
        	// The label views tv_free and tv_discount are separate from the value views
        	// tv_freeCount and tv_disCount bound below. The field tv_discount holds the value
        	// view.
        	iv_buy_pass = itemView.findViewById(R.id.iv_buy_pass);
        	iv_passtype_time = itemView.findViewById(R.id.iv_passtype_time);
			tv_pass_title    = itemView.findViewById(R.id.tv_pass_title);
			lay_sold_out     = itemView.findViewById(R.id.lay_sold_out);

			tv_code     = itemView.findViewById(R.id.tv_code);
			tv_free_count = itemView.findViewById(R.id.tv_freeCount);
			tv_discount = itemView.findViewById(R.id.tv_disCount);
			tv_price    = itemView.findViewById(R.id.tv_price);

			layout_button = itemView.findViewById(R.id.layout_button);
			layout_button.setOnClickListener(this);
        }

		@Override
		public void onBind(ProductInfo item, int position) {
			super.onBind(item, position);

			tv_pass_title.setText(item.getTitle());
			tv_price.setText(DispUtils.makeCurrencyKRW(item.getSalePrice()));
			DispUtils.showImage(BuyPassListAdapter.this.getContext(), iv_buy_pass, item.getFullpath());

			// PassType에 따른 시간표시 변경
			if("24".equals(item.getPasstypeTime())){
				// The time is compared as text against "24", "48" and "72". equals is called on
				// the literal, so a null time does not throw.
				iv_passtype_time.setImageResource(R.drawable.iv_24h_tag);
			}
			else if ("48".equals(item.getPasstypeTime())){
				iv_passtype_time.setImageResource(R.drawable.iv_48h_tag);
			}
			else if ("72".equals(item.getPasstypeTime())){
				iv_passtype_time.setImageResource(R.drawable.iv_72h_tag);
			}
			else {
				// Any other value, including null, falls back to the 120-hour tag.
				iv_passtype_time.setImageResource(R.drawable.iv_120h_tag);
			}

			// Code 2 selects the mobile pass label; every other code, including 0, shows the card
			// pass label.
			if (item.getCode() == 2) {
				tv_code.setText(m_screenJson.getCommonStr("mobile_pass"));
			}
			else {
				tv_code.setText(m_screenJson.getCommonStr("card_pass"));
			}

			// Counts are shown as plain decimal text via String.valueOf, e.g. 3 becomes "3".
			tv_free_count.setText(String.valueOf(item.getFreeCount()));
			tv_discount.setText(String.valueOf(item.getDisCount()));

			// Status 2 shows the sold-out overlay. Any other status hides it, which also resets
			// recycled views that showed it before.
			if (item.getStatus() == 2) {
				lay_sold_out.setVisibility(View.VISIBLE);
			} else lay_sold_out.setVisibility(View.GONE);
		}
    }
}
