// Stand-in for the FastSave preferences library (com.appizona.yehiahd:fastsave), not served here:
// the flags it keeps are handed on to the app's SharedPreferences.
package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;

public class FastSave {

    private static FastSave instance;
    private final SharedPreferences preferences;

    private FastSave(Context context) {
        preferences = context.getSharedPreferences("FastSave", Context.MODE_PRIVATE);
    }

    /** Stores the application context; getInstance works only after this call. */
    public static void init(Context context) {
        instance = new FastSave(context.getApplicationContext());
    }

    public static FastSave getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FastSave.init(Context) has not been called");
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
