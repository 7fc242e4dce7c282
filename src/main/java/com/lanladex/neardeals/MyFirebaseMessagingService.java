package com.lanladex.neardeals;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives push messages; each message's data carries title, body, TYPE and Id, which are shown as
 * a notification that opens the screen of that TYPE.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getData holds only the data payload; a key that is absent comes back as null and is
        // passed on as null.
        Map<String, String> data = remoteMessage.getData();
        MyNotificationManager.getInstance(getApplicationContext())
                .displayNotification(data.get("title"), data.get("body"), data.get("TYPE"), data.get("Id"));
    }
}
