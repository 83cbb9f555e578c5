/*
 * Spaces the cells of a RecyclerView grid by filling each item's inset Rect from its adapter
 * position and the column count. The constructor converts every dp argument to pixels once,
 * through dpToPx. getItemOffsets runs for each laid-out child and only reads those stored pixel
 * values to choose the left, top, right and bottom insets.
 */
package com.eldetia.discover.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid ItemDecoration
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int startOffset = 10;
    private int endOffset = 10; // 미사용
    private int topOffset = 10;
    private int leftOffset = 10;

    private int gridCnt = 3;

    /**
     * constructor
     * @param sideDp : 사이드 offset
     *        topDp : 각 item 사이 offset
     *        leftDp : 각 item 사이 offset
     *        gridCnt : 그리드 갯수
     */
    public GridItemDecoration(Context context, int sideDp, int topDp, int leftDp, int gridCnt){
        this.startOffset = dpToPx(context, sideDp);
        this.endOffset = dpToPx(context, sideDp);
        this.topOffset = dpToPx(context, topDp);
        this.leftOffset = dpToPx(context, leftDp);
        this.gridCnt = gridCnt;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int itemTotalCount = state.getItemCount() - 1;
        // With gridCnt 3, positions 2, 5 and 8 satisfy pos % 3 == 2 and form the last column. They
        // take startOffset on the left and nothing on the right, while the other columns take
        // leftOffset on the right. gridCnt must not be zero, because the modulo would throw
        // ArithmeticException.
        if(pos % gridCnt == (gridCnt -1)) {
            // Only the first row, the positions below gridCnt, gets startOffset above it. Every
            // cell gets topOffset below it.
            if (pos < gridCnt) {
                outRect.set(startOffset, startOffset, 0, topOffset);
            } else if (pos == itemTotalCount) {
                outRect.set(startOffset, 0, 0, topOffset);
            } else {
                outRect.set(startOffset, 0, 0, topOffset);
            }
        } else {
            if (pos < gridCnt) {
                outRect.set(0, startOffset, leftOffset, topOffset);
            } else if (pos == itemTotalCount) {
                outRect.set(0, 0, leftOffset, topOffset);
            } else {
                outRect.set(0, 0, leftOffset, topOffset);
            }
        }
    }

    private int dpToPx(Context context, int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
