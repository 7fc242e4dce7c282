// Plain stand-in for the push service base class of Firebase Cloud Messaging, which is not served
// here: only the members the app calls. Nothing delivers messages to it; tests call
// onMessageReceived themselves.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Returns null here, whereas the library's service returns its own binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
