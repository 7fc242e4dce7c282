/*
 * Posts a fixed notification whenever this receiver gets a broadcast, ignoring the incoming
 * intent's contents; tapping the notification opens DashboardActivity and dismisses it.
 */
package com.lanladex.neardeals.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lanladex.neardeals.Constants;
import com.lanladex.neardeals.DashboardActivity;
import com.lanladex.neardeals.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, Constants.CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle("Notification!")
                .setContentText("Hello word")
                .setAutoCancel(true);
        Intent intent1 = new Intent(context, DashboardActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across broadcasts,
        // updating its extras rather than creating another.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pi);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is fixed at 0, so each new broadcast replaces the previous notification instead
        // of adding another.
        mNotificationManager.notify(0, mBuilder.build());
    }
}
