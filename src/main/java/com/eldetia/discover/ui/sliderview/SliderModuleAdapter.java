/*
 * Connects the auto image slider library to a SliderModuleFactory. View holder creation, item
 * lookup and item count are all delegated to the factory, so the adapter holds no data of its own.
 */
package com.eldetia.discover.ui.sliderview;

import android.view.ViewGroup;

import com.smarteist.autoimageslider.SliderViewAdapter;

public class SliderModuleAdapter<T> extends SliderViewAdapter<SliderModuleViewHolder> {

    private SliderModuleFactory<T> mFactory;

    public SliderModuleAdapter(SliderModuleFactory<T> factory) {
        mFactory = factory;
    }

    @Override
    public SliderModuleViewHolder onCreateViewHolder(ViewGroup parent) {
        return mFactory.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(SliderModuleViewHolder viewHolder, int position) {
        // The position is passed along so the holder can report it when clicked.
        viewHolder.onBind(
                mFactory.getItem(position),
                position);
    }

    @Override
    public int getCount() {
        return mFactory.getItemCount();
    }
}
