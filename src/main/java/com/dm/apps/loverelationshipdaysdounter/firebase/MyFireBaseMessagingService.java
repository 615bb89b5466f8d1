/*
 * Receives Firebase Cloud Messaging callbacks: a token refresh is fetched and passed to a local
 * handler that only logs it. Each incoming message is logged and, unless the stored REMOVE_ADS
 * flag is true, turned into a system notification. The message text and the AnotherActivity value
 * come from the data payload, not the notification payload, so a message without those keys yields
 * a notification with no body text and a null extra. Tapping the notification opens HomeActivity
 * with that value as an extra. On Android O and later, the "id_product" channel that the builder
 * posts to is registered first.
 */
package com.dm.apps.loverelationshipdaysdounter.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.loverelationshipdaysdounter.HomeActivity;
import com.dm.apps.loverelationshipdaysdounter.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFireBaseMessagingService extends FirebaseMessagingService
{
    private static final String TAG = "FireBaseMessageService";
    public static final String FIRE_BASE_TOKEN = "fire_base_token";
    /**
     * Reassigned on every incoming message before sendNotification reads it.
     */
    Bitmap bitmap;
    String channel_id;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token passed in as s is not used; the current token is read again from
        // FirebaseInstanceId and forwarded.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Refreshed token received");
        sendRegistrationToServer(refreshedToken);

    }
    private void sendRegistrationToServer(String token) {

        // Only logs; the token value is neither written to the log nor stored here.
        Log.d("token", "Registration token refreshed");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Logging both payloads is diagnostic only; the notification below is built whatever they
        // contain.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Map.get returns null when a key is absent, and both nulls flow into sendNotification
        // unchanged.
        String message = remoteMessage.getData().get("message");
        String AnotherActivity = remoteMessage.getData().get("AnotherActivity");

        try
        {
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
            // FastSave is initialised with the application context before getInstance is read, and
            // this runs again on every message.
            FastSave.init(getApplicationContext());
            // With the default of false, notifications are shown until REMOVE_ADS has been stored
            // as true.
            boolean REMOVE_ADS = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
            if (!REMOVE_ADS)
            {
                sendNotification(message, bitmap, AnotherActivity);
            }

        } catch (Exception e) {
            // Any exception while decoding the icon, reading the flag or posting is caught here,
            // so a bad message loses its notification but the service keeps running.
            e.printStackTrace();
            Log.e("Notification:","App Crash!");
        }
    }

    private void sendNotification(String messageBody, Bitmap image, String AnotherActivity) {
        channel_id = "id_product";
        // The id is random in 0..999, so notifications usually stack; a repeated id replaces the
        // earlier one. It is also the request code, so each shown notification keeps its own
        // intent.
        int notificationId = getRandomInteger(1000, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel_id);

        PendingIntent contentIntent;
        // Notification channels exist only from Android O, and creating a channel whose id already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, "Product", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Notifications regarding our products");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);

            notificationManager.createNotificationChannel(notificationChannel);

            builder.setChannelId(channel_id);
            Intent notificationIntent = new Intent(this, HomeActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("AnotherActivity", AnotherActivity);
            // FLAG_ONE_SHOT lets this pending intent be sent only once.
            contentIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        }
        else
        {
            // This is the same intent as the O branch without the channel setup; before O the
            // builder's channel id is ignored.
            Intent notificationIntent = new Intent(this, HomeActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("AnotherActivity", AnotherActivity);
            contentIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int icon = getNotificationIcon();
        builder.setLargeIcon(image);
        builder.setSmallIcon(icon);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(messageBody);
        // BigTextStyle shows the full message when the notification is expanded, instead of the
        // single truncated line from setContentText.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);
        builder.setContentIntent(contentIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Posting with an id that is already showing replaces that notification instead of adding
        // one.
        notificationManager.notify(notificationId, builder.build());
    }

    public int getRandomInteger(int maximum, int minimum) {
        // Example: with maximum 1000 and minimum 0, Math.random() in [0,1) times 1000 is truncated
        // to a value from 0 to 999, so maximum itself is never returned.
        return ((int) (Math.random() * (maximum - minimum))) + minimum;
    }

    private int getNotificationIcon() {
        // From Lollipop the small icon is ic_state_notify; older versions use the launcher icon.
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_state_notify : R.mipmap.ic_launcher;
    }
}
