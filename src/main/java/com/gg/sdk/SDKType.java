/*
 * Catalogues each integrable SDK as a constant carrying a numeric id, a short lowercase name, the
 * fully qualified class name of its factory as a string, and the SDKFunctionType capabilities it
 * declares. Entries with ids below 100 come first and most declare LOGIN or PAY, while ids from
 * 100001 onward declare at most two capabilities. All state is fixed when the enum loads and is
 * never reassigned. Callers turn a stored id back into a constant through forId, then read the
 * name, factory class name or capability list from it.
 */
package com.gg.sdk;

import com.gg.log.GLog;

import java.util.Arrays;
import java.util.List;

public enum SDKType {

    // enum ID, NAME, FACTORY, FUNCTION_TYPE

    QUICK(3, "quick", "com.sdk.quick.GQuickSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN
    }),
    /**
     * Ids are assigned by hand and are not contiguous (QUICK is 3, FACEBOOK 6, GOOGLE 7), so they
     * cannot be derived from ordinal(), and reordering constants leaves forId results unchanged.
     */
    FACEBOOK(6, "facebook", "com.sdk.facebook.GFacebookSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.SOCIAL
    }),
    GOOGLE(7, "google", "com.sdk.google.GGoogleSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.PAY,
            SDKFunctionType.REQUEST_SKU,
            SDKFunctionType.DELIVER,
            SDKFunctionType.STORE
    }),
    TWITTER(8, "twitter", "com.sdk.twitter.GTwitterSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN
    }),
    INTL(9, "intl", "com.sdk.intl.GIntlSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.BIND,
            SDKFunctionType.NOTICE,
            SDKFunctionType.TRACK,
            SDKFunctionType.LOCATION,
            SDKFunctionType.WEB_VIEW,
            SDKFunctionType.ACCOUNT_DELETE,
            SDKFunctionType.SOCIAL,
            SDKFunctionType.FAQ,
            SDKFunctionType.USER_INFO
    }),
    MSDK(10, "msdk", "com.sdk.msdk.GMSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.NOTICE,
            SDKFunctionType.TRACK,
            SDKFunctionType.LOCATION,
            SDKFunctionType.WEB_VIEW
    }),
    INDRA(14, "indra", "com.sdk.indra.GIndraSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.BIND,
            SDKFunctionType.PAY,
            SDKFunctionType.REQUEST_SKU,
            SDKFunctionType.DELIVER,
            SDKFunctionType.SOCIAL,
            SDKFunctionType.STORE,
            SDKFunctionType.HARDWARE,
            SDKFunctionType.AGREEMENT
    }),
    LEITING(15, "leiting", "com.sdk.leiting.GLeitingSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.PAY,
            SDKFunctionType.AGREEMENT,
            SDKFunctionType.ADVERT,
            SDKFunctionType.SOCIAL,
            SDKFunctionType.FAQ,
            SDKFunctionType.COMMUNITY,
            SDKFunctionType.DEVICE_INFO,
            SDKFunctionType.STORE,
            SDKFunctionType.UTILS,
            SDKFunctionType.DETECTION
    }),
    OPPO_OVERSEAS(16, "oppo_overseas", "com.sdk.oppoOverseas.GOppoOverseasSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.PAY
    }),
    HUAWEI(17, "huawei", "com.sdk.huawei.GHuaweiSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.PAY,
            SDKFunctionType.REQUEST_SKU,
            SDKFunctionType.DELIVER,
            SDKFunctionType.ADDICTION
    }),
    /**
     * The trailing comma after CHECK_PAY is legal in a Java array initializer and adds no element,
     * so VIVO declares six capabilities.
     */
    VIVO(18, "vivo", "com.sdk.vivo.GVivoSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.REQUEST_SKU,
            SDKFunctionType.PAY,
            SDKFunctionType.ADDICTION,
            SDKFunctionType.CHECK_ORDER,
            SDKFunctionType.CHECK_PAY,
    }),
    VIVO_OVERSEAS(19, "vivo_overseas", "com.sdk.vivoOverseas.GVivoOverseasSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.PAY
    }),
    XIAOMI_OVERSEAS(20, "xiaomi_overseas", "com.sdk.xiaomiOverseas.GXiaomiOverseasSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.PAY
    }),
    TX_QQ(22, "tx_qq", "com.sdk.txQQ.GQQSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.PAY
    }),
    TX_WECHAT(23, "tx_wechat", "com.sdk.txWechat.GWechatSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.PAY
    }),
    TX_GUEST(24, "tx_guest", "com.sdk.txGuest.GGuestSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN
    }),
    /**
     * ALIPAY declares only PAY and no LOGIN; MYCARD, PAYPAL and XSOLLA also omit LOGIN, so no
     * capability list can be assumed to contain it.
     */
    ALIPAY(25, "alipay", "com.sdk.alipay.GAlipaySDKFactory", new SDKFunctionType[]{
            SDKFunctionType.PAY
    }),
    BILI(26, "bili", "com.sdk.bilibili.GBiliBiliSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.PAY,
            SDKFunctionType.REQUEST_SKU,
            SDKFunctionType.ACCOUNT_DELETE
    }),
    XIAOMI(27, "xiaomi", "com.sdk.xiaomi.GXiaomiSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.REQUEST_SKU,
            SDKFunctionType.PAY
    }),
    OPPO(28, "oppo", "com.sdk.oppo.GOppoSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.REQUEST_SKU,
            SDKFunctionType.PAY,
            SDKFunctionType.ADDICTION,
            SDKFunctionType.CHECK_PAY
    }),
    SUPER_OVERSEAS(29, "super_overseas", "com.sdk.superOverseas.GSuperOverseasSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.BIND,
            SDKFunctionType.REQUEST_SKU,
            SDKFunctionType.PAY,
            SDKFunctionType.DATA_PROCESS,
            SDKFunctionType.FAQ,
            SDKFunctionType.UTILS
    }),
    XINJI(32, "xinji", "com.sdk.xinji.GXinjiSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.REQUEST_SKU,
            SDKFunctionType.PAY
    }),
    /**
     * The short name differs from the constant here: getName gives "xinji_dy" while name() gives
     * "XINJI_TIKTOK". TIKTOK ("douyin"), XINJI_KUAISHOU ("xinji_ks") and QK ("qksdk") split the
     * same way.
     */
    XINJI_TIKTOK(33, "xinji_dy", "com.sdk.xinjiTiktok.GXinjiTiktokSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.REQUEST_SKU,
            SDKFunctionType.PAY,
            SDKFunctionType.ADDICTION,
            SDKFunctionType.CHECK_PAY
    }),
    TIKTOK(34, "douyin", "com.sdk.tiktok.GTiktokSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.REQUEST_SKU,
            SDKFunctionType.PAY,
            SDKFunctionType.ADDICTION,
            SDKFunctionType.CHECK_PAY
    }),
    XINJI_KUAISHOU(38, "xinji_ks", "com.sdk.xinjiKuaishou.GXinjiKuaishouSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.REQUEST_SKU,
            SDKFunctionType.PAY
    }),
    MYCARD(40, "mycard", "com.sdk.mycard.GMyCardSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.REQUEST_SKU,
            SDKFunctionType.PAY
    }),
    QK(45, "qksdk", "com.sdk.qk.GQKSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.REQUEST_SKU,
            SDKFunctionType.PAY
    }),
    LOONGCHEER(46, "loongcheer", "com.sdk.loongcheer.GLoongcheerSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.BIND,
            SDKFunctionType.PAY,
            SDKFunctionType.DELIVER,
            SDKFunctionType.STORE,
            SDKFunctionType.ACCOUNT_DELETE
    }),
    YIDU(47, "yidu", "com.sdk.yidu.GYiduSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.PAY
    }),
    QUICKGAME_INT(48, "quickgame_int", "com.sdk.quickgameint.GQuickGameINTSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.REQUEST_SKU,
            SDKFunctionType.PAY
    }),

    /**
     * ADJUST opens the range of ids from 100001 and declares an empty capability array, so
     * getFunctionTypes yields an empty list rather than failing. MTP, REYUN_TRACKING,
     * INDRA_STARTUP, ALI_ONE_KEY_LOGIN, MSA, APPSFLYER and ALI_NET_DIAGNOSIS do the same.
     */
    ADJUST(100001, "adjust", "com.sdk.adjust.GAdjustSDKFactory", new SDKFunctionType[]{
    }),
    FIREBASE(100002, "firebase", "com.sdk.firebase.GFirebaseSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.NOTIFICATION
    }),
    GLOG(100003, "glog", "com.sdk.glog.GGlogSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.DATA_PROCESS
    }),
    BUGLY(100004, "bugly", "com.sdk.bugly.GBuglySDKFactory", new SDKFunctionType[]{
            SDKFunctionType.TRACK
    }),
    MTP(100005, "mtp", "com.sdk.mtp.GMTPSDKFactory", new SDKFunctionType[]{
    }),
    TOPON(100006, "topon", "com.sdk.topOn.GTopOnSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.ADVERT
    }),
    WHALE_SHARE(100007, "whale_share", "com.sdk.whale.GWhaleShareSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.SOCIAL
    }),
    ANDROID_SHARE(100008, "android_share", "com.sdk.androidShare.GAndroidShareSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.SOCIAL
    }),
    INDRA_FAQ(100009, "indra_faq", "com.sdk.indraFAQ.GIndraFAQSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.FAQ
    }),
    INDRA_DETECTION(100010, "indra_detection", "com.sdk.indraDetection.GIndraDetectionSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.DETECTION
    }),
    REYUN_TRACKING(100011, "reyun_tracking", "com.sdk.reyunTracking.GReyunTrackingSDKFactory", new SDKFunctionType[]{
    }),
    INDRA_WEB(100012, "indra_web", "com.sdk.indraWeb.GIndraWebSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.WEB_VIEW
    }),
    /**
     * BYTEDANCE and BYTEDANCE_CHANNEL name different factory classes in the same com.sdk.bytedance
     * package, so the package alone does not identify an entry. GDT_ATTRIBUTION and GDT_CHANNEL
     * share com.sdk.gdt in the same way.
     */
    BYTEDANCE(100013, "bytedance", "com.sdk.bytedance.GByteDanceSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.SUB_CHANNEL,
            SDKFunctionType.DATA_FILTER
    }),
    TX_TPNS(100014, "tx_tpns", "com.sdk.txTpns.GTpnsSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.NOTIFICATION
    }),
    INDRA_STARTUP(100015, "indra_startup", "com.sdk.indraStartup.GIndraStartupSDKFactory", new SDKFunctionType[]{
    }),
    TAPTAP(100016, "taptap", "com.sdk.taptap.GTapTapSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.LOGIN,
            SDKFunctionType.ADDICTION,
            SDKFunctionType.CHECK_PAY
    }),
    IDS_ANTI_ADDICTION(100017, "ids_anti_addiction", "com.sdk.idsAntiAddiction.GIdsAntiAddictionSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.ADDICTION,
            SDKFunctionType.CHECK_PAY
    }),
    LEITING_ATTRIBUTION(100018, "leiting_attribution", "com.sdk.leitingAttribution.GLeitingAttributionSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.SUB_CHANNEL,
            SDKFunctionType.DATA_PROCESS
    }),
    IDS_ACCOUNT_DELETE(100019, "ids_account_delete", "com.sdk.idsAccountDelete.GIdsAccountDeleteSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.ACCOUNT_DELETE
    }),
    ALI_ONE_KEY_LOGIN(100020, "ali_one_key_login", "com.sdk.aliOneKeyLogin.GAliOneKeyLoginSDKFactory", new SDKFunctionType[]{
    }),
    GDT_ATTRIBUTION(100021, "gdt_attribution", "com.sdk.gdt.GGDTAttributionSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.DATA_FILTER
    }),
    KUAISHOU_ATTRIBUTION(100022, "kuaishou_attribution", "com.sdk.kuaishou.GKuaishouAttributionSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.DATA_FILTER
    }),
    BAIDU_ATTRIBUTION(100023, "baidu_attribution", "com.sdk.baidu.GBaiduAttributionSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.DATA_FILTER
    }),
    UC_ATTRIBUTION(100024, "uc_attribution", "com.sdk.uc.GUCAttributionSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.DATA_FILTER
    }),
    INDRA_SUB_CHANNEL(100025, "indra_sub_channel", "com.sdk.indraSubChannel.GIndraSubChannelSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.SUB_CHANNEL
    }),
    BYTEDANCE_CHANNEL(100026, "bytedance_channel", "com.sdk.bytedance.GByteDanceChannelSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.SUB_CHANNEL
    }),
    UMENG(100027, "umeng", "com.sdk.umeng.GUMengSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.SOCIAL
    }),
    INDRA_GDP(100028, "indra_gdp", "com.sdk.indraGDP.GIndraGDPSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.AD_CODE
    }),
    MSA(100029, "msa", "com.sdk.msa.GMSASDKFactory", new SDKFunctionType[]{
    }),
    APPSFLYER(100030, "appsflyer", "com.sdk.appsflyer.GAppsFlyerSDKFactory", new SDKFunctionType[]{
    }),
    GDT_CHANNEL(100031, "gdt_channel", "com.sdk.gdt.GGDTChannelSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.SUB_CHANNEL
    }),
    ALI_NET_DIAGNOSIS(100032, "ali_net_diagnosis", "com.sdk.aliNetDiagnosis.GAliNetDiagnosisSDKFactory", new SDKFunctionType[]{
    }),
    PAYPAL(100033, "paypal", "com.sdk.paypal.GPaypalSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.PAY
    }),
    XSOLLA(100034, "xsolla", "com.sdk.xsolla.GXsollaSDKFactory", new SDKFunctionType[]{
            SDKFunctionType.PAY
    }),

    /**
     * Every constant, including the last, ends with a comma, which Java allows before the
     * semicolon that closes the constant list, so entries can be appended without editing the line
     * above.
     */
    ;

    /**
     * Ids must stay unique across all constants, because forId returns the first match in
     * declaration order and a duplicate would hide the later entry.
     */
    private final int id;
    private final String name;
    /**
     * Held only as a class name string, so the compiler never checks that the class exists; a
     * misspelling shows up only when code tries to load it.
     */
    private final String factoryName;
    /**
     * The list from getFunctionTypes is a view over this array, not a copy, so every caller reads
     * the same backing storage.
     */
    private final SDKFunctionType[] functionTypes;

    /**
     * The array is stored as passed, not copied. Each constant passes its own fresh literal, so no
     * two constants share one array.
     */
    SDKType(int id, String name, String factoryName, SDKFunctionType[] functionTypes) {
        this.id = id;
        this.name = name;
        this.factoryName = factoryName;
        this.functionTypes = functionTypes;
    }


    public int getId() {
        return id;
    }

    /**
     * Returns the short name field, not the constant's name(): TIKTOK gives "douyin" and OPPO
     * gives "oppo".
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the factory class name exactly as declared, for example
     * "com.sdk.google.GGoogleSDKFactory" for GOOGLE.
     */
    public String getFactoryName() {
        return factoryName;
    }

    //注：功能数组不要为null，如果这个SDK当前还没有定义任何功能，则定义空数组，如：new SDKFunctionType[]{},
    public List<SDKFunctionType> getFunctionTypes() {
        // Arrays.asList wraps the array without copying. The list has fixed size, so add or remove
        // throws UnsupportedOperationException, and set would write into this constant's array for
        // every later caller. A null array would make this call throw NullPointerException.
        return Arrays.asList(functionTypes);
    }

    /**
     * Resolves an id by a linear scan over all constants. When no constant has the id, it logs an
     * error through GLog and returns null, so callers must check for null. Example: forId(34)
     * returns TIKTOK, while forId(11) returns null.
     */
    public static SDKType forId(int id) {
        // values() returns a new copy of the constant array on each call, so every lookup
        // allocates once before scanning.
        SDKType[] types = SDKType.values();
        for (SDKType type : types) {
            // Returns the first match in declaration order. The ids are currently distinct, so at
            // most one constant can match.
            if (type.getId() == id) return type;
        }
        // The message includes the id that was not found, so an unknown id can be traced in the
        // log before the null reaches the caller.
        GLog.e("SDKType", "不存在该枚举：" + id);
        return null;
    }
}
