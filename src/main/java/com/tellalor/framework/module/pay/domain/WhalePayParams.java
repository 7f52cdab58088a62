package com.tellalor.framework.module.pay.domain;

/** The game's pay request (JSON). */
public class WhalePayParams {
    private String productNo;
    private String productName;

    public String getProductNo() {
        return productNo;
    }

    public String getProductName() {
        return productName;
    }
}
