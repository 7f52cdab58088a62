package com.tellalor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.gg.GParam;
import com.gg.GUtils;
import com.gg.android.GAndroidManager;
import com.gg.android.GAndroidUtils;
import com.gg.android.permission.PermissionUtils;
import com.gg.log.GLog;
import com.gg.result.ErrorMsg;
import com.gg.sdk.AccountType;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.ISDK;
import com.gg.sdk.LanguageType;
import com.gg.sdk.ProductType;
import com.gg.sdk.SDKManager;
import com.gg.sdk.SDKResultCode;
import com.gg.sdk.SDKType;
import com.gg.sdk.advert.AdvertParams;
import com.gg.sdk.dataProcess.IDataProcessSDK;
import com.gg.sdk.login.ILoginSDK;
import com.gg.sdk.login.SDKLoginListener;
import com.gg.sdk.login.SDKLoginResult;
import com.gg.sdk.login.accountDelete.AccountDeleteParams;
import com.gg.sdk.login.antiaddiction.AddictionResultType;
import com.gg.sdk.login.antiaddiction.IAddictionSDK;
import com.gg.sdk.pay.IPaySDK;
import com.gg.sdk.pay.SDKPayListener;
import com.gg.sdk.pay.SDKPayParams;
import com.gg.sdk.pay.sku.IRequestSkuSDK;
import com.gg.sdk.pay.sku.SDKRequestSkuListener;
import com.gg.sdk.track.TrackInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sdk.quickgameint.GQuickGameINTSDK;
import com.tellalor.framework.module.accountDelete.WhaleAccountDeleteInfoListener;
import com.tellalor.framework.module.accountDelete.WhaleAccountDeleteListener;
import com.tellalor.framework.module.accountDelete.WhaleCancelAccountDeleteListener;
import com.tellalor.framework.module.advert.WhaleAdvertListener;
import com.tellalor.framework.module.login.WhaleBindListener;
import com.tellalor.framework.module.login.WhaleLoginListener;
import com.tellalor.framework.module.login.WhaleLoginResult;
import com.tellalor.framework.module.pay.WhalePayListener;
import com.tellalor.framework.module.pay.WhaleRequestSkusListener;
import com.tellalor.framework.module.pay.WhaleRequestSubscriptionListener;
import com.tellalor.framework.module.pay.domain.WhalePayParams;
import com.tellalor.framework.module.pay.domain.WhaleProduct;
import com.tellalor.framework.module.pay.domain.WhaleSubscriptionParams;
import com.tellalor.framework.module.pay.dto.ProductWithSkuDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The facade the game bridge calls: starts the adapters and passes each call to the one that provides it. */
public final class WhaleSDK {
    private static final String TAG = "WhaleSDK";
    /** Code of the Whale server's answer when it refuses the account SDK's token. */
    static final int TOKEN_INVALID = 401;
    private static final Gson GSON = new Gson();
    private static WhaleData whaleData = new WhaleData();

    /** Answer of a call that no adapter of this program provides. */
    static ErrorMsg notSupport(String call) {
        GLog.d(TAG, call + ": not supported");
        return ErrorMsg.fromCode(SDKResultCode.NOT_SUPPORT);
    }

    private static Activity activity() {
        return GAndroidManager.getIns().getCurrActivity();
    }

    private static SDKManager sdks() {
        return SDKManager.getIns();
    }

    public static void init(Activity activity, SDKManager.InitListener listener) {
        GAndroidManager.getIns().setCurrActivity(activity);
        sdks().init(activity, listener);
    }

    public static void onStart() {
        sdks().onStart();
    }

    public static void onRestart() {
        sdks().onRestart();
    }

    public static void onResume() {
        sdks().onResume();
    }

    public static void onPause() {
        sdks().onPause();
    }

    public static void onStop() {
        sdks().onStop();
    }

    public static void onDestroy() {
        sdks().destroy();
    }

    public static void onNewIntent(Intent intent) {
        sdks().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdks().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdks().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void updateWhaleData(String gameCode, int gameId, String appMark, String loginUri, String payUri) {
        whaleData = new WhaleData(gameCode, gameId, appMark, loginUri, payUri);
    }

    public static WhaleData getWhaleData() {
        return whaleData;
    }

    public static void changeLanguage(LanguageType type) {
        Locale locale = new Locale.Builder().setLanguage(type.getLanguage()).setScript(type.getScripts()).setRegion(type.getCountry()).build();
        Locale.setDefault(locale);
        for (Context context : new Context[]{activity(), activity().getApplicationContext()}) {
            Resources res = context.getResources();
            Configuration config = res.getConfiguration();
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    public static void uploadData(AnalysisData data) {
        sdks().uploadData(data);
    }

    public static void login(Activity activity, WhaleLoginListener listener) {
        login(new ArrayList<>(), listener);
    }

    public static void login(Activity activity, AccountType accountType, WhaleLoginListener listener) {
        // Google sign-in first (guest after it fails) only for GOOGLE; every other type gets the adapter's login screen.
        login(Arrays.asList(new GParam("accountType", accountType.name()),
                new GParam(GQuickGameINTSDK.PARAM_GUEST_AFTER_GOOGLE_FAIL, accountType == AccountType.GOOGLE)), listener);
    }

    public static void quickLogin(String value, WhaleLoginListener listener) {
        login(Collections.singletonList(new GParam("quickLogin", value)), listener);
    }

    /** Account SDK login, then data processors, the Whale server and the certification. */
    private static void login(List<GParam> params, WhaleLoginListener listener) {
        ILoginSDK loginSDK = sdks().getSDK(ILoginSDK.class);
        if (loginSDK == null) {
            listener.loginFail(notSupport("login"));
            return;
        }
        loginSDK.login(new SDKLoginListener() {
            @Override
            public void loginSucceed(SDKLoginResult result) {
                for (IDataProcessSDK sdk : sdks().getSDKs(IDataProcessSDK.class)) {
                    sdk.authPreProcess(result);
                }
                JsonObject body = gameData();
                body.addProperty("sdkType", result.getSdkType().getId());
                body.add("authParams", GSON.toJsonTree(result.getAuthParams()));
                WhaleHttp.post(whaleData.loginUri, body, data -> certify(params, GUtils.fromJson(data.toString(), WhaleLoginResult.class), listener), error -> {
                    if (error.getCode() == TOKEN_INVALID) {
                        listener.loginInvalid();
                    } else {
                        listener.loginFail(error);
                    }
                });
            }

            @Override
            public void loginFail(ErrorMsg errorMsg) {
                listener.loginFail(errorMsg);
            }

            @Override
            public void onLogout() {
                listener.onLogout();
            }
        }, params);
    }

    private static void certify(List<GParam> params, WhaleLoginResult result, WhaleLoginListener listener) {
        IAddictionSDK addictionSDK = sdks().getSDK(IAddictionSDK.class);
        if (addictionSDK == null) {
            listener.loginSucceed(result);
            return;
        }
        addictionSDK.startCertification(params, answer -> {
            if (answer.getResultType() == AddictionResultType.CAN_PLAY_GAME) {
                listener.loginSucceed(result);
            } else {
                listener.loginFail(ErrorMsg.fromCode(SDKResultCode.ADDICTION_FAIL));
            }
        });
    }

    public static void logout() {
        ILoginSDK loginSDK = sdks().getSDK(ILoginSDK.class);
        if (loginSDK != null) {
            loginSDK.logout();
        }
    }

    /** Products from the pay service, with the sku of the adapter, refreshed in the adapter's store. */
    public static void requestProducts(List<String> productNos, WhaleRequestSkusListener listener) {
        IRequestSkuSDK skuSDK = sdks().getSDK(IRequestSkuSDK.class);
        if (skuSDK == null) {
            listener.onRefreshFail(notSupport("requestProducts"));
            return;
        }
        SDKType type = ((ISDK) skuSDK).getType();
        JsonObject body = gameData();
        body.add("productNos", GSON.toJsonTree(productNos));
        WhaleHttp.post(whaleData.payUri + "/products", body, data -> {
            List<ProductWithSkuDTO> dtos = new ObjectMapper().readValue(data.toString(), new TypeReference<List<ProductWithSkuDTO>>() {
            });
            Map<ProductType, List<String>> skus = new LinkedHashMap<>();
            List<WhaleProduct> products = new ArrayList<>();
            for (ProductWithSkuDTO dto : dtos) {
                String skuId = dto.getSkuIdMap().get(type);
                skus.computeIfAbsent(dto.getProductType(), k -> new ArrayList<>()).add(skuId);
                products.add(new WhaleProduct(dto.getProductNo(), dto.getProductType(), dto.getPrice(), dto.getCurrencyType(), skuId));
            }
            refreshSkus(skuSDK, skus.entrySet().iterator(), products, listener);
        }, listener::onRefreshFail);
    }

    private static void refreshSkus(IRequestSkuSDK skuSDK, Iterator<Map.Entry<ProductType, List<String>>> it, List<WhaleProduct> products, WhaleRequestSkusListener listener) {
        if (!it.hasNext()) {
            listener.onRefreshSucceed(products);
            return;
        }
        Map.Entry<ProductType, List<String>> entry = it.next();
        skuSDK.requestSkus(entry.getKey(), entry.getValue(), new SDKRequestSkuListener() {
            @Override
            public void onRefreshSucceed(List<String> skuIds) {
                refreshSkus(skuSDK, it, products, listener);
            }

            @Override
            public void onRefreshFail(ErrorMsg errorMsg) {
                listener.onRefreshFail(errorMsg);
            }
        });
    }

    /** An order (bill id) from the pay service, then the pay adapter. */
    public static void pay(WhalePayParams params, WhalePayListener listener) {
        IPaySDK paySDK = sdks().getSDK(IPaySDK.class);
        if (paySDK == null) {
            listener.onFail(notSupport("pay"));
            return;
        }
        JsonObject body = gameData();
        body.addProperty("sdkType", ((ISDK) paySDK).getType().getId());
        body.addProperty("productNo", params.getProductNo());
        WhaleHttp.post(whaleData.payUri + "/order", body, data -> {
            JsonObject order = data.getAsJsonObject();
            SDKPayParams payParams = new SDKPayParams();
            payParams.setProductName(params.getProductName());
            payParams.setBillId(order.get("billId").getAsString());
            payParams.setAmount(order.get("amount").getAsDouble());
            payParams.setSkuId(order.get("skuId").getAsString());
            paySDK.pay(payParams, new SDKPayListener() {
                @Override
                public void onSucceed() {
                    listener.onSucceed();
                }

                @Override
                public void onFail(ErrorMsg errorMsg) {
                    listener.onFail(errorMsg);
                }
            });
        }, listener::onFail);
    }

    private static JsonObject gameData() {
        JsonObject body = new JsonObject();
        body.addProperty("gameCode", whaleData.gameCode);
        body.addProperty("gameId", whaleData.gameId);
        body.addProperty("appMark", whaleData.appMark);
        return body;
    }

    public static String getChannelId() {
        return GAndroidUtils.getChannelId(activity());
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(activity().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** No adapter of this program gives a sub channel. */
    public static String getSubChannelId() {
        return "";
    }

    public static void exitGame() {
        sdks().exitGame();
        activity().finish();
    }

    public static boolean hasBindAccount(AccountType accountType) {
        notSupport("hasBindAccount");
        return false;
    }

    public static void bindAccount(AccountType accountType, WhaleBindListener listener) {
        listener.bindFail(notSupport("bindAccount"));
    }

    public static void requestSubscription(WhaleSubscriptionParams params, WhaleRequestSubscriptionListener listener) {
        listener.onRequestSubscriptionFailed(notSupport("requestSubscription"));
    }

    public static void openUserCenter() {
        notSupport("openUserCenter");
    }

    public static void track(TrackInfo trackInfo) {
        notSupport("track");
    }

    /** The page named by the setting user_agreement_url. */
    public static void openUserAgreement() {
        WhaleUtils.openUri(activity(), GAndroidUtils.getStringsValue(activity(), "user_agreement_url"));
    }

    /** The page named by the setting privacy_policy_url. */
    public static void openPrivacyAgreement() {
        WhaleUtils.openUri(activity(), GAndroidUtils.getStringsValue(activity(), "privacy_policy_url"));
    }

    public static void openAgeTips() {
        notSupport("openAgeTips");
    }

    public static void showAdvert(AdvertParams params, WhaleAdvertListener listener) {
        listener.onFail(notSupport("showAdvert"));
    }

    public static void accountDelete(AccountDeleteParams params, WhaleAccountDeleteListener listener) {
        listener.onFail(notSupport("accountDelete"));
    }

    public static void cancelAccountDelete(WhaleCancelAccountDeleteListener listener) {
        listener.onFail(notSupport("cancelAccountDelete"));
    }

    public static void queryAccountDeleteInfo(WhaleAccountDeleteInfoListener listener) {
        listener.onFail(notSupport("queryAccountDeleteInfo"));
    }
}
