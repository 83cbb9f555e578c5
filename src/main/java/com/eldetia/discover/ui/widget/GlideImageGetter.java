/*
 * Html.fromHtml calls getDrawable once per img tag and needs a drawable right away. Each call
 * therefore returns an empty LevelListDrawable at once and starts a Glide bitmap load. When the
 * bitmap arrives it goes into that same drawable, and the text is set again so its span is
 * measured at the image's size.
 */
package com.eldetia.discover.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the images of an HTML text through Glide and redraws the text view as each one arrives.
 */
public class GlideImageGetter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;

    public GlideImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The holder starts with no levels and zero bounds, so the image takes no room until it
        // loads; a load that never succeeds leaves it that way.
        LevelListDrawable holder = new LevelListDrawable();
        Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // Only level 1 is added, and setLevel(1) below selects it.
                holder.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
                // Bounds are the bitmap's pixel size, so a 300 by 200 bitmap takes 300 by 200
                // pixels in the text.
                holder.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                holder.setLevel(1);
                // Setting the same text again makes the view lay it out anew with the holder's new
                // bounds.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return holder;
    }
}
