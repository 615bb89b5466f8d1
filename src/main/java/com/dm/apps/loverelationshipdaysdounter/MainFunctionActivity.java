/*
 * The hub's three buttons each start a screen. The two frame buttons first write the kind into the
 * static selectedFrame and then start the same FrameScreenActivity, so that field is the only
 * thing telling the two frame choices apart.
 */
package com.dm.apps.loverelationshipdaysdounter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The frames hub: a single frame, a dual frame (both in FrameScreenActivity) and the photo editor.
 */
public class MainFunctionActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the most recently created instance of this screen.
     */
    public static MainFunctionActivity mainFunctionActivity;

    /**
     * "single" or "dual": the kind of frame FrameScreenActivity shows.
     */
    public static String selectedFrame = "single";

    Button btn_single_frame, btn_dual_frame, btn_photo_editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_function);
        mainFunctionActivity = this;

        // Looked up only after setContentView, since before it the layout is not inflated and each
        // lookup would give null.
        btn_single_frame = findViewById(R.id.btn_single_frame);
        btn_dual_frame = findViewById(R.id.btn_dual_frame);
        btn_photo_editor = findViewById(R.id.btn_photo_editor);

        btn_single_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before startActivity so the frame screen finds the new kind once it
                // starts.
                selectedFrame = "single";
                startActivity(new Intent(MainFunctionActivity.this, FrameScreenActivity.class));
            }
        });

        btn_dual_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFrame = "dual";
                startActivity(new Intent(MainFunctionActivity.this, FrameScreenActivity.class));
            }
        });

        btn_photo_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves selectedFrame as the last frame button set it.
                startActivity(new Intent(MainFunctionActivity.this, PhotoEditorActivity.class));
            }
        });
    }
}
