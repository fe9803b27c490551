/*
 * Receives Firebase Cloud Messaging callbacks. Every incoming message is logged, and a message
 * with a notification payload is turned into a system notification that opens HomeDashboard.
 * Data-only messages are logged but raise nothing. New registration tokens are handed to
 * sendRegistrationToServer.
 */
package letest.ncertbooks.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("MyFirebaseMsgService", "onCreate: ");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getFrom gives the sender or topic the message came from.
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
        }
        // Only the notification payload's body is shown; data values are not copied into the
        // notification or its intent.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        sendRegistrationToServer(s);
    }

    private void sendRegistrationToServer(String s) {

    }

    private void showNotification(RemoteMessage remoteMessage) {
        Intent intent = null;

        if (remoteMessage!=null&&remoteMessage.getData() != null)
            intent = new Intent(this, HomeDashboard.class);

        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing HomeDashboard in the
        // task when the notification is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Android 8.0 and newer show a notification only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("default", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The channel id "default" must match the one created above; creating a channel whose id
        // already exists does not add a second one, so calling it on every message keeps a single
        // channel.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "default")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(remoteMessage.getNotification().getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification id 0 is reused for every message, so a new notification replaces the
        // previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
