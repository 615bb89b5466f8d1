package com.dm.apps.loverelationshipdaysdounter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher menu: the love-days counter, the photo frames and my work.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * True while the saved images are reached through my work; SavedImageActivity's Home button
     * then closes my work instead of the love-days or frame screens.
     */
    public static boolean mywork;

    Button btn_love_days, btn_photo_frames, btn_my_work;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        btn_love_days = findViewById(R.id.btn_love_days);
        btn_photo_frames = findViewById(R.id.btn_photo_frames);
        btn_my_work = findViewById(R.id.btn_my_work);

        btn_love_days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mywork = false;
                startActivity(new Intent(HomeActivity.this, LoveCalculatorActivity.class));
            }
        });

        btn_photo_frames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mywork = false;
                startActivity(new Intent(HomeActivity.this, MainFunctionActivity.class));
            }
        });

        btn_my_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mywork = true;
                startActivity(new Intent(HomeActivity.this, MyWorkActivity.class));
            }
        });
    }
}
