/*
 * Empty location details type, passed on to the listener on success.
 */
package com.tellalor.framework.module.location;

public class WhaleLocationInfo {
}
