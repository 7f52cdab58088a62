/*
 * Asks the server whether a third-party account, given by open id and type, is already linked. It
 * then maps the reply to one of three view callbacks.
 */
package com.torrora.android.login

import org.json.JSONObject

class ThirdPartyBindPresenter(view: ThirdPartyBindView) : BasePresenter<ThirdPartyBindPresenter.ThirdPartyBindView?>(view) {
    interface ThirdPartyBindView {
        fun onBound()
        fun onNotBound()
        fun onError(code: Int, error: String?)
    }

    fun checkThirdPartyBound(thirdUid: String, openType: String) {
        val params = HashMap<String?, String?>()
        params.put("userOpenId", thirdUid)
        params.put("openType", openType)
        HttpClient.post(
            "/v1/user/ckSnsAcct",
            params,
            object : ApiCallback<JSONObject> {
                override fun onSuccess(result: JSONObject) {
                    val data = result.optJSONObject("data")
                    // optInt gives 0 for a missing field, so a missing data object, missing
                    // isBind, or any value other than 1 all lead to onNotBound.
                    if (data != null && 1 == data.optInt("isBind")) {
                        // 已绑定
                        getView()?.onBound()
                    } else {
                        getView()?.onNotBound()
                    }
                }

                override fun onFailed(error: ApiError) {
                    // A failed request goes to onError with the API error code and message,
                    // separate from not being bound.
                    getView()?.onError(error.code, error.message)
                }
            })
    }
}
