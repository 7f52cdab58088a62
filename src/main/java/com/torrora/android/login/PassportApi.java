/*
 * Each call names its endpoint and lists its fields as alternating key and value arguments. post
 * packs them into a map that HttpClient sends as a JSON object. init must run before any call,
 * since it sets the base URL from the qg_server_url string.
 */
package com.torrora.android.login;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The account server's calls. Email code types: 1 register, 3 current email, 4 new email. */
public final class PassportApi {
    public static void init() {
        HttpClient.baseUrl = SDKImpl.getInstance().getContext().getString(R.string.qg_server_url);
    }

    public static void productConfig(String productCode, ApiCallback<JSONObject> cb) {
        post("/v1/product/config", cb, "productCode", productCode);
    }

    public static void sendEmailCode(String email, int type, ApiCallback<JSONObject> cb) {
        // type is an Integer in the map, so Gson writes it as the number 4, not the string "4".
        post("/v1/user/sendEmailCode", cb, "email", email, "type", type);
    }

    public static void verifyEmailCode(String email, String code, ApiCallback<JSONObject> cb) {
        post("/v1/user/verifyEmailCode", cb, "email", email, "code", code);
    }

    public static void login(String email, String password, ApiCallback<JSONObject> cb) {
        post("/v1/user/login", cb, "email", email, "password", password);
    }

    public static void register(String email, String password, String code, String inviteCode, ApiCallback<JSONObject> cb) {
        post("/v1/user/register", cb, "email", email, "password", password, "code", code, "inviteCode", inviteCode);
    }

    public static void guestLogin(String deviceId, ApiCallback<JSONObject> cb) {
        post("/v1/user/guestLogin", cb, "deviceId", deviceId);
    }

    public static void thirdLogin(String openType, String userOpenId, ApiCallback<JSONObject> cb) {
        post("/v1/user/thirdLogin", cb, "openType", openType, "userOpenId", userOpenId);
    }

    public static void changeEmail(String token, String email, String code, String newEmail, String newCode, ApiCallback<JSONObject> cb) {
        post("/v1/user/changeEmail", cb, "token", token, "email", email, "code", code, "newEmail", newEmail, "newCode", newCode);
    }

    private static void post(String path, ApiCallback<JSONObject> cb, Object... keyValues) {
        // HashMap keeps no order, so the JSON keys can come out in any order; a repeated key keeps
        // its last value.
        Map<String, Object> params = new HashMap<>();
        // Keys sit at even indices with their values right after, so ("email", e, "type", 4) gives
        // {email=e, type=4}. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        HttpClient.post(path, params, cb);
    }
}
