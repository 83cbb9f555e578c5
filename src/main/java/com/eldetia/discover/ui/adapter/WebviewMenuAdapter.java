/*
 * Binds a list of WebviewMenuVO items into CheckedTextView rows, showing each item's menu name and
 * checking only the row whose position equals the stored selection index. RecyclerModuleFactory
 * drives holder creation and binding. The holder registers itself as the click listener on the
 * text view, so the base holder class receives the clicks.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.ui.vo.WebviewMenuVO;
import com.eldetia.discover.ui.vo.init.ScreenJson;

import java.util.List;

public class WebviewMenuAdapter extends RecyclerModuleFactory<WebviewMenuVO> {

    private ScreenJson m_screenJson;
    private int currSel = 0;

    public WebviewMenuAdapter(Context context, ScreenJson screenJson, List<WebviewMenuVO> items) {
        super(context);

        m_screenJson = screenJson;
        setItem(items);
    }

    @Override
    public RecyclerModuleViewHolder<WebviewMenuVO> onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_webview_menu, parent, false);
        return new ViewHolder(view);
    }

    public void selectedItem(int selIdx) {
        // Only stores the index; rows change their checked state when they are next bound, for
        // example after the caller refreshes the list.
        currSel = selIdx;
    }

    class ViewHolder extends RecyclerModuleViewHolder<WebviewMenuVO>{
        private CheckedTextView tv_menu_name;

        public ViewHolder(View view) {
            super(view);

            tv_menu_name = view.findViewById(R.id.tv_menu_name);

            tv_menu_name.setOnClickListener(this);
        }

        @Override
        public void onBind(WebviewMenuVO data, int position) {
            super.onBind(data, position);

            tv_menu_name.setText(data.getMenuName());
            tv_menu_name.setChecked(currSel == position);

        }
    }
}
