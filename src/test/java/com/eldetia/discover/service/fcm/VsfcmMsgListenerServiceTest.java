/*
 * Checks the app's messaging service on its own: a push is resolved to the service through the
 * manifest and run through onStartCommand, then the posted notification and the intent behind its
 * tap are inspected. A second push with only data keys must post nothing.
 */
package com.eldetia.discover.service.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.eldetia.discover.MainActivity;
import com.eldetia.discover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VsfcmMsgListenerServiceTest {

    /**
     * The application Robolectric makes for the test; its package name and package manager resolve
     * the service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void deliver(Intent push) throws ClassNotFoundException {
        // The action and package are what the manifest filter matches; the caller's intent is
        // changed in place and then delivered.
        push.setAction("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(push, 0);
        // Exactly one service may answer the action, and the class it names must be
        // VsfcmMsgListenerService.
        assertEquals(1, services.size());
        Class<?> service = Class.forName(services.get(0).serviceInfo.name);
        assertEquals(VsfcmMsgListenerService.class, service);
        Robolectric.buildService(VsfcmMsgListenerService.class, push).create().startCommand(0, 1);
    }

    @Test
    public void aPushWithANotificationIsShownAndItsTapOpensMainActivity_aDataOnlyPushIsDropped() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        deliver(new Intent().putExtra("from", "sender").putExtra("kind", "noti_7")
                .putExtra("gcm.notification.title", "Notice").putExtra("gcm.notification.body", "Open late today"));

        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.getChannelId());
        // getSavedIntent gives the intent the tap's PendingIntent was made from.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The push's data kind and its notification title and body are copied into the tap intent,
        // the body under messageBody.
        assertEquals("noti_7", tap.getStringExtra("kind"));
        assertEquals("Notice", tap.getStringExtra("title"));
        assertEquals("Open late today", tap.getStringExtra("messageBody"));

        // Clearing the list first means the next check sees only what the second push posts.
        manager.cancelAll();
        // With no gcm.notification keys RemoteMessage builds no notification part; the plain title
        // extra counts as data, and nothing is posted.
        deliver(new Intent().putExtra("kind", "noti_8").putExtra("title", "Data only"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
