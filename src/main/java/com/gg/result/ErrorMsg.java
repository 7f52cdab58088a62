/*
 * Error code and message sent as JSON; fromCode copies an SDKResultCode, so INIT_FAIL becomes
 * {"code":1001,"msg":"init fail"}.
 */
package com.gg.result;

import com.gg.GUtils;
import com.gg.sdk.SDKResultCode;

public class ErrorMsg {
    private int code;
    private String msg;

    public ErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static ErrorMsg fromCode(SDKResultCode resultCode) {
        return new ErrorMsg(resultCode.getCode(), resultCode.getMsg());
    }

    public int getCode() {
        return code;
    }

    public String toJson() {
        return GUtils.toJson(this);
    }
}
