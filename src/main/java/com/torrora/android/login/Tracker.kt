package com.torrora.android.login

import com.torrora.android.sdk.http.bean.TrackEvent
import com.torrora.android.sdk.utils.log.QGLog

object Tracker {
    fun track(event: TrackEvent) = QGLog.d("track " + event.name + " " + event.params)
}
