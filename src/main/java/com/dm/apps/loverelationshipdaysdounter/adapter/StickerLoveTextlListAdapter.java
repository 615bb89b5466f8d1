package com.dm.apps.loverelationshipdaysdounter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.loverelationshipdaysdounter.R;

/**
 * RecyclerView adapter showing one love-text sticker bitmap per row, in the rv_item_bg layout.
 */
public class StickerLoveTextlListAdapter extends RecyclerView.Adapter<StickerLoveTextlListAdapter.ItemViewHolder> {

    Context context;
    private Bitmap[] sticker_list;

    public StickerLoveTextlListAdapter(Context context, Bitmap[] sticker_list) {
        this.context = context;
        this.sticker_list = sticker_list;
    }

    @Override
    public int getItemCount() {
        return sticker_list.length;
    }

    @Override
    public StickerLoveTextlListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_bg, parent, false);
        return new StickerLoveTextlListAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerLoveTextlListAdapter.ItemViewHolder holder, int position) {
        holder.sticker_img.setImageBitmap(sticker_list[position]);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView sticker_img;

        public ItemViewHolder(View view) {
            super(view);
            sticker_img = (ImageView) view.findViewById(R.id.sticker_img);
        }
    }
}
