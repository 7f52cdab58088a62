package com.torrora.android.sdk.model

/** Login state: 1 success, 2 failure, 3 cancelled. */
class QGUserHolder(val stateCode: Int)
