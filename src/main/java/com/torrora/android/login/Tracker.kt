/*
 * Posts a TrackEvent, serialized by Gson, to /v1/track. The outcome is only logged, and only while
 * QGLog's debug switch is on.
 */
package com.torrora.android.login

import com.torrora.android.sdk.http.bean.TrackEvent
import com.torrora.android.sdk.utils.log.QGLog
import org.json.JSONObject

object Tracker {
    /** Sends the event to the account server. */
    fun track(event: TrackEvent) = HttpClient.post("/v1/track", event, object : ApiCallback<JSONObject> {
        override fun onSuccess(result: JSONObject) = QGLog.d("tracked " + event.name)

        override fun onFailed(error: ApiError) = QGLog.d("not tracked " + event.name + ": " + error.message)
    })
}
