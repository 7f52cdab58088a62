/*
 * Receives the requested notices as a list, or the request's error.
 */
package com.tellalor.framework.module.notice;

import com.gg.result.ErrorMsg;

import java.util.List;

public interface WhaleRequestNoticesListener {
    void onRequestSucceed(List<WhaleNoticeInfo> list);

    void onRequestFail(ErrorMsg errorMsg);
}
