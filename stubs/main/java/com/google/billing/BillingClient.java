// Stand-in for Google Play Billing: every purchase answers unpaid; only tests may set another answer.
package com.google.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNPAID = 2;
    /** The answer to every purchase. */
    public static int response = ITEM_UNPAID;
    /** The profile (role) id of the last purchase flow. */
    public static String lastProfileId;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, String purchaseToken);
    }

    public static void launchBillingFlow(Activity activity, String sku, String accountId, String profileId, PurchasesUpdatedListener listener) {
        lastProfileId = profileId;
        int answer = response;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(answer, answer == OK ? sku + "-" + accountId : null));
    }
}
