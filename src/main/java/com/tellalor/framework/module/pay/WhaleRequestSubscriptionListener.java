/*
 * Receives subscription details, or the error of a subscription query.
 */
package com.tellalor.framework.module.pay;

import com.gg.result.ErrorMsg;
import com.tellalor.framework.module.pay.domain.WhaleSubscriptionInfo;

public interface WhaleRequestSubscriptionListener {
    void onRequestSubscriptionSucceed(WhaleSubscriptionInfo info);

    void onRequestSubscriptionFailed(ErrorMsg errorMsg);
}
