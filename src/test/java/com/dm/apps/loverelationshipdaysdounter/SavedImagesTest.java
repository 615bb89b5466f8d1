/*
 * Robolectric tests of the screens that list and show saved JPEGs. These are the card grid opened
 * from LoveCalculatorActivity, the My Work grid opened from HomeActivity, and SavedImageActivity
 * with its share, delete and home actions, plus a banner count and an empty state. Each test
 * writes files into Robolectric's external storage under the app-name folder, with chosen sizes
 * and modification times that fix the order. The chosen image reaches SavedImageActivity through
 * the static AppHelper.file_saved_image_path. The My Work listing is also read back from
 * FolderActivity.FilePathStrings.
 */
package com.dm.apps.loverelationshipdaysdounter;

import static com.dm.apps.loverelationshipdaysdounter.TestHost.app;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.idle;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.mount;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.next;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.open;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

/** J7 saved cards, J8 saved image, J11 my work. */
@RunWith(RobolectricTestRunner.class)
public class SavedImagesTest {

    /**
     * Runs before each test so that external storage reports mounted when the screens look for
     * files.
     */
    @Before
    public void mountStorage() {
        mount();
    }

    /**
     * Gives <external storage>/<app_name><sub> and creates it if needed: "" is the app folder
     * itself and "/Love_Days_Counter" is its card subfolder. The mkdirs result is ignored, so a
     * folder that already exists is fine.
     */
    private static File folder(String sub) {
        File dir = new File(Environment.getExternalStorageDirectory(),
                app().getString(R.string.app_name) + sub);
        dir.mkdirs();
        return dir;
    }

    /** A 200 x 100 JPEG of one colour, padded to size bytes when size is given. */
    private static File jpeg(File file, int color, long size, long modified) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // setLength sets the file's byte length exactly, so the size the grid formats is known.
        // For example, 1536 bytes is 1536 / 1024 = "1.5 KB", and 2465792 bytes is 2465792 /
        // 1048576 ≈ 2.3516, shown as "2.35 MB".
        if (size > 0) {
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                raf.setLength(size);
            }
        }
        // Times are milliseconds since the epoch; a larger value is newer and is expected to come
        // first in both grids.
        file.setLastModified(modified);
        return file;
    }

    /** Waits for the image loader to put the 200 x 100 file into the saved-image view. */
    private static Bitmap shown(SavedImageActivity saved) throws InterruptedException {
        ImageView view = saved.findViewById(R.id.img_saved);
        // Up to 200 rounds of idle plus a 25 ms sleep, about 5 seconds, because the loader may
        // finish off the main thread. The width of 200 tells the decoded file apart from any other
        // drawable the view holds meanwhile.
        for (int i = 0; i < 200; i++) {
            idle();
            Drawable d = view.getDrawable();
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 200) {
                return ((BitmapDrawable) d).getBitmap();
            }
            Thread.sleep(25);
        }
        throw new AssertionError("image not shown");
    }

    @Test
    public void savedCardsNewestFirstOpenAndHomeClosesTheLoveDaysFlow() throws Exception {
        // Red, small and older versus blue, large and newer, so both the order and the size labels
        // can be checked.
        File cards = folder("/Love_Days_Counter");
        File older = jpeg(new File(cards, "1.jpeg"), Color.RED, 1536, 1_000_000_000L);
        File newer = jpeg(new File(cards, "2.jpeg"), Color.BLUE, 2465792, 2_000_000_000L);
        // The flag is static and can be left set by another test. It is reset so the grid is
        // expected to list the Love_Days_Counter cards.
        HomeActivity.mywork = false;
        LoveCalculatorActivity hub = Robolectric.buildActivity(LoveCalculatorActivity.class).setup().get();
        MyWorkCalcActivity grid = open(MyWorkCalcActivity.class, hub, R.id.btn_saved_cards);

        RecyclerView rv = grid.findViewById(R.id.rv_mywork);
        assertEquals(2, rv.getChildCount());
        assertEquals("2.35 MB", text(rv.getChildAt(0), R.id.txt_size));
        assertEquals("1.5 KB", text(rv.getChildAt(1), R.id.txt_size));
        // Clicking row 0 must pick the newer file, store its path in AppHelper and start
        // SavedImageActivity.
        rv.getChildAt(0).findViewById(R.id.img_mywork_image).performClick();
        assertEquals(newer.getAbsolutePath(), AppHelper.file_saved_image_path);

        SavedImageActivity saved = open(SavedImageActivity.class, next(grid));
        // Centre of the 200 x 100 bitmap; the loose bounds allow for JPEG colour error while still
        // telling the blue newer file from the red one.
        int pixel = shown(saved).getPixel(100, 50);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 60);
        // Home is expected to finish the whole chain of hub, grid and viewer, and to delete no
        // file.
        saved.findViewById(R.id.lnr_home).performClick();
        assertTrue(saved.isFinishing() && grid.isFinishing() && hub.isFinishing());
        assertTrue(older.exists());
    }

    @Test
    public void myWorkListsEditorImagesThatShareDeleteAndGoHome() throws Exception {
        // The app folder, one level above the card folder. The editor's IMG_*.jpg files go here,
        // while the card folder stays empty.
        File dir = folder("/Love_Days_Counter").getParentFile();
        File frame = jpeg(new File(dir, "IMG_1.jpg"), Color.RED, 0, 1_000_000_000L);
        File edit = jpeg(new File(dir, "IMG_2.jpg"), Color.GREEN, 0, 2_000_000_000L);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_my_work).performClick();
        // Built from the intent that the My Work button started, and made visible so the GridView
        // lays out its children. The controller is kept for the pause and resume below.
        ActivityController<MyWorkActivity> controller = Robolectric.buildActivity(MyWorkActivity.class, next(home)).setup().visible();
        MyWorkActivity work = controller.get();
        idle();

        GridView grid = work.findViewById(R.id.grid_mywork);
        assertEquals(2, grid.getChildCount());
        // The static listing is expected newest first, so the edit comes before the frame.
        assertArrayEquals(new String[]{edit.getAbsolutePath(), frame.getAbsolutePath()}, FolderActivity.FilePathStrings);
        // Position 1 is the older frame.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals(frame.getAbsolutePath(), AppHelper.file_saved_image_path);
        SavedImageActivity saved = open(SavedImageActivity.class, next(work));

        saved.findViewById(R.id.lnr_share).performClick();
        Intent chooser = next(saved);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(frame), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Confirming with rltv_btn_yes removes the file and closes the viewer.
        saved.findViewById(R.id.lnr_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rltv_btn_yes).performClick();
        assertFalse(frame.exists());
        assertTrue(saved.isFinishing());
        // The count is read only after a pause and resume, so the grid is expected to reload its
        // files on resume.
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getCount());

        // A null view is passed, so the click handler is expected to need only the position;
        // position 0 is now the edit.
        grid.performItemClick(null, 0, 0);
        SavedImageActivity again = open(SavedImageActivity.class, next(work));
        // From this path, home closes the viewer and My Work but leaves HomeActivity running.
        again.findViewById(R.id.lnr_home).performClick();
        assertTrue(again.isFinishing() && work.isFinishing());
        assertFalse(home.isFinishing());
        assertTrue(edit.exists());
    }

    @Test
    public void oneBannerHoweverOftenTheSavedImageReturns() throws Exception {
        // Stored in SharedPreferences before the screen is built. With it true, the saved-image
        // screen is expected to add a banner to ad_layout.
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY", true);
        // The path is set in the static field that SavedImageActivity reads when it is created.
        AppHelper.file_saved_image_path = jpeg(new File(folder(""), "IMG_1.jpg"), Color.RED, 0, 1_000_000_000L).getPath();
        ActivityController<SavedImageActivity> controller = Robolectric.buildActivity(SavedImageActivity.class).setup();
        // Two extra pause and resume cycles; ad_layout must still hold exactly one child, so the
        // banner is added once rather than on each resume.
        controller.pause().resume().pause().resume();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.ad_layout)).getChildCount());
    }

    @Test
    public void emptyMyWorkShowsNoImages() {
        // No files are written, and Robolectric's storage is fresh for each test, so the grid
        // finds no images.
        MyWorkActivity work = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        assertEquals(View.VISIBLE, work.findViewById(R.id.txt_no_images).getVisibility());
    }
}
