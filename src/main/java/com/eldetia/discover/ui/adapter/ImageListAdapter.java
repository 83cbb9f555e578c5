/*
 * Shows a list of images, one row per FileInfo. Each row inflates item_image_list and loads the
 * file's full path into its single image view.
 */
package com.eldetia.discover.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendelor.ucmview.RecyclerModuleFactory;
import com.zendelor.ucmview.RecyclerModuleViewHolder;
import com.eldetia.discover.R;
import com.eldetia.discover.ui.vo.common.FileInfo;
import com.eldetia.discover.ui.vo.init.ScreenJson;
import com.eldetia.discover.utils.DispUtils;

public class ImageListAdapter extends RecyclerModuleFactory<FileInfo> {
    public ImageListAdapter(Context context) {
        super(context);
    }

    public ImageListAdapter(Context context, ScreenJson screenJson) {
        super(context);
    }

    @Override
    public RecyclerModuleViewHolder<FileInfo> onCreateViewHolder(ViewGroup parent) {
        // The row is inflated against the parent for layout params but not attached to it; the
        // list attaches it when placing the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerModuleViewHolder<FileInfo> {
        private ImageView iv_file_image;

        public ViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once here, so onBind only swaps the picture.
            iv_file_image = itemView.findViewById(R.id.iv_file_image);
        }

        @Override
        public void onBind(FileInfo file, int position) {
            super.onBind(file, position);
            // Each bind replaces the picture using the file's full path rather than a relative
            // one.
            DispUtils.showImage(getContext(), iv_file_image, file.getFullpath());
        }
    }


}
