/*
 * Bridges a RecyclerModuleFactory to RecyclerView: holders, items and counts all come from the
 * factory, which owns the list and constructs this adapter. View types are ignored, so every row
 * gets the same kind of holder.
 */
package com.zendelor.ucmview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerModuleAdapter<T> extends RecyclerView.Adapter<RecyclerModuleViewHolder> {

    private RecyclerModuleFactory<T> mFactory;

    public RecyclerModuleAdapter(RecyclerModuleFactory<T> factory) {
        mFactory = factory;
    }

    @NonNull
    @Override
    public RecyclerModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mFactory.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerModuleViewHolder holder, int position) {
        holder.onBind(mFactory.getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mFactory.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so with stable ids on, an id follows the slot rather than the item.
        return position;
    }

}
