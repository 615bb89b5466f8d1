/*
 * Shows saved images in a list and loads each row's picture from disk with Glide. The row count
 * comes from array_thumb, but each row's file path comes from the static
 * FolderActivity.FilePathStrings at the same position. That array must therefore be at least as
 * long as the list and in the same order.
 */
package com.dm.apps.loverelationshipdaysdounter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dm.apps.loverelationshipdaysdounter.FolderActivity;
import com.dm.apps.loverelationshipdaysdounter.R;
import com.dm.apps.loverelationshipdaysdounter.classes.ImageItem;

import java.io.File;
import java.util.ArrayList;

public class LoveMyWorkAdapter extends BaseAdapter {

    Activity activity;
    ArrayList<ImageItem> array_thumb = new ArrayList<>();//Used to store list of my work images
    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    static LayoutInflater mLayoutInflater;

    public LoveMyWorkAdapter(Activity activity, ArrayList<ImageItem> array_thumb) {
        this.activity = activity;
        this.array_thumb = array_thumb;
        mLayoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return array_thumb.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return array_thumb.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;

        // Rows are inflated against the parent without attaching, and their children are cached in
        // a ViewHolder tag.
        if (convertView == null) {
            v = mLayoutInflater.inflate(R.layout.mywork_images_row, parent, false);
            holder = new ViewHolder();
            holder.rel_main_layout = v.findViewById(R.id.mywork_row_main_layout);
            holder.img_main = v.findViewById(R.id.mywork_row_image);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        File imgFile = new File(FolderActivity.FilePathStrings[position]);
        String file_path = imgFile.getAbsolutePath();


        // Glide loads the file asynchronously and clears any earlier request on the same recycled
        // view. with(activity) ties the load to that activity's lifecycle.
        Glide.with(activity).load(file_path)
                .into(holder.img_main);


        return v;
    }

    static class ViewHolder {
        RelativeLayout rel_main_layout;
        ImageView img_main;
    }
}
