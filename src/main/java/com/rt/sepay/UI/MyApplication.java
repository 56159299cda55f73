/*
 * Keeps a static reference to itself, set in onCreate, and a Volley RequestQueue built lazily from
 * the application context on the first addToRequestQueue call.
 */
package com.rt.sepay.UI;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Application: holds the one Volley queue every screen sends through.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // Every request is tagged before queueing, so all requests sharing a tag can be cancelled
        // together through the queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        request.setTag(tag);
        requestQueue.add(request);
    }
}
