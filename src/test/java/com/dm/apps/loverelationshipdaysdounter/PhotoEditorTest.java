package com.dm.apps.loverelationshipdaysdounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** J10 photo editor and eraser. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoEditorTest.DecodingMedia.class)
public class PhotoEditorTest {

    /** The host's MediaStore.Images.Media.getBitmap decodes the image (Robolectric's is blank). */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** The host's media store: rows of files by _id, with the columns the app and crop read. */
    public static class Media extends ContentProvider {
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
            if (id.matches("\\d+")) {
                String path = paths.get(Integer.parseInt(id) - 1);
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals("_id") ? id : columns[i].equals("_data") ? path : new File(path).getName();
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    /** Runs the screen that from started for a result (driven by drive) and hands its result back. */
    private static void answer(Activity from, int requestCode, Consumer<Activity> drive) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        Activity screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        drive.accept(screen);
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void touch(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private static void tapRow(Activity editor, int list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = editor.findViewById(list);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        touch(rv, x, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PhotoEditorActivity openEditor() {
        MainFunctionActivity hub = Robolectric.buildActivity(MainFunctionActivity.class).setup().get();
        hub.findViewById(R.id.btn_photo_editor).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        return Robolectric.buildActivity(PhotoEditorActivity.class, open).setup().visible().get();
    }

    @Test
    public void photoIsCutOutDecoratedAndSaved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Media.class, "media");
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        photo.getParentFile().mkdirs();
        Bitmap green = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        PhotoEditorActivity editor = openEditor();

        // pick the photo, crop it, rub a stroke across its middle, done
        editor.findViewById(R.id.lnr_pick_photo).performClick();
        answer(editor, 100, picker -> ((ListView) picker.findViewById(android.R.id.list)).performItemClick(null, 0, 0));
        answer(editor, UCrop.REQUEST_CROP, crop -> { });
        answer(editor, 444, eraser -> {
            View rub = ((ViewGroup) eraser.findViewById(R.id.frame_eraser)).getChildAt(0);
            touch(rub, 0, rub.getWidth(), rub.getHeight() / 2f);
            eraser.findViewById(R.id.txt_eraser_done).performClick();
        });

        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup stickers = editor.findViewById(R.id.sticker_layout);
        assertEquals(1, stickers.getChildCount());
        View sticker = stickers.getChildAt(0);
        int cx = sticker.getWidth() / 2, cy = sticker.getHeight() / 2;
        int photoHalfHeight = (int) (0.6f * Math.min(sticker.getWidth(), sticker.getHeight()) * 80 / 120 / 2);

        // background 5: the canvas shows bg_05, also through the erased middle of the photo
        editor.findViewById(R.id.lnr_changebg).performClick();
        tapRow(editor, R.id.rv_bg, 4);
        int bg = BitmapFactory.decodeStream(editor.getAssets().open("backgrounds/bg_05.png")).getPixel(0, 0);
        Bitmap canvas = PhotoEditorActivity.loadBitmapFromView(editor.findViewById(R.id.rltv_edit));
        assertEquals(bg, canvas.getPixel(2, 2));
        assertEquals(bg, canvas.getPixel(cx, cy));
        int kept = canvas.getPixel(cx, cy - photoHalfHeight / 2);
        assertTrue(Color.green(kept) > 200 && Color.red(kept) < 50);

        // emoji 3 is a second sticker; red to 0 takes the red out of it
        editor.findViewById(R.id.lnr_stickers).performClick();
        editor.findViewById(R.id.lnr_emojilist).performClick();
        tapRow(editor, R.id.rv_emojilist, 2);
        assertEquals(2, stickers.getChildCount());
        canvas = PhotoEditorActivity.loadBitmapFromView(editor.findViewById(R.id.rltv_edit));
        assertTrue(Color.red(canvas.getPixel(cx, cy)) > 150 && Color.blue(canvas.getPixel(cx, cy)) < 100);
        editor.findViewById(R.id.lnr_rgb).performClick();
        ((SeekBar) editor.findViewById(R.id.seek_R)).setProgress(0);
        canvas = PhotoEditorActivity.loadBitmapFromView(editor.findViewById(R.id.rltv_edit));
        assertEquals(0, Color.red(canvas.getPixel(cx, cy)));
        assertTrue(Color.green(canvas.getPixel(cx, cy)) > 100);

        // Save + YES: a JPEG in <external>/<app_name>, then the saved-image screen
        editor.findViewById(R.id.lnr_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rltv_btn_yes).performClick();
        File saved = new File(AppHelper.file_saved_image_path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg") && BitmapFactory.decodeStream(new FileInputStream(saved)) != null);
        assertEquals(SavedImageActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void textColourWithoutTextStickerAsksForOne() {
        PhotoEditorActivity editor = openEditor();
        editor.findViewById(R.id.lnr_addtext).performClick();
        editor.findViewById(R.id.lnr_textclr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View bar = editor.findViewById(R.id.seekbar_txtcolor);
        touch(bar, bar.getWidth() / 4f, bar.getWidth() / 2f, bar.getHeight() / 2f);
        assertEquals("Please add text sticker.", ShadowToast.getTextOfLatestToast());
    }
}
