package com.dg.inmathwork.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /** @param placeholderResId shown while loading; -1 for none */
    public void displayImage(String url, ImageView imageView, int placeholderResId) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (placeholderResId != -1) {
            request.placeholder(placeholderResId);
        }
        request.into(imageView);
    }

    /** Sized to width x height once the view has them (it is laid out). */
    public void displaySizedImage(String url, ImageView imageView, int width, int height) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        request.into(imageView);
    }

    public void displayResource(int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
