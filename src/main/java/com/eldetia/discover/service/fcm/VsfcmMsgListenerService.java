/*
 * Receives Firebase Cloud Messaging messages and, for those carrying a notification part, posts a
 * system notification that opens MainActivity with the message's kind, title and body as extras.
 * After posting, the payload's "kind" value selects an in-app broadcast (survey, inquiry or push
 * alert) so running screens can react. A token refresh only logs the new token. The static
 * getTokenId fetches the current token asynchronously and logs either the token or the failure.
 */
package com.eldetia.discover.service.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zendelor.common.ComLog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.eldetia.discover.MainActivity;
import com.eldetia.discover.R;

import java.util.Map;

/**
 * FCM 메시지 수신 및 알림 표시
 */
public class VsfcmMsgListenerService extends FirebaseMessagingService {

    private static final String TAG = "VsfcmMsgListenerService";

    private static String CHANNEL_ID = "dsp_channel";
    private static String CHANEL_NAME = "dsp_channel";

    // ==================================================
    // firebase
    //=======================================================================

    // 처음 실행시 또는 새로운 token 생성시 발생
    @Override
    public void onNewToken(String s) {
        Log.d(TAG, ">>> onNewToken() - Refreshed token: " + s);
    }

    // 메시지가 왔을 때 동작
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // 데이터 전용 메시지는 notification 정보가 없음
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification == null) {
            // Data-only messages end here, so no notification is shown and no in-app broadcast is
            // sent.
            return;
        }
        sendNotification(notification.getTitle(),
                notification.getBody(),
                remoteMessage.getData());
    }

    private void sendNotification(String title, String messageBody, Map<String, String> param) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras are attached only when a data map is passed; a map without a "kind" key yields a
        // null "kind" extra alongside the title and body.
        if (param != null) {
            intent.putExtra("kind", param.get("kind"));
            intent.putExtra("title", title);
            intent.putExtra("messageBody", messageBody);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for MainActivity, so
        // each new message overwrites the extras of the previous one; FLAG_IMMUTABLE is required
        // for PendingIntents on Android 12 and later.
        PendingIntent pintent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The channel id comes from a string resource and is used both for the builder and for the
        // channel created below, which ties the notification to that channel on Android 8 and
        // later.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_foreground)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setNumber(0)
                        .setSound(defaultSoundUri)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pintent);

        // Since android Oreo notification channel is needed.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance, so
            // although this runs on every message, only the first creation fixes IMPORTANCE_HIGH.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "discoverseoulpass",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the one already shown instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

        String kind = null;
        if (param != null) {
            kind = param.get("kind");
            // Kinds are matched in order: exactly "survey" sends mshow_survey, a prefix "ia_"
            // (e.g. "ia_12") sends mshow_inquiry, and a prefix "noti" (e.g. "notice") sends
            // mshow_pushalert with title and body. Any other kind sends nothing.
            if (kind != null) {
                // 알림 (푸시)
                if (kind.equals("survey")) {
                    // 설문조사
                    sendBroadcast(new Intent("mshow_survey"));
                } else if (kind.startsWith("ia_")) {
                    sendBroadcast(new Intent("mshow_inquiry"));
                } else if (kind.startsWith("noti")) {
                    // 일반 푸시
                    Intent alertIntent = new Intent("mshow_pushalert");
                    alertIntent.putExtra("title", title);
                    alertIntent.putExtra("messageBody", messageBody);
                    sendBroadcast(alertIntent);
                }
            }
        }

    }

    public static void getTokenId(Context context) {
        // The method returns at once, and the token or failure is only logged when the task
        // completes; nothing is handed back to the caller.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, ">>> token(1) fetch failed", task.getException());
                    return;
                }
                ComLog.d(TAG, ">>> token(1) : " + task.getResult());
            }
        });
    }


}
