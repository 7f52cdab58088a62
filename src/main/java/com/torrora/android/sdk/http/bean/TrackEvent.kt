/*
 * An event to track; Gson writes name and params as the request body.
 */
package com.torrora.android.sdk.http.bean

class TrackEvent(val name: String, val params: Map<String, Any>?)
