// Stand-in for Firebase Cloud Messaging's RemoteMessage, not served here. A run builds one from
// a Bundle: "from" is the sender, "notification.body" makes the notification part, every other
// string entry is the data payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    public static final String KEY_FROM = "from";
    public static final String KEY_NOTIFICATION_BODY = "notification.body";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        from = bundle.getString(KEY_FROM);
        String body = bundle.getString(KEY_NOTIFICATION_BODY);
        notification = body != null ? new Notification(body) : null;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.equals(KEY_FROM)
                    && !key.equals(KEY_NOTIFICATION_BODY)) {
                data.put(key, (String) value);
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    /** Null when the message carries only data. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
