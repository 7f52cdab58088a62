/*
 * Robolectric tests that drive the QuickGame international adapter and its account screens as a
 * user would: adapter init, Google sign-in, the email login and register screens, email change
 * from the float view, pay, role upload, third-party bind checks, certification, SKU query and
 * logout. start() initializes SDKManager and fetches the adapter. googleSignIn answers the sign-in
 * activity the adapter launched and feeds its result back through onActivityResult, and
 * googleLoggedIn then waits for the float view before calling login. Rec stores whatever each
 * listener receives, and until idles the main looper while polling it. Tests check outcomes on the
 * static AccountRoutes maps, server.tokens and trackEvents, toasts and view state.
 */
package com.sdk.quickgameint;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gg.GUtils;
import com.gg.result.ErrorMsg;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.ProductType;
import com.gg.sdk.SDKManager;
import com.gg.sdk.SDKResultCode;
import com.gg.sdk.login.SDKLoginListener;
import com.gg.sdk.login.SDKLoginResult;
import com.gg.sdk.login.antiaddiction.AddictionResultType;
import com.gg.sdk.pay.SDKPayListener;
import com.gg.sdk.pay.SDKPayParams;
import com.gg.sdk.pay.sku.SDKRequestSkuListener;
import com.google.billing.BillingClient;
import com.google.gson.JsonParser;
import com.google.signin.GoogleSignInActivity;
import com.torrora.android.login.AccountHistoryStore;
import com.torrora.android.login.EmailBindNewFragment;
import com.torrora.android.login.LoginActivity;
import com.torrora.android.login.SdkManager;
import com.torrora.android.login.ThirdPartyBindPresenter;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;
import com.torrora.android.sdk.user.activity.EmailBindChangeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.AccountRoutes;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GQuickGameINTSDKTest {
    private StubServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Kept so tests can read the server's tokens map and trackEvents list.
        server = StubServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Up to 500 rounds of a 10 ms sleep followed by a main-looper idle, about five seconds in all.
     * Work finished on other threads posts its result during the sleep, and the idle then delivers
     * it. The final assertTrue fails the test on timeout.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles first so pending fragment transactions are committed, then returns the view of the
     * fragment placed in android.R.id.content. If no fragment is there, findFragmentById returns
     * null and this throws.
     */
    static View content(Activity a) {
        shadowOf(getMainLooper()).idle();
        return a.getFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    /**
     * The one-element array lets the lambda store the answer; null means not yet answered, which
     * is what until waits on.
     */
    private boolean initAdapters() throws InterruptedException {
        Boolean[] result = new Boolean[1];
        SDKManager.getIns().init(host, ok -> result[0] = ok);
        until(() -> result[0] != null);
        return result[0];
    }

    /**
     * Fails the test at once if adapter init reports false, so later steps never run against an
     * uninitialized adapter.
     */
    private GQuickGameINTSDK start() throws InterruptedException {
        assertTrue(initAdapters());
        return SDKManager.getIns().getSDK(GQuickGameINTSDK.class);
    }

    /** The user answers the Google sign-in stand-in that the adapter started (null email: back); the host forwards the result. */
    private void googleSignIn(GQuickGameINTSDK sdk, String email) {
        // getNextStartedActivityForResult removes the intent it returns from the shadow's queue,
        // so each call answers the next sign-in the adapter launched.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // Built from the captured intent, so the sign-in screen sees the same extras the adapter
        // sent.
        Activity signIn = Robolectric.buildActivity(GoogleSignInActivity.class, started.intent).setup().get();
        if (email == null) {
            signIn.onBackPressed();
        } else {
            type(signIn.getWindow().getDecorView(), android.R.id.edit, email);
            signIn.findViewById(android.R.id.button1).performClick();
        }
        // Passes the original request code plus the sign-in activity's result code and data back
        // to the adapter, as a host's onActivityResult would.
        sdk.onActivityResult(started.requestCode, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    }

    /**
     * The float view appearing in the host is taken as the sign that the entry login has finished.
     * login is then called with a fresh Rec, which the tests expect to receive that cached login.
     */
    private Rec googleLoggedIn(GQuickGameINTSDK sdk, String email) throws InterruptedException {
        googleSignIn(sdk, email);
        until(() -> host.findViewById(R.id.qg_float) != null);
        Rec rec = new Rec();
        sdk.login(rec, null);
        return rec;
    }

    /**
     * One recorder for three listener interfaces. loginFail and onFail both write fail. states
     * keeps each onLoginFinished state code in arrival order, so login() can read the code added
     * after its click.
     */
    static class Rec implements SDKLoginListener, SDKPayListener, QuickGameManager.SDKCallback {
        SDKLoginResult ok;
        ErrorMsg fail;
        boolean paid;
        int logouts;
        List<Integer> states = new ArrayList<>();
        QGUserData user;
        Boolean inited;

        public void loginSucceed(SDKLoginResult r) { ok = r; }
        public void loginFail(ErrorMsg e) { fail = e; }
        public void onLogout() { logouts++; }
        public void onSucceed() { paid = true; }
        public void onFail(ErrorMsg e) { fail = e; }
        public void onLoginFinished(QGUserData u, QGUserHolder h) { user = u; states.add(h.getStateCode()); }
        /**
         * Stays null until QuickGameManager answers init; openLogin uses this to init only once
         * per Rec.
         */
        public void onInitFinished(boolean success, String message) { inited = success; }
        public void onGooglePlaySub(String goodsId, String order, boolean renewing, boolean acknowledged) { }

        /**
         * Reads uid from the auth params of the last successful login; it throws if ok is still
         * null.
         */
        String uid() { return ok.getAuthParams().get("uid"); }
    }

    @Test
    public void startFetchesProductConfigAndFailsWithoutServer() throws Exception {
        // The first init must succeed against the running server and leave a product config with
        // registration mail verification on.
        start();
        assertTrue(SdkManager.initData().getProductConfig().getRegMailVerify());
        ProxySelector direct = ProxySelector.getDefault();
        // Points the default proxy selector at an unreachable local port, so HTTP clients that use
        // it cannot reach the server and a second init must report false. The finally block
        // restores the selector so later tests connect again.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)));
        try {
            assertFalse(initAdapters());
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    @Test
    public void entryGoogleLoginIsCachedOnceAndFallsBackToGuestOnce() throws Exception {
        GQuickGameINTSDK sdk = start();
        Rec first = googleLoggedIn(sdk, "entry@mail.test");
        // The token from the first login must be one the server issued for that uid.
        assertEquals(first.uid(), server.tokens.get(first.ok.getAuthParams().get("token")));
        Rec second = new Rec();
        // The cached entry login is handed out only to the first login call. A second call gets
        // nothing synchronously and waits on a new sign-in.
        sdk.login(second, null);
        assertNull(second.ok);
        // With an empty ANDROID_ID, cancelling sign-in falls back to guest login, which then fails
        // with LOGIN_FAIL.
        Settings.Secure.putString(host.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        googleSignIn(sdk, null);
        until(() -> second.fail != null);
        assertEquals(SDKResultCode.LOGIN_FAIL.getCode(), second.fail.getCode());
        // With a device id set, the same cancel path succeeds and the account the server created
        // is marked as a guest.
        Settings.Secure.putString(host.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        Rec third = new Rec();
        sdk.login(third, null);
        googleSignIn(sdk, null);
        until(() -> third.ok != null);
        assertTrue(AccountRoutes.accounts.get(third.uid()).get("isGuest").getAsBoolean());
    }

    /**
     * Inits QuickGameManager with this Rec only on first use. login then starts LoginActivity
     * through the host, and the intent is taken from the host's shadow to build that screen.
     */
    private LoginActivity openLogin(Rec rec) throws InterruptedException {
        if (rec.inited == null) {
            QuickGameManager.getInstance().init(host, "ue_game_int", rec);
            until(() -> rec.inited != null);
        }
        QuickGameManager.getInstance().login(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Each call opens a fresh login screen, submits email and password, and waits for one new
     * state code. The test's expectations are 1 for a correct password, 2 for a wrong one and 3
     * after back. The screen must be finishing for both 1 and 2.
     */
    private void login(Rec rec, String email, String password, int state) throws InterruptedException {
        LoginActivity a = openLogin(rec);
        type(a.getWindow().getDecorView(), R.id.et_email, email);
        type(a.getWindow().getDecorView(), R.id.et_password, password);
        a.findViewById(R.id.btn_login).performClick();
        int before = rec.states.size();
        until(() -> rec.states.size() > before);
        assertEquals(state, (int) rec.states.get(before));
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginScreenChecksLogsInAndKeepsHistory() throws Exception {
        // Seeds accounts L1 and L2. Gson's lenient parser accepts the single-quoted JSON.
        for (String n : new String[]{"1", "2"}) {
            AccountRoutes.accounts.put("L" + n, JsonParser.parseString("{uid:'L" + n + "',email:'l" + n + "@mail.test',password:'secret" + n + "'}").getAsJsonObject());
        }
        Rec rec = new Rec();
        LoginActivity a = openLogin(rec);
        View v = a.getWindow().getDecorView();
        // The history drop-down stays hidden while no account has logged in yet.
        assertEquals(View.GONE, v.findViewById(R.id.fl_email_more).getVisibility());
        // "l1@mail" fails the email format check, so the click shows the tip and alert icon
        // instead of logging in.
        type(v, R.id.et_email, "l1@mail");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals(a.getString(R.string.gs_common_error_email_invalid), text(v, R.id.tv_tips_email));
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_email_alert).getVisibility());
        login(rec, "l1@mail.test", "wrong1", 2);
        login(rec, "l1@mail.test", "secret1", 1);
        assertEquals("L1", rec.user.getUid());
        login(rec, "l2@mail.test", "secret2", 1);
        assertEquals("L2", rec.user.getUid());
        // A reopened screen prefills the most recent email, l2.
        a = openLogin(rec);
        v = a.getWindow().getDecorView();
        assertEquals("l2@mail.test", text(v, R.id.et_email));
        v.findViewById(R.id.fl_email_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        // In the history popup, row 1 holds l1; deleting it must leave only l2 in
        // AccountHistoryStore.
        assertEquals("l1@mail.test", text(rows.getChildAt(1), R.id.qg_txt_login_item));
        rows.getChildAt(1).findViewById(R.id.qg_img_login_info_delete).performClick();
        assertEquals(List.of("l2@mail.test"), AccountHistoryStore.lastLoginInfo().getHistoryAccount());
        // Going back from the login screen reports state 3 to the callback.
        a.onBackPressed();
        assertEquals(3, (int) rec.states.get(rec.states.size() - 1));
    }

    @Test
    public void registerScreenSendsCodeAndRegisters() throws Exception {
        Rec rec = new Rec();
        LoginActivity a = openLogin(rec);
        // Opening register shows the code row, hides the referral row and sends the
        // sdk_show_register_view tracking event to the server.
        a.findViewById(R.id.tv_register).performClick();
        View v = content(a);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_code).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_referral_code).getVisibility());
        until(() -> server.trackEvents.stream().anyMatch(e -> "sdk_show_register_view".equals(e.get("name").getAsString())));
        TextView agreement = v.findViewById(R.id.tv_user_agreement);
        assertEquals(a.getString(R.string.qg_agreement), agreement.getText().toString());
        // The agreement text must carry exactly two clickable spans; the first opens the user
        // agreement URL with ACTION_VIEW.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(agreement);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + a.getString(R.string.user_agreement_url), page.getAction() + " " + page.getDataString());
        type(v, R.id.et_email, "new@mail.test");
        v.findViewById(R.id.btn_send_code).performClick();
        // Waits until the server has stored a code for the address and the send button is
        // disabled; its label then shows a "Resend (" countdown.
        until(() -> AccountRoutes.codes.containsKey("new@mail.test") && !v.findViewById(R.id.btn_send_code).isEnabled());
        assertTrue(text(v, R.id.btn_send_code).startsWith("Resend ("));
        type(v, R.id.et_password, "secret9");
        type(v, R.id.et_code, AccountRoutes.codes.get("new@mail.test"));
        // Without the agreement box checked, Next only shows the agreement toast.
        v.findViewById(R.id.btn_next).performClick();
        assertEquals(a.getString(R.string.sdk_agreement_content3), ShadowToast.getTextOfLatestToast());
        ((CheckBox) v.findViewById(R.id.cb_agree)).setChecked(true);
        // A wrong code shows the server's message as a toast and leaves the screen open.
        type(v, R.id.et_code, "000000x");
        v.findViewById(R.id.btn_next).performClick();
        until(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        type(v, R.id.et_code, AccountRoutes.codes.get("new@mail.test"));
        // The correct code completes registration with state 1, and the new user's email account
        // name matches.
        v.findViewById(R.id.btn_next).performClick();
        until(() -> rec.states.contains(1));
        assertEquals("new@mail.test", rec.user.getEmailAccountName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void floatViewOpensEmailChange() throws Exception {
        GQuickGameINTSDK sdk = start();
        Rec rec = googleLoggedIn(sdk, "old@mail.test");
        // The float view opens EmailBindChangeActivity. Step one verifies a code sent to the old
        // email, then the screen swaps to EmailBindNewFragment for the new email. Once that code
        // is verified the activity finishes and the account's email on the server has changed.
        host.findViewById(R.id.qg_float).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        EmailBindChangeActivity a = Robolectric.buildActivity(EmailBindChangeActivity.class, intent).setup().get();
        View one = content(a);
        assertEquals("old@mail.test", text(one, R.id.tv_old_phone));
        one.findViewById(R.id.btn_send_code).performClick();
        until(() -> AccountRoutes.codes.containsKey("old@mail.test"));
        type(one, R.id.et_code, AccountRoutes.codes.get("old@mail.test"));
        one.findViewById(R.id.btn_next).performClick();
        until(() -> a.getFragmentManager().findFragmentById(android.R.id.content) instanceof EmailBindNewFragment);
        View two = content(a);
        type(two, R.id.et_new_email, "changed@mail.test");
        two.findViewById(R.id.btn_send_code).performClick();
        until(() -> AccountRoutes.codes.containsKey("changed@mail.test"));
        type(two, R.id.et_code, AccountRoutes.codes.get("changed@mail.test"));
        two.findViewById(R.id.btn_next).performClick();
        until(a::isFinishing);
        assertEquals("changed@mail.test", AccountRoutes.accounts.get(rec.uid()).get("email").getAsString());
    }

    /**
     * Pays for gem_60 with bill B1 and waits for either callback; it returns the failure, or null
     * when payment succeeded.
     */
    private ErrorMsg pay(GQuickGameINTSDK sdk) throws InterruptedException {
        Rec rec = new Rec();
        SDKPayParams params = new SDKPayParams();
        params.setSkuId("gem_60");
        params.setBillId("B1");
        sdk.pay(params, rec);
        until(() -> rec.paid || rec.fail != null);
        return rec.fail;
    }

    @Test
    public void payAnswersUnpaidAndCarriesTheSubmittedRole() throws Exception {
        GQuickGameINTSDK sdk = start();
        Rec rec = googleLoggedIn(sdk, "payer@mail.test");
        // The first pay runs with the BillingClient response that the finally block resets to
        // ITEM_UNPAID, and must answer PAY_FAIL.
        assertEquals(SDKResultCode.PAY_FAIL.getCode(), pay(sdk).getCode());
        try {
            // BillingClient.response is static and read by every later pay, which is why the
            // finally block resets it.
            BillingClient.response = BillingClient.USER_CANCELED;
            assertEquals(SDKResultCode.CANCEL_PAY.getCode(), pay(sdk).getCode());
            // create_role sends the role to the account server; the test waits until the account
            // has it.
            sdk.uploadData(GUtils.fromJson("{key:'create_role',roleId:'r7',roleName:'Hero',zoneId:2,roleLevel:5}", AnalysisData.class));
            until(() -> AccountRoutes.accounts.get(rec.uid()).has("role"));
            assertEquals("Hero", AccountRoutes.accounts.get(rec.uid()).getAsJsonObject("role").get("roleName").getAsString());
            // A logout upload names another role. The OK pay that follows must still carry r7 as
            // its profile id, so the logout data does not replace the role from create_role.
            sdk.uploadData(GUtils.fromJson("{key:'logout',roleId:'r8',roleName:'Other'}", AnalysisData.class));
            BillingClient.response = BillingClient.OK;
            assertNull(pay(sdk));
            assertEquals("r7", BillingClient.lastProfileId);
        } finally {
            BillingClient.response = BillingClient.ITEM_UNPAID;
        }
    }

    @Test
    public void thirdPartyBindCheck() throws Exception {
        // The first check uses the email just signed in and must report bound. Another email must
        // report not bound, and an empty id must report the error "no third-party id".
        googleLoggedIn(start(), "bound@mail.test");
        List<String> seen = new ArrayList<>();
        ThirdPartyBindPresenter presenter = new ThirdPartyBindPresenter(new ThirdPartyBindPresenter.ThirdPartyBindView() {
            public void onBound() { seen.add("bound"); }
            public void onNotBound() { seen.add("not bound"); }
            public void onError(int code, String error) { seen.add(error); }
        });
        String[] ids = {"bound@mail.test", "other@mail.test", ""};
        for (int i = 0; i < ids.length; i++) {
            // Effectively final copy of the expected answer count, so each check is answered
            // before the next starts and seen keeps the order.
            int answered = i + 1;
            presenter.checkThirdPartyBound(ids[i], "google");
            until(() -> seen.size() == answered);
        }
        assertEquals(List.of("bound", "not bound", "no third-party id"), seen);
    }

    @Test
    public void certificationSkusAndLogout() throws Exception {
        GQuickGameINTSDK sdk = start();
        List<Object> seen = new ArrayList<>();
        // Both calls answer synchronously: seen is checked right after, without waiting.
        // Certification allows play and the SKU query returns an empty list.
        sdk.startCertification(new ArrayList<>(), r -> seen.add(r.getResultType()));
        sdk.requestSkus(ProductType.CONSUMABLE, List.of("gem_60"), new SDKRequestSkuListener() {
            public void onRefreshSucceed(List<String> skuIds) { seen.add(skuIds); }
            public void onRefreshFail(ErrorMsg e) { seen.add(e); }
        });
        assertEquals(List.of(AddictionResultType.CAN_PLAY_GAME, List.of()), seen);
        Rec rec = googleLoggedIn(sdk, "leaver@mail.test");
        // Logout must call onLogout once, clear the SDK's current user and remove the float view
        // from the host.
        sdk.logout();
        assertEquals(1, rec.logouts);
        assertNull(SdkManager.user());
        assertNull(host.findViewById(R.id.qg_float));
    }
}
