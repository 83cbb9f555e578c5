/*
 * Binds attraction entries to list rows. Each row shows the category, phone, title, address, like
 * count and image, plus a bookmark heart and a free-or-coupon badge. Labels come from the screen
 * JSON given to the two-argument constructor. getPositionByUId maps an attraction id back to its
 * row index.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.ui.vo.common.TourInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

public class AttractionListAdapter extends RecyclerModuleFactory<TourInfo> {
    private ScreenJson m_screenJson;

    public AttractionListAdapter(Context context) {
        super(context);
    }

    public AttractionListAdapter(Context context, ScreenJson screenJson) {
        super(context);
        m_screenJson = screenJson;
    }

    @Override
    public RecyclerModuleViewHolder<TourInfo> onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_attraction_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Scans items from the start and returns the first index whose uid matches. With no match the
     * loop runs to the end and returns the item count, e.g. 5 for five items, which is one past
     * the last valid position.
     */
    public int getPositionByUId(long uid) {
        int i = 0;
        for ( ; i < getItemCount(); i ++) {
            TourInfo tourInfo = getItem(i);
            if (tourInfo.getUid() == uid) break;
        }
        return i;
    }

    class ViewHolder extends RecyclerModuleViewHolder<TourInfo> {
        private ImageButton btn_attr_like;
        private ViewGroup layout_button;
        private TextView tv_code, tv_sub_code, tv_telno, tv_cnt_like, tv_title, tv_address;
        private ImageView iv_attr_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout_button = itemView.findViewById(R.id.layout_button);
            iv_attr_image = itemView.findViewById(R.id.iv_attr_image);
            tv_sub_code   = itemView.findViewById(R.id.tv_sub_code);
            tv_title  = itemView.findViewById(R.id.tv_title);
            btn_attr_like = itemView.findViewById(R.id.btn_attr_like);

            tv_code = itemView.findViewById(R.id.tv_code);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_telno  = itemView.findViewById(R.id.tv_telno);
            tv_cnt_like = itemView.findViewById(R.id.tv_cnt_like);

            btn_attr_like.setOnClickListener(this);
            layout_button.setOnClickListener(this);
        }

        @Override
        public void onBind(TourInfo item, int position) {
            super.onBind(item, position);
            tv_sub_code.setText(m_screenJson.getCateStr(item.getSubCode()));
            tv_telno.setText(item.getTel());
            tv_title.setText(item.getTitleEx());
            tv_address.setText(item.getAddressEx());
            // The bookmark count is passed through DispUtils.makeCurrency for display formatting.
            tv_cnt_like.setText(DispUtils.makeCurrency(item.getBookmarkcnt()));

            DispUtils.showImage(AttractionListAdapter.this.getContext(), iv_attr_image, item.getFullpath());

            // The heart is made visible and updated only for a logged-in user. A bookmark uid
            // above zero selects the filled heart; zero or less selects the empty one.
            if (CommonData.isLogin()) {
                btn_attr_like.setVisibility(View.VISIBLE);
                if (item.getBookmarkUid() > 0)
                    btn_attr_like.setBackgroundResource(R.drawable.heart_attr_on);
                else btn_attr_like.setBackgroundResource(R.drawable.heart_attr_off);
            }

            // Code 1 always shows the free badge. Code 2 shows the coupon badge only when a coupon
            // uid above zero is attached, so code 2 with coupon uid 0 hides the badge like any
            // other code.
            if (item.getCode() == 1) {
                // Each branch sets text style, background and visibility, because row views are
                // reused and may still carry the other badge's look.
                tv_code.setTextAppearance(R.style.attr_code_free);
                tv_code.setBackgroundResource(R.drawable.bg_btn_free_r10);
                tv_code.setVisibility(View.VISIBLE);
                tv_code.setText(m_screenJson.getCommonStr("free"));
            }
            else if (item.getCode() == 2 && item.getCouponUid() > 0) {
                tv_code.setTextAppearance(R.style.attr_code_coupon);
                tv_code.setBackgroundResource(R.drawable.bg_btn_coupon_f10);
                tv_code.setVisibility(View.VISIBLE);
                tv_code.setText(m_screenJson.getCommonStr("coupon"));
            } else {
                // GONE rather than INVISIBLE, so the badge takes no space in rows that have none.
                tv_code.setVisibility(View.GONE);
            }
        }
    }

}
