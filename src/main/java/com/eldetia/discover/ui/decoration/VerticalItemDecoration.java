/*
 * Insets the items of a vertically laid-out RecyclerView. The first item gets a top gap, the last
 * item a bottom end gap, and every other item a gap below it, with no left or right inset. The
 * constructors convert dp to pixels once, and getItemOffsets reads those values for each child.
 */
package com.eldetia.discover.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 세로 방향 내 ItemDecoration
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private int startOffset = 10;
    private int endOffset = 10;
    private int itemOffset = 10;

    /**
     * 첫 아이템 offset과 마지막 아이템 offset 이 동일할 경우
     */
    public VerticalItemDecoration(Context context, int startDp, int itemDp){
        // startDp sets both the top inset of the first item and the bottom inset of the last item.
        this.startOffset = dpToPx(context, startDp);
        this.endOffset = dpToPx(context, startDp);
        this.itemOffset = dpToPx(context, itemDp);
    }

    /**
     * constructor
     * startDp : 첫 아이템 시작 offset
     * endDp : 마지막 아이템 offset
     * itemDp : 각 아이템 offset
     */
    public VerticalItemDecoration(Context context, int startDp, int endDp, int itemDp){
        this.startOffset = dpToPx(context, startDp);
        this.endOffset = dpToPx(context, endDp);
        this.itemOffset = dpToPx(context, itemDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int itemTotalCount = state.getItemCount() - 1;

        // With one item, pos 0 equals itemTotalCount, and this branch wins, so that item gets
        // itemOffset below it instead of endOffset.
        if(pos == 0){
            outRect.set(0, startOffset, 0, itemOffset);
        }else if(pos == itemTotalCount){
            outRect.set(0, 0,0,endOffset);
        }else{
            outRect.set(0, 0,0,itemOffset);
        }
    }

    private int dpToPx(Context context, int dp){
        // applyDimension multiplies dp by the display density, and the int cast truncates. For
        // example, 10 dp at density 2.625 gives 26 px, not 26.25.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
