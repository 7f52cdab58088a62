/*
 * Receives the refreshed store products, or the request's error.
 */
package com.tellalor.framework.module.pay;

import com.gg.result.ErrorMsg;
import com.tellalor.framework.module.pay.domain.WhaleProduct;

import java.util.List;

public interface WhaleRequestSkusListener {
    void onRefreshSucceed(List<WhaleProduct> products);

    void onRefreshFail(ErrorMsg errorMsg);
}
