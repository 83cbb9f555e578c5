/*
 * Supplies the fixed row list for a single-choice category selector and reports which category is
 * chosen. The constructor builds ten category entries, each pairing a code with its label from the
 * screen JSON, and hands them to the base factory. One field holds the selected row index. The
 * holders read it during binding to set the checked state, and getSubCode maps that same index
 * back to a category code.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.ui.vo.AttractionCateVO;
import com.eldetia.discover.ui.vo.init.ScreenJson;

import java.util.ArrayList;
import java.util.List;

public class AttractionCateAdapter extends RecyclerModuleFactory<AttractionCateVO> {
    private static final int CATE_ALL = 0;
    private static final int CATE_HISTORY = 1;
    private static final int CATE_MUSEUM = 2;
    private static final int CATE_ENTERTAINMENT = 3;
    private static final int CATE_TRANSPORTATION = 4;
    private static final int CATE_TRAVEL = 5;
    private static final int CATE_EXPERIENCE = 6;
    private static final int CATE_PERFORMANCE = 7;
    private static final int CATE_SHOPPING = 8;
    private static final int CATE_OTHERS = 9;
    private ScreenJson m_screenJson;
    /**
     * Row index of the selected category. It starts at the first row, the "all" entry, and its
     * range is not checked when set.
     */
    private int currSel = 0;

    public AttractionCateAdapter(Context context, ScreenJson screenJson) {
        super(context);
        m_screenJson = screenJson;
        // generateItemList reads m_screenJson, so the field must be assigned before this call.
        setItem(generateItemList());
    }

    @Override
    public RecyclerModuleViewHolder<AttractionCateVO> onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_attraction_cate, viewGroup, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerModuleViewHolder<AttractionCateVO> {
        private CheckedTextView tv_sub_code;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_sub_code = itemView.findViewById(R.id.tv_sub_code);
            tv_sub_code.setOnClickListener(this);
        }

        @Override
        public void onBind(AttractionCateVO item, int position) {
            super.onBind(item, position);
            tv_sub_code.setText(item.getSubText());
            // Only the row whose position equals currSel is checked and every other row is
            // unchecked, which also clears a check left on a recycled view.
            tv_sub_code.setChecked(currSel == position);
        }
    }

    /**
     * Only stores the index; checked marks on screen change when rows are bound again.
     */
    public void selectedItem(int sel) {
        currSel = sel;
    }

    /**
     * Falls back to CATE_ALL when currSel is negative or past the end. For example, with ten items
     * a currSel of 10 returns 0.
     */
    public int getSubCode() {
        if (currSel < 0) return CATE_ALL;
        if (currSel >= getItemCount()) return CATE_ALL;
        return getItem(currSel).getSubCode();
    }

    /**
     * Rows are added in code order, so in this list a row index equals its sub code: currSel 3
     * yields CATE_ENTERTAINMENT, which is 3.
     */
    private List<AttractionCateVO> generateItemList() {
        List<AttractionCateVO> itemList = new ArrayList<>();

        itemList.add(new AttractionCateVO(AttractionCateAdapter.CATE_ALL, m_screenJson.getCateStr(AttractionCateAdapter.CATE_ALL)));
        itemList.add(new AttractionCateVO(AttractionCateAdapter.CATE_HISTORY, m_screenJson.getCateStr(AttractionCateAdapter.CATE_HISTORY)));
        itemList.add(new AttractionCateVO(AttractionCateAdapter.CATE_MUSEUM, m_screenJson.getCateStr(AttractionCateAdapter.CATE_MUSEUM)));
        itemList.add(new AttractionCateVO(AttractionCateAdapter.CATE_ENTERTAINMENT, m_screenJson.getCateStr(AttractionCateAdapter.CATE_ENTERTAINMENT)));
        itemList.add(new AttractionCateVO(AttractionCateAdapter.CATE_TRANSPORTATION, m_screenJson.getCateStr(AttractionCateAdapter.CATE_TRANSPORTATION)));
        itemList.add(new AttractionCateVO(AttractionCateAdapter.CATE_TRAVEL, m_screenJson.getCateStr(AttractionCateAdapter.CATE_TRAVEL)));
        itemList.add(new AttractionCateVO(AttractionCateAdapter.CATE_EXPERIENCE, m_screenJson.getCateStr(AttractionCateAdapter.CATE_EXPERIENCE)));
        itemList.add(new AttractionCateVO(AttractionCateAdapter.CATE_PERFORMANCE, m_screenJson.getCateStr(AttractionCateAdapter.CATE_PERFORMANCE)));
        itemList.add(new AttractionCateVO(AttractionCateAdapter.CATE_SHOPPING, m_screenJson.getCateStr(AttractionCateAdapter.CATE_SHOPPING)));
        itemList.add(new AttractionCateVO(AttractionCateAdapter.CATE_OTHERS, m_screenJson.getCateStr(AttractionCateAdapter.CATE_OTHERS)));
        return itemList;
    }

}
