/*
 * Serves the game as a single shared instance. init stores the SDKCallback, sets the application
 * context and the base URL, and fetches the product config. The email screen, the Google sign-in
 * result and the guest login report through finishLogin, which calls onLoginFinished with state 1,
 * 2 or 3. init must run first, because finishLogin uses the stored callback and PassportApi needs
 * the base URL. The class also submits role info, starts a billing purchase, and adds or removes a
 * floating account button.
 */
package com.torrora.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.billing.BillingClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.signin.GoogleSignInActivity;
import com.torrora.android.login.AccountHistoryStore;
import com.torrora.android.login.ApiCallback;
import com.torrora.android.login.ApiError;
import com.torrora.android.login.HttpClient;
import com.torrora.android.login.LoginActivity;
import com.torrora.android.login.PassportApi;
import com.torrora.android.login.SdkManager;
import com.torrora.android.login.ToastHelper;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;
import com.torrora.android.sdk.user.activity.EmailBindChangeActivity;
import com.torrora.android.sdk.utils.log.QGLog;

import org.json.JSONObject;

public class QuickGameManager {
    /**
     * Request code for the Google sign-in activity; onActivityResult ignores any other code.
     */
    public static final int RC_GOOGLE_SIGN_IN = 9001;
    private static final QuickGameManager INSTANCE = new QuickGameManager();
    private static final Gson GSON = new Gson();
    /**
     * Set by init and used by finishLogin; it is null until init runs.
     */
    private SDKCallback callback;

    public interface SDKCallback {
        void onLoginFinished(QGUserData userData, QGUserHolder userHolder);

        void onInitFinished(boolean success, String message);

        void onLogout();

        void onGooglePlaySub(String goodsId, String sdkOrder, boolean isAutoRenewing, boolean isAcknowledged);
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String orderId, String orderNo, String productId, String extraInfo);

        void onPayFailed(String orderId, String orderNo, String errorMessage);

        void onPayCancel(String orderId, String orderNo, String errorMessage);
    }

    public static QuickGameManager getInstance() {
        return INSTANCE;
    }

    /** Fetches the product config; answers onInitFinished. */
    public void init(Activity activity, String productCode, SDKCallback callback) {
        this.callback = callback;
        // The context must be set before PassportApi.init, which reads the server URL string
        // through it; the application context outlives this activity.
        SDKImpl.getInstance().context = activity.getApplicationContext();
        PassportApi.init();
        PassportApi.productConfig(productCode, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Replaces the default InitData, so SDKImpl.getSettings reflects the server's
                // switches from then on.
                SdkManager.setInitData(GSON.fromJson(result.optJSONObject("data").toString(), SdkManager.InitData.class));
                callback.onInitFinished(true, "");
            }

            @Override
            public void onFailed(ApiError error) {
                callback.onInitFinished(false, error.getMessage());
            }
        });
    }

    /**
     * Opens LoginActivity; the outcome arrives later through SDKCallback.onLoginFinished.
     */
    public void login(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public void googleLogin(Activity activity) {
        // The result comes back through onActivityResult with RC_GOOGLE_SIGN_IN, so the game has
        // to forward its activity results here.
        activity.startActivityForResult(new Intent(activity, GoogleSignInActivity.class), RC_GOOGLE_SIGN_IN);
    }

    /** Guest login by the device's Android id. */
    public void freeLogin(Activity activity) {
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // There is no screen and no email, so success adds no history entry, and a refusal shows
        // no toast but still ends as state 2.
        PassportApi.guestLogin(deviceId, loginCallback(null, null, true));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_GOOGLE_SIGN_IN) {
            return;
        }
        // A missing Intent is treated the same as a missing email.
        String email = data == null ? null : data.getStringExtra(GoogleSignInActivity.EXTRA_EMAIL);
        // Cancelling, failing or returning no email all end as state 3, with no screen to close.
        if (resultCode != Activity.RESULT_OK || email == null || email.isEmpty()) {
            finishLogin(null, 3, null);
        } else {
            // The Google email is sent as the open id for type "google"; a refusal ends as state
            // 2.
            PassportApi.thirdLogin("google", email, loginCallback(null, null, true));
        }
    }

    /**
     * Answers a login call: success keeps the user (and the email in the history) and ends with state 1;
     * a refusal is shown on the screen, and ends the login with state 2 when failEnds.
     */
    public ApiCallback<JSONObject> loginCallback(Activity screen, String email, boolean failEnds) {
        return new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The server's data object becomes the user, which SdkManager keeps for the tokens
                // used in submitRoleInfo and changeEmail.
                QGUserData user = GSON.fromJson(result.optJSONObject("data").toString(), QGUserData.class);
                SdkManager.setUser(user);
                // Guest and Google logins pass no email, so only email logins are added to the
                // history.
                if (email != null) {
                    AccountHistoryStore.addHistoryAccount(email);
                }
                finishLogin(screen, 1, user);
            }

            @Override
            public void onFailed(ApiError error) {
                ToastHelper.show(screen, error.getMessage());
                // When failEnds is false the screen stays open for another try, as after a refused
                // registration.
                if (failEnds) {
                    finishLogin(screen, 2, null);
                }
            }
        };
    }

    public void finishLogin(Activity screen, int state, QGUserData user) {
        // screen is null for logins that have no screen of their own.
        if (screen != null) {
            screen.finish();
        }
        // Throws NullPointerException if init never ran, because callback is still null.
        this.callback.onLoginFinished(user, new QGUserHolder(state));
    }

    /** Forgets the user and takes the floating button away; the caller reports the logout. */
    public void logout(Activity activity) {
        SdkManager.setUser(null);
        // Found by the id that showFloatView gives its button; if there is no button, there is
        // nothing to remove.
        View floatView = activity.findViewById(R.id.qg_float);
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
    }

    public void submitRoleInfo(QGRoleInfo roleInfo) {
        JsonObject params = GSON.toJsonTree(roleInfo).getAsJsonObject();
        QGUserData user = SdkManager.user();
        // Adds the token to the role's Gson fields; with no user, the token is written as JSON
        // null.
        params.addProperty("token", user == null ? null : user.getToken());
        // The outcome is only logged at debug level and never reaches the game.
        HttpClient.post("/v1/user/role", params, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                QGLog.d("role submitted");
            }

            @Override
            public void onFailed(ApiError error) {
                QGLog.d("role not submitted: " + error.getMessage());
            }
        });
    }

    /** Buys the goods through Google Play billing; the role goes with the purchase. */
    public void pay(Activity activity, QGOrderInfo order, QGRoleInfo role, QGPaymentCallback callback) {
        // The game's order id comes back in every answer; only success carries the purchase token,
        // passed as orderNo.
        String orderId = order.getProductOrderId();
        BillingClient.launchBillingFlow(activity, order.getGoodsId(), orderId, role.getRoleId(), (code, purchaseToken) -> {
            // Any code other than OK or USER_CANCELED is reported as a failure, with the code
            // appended to the message.
            if (code == BillingClient.OK) {
                callback.onPaySuccess(orderId, purchaseToken, order.getGoodsId(), order.getExtrasParams());
            } else if (code == BillingClient.USER_CANCELED) {
                callback.onPayCancel(orderId, null, "cancelled");
            } else {
                callback.onPayFailed(orderId, null, "not paid, billing answered " + code);
            }
        });
    }

    /** A small button over the game that opens the account screen. */
    public void showFloatView(Activity activity) {
        // An existing qg_float view ends the call, so repeated calls still leave a single button.
        if (activity.findViewById(R.id.qg_float) != null) {
            return;
        }
        Button button = new Button(activity);
        button.setId(R.id.qg_float);
        button.setText(R.string.qg_account);
        button.setBackgroundResource(R.drawable.qg_float_bg);
        // Opens EmailBindChangeActivity, which starts at step 1 by verifying the current email.
        button.setOnClickListener(v -> activity.startActivity(new Intent(activity, EmailBindChangeActivity.class)));
        // -2 is WRAP_CONTENT for both sizes; the button sits at the start edge, vertically centred
        // over the content.
        activity.addContentView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    /**
     * Lifecycle and permission hooks the game forwards; each one does nothing.
     */
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
