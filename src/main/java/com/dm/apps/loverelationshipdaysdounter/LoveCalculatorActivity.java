/*
 * Menu with three buttons, each starting one screen on top of this one: LoveDetailActivity for a
 * new counter, EventListActivity for the saved counters and MyWorkCalcActivity for the saved
 * cards.
 */
package com.dm.apps.loverelationshipdaysdounter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The love-days hub: a new counter, the saved counters and the saved cards.
 */
public class LoveCalculatorActivity extends AppCompatActivity {

    /**
     * Set in onCreate so SavedImageActivity can finish this screen from its Home button.
     */
    public static LoveCalculatorActivity loveCalculatorActivity;

    Button btn_new_counter, btn_saved_counters, btn_saved_cards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_calculator);
        // This is assigned before the buttons are wired, so the field is already set by the time
        // any screen started from here can run.
        loveCalculatorActivity = this;

        btn_new_counter = findViewById(R.id.btn_new_counter);
        btn_saved_counters = findViewById(R.id.btn_saved_counters);
        btn_saved_cards = findViewById(R.id.btn_saved_cards);

        btn_new_counter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hub is not finished when it starts a screen, so back returns here, and the
                // static field still points at a live activity.
                startActivity(new Intent(LoveCalculatorActivity.this, LoveDetailActivity.class));
            }
        });

        btn_saved_counters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoveCalculatorActivity.this, EventListActivity.class));
            }
        });

        btn_saved_cards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoveCalculatorActivity.this, MyWorkCalcActivity.class));
            }
        });
    }
}
