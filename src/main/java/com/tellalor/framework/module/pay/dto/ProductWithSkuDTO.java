/*
 * Jackson-bound product record holding a product number, price, currency and a map of integer keys
 * to SKU strings; getters turn the stored integer codes into ProductType and SDKType values
 * through their lookup methods.
 */
package com.tellalor.framework.module.pay.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gg.sdk.ProductType;
import com.gg.sdk.SDKType;

import java.util.HashMap;

public final class ProductWithSkuDTO {
    @JsonProperty("productNo")
    private String productNo;
    @JsonProperty("productType")
    private int productType;
    @JsonProperty("price")
    private double price;
    @JsonProperty("currencyType")
    private String currencyType;
    @JsonProperty("skuMap")
    HashMap<Integer, String> skuMap;

    public String getProductNo() {
        return productNo;
    }

    public ProductType getProductType() {
        return ProductType.forID(productType);
    }

    public double getPrice() {
        return price;
    }

    public String getCurrencyType() {
        return currencyType;
    }


    /**
     * Builds a fresh map on each call, converting every integer key with SDKType.forId; skuMap
     * must be non-null or the loop throws.
     */
    public HashMap<SDKType, String> getSkuIdMap() {
        HashMap<SDKType, String> result = new HashMap<>();
        for (int key : skuMap.keySet()) {
            result.put(SDKType.forId(key), skuMap.get(key));
        }
        return result;
    }

}
