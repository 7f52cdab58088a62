package com.tellalor.framework.module.social;

import com.gg.result.ErrorMsg;

public interface WhaleShareListener {
    void onSucceed();

    void onFail(ErrorMsg errorMsg);

    void onCancel();
}
