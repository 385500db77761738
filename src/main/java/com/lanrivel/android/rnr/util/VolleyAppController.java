/*
 * Lazily builds one process-wide holder for a Volley RequestQueue and an ImageLoader backed by an
 * LRU bitmap cache. Callers reach it through getInstance and add requests to the shared queue.
 */
package com.lanrivel.android.rnr.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's single Volley RequestQueue and ImageLoader. Loaded bitmaps are kept in a memory cache
 * sized to an eighth of the heap.
 */
public class VolleyAppController {
    private static VolleyAppController instance;

    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private VolleyAppController(Context context) {
        // The first caller's context decides the queue's context. The application context is
        // preferred, so the singleton does not keep an activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
    }

    /**
     * Synchronized, so threads racing on the first call build only one instance; contexts passed
     * on later calls are ignored.
     */
    public static synchronized VolleyAppController getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyAppController(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    private static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
        BitmapCache() {
            // The capacity is in kilobytes, matching sizeOf. For example, a 256 MB max heap is
            // 262144 KB, divided by 8 gives 32768 KB.
            super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount() / 1024;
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
