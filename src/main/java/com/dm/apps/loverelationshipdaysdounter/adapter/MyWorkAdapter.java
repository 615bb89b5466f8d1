/*
 * Shows saved image files in a RecyclerView as square thumbnails, each with the file's size and
 * last-modified date. The constructor sets up Universal Image Loader and works out a thumbnail
 * side length from the screen width. Each bind loads the file through the loader and reads the
 * size and date straight from the file. Tapping a thumbnail stores its path in
 * AppHelper.file_saved_image_path and then opens SavedImageActivity.
 */
package com.dm.apps.loverelationshipdaysdounter.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.loverelationshipdaysdounter.AppHelper;
import com.dm.apps.loverelationshipdaysdounter.R;
import com.dm.apps.loverelationshipdaysdounter.SavedImageActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class MyWorkAdapter extends RecyclerView.Adapter<MyWorkAdapter.ItemViewHolder> {

    Context context;

    /**
     * Absolute file paths, and the same path feeds the image URI, the size and the date.
     */
    ArrayList<String> array_string_mywork = new ArrayList<>();//Used to store list of my work images

    ImageLoader imageLoader;
    DisplayImageOptions image_loader_options;
    int thumbSize;

    public MyWorkAdapter(Context con, ArrayList<String> array_string_mywork) {
        this.context = con;
        this.array_string_mywork = array_string_mywork;

        // The loader is the library's shared singleton, initialised here with a default
        // configuration.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(con).build();
        // Every load state shows R.drawable.loader. Decoded bitmaps use RGB_565, two bytes per
        // pixel with no alpha, and are cached in memory and on disk.
        image_loader_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loader)
                .showImageForEmptyUri(R.drawable.loader)
                .showImageOnFail(R.drawable.loader)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.init(config);

        /******* Screen Width *********/
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // A thumbnail is one 2.8th of the screen width: a 1080-pixel-wide screen gives 1080 / 2.8
        // = 385.7, truncated to 385.
        thumbSize = (int) (width / 2.8);
    }

    @Override
    public int getItemCount() {
        return array_string_mywork.size();
    }

    @Override
    public MyWorkAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_mywork, parent, false);
        return new MyWorkAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyWorkAdapter.ItemViewHolder holder, final int position) {

        imageLoader.displayImage("file:///" + array_string_mywork.get(position), holder.img_mywork_image, image_loader_options);


        File imgFile = new File(array_string_mywork.get(position));
        // File.length returns 0 for a missing file, which shows as "0 B".
        String size = getFileSize(imgFile.length());

        holder.txt_size.setText(size);


        // Formatted as day-month-year in the device's default time zone.
        String date = DateFormat.format("dd-MM-yyyy", new Date(imgFile.lastModified())).toString();
        holder.txt_date.setText(date);


        holder.img_mywork_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path must be stored before the screen starts, because the new activity's
                // intent carries no extras.
                AppHelper.file_saved_image_path = array_string_mywork.get(position);
                SavedImageScreen();
            }
        });
    }

    /**
     * Starts SavedImageActivity from the adapter's context with an empty intent.
     */
    public void SavedImageScreen() {
        Intent intent_work = new Intent(context, SavedImageActivity.class);
        context.startActivity(intent_work);
    }

    /**
     * An inner class, so each holder reads the adapter's thumbSize when it is created.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rltv_mywork;
        ImageView img_mywork_image;
        TextView txt_date, txt_size;


        public ItemViewHolder(View v) {
            super(v);

            rltv_mywork = v.findViewById(R.id.rltv_mywork);
            img_mywork_image = v.findViewById(R.id.img_mywork_image);
            txt_date = v.findViewById(R.id.txt_date);
            txt_size = v.findViewById(R.id.txt_size);

            // Makes the thumbnail square at thumbSize. This relies on layout params already set
            // by inflating with the parent.
            ViewGroup.LayoutParams main_layout = img_mywork_image.getLayoutParams();
            main_layout.height = thumbSize;
            main_layout.width = thumbSize;
        }
    }

    /**
     * Formats a byte count, with two-decimal rounding above 1023 bytes. For example, 512 gives
     * "512 B" and 1536 gives "1.5 KB". From 1048576 up it divides by 1048576, so 2465792 gives
     * "2.35 MB". A null length throws on unboxing.
     */
    public String getFileSize(Long length) {
        String temp_size = "";
        if (length < 1024) {
            temp_size = String.valueOf(length).concat(" B");
        } else if (length >= 1024 && length < (1024 * 1024)) {
            double a = (double) length / (double) (1024);
            // Rounds to hundredths: 1536 / 1024 = 1.5, times 100 gives 150, which is rounded and
            // divided back to 1.5.
            a = (double) (Math.round(a * 100)) / 100;
            temp_size = String.valueOf(a).concat(" KB");
        } else {
            double a = (double) length / (double) (1024 * 1024);
            a = (double) (Math.round(a * 100)) / 100;
            temp_size = String.valueOf(a).concat(" MB");
        }
        return temp_size;
    }
}
