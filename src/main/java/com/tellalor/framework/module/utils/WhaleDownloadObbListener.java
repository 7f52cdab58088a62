package com.tellalor.framework.module.utils;

import com.gg.result.ErrorMsg;

public interface WhaleDownloadObbListener {
    void loading(long progress, long max);

    void complete();

    void fail(ErrorMsg errorMsg);
}
