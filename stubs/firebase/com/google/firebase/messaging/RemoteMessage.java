// Plain stand-in for Firebase Cloud Messaging's message, which is not served here: only the
// members the app calls. Made from a Bundle, as the real one is; its data is the Bundle's strings.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * This copies every key of the Bundle, whereas the library's getData leaves out reserved keys
     * such as from and collapse_key.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            data.put(key, bundle.getString(key));
        }
        return data;
    }
}
