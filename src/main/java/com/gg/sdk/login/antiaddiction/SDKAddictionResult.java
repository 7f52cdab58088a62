/*
 * Immutable outcome of an anti-addiction check, built only through create with a result type.
 */
package com.gg.sdk.login.antiaddiction;

public class SDKAddictionResult {
    private final AddictionResultType resultType;

    private SDKAddictionResult(AddictionResultType resultType) {
        this.resultType = resultType;
    }

    public static SDKAddictionResult create(AddictionResultType resultType) {
        return new SDKAddictionResult(resultType);
    }

    public AddictionResultType getResultType() {
        return resultType;
    }
}
