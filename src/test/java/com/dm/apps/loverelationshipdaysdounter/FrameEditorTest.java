/*
 * Robolectric tests of FrameScreenActivity opened from the MainFunctionActivity hub. Native
 * graphics are on, so photos are real JPEG files whose pixels can be compared. setUp writes two
 * two-tone photos into the emulated DCIM folder and registers a test media provider. fill answers
 * the picker and crop steps for a slot, then polls until ImageLoader has finished with it. Colours
 * are compared at one sample point within a tolerance, since JPEG coding and scaling shift them.
 * ImageLoader is a singleton, so tearDown destroys it after each test.
 */
package com.dm.apps.loverelationshipdaysdounter;

import static com.dm.apps.loverelationshipdaysdounter.TestHost.addText;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.answer;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.app;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.mount;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.next;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.open;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.saveFailsAndStays;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** J9: the frame editor reached from the frames hub. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = TestHost.MediaBitmaps.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorTest {

    File red, blue;

    @Before
    public void setUp() throws Exception {
        mount();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE); // allowed at the picker
        Robolectric.setupContentProvider(TestHost.MediaProvider.class, "media");
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        // Each photo is two-tone, and the sample point lies in its left half, so red and blue
        // still differ where they are compared.
        red = photo(new File(dir, "red.jpg"), Color.rgb(220, 40, 40), Color.rgb(250, 180, 60));
        blue = photo(new File(dir, "blue.jpg"), Color.rgb(30, 60, 200), Color.rgb(60, 200, 220));
    }

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void singleFrame_pickFilterTextSave() throws Exception {
        FrameScreenActivity a = openFrames(R.id.btn_single_frame);
        assertEquals(View.GONE, a.findViewById(R.id.lnr_effect2).getVisibility());
        fill(a, a.img_selected, red);
        // With no filter yet, the shown photo matches originalImage at the sample point.
        assertTrue(near(centre(a.img_selected), centre(a.originalImage)));

        a.findViewById(R.id.lnr_effect1).performClick();
        idle();
        RecyclerView strip = a.findViewById(R.id.rv_effectsfirst);
        // After picking filter 2, the shown bitmap differs from originalImage, which still holds
        // the unfiltered photo.
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(bitmapOf(a.img_selected).sameAs(a.originalImage));

        addText(a, "Ana");
        // The added text becomes the only sticker and the one being edited.
        assertEquals(1, a.stickerview.getStickerCount());
        assertEquals("Ana", a.txtSticker_edit.getText());

        a.findViewById(R.id.lnr_done).performClick();
        // Saving needs the Yes click in the confirm dialog. The file lands in a folder named after
        // the app at the external storage root.
        ShadowDialog.getLatestDialog().findViewById(R.id.rltv_btn_yes).performClick();
        File saved = new File(AppHelper.file_saved_image_path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name)), saved.getParentFile());
        Bitmap jpeg;
        try (InputStream in = new FileInputStream(saved)) {
            jpeg = BitmapFactory.decodeStream(in);
        }
        // The JPEG is as wide as the frame view.
        assertEquals(a.findViewById(R.id.rltv_frame).getWidth(), jpeg.getWidth());
        Intent next = next(a);
        assertEquals(SavedImageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        SavedImageActivity shown = Robolectric.buildActivity(SavedImageActivity.class, next).setup().get();
        ImageView img = shown.findViewById(R.id.img_saved);
        waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(img) == null);
        // Only the aspect ratio is compared, within 0.02, so the display bitmap may be scaled.
        assertEquals(jpeg.getWidth() / (float) jpeg.getHeight(),
                bitmapOf(img).getWidth() / (float) bitmapOf(img).getHeight(), 0.02f);
    }

    @Test
    public void dualFrame_bothPhotosFollowFrameChange() throws Exception {
        FrameScreenActivity a = openFrames(R.id.btn_dual_frame);
        // Only the dual frame shows the second filter button.
        assertEquals(View.VISIBLE, a.findViewById(R.id.lnr_effect2).getVisibility());
        fill(a, a.img_selected, red);
        fill(a, a.img_selected2, blue);
        // The old first view is kept to show that changing frames builds new photo views.
        ImageView oldFirst = a.img_selected;

        tapRow(a.findViewById(R.id.rv_frames), 2);
        ImageView first = a.img_selected, second = a.img_selected2;
        assertNotSame(oldFirst, first);
        waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(first) == null
                && ImageLoader.getInstance().getLoadingUriForView(second) == null);
        // After the change, each new slot holds its own photo again. The third check rules out
        // both slots showing the same one.
        assertTrue(near(centre(first), centre(a.originalImage)));
        assertTrue(near(centre(second), centre(a.originalImage2)));
        assertFalse(near(centre(first), centre(second)));
    }

    @Test
    public void addTextDialog_emptyTextAddsNothing() throws Exception {
        FrameScreenActivity a = openFrames(R.id.btn_single_frame);
        a.findViewById(R.id.lnr_addtext).performClick();
        a.findViewById(R.id.lnr_addtextsticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rltv_btn_yes).performClick();
        // Yes with no text only shows the toast, adds no sticker and still closes the dialog.
        assertEquals("Please enter some value..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.stickerview.getStickerCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedWriteStaysOnTheFrame() throws Exception {
        FrameScreenActivity a = openFrames(R.id.btn_single_frame);
        addText(a, "Ana");
        saveFailsAndStays(a);
        PointF at = a.txtSticker_edit.getMappedCenterPoint();
        // Dragging the text 40 px left must move its centre by 40 px, give or take 1, after the
        // failed save.
        TestHost.touch(a.stickerview, at.x, at.x - 40, at.y); // the text still moves
        assertEquals(at.x - 40, a.txtSticker_edit.getMappedCenterPoint().x, 1);
    }

    private FrameScreenActivity openFrames(int button) {
        // A fresh hub per test; idle() lets the frame screen finish setting up.
        MainFunctionActivity hub = Robolectric.buildActivity(MainFunctionActivity.class).setup().get();
        FrameScreenActivity a = open(FrameScreenActivity.class, hub, button);
        idle();
        return a;
    }

    /** Taps a photo slot, picks the file in the picker, crops, and waits for the photo and its filter strip. */
    private void fill(FrameScreenActivity a, ImageView slot, File file) throws Exception {
        slot.performClick();
        answer(a, 100, picker -> {
            ListView files = picker.findViewById(android.R.id.list);
            for (int i = 0; i < files.getCount(); i++) {
                // The picker's rows are Files, so the row equal to the wanted file is clicked.
                if (file.equals(files.getItemAtPosition(i))) files.performItemClick(null, i, i);
            }
        });
        // The crop step is answered without doing anything.
        answer(a, UCrop.REQUEST_CROP, crop -> { });

        // Each slot has its own filter strip, and the wait ends only once the photo has loaded and
        // that strip has an adapter.
        RecyclerView strip = a.findViewById(slot == a.img_selected ? R.id.rv_effectsfirst : R.id.rv_effectssecond);
        waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(slot) == null && strip.getAdapter() != null);
    }

    /**
     * 400x300: the left 200 columns get the first colour and the rest the second, saved as JPEG at
     * quality 95.
     */
    private static File photo(File file, int left, int right) throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            int c = x < 200 ? left : right;
            for (int y = 0; y < 300; y++) b.setPixel(x, y, c);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static Bitmap bitmapOf(ImageView v) {
        Drawable d = v.getDrawable();
        assertTrue(d instanceof BitmapDrawable);
        return ((BitmapDrawable) d).getBitmap();
    }

    private static int centre(ImageView v) {
        return centre(bitmapOf(v));
    }

    private static int centre(Bitmap b) {
        // A quarter across and half down, (100, 150) on 400x300, sits well inside the left half,
        // away from the blur JPEG leaves at the colour edge.
        return b.getPixel(b.getWidth() / 4, b.getHeight() / 2);
    }

    private static boolean near(int c1, int c2) {
        // Each channel may differ by at most 23.
        return Math.abs(Color.red(c1) - Color.red(c2)) < 24 && Math.abs(Color.green(c1) - Color.green(c2)) < 24
                && Math.abs(Color.blue(c1) - Color.blue(c2)) < 24;
    }

    private static void idle() {
        // Advancing the main looper by 50 ms runs the work posted to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // ImageLoader works off the main thread, so this polls for up to 30 s, advancing the
        // looper between 20 ms sleeps. A last idle runs what the final load posted.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
        idle();
    }
}
