/*
 * Insets the items of a horizontally laid-out RecyclerView. The first item gets a leading start
 * gap, the last item a trailing end gap, and every other item a gap on its right. The constructors
 * turn dp arguments into pixels once, and getItemOffsets only reads those stored values for each
 * child.
 */
package com.eldetia.discover.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 가로 방향 내 ItemDecoration
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int startOffset = 10;
    private int endOffset = 10;
    private int itemOffset = 10;

    /**
     * constructor
     * startDp : 첫 아이템 시작 offset
     * endDp : 마지막 아이템 offset
     * itemDp : 각 아이템 offset
     */
    public HorizontalItemDecoration(Context context, int startDp, int endDp, int itemDp){
        this.startOffset = dpToPx(context, startDp);
        this.endOffset = dpToPx(context, endDp);
        this.itemOffset = dpToPx(context, itemDp);
    }

    /**
     * 첫 아이템 offset과 각 아이템 offset 만 지정할 경우
     */
    public HorizontalItemDecoration(Context context, int startDp, int itemDp){
        // endOffset is not assigned here, so it keeps its initializer of 10, which is then used as
        // raw pixels rather than dp.
        this.startOffset = dpToPx(context, startDp);
        this.itemOffset = dpToPx(context, itemDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int itemTotalCount = state.getItemCount() - 1;

        // With 5 items, itemTotalCount is 4. Position 0 gets startOffset plus itemOffset, position
        // 4 gets only endOffset, and positions 1 to 3 get only itemOffset. A single item takes the
        // first branch, so it gets no end gap.
        if(pos == 0){
            outRect.set(startOffset, 0, itemOffset, 0);
        }else if(pos == itemTotalCount){
            outRect.set(0,0,endOffset,0);
        }else{
            outRect.set(0,0,itemOffset,0);
        }
    }

    private int dpToPx(Context context, int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
