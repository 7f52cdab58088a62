package com.gg.android;

import android.content.Context;

public final class GAndroidUtils {
    private static final String PREFS = "gg_android";
    private static final String KEY_CHANNEL_ID = "channel_id";

    /**
     * The app's string resource of that name, or null when there is none.
     */
    public static String getStringsValue(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    /**
     * The channel id saved by saveChannelId, else the channel_id string resource.
     */
    public static String getChannelId(Context context) {
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CHANNEL_ID, null);
        return saved != null ? saved : getStringsValue(context, KEY_CHANNEL_ID);
    }

    public static void saveChannelId(Context context, String channelId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CHANNEL_ID, channelId).apply();
    }
}
