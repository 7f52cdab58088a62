/*
 * Shared Gson conversions plus small string and timestamp checks.
 */
package com.gg;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class GUtils {
    /**
     * One Gson instance serves every call, since Gson instances can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * For generic types: fromJson(json, List.class, String.class) gives a List of String.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<?> raw, Type... args) {
        return (T) GSON.fromJson(json, TypeToken.getParameterized(raw, args).getType());
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    /**
     * A 13-digit epoch value counts as milliseconds.
     */
    public static boolean isMillisecondTimestamp(long time) {
        // Counts decimal digits: 1700000000000 has 13 digits and passes, while the seconds value
        // 1700000000 has 10 and fails.
        return String.valueOf(time).length() == 13;
    }
}
