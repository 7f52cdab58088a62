package com.tellalor.framework.module.utils;

public interface WhaleDialogBtnInfo {
    String getDesc();

    void onClick();
}
