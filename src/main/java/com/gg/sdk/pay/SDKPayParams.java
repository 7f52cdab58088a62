/*
 * Mutable purchase description that the caller fills before IPaySDK.pay; any string left unset
 * stays null and amount stays 0.0.
 */
package com.gg.sdk.pay;

public class SDKPayParams {
    private String productName;
    private String billId;
    /**
     * Held as a double, so a decimal price such as 0.1 is stored approximately.
     */
    private double amount;
    private String skuId;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
