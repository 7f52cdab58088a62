/*
 * Error codes with messages, grouped by thousands: 1xxx init, 2xxx login and play checks, 3xxx
 * payment, 4xxx requests and 9xxx unsupported; ErrorMsg.fromCode turns one into a sendable error.
 */
package com.gg.sdk;

public enum SDKResultCode {
    INIT_FAIL(1001, "init fail"),
    LOGIN_FAIL(2001, "login fail"),
    ADDICTION_FAIL(2003, "can not play game"),
    PAY_FAIL(3001, "pay fail"),
    CANCEL_PAY(3002, "pay cancelled"),
    REQUEST_FAIL(4001, "request fail"),
    NOT_SUPPORT(9001, "not supported"),
    ;

    private final int code;
    private final String msg;

    SDKResultCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
