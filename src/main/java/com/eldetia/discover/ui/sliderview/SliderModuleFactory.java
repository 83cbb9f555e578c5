/*
 * Holds the item list for one slider and owns the SliderModuleAdapter that reads from it. The
 * constructor builds the adapter with this factory, and the adapter then calls back here for view
 * holders, items and the count. Subclasses supply onCreateViewHolder, and createViewHolder wraps
 * it to attach the shared click listener. The list methods only change the data, so callers must
 * call notifyDataSetChanged afterwards for the slider to redraw.
 */
package com.eldetia.discover.ui.sliderview;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import com.zendelor.ucmview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SliderModuleFactory<T> {

    private Context mContext;
    private List<T> mArrList;
    private OnItemClickListener mItemClickListener;
    private SliderModuleAdapter<T> mAdapter;

    public SliderModuleFactory(Context context) {
        mContext = context;
        mAdapter = new SliderModuleAdapter<>(this);
    }

    public SliderModuleAdapter getSliderModuleAdapter() {
        return mAdapter;
    }

    /**
     * data changed, notify
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public abstract SliderModuleViewHolder<T> onCreateViewHolder(ViewGroup parent);

    /**
     * @return context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * @return resource
     */
    public Resources getResources() {
        return mContext.getResources();
    }

    public SliderModuleViewHolder createViewHolder(ViewGroup parent) {
        SliderModuleViewHolder viewHolder = onCreateViewHolder(parent);
        // The listener is copied into each holder when the holder is created, so
        // setItemClickListener must run before holders are made; holders that already exist keep
        // the old value.
        viewHolder.setOnItemClickListener(mItemClickListener);
        return viewHolder;
    }

    /**
     * @return size of data
     */
    public int getItemCount() {
        if (mArrList == null) {
            return 0;
        }
        return mArrList.size();
    }

    /**
     * setting data.
     *
     * @param datas data list
     */
    public void setItem(List<T> datas) {
        // Keeps the caller's list object itself, so later add and remove calls here change that
        // same list.
        mArrList = datas;
    }

    public void addItem(List<T> datas) {
        if (mArrList == null) {
            // With no list yet, the given list is adopted as it is rather than copied.
            mArrList = datas;
        } else {
            mArrList.addAll(datas);
        }
    }

    public void addItemEx(List<T> datas) {
        if (mArrList == null) {
            mArrList = datas;
        } else {
            // Inserts the batch at the front and keeps its order: an existing [c] plus [a, b]
            // gives [a, b, c].
            mArrList.addAll(0, datas);
        }
    }


    /**
     * @return list
     */
    public List<T> getItems() {
        return mArrList;
    }

    /**
     * add data.
     * mArrList없을시 자동생성후 추가함.
     *
     * @param t data
     */
    public void addItem(T t) {
        if (mArrList == null) {
            mArrList = new ArrayList<T>();
        }
        mArrList.add(t);
    }

    public void delItem(int index) {
        if (mArrList == null) {
            return;
        }
        mArrList.remove(index);
    }


    /**
     * change data
     *
     * @param index 0,1..
     * @param t     data
     */
    public String changeItem(int index, T t) {

        String resultChg;
        if (mArrList == null) {
            mArrList = new ArrayList<T>();
            mArrList.add(t);
            // When no list exists, t becomes the only item at index 0 whatever index was asked
            // for, and the returned string reports this case.
            resultChg = "list is null (index change 0)";
        } else {
            // List.set throws IndexOutOfBoundsException if index is outside 0..size-1.
            mArrList.set(index, t);
            resultChg = "changeItem success";
        }

        return resultChg;
    }

    /**
     * remove data
     *
     * @param t data
     */
    public void removeItem(T t) {

        if (mArrList == null) {
            return;
        }

        mArrList.remove(t);
    }

    public void removeItem(int index) {
        if (mArrList == null) {
            return;
        }
        mArrList.remove(index);
    }

    /**
     * get data
     *
     * @param index 0, 1,...
     * @return item
     */
    public T getItem(int index) {
        if (mArrList == null) {
            return null;
        }
        return mArrList.get(index);
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }
}
