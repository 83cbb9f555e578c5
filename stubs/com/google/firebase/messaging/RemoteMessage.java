/*
 * Stand-in for a received push (com.google.firebase:firebase-messaging), made from the extras that a push carries:
 * "gcm.notification.*" (or "gcm.n.*") keys form its notification part, and the keys that are not the transport's own
 * form its data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        Map<String, String> fields = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Every value is turned into text, so a null extra reads "null"; the library keeps
            // only string values.
            String value = String.valueOf(bundle.get(key));
            if (key.startsWith("gcm.notification.")) fields.put(key.substring("gcm.notification.".length()), value);
            else if (key.startsWith("gcm.n.")) fields.put(key.substring("gcm.n.".length()), value);
            else if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("collapse_key"))
                data.put(key, value);
        }
        if (!fields.isEmpty()) notification = new Notification(fields.get("title"), fields.get("body"));
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
