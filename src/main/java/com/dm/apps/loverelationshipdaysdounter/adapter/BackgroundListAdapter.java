/*
 * Shows a fixed array of bitmaps in a RecyclerView, one image per row inflated from rv_item_bg.
 * The adapter keeps the array reference it was given, so the row count and each bound image come
 * straight from that array. Replacing or resizing the array takes a new adapter or a change
 * notification.
 */
package com.dm.apps.loverelationshipdaysdounter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.loverelationshipdaysdounter.R;

public class BackgroundListAdapter extends RecyclerView.Adapter<BackgroundListAdapter.ItemViewHolder> {


    Context context;
    /**
     * Must not be null, because getItemCount reads its length directly.
     */
    private Bitmap[] sticker_list;

    public BackgroundListAdapter(Context context, Bitmap[] sticker_list) {
        this.context = context;
        this.sticker_list = sticker_list;
    }

    @Override
    public int getItemCount() {
        return sticker_list.length;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView recycles a holder
     * only back into the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public BackgroundListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_bg, parent, false);

        return new BackgroundListAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BackgroundListAdapter.ItemViewHolder holder, int position) {

        holder.sticker_img.setImageBitmap(sticker_list[position]);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView sticker_img;

        public ItemViewHolder(View view) {
            super(view);

            sticker_img = view.findViewById(R.id.sticker_img);

        }
    }
}
