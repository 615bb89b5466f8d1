package com.dm.apps.loverelationshipdaysdounter.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dm.apps.loverelationshipdaysdounter.LovedayActivity;
import com.dm.apps.loverelationshipdaysdounter.R;
import com.dm.apps.loverelationshipdaysdounter.sqlite.Dbhelper;

/**
 * Fires at a counter's reminder time (set by LoveDetailActivity.setAlarm or BootReceiver) and posts
 * a notification with the couple's names and day count; tapping it opens that counter in
 * LovedayActivity.
 */
public class AlarmReceiver extends BroadcastReceiver {

    static final String CHANNEL_ID = "love_days_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra("ids", 0);
        // a counter deleted from the saved list keeps its alarm: no reminder for it (LovedayActivity
        // needs the row)
        boolean stored = false;
        for (CustomBdayTag tag : new Dbhelper(context).getAllTagList()) {
            stored |= tag.id == id;
        }
        if (!stored) {
            return;
        }
        Intent open = new Intent(context, LovedayActivity.class);
        open.putExtra(LovedayActivity.alrm, "1");
        open.putExtra(LovedayActivity.ids, id);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_state_notify)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text, intent.getStringExtra("name"),
                        intent.getStringExtra("girlname"), intent.getStringExtra("lovedays")))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify(id, builder.build());
    }
}
