/*
 * Builds a list of the wallpaper resource ids in prgmImages order and shows it through
 * GalleryAdapter. A tap records the index in AppHelper.imagepostion and sets that wallpaper
 * directly on the card view held statically by LovedayActivity or LoveDaysActivity.
 */
package com.dm.apps.loverelationshipdaysdounter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.dm.apps.loverelationshipdaysdounter.adapter.GalleryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the card wallpapers (AppHelper.prgmImages). A tap stores the position, puts that
 * wallpaper on the live card and closes the screen.
 */
public class SelectwallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectwallpaper);

        // This is a boxed copy because GalleryAdapter takes a List<Integer>; it keeps the order of
        // prgmImages, so a grid position is also an index into that array.
        List<Integer> images = new ArrayList<>();
        for (int image : AppHelper.prgmImages) {
            images.add(image);
        }
        GridView grid = findViewById(R.id.gridwallpaper);
        grid.setAdapter(new GalleryAdapter(this, R.layout.clock_gallery_item, images));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppHelper.imagepostion = position;
                // When LovedayActivity.not equals 1, its card gets the wallpaper; any other value
                // goes to LoveDaysActivity, which also has its save button made visible.
                if (LovedayActivity.not == 1) {
                    LovedayActivity.maincep.setBackgroundResource(AppHelper.prgmImages[position]);
                } else {
                    LoveDaysActivity.savebtn.setVisibility(View.VISIBLE);
                    LoveDaysActivity.maincep.setBackgroundResource(AppHelper.prgmImages[position]);
                }
                finish();
            }
        });
    }
}
