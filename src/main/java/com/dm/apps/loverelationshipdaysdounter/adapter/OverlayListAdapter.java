/*
 * Binds an array of bitmaps to a RecyclerView, one image per row in the rv_item_bg layout. The
 * count and the images are read from the array reference given to the constructor.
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

public class OverlayListAdapter extends RecyclerView.Adapter<OverlayListAdapter.ItemViewHolder> {


    Context context;
    /**
     * Must be non-null, because its length is the item count.
     */
    private Bitmap[] sticker_list;

    public OverlayListAdapter(Context context, Bitmap[] sticker_list) {
        this.context = context;
        this.sticker_list = sticker_list;
    }

    @Override
    public int getItemCount() {
        return sticker_list.length;
    }

    /**
     * Each position is its own view type, so a holder is recycled only into the position it was
     * made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public OverlayListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_bg, parent, false);

        return new OverlayListAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OverlayListAdapter.ItemViewHolder holder, int position) {

        // Sets the bitmap for this position, and a null entry leaves the image view empty.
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
