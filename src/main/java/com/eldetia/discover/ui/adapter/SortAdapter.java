/*
 * Backs an AdapterView list of four sort choices whose labels come from screen JSON, and tracks
 * which choice is selected. getView renders each choice's label into item_coupon_sort. setCurSel,
 * getCurrSel, getSortId and getSortText all work on the currSel index, which starts at 0, so the
 * sort_random choice is selected until it is changed. getSortList returns only the labels, in list
 * order.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldetia.discover.R;
import com.eldetia.discover.ui.vo.init.ScreenJson;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter {
    private Context 			context;
    private List<NameValue>     arList = new ArrayList<>();
    /**
     * Index into arList of the selected choice. It starts at 0 and is changed only by setCurSel,
     * which accepts only 0 to 3.
     */
    private int                 currSel = 0;


    public SortAdapter(Context context, ScreenJson screenJson) {
        super();
        this.context = context;

        // Each id equals its list index (0 to 3), so currSel works both as a position and, through
        // getSortId, as the sort id. The labels come from screen JSON keys, so screenJson must
        // be non-null.
        arList.add(new NameValue(0, screenJson.getStr("sort_random")) );
        arList.add(new NameValue(1, screenJson.getStr("sort_heart")) );
        arList.add(new NameValue(2, screenJson.getStr("sort_asc")) );
        arList.add(new NameValue(3, screenJson.getStr("sort_desc")) );
    }

    @Override
    public int getCount() {
        return arList == null ? 0 : arList.size();
    }

    @Override
    public NameValue getItem(int position) {
        return arList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_sort, parent, false);
        NameValue nameValue = arList.get(position);
        TextView tv_text1  	 = convertView.findViewById(R.id.tv_text1);
        // The row shows only the label; the sort id is not displayed.
        tv_text1.setText(nameValue.getSort_text());

        return convertView;
    }

    /**
     * Out-of-range positions are ignored. With four choices, setCurSel(4) or setCurSel(-1) keeps
     * the previous selection, so getSortId and getSortText always index inside arList.
     */
    public void setCurSel(int selPos) {
        if (selPos >= 0 && selPos < arList.size()) {
            currSel = selPos;
        }
    }

    public int getCurrSel() {
        return currSel;
    }

    public int getSortId() {
        // This reads the id stored in the selected NameValue. It does not use currSel directly as
        // the id.
        return arList.get(currSel).getSort_id();
    }

    public String getSortText() {
        return arList.get(currSel).getSort_text();
    }

    /**
     * Builds a new list of the four labels in index order (sort_random, sort_heart, sort_asc,
     * sort_desc). Changing the returned list does not affect the adapter.
     */
    public List<String> getSortList() {
        List<String> sort_list = new ArrayList<>();
        for(int i = 0; i < arList.size(); i++) {
            // The label is read straight from the field, which the outer class can see even though
            // it is private in NameValue.
            sort_list.add(arList.get(i).sort_text);
        }
        return sort_list;
    }

    /**
     * Holds one choice: a numeric sort id and the display label shown for it.
     */
    public static class NameValue {
        private int     sort_id;
        private String  sort_text;

        public NameValue(int id, String text) {
            this.sort_id = id;
            this.sort_text = text;
        }

        public int getSort_id() {
            return sort_id;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public String getSort_text() {
            return sort_text;
        }

        public void setSort_text(String sort_text) {
            this.sort_text = sort_text;
        }
    }
}
