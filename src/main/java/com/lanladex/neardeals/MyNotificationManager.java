/*
 * Shows one app notification whose tap target depends on a type string: a single deal screen, the
 * deals dashboard or a notification screen, each given the passed id as an extra. A single
 * instance is created lazily and kept in a static field, holding the context from the first
 * getInstance call.
 */
package com.lanladex.neardeals;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class MyNotificationManager {


    private Context mCtx;
    private static MyNotificationManager mInstance;

    private MyNotificationManager(Context context) {
        mCtx = context;

    }
    /**
     * synchronized so concurrent first calls create only one instance; the context argument of
     * every later call is ignored.
     */
    public static synchronized MyNotificationManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyNotificationManager(context);
        }
        return mInstance;
    }

    public void displayNotification(String title, String body,String TYPE,String Id) {

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mCtx, Constants.CHANNEL_ID)
                .setSmallIcon(R.drawable.logo1)
                .setContentTitle(title)
                .setContentText(body);

        // A TYPE other than the three below opens the deals hub.
        Intent resultIntent = new Intent(mCtx, DealsDashboardActivity.class);

        if(TYPE.equals("SUPER_SAVER_DEALS"))
        {
            resultIntent = new Intent(mCtx, SingleDealDetailActivity.class);
            resultIntent.putExtra("DealId",Id);
        }
        else if(TYPE.equals("OTHER_DEALS"))
        {
            resultIntent = new Intent(mCtx, DealsDashboardActivity.class);
            resultIntent.putExtra("DealId",Id);
        }
        else if(TYPE.equals("COMMON_NOTIFICATION"))
        {
            resultIntent = new Intent(mCtx, CommonNotificationActivity.class);
            resultIntent.putExtra("NotificationId",Id);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means a pending intent for the same target class
        // is reused, with its extras replaced by this call's.
        PendingIntent pendingIntent = PendingIntent.getActivity(mCtx, 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager mNotifyMgr =(NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            // The fixed id 1 makes each new notification replace the one shown before it.
            mNotifyMgr.notify(1, mBuilder.build());
        }

    }
}
