/*
 * Stores state in static fields. init replaces initData with the config parsed from the server, a
 * successful login sets the user, and logout clears it. Until init succeeds, initData holds an
 * empty ProductConfig: its flags are false and its Boolean and RegInvite fields are null.
 */
package com.torrora.android.login;

import com.torrora.android.sdk.bean.QGUserData;

/** The product config fetched at init and the user logged in. */
public final class SdkManager {
    private static InitData initData = new InitData();
    private static QGUserData user;

    public static InitData initData() {
        return initData;
    }

    public static void setInitData(InitData data) {
        initData = data;
    }

    public static QGUserData user() {
        return user;
    }

    public static void setUser(QGUserData u) {
        user = u;
    }

    public static class InitData {
        /**
         * Gson builds InitData through its no-argument constructor, so a reply without
         * productConfig keeps this default.
         */
        private ProductConfig productConfig = new ProductConfig();

        public ProductConfig getProductConfig() {
            return productConfig;
        }
    }

    public static class ProductConfig {
        /**
         * Declared as a Boolean, so an absent field stays null rather than false, and callers must
         * allow for that.
         */
        private Boolean regMailVerify;
        private RegInvite regInvite;
        private boolean showServicesAndPrivacyPolicy;
        private boolean showLoginServicesAndPrivacyPolicy;

        public Boolean getRegMailVerify() {
            return regMailVerify;
        }

        public RegInvite getRegInvite() {
            return regInvite;
        }

        public boolean showServicesAndPrivacyPolicy() {
            return showServicesAndPrivacyPolicy;
        }

        public boolean showLoginServicesAndPrivacyPolicy() {
            return showLoginServicesAndPrivacyPolicy;
        }
    }

    public static class RegInvite {
        private boolean open;

        public boolean isOpen() {
            return open;
        }
    }
}
