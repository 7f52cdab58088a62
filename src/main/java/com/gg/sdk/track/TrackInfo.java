package com.gg.sdk.track;

/**
 * Game-side parameters, read only by a provider SDK; none of this program reads a field.
 */
public class TrackInfo {
}
