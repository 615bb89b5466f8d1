/*
 * Shows a list of drawable resource ids as images, one clock_gallery_item view per id.
 * ArrayAdapter keeps the list it is given, and itemList is that same list, so the count from super
 * matches the ids that getView reads.
 */
package com.dm.apps.loverelationshipdaysdounter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dm.apps.loverelationshipdaysdounter.R;

import java.util.List;

public class GalleryAdapter extends ArrayAdapter<Integer> {
    private LayoutInflater li;
    Context mContext;
    List<Integer> itemList;

    public GalleryAdapter(Context context, int textViewResourceId,
                          List<Integer> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        itemList = objects;

        li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Count, id and item all come straight from ArrayAdapter.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Integer getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {

            View v = convertView;
            ViewHolder holder;
            if (convertView == null) {
                // A null parent means the root's layout_ attributes are not applied as layout
                // params.
                v = li.inflate(R.layout.clock_gallery_item, null);
                holder = new ViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            // Each item must be a drawable resource id for setImageResource.
            holder.galleryimg
                    .setImageResource(itemList.get(position));

            return v;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Caches the row's image view in the view tag.
     */
    private static class ViewHolder {
            public ImageView galleryimg;

        public ViewHolder(View convertView) {
            galleryimg=convertView
                    .findViewById(R.id.imgGalleryItem);
        }


    }
}
