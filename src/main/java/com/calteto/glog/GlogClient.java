/*
 * Turns analytics track records into JSON and posts them to the address in the app's
 * glog_server_url string resource. A single lazily created instance is bound to the application
 * context. It keeps a persistent distinct_id in the SharedPreferences file named glog. startTrack
 * fills that id into any record that lacks one and serialises the record on the caller's thread.
 * It then queues the HTTP request on a single-thread executor, so requests are sent one at a time
 * in call order.
 */
package com.calteto.glog;

import android.content.Context;
import android.content.SharedPreferences;

import com.gg.android.GAndroidUtils;
import com.gg.log.GLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Sends track records to the Glog collector, one background POST per record.
 */
public class GlogClient {
    private static final String TAG = "GlogClient";
    private static GlogClient instance;
    private final Context context;
    private final String url;
    /**
     * Preferences are loaded through a future, and getDistinctId blocks on it until they arrive.
     */
    private final Future<SharedPreferences> prefs;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private GlogClient(Context context) {
        this.context = context;
        this.url = GAndroidUtils.getStringsValue(context, "glog_server_url");
        this.prefs = new SharedPreferencesLoader().loadPreferences(context, "glog");
    }

    public static synchronized GlogClient sharedInstance(Context context) {
        // Keeping the application context, not the caller's context, stops the singleton from
        // holding on to an Activity.
        if (instance == null) instance = new GlogClient(context.getApplicationContext());
        return instance;
    }

    public void startTrack(GlogTrackBean bean) {
        // This changes the caller's bean, so after the call it carries the stored id.
        if (bean.getDistinct_id() == null || bean.getDistinct_id().isEmpty()) bean.setDistinct_id(getDistinctId());
        String json = new Gson().toJson(GlogTrackBean.getExtraParamWithBean(bean, this.context));
        this.executor.execute(() -> post(json));
    }

    /**
     * Synchronized so that two first-time callers cannot each generate and save a different UUID;
     * any failure while loading the preferences comes out as IllegalStateException.
     */
    public synchronized String getDistinctId() {
        try {
            SharedPreferences sp = this.prefs.get();
            String id = sp.getString("distinct_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("distinct_id", id).apply();
            }
            return id;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void post(String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(this.url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode waits for the server's reply; only I/O failures are caught, and they
            // are logged, not retried.
            GLog.d(TAG, "track " + c.getResponseCode());
            c.disconnect();
        } catch (IOException e) {
            GLog.e(TAG, "track failed: " + e);
        }
    }
}
