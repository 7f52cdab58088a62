/*
 * The contract each adapter meets so SDKManager can init it, feed it data, exit it and destroy it.
 */
package com.gg.sdk;

import android.app.Activity;

public interface ISDK {
    void init(Activity activity);

    SDKType getType();

    void uploadData(AnalysisData data);

    void exitGame();

    void destroy();
}
