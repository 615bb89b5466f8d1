package com.dm.apps.loverelationshipdaysdounter;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Readies the stored flags (FastSave) once at start, before any screen reads them.
 */
public class LoveApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(getApplicationContext());
    }
}
