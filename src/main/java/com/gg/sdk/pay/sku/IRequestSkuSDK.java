/*
 * Capability for adapters that look up store items of one product type by id.
 */
package com.gg.sdk.pay.sku;

import com.gg.sdk.ProductType;

import java.util.List;

public interface IRequestSkuSDK {
    void requestSkus(ProductType productType, List<String> skuIds, SDKRequestSkuListener listener);
}
