// Stand-in for the shihoo DaemonLibrary (com.shihoo.daemon), which no registry here serves: keeps the
// title, text and tap intent of the work service's foreground notification, and shows it.
package com.shihoo.daemon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.os.Build;

public final class ForegroundNotificationUtils {

    private static final int NOTIFICATION_ID = 13691;
    private static final String CHANNEL_ID = "daemon_work";

    private static String sTitle;
    private static String sContent;
    private static PendingIntent sIntent;

    private ForegroundNotificationUtils() {
    }

    public static void setNotifyTitle(String title) {
        sTitle = title;
    }

    public static void setNotifyContent(String content) {
        sContent = content;
    }

    public static void setIntent(PendingIntent intent) {
        sIntent = intent;
    }

    /** Puts the service in the foreground with the kept notification (app label when no title is set). */
    public static void startForegroundNotification(Service service) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = service.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(service, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(service);
        }
        builder.setSmallIcon(service.getApplicationInfo().icon)
                .setContentTitle(sTitle != null ? sTitle : service.getApplicationInfo().loadLabel(service.getPackageManager()))
                .setContentText(sContent)
                .setOngoing(true);
        if (sIntent != null) {
            builder.setContentIntent(sIntent);
        }
        service.startForeground(NOTIFICATION_ID, builder.build());
    }

    public static void deleteForegroundNotification(Service service) {
        service.stopForeground(true);
    }
}
