/*
 * RecyclerView adapter over a list of ThumbnailItem, where each item already holds a preview
 * bitmap, a filter name and a Filter. Rows inflate rv_item_filter, binding copies the bitmap and
 * name into the holder's views, and a click passes that item's Filter to the listener given at
 * construction. The list is kept by reference rather than copied, so changes made to it appear
 * once the owner notifies the adapter.
 */
package com.dm.apps.loverelationshipdaysdounter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.loverelationshipdaysdounter.R;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

/**
 * Filter strip: each row shows a filtered preview with its filter name; a tap hands the row's
 * filter to the listener.
 */
public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.ItemViewHolder> {

    public interface ThumbnailsAdapterListener {
        void onFilterSelected(Filter filter);
    }

    private final Context context;
    private final List<ThumbnailItem> thumbnailItemList;
    private final ThumbnailsAdapterListener listener;

    public ThumbnailsAdapter(Context context, List<ThumbnailItem> thumbnailItemList, ThumbnailsAdapterListener listener) {
        this.context = context;
        this.thumbnailItemList = thumbnailItemList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, which is read on every call.
        return thumbnailItemList.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_filter, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ThumbnailItem thumbnailItem = thumbnailItemList.get(position);
        holder.thumbnail.setImageBitmap(thumbnailItem.image);
        holder.filterName.setText(thumbnailItem.filterName);
        // A new click listener is set on every bind, so a recycled row reports the filter of the
        // item it now shows, not the one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFilterSelected(thumbnailItem.filter);
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView filterName;

        /**
         * The two views are looked up once per holder and then reused across binds.
         */
        public ItemViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.thumbnail);
            filterName = v.findViewById(R.id.filter_name);
        }
    }
}
