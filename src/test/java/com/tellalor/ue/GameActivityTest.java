/*
 * Robolectric tests that play the game against GameActivity through the Game helper and check what
 * the bridge answers. They cover the INIT handshake, login checked at the whale server, products
 * and pay, data upload, synchronous callNative queries, Android screens started on request, the
 * web view bridge, unsupported and unknown types, and SDKForUE's host handler. Most tests call
 * Game.start, send one message and then do one of three things. They await its reply type as a
 * "CODE content" string, check the intent the activity started, or read state on the server
 * (tokens, glogRecords, AccountRoutes, WhaleRoutes).
 */
package com.tellalor.ue;

import static com.tellalor.ue.Game.await;
import static com.tellalor.ue.Game.call;
import static com.tellalor.ue.Game.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gg.channel.ChannelMsg;
import com.tellalor.sdk.WhaleWebView;
import com.torrora.android.login.LoginActivity;
import com.torrora.android.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stub.AccountRoutes;
import stub.StubServer;
import stub.WhaleRoutes;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Expected reply to provider-only calls such as SHOW_ADVERT.
     */
    private static final String FAIL_NOT_SUPPORT = "FAIL {\"code\":9001,\"msg\":\"not supported\"}";

    @Test
    public void initHandshakeWaitsForBothSides() throws Exception {
        Game.reset();
        Game.launch();
        // Case one: the activity side is ready first. Whale data and channel id produce no reply
        // until INIT, and then exactly two replies are queued, channel set and INITED with g1.
        assertTrue(Game.until(() -> {
            try {
                return Boolean.TRUE.equals(Game.field("sdkInited").get(null));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        send("UPDATE_WHALE_DATA", String.format(Game.WHALE_DATA, "g1"));
        send("SET_CHANNEL_ID", "c1");
        assertTrue(ShadowNativeForUE.SENT.isEmpty());
        send("INIT", "");
        assertEquals(2, ShadowNativeForUE.SENT.size());
        assertEquals("SUCCESS ", await("CHANNEL_ID_HAS_BEEN_SET"));
        assertTrue(await("INITED").startsWith("SUCCESS {\"gameCode\":\"g1\",\"gameId\":7"));

        // Case two: INIT is sent before any activity exists. No reply comes until launch, which
        // then answers INITED with g2.
        Game.reset();
        send("UPDATE_WHALE_DATA", String.format(Game.WHALE_DATA, "g2"));
        send("INIT", "");
        assertTrue(ShadowNativeForUE.SENT.isEmpty());
        Game.launch();
        assertTrue(await("INITED").startsWith("SUCCESS {\"gameCode\":\"g2\""));

        // Case three: the SDK side reports failure, and INITED answers FAIL, still carrying g2
        // because reset keeps the whale data.
        Game.reset();
        NativeForUE.setSdkInited(false);
        send("INIT", "");
        assertTrue(await("INITED").startsWith("FAIL {\"gameCode\":\"g2\""));
    }

    @Test
    public void loginChecksTheAccountTokenAtTheWhaleServer() throws Exception {
        StubServer server = StubServer.start();
        // Counts tokens before start, so the wait below sees the token issued by the entry
        // auto-login.
        int tokens = server.tokens.size();
        Game.start();
        assertTrue(Game.until(() -> server.tokens.size() > tokens));
        // Clearing the tokens makes the whale server reject the cached entry login, so a plain
        // LOGIN answers FAIL with empty content.
        server.tokens.clear();
        send("LOGIN", "[]");
        assertEquals("FAIL ", await("LOGINED"));

        send("LOGIN", "[{\"key\":\"accountType\",\"value\":\"GOOGLE\"}]");
        Game.answerSignIn();
        assertTrue(await("LOGINED").startsWith("SUCCESS {\"openId\":\"whale-"));
        // The whale login request must carry a non-empty distinctId in authParams and the sdkType
        // value 48 that the test expects.
        String distinctId = WhaleRoutes.LOGINS.get(WhaleRoutes.LOGINS.size() - 1).getAsJsonObject("authParams").get("distinctId").getAsString();
        assertTrue(distinctId.length() > 0);
        assertEquals(48, WhaleRoutes.LOGINS.get(WhaleRoutes.LOGINS.size() - 1).get("sdkType").getAsInt());

        send("QUICK_LOGIN", "[{\"key\":\"quickLogin\",\"value\":\"q1\"}]");
        Game.answerSignIn();
        assertTrue(await("LOGINED").startsWith("SUCCESS {\"openId\":\"whale-"));
        // After QUICK_LOGIN, LOGOUT answers FAIL with empty content. After a GOOGLE login its
        // reply is only consumed, and an EMAIL login then opens LoginActivity.
        send("LOGOUT", "");
        assertEquals("FAIL ", await("LOGOUTED"));

        send("LOGIN", "[{\"key\":\"accountType\",\"value\":\"GOOGLE\"}]");
        Game.answerSignIn();
        assertTrue(await("LOGINED").startsWith("SUCCESS {\"openId\":\"whale-"));
        send("LOGOUT", "");
        await("LOGOUTED");
        send("LOGIN", "[{\"key\":\"accountType\",\"value\":\"EMAIL\"}]");
        assertEquals(LoginActivity.class.getName(), Game.nextStarted().getComponent().getClassName());
    }

    @Test
    public void productsCarryTheAdapterSkuAndPayEndsUnpaid() throws Exception {
        Game.start();
        send("REQUEST_PRODUCTS", "[\"gem_60\",\"month_card\"]");
        // Replies list products in the order requested, each with price, currency and the
        // adapter's own skuId.
        assertEquals("SUCCESS [{\"productNo\":\"gem_60\",\"productType\":\"CONSUMABLE\",\"price\":0.99,\"currency\":\"USD\",\"skuId\":\"com.ue.game.gem60\"},"
                + "{\"productNo\":\"month_card\",\"productType\":\"SUBSCRIPTION\",\"price\":9.99,\"currency\":\"USD\",\"skuId\":\"com.ue.game.month\"}]", await("REQUESTED_PRODUCTS"));
        send("PAY", "{\"productNo\":\"gem_60\",\"productName\":\"60 gems\"}");
        // A known product ends with the unpaid pay failure 3001; an unknown product number answers
        // 404 before any payment starts.
        assertEquals("FAIL {\"code\":3001,\"msg\":\"pay fail\"}", await("PAID"));
        send("PAY", "{\"productNo\":\"nothing\"}");
        assertEquals("FAIL {\"code\":404,\"msg\":\"no such product\"}", await("PAID"));
    }

    @Test
    public void uploadDataReachesCollectorAndAccountServer() throws Exception {
        StubServer server = StubServer.start();
        Game.start();
        // Logs in first so the role can be attached to an account. Then create_role must reach
        // both the glog collector and the account server.
        send("LOGIN", "[]");
        assertTrue(await("LOGINED").startsWith("SUCCESS"));
        int records = server.glogRecords.size();
        send("UPLOAD_DATA", "{\"key\":\"create_role\",\"roleId\":\"r7\",\"roleName\":\"Hero\",\"zoneId\":2,\"zoneName\":\"S2\",\"roleLevel\":1}");
        assertTrue(Game.until(() -> server.glogRecords.size() > records));
        assertTrue(server.glogRecords.get(records).contains("\"r7\""));
        assertTrue(Game.until(() -> AccountRoutes.accounts.values().stream().anyMatch(a -> String.valueOf(a.get("role")).contains("\"roleId\":\"r7\""))));
    }

    @Test
    public void callNativeAnswersAtOnce() throws Exception {
        Game.start();
        send("SET_CHANNEL_ID", "c9");
        assertEquals("SUCCESS ", await("CHANNEL_ID_HAS_BEEN_SET"));
        // GET_CHANNEL_ID returns the id set just before; GET_SUB_CHANNEL_ID returns empty content.
        assertEquals("SUCCESS c9", call("GET_CHANNEL_ID", ""));
        assertEquals("SUCCESS ", call("GET_SUB_CHANNEL_ID", ""));
        Settings.Secure.putString(Game.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        // GET_DEVICE_ID returns the ANDROID_ID setting.
        assertEquals("SUCCESS dev1", call("GET_DEVICE_ID", ""));
        // CHECK_PERMISSION follows the granted state, false before the grant and true after it.
        assertEquals("SUCCESS false", call("CHECK_PERMISSION", "CAMERA"));
        shadowOf(Game.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals("SUCCESS true", call("CHECK_PERMISSION", "CAMERA"));
        assertEquals("SUCCESS false", call("GET_HAS_BIND_ACCOUNT", "GOOGLE"));
        assertEquals("SUCCESS false", call("GET_HAS_COMMUNITY_TIPS", ""));
        assertEquals("FAIL ", call("FETCH_APP_LINKS", ""));
    }

    @Test
    public void androidCallsStartTheirScreensAndAnswer() throws Exception {
        GameActivity activity = Game.start();
        send("REQUEST_PERMISSIONS", "[\"CAMERA\",\"RECORD_AUDIO\"]");
        // Reads the request code the activity used and feeds back a grant result of 0 for both
        // permissions; the names array is left empty.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[2], new int[]{0, 0});
        assertEquals("SUCCESS ", await("REQUESTED_PERMISSIONS"));
        // With three items the dialog has only a positive button, answering DIALOG_ON_CONFIRM. A
        // fourth item becomes the negative button text and answers DIALOG_ON_CANCEL.
        send("SHOW_DIALOG", "[\"t\",\"m\",\"ok\"]");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("SUCCESS ", await("DIALOG_ON_CONFIRM"));
        send("SHOW_DIALOG", "[\"t\",\"m\",\"ok\",\"no\"]");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("no", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("SUCCESS ", await("DIALOG_ON_CANCEL"));
        send("INSTALL_APP", "/sdcard/game.apk");
        Intent install = Game.nextStarted();
        // The path becomes a file URI with the APK MIME type.
        assertEquals("file:///sdcard/game.apk application/vnd.android.package-archive", install.getData() + " " + install.getType());
        send("OPEN_NOTIFICATION_SETTING", "");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, Game.nextStarted().getAction());
        // Each row holds the message type, its content and the data the ACTION_VIEW intent must
        // carry. JOIN_GROUP takes the URI from its key/value list.
        String[][] views = {{"OPEN_STORE", "", "market://details?id=" + activity.getPackageName()},
                {"JOIN_GROUP", "[{\"key\":\"type\",\"value\":\"DISCORD\"},{\"key\":\"uri\",\"value\":\"https://discord.example/ue\"}]", "https://discord.example/ue"},
                {"OPEN_USER_AGREEMENT", "", activity.getString(R.string.user_agreement_url)}};
        for (String[] call : views) {
            send(call[0], call[1]);
            Intent view = Game.nextStarted();
            assertEquals(Intent.ACTION_VIEW + " " + call[2], view.getAction() + " " + view.getDataString());
        }
        send("OBB_DOWNLOAD", "");
        // OBB_DOWNLOAD fails while no OBB file exists.
        assertTrue(await("OBB_DOWNLOADED").startsWith("FAIL"));
        ShadowEnvironment.addExternalDir("storage");
        long version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        File obb = new File(activity.getObbDir(), "main." + version + "." + activity.getPackageName() + ".obb");
        // The file is named main.<versionCode>.<package>.obb. The non-short-circuit | runs both
        // mkdirs and createNewFile, and the assertion holds if either created something.
        assertTrue(obb.getParentFile().mkdirs() | obb.createNewFile());
        send("OBB_DOWNLOAD", "");
        assertEquals("SUCCESS ", await("OBB_DOWNLOADED"));
        send("CHANGE_LANGUAGE", "ZH_HANT");
        // ZH_HANT must switch the activity's first locale to zh-Hant.
        assertEquals("zh-Hant", activity.getResources().getConfiguration().getLocales().get(0).toLanguageTag());
        send("EXIT_GAME", "");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webViewCarriesMessagesBothWays() throws Exception {
        Game.start();
        // Sent before any web view exists; the test only requires that this does not throw.
        send("NATIVE_CALL_JS", "lost()");
        send("OPEN_WEBVIEW", "http://127.0.0.1:18080/agreement/user");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The WebView is the first child of the dialog's content view.
        WebView view = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:18080/agreement/user", shadowOf(view).getLastLoadedUrl());
        ((WhaleWebView.JsBridge) shadowOf(view).getJavascriptInterface(WhaleWebView.JS_NAME)).callNative("{\"a\":1}");
        assertEquals("SUCCESS {\"a\":1}", await("JS_CALL_NATIVE"));
        send("NATIVE_CALL_JS", "onGame(2)");
        assertEquals("onGame(2)", shadowOf(view).getLastEvaluatedJavascript());
        // After back closes the dialog, NATIVE_CALL_JS is no longer evaluated, so the last script
        // stays onGame(2).
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        send("NATIVE_CALL_JS", "closed()");
        assertEquals("onGame(2)", shadowOf(view).getLastEvaluatedJavascript());
    }

    @Test
    public void providerOnlyCallsAreNotSupportedAndUnknownOnesGetNoReply() throws Exception {
        Game.start();
        send("SHOW_ADVERT", "{}");
        // SHOW_ADVERT answers the not-supported failure; OPEN_FAQ only logs under WhaleSDK.
        assertEquals(FAIL_NOT_SUPPORT, await("SHOWN_ADVERT"));
        send("OPEN_FAQ", "");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WhaleSDK");
        assertEquals("openFAQ: not supported", logs.get(logs.size() - 1).msg);
        send("REDEEM", "");
        // An empty SENT also shows that OPEN_FAQ and REDEEM sent no reply. The unknown type is
        // only logged under NativeForUE with its name at the end.
        assertTrue(ShadowNativeForUE.SENT.isEmpty());
        logs = ShadowLog.getLogsForTag("NativeForUE");
        assertTrue(logs.get(logs.size() - 1).msg.endsWith("REDEEM"));
    }

    @Test
    public void sdkMessagesGoToTheHostsHandler() throws Exception {
        List<ChannelMsg> handled = new ArrayList<>();
        // With a handler set, sendToNative hands it the parsed ChannelMsg. With the handler null
        // the message is dropped and an ERROR is logged under SDKForUE.
        SDKForUE.setHandler(handled::add);
        SDKForUE.sendToNative(Game.msg("LOGIN", "[]"));
        assertEquals("LOGIN", handled.get(0).getType());
        SDKForUE.setHandler(null);
        SDKForUE.sendToNative(Game.msg("LOGIN", "[]"));
        assertEquals(1, handled.size());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("SDKForUE").get(0).type);
    }
}
