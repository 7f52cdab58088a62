/*
 * A key with a value of any type, passed in lists as extra arguments to login and anti-addiction
 * calls.
 */
package com.gg;

public class GParam {
    private String key;
    private Object value;

    public GParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
