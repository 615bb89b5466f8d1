/*
 * Runs the photo editor reached from the main hub. In the first test a photo is picked from a fake
 * media provider, cropped and rubbed out, and it then gets a background, an emoji, a red tint and
 * a text sticker before it is saved. Checks read pixels of the edit area captured by
 * loadBitmapFromView, at positions worked out from the sticker area's size and the photo's 120x80
 * shape. Later tests cover deleting and reordering stickers, a failed save that leaves the editor
 * usable, and the warning shown when the text colour is set without a text sticker.
 */
package com.dm.apps.loverelationshipdaysdounter;

import static com.dm.apps.loverelationshipdaysdounter.TestHost.addText;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.answer;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.app;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.idle;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.mount;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.next;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.open;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.saveFailsAndStays;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.tapRow;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.xiaopo.flying.sticker.TextSticker;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** J10 photo editor and eraser. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.MediaBitmaps.class)
public class PhotoEditorTest {

    private static PhotoEditorActivity openEditor() {
        MainFunctionActivity hub = Robolectric.buildActivity(MainFunctionActivity.class).setup().get();
        return open(PhotoEditorActivity.class, hub, R.id.btn_photo_editor);
    }

    @Test
    public void photoIsCutOutDecoratedAndSaved() throws Exception {
        mount();
        // Read permission is already granted, so the picker can list the provider's photos without
        // asking.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE); // allowed at the picker
        // Registers TestHost.MediaProvider under the authority "media", so the picker's media
        // queries reach it.
        Robolectric.setupContentProvider(TestHost.MediaProvider.class, "media");
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        photo.getParentFile().mkdirs();
        Bitmap green = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The 120x80 shape matters because photoHalfHeight below assumes the same ratio.
            green.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        PhotoEditorActivity editor = openEditor();

        // pick the photo, crop it, rub a stroke across its middle, done
        editor.findViewById(R.id.lnr_pick_photo).performClick();
        // Request code 100 is the photo picker, answered by clicking its first list row.
        answer(editor, 100, picker -> ((ListView) picker.findViewById(android.R.id.list)).performItemClick(null, 0, 0));
        answer(editor, UCrop.REQUEST_CROP, crop -> { });
        // Request code 444 is the eraser. One drag runs across its whole width at half height, and
        // then done is pressed.
        answer(editor, 444, eraser -> {
            View rub = ((ViewGroup) eraser.findViewById(R.id.frame_eraser)).getChildAt(0);
            touch(rub, 0, rub.getWidth(), rub.getHeight() / 2f);
            eraser.findViewById(R.id.txt_eraser_done).performClick();
        });

        idle();
        ViewGroup stickers = editor.findViewById(R.id.sticker_layout);
        assertEquals(1, stickers.getChildCount());
        View sticker = stickers.getChildAt(0);
        int cx = sticker.getWidth() / 2, cy = sticker.getHeight() / 2;
        // Assumes the photo sticker fills 0.6 of the shorter side at the photo's 3:2 shape: in a
        // 1000x600 area that is 360 wide, 240 high and 120 half-height, truncated to an int.
        int photoHalfHeight = (int) (0.6f * Math.min(sticker.getWidth(), sticker.getHeight()) * 80 / 120 / 2);

        // background 5: the canvas shows bg_05, also through the erased middle of the photo
        editor.findViewById(R.id.lnr_changebg).performClick();
        // Row index 4 is the fifth background, which the next line reads as bg_05.
        tapRow(editor.findViewById(R.id.rv_bg), 4);
        int bg = BitmapFactory.decodeStream(editor.getAssets().open("backgrounds/bg_05.png")).getPixel(0, 0);
        Bitmap canvas = PhotoEditorActivity.loadBitmapFromView(editor.findViewById(R.id.rltv_edit));
        assertEquals(bg, canvas.getPixel(2, 2));
        // The centre lies on the erased stroke, so the background shows through the photo there.
        assertEquals(bg, canvas.getPixel(cx, cy));
        // A quarter of the photo's height above the centre lies off the stroke, so the photo's
        // green is expected to remain there.
        int kept = canvas.getPixel(cx, cy - photoHalfHeight / 2);
        assertTrue(Color.green(kept) > 200 && Color.red(kept) < 50);

        // emoji 3 is a second sticker; red to 0 takes the red out of it
        editor.findViewById(R.id.lnr_stickers).performClick();
        editor.findViewById(R.id.lnr_emojilist).performClick();
        // Row index 2 is the third emoji. It is added as a new sticker at the centre, over the
        // photo.
        tapRow(editor.findViewById(R.id.rv_emojilist), 2);
        assertEquals(2, stickers.getChildCount());
        canvas = PhotoEditorActivity.loadBitmapFromView(editor.findViewById(R.id.rltv_edit));
        assertTrue(Color.red(canvas.getPixel(cx, cy)) > 150 && Color.blue(canvas.getPixel(cx, cy)) < 100);
        editor.findViewById(R.id.lnr_rgb).performClick();
        ((SeekBar) editor.findViewById(R.id.seek_R)).setProgress(0);
        canvas = PhotoEditorActivity.loadBitmapFromView(editor.findViewById(R.id.rltv_edit));
        assertEquals(0, Color.red(canvas.getPixel(cx, cy)));
        assertTrue(Color.green(canvas.getPixel(cx, cy)) > 100);

        // a text over the photo is seen above it, moves under a drag on it and is saved
        addText(editor, "Hello love");
        TextSticker text = editor.txtSticker_edit;
        // More than 100 dark pixels inside the text's box show that the text is drawn above the
        // photo.
        assertTrue(darkIn(PhotoEditorActivity.loadBitmapFromView(editor.findViewById(R.id.rltv_edit)), text) > 100);
        // The drag from the centre to 40 pixels left is expected to move the text by the same
        // amount, within 1 pixel.
        touch(editor.findViewById(R.id.rltv_edit), cx, cx - 40, cy);
        assertEquals(cx - 40, text.getMappedCenterPoint().x, 1);

        // Save + YES: a JPEG in <external>/<app_name>, then the saved-image screen
        editor.findViewById(R.id.lnr_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rltv_btn_yes).performClick();
        File saved = new File(AppHelper.file_saved_image_path);
        // Editor images go directly into <external>/<app_name>, not into the Love_Days_Counter
        // subfolder used by the counter cards.
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg") && darkIn(BitmapFactory.decodeStream(new FileInputStream(saved)), text) > 100);
        assertEquals(SavedImageActivity.class.getName(), next(editor).getComponent().getClassName());
        // The editor is expected to finish after starting the saved-image screen.
        assertTrue(editor.isFinishing());
    }

    /** Dark pixels within the text sticker's place on the image. */
    private static int darkIn(Bitmap image, TextSticker text) {
        // Scans a box the size of the text sticker around its mapped centre, and the box must lie
        // inside the image or getPixel throws.
        PointF c = text.getMappedCenterPoint();
        int dark = 0;
        for (int x = (int) c.x - text.getWidth() / 2; x < c.x + text.getWidth() / 2; x++) {
            for (int y = (int) c.y - text.getHeight() / 2; y < c.y + text.getHeight() / 2; y++) {
                int p = image.getPixel(x, y);
                // Dark means a channel sum below 150: black (0) counts, while grey 60,60,60 (180)
                // does not.
                dark += Color.red(p) + Color.green(p) + Color.blue(p) < 150 ? 1 : 0;
            }
        }
        return dark;
    }

    @Test
    public void deletingTheStickerInEditLeavesTheOneBelowToEdit() {
        PhotoEditorActivity editor = openEditor();
        editor.findViewById(R.id.lnr_stickers).performClick();
        editor.findViewById(R.id.lnr_emojilist).performClick();
        tapRow(editor.findViewById(R.id.rv_emojilist), 2);
        // Two taps on the same row stack two copies of the emoji at the centre, and the second one
        // is in edit.
        tapRow(editor.findViewById(R.id.rv_emojilist), 2);
        ViewGroup stickers = editor.findViewById(R.id.sticker_layout);
        View older = stickers.getChildAt(0);
        int w = stickers.getWidth(), h = stickers.getHeight();
        // the top one's delete handle, at the emoji's top-left corner
        Bitmap emoji = editor.sticker_list_emoji[2];
        // Places the emoji at 0.6 of the shorter side, centred, with its delete handle at the
        // top-left corner. For a 1000x600 area and a 100x100 emoji, the scale is 3.6, left is 320
        // and top is 120.
        float scale = 0.6f * Math.min(w, h) / Math.max(emoji.getWidth(), emoji.getHeight());
        float left = (w - emoji.getWidth() * scale) / 2, top = (h - emoji.getHeight() * scale) / 2;
        // A tap with no movement on the handle removes only the top sticker.
        touch(stickers, left, left, top);
        assertEquals(1, stickers.getChildCount());

        editor.findViewById(R.id.lnr_rgb).performClick();
        ((SeekBar) editor.findViewById(R.id.seek_R)).setProgress(0);
        Bitmap canvas = PhotoEditorActivity.loadBitmapFromView(editor.findViewById(R.id.rltv_edit));
        // The tint reaching the centre shows that the older sticker is now the one in edit.
        assertEquals(0, Color.red(canvas.getPixel(w / 2, h / 2)));

        // a new one, dragged aside; a tap on the older one brings it to the top
        editor.findViewById(R.id.lnr_stickers).performClick();
        editor.findViewById(R.id.lnr_emojilist).performClick();
        tapRow(editor.findViewById(R.id.rv_emojilist), 2);
        // The new sticker is dragged off the centre, so the next tap there lands on the older one.
        touch(stickers, w / 2f, w * 0.9f, h / 2f);
        touch(stickers, w / 2f, w / 2f, h / 2f);
        // Being child 1 means the older sticker is now drawn on top.
        assertEquals(older, stickers.getChildAt(1));
    }

    @Test
    public void failedWriteKeepsTheEditorOpen() throws Exception {
        // Storage is mounted but no permission is granted here, and the failure itself is set up
        // and checked by saveFailsAndStays.
        mount();
        PhotoEditorActivity editor = openEditor();
        addText(editor, "Hi");
        saveFailsAndStays(editor);
        PointF at = editor.txtSticker_edit.getMappedCenterPoint();
        // After the failed save, the text must still follow a drag, which shows the editor is
        // still taking touches.
        touch(editor.findViewById(R.id.rltv_edit), at.x, at.x - 40, at.y); // the text still moves
        assertEquals(at.x - 40, editor.txtSticker_edit.getMappedCenterPoint().x, 1);
    }

    @Test
    public void textColourWithoutTextStickerAsksForOne() {
        PhotoEditorActivity editor = openEditor();
        editor.findViewById(R.id.lnr_addtext).performClick();
        // The text tool is opened but no text is added, so there is no text sticker when the
        // colour tool is chosen.
        editor.findViewById(R.id.lnr_textclr).performClick();
        idle();
        View bar = editor.findViewById(R.id.seekbar_txtcolor);
        // A drag along the colour bar from a quarter to half its width is what triggers the
        // warning.
        touch(bar, bar.getWidth() / 4f, bar.getWidth() / 2f, bar.getHeight() / 2f);
        assertEquals("Please add text sticker.", ShadowToast.getTextOfLatestToast());
    }
}
