/*
 * Receives the refreshed item ids or the error.
 */
package com.gg.sdk.pay.sku;

import com.gg.result.ErrorMsg;

import java.util.List;

public interface SDKRequestSkuListener {
    void onRefreshSucceed(List<String> skuIds);

    void onRefreshFail(ErrorMsg errorMsg);
}
