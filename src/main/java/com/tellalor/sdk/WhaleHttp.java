package com.tellalor.sdk;

import android.os.Handler;
import android.os.Looper;

import com.gg.log.GLog;
import com.gg.result.ErrorMsg;
import com.gg.sdk.SDKResultCode;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/** JSON POST to the Whale server off the main thread; the answer {code, msg, data} comes on the main thread. */
final class WhaleHttp {
    interface Answer {
        void on(JsonElement data) throws IOException;
    }

    static void post(String url, JsonObject body, Answer answer, Consumer<ErrorMsg> fail) {
        new Thread(() -> {
            JsonObject reply;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                try (InputStreamReader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                    reply = JsonParser.parseReader(in).getAsJsonObject();
                }
            } catch (Exception e) {
                GLog.e("WhaleHttp", url + ": " + e);
                reply = null;
            }
            JsonObject r = reply;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (r == null) {
                    fail.accept(ErrorMsg.fromCode(SDKResultCode.REQUEST_FAIL));
                } else if (r.get("code").getAsInt() != 0) {
                    fail.accept(new ErrorMsg(r.get("code").getAsInt(), r.get("msg").getAsString()));
                } else {
                    try {
                        answer.on(r.get("data"));
                    } catch (IOException e) {
                        GLog.e("WhaleHttp", url + ": " + e);
                        fail.accept(ErrorMsg.fromCode(SDKResultCode.REQUEST_FAIL));
                    }
                }
            });
        }).start();
    }
}
