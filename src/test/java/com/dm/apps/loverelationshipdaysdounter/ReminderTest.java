/*
 * Covers reminders and push messages. A counter saved with a repeat choice and a time schedules an
 * AlarmManager alarm aimed at AlarmReceiver. When that alarm fires, it posts a notification that
 * opens LovedayActivity with the counter, and BootReceiver arms alarms for saved counters again
 * after a reboot. Setup reuses LoveCounterTest's storage and permission steps and its form
 * helpers, and it keeps the alarm shadow and the notification manager for the checks. The push
 * tests pass RemoteMessages to MyFireBaseMessagingService and inspect the notifications it posts
 * and their intents.
 */
package com.dm.apps.loverelationshipdaysdounter;

import static com.dm.apps.loverelationshipdaysdounter.LoveCounterTest.daysAgo;
import static com.dm.apps.loverelationshipdaysdounter.LoveCounterTest.form;
import static com.dm.apps.loverelationshipdaysdounter.LoveCounterTest.onlyRow;
import static com.dm.apps.loverelationshipdaysdounter.LoveCounterTest.save;
import static com.dm.apps.loverelationshipdaysdounter.LoveCounterTest.savedCards;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.app;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.idle;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.loverelationshipdaysdounter.alarm.AlarmReceiver;
import com.dm.apps.loverelationshipdaysdounter.alarm.BootReceiver;
import com.dm.apps.loverelationshipdaysdounter.classes.EventListClass;
import com.dm.apps.loverelationshipdaysdounter.firebase.MyFireBaseMessagingService;
import com.dm.apps.loverelationshipdaysdounter.sqlite.Dbhelper;
import com.google.firebase.messaging.RemoteMessage;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import me.itangqi.waveloadingview.WaveLoadingView;

/** J6 (reminders, reboot) and J12 (push messages). */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    ShadowAlarmManager alarms;
    NotificationManager notifications;

    @Before
    public void setUp() {
        // setUp is an instance method, so a throwaway LoveCounterTest instance runs it.
        new LoveCounterTest().setUp();
        alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Chooses a repeat on the form's reminder switch and answers the time picker. */
    static void remind(LoveDetailActivity form, int item, int hour, int minute) {
        form.findViewById(R.id.notcheck).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup item's listener is called directly with the item found by id, for example
        // everyday or month6.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // Lets the time picker fragment be added, so the next line can find it by the tag
        // "Timepickerdialog".
        idle();
        // onTimeSet is called directly with 0 seconds, standing in for a tap on the dialog.
        form.onTimeSet((TimePickerDialog) form.getSupportFragmentManager().findFragmentByTag("Timepickerdialog"), hour, minute, 0);
    }

    @Test
    public void dailyReminderNotifiesAndOpensTheReminderCard() throws Exception {
        LoveDetailActivity form = form("Adam", "Eve", daysAgo(10));
        remind(form, R.id.everyday, 21, 30);
        assertEquals(View.VISIBLE, form.findViewById(R.id.check).getVisibility());
        assertEquals("Daily", ((TextView) form.findViewById(R.id.notify)).getText().toString());
        save(form);
        assertEquals("21", onlyRow().hour);
        assertEquals("30", onlyRow().minute);
        // Saving with a reminder is expected to enable BootReceiver, so alarms can be armed again
        // after a reboot.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app().getPackageManager().getComponentEnabledSetting(new ComponentName(app(), BootReceiver.class)));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Firing the alarm's PendingIntent runs AlarmReceiver, which is expected to post one
        // notification with the counter's names and day count.
        alarm.operation.send();
        idle();
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Adam & Eve: 10 days in love", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        LovedayActivity reminder = open(LovedayActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        // LovedayActivity keeps its name views in static fields, read here directly.
        assertEquals("Adam", LovedayActivity.boyname.getText().toString());
        assertEquals("Eve", LovedayActivity.girlname.getText().toString());
        assertEquals("10", ((WaveLoadingView) reminder.findViewById(R.id.waveLoadingView)).getCenterTitle());
        reminder.findViewById(R.id.savebtn).performClick();
        // Saving from the reminder card writes one image into the same cards folder.
        assertEquals(1, savedCards().length);
        assertEquals(View.VISIBLE, reminder.findViewById(R.id.titlebar).getVisibility());

        notifications.cancelAll();
        // After the row is deleted, the same alarm firing again must post nothing.
        new Dbhelper(app()).DeleteDataItem(AppHelper.eventid); // deleted from the saved list
        alarm.operation.send();
        idle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void sixMonthlyReminderOnlyInTheHalfYearMonth() {
        Calendar halfYear = Calendar.getInstance();
        halfYear.add(Calendar.MONTH, -6);
        LoveDetailActivity form = form("Adam", "Eve", halfYear);
        remind(form, R.id.month6, 9, 0);
        save(form);
        // A start exactly six months back matches the half-year month, so one alarm is scheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());

        Calendar fiveMonths = Calendar.getInstance();
        fiveMonths.add(Calendar.MONTH, -5);
        form = form("Cid", "Dot", fiveMonths);
        remind(form, R.id.month6, 9, 0);
        save(form);
        assertEquals(2, new Dbhelper(app()).getAllEventsList().size());
        // Five months back is stored as a second row but adds no alarm, so the count stays at 1.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void savingTheFormAgainAfterAReminderKeepsThePickedDate() {
        Calendar start = daysAgo(40);
        LoveDetailActivity form = form("Adam", "Eve", start);
        remind(form, R.id.everyday, 9, 30);
        save(form);
        // The second save adds a second row at index 1, which must keep the picked start date
        // after the reminder time was set.
        save(form); // back from the card, saved once more
        EventListClass again = (EventListClass) new Dbhelper(app()).getAllEventsList().get(1);
        assertEquals(String.valueOf(start.get(Calendar.DAY_OF_MONTH)), again.day);
        assertEquals(String.valueOf(start.get(Calendar.MONTH) + 1), again.month);
        assertEquals(String.valueOf(start.get(Calendar.YEAR)), again.year);
    }

    @Test
    public void bootArmsOnlyTheCountersSavedWithAReminder() {
        // Three counters are saved: one with a reminder, one without, and one whose reminder is
        // switched off again before saving.
        LoveDetailActivity form = form("Adam", "Eve", daysAgo(2360));
        remind(form, R.id.everyday, 9, 30);
        save(form);
        save(form("Cid", "Dot", daysAgo(3)));
        form = form("Ed", "Flo", daysAgo(5));
        remind(form, R.id.everyday, 8, 0);
        form.findViewById(R.id.check).performClick(); // the reminder turned off again
        save(form);
        AlarmManager manager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Cancelling every scheduled alarm leaves only what BootReceiver arms.
            manager.cancel(alarm.operation); // a reboot clears them
        }
        new BootReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));

        List<ShadowAlarmManager.ScheduledAlarm> armed = alarms.getScheduledAlarms();
        assertEquals(1, armed.size());
        // The re-armed alarm must lie in the future on the elapsed-realtime clock.
        assertTrue(armed.get(0).triggerAtTime > SystemClock.elapsedRealtime());
        Intent intent = shadowOf(armed.get(0).operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals("Adam", intent.getStringExtra("name"));
        assertEquals("2360", intent.getStringExtra("lovedays"));
    }

    @Test
    public void dayCountsStayWholeAcrossAClockChangeToSummerTime() throws Exception {
        // a zone on summer time now, and a start the day before its clocks went forward
        ZoneId place = ZoneId.of("Europe/Berlin");
        // Falls back to Sydney when Berlin is not on summer time now.
        if (!place.getRules().isDaylightSavings(Instant.now())) {
            place = ZoneId.of("Australia/Sydney");
        }
        // For a zone now on summer time, the last transition is the clocks going forward, and the
        // start is the local day before it.
        LocalDate start = place.getRules().previousTransition(Instant.now()).getDateTimeBefore().toLocalDate().minusDays(1);
        // Expected days are whole calendar days between the two local dates, unaffected by the
        // 23-hour day.
        String days = String.valueOf(ChronoUnit.DAYS.between(start, LocalDate.now(place)));
        TimeZone zone = TimeZone.getDefault();
        // The default zone is switched so that Calendar and the app count in that zone; finally
        // restores it even when an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone(place));
        try {
            Calendar picked = Calendar.getInstance();
            // Only the date is set, so the current time of day stays, and the month is given
            // 0-based.
            picked.set(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
            LoveDetailActivity form = form("Adam", "Eve", picked);
            remind(form, R.id.everyday, 9, 30);
            save(form);
            assertEquals(days, onlyRow().days);

            new BootReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            // The same count must reach the stored row, the alarm's lovedays extra and the
            // reminder card.
            assertEquals(days, shadowOf(alarm.operation).getSavedIntent().getStringExtra("lovedays"));
            alarm.operation.send();
            idle();
            Notification shown = shadowOf(notifications).getAllNotifications().get(0);
            LovedayActivity reminder = open(LovedayActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
            assertEquals(days, ((WaveLoadingView) reminder.findViewById(R.id.waveLoadingView)).getCenterTitle());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * The text goes under the "message" key, which the service reads for the notification body.
     */
    static RemoteMessage message(String text) {
        Bundle data = new Bundle();
        data.putString("message", text);
        return new RemoteMessage(data);
    }

    @Test
    public void pushMessagePostsANotificationThatOpensHome() {
        Robolectric.setupService(MyFireBaseMessagingService.class).onMessageReceived(message("Hello"));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Hello", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Without an AnotherActivity extra, the notification is expected to open HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Notification ids in turn, so two messages never share one. */
    public static class CountedIds extends MyFireBaseMessagingService {
        int next;

        @Override
        public int getRandomInteger(int maximum, int minimum) {
            // Ignores the range and returns 0, 1, 2 and so on, so every message gets a different
            // id.
            return next++;
        }
    }

    @Test
    public void eachPushNotificationKeepsItsOwnIntent() throws Exception {
        CountedIds service = Robolectric.setupService(CountedIds.class);
        for (String screen : new String[]{"first", "second"}) {
            Bundle data = new Bundle();
            data.putString("message", "Hello");
            data.putString("AnotherActivity", screen);
            service.onMessageReceived(new RemoteMessage(data));
        }
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        shown.get(1).contentIntent.send();
        // The first notification's intent must still be usable after the second one has been sent.
        shown.get(0).contentIntent.send(); // still open after the other was tapped
        assertEquals("first", shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("AnotherActivity"));
        assertEquals("second", shadowOf(shown.get(1).contentIntent).getSavedIntent().getStringExtra("AnotherActivity"));
    }

    @Test
    public void noPushNotificationAfterAdsRemoved() {
        // Stores the REMOVE_ADS flag through FastSave; with it set, the service is expected to
        // post nothing.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        Robolectric.setupService(MyFireBaseMessagingService.class).onMessageReceived(message("Hello"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
