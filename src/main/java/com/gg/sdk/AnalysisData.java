/*
 * Holds a game event's account, role, zone, channel and device fields. Gson fills these from the
 * game's JSON, since the class has getters but no setters and no constructor of its own.
 * SDKManager.uploadData hands the same object to every loaded adapter, so an adapter sees exactly
 * what the game sent.
 */
package com.gg.sdk;

/**
 * One game event as the game sends it in UPLOAD_DATA (Gson bean).
 */
public class AnalysisData {
    private String key;
    private String accountId;
    private String openId;
    private String playerId;
    private String roleId;
    /**
     * Primitive fields that are missing from the JSON keep Java defaults: zoneId and roleLevel 0,
     * devIsEnablePlay false and userCreateAt 0.
     */
    private int zoneId;
    private String zoneName;
    private int roleLevel;
    private String roleClass;
    private String roleName;
    private String userChannel;
    private String rawChannel;
    private String environment;
    private String clientGameLogMark;
    private String deviceId;
    private String imei;
    private String mac;
    private String ip;
    private String androidId;
    private String oaid;
    private String glRender;
    private String glVersion;
    private boolean devIsEnablePlay;
    private String channelId;
    private String subChannelId;
    /**
     * Stored exactly as sent, with no unit marked; GUtils.isMillisecondTimestamp can tell a
     * 13-digit millisecond value from a 10-digit seconds value.
     */
    private long userCreateAt;

    /**
     * Getters return the fields unchanged, so a string field the JSON omitted comes back as null.
     */
    public String getKey() {
        return key;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleClass() {
        return roleClass;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserChannel() {
        return userChannel;
    }

    public String getRawChannel() {
        return rawChannel;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getClientGameLogMark() {
        return clientGameLogMark;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getOaid() {
        return oaid;
    }

    public String getGlRender() {
        return glRender;
    }

    public String getGlVersion() {
        return glVersion;
    }

    public boolean getDevIsEnablePlay() {
        return devIsEnablePlay;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public long getUserCreateAt() {
        return userCreateAt;
    }
}
