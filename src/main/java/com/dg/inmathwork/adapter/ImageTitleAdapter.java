/*
 * Gives RecyclerView lists a shared base that inflates one layout per row and fills that row's
 * tv_title text and iv_img image from each item. Subclasses only supply the layout and say where
 * an item's title and image URL come from, so every layout passed in must contain both ids.
 */
package com.dg.inmathwork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dg.inmathwork.R;
import com.dg.inmathwork.utils.ImageLoader;

import java.util.List;

abstract class ImageTitleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final int layoutId;
    private final ImageLoader imageLoader;
    private List<T> data;

    /**
     * The list is kept by reference and must not be null, because getItemCount reads its size
     * directly.
     */
    ImageTitleAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.imageLoader = new ImageLoader(context);
        this.data = data;
    }

    abstract String getTitle(T item);

    abstract String getImg(T item);

    /**
     * Replaces the whole list and redraws every row; nothing is diffed, so a new list with the
     * same items still rebinds all of them.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because ViewHolder is abstract; row views are looked up
        // again on each bind instead of being cached in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(getTitle(item));
        // The rectangle placeholder shows while Glide loads; passing -1 instead would make
        // ImageLoader skip the placeholder.
        imageLoader.displayImage(getImg(item), holder.itemView.findViewById(R.id.iv_img), R.drawable.img_holder_rect);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
