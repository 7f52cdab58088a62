/*
 * Empty notice type that the notices listener receives in a list.
 */
package com.tellalor.framework.module.notice;

public class WhaleNoticeInfo {
}
