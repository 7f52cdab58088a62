/*
 * Adapts QuickGameManager to the framework's login, pay, anti-addiction, SKU, analytics and
 * lifecycle interfaces. subInit requests permissions and then initialises the manager with one
 * SDKCallback, which receives every login result. After a successful init, an optional automatic
 * googleLogin runs before the game asks to log in. Results pass through deliverLoginSuccess or
 * deliverLoginFailure, which either call the game's listener or, before login(), cache a success.
 * The flags shared by login(), logout(), the callback and subDestroy decide whether a failed
 * attempt retries once as guest through freeLogin.
 */
package com.sdk.quickgameint;

import android.content.Intent;

import com.gg.GParam;
import com.gg.GUtils;
import com.gg.android.GAndroidUtils;
import com.gg.android.ILifeCycle;
import com.gg.android.permission.PermissionType;
import com.gg.android.permission.PermissionUtils;
import com.gg.android.permission.RequestPermissionListener;
import com.gg.result.ErrorMsg;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.AnalysisScene;
import com.gg.sdk.BasicSDK;
import com.gg.sdk.ProductType;
import com.gg.sdk.SDKResultCode;
import com.gg.sdk.SDKType;
import com.gg.sdk.login.ILoginSDK;
import com.gg.sdk.login.SDKLoginListener;
import com.gg.sdk.login.SDKLoginResult;
import com.gg.sdk.login.antiaddiction.AddictionResultType;
import com.gg.sdk.login.antiaddiction.AgeStage;
import com.gg.sdk.login.antiaddiction.IAddictionSDK;
import com.gg.sdk.login.antiaddiction.SDKAddictionListener;
import com.gg.sdk.login.antiaddiction.SDKAddictionResult;
import com.gg.sdk.pay.IPaySDK;
import com.gg.sdk.pay.SDKPayListener;
import com.gg.sdk.pay.SDKPayParams;
import com.gg.sdk.pay.sku.IRequestSkuSDK;
import com.gg.sdk.pay.sku.SDKRequestSkuListener;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;
import com.torrora.android.sdk.utils.log.QGLog;

import java.util.ArrayList;
import java.util.List;

public class GQuickGameINTSDK extends BasicSDK implements ILifeCycle, ILoginSDK, IPaySDK, IAddictionSDK, IRequestSkuSDK {
    /**
     * Name of the Android string resource holding the product code passed to init.
     */
    private static final String QUICKGAMEINT_PRODUCT_CODE = "QuickGameINT_product_code";
    /** 进入游戏后自动调用 Google 登录（配置为 false 可关闭）。 */
    private static final String QUICKGAMEINT_AUTO_LOGIN_ON_ENTRY = "QuickGameINT_auto_login_on_entry";
    /**
     * 为 true 时：先 googleLogin，失败则 freeLogin 游客。
     * 可在调用 login() 时传入 GParam：key=guestAfterGoogleFail, value=true。
     */
    public static final String PARAM_GUEST_AFTER_GOOGLE_FAIL = "guestAfterGoogleFail";

    /**
     * Assigned in subInit. Lifecycle, login, pay and logout calls all go through it, so none of
     * them may run before subInit.
     */
    private QuickGameManager sdkInstance;
    /**
     * Returned by getUserAgeLimit. It is reset to UNKNOWN by logout and subDestroy.
     */
    private AgeStage userAgeStage = AgeStage.UNKNOWN;
    private int userAge = -1;
    /**
     * The only input to the answer startCertification gives.
     */
    private boolean canPlayGame = true;
    /**
     * Sent with every pay() call. It starts as an empty object and is replaced by uploadData for
     * each qualifying role event.
     */
    private QGRoleInfo qkRoleInfo = new QGRoleInfo();
    /**
     * These no-op placeholders stay until login() and pay() install the game's listeners, so an
     * onLogout from the manager before login() lands harmlessly.
     */
    private SDKLoginListener loginListener = new QKDefaultLoginListener();
    private SDKPayListener payListener = new QKDefaultPayListener();
    /**
     * Set to true by entry auto-login, overridden by the login() extra parameter, and cleared by
     * logout and subDestroy.
     */
    private boolean guestAfterGoogleFail = false;
    /** 0=首次 google，1=已尝试 free 兜底 */
    private int qgGuestFallbackStep = 0;

    /** 游戏是否已发起过 login；未发起前自动登录只缓存结果。 */
    private boolean gameLoginRequested = false;
    /** 进场自动 googleLogin 是否进行中，防止与 login() 重复发起。 */
    private boolean entryAutoLoginInFlight = false;
    /** 进场自动登录在游戏调用 login() 之前完成时缓存，供后续 login() 取用。 */
    private SDKLoginResult cachedLoginResult;

    public GQuickGameINTSDK(SDKType typeName) {
        super(typeName);
    }

    @Override
    protected void subInit() {
        this.log("开始初始化");
        this.sdkInstance = QuickGameManager.getInstance();
        QGLog.setDebugMod(true);
        String productCode = GAndroidUtils.getStringsValue(this.getActivity(), QUICKGAMEINT_PRODUCT_CODE);

        // The permission array is empty. The manager is initialised inside this callback whatever
        // granted is, so init cannot start before the callback fires.
        PermissionUtils.requestPermissions(this.getActivity(), new PermissionType[0], new RequestPermissionListener() {
            public void onRequest(boolean granted) {
                GQuickGameINTSDK.this.log("获取手机信息权限：" + granted);
                GQuickGameINTSDK.this.log("初始化回调");
                GQuickGameINTSDK.this.sdkInstance.init(GQuickGameINTSDK.this.getActivity(), productCode, new QuickGameManager.SDKCallback() {
                    public void onLoginFinished(QGUserData userData, QGUserHolder userHolder) {
                        // State code 1 is the only value handled as success; any other code takes
                        // the failure branch.
                        if (userHolder.getStateCode() == 1) {
                            // Clearing the step and the in-flight flag lets a later login() start
                            // a fresh attempt with its own guest retry.
                            GQuickGameINTSDK.this.qgGuestFallbackStep = 0;
                            GQuickGameINTSDK.this.entryAutoLoginInFlight = false;
                            GQuickGameINTSDK.this.sdkInstance.showFloatView(GQuickGameINTSDK.this.getActivity());
                            String uid = userData.getUid();
                            String token = userData.getToken();
                            boolean isGuest = userData.isGuest();
                            GQuickGameINTSDK.this.log("登录成功uid：" + uid + "   isGuest:" + isGuest);
                            // The token and uid go in as auth params. gameLoginRequested then
                            // decides whether the game gets the result now or from the cache
                            // later.
                            SDKLoginResult loginResult = new SDKLoginResult(GQuickGameINTSDK.this.getType());
                            loginResult.addAuthParam("token", token);
                            loginResult.addAuthParam("uid", uid);
                            GQuickGameINTSDK.this.deliverLoginSuccess(loginResult);
                        } else {
                            int stateCode = userHolder.getStateCode();
                            GQuickGameINTSDK.this.log("登录未成功 state=" + stateCode);
                            // A guest retry needs the flag on, the step still 0 and state code 2
                            // or 3, so it happens at most once per attempt. Example: auto
                            // googleLogin returns 3, so the step becomes 1 and freeLogin runs. If
                            // freeLogin then returns 2, the step is 1, so the attempt fails.
                            boolean tryGuest = GQuickGameINTSDK.this.guestAfterGoogleFail
                                    && GQuickGameINTSDK.this.qgGuestFallbackStep == 0
                                    && (stateCode == 3 || stateCode == 2);
                            if (tryGuest) {
                                GQuickGameINTSDK.this.qgGuestFallbackStep = 1;
                                GQuickGameINTSDK.this.log("首次登录失败或取消，尝试游客 freeLogin");
                                GQuickGameINTSDK.this.sdkInstance.freeLogin(GQuickGameINTSDK.this.getActivity());
                                // Returning here leaves entryAutoLoginInFlight set, so a login()
                                // made during the guest retry still waits for this callback.
                                return;
                            }
                            // A non-retryable state, or a failed retry, ends the attempt: both
                            // markers are reset before the failure is reported.
                            GQuickGameINTSDK.this.qgGuestFallbackStep = 0;
                            GQuickGameINTSDK.this.entryAutoLoginInFlight = false;
                            GQuickGameINTSDK.this.deliverLoginFailure();
                        }

                    }

                    public void onInitFinished(boolean success, String message) {
                        if (success) {
                            GQuickGameINTSDK.this.log("初始化成功");
                            // Init is reported before auto-login starts, so the framework sees
                            // init done even if that login later fails.
                            GQuickGameINTSDK.this.initSucceed();
                            GQuickGameINTSDK.this.startAutoLoginOnEntryIfEnabled();
                        } else {
                            GQuickGameINTSDK.this.log("初始化失败");
                            GQuickGameINTSDK.this.initFail(ErrorMsg.fromCode(SDKResultCode.INIT_FAIL));
                        }

                    }

                    public void onLogout() {
                        // Forwarded straight to the current listener. Unlike logout(), this leaves
                        // the login flags untouched.
                        GQuickGameINTSDK.this.loginListener.onLogout();
                    }

                    // Only logged; no listener is notified for this event.
                    public void onGooglePlaySub(String goodsId, String sdkOrder, boolean isAutoRenewing, boolean isAcknowledged) {
                        GQuickGameINTSDK.this.log("goodsId=" + goodsId + "&&sdkOrder=" + sdkOrder);
                    }
                });
            }
        });
        this.sdkInstance.onCreate(this.getActivity());
    }

    /** 进场后拉起 Google 登录；失败时由登录回调尝试 freeLogin 游客。 */
    private void startAutoLoginOnEntryIfEnabled() {
        if (!this.isAutoLoginOnEntryEnabled()) {
            return;
        }
        // Auto-login always turns guest fallback on. The value stays in force for later login()
        // calls unless an extra parameter or logout() changes it.
        this.guestAfterGoogleFail = true;
        this.qgGuestFallbackStep = 0;
        // Set before googleLogin, so a login() arriving while it runs waits for this result
        // instead of starting a second login.
        this.entryAutoLoginInFlight = true;
        this.log("进场自动登录：googleLogin，失败将 freeLogin 游客");
        this.sdkInstance.googleLogin(this.getActivity());
    }

    private boolean isAutoLoginOnEntryEnabled() {
        try {
            String value = GAndroidUtils.getStringsValue(this.getActivity(), QUICKGAMEINT_AUTO_LOGIN_ON_ENTRY);
            // A missing, blank or unreadable resource counts as enabled. Only the text false
            // disables it, in any letter case and ignoring spaces around it. Example: " FALSE "
            // disables, "no" enables.
            if (value == null || value.trim().isEmpty()) {
                return true;
            }
            return !"false".equalsIgnoreCase(value.trim());
        } catch (Throwable ignored) {
            return true;
        }
    }

    /** 登录成功：游戏已 login 则直接回调，否则缓存等待 login() 消费。 */
    private void deliverLoginSuccess(SDKLoginResult loginResult) {
        // Before the game's login(), the result is cached; a second success in that window
        // overwrites the first.
        if (!this.gameLoginRequested) {
            this.cachedLoginResult = loginResult;
            this.log("游戏尚未调用 login，已缓存自动登录结果");
            return;
        }
        this.loginListener.loginSucceed(loginResult);
    }

    private void deliverLoginFailure() {
        // A failure before login() is neither cached nor reported, so login() later finds no
        // result and starts its own attempt.
        if (this.gameLoginRequested) {
            this.loginListener.loginFail(ErrorMsg.fromCode(SDKResultCode.LOGIN_FAIL));
        } else {
            this.log("进场自动登录失败，等待游戏调用 login() 重试");
        }
    }

    @Override
    protected void subDestroy() {
        // The manager is told first. Then all login state is reset and the listeners and role info
        // are released.
        this.sdkInstance.onDestroy(this.getActivity());
        this.userAgeStage = AgeStage.UNKNOWN;
        this.qkRoleInfo = null;
        this.guestAfterGoogleFail = false;
        this.qgGuestFallbackStep = 0;
        this.gameLoginRequested = false;
        this.entryAutoLoginInFlight = false;
        this.cachedLoginResult = null;
        this.loginListener = null;
        this.payListener = null;
    }

    public void enterGame() {
    }

    public void leaveGame() {
    }

    @Override
    public void login(SDKLoginListener listener, List<GParam> ext) {
        this.log("开始登录");
        // The listener and flag are set before the checks below, so any callback firing after this
        // point delivers straight to this listener.
        this.loginListener = listener;
        this.gameLoginRequested = true;
        // Applied before the in-flight check, so a value passed here also decides the guest
        // fallback of an auto-login that is already running.
        this.applyGuestAfterGoogleFailParam(ext);

        // A cached auto-login result is handed over once and then cleared, so the next login()
        // starts a real attempt.
        if (this.cachedLoginResult != null) {
            this.log("使用进场自动登录缓存结果");
            this.loginListener.loginSucceed(this.cachedLoginResult);
            this.cachedLoginResult = null;
            return;
        }
        // The pending callback will reach the listener set above, because gameLoginRequested is
        // now true.
        if (this.entryAutoLoginInFlight) {
            this.log("进场自动登录进行中，等待 QuickGame 回调");
            return;
        }

        // The reset gives this attempt its one guest retry. googleLogin is used when fallback is
        // on; otherwise the manager's plain login is used.
        this.qgGuestFallbackStep = 0;
        if (this.guestAfterGoogleFail) {
            this.sdkInstance.googleLogin(this.getActivity());
        } else {
            this.sdkInstance.login(this.getActivity());
        }
    }

    private void applyGuestAfterGoogleFailParam(List<GParam> ext) {
        if (ext == null) {
            return;
        }
        for (GParam param : ext) {
            // Only the first entry with this key counts. Boolean true, or text equal to true in
            // any case, turns fallback on; any other value turns it off. Without the key, the
            // current setting is kept. Example: "TRUE" enables, 1 disables.
            if (PARAM_GUEST_AFTER_GOOGLE_FAIL.equals(param.getKey())) {
                Object value = param.getValue();
                this.guestAfterGoogleFail = Boolean.TRUE.equals(value)
                        || "true".equalsIgnoreCase(String.valueOf(value));
                return;
            }
        }
    }

    @Override
    public void startCertification(List<GParam> list, SDKAddictionListener addictionListener) {
        this.log("开始防沉迷");
        // Answers at once from canPlayGame without asking the manager.
        addictionListener.addictionCallback(SDKAddictionResult.create(this.canPlayGame ? AddictionResultType.CAN_PLAY_GAME : AddictionResultType.CAN_NOT_PLAY_GAME));
    }

    @Override
    public AgeStage getUserAgeLimit() {
        return this.userAgeStage;
    }

    public String getChannelId() {
        // Taken from GAndroidUtils for the activity, not from the manager.
        return GAndroidUtils.getChannelId(this.getActivity());
    }

    @Override
    public void logout() {
        this.log("开始退出登录");
        // State is cleared before the manager logs out, so login results arriving afterwards are
        // cached again until the game calls login().
        this.userAgeStage = AgeStage.UNKNOWN;
        this.cachedLoginResult = null;
        this.gameLoginRequested = false;
        this.guestAfterGoogleFail = false;
        this.entryAutoLoginInFlight = false;
        this.qgGuestFallbackStep = 0;
        this.sdkInstance.logout(this.getActivity());
        // The listener is notified here, separately from the manager's own onLogout callback.
        this.loginListener.onLogout();
    }

    @Override
    public void requestSkus(ProductType productType, List<String> list, SDKRequestSkuListener sdkRequestSkuListener) {
        // Reports success with an empty list for any product type or ids.
        sdkRequestSkuListener.onRefreshSucceed(new ArrayList<>());
    }

    @Override
    public void pay(SDKPayParams payParams, final SDKPayListener sdkPayListener) {
        this.log("第三方SDK开始支付");
        // The callbacks below read this field, not the parameter. A later pay() call therefore
        // replaces the listener that an earlier pending payment reports to.
        this.payListener = sdkPayListener;
        QGOrderInfo orderInfo = new QGOrderInfo();
        orderInfo.setOrderSubject(payParams.getProductName());
        orderInfo.setProductOrderId(payParams.getBillId());
        orderInfo.setAmount(payParams.getAmount());
        // Every order is sent with USD as the suggested currency and with empty extras.
        orderInfo.setSuggestCurrency("USD");
        orderInfo.setGoodsId(payParams.getSkuId());
        orderInfo.setExtrasParams("");

        // The role sent is the last one stored by uploadData, or the empty initial object if none
        // was stored.
        this.sdkInstance.pay(this.getActivity(), orderInfo, this.qkRoleInfo, new QuickGameManager.QGPaymentCallback() {
            public void onPaySuccess(String orderId, String orderNo, String productId, String extraInfo) {
                GQuickGameINTSDK.this.log("支付成功");
                GQuickGameINTSDK.this.payListener.onSucceed();
            }

            public void onPayFailed(String orderId, String orderNo, String errorMessage) {
                GQuickGameINTSDK.this.log("支付失败:orderId" + orderId + "      orderNo:" + orderNo + "      errorMessage:" + errorMessage);
                GQuickGameINTSDK.this.payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
            }

            public void onPayCancel(String orderId, String orderNo, String errorMessage) {
                GQuickGameINTSDK.this.log("取消支付");
                // A cancel is reported through onFail with CANCEL_PAY, so the game can tell it
                // apart from PAY_FAIL.
                GQuickGameINTSDK.this.payListener.onFail(ErrorMsg.fromCode(SDKResultCode.CANCEL_PAY));
            }
        });
    }

    @Override
    public void uploadData(AnalysisData analysisData) {
        this.log("开始上报数据" + analysisData.getKey());
        String key = analysisData.getKey();
        // Only role creation, entering, entered and level-up events are forwarded. Other keys, and
        // events whose role name is null or empty, are ignored.
        if (AnalysisScene.CREATE_ROLE.getKey().equals(key)
                || AnalysisScene.ENTER_GAME.getKey().equals(key)
                || AnalysisScene.ENTERED_GAME.getKey().equals(key)
                || AnalysisScene.LEVEL_UP.getKey().equals(key)) {
            if (analysisData.getRoleName() != null && !analysisData.getRoleName().isEmpty()) {
                long createTime = analysisData.getUserCreateAt();
                // When GUtils judges the value to be milliseconds, integer division turns it into
                // seconds and drops any remainder below 1000.
                if (GUtils.isMillisecondTimestamp(analysisData.getUserCreateAt())) {
                    createTime /= 1000L;
                }

                this.log("开始上报数据信息：" + analysisData.getZoneId() + "]----[" + analysisData.getZoneName() + "]----[" + analysisData.getRoleId() + "]----[" + analysisData.getRoleLevel() + "]----[" + createTime);
                QGRoleInfo sdkRoleInfo = new QGRoleInfo();
                sdkRoleInfo.setRoleId(analysisData.getRoleId());
                // Level and zone id are sent as strings, and the VIP level is always "1".
                sdkRoleInfo.setRoleLevel(String.valueOf(analysisData.getRoleLevel()));
                sdkRoleInfo.setRoleName(analysisData.getRoleName());
                sdkRoleInfo.setServerName(analysisData.getZoneName());
                sdkRoleInfo.setVipLevel("1");
                sdkRoleInfo.setServerId(String.valueOf(analysisData.getZoneId()));
                // Kept so that later pay() calls send this role.
                this.qkRoleInfo = sdkRoleInfo;
                this.sdkInstance.submitRoleInfo(sdkRoleInfo);
            }
        }
    }

    public void exitGame() {
        super.exitGame();
    }

    /**
     * onStart, onPause, onResume, onStop and onActivityResult are forwarded to the manager;
     * onRestart and onNewIntent go only to the base class.
     */
    public void onStart() {
        this.log("QuickGameINTSDK运行onStart");
        this.sdkInstance.onStart(this.getActivity());
    }

    public void onRestart() {
        super.onRestart();
    }

    public void onPause() {
        this.sdkInstance.onPause(this.getActivity());
    }

    public void onResume() {
        this.sdkInstance.onResume(this.getActivity());
    }

    public void onStop() {
        this.sdkInstance.onStop(this.getActivity());
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.sdkInstance.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class handles the result first, then the manager receives the same arguments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.sdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Discards results; it is replaced by the game's listener on each pay() call.
     */
    private static class QKDefaultPayListener implements SDKPayListener {
        private QKDefaultPayListener() {
        }

        @Override
        public void onFail(ErrorMsg errorMsg) {

        }

        @Override
        public void onSucceed() {

        }
    }

    private static class QKDefaultLoginListener implements SDKLoginListener {
        private QKDefaultLoginListener() {
        }

        @Override
        public void loginFail(ErrorMsg errorMsg) {

        }

        @Override
        public void loginSucceed(SDKLoginResult sdkLoginResult) {

        }

        @Override
        public void onLogout() {

        }
    }
}
