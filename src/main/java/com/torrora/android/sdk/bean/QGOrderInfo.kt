/*
 * Holds order data for pay, which reads goodsId, productOrderId and extrasParams; every field
 * starts as null or zero.
 */
package com.torrora.android.sdk.bean

class QGOrderInfo {
    var orderSubject: String? = null
    var productOrderId: String? = null
    var amount = 0.0
    var suggestCurrency: String? = null
    var goodsId: String? = null
    var extrasParams: String? = null
}
