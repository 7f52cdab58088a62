/*
 * Record types for log beans; getExtraParamWithBean assigns track.
 */
package com.calteto.glog;

public enum TypeName {
    track,
    user_setOnce
}
