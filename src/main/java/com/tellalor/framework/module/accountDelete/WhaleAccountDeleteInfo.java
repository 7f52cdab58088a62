/*
 * Empty holder for account deletion details, passed to WhaleAccountDeleteInfoListener on success.
 */
package com.tellalor.framework.module.accountDelete;

public class WhaleAccountDeleteInfo {
}
