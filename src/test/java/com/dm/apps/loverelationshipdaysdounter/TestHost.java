package com.dm.apps.loverelationshipdaysdounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The host pieces the tests share: media store, started screens, touches. Not a test. */
public final class TestHost {

    /** The host's MediaStore getBitmap decodes the stream (Robolectric's gives a blank bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaBitmaps {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * The host's media store (authority "media"): a row per inserted file (_id, _data, _display_name),
     * found by its id or by its _data path. No streams: readers use the _data path.
     */
    public static class MediaProvider extends ContentProvider {
        final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString("_data"));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[]{"_id", "_data", "_display_name"};
            MatrixCursor cursor = new MatrixCursor(columns);
            String id = uri.getLastPathSegment();
            for (int n = 1; n <= paths.size(); n++) {
                String path = paths.get(n - 1);
                if (id.matches("\\d+") ? id.equals(String.valueOf(n)) : args == null || path.equals(args[0])) {
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        row[i] = columns[i].equals("_id") ? n : columns[i].equals("_data") ? path : new File(path).getName();
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen from started last, taken off both of Robolectric's lists (stacks kept in step). */
    private static ShadowActivity.IntentForResult started(Activity from) {
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    static Intent next(Activity from) {
        return started(from).intent;
    }

    /** Sets up the screen the intent names (it must be type) and lets it settle. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the button on from and opens the screen it starts. */
    static <T extends Activity> T open(Class<T> type, Activity from, int button) {
        from.findViewById(button).performClick();
        return open(type, next(from));
    }

    /** Runs the screen from started for requestCode (driven by drive) and hands its result back. */
    static void answer(Activity from, int requestCode, Consumer<Activity> drive) {
        ShadowActivity.IntentForResult started = started(from);
        assertEquals(requestCode, started.requestCode);
        Activity screen = open(classOf(started.intent), started.intent);
        drive.accept(screen);
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** A finger put down at fromX, moved to toX and lifted, at height y (a tap when fromX == toX). */
    static void touch(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Adds a text sticker with the editor's text tool and its dialog (frame and photo editor alike). */
    static void addText(Activity editor, String text) {
        editor.findViewById(R.id.lnr_addtext).performClick();
        editor.findViewById(R.id.lnr_addtextsticker).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edit_add_text)).setText(text);
        add.findViewById(R.id.rltv_btn_yes).performClick();
        idle();
    }

    /** With a file where the app's folder should be, Save + YES writes nothing: the editor says so and stays. */
    static void saveFailsAndStays(Activity editor) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        assertTrue(folder.delete() && folder.createNewFile());
        editor.findViewById(R.id.lnr_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rltv_btn_yes).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    /** Taps the middle of the list's row at position. */
    static void tapRow(RecyclerView list, int position) {
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        touch(list, x, x, row.getTop() + row.getHeight() / 2f);
        idle();
    }
}
