package com.dm.apps.loverelationshipdaysdounter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.dm.apps.loverelationshipdaysdounter.adapter.LoveMyWorkAdapter;
import com.dm.apps.loverelationshipdaysdounter.classes.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * My work: the images saved by the frame editor and the photo editor, newest first. A tap opens
 * the image in SavedImageActivity.
 */
public class MyWorkActivity extends AppCompatActivity {

    /**
     * Set in onCreate so SavedImageActivity's Home button can close this screen.
     */
    public static MyWorkActivity myWorkActivity;

    GridView grid_mywork;
    File destination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywork_gallery);
        myWorkActivity = this;

        // The editors save to "<storage root>/<app name>", or to the private folder without storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        } else {
            destination = getDir(getString(R.string.app_name), MODE_PRIVATE);
        }

        grid_mywork = findViewById(R.id.grid_mywork);
        grid_mywork.setEmptyView(findViewById(R.id.txt_no_images));
        grid_mywork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppHelper.file_saved_image_path = FolderActivity.FilePathStrings[position];
                startActivity(new Intent(MyWorkActivity.this, SavedImageActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listed again on each resume, so an image deleted on the saved-image screen is gone.
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<ImageItem> array_thumb = new ArrayList<>();
        File[] files = destination.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            for (File file : files) {
                // The Love_Days_Counter subfolder holds the cards, listed on their own screen.
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                    array_thumb.add(new ImageItem());
                }
            }
        }
        FolderActivity.FilePathStrings = paths.toArray(new String[0]);
        grid_mywork.setAdapter(new LoveMyWorkAdapter(MyWorkActivity.this, array_thumb));
    }
}
