/*
 * Routes JSON messages from the game to SDK calls and sends their results back. callNative answers
 * queries at once with a JSON reply string, while sendToNative starts requests whose results
 * arrive later through listeners that call sendToUE. A message whose type equals an SDKMsgType
 * name goes to SDKForUE, and the rest are resolved as NativeMsgType values. sendToUE holds
 * outgoing messages in delayMsgList until the game sends INIT, then they pass straight to the
 * native sendToGame. INITED goes out when INIT arrives after setSdkInited has stored a result, or
 * when setSdkInited is called after INIT.
 */
package com.tellalor.ue;

import com.gg.GParam;
import com.gg.GUtils;
import com.gg.android.GAndroidManager;
import com.gg.android.permission.PermissionType;
import com.gg.channel.ChannelMsg;
import com.gg.channel.ChannelResultCode;
import com.gg.log.GLog;
import com.gg.result.ErrorMsg;
import com.gg.sdk.AccountType;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.LanguageType;
import com.gg.sdk.advert.AdvertParams;
import com.gg.sdk.detection.DetectSensitiveParams;
import com.gg.sdk.login.accountDelete.AccountDeleteParams;
import com.gg.sdk.sdkMsg.SDKMsgType;
import com.gg.sdk.social.ShareParams;
import com.gg.sdk.social.SocialGroupType;
import com.gg.sdk.track.TrackInfo;
import com.tellalor.framework.module.accountDelete.WhaleAccountDeleteInfo;
import com.tellalor.framework.module.accountDelete.WhaleAccountDeleteInfoListener;
import com.tellalor.framework.module.accountDelete.WhaleAccountDeleteListener;
import com.tellalor.framework.module.accountDelete.WhaleCancelAccountDeleteListener;
import com.tellalor.framework.module.advert.WhaleAdvertListener;
import com.tellalor.framework.module.detection.WhaleDetectSensitiveResult;
import com.tellalor.framework.module.detection.WhaleRequestDetectionListener;
import com.tellalor.framework.module.location.WhaleLocationInfo;
import com.tellalor.framework.module.location.WhaleRequestLocationListener;
import com.tellalor.framework.module.login.WhaleBindListener;
import com.tellalor.framework.module.login.WhaleLoginListener;
import com.tellalor.framework.module.login.WhaleLoginResult;
import com.tellalor.framework.module.notice.WhaleNoticeInfo;
import com.tellalor.framework.module.notice.WhaleRequestNoticesListener;
import com.tellalor.framework.module.notification.WhaleNotificationListener;
import com.tellalor.framework.module.pay.WhalePayListener;
import com.tellalor.framework.module.pay.WhaleRequestSkusListener;
import com.tellalor.framework.module.pay.WhaleRequestSubscriptionListener;
import com.tellalor.framework.module.pay.domain.WhalePayParams;
import com.tellalor.framework.module.pay.domain.WhaleProduct;
import com.tellalor.framework.module.pay.domain.WhaleSubscriptionInfo;
import com.tellalor.framework.module.pay.domain.WhaleSubscriptionParams;
import com.tellalor.framework.module.social.WhaleShareListener;
import com.tellalor.framework.module.utils.WhaleDialogBtnInfo;
import com.tellalor.framework.module.utils.WhaleDownloadObbListener;
import com.tellalor.framework.module.utils.WhaleRequestPermissionListener;
import com.tellalor.framework.module.utils.WhaleSetChannelIdListener;
import com.tellalor.framework.module.webView.WhaleWebViewListener;
import com.tellalor.sdk.WhaleCommunity;
import com.tellalor.sdk.WhaleDetection;
import com.tellalor.sdk.WhaleFAQ;
import com.tellalor.sdk.WhaleHardware;
import com.tellalor.sdk.WhaleLocation;
import com.tellalor.sdk.WhaleNotice;
import com.tellalor.sdk.WhaleNotification;
import com.tellalor.sdk.WhaleSDK;
import com.tellalor.sdk.WhaleSocial;
import com.tellalor.sdk.WhaleStore;
import com.tellalor.sdk.WhaleUtils;
import com.tellalor.sdk.WhaleWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeForUE {
    /**
     * Set from outside through setSdkInited, and null until then. initSDK reads it to decide whether
     * INITED can be sent at once.
     */
    private static Boolean sdkInited = null;
    /**
     * Becomes true on INIT and is never reset by the code here. Until then sendToUE queues instead
     * of sending, and setSdkInited only stores its result.
     */
    private static boolean initSDKCalled = false;
    /**
     * Outgoing messages created before INIT, in the order sendToUE received them. initSDK replays
     * them and then empties the list.
     */
    private static List<ChannelMsg> delayMsgList = new ArrayList<>();

    /**
     * Synchronous entry point: returns a serialized ChannelMsg reply for the query types handled
     * here, or an empty string for any other native type. SDK types are answered by
     * SDKForUE.callNative, whose return value is passed back unchanged.
     */
    public static String callNative(String msgJson) {
        ChannelMsg channelMsg = ChannelMsg.fromJson(msgJson);
        // SDK 消息
        for (SDKMsgType sdkMsgType : SDKMsgType.values()) {
            // The SDK check runs before NativeMsgType.valueOf, so a type string that is an
            // SDKMsgType name is never resolved as a NativeMsgType here.
            if (sdkMsgType.getName().equals(channelMsg.getType())) {
                return SDKForUE.callNative(msgJson);
            }
        }

        // 本地消息
        NativeMsgType msgType = NativeMsgType.valueOf(channelMsg.getType());
        GLog.d("NativeForUE", "callNative 消息类型，msgType：" + msgType.getName());

        if (msgType == NativeMsgType.GET_HAS_BIND_ACCOUNT) {
            return getHasBindAccount(channelMsg);
        } else if (msgType == NativeMsgType.GET_CHANNEL_ID) {
            return getChannelId();
        } else if (msgType == NativeMsgType.GET_SUB_CHANNEL_ID) {
            return getSubChannelId();
        } else if (msgType == NativeMsgType.GET_DEVICE_ID) {
            return getDeviceId();
        } else if (msgType == NativeMsgType.CHECK_PERMISSION) {
            return checkPermission(channelMsg);
        } else if (msgType == NativeMsgType.GET_HAS_COMMUNITY_TIPS) {
            return hasCommunityTips();
        } else if (msgType == NativeMsgType.FETCH_APP_LINKS) {
            // FETCH_APP_LINKS gets an immediate FETCHED_APP_LINKS reply with FAIL and empty
            // content, so the caller gets a definite answer rather than the empty string.
            GLog.d("NativeForUE", "安卓端不处理该消息类型：" + msgType.getName());
            return ChannelMsg.create(NativeMsgType.FETCHED_APP_LINKS, ChannelResultCode.FAIL, "").toJson();
        }

        // Reached by native types that have no query branch above. Callers get an empty string,
        // not a ChannelMsg, and must read it as no reply.
        return "";
    }

    /**
     * Asynchronous entry point with no return value. Each branch either starts an SDK call, whose
     * listener later reports through sendToUE, or makes a one-way call that never answers.
     */
    public static void sendToNative(String msgJson) {
        GLog.d("NativeForUE", "sendToNative ---- " + msgJson);
        ChannelMsg channelMsg = ChannelMsg.fromJson(msgJson);
        // SDK 消息
        for (SDKMsgType sdkMsgType : SDKMsgType.values()) {
            if (sdkMsgType.getName().equals(channelMsg.getType())) {
                SDKForUE.sendToNative(msgJson);
                return;
            }
        }

        // 本地消息
        NativeMsgType msgType = NativeMsgType.valueOf(channelMsg.getType());
        // INIT opens the outgoing channel. See initSDK for the replay of held messages and the
        // INITED reply.
        if (msgType == NativeMsgType.INIT) {
            initSDK();
        } else if (msgType == NativeMsgType.UPDATE_WHALE_DATA) {
            updateWhaleData(channelMsg);
        } else if (msgType == NativeMsgType.CHANGE_LANGUAGE) {
            // The content must be the exact constant name of a LanguageType. Nothing is sent back
            // after the change.
            WhaleSDK.changeLanguage(LanguageType.valueOf(channelMsg.getContent()));
        } else if (msgType == NativeMsgType.UPLOAD_DATA) {
            uploadData(channelMsg);
        } else if (msgType == NativeMsgType.LOGIN) {
            // LOGIN and QUICK_LOGIN share loginSDK, which branches on msgType to pick the SDK
            // login call.
            loginSDK(msgType, channelMsg);
        } else if (msgType == NativeMsgType.QUICK_LOGIN) {
            loginSDK(msgType, channelMsg);
        } else if (msgType == NativeMsgType.LOGOUT) {
            WhaleSDK.logout();
        } else if (msgType == NativeMsgType.BIND_ACCOUNT) {
            bindAccount(channelMsg);
        } else if (msgType == NativeMsgType.REQUEST_PRODUCTS) {
            requestProducts(channelMsg);
        } else if (msgType == NativeMsgType.REQUEST_SUBSCRIPTION) {
            requestSubscription(channelMsg);
        } else if (msgType == NativeMsgType.PAY) {
            pay(channelMsg);
        } else if (msgType == NativeMsgType.OPEN_USER_CENTER) {
            WhaleSDK.openUserCenter();
        } else if (msgType == NativeMsgType.EXIT_GAME) {
            WhaleSDK.exitGame();
        } else if (msgType == NativeMsgType.TRACK) {
            track(channelMsg);
        } else if (msgType == NativeMsgType.OPEN_USER_AGREEMENT) {
            WhaleSDK.openUserAgreement();
        } else if (msgType == NativeMsgType.OPEN_PRIVACY_AGREEMENT) {
            WhaleSDK.openPrivacyAgreement();
        } else if (msgType == NativeMsgType.OPEN_AGE_TIPS) {
            WhaleSDK.openAgeTips();
        } else if (msgType == NativeMsgType.SHOW_ADVERT) {
            showAdvert(channelMsg);
        } else if (msgType == NativeMsgType.REGISTER_NOTIFICATION_LISTENER) {
            registerNotificationListener();
        } else if (msgType == NativeMsgType.SHARE) {
            share(channelMsg);
        } else if (msgType == NativeMsgType.JOIN_GROUP) {
            joinGroup(channelMsg);
        } else if (msgType == NativeMsgType.INSTALL_APP) {
            WhaleUtils.installApp(GAndroidManager.getIns().getCurrActivity(), channelMsg.getContent());
        } else if (msgType == NativeMsgType.OBB_DOWNLOAD) {
            obbDownLoad();
        } else if (msgType == NativeMsgType.REQUEST_PERMISSIONS) {
            requestPermissions(channelMsg);
        } else if (msgType == NativeMsgType.OPEN_NOTIFICATION_SETTING) {
            WhaleUtils.openNotificationSetting(GAndroidManager.getIns().getCurrActivity());
        } else if (msgType == NativeMsgType.SHOW_DIALOG) {
            showDialog(channelMsg);
        } else if (msgType == NativeMsgType.OPEN_FAQ) {
            WhaleFAQ.openFAQ();
        } else if (msgType == NativeMsgType.OPEN_COMMUNITY_PAGE) {
            WhaleCommunity.openCommunityPage();
        } else if (msgType == NativeMsgType.OPEN_STORE) {
            openStore();
        } else if (msgType == NativeMsgType.OPEN_STORE_REVIEW) {
            openStoreReview();
        } else if (msgType == NativeMsgType.OPEN_STORE_UPDATE) {
            openStoreUpdate();
        } else if (msgType == NativeMsgType.REQUEST_NOTICES) {
            requestNotices();
        } else if (msgType == NativeMsgType.REQUEST_LOCATION) {
            requestLocation();
        } else if (msgType == NativeMsgType.OPEN_WEBVIEW) {
            openWebView(channelMsg);
        } else if (msgType == NativeMsgType.NATIVE_CALL_JS) {
            nativeCallJs(channelMsg);
        } else if (msgType == NativeMsgType.ACCOUNT_DELETE) {
            accountDelete(channelMsg);
        } else if (msgType == NativeMsgType.CANCEL_ACCOUNT_DELETE) {
            cancelAccountDelete();
        } else if (msgType == NativeMsgType.QUERY_ACCOUNT_DELETE_INFO) {
            queryAccountDeleteInfo();
        } else if (msgType == NativeMsgType.REQUEST_SENSITIVE_DETECTION) {
            sensitiveDetection(channelMsg);
        } else if (msgType == NativeMsgType.SCAN) {
            WhaleHardware.scan();
        } else if (msgType == NativeMsgType.SET_CHANNEL_ID) {
            setChannelId(channelMsg);
        } else if (msgType == NativeMsgType.ACCOUNT_DELETE) {
            accountDelete(channelMsg);
        } else if (msgType == NativeMsgType.CANCEL_ACCOUNT_DELETE) {
            cancelAccountDelete();
        } else if (msgType == NativeMsgType.QUERY_ACCOUNT_DELETE_INFO) {
            queryAccountDeleteInfo();
        } else {
            // Unmatched types are only logged. The game gets no reply.
            GLog.d("NativeForUE", "sendToNative 消息类型错误，msgType：" + msgType.getName());
        }
    }

    /**
     * Implemented in native code. Listeners in this class call sendToUE instead, so that messages
     * produced before INIT are queued rather than sent.
     */
    public static native void sendToGame(String msgJson);

    /**
     * Every outgoing message passes through here. Before INIT it is appended to delayMsgList;
     * after INIT it is serialized and sent at once. For example, a LOGINED result produced before
     * INIT is held and then delivered during initSDK, ahead of the INITED reply.
     */
    public static void sendToUE(ChannelMsg channelMsg) {
        if (initSDKCalled) {
            sendToGame(channelMsg.toJson());
        } else {
            delayMsgList.add(channelMsg);
        }
    }

    /**
     * Stores the SDK result for initSDK to read later. If INIT has already been handled, INITED is
     * sent now. Each call made after INIT sends another INITED carrying the new result.
     */
    public static void setSdkInited(boolean sdkInited) {
        NativeForUE.sdkInited = sdkInited;
        if (initSDKCalled) {
            inited(sdkInited ? ChannelResultCode.SUCCESS : ChannelResultCode.FAIL);
        }
    }

    /**
     * Handles the game's INIT message. Messages produced before it are held back and replayed here
     * in arrival order. INITED follows only if the SDK has already reported its result.
     */
    private static void initSDK() {
        // Must be set before the replay loop: sendToUE checks this flag, and with it true each
        // held message goes straight to sendToGame instead of being appended again to the list
        // being iterated.
        initSDKCalled = true;
        if (delayMsgList.size() > 0) {
            for (ChannelMsg channelMsg : delayMsgList) {
                sendToUE(channelMsg);
            }
            // Every held message has been delivered by this point, so clearing the list stops a
            // later INIT from sending them again.
            delayMsgList.clear();
        }

        // null means setSdkInited has not run yet. In that case setSdkInited sends INITED itself
        // when it runs, because initSDKCalled is now true.
        if (sdkInited != null) {
            inited(sdkInited ? ChannelResultCode.SUCCESS : ChannelResultCode.FAIL);
        }
    }

    /**
     * Success and failure carry the same content: the SDK's current whale data serialized to JSON.
     */
    private static void inited(ChannelResultCode resultCode) {
        String whaleData = GUtils.toJson(WhaleSDK.getWhaleData());
        sendToUE(ChannelMsg.create(NativeMsgType.INITED, resultCode, whaleData));
    }

    private static void updateWhaleData(ChannelMsg channelMsg) {
        try {
            // The content must be a JSON object with string keys gameCode, appMark, loginUri and
            // payUri and an integer key gameId. In org.json, getString and getInt throw
            // JSONException if a key is missing or cannot be converted, and the catch below
            // handles that.
            JSONObject json = new JSONObject(channelMsg.getContent());
            WhaleSDK.updateWhaleData(json.getString("gameCode"), json.getInt("gameId"), json.getString("appMark"), json.getString("loginUri"), json.getString("payUri"));
        } catch (JSONException e) {
            // On a parse error the SDK data stays unchanged and no message goes back to the game.
            GLog.d("NativeForUE", "json解释出错：" + e.getMessage());
        }
    }

    private static void uploadData(ChannelMsg channelMsg) {
        // The content is deserialized straight into AnalysisData. Nothing is sent back.
        WhaleSDK.uploadData(GUtils.fromJson(channelMsg.getContent(), AnalysisData.class));
    }

    private static void loginSDK(NativeMsgType msgType, ChannelMsg channelMsg) {
        // One listener covers every login outcome. Success, failure and invalid login all report
        // LOGINED; only failure carries error JSON. A logout reported here is sent as LOGOUTED
        // with the FAIL code.
        WhaleLoginListener loginListener = new WhaleLoginListener() {
            @Override
            public void loginSucceed(WhaleLoginResult result) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.LOGINED, ChannelResultCode.SUCCESS, result.toJson()));
            }

            @Override
            public void loginFail(ErrorMsg errorMsg) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.LOGINED, ChannelResultCode.FAIL, errorMsg.toJson()));
            }

            @Override
            public void loginInvalid() {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.LOGINED, ChannelResultCode.FAIL));
            }

            @Override
            public void onLogout() {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.LOGOUTED, ChannelResultCode.FAIL));
            }
        };

        // The content is a JSON list of GParam entries, and only the first entry's value is used,
        // converted with toString.
        List<GParam> list = GUtils.fromJson(channelMsg.getContent(), List.class, GParam.class);
        if (msgType == NativeMsgType.QUICK_LOGIN) {
            // A quick login passes the first parameter's value as a string and reads list.get(0)
            // without first checking that the list is non-empty.
            WhaleSDK.quickLogin(list.get(0).getValue().toString(), loginListener);
        } else {
            // LOGIN with an empty list uses the call with no account type. Otherwise the first
            // value must name an AccountType constant, e.g. a one-entry list whose value is such a
            // name selects that type.
            if (list.isEmpty()) {
                WhaleSDK.login(GAndroidManager.getIns().getCurrActivity(), loginListener);
            } else {
                AccountType accountType = AccountType.valueOf(list.get(0).getValue().toString());
                WhaleSDK.login(GAndroidManager.getIns().getCurrActivity(), accountType, loginListener);
            }
        }
    }

    /**
     * The content is an AccountType name. The reply is always SUCCESS, and its content is "true"
     * or "false" from String.valueOf.
     */
    private static String getHasBindAccount(ChannelMsg channelMsg) {
        boolean hasBind = WhaleSDK.hasBindAccount(AccountType.valueOf(channelMsg.getContent()));
        return ChannelMsg.create(NativeMsgType.HAS_BIND_ACCOUNT, ChannelResultCode.SUCCESS, String.valueOf(hasBind)).toJson();
    }

    private static void bindAccount(ChannelMsg channelMsg) {
        // The content is an AccountType name. The result comes back as ACCOUNT_BOUND; only a
        // failure carries error JSON.
        WhaleSDK.bindAccount(AccountType.valueOf(channelMsg.getContent()), new WhaleBindListener() {
            @Override
            public void bindSucceed() {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.ACCOUNT_BOUND, ChannelResultCode.SUCCESS));
            }

            @Override
            public void bindFail(ErrorMsg errorMsg) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.ACCOUNT_BOUND, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    private static void requestProducts(ChannelMsg channelMsg) {
        // The content is a JSON array of product id strings. On success the REQUESTED_PRODUCTS
        // reply carries the returned WhaleProduct list as JSON.
        WhaleSDK.requestProducts(GUtils.fromJson(channelMsg.getContent(), List.class, String.class), new WhaleRequestSkusListener() {
            @Override
            public void onRefreshSucceed(List<WhaleProduct> products) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.REQUESTED_PRODUCTS, ChannelResultCode.SUCCESS, GUtils.toJson(products)));
            }

            @Override
            public void onRefreshFail(ErrorMsg errorMsg) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.REQUESTED_PRODUCTS, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    private static void requestSubscription(ChannelMsg channelMsg) {
        // WhaleSubscriptionParams parses the content itself, unlike the other handlers, which use
        // GUtils.fromJson.
        WhaleSDK.requestSubscription(WhaleSubscriptionParams.fromJson(channelMsg.getContent()), new WhaleRequestSubscriptionListener() {
            @Override
            public void onRequestSubscriptionSucceed(WhaleSubscriptionInfo subscriptionInfo) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.REQUESTED_SUBSCRIPTION, ChannelResultCode.SUCCESS, GUtils.toJson(subscriptionInfo)));
            }

            @Override
            public void onRequestSubscriptionFailed(ErrorMsg errorMsg) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.REQUESTED_SUBSCRIPTION, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    private static void pay(ChannelMsg channelMsg) {
        // The content is a serialized WhalePayParams. A successful PAID reply carries no content;
        // a failed one carries the error JSON.
        WhaleSDK.pay(GUtils.fromJson(channelMsg.getContent(), WhalePayParams.class), new WhalePayListener() {
            @Override
            public void onSucceed() {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.PAID, ChannelResultCode.SUCCESS));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.PAID, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    private static void obbDownLoad() {
        // Progress is reported as OBB_DOWNLOAD_PROGRESS with a two-element array, progress then
        // max, e.g. loading(40, 100) sends 40 and 100 in that order. Completion and failure both
        // use OBB_DOWNLOADED and differ only by result code.
        WhaleUtils.checkAndDownloadObb(GAndroidManager.getIns().getCurrActivity(), new WhaleDownloadObbListener() {
            @Override
            public void loading(long progress, long max) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.OBB_DOWNLOAD_PROGRESS, ChannelResultCode.SUCCESS, GUtils.toJson(new long[]{progress, max})));
            }

            @Override
            public void complete() {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.OBB_DOWNLOADED, ChannelResultCode.SUCCESS));
            }

            @Override
            public void fail(ErrorMsg errorMsg) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.OBB_DOWNLOADED, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    private static String checkPermission(ChannelMsg channelMsg) {
        // The content is a PermissionType name. The reply is always SUCCESS, and its content is
        // the check result as "true" or "false".
        String granted = String.valueOf(WhaleUtils.checkPermission(GAndroidManager.getIns().getCurrActivity(), PermissionType.valueOf(channelMsg.getContent())));
        return ChannelMsg.create(NativeMsgType.CHECKED_PERMISSION, ChannelResultCode.SUCCESS, granted).toJson();
    }

    private static void requestPermissions(ChannelMsg channelMsg) {
        // The content is a JSON array of PermissionType names, converted one by one in the same
        // order.
        List<String> permissions = GUtils.fromJson(channelMsg.getContent(), List.class, String.class);
        List<PermissionType> permissionTypeList = new ArrayList<>();

        for (String permission : permissions) {
            permissionTypeList.add(PermissionType.valueOf(permission));
        }

        // toArray with a zero-length array returns a new PermissionType array sized to the list.
        PermissionType[] permissionTypes = permissionTypeList.toArray(new PermissionType[0]);

        WhaleUtils.requestPermissions(GAndroidManager.getIns().getCurrActivity(), permissionTypes, new WhaleRequestPermissionListener() {
            @Override
            public void onRequest(boolean success) {
                // The whole batch gets a single reply, SUCCESS or FAIL, taken from the listener's
                // flag.
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.REQUESTED_PERMISSIONS, success ? ChannelResultCode.SUCCESS : ChannelResultCode.FAIL));
            }
        });
    }

    /**
     * The content is a JSON array of strings. Entries 0 and 1 become the first two dialog
     * arguments, entry 2 labels the confirm button and entry 3 the cancel button. Exactly three
     * entries select the one-button call; any other size uses the two-button call.
     */
    private static void showDialog(ChannelMsg channelMsg) {
        List<String> params = GUtils.fromJson(channelMsg.getContent(), List.class, String.class);
        // If deserialization gives null, no dialog is shown and nothing is sent back.
        if (params == null) {
            return;
        }

        if (params.size() == 3) {
            WhaleUtils.showDialog(
                    GAndroidManager.getIns().getCurrActivity(),
                    params.get(0),
                    params.get(1),
                    new WhaleDialogBtnInfo() {
                        @Override
                        public String getDesc() {
                            return params.get(2);
                        }

                        @Override
                        public void onClick() {
                            NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.DIALOG_ON_CONFIRM, ChannelResultCode.SUCCESS));
                        }
                    }
            );
        } else {
            WhaleUtils.showDialog(
                    GAndroidManager.getIns().getCurrActivity(),
                    params.get(0),
                    params.get(1),
                    new WhaleDialogBtnInfo() {
                        @Override
                        public String getDesc() {
                            return params.get(2);
                        }

                        @Override
                        public void onClick() {
                            NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.DIALOG_ON_CONFIRM, ChannelResultCode.SUCCESS));
                        }
                    },
                    new WhaleDialogBtnInfo() {
                        @Override
                        public String getDesc() {
                            return params.get(3);
                        }

                        @Override
                        public void onClick() {
                            // Cancel and confirm report through separate message types, and both
                            // use the SUCCESS code.
                            NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.DIALOG_ON_CANCEL, ChannelResultCode.SUCCESS));
                        }
                    }
            );
        }
    }

    private static void track(ChannelMsg channelMsg) {
        // The content is a serialized TrackInfo. Tracking sends nothing back.
        WhaleSDK.track(GUtils.fromJson(channelMsg.getContent(), TrackInfo.class));
    }

    private static String getChannelId() {
        String channelId = WhaleSDK.getChannelId();
        // The reply is SUCCESS whatever the SDK returns, and the id is passed through as the
        // content. The sub-channel and device id queries below follow the same pattern.
        return ChannelMsg.create(NativeMsgType.CHANNEL_ID, ChannelResultCode.SUCCESS, channelId).toJson();
    }

    private static String getSubChannelId() {
        String subChannelId = WhaleSDK.getSubChannelId();
        return ChannelMsg.create(NativeMsgType.SUB_CHANNEL_ID, ChannelResultCode.SUCCESS, subChannelId).toJson();
    }

    private static String getDeviceId() {
        String deviceId = WhaleSDK.getDeviceId();
        return ChannelMsg.create(NativeMsgType.DEVICE_ID, ChannelResultCode.SUCCESS, deviceId).toJson();
    }

    private static void showAdvert(ChannelMsg channelMsg) {
        // The outcome is reported as SHOWN_ADVERT. Clicks are reported separately as
        // SHOW_ADVERT_CLICK, so the game may receive both for one advert.
        WhaleSDK.showAdvert(GUtils.fromJson(channelMsg.getContent(), AdvertParams.class), new WhaleAdvertListener() {
            @Override
            public void onSucceed() {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.SHOWN_ADVERT, ChannelResultCode.SUCCESS));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.SHOWN_ADVERT, ChannelResultCode.FAIL, errorMsg.toJson()));
            }

            @Override
            public void onClick() {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.SHOW_ADVERT_CLICK, ChannelResultCode.SUCCESS));
            }
        });
    }

    private static void registerNotificationListener() {
        // Each new token from the SDK is sent as ON_NEW_NOTIFICATION_TOKEN with the token as the
        // content. No reply is sent for the registration itself.
        WhaleNotification.registerNotificationListener(new WhaleNotificationListener() {
            @Override
            public void onNewToken(String token) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.ON_NEW_NOTIFICATION_TOKEN, ChannelResultCode.SUCCESS, token));
            }
        });
    }

    private static void share(ChannelMsg channelMsg) {
        ShareParams shareParams = GUtils.fromJson(channelMsg.getContent(), ShareParams.class);

        // A cancelled share is reported as SHARE_CANCEL with the SUCCESS code, separate from a
        // failed SHARED, so the game can tell the two apart.
        WhaleSocial.share(GAndroidManager.getIns().getCurrActivity(), shareParams, new WhaleShareListener() {
            @Override
            public void onSucceed() {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.SHARED, ChannelResultCode.SUCCESS));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.SHARED, ChannelResultCode.FAIL, errorMsg.toJson()));
            }

            @Override
            public void onCancel() {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.SHARE_CANCEL, ChannelResultCode.SUCCESS));
            }
        });
    }

    private static void joinGroup(ChannelMsg channelMsg) {
        List<GParam> list = GUtils.fromJson(channelMsg.getContent(), List.class, GParam.class);
        // The content must hold two GParam entries whose values are strings, as the casts require:
        // the first names a SocialGroupType and the second is the uri or id passed on. The join
        // sends nothing back.
        SocialGroupType socialGroupType = SocialGroupType.valueOf((String) list.get(0).getValue());
        String uriOrId = (String) list.get(1).getValue();
        WhaleSocial.joinGroup(GAndroidManager.getIns().getCurrActivity(), socialGroupType, uriOrId);
    }

    private static String hasCommunityTips() {
        boolean hasTips = WhaleCommunity.hasCommunityTips();
        // The reply is always SUCCESS, and its content is "true" or "false".
        return ChannelMsg.create(NativeMsgType.HAS_COMMUNITY_TIPS, ChannelResultCode.SUCCESS, String.valueOf(hasTips)).toJson();
    }

    /**
     * This and the next two store calls open their target from the current activity and never send
     * a reply.
     */
    private static void openStore() {
        WhaleStore.openStore(GAndroidManager.getIns().getCurrActivity());
    }

    private static void openStoreReview() {
        WhaleStore.openStoreReview(GAndroidManager.getIns().getCurrActivity());
    }

    private static void openStoreUpdate() {
        WhaleStore.openStoreUpdate(GAndroidManager.getIns().getCurrActivity());
    }

    private static void requestNotices() {
        // On success the notices are sent as a JSON list in REQUESTED_NOTICES; failures reuse that
        // type with the FAIL code and error JSON.
        WhaleNotice.requestNotices(new WhaleRequestNoticesListener() {
            @Override
            public void onRequestSucceed(List<WhaleNoticeInfo> list) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.REQUESTED_NOTICES, ChannelResultCode.SUCCESS, GUtils.toJson(list)));
            }

            @Override
            public void onRequestFail(ErrorMsg errorMsg) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.REQUESTED_NOTICES, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    private static void requestLocation() {
        // On success the location info is serialized to JSON; a failure carries the error JSON
        // under the same message type.
        WhaleLocation.requestLocation(new WhaleRequestLocationListener() {
            @Override
            public void onRequestSucceed(WhaleLocationInfo whaleLocationInfo) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.REQUESTED_LOCATION, ChannelResultCode.SUCCESS, GUtils.toJson(whaleLocationInfo)));
            }

            @Override
            public void onRequestFail(ErrorMsg errorMsg) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.REQUESTED_LOCATION, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    private static void openWebView(ChannelMsg channelMsg) {
        // The content is used directly as the URL, with no parsing.
        String url = channelMsg.getContent();
        WhaleWebView.openWebView(GAndroidManager.getIns().getCurrActivity(), url, new WhaleWebViewListener() {
            @Override
            public void onJsCallNative(String jsonData) {
                // Each call from the page is sent to the game as JS_CALL_NATIVE, with the page's
                // JSON string passed through unchanged.
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.JS_CALL_NATIVE, ChannelResultCode.SUCCESS, jsonData));
            }
        });
    }

    private static void nativeCallJs(ChannelMsg channelMsg) {
        // The reverse direction: the content is handed to the web view unchanged, and nothing is
        // sent back.
        WhaleWebView.nativeCallJs(channelMsg.getContent());
    }

    private static void accountDelete(ChannelMsg channelMsg) {
        // The content is a serialized AccountDeleteParams. The result comes back as
        // ACCOUNT_DELETED; only a failure carries error JSON.
        WhaleSDK.accountDelete(GUtils.fromJson(channelMsg.getContent(), AccountDeleteParams.class), new WhaleAccountDeleteListener() {
            @Override
            public void onSucceed() {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.ACCOUNT_DELETED, ChannelResultCode.SUCCESS));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.ACCOUNT_DELETED, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    private static void cancelAccountDelete() {
        // Takes no content. The result comes back as CANCELED_ACCOUNT_DELETE.
        WhaleSDK.cancelAccountDelete(new WhaleCancelAccountDeleteListener() {
            @Override
            public void onSucceed() {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.CANCELED_ACCOUNT_DELETE, ChannelResultCode.SUCCESS));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.CANCELED_ACCOUNT_DELETE, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    private static void queryAccountDeleteInfo() {
        // On success the deletion info object is serialized to JSON; a failure carries the error
        // JSON under the same message type.
        WhaleSDK.queryAccountDeleteInfo(new WhaleAccountDeleteInfoListener() {
            @Override
            public void onSucceed(WhaleAccountDeleteInfo accountDeleteInfo) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.QUERIED_ACCOUNT_DELETE_INFO, ChannelResultCode.SUCCESS, GUtils.toJson(accountDeleteInfo)));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.QUERIED_ACCOUNT_DELETE_INFO, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    private static void sensitiveDetection(ChannelMsg channelMsg) {
        // The content is a serialized DetectSensitiveParams. The result is sent back as JSON under
        // REQUESTED_SENSITIVE_DETECTION.
        DetectSensitiveParams detectSensitiveParams = GUtils.fromJson(channelMsg.getContent(), DetectSensitiveParams.class);
        WhaleDetection.requestSensitiveDetection(detectSensitiveParams, new WhaleRequestDetectionListener() {
            @Override
            public void onRequestSucceed(WhaleDetectSensitiveResult whaleDetectSensitiveResult) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.REQUESTED_SENSITIVE_DETECTION, ChannelResultCode.SUCCESS, GUtils.toJson(whaleDetectSensitiveResult)));
            }

            @Override
            public void onRequestFail(ErrorMsg errorMsg) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.REQUESTED_SENSITIVE_DETECTION, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }

    private static void setChannelId(ChannelMsg channelMsg) {
        // The content is passed unchanged as the new channel id. The result comes back as
        // CHANNEL_ID_HAS_BEEN_SET; only a failure carries error JSON.
        WhaleUtils.setChannelId(GAndroidManager.getIns().getCurrActivity(), channelMsg.getContent(), new WhaleSetChannelIdListener() {
            @Override
            public void onSucceed() {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.CHANNEL_ID_HAS_BEEN_SET, ChannelResultCode.SUCCESS));
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                NativeForUE.sendToUE(ChannelMsg.create(NativeMsgType.CHANNEL_ID_HAS_BEEN_SET, ChannelResultCode.FAIL, errorMsg.toJson()));
            }
        });
    }
}
