/*
 * Empty result type returned by a sensitive-content detection request.
 */
package com.tellalor.framework.module.detection;

public class WhaleDetectSensitiveResult {
}
