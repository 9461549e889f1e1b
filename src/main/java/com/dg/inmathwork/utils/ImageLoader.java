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

    public void displayImage(String url, ImageView imageView, int placeholderResId) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (placeholderResId != -1) {
            request.placeholder(placeholderResId);
        }
        request.into(imageView);
    }

    public void displaySizedImage(String url, ImageView imageView, int width, int height) {
        Glide.with(context).load(url).override(width, height).into(imageView);
    }

    public void displayResource(int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
