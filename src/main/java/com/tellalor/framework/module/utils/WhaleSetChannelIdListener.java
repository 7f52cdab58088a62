package com.tellalor.framework.module.utils;

import com.gg.result.ErrorMsg;

public interface WhaleSetChannelIdListener {
    void onSucceed();

    void onFail(ErrorMsg errorMsg);
}
