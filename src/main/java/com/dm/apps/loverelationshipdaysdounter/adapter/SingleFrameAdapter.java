/*
 * Shows a list of frame images in a RecyclerView. Each row sets one drawable resource id from the
 * array given to the constructor onto its image view.
 */
package com.dm.apps.loverelationshipdaysdounter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.loverelationshipdaysdounter.R;

public class SingleFrameAdapter extends RecyclerView.Adapter<SingleFrameAdapter.ItemViewHolder> {

    /**
     * Drawable resource ids, one per row, with the array length as the item count.
     */
    Integer[] drawable;
    Context context;
    public static View previousClickView;
    int selected_compass;

    public SingleFrameAdapter(Context con, Integer[] drawable) {
        this.drawable = drawable;
        this.context = con;
    }

    @Override
    public int getItemCount() {
        return drawable.length;
    }

    @Override
    public SingleFrameAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_frame, parent, false);
        return new SingleFrameAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SingleFrameAdapter.ItemViewHolder holder, final int position) {

        // Each bind sets the drawable id for this position, so the rows follow the array order.
        holder.img_compass.setImageResource(drawable[position]);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rltv_compass;
        ImageView img_compass;

        /**
         * Looks up both row views once when the holder is created, and binds touch only
         * img_compass.
         */
        public ItemViewHolder(View v) {
            super(v);

            rltv_compass = v.findViewById(R.id.rltv_compass);
            img_compass = v.findViewById(R.id.img_compass);
        }
    }
}
