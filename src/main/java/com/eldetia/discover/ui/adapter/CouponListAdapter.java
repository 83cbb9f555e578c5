/*
 * Shows coupons as rows, each holding a horizontal pager of related pass entries with a dot
 * indicator. Every coupon gets its own CouponRefAdapter, kept in m_aryRefAdapter at the same index
 * as the coupon. Binding a row looks up the adapter at that position and puts it into the row's
 * pager. Items must come through setCouponList or addCouponList, which keep both lists in step.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.ui.decoration.HorizontalItemDecoration;
import com.eldetia.discover.ui.vo.common.CouponInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

public class CouponListAdapter extends RecyclerModuleFactory<CouponInfo> {
	private ScreenJson m_screenJson;
	private DialogInterface.OnClickListener mClickListener;
	/**
	 * Parallel to the item list: entry i serves the coupon at position i.
	 */
	private List<CouponRefAdapter> m_aryRefAdapter = new ArrayList<>();
	public CouponListAdapter(Context context) {
		super(context);
	}

	public CouponListAdapter(Context context, ScreenJson screenJson, DialogInterface.OnClickListener listener) {
		super(context);
		m_screenJson = screenJson;
		mClickListener = listener;
	}

	@Override
	public RecyclerModuleViewHolder<CouponInfo> onCreateViewHolder(ViewGroup viewGroup) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coupon_list, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void setCouponList(List<CouponInfo> items) {
		setItem(items);
		// Replaces the items, then rebuilds the ref adapters from scratch so the indices match
		// again.
		setCouponRefAdapter(items);
	}

	public void addCouponList(List<CouponInfo> items) {
		addItem(items);
		// Appends both items and ref adapters, so the new coupons' adapters land after the
		// existing ones at matching positions.
		addCouponRefAdapter(items);
	}

	private void setCouponRefAdapter(List<CouponInfo> items) {
		m_aryRefAdapter.clear();
		// The list is cleared before this check, so an empty or null list leaves no adapters.
		if (items == null || items.size() <= 0) return;
		for (int i = 0; i < items.size(); i ++) {
			CouponInfo couponInfo = items.get(i);
			CouponRefAdapter refAdapter = new CouponRefAdapter(getContext(), m_screenJson, couponInfo, mClickListener);
			m_aryRefAdapter.add(refAdapter);
		}
	}

	private void addCouponRefAdapter(List<CouponInfo> items) {
		if (items == null || items.size() <= 0) return;
		for (int i = 0; i < items.size(); i ++) {
			CouponInfo couponInfo = items.get(i);
			CouponRefAdapter refAdapter = new CouponRefAdapter(getContext(), m_screenJson, couponInfo, mClickListener);
			m_aryRefAdapter.add(refAdapter);
		}
	}

	class ViewHolder extends RecyclerModuleViewHolder<CouponInfo> {
		private ViewPager2 view_pager;
		private CircleIndicator3 indicator3;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			indicator3 = itemView.findViewById(R.id.indicator);
			view_pager = itemView.findViewById(R.id.view_pager);
			// The spacing decoration is added once per created pager, not on bind, so decorations
			// do not pile up when rows are reused.
			view_pager.addItemDecoration(new HorizontalItemDecoration(CouponListAdapter.this.getContext(), 0, 20, 20));
		}

		@Override
		public void onBind(CouponInfo item, int position) {
			super.onBind(item, position);

			CouponRefAdapter refAdapter = getRefAdapter(position);
			if (refAdapter != null) {
				view_pager.setAdapter(refAdapter.getRecyclerModuleAdapter());
				refAdapter.setItem(item.getRefMyPassInfo());
				// The dot indicator is attached only when there are two or more pages.
				if (refAdapter.getItemCount() > 1) indicator3.setViewPager(view_pager);
			}
		}

		public CouponRefAdapter getRefAdapter(int position) {
			// Returns null when the position has no ref adapter, e.g. position 4 with four
			// adapters, and onBind then leaves the pager untouched.
			if (m_aryRefAdapter == null || m_aryRefAdapter.size() <= 0) return null;
			if (m_aryRefAdapter.size() <= position) return null;
			return m_aryRefAdapter.get(position);
		}
	}

}
