/*
 * Drives the counter screens end to end under Robolectric: filling the new-counter form, picking
 * and cropping photos, saving the counter to the database, opening its card, and saving or sharing
 * the card image. The static helpers build each stage in turn (photo file, form, save, card,
 * stored row, saved images), and ReminderTest reuses them together with setUp. Static fields on
 * AppHelper and LoveDetailActivity carry state from one screen to the next. For that reason, tests
 * that act as a fresh start of the app reset those fields themselves.
 */
package com.dm.apps.loverelationshipdaysdounter;

import static com.dm.apps.loverelationshipdaysdounter.TestHost.answer;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.app;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.idle;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.mount;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.next;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.apps.loverelationshipdaysdounter.classes.EventListClass;
import com.dm.apps.loverelationshipdaysdounter.sqlite.Dbhelper;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import me.itangqi.waveloadingview.WaveLoadingView;

/** J2 (new counter form) and J3 (counter card); the helpers also serve the other counter tests. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.MediaBitmaps.class)
public class LoveCounterTest {

    /**
     * The file is named after the colour's int value, so each colour gets its own file, and asking
     * for the same colour again overwrites it.
     */
    static File photo(int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + color + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the gallery pick (101) with the file, then runs the crop screen and hands back its result (69). */
    static void pickAndCrop(Activity activity, File file) {
        // The first intent the activity started must be a gallery pick. It is answered with
        // RESULT_OK and a file Uri, as if that photo had been chosen.
        Intent pick = next(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The crop request is answered with an empty callback, so nothing is done on the crop
        // screen before its result goes back.
        answer(activity, UCrop.REQUEST_CROP, crop -> { });
    }

    /** The new-counter form, reached from the love-days hub, with two names and a start date. */
    static LoveDetailActivity form(String boy, String girl, Calendar start) {
        // A new hub is built on every call, and the form is reached through the hub's button
        // rather than started directly.
        LoveCalculatorActivity hub = Robolectric.buildActivity(LoveCalculatorActivity.class).setup().get();
        LoveDetailActivity form = open(LoveDetailActivity.class, hub, R.id.btn_new_counter);
        ((EditText) form.findViewById(R.id.et_male_name)).setText(boy);
        ((EditText) form.findViewById(R.id.et_female_name)).setText(girl);
        form.findViewById(R.id.et_date).performClick();
        // The latest dialog is taken to be the date picker opened by the click; the cast fails if
        // some other dialog came last.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is passed as Calendar's 0-based value, which is what DatePickerDialog takes.
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return form;
    }

    static Calendar daysAgo(int days) {
        // Keeps the current time of day, and Calendar.add carries across month and year ends:
        // daysAgo(10) on the 5th of a 31-day month's successor lands on the 26th of the month
        // before.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return c;
    }

    static void save(LoveDetailActivity form) {
        // Only the click happens here; callers check the outcome through the stored row, the toast
        // or the next started intent.
        form.findViewById(R.id.btn_save).performClick();
    }

    /** A saved counter shown as its card. */
    static LoveDaysActivity card(String boy, String girl, int days) {
        LoveDetailActivity form = form(boy, girl, daysAgo(days));
        save(form);
        // After a successful save, the form's next started intent is expected to be the card,
        // which open then launches.
        return open(LoveDaysActivity.class, next(form));
    }

    /** The photo's middle pixel is the colour (give or take the JPEG rounding). */
    static void assertColour(int expected, Bitmap photo) {
        int actual = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        // Shifts 0, 8 and 16 compare blue, green and red, and alpha is skipped. Each channel may
        // differ by up to 8: for GREEN the green byte 0xFF passes at 250 and fails at 246.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 8);
        }
    }

    static EventListClass onlyRow() {
        // Fails unless exactly one counter is stored, then returns that one row.
        List<?> rows = new Dbhelper(app()).getAllEventsList();
        assertEquals(1, rows.size());
        return (EventListClass) rows.get(0);
    }

    static File[] savedCards() {
        // The folder is <external>/<app_name>/Love_Days_Counter; File.listFiles returns null when
        // that folder does not exist.
        return new File(Environment.getExternalStorageDirectory(), app().getString(R.string.app_name) + "/Love_Days_Counter").listFiles();
    }

    @Before
    public void setUp() {
        // Mounted storage and the write permission let photo picks and card saves reach external
        // storage without a permission prompt.
        mount();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void newCounterIsStoredAndOpensItsCard() throws Exception {
        // A fresh form is still expected to insert a new row with this flag set.
        AppHelper.update = 1; // left over from opening a saved counter
        LoveDetailActivity form = form("Adam", "Eve", daysAgo(10));
        form.findViewById(R.id.boyplush).performClick(); // storage permission granted in setUp
        pickAndCrop(form, photo(Color.GREEN));
        // Once a photo is set, the plus button on the boy's side is expected to be hidden.
        assertEquals(View.GONE, form.findViewById(R.id.boyplush).getVisibility());
        save(form);

        EventListClass row = onlyRow();
        // The start date is recomputed here to build the expected day, month and year; the month
        // is stored 1-based, hence the +1.
        Calendar start = daysAgo(10);
        assertEquals("Adam", row.boy_name);
        assertEquals("Eve", row.girl_name);
        assertEquals("10", row.days);
        assertEquals(String.valueOf(start.get(Calendar.DAY_OF_MONTH)), row.day);
        assertEquals(String.valueOf(start.get(Calendar.MONTH) + 1), row.month);
        assertEquals(String.valueOf(start.get(Calendar.YEAR)), row.year);
        // The photo comes back from the row as a bitmap, so its colour is checked within
        // assertColour's tolerance.
        assertColour(Color.GREEN, row.bmp_boy);

        LoveDaysActivity card = open(LoveDaysActivity.class, next(form));
        assertEquals("10", ((WaveLoadingView) card.findViewById(R.id.waveLoadingView)).getCenterTitle());
        assertEquals("Adam", ((TextView) card.findViewById(R.id.boyname)).getText().toString());
        // A card opened right after saving a new counter offers saving its image but not sharing
        // it.
        assertEquals(View.VISIBLE, card.findViewById(R.id.savebtn).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.sharebtn).getVisibility());
    }

    @Test
    public void missingGirlNameStoresNothing() {
        LoveDetailActivity form = form("Adam", "", daysAgo(10));
        save(form);
        // An empty girl name is expected to produce this toast, and the test checks that no row is
        // inserted.
        assertEquals("Please enter Girl name.", ShadowToast.getTextOfLatestToast());
        assertTrue(new Dbhelper(app()).getAllEventsList().isEmpty());
    }

    @Test
    public void cardSaveUpdatesRowWritesJpegAndOpensSavedImage() throws Exception {
        LoveDaysActivity card = card("Adam", "Eve", 10);
        card.findViewById(R.id.boyreal).performClick();
        // Item 1 of the boy-photo dialog opens the rename dialog that comes next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.edit1)).setText("Adan");
        rename.findViewById(R.id.Ok).performClick();
        card.findViewById(R.id.savebtn).performClick();
        // The click on save opens a confirm dialog, and its yes button goes ahead with the save.
        ShadowDialog.getLatestDialog().findViewById(R.id.rltv_btn_yes).performClick();
        idle();

        EventListClass row = onlyRow();
        assertEquals("Adan", row.boy_name);
        // Both photos are stored as byte arrays and must decode back to bitmaps.
        assertNotNull(BitmapFactory.decodeByteArray(row.byte_boy, 0, row.byte_boy.length));
        assertNotNull(BitmapFactory.decodeByteArray(row.byte_girl, 0, row.byte_girl.length));
        File[] cards = savedCards();
        // Exactly one image is written to the cards folder, and AppHelper.file_saved_image_path
        // names that file.
        assertEquals(1, cards.length);
        assertEquals(cards[0].getPath(), AppHelper.file_saved_image_path);
        assertNotNull(BitmapFactory.decodeStream(new FileInputStream(cards[0])));
        assertEquals(SavedImageActivity.class.getName(), next(card).getComponent().getClassName());
    }

    @Test
    public void cardIsSavedInTheAppFolderWithoutExternalStorage() throws Exception {
        LoveDetailActivity form = form("Adam", "Eve", daysAgo(10));
        save(form);
        // Storage is unmounted only after the counter is saved, so only the card image has to fall
        // back to the app's private directory from getDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        LoveDaysActivity card = open(LoveDaysActivity.class, next(form));
        card.findViewById(R.id.savebtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rltv_btn_yes).performClick();
        idle();

        File saved = new File(AppHelper.file_saved_image_path);
        assertEquals(new File(card.getDir(card.getString(R.string.app_name), 0), "Love_Days_Counter"), saved.getParentFile());
        assertNotNull(BitmapFactory.decodeStream(new FileInputStream(saved)));
        assertEquals(SavedImageActivity.class.getName(), next(card).getComponent().getClassName());
    }

    @Test
    public void savedCounterChangesPhotoAndShares() throws Exception {
        card("Adam", "Eve", 3).finish();
        // Together with the StrictMode call, this mimics a new process whose static state is
        // empty.
        LoveDetailActivity.destination_crop = null; // a later start of the app, straight to the list
        // The method is called through reflection because it is not public, so the share step
        // below runs under the VM policy a normal start of the app would apply.
        StrictMode.class.getMethod("initVmDefaults", ApplicationInfo.class).invoke(null, app().getApplicationInfo()); // its start-up policy
        EventListActivity list = Robolectric.buildActivity(EventListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lst_event);
        // The row view is taken from the adapter directly, so no list layout pass is needed before
        // clicking it.
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.relevent).performClick();
        LoveDaysActivity card = open(LoveDaysActivity.class, next(list));
        // A card opened from the saved list hides the save button, unlike one opened right after
        // the form.
        assertEquals(View.GONE, card.findViewById(R.id.savebtn).getVisibility());

        card.findViewById(R.id.girlreal).performClick();
        // Item 0 of the girl-photo dialog starts a photo change through the same pick and crop
        // steps as the form.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        pickAndCrop(card, photo(Color.BLUE));
        // The crop folder is expected to be set again and to hold a single file.
        assertEquals(1, LoveDetailActivity.destination_crop.listFiles().length);
        assertColour(Color.BLUE, ((BitmapDrawable) ((ImageView) card.findViewById(R.id.girlimg)).getDrawable()).getBitmap());

        card.findViewById(R.id.sharebtn).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, and the stream is expected to
        // be the file Uri of the one saved card image.
        Intent share = next(card).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(savedCards()[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(View.VISIBLE, card.findViewById(R.id.titlebar).getVisibility());
    }
}
