/*
 * Owns the item list and the adapter for a RecyclerView: the constructor builds a
 * RecyclerModuleAdapter that reads counts and items back from this factory. Subclasses supply
 * onCreateViewHolder, and createViewHolder attaches the current click listener to each new holder.
 * List changes here do not notify the adapter, so callers follow them with notifyDataSetChanged or
 * notifyItemMoved. Helper methods build common layout managers.
 */
package com.zendelor.ucmview;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerModuleFactory<T> {

    private RecyclerModuleAdapter<T> mAdapter;
    private OnItemClickListener mItemClickListener;

    /**
     * Null means empty; setItem and the list-taking add methods store the caller's list itself, so
     * later changes to that list show up here.
     */
    private List<T> mArrList;
    private Context mContext;

    public RecyclerModuleFactory(Context context) {
        mContext = context;
        // Built here so the adapter and factory refer to each other for their whole lifetime.
        mAdapter = new RecyclerModuleAdapter<>(this);
    }

    //--------------------------------------------------------------------
    public RecyclerView.LayoutManager getLayoutManager_Horizontal() {
        return new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    }

    public RecyclerView.LayoutManager getLayoutManager_Vertical() {
        return new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Staggered managers take no context, only span count and orientation.
     */
    public RecyclerView.LayoutManager getLayoutManager_StaggeredGrid_Horizontal(int spanCount) {
        return new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL);
    }

    public RecyclerView.LayoutManager getLayoutManager_StaggeredGrid_Vertical(int spanCount) {
        return new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
    }

    public RecyclerView.LayoutManager getLayoutManager_Grid(int spanCount) {
        return new GridLayoutManager(mContext, spanCount);
    }

    //--------------------------------------------------------------------
    public RecyclerModuleAdapter getRecyclerModuleAdapter() {
        return mAdapter;
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void notifyItemMoved(int fromPosition, int toPosition) {
        if (mAdapter != null) {
            mAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    public void setHasStableIds(boolean hasStableIds) {
        if (mAdapter != null) {
            mAdapter.setHasStableIds(hasStableIds);
        }
    }

    public void getItemId(int position) {
        if (mAdapter != null) {
            mAdapter.getItemId(position);
        }
    }

    public abstract RecyclerModuleViewHolder<T> onCreateViewHolder(ViewGroup parent);

    //--------------------------------------------------------------------------------------------------

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public RecyclerModuleViewHolder createViewHolder(ViewGroup parent) {
        RecyclerModuleViewHolder multiHolder = onCreateViewHolder(parent);
        // The listener is read at creation time, so holders created before setItemClickListener
        // keep the old one.
        multiHolder.setOnItemClickListener(mItemClickListener);
        return multiHolder;
    }

    public int getItemCount() {
        // A null list reads as zero items.
        return mArrList == null ? 0 : mArrList.size();
    }

    public void setItem(List<T> list) {
        mArrList = list;
    }

    /**
     * Appends to the end; with no list yet, the given list is adopted as the backing list.
     */
    public void addItem(List<T> list) {
        if (mArrList == null) {
            mArrList = list;
        } else {
            mArrList.addAll(list);
        }
    }

    /**
     * Prepends, e.g. existing [c, d] plus [a, b] becomes [a, b, c, d].
     */
    public void addItemEx(List<T> list) {
        if (mArrList == null) {
            mArrList = list;
        } else {
            mArrList.addAll(0, list);
        }
    }

    public List<T> getItems() {
        return mArrList;
    }

    public void addItem(final T obj) {
        if (null == mArrList) {
            // Created lazily on the first single-item add.
            mArrList = new ArrayList<>();
        }
        mArrList.add(obj);
    }


    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    public void delItem(int index) {
        if (mArrList == null) return;
        mArrList.remove(index);
    }

    public String changeItem(int index, final T obj) {
        String res = "changeItem success"; //NON-NLS
        // With no list, the index is ignored: obj becomes the only element and a status string
        // reports this.
        if (mArrList == null) {
            mArrList = new ArrayList<>();
            mArrList.add(obj);
            return "list is null (index change 0)";//NON-NLS
        }

        mArrList.set(index, obj);
        return res;
    }

    /**
     * Removes the first element equal to obj, if any.
     */
    public void removeItem(final T obj) {
        if (mArrList == null) return;
        mArrList.remove(obj);
    }

    public void removeItem(int index) {
        if (mArrList == null) return;
        mArrList.remove(index);
    }

    public T getItem(int position) {
        // Returns null when there is no list; out-of-range positions throw.
        if (mArrList == null) return null;
        return mArrList.get(position);
    }


    /*
        Click Event
     */
    public void setItemClickListener(OnItemClickListener listener) {
        // Affects only holders created after this call.
        mItemClickListener = listener;
    }

}
