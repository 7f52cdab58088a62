package com.tellalor.framework.module.utils;

public interface WhaleRequestPermissionListener {
    void onRequest(boolean success);
}
