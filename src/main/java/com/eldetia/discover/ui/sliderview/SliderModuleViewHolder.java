/*
 * Base view holder for slider pages. It remembers the position given at bind time and forwards
 * clicks and long clicks on a view to the shared OnItemClickListener with that position.
 */
package com.eldetia.discover.ui.sliderview;

import android.view.View;

import com.zendelor.ucmview.OnItemClickListener;
import com.smarteist.autoimageslider.SliderViewAdapter;

public class SliderModuleViewHolder<T> extends SliderViewAdapter.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    protected OnItemClickListener mItemClickListener = null;
    protected int mPosition;

    public SliderModuleViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * set data
     */
    public void onBind(T t, int position) {
        mPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(view, mPosition);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemLongClick(view, mPosition);
        }
        // Returning false leaves the long click unconsumed, so other handlers on the view still
        // receive it.
        return false;
    }
}
