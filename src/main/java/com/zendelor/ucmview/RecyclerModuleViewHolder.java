/*
 * Row holder that binds one item through onBind, a no-op until overridden, and reports clicks and
 * long clicks to an OnItemClickListener with the holder's adapter position. The callbacks fire
 * only where the holder is registered as a view's click or long-click listener.
 */
package com.zendelor.ucmview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerModuleViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    protected OnItemClickListener mItemClickListener = null;


    public RecyclerModuleViewHolder(View itemView) {
        super(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void onBind(T data, int position) {

    }

    // Click-------------------------------------------
    @Override
    public void onClick(View v) {
        // The adapter position can be RecyclerView.NO_POSITION (-1) while the item is being
        // removed or the data is changing.
        if (mItemClickListener != null)
            mItemClickListener.onItemClick(v, getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        if (mItemClickListener != null)
            mItemClickListener.onItemLongClick(v, getAdapterPosition());
        // Returning true consumes the long press, so lifting the finger does not also deliver
        // onClick.
        return true;
    }

}
