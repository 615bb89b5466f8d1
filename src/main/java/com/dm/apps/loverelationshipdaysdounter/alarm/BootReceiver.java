package com.dm.apps.loverelationshipdaysdounter.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dm.apps.loverelationshipdaysdounter.LoveDetailActivity;
import com.dm.apps.loverelationshipdaysdounter.sqlite.Dbhelper;

import java.util.Calendar;

/**
 * Alarms do not survive a reboot: this receiver (enabled by LoveDetailActivity.setAlarm) arms one
 * again for every counter saved with a reminder at its stored hour and minute, the next time
 * that comes round. LoveDetailActivity stores "12" and "1" for a counter saved without one.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (CustomBdayTag tag : new Dbhelper(context).getAllTagList()) {
            if ("12".equals(tag.hours1) && "1".equals(tag.minute1)) {
                continue;
            }
            // start first, as in LoveDetailActivity.SaveProcess, so the division gives whole days
            Calendar start = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            start.set(Integer.parseInt(tag.year1), Integer.parseInt(tag.monthName1) - 1, Integer.parseInt(tag.day1));
            // with each one's daylight-saving offset, so a clock change between them costs no day
            long lovedays = (now.getTimeInMillis() + now.get(Calendar.DST_OFFSET)
                    - start.getTimeInMillis() - start.get(Calendar.DST_OFFSET)) / (1000 * 60 * 60 * 24);

            Calendar target = Calendar.getInstance();
            target.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tag.hours1));
            target.set(Calendar.MINUTE, Integer.parseInt(tag.minute1));
            target.set(Calendar.SECOND, 0);
            if (target.before(now)) {
                target.add(Calendar.DATE, 1);
            }

            // the same extras as LoveDetailActivity.setAlarm
            Intent alarm = new Intent(context, AlarmReceiver.class);
            alarm.putExtra(LoveDetailActivity.EXTRA_REMINDER_ID, Integer.toString(tag.id));
            alarm.putExtra("name", tag.Boyname1);
            alarm.putExtra("girlname", tag.Girlname1);
            alarm.putExtra("lovedays", String.valueOf(lovedays));
            alarm.putExtra("ids", tag.id);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, tag.id, alarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + (target.getTimeInMillis() - now.getTimeInMillis()), pendingIntent);
        }
    }
}
