/*
 * Robolectric tests of the saved-counters list that LoveCalculatorActivity opens through
 * btn_saved_counters. One test seeds two rows with Dbhelper and checks the rows the list shows. It
 * then opens a row into LoveDaysActivity, reading the result from AppHelper's and
 * LoveDaysActivity's static fields, and deletes the other row through its confirm dialog. The
 * other test checks the empty state. The default time zone is shared JVM state, so it is saved and
 * put back around each test.
 */
package com.dm.apps.loverelationshipdaysdounter;

import static com.dm.apps.loverelationshipdaysdounter.TestHost.app;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.idle;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.next;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.open;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.text;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dm.apps.loverelationshipdaysdounter.classes.EventListClass;
import com.dm.apps.loverelationshipdaysdounter.sqlite.Dbhelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.TimeZone;

/** J5: the saved counters list, reached from the love-days hub. */
@RunWith(RobolectricTestRunner.class)
public class SavedCountersTest {

    /**
     * Read when JUnit builds the instance, which happens before each test, so restoreZone can undo
     * the UTC switch; without it, later tests in the same JVM would run in UTC.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * A 40 x 40 JPEG of one colour at quality 100, used as the two photo blobs each saved row
     * carries.
     */
    private static byte[] photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * Builds the hub fully set up, clicks btn_saved_counters, checks that the started intent names
     * EventListActivity, then sets that screen up and idles the main looper.
     */
    private static EventListActivity openList() {
        LoveCalculatorActivity hub = Robolectric.buildActivity(LoveCalculatorActivity.class).setup().get();
        return open(EventListActivity.class, hub, R.id.btn_saved_counters);
    }

    @Test
    public void listsOpensAndDeletesSavedCounters() {
        // Pinned for this test only; LocalDate.now() in the day-count assertion reads this zone,
        // so the expected count no longer depends on the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Dbhelper db = new Dbhelper(app());
        db.addDataItem("Adam", "Eve", "01-03-2020", "0", "3", "2020", "1", photo(Color.BLUE), photo(Color.RED), "12", "1");
        db.addDataItem("Romeo", "Juliet", "15-06-2021", "0", "6", "2021", "15", photo(Color.GREEN), photo(Color.YELLOW), "9", "30");

        EventListActivity list = openList();
        ListView lst = list.findViewById(R.id.lst_event);
        // The rows are laid out by setup, so the child views follow insertion order: Adam is at 0
        // and Romeo at 1.
        assertEquals(2, lst.getChildCount());
        assertEquals("Adam", text(lst.getChildAt(0), R.id.Boynametxt));
        assertEquals("Juliet", text(lst.getChildAt(1), R.id.girlnametxt));
        // The stored dd-MM-yyyy string is expected verbatim after the "Date : " prefix.
        assertEquals("Date : 15-06-2021", text(lst.getChildAt(1), R.id.Datetxt));

        // Opens row 1 (Romeo). The click is expected to set AppHelper.update to 1 and to fill the
        // static name fields. AppHelper.love_day must be the days from 15-06-2021 to today; on
        // 11-03-2024, for example, that is 1000.
        lst.getChildAt(1).findViewById(R.id.relevent).performClick();
        LoveDaysActivity days = open(LoveDaysActivity.class, next(list));
        assertEquals(1, AppHelper.update);
        assertEquals("Romeo", LoveDaysActivity.boyname.getText().toString());
        assertEquals("Juliet", LoveDaysActivity.girlname.getText().toString());
        assertEquals(View.VISIBLE, days.findViewById(R.id.sharebtn).getVisibility());
        assertEquals(ChronoUnit.DAYS.between(LocalDate.of(2021, 6, 15), LocalDate.now()), AppHelper.love_day);

        // Deletes row 0 (Adam) by confirming the AlertDialog's positive button; idle runs any work
        // the delete posted before the checks.
        lst.getChildAt(0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The database and the same adapter both drop to one entry, and it is Romeo's, so the
        // clicked row is the one removed.
        assertEquals(1, db.getAllEventsList().size());
        assertEquals(1, lst.getAdapter().getCount());
        assertEquals("Romeo", ((EventListClass) lst.getAdapter().getItem(0)).boy_name);
    }

    @Test
    public void emptyDatabaseShowsNoSavedCounters() {
        EventListActivity list = openList();
        assertEquals(0, ((ListView) list.findViewById(R.id.lst_event)).getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_no_counters).getVisibility());
    }
}
