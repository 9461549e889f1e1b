/*
 * Wraps Glide around one Context to load an ImageView in three ways: from a URL with an optional
 * placeholder, from a URL at a forced size, or from a drawable resource.
 */
package com.dg.inmathwork.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void displayImage(String url, ImageView imageView, int placeholderResId) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        // -1 means no placeholder; any other value is passed to Glide as a drawable id.
        if (placeholderResId != -1) {
            request.placeholder(placeholderResId);
        }
        request.into(imageView);
    }

    /**
     * Example: width 0 and height 200 load the image at its own width and 200 pixels high.
     */
    public void displaySizedImage(String url, ImageView imageView, int width, int height) {
        // Before the view is laid out it has no size yet: then the image keeps its own.
        Glide.with(context).load(url).override(width > 0 ? width : Target.SIZE_ORIGINAL, height > 0 ? height : Target.SIZE_ORIGINAL).into(imageView);
    }

    public void displayResource(int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
