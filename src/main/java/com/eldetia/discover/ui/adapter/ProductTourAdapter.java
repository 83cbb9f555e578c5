/*
 * Shows a tour's attractions as image cards, one item_product_tour row per ProductTourInfoVO.
 * onBind loads the image through DispUtils and sets the title. It then picks one of three looks:
 * visited (overlay plus visited circle), temporarily closed (overlay plus closed label) or open
 * (no overlay). Labels come from the ScreenJson given to the two-argument constructor, and taps on
 * the card go to the holder's inherited click handling.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.ui.vo.ProductTourInfoVO;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

public class ProductTourAdapter extends RecyclerModuleFactory<ProductTourInfoVO> {

    /**
     * Read on every bind for the visited and closed labels, so it has to be set through the
     * two-argument constructor.
     */
    private ScreenJson m_screenJson;

    public ProductTourAdapter(Context context) {
        super(context);
    }

    public ProductTourAdapter(Context context, ScreenJson screenJson) {
        super(context);
        this.m_screenJson = screenJson;
    }

    @Override
    public RecyclerModuleViewHolder<ProductTourInfoVO> onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_tour, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<ProductTourInfoVO> {

        private ViewGroup layout_button;
        private TextView tv_title;
        private TextView tv_temporary_closed;
        private ImageView iv_attr_image;
        private View view_overlay;
        private ViewGroup layout_visited_circle;
        private TextView used_circle_title;

        public ViewHolder(View itemView) {
            super(itemView);

            layout_button = itemView.findViewById(R.id.layout_button);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_temporary_closed = itemView.findViewById(R.id.tv_temporary_closed);
            iv_attr_image = itemView.findViewById(R.id.iv_attr_image);
            view_overlay = itemView.findViewById(R.id.view_overlay);
            layout_visited_circle = itemView.findViewById(R.id.layout_visited_circle);
            used_circle_title = itemView.findViewById(R.id.used_circle_title);
            // Only the card container is wired for taps, with the holder as listener.
            layout_button.setOnClickListener(this);
        }

        @Override
        public void onBind(ProductTourInfoVO item, int position) {
            super.onBind(item, position);

            DispUtils.showImage(getContext(), iv_attr_image, item.getFullPath());
            tv_title.setText(item.getTitle());
            // Visited is checked first, so a visited attraction whose opened value is "2" shows
            // the visited circle, not the closed label.
            if (item.getIsVisited() == 1) {
                view_overlay.setVisibility(View.VISIBLE);
                layout_visited_circle.setVisibility(View.VISIBLE);
                tv_temporary_closed.setVisibility(View.GONE);
                used_circle_title.setText(m_screenJson.getStr("visited"));
            }
            else {
                // The overlay is cleared here and turned back on only for the closed case, so a
                // reused holder never keeps a previous row's overlay.
                view_overlay.setVisibility(View.GONE);
                layout_visited_circle.setVisibility(View.GONE);
                // The opened value is compared as the string "2"; any other value counts as open,
                // and the closed label is hidden.
                if (item.getOpened().equals("2")) {
                    view_overlay.setVisibility(View.VISIBLE);
                    tv_temporary_closed.setVisibility(View.VISIBLE);
                    tv_temporary_closed.setText(m_screenJson.getCommonStr("temporarily_closed"));
                }
                else tv_temporary_closed.setVisibility(View.GONE);
            }

        }
    }
}
