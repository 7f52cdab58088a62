/*
 * Serializes params with Gson on the caller's thread, then runs the exchange on a new thread and
 * hands the outcome back through a main-thread Handler. A request succeeds only when the reply is
 * readable JSON whose code is 0; anything else becomes an ApiError.
 */
package com.torrora.android.login;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** POSTs a JSON body to the account server; answers {code,msg,data} on the main thread. */
public final class HttpClient {
    /**
     * Set by PassportApi.init; each path is appended to it.
     */
    static String baseUrl;

    public static void post(String path, Object params, ApiCallback<JSONObject> cb) {
        String body = new Gson().toJson(params);
        new Thread(() -> {
            JSONObject result = null;
            ApiError error;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + path).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                // An HTTP error status makes getInputStream throw, so that case ends as code -1
                // with the exception text.
                try (InputStream in = c.getInputStream()) {
                    result = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                // A reply without a code field counts as -1, which is a failure.
                int code = result.optInt("code", -1);
                error = code == 0 ? null : new ApiError(code, result.optString("msg"));
            } catch (Exception e) {
                error = new ApiError(-1, e.toString());
            }
            // Copies the results into effectively final locals so the lambda can capture them.
            JSONObject r = result;
            ApiError err = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (err == null) cb.onSuccess(r);
                else cb.onFailed(err);
            });
        }).start();
    }
}
