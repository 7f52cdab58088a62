package com.tellalor.framework.module.pay.domain;

import com.gg.sdk.ProductType;

/** A product as the game sees it (JSON), with the sku of the pay adapter. */
public class WhaleProduct {
    private final String productNo;
    private final ProductType productType;
    private final double price;
    private final String currency;
    private final String skuId;

    public WhaleProduct(String productNo, ProductType productType, double price, String currency, String skuId) {
        this.productNo = productNo;
        this.productType = productType;
        this.price = price;
        this.currency = currency;
        this.skuId = skuId;
    }
}
