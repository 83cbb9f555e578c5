/*
 * RecyclerView that swaps itself with a separate empty view when its adapter has no items, and
 * that reports fully visible positions while scrolling. setAdapter registers an observer and runs
 * it once, so the empty view has to be set before setAdapter for that first check to take effect.
 * clearAdapter detaches the observer again.
 */
package com.eldetia.discover.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Only onChanged is overridden, so the toggle runs on notifyDataSetChanged but not on
     * item-range notifications such as notifyItemInserted, whose default handlers do nothing.
     */
    private AdapterDataObserver emptyObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            Adapter<?> adapter = getAdapter();
            if(adapter != null && emptyView != null) {
                // With zero items the empty view is shown and this list is hidden with GONE; with
                // one or more items it is the reverse.
                if(adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    CustomRecyclerView.this.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    CustomRecyclerView.this.setVisibility(View.VISIBLE);
                }
            }
        }

    };


    public CustomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);

        if(adapter != null)
            adapter.registerAdapterDataObserver(emptyObserver);

        // Runs the check at once so the starting visibility matches the new adapter; with a null
        // adapter nothing changes.
        emptyObserver.onChanged();
    }
    /**
     * The only place the observer is removed, so call it before dropping or replacing the adapter.
     */
    public void clearAdapter() {
        Adapter<?> adapter = getAdapter();
        if(adapter != null)
            adapter.unregisterAdapterDataObserver(emptyObserver);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public interface ScrollEvent {
        void action(int firstVisible, int lastVisible, int totalItemCount);
    }

    private RecyclerView.OnScrollListener mListener;
    public void setScrollListener(final ScrollEvent event) {
        if(mListener == null) {
            // Built only on the first call, so it keeps the event passed then until
            // removeScrollListener clears it.
            mListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if(event != null) {
                        // Requires a LinearLayoutManager; the positions are NO_POSITION (-1) when
                        // no item is completely visible.
                        int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                        int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                        int totalItem = recyclerView.getAdapter().getItemCount();
                        event.action(firstVisible, lastVisible, totalItem);
                    }
                }
            };
        }

        this.addOnScrollListener(mListener);
    }

    public void removeScrollListener() {
        if(mListener == null) return;
        this.removeOnScrollListener(mListener);
        mListener = null;
    }
}
