/*
 * Application subclass that publishes itself as a process-wide singleton. It owns one lazily
 * created Volley RequestQueue and an ImageLoader backed by an in-memory bitmap cache. On Android O
 * and later it registers the notification channel named in Constants at startup, so notifications
 * posted to that channel id can be shown. Screens call getInstance().addToRequestQueue, which
 * gives every request the same tag.
 */
package com.lanladex.neardeals.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.lanladex.neardeals.Constants;

/**
 * The application: holds the one Volley request queue and image loader, and registers the
 * notification channel named in Constants.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate. getInstance returns null if it is called before
        // Application.onCreate has run.
        mInstance = this;
        // Notification channels exist only from API 26, so older versions skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(Constants.CHANNEL_ID,
                    Constants.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(Constants.CHANNEL_DESCRIPTION);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Created on first use with the application context, so the queue holds no activity; later
     * calls return the same queue.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        // Makes sure mRequestQueue exists before the loader is built on it.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue, new LruBitmapCache());
        }
        return this.mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request gets the same tag, so Volley's cancelAll(TAG) on this queue would cancel
        // all of them.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /** Keeps the last loaded bitmaps in memory, up to an eighth of the VM's memory (in KB). */
    static class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        /**
         * maxMemory is in bytes, so dividing by 1024 gives KB and dividing by 8 takes an eighth: a
         * 256 MB heap is 262144 KB, which gives a 32768 KB cache.
         */
        LruBitmapCache() {
            super((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Measured in KB to match the unit of the maximum: a 1000x800 ARGB_8888 bitmap has
            // 4000 row bytes and weighs 4000*800/1024 = 3125.
            return value.getRowBytes() * value.getHeight() / 1024;
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
