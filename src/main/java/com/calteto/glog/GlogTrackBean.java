/*
 * Holds the fields of one analytics log record and builds ready-to-send copies of a caller-filled
 * bean. getExtraParamWithBean builds a "step_operate" track event. It blanks null or "0"
 * identifiers, turns -1 sentinels into 0, and fills device, screen, network and app details from
 * the Context and helper utilities. getUserFromBean builds a smaller record with only identity,
 * channel, environment and time fields. Both stamp the current time and whole-hour zone offset,
 * and fall back to a device-derived id when device or distinct id is empty.
 */
package com.calteto.glog;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.calteto.glog.util.AppUtils;
import com.calteto.glog.util.DeviceUtils;
import com.calteto.glog.util.NetworkUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;

public class GlogTrackBean implements Serializable {
    /**
     * Defaults to 2, and both factories also set 2 explicitly, so a built bean carries 2 whatever
     * the source bean holds.
     */
    private int log_version = 2;
    private String event_name;
    private String account_id;
    private String device_id;
    private String user_id;
    private String curr_heroid;
    private String ip;
    private String mac;
    private String imei;
    private String oaid;
    private String app_environment;
    private String user_channel;
    private String user_sub_channel;
    private String distinct_id;
    private String app_id;
    private String open_id;
    private String role_id;
    private String role_name;
    /**
     * level, zone_id and stay_time use -1 to mean "unset". getExtraParamWithBean maps -1 level and
     * zone to 0, while stay_time is copied by neither factory and stays -1 in built beans.
     */
    private int level = -1;
    private String step_id;
    private int zone_id = -1;
    private int stay_time = -1;
    private TypeName type;
    private String network_type;
    private String app_version;
    private String carrier;
    /**
     * Initialized through getOs(), which returns the constant os_name rather than this field, so
     * every new bean starts with 1 here.
     */
    private int os = getOs();
    private String os_version;
    private String device_model;
    private String manufacturer;
    private String screen_width;
    private String screen_height;
    private String density;
    private String memory;
    private String player_id;
    /**
     * From here on, SerializedName gives the camel-case fields snake_case keys in Gson output,
     * matching the naming of the unannotated fields above.
     */
    @SerializedName("cpu_hardware")
    private String cpuHardware;
    @SerializedName("gl_version")
    private String gLVersion;
    @SerializedName("gl_render")
    private String gLRender;
    @SerializedName("android_id")
    private String androidId;
    @SerializedName("sub_channel_id")
    private String subChannelId;
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("zone_offset")
    private int zoneOffset;
    @SerializedName("client_game_log_mark")
    private String clientGameLogMark;
    /**
     * Copied as-is by getExtraParamWithBean; a bean that never set it carries the int default 0.
     */
    @SerializedName("enable_play_result")
    private int devIsEnablePlay;

    /**
     * Shared by getOs_name and getOs; no setter changes it.
     */
    private static final int os_name = 1;

    /**
     * Epoch milliseconds as a decimal string, filled by getSystemTime in both factories at build
     * time.
     */
    private String time;


    /**
     * Returns a new bean and only reads the source bean, which must be non-null. Context feeds the
     * fallback device id and the device, screen, network and app lookups.
     */
    public static GlogTrackBean getExtraParamWithBean(GlogTrackBean bean, Context context) {
        GlogTrackBean glogTrackBean = new GlogTrackBean();

        glogTrackBean.setType(TypeName.track);
        glogTrackBean.setEvent_name("step_operate");
        glogTrackBean.setLog_version(2);
        // A null or zero-length id counts as missing. Each missing id calls getDefaultDeviceId
        // separately, so device_id and distinct_id are filled independently.
        boolean hasDeviceId = bean.getDevice_id() != null && bean.getDevice_id().length() > 0;
        boolean hasDistinctId = bean.getDistinct_id() != null && bean.getDistinct_id().length() > 0;
        glogTrackBean.setDevice_id(hasDeviceId ? bean.getDevice_id() : getDefaultDeviceId(context));
        glogTrackBean.setDistinct_id(hasDistinctId ? bean.getDistinct_id() : getDefaultDeviceId(context));
        glogTrackBean.setApp_environment(bean.getApp_environment());
        // The string "0" counts as absent just like null: user_id "0" becomes "", and null also
        // becomes "". Any other value, even blank, is kept.
        glogTrackBean.setUser_id(bean.getUser_id() == null || bean.getUser_id().equals("0") ? "" : bean.getUser_id());
        glogTrackBean.setOpen_id(bean.getOpen_id() == null || bean.getOpen_id().equals("0") ? "" : bean.getOpen_id());
        glogTrackBean.setPlayer_id(bean.getPlayer_id() == null || bean.getPlayer_id().equals("0") ? "" : bean.getPlayer_id());
        glogTrackBean.setRole_id(bean.getRole_id() == null || bean.getRole_id().equals("0") ? "" : bean.getRole_id());

        //account_id取自user_id，user_id为空时置为空
        boolean isAccount = (bean.getUser_id() == null || bean.getUser_id().trim().equals("") ? false : true);
        // This check differs from the user_id rule above, because only null or whitespace-only
        // counts as absent here. So user_id "0" yields account_id "0" but user_id "", and user_id
        // "  " yields account_id "" but keeps user_id "  ".
        glogTrackBean.setAccount_id(isAccount ? bean.getUser_id() : "");

        // Only exactly -1 is replaced: zone_id -1 becomes 0, while 0 or -2 pass through unchanged.
        // The same applies to level on the next line.
        glogTrackBean.setZone_id(bean.getZone_id() == -1 ? 0 : bean.getZone_id());
        glogTrackBean.setLevel(bean.getLevel() == -1 ? 0 : bean.getLevel());
        glogTrackBean.setStep_id(bean.getStep_id() == null ? "" : bean.getStep_id());

        // Because getOs returns the constant, this writes 1 into the result whatever os the source
        // bean held.
        glogTrackBean.setOs(glogTrackBean.getOs());
        // app_id, app_environment, the GL fields and the channel ids are copied with nulls kept.
        // getUserFromBean instead blanks null channel ids.
        glogTrackBean.setApp_id(bean.getApp_id());
        glogTrackBean.setUser_channel(bean.getUser_channel() == null ? "" : bean.getUser_channel());
        glogTrackBean.setUser_sub_channel(bean.getUser_sub_channel() == null ? "" : bean.getUser_sub_channel());

        // Device, screen, network, app version and carrier values come from the running device,
        // never from the source bean. Numbers become strings via + "", so a width of 1080 is
        // stored as "1080".
        glogTrackBean.setDevice_model(DeviceUtils.getModel());
        glogTrackBean.setScreen_width(AppUtils.getScreenWidth(context) + "");
        glogTrackBean.setScreen_height(AppUtils.getScreenHeight(context) + "");
        glogTrackBean.setDensity(AppUtils.getScreenDensity() + "");
        glogTrackBean.setManufacturer(Build.MANUFACTURER);
        glogTrackBean.setNetwork_type(NetworkUtils.getNetWork(NetworkUtils.getNetworkType(context)));
        glogTrackBean.setApp_version(AppUtils.getAppVersionName(context));
        glogTrackBean.setCarrier(AppUtils.getNetworkOperatorName(context));
        // Prefixes the release string, so a release of "13" gives "Android 13".
        glogTrackBean.setOs_version("Android " + Build.VERSION.RELEASE);

        glogTrackBean.setCpuHardware(DeviceUtils.getCpuInfo(context));
        glogTrackBean.setMemory(DeviceUtils.getTotalMemory(context) + "");


        // The getter is spelled getCurr_Heroid, which differs in case from setCurr_heroid; callers
        // must use this spelling.
        glogTrackBean.setCurr_heroid(bean.getCurr_Heroid() == null ? "" : bean.getCurr_Heroid());

        //android设备信息
        glogTrackBean.setIp(bean.getIp() == null ? "" : bean.getIp());
        // Network and hardware identifiers are taken only from the source bean, not queried here,
        // and a null becomes "".
        glogTrackBean.setMac(bean.getMac() == null ? "" : bean.getMac());
        glogTrackBean.setImei(bean.getImei() == null ? "" : bean.getImei());
        glogTrackBean.setAndroidId(bean.getAndroidId() == null ? "" : bean.getAndroidId());
        glogTrackBean.setOaid(bean.getOaid() == null ? "" : bean.getOaid());
        glogTrackBean.setRole_name(bean.getRole_name() == null ? "" : bean.getRole_name());

        glogTrackBean.setClientGameLogMark(bean.getClientGameLogMark() == null ? "" : bean.getClientGameLogMark());
        // The timestamp reflects when this copy is built, not when the source bean was filled.
        glogTrackBean.setTime(getSystemTime());
        //时区转换
        glogTrackBean.setZoneOffset(getTimeZone());

        // Copied unchanged, with no sentinel handling unlike level and zone_id.
        glogTrackBean.setDevIsEnablePlay(bean.getDevIsEnablePlay());

        //GL字段
        glogTrackBean.setgLVersion(bean.getgLVersion());
        glogTrackBean.setgLRender(bean.getgLRender());

        glogTrackBean.setChannelId(bean.getChannelId());
        glogTrackBean.setSubChannelId(bean.getSubChannelId());

        return glogTrackBean;
    }


    /**
     * 获取用户信息
     */
    public static GlogTrackBean getUserFromBean(GlogTrackBean bean, Context context) {
        // The result gets identity, channel, os, log version, environment, time and zone offset
        // only. type and event_name stay null, device details stay null, and level, zone_id and
        // stay_time keep -1.
        GlogTrackBean glogTrackBean = new GlogTrackBean();
        boolean hasDeviceId = bean.getDevice_id() != null && bean.getDevice_id().length() > 0;
        boolean hasDistinctId = bean.getDistinct_id() != null && bean.getDistinct_id().length() > 0;
        glogTrackBean.setDevice_id(hasDeviceId ? bean.getDevice_id() : getDefaultDeviceId(context));
        glogTrackBean.setDistinct_id(hasDistinctId ? bean.getDistinct_id() : getDefaultDeviceId(context));
        glogTrackBean.setApp_id(bean.getApp_id());

        glogTrackBean.setUser_channel(bean.getUser_channel() == null ? "" : bean.getUser_channel());
        glogTrackBean.setUser_sub_channel(bean.getUser_sub_channel() == null ? "" : bean.getUser_sub_channel());
        // bean.getOs() also returns the constant, so this matches the 1 set by the field
        // initializer.
        glogTrackBean.setOs(bean.getOs());
        glogTrackBean.setLog_version(2);
        glogTrackBean.setApp_environment(bean.getApp_environment());

        glogTrackBean.setTime(getSystemTime());
        //时区转换
        glogTrackBean.setZoneOffset(getTimeZone());

        // Unlike getExtraParamWithBean, null channel ids become "" in this record.
        glogTrackBean.setSubChannelId(bean.getSubChannelId() == null ? "" : bean.getSubChannelId());
        glogTrackBean.setChannelId(bean.getChannelId() == null ? "" : bean.getChannelId());

        return glogTrackBean;
    }

    /**
     * Called once per missing id, so a bean lacking both device_id and distinct_id triggers two
     * calls.
     */
    private static String getDefaultDeviceId(Context context) {
        return DeviceUtils.getUniqueDeviceId(context);
    }

    public String getApp_environment() {
        return app_environment;
    }

    public void setApp_environment(String app_environment) {
        this.app_environment = app_environment;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getMemory() {
        return memory;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public String getCurr_Heroid() {
        return curr_heroid;
    }

    public void setCurr_heroid(String curr_heroid) {
        this.curr_heroid = curr_heroid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    /**
     * Static access to the same constant that getOs returns.
     */
    public static int getOs_name() {
        return os_name;
    }

    /**
     * Ignores the os field. After setOs(5) the field holds 5, but getOs still returns 1.
     */
    public int getOs() {
        return os_name;
    }

    /**
     * Changes only the stored field, not what getOs returns.
     */
    public void setOs(int os) {
        this.os = os;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getScreen_width() {
        return screen_width;
    }

    public void setScreen_width(String screen_width) {
        this.screen_width = screen_width;
    }

    public String getScreen_height() {
        return screen_height;
    }

    public void setScreen_height(String screen_height) {
        this.screen_height = screen_height;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getgLRender() {
        return gLRender;
    }

    public void setgLRender(String gLRender) {
        this.gLRender = gLRender;
    }

    public String getgLVersion() {
        return gLVersion;
    }

    public void setgLVersion(String gLVersion) {
        this.gLVersion = gLVersion;
    }

    public String getDensity() {
        return density;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public String getCpuHardware() {
        return cpuHardware;
    }

    public void setCpuHardware(String cpuHardware) {
        this.cpuHardware = cpuHardware;
    }

    public String getUser_channel() {
        return user_channel;
    }

    public void setUser_channel(String user_channel) {
        this.user_channel = user_channel;
    }

    public String getUser_sub_channel() {
        return user_sub_channel;
    }

    public void setUser_sub_channel(String user_sub_channel) {
        this.user_sub_channel = user_sub_channel;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDistinct_id() {
        return distinct_id;
    }

    public void setDistinct_id(String distinct_id) {
        this.distinct_id = distinct_id;
    }

    public TypeName getType() {
        return type;
    }

    public void setType(TypeName type) {
        this.type = type;
    }

    public int getLog_version() {
        return log_version;
    }

    public void setLog_version(int log_version) {
        this.log_version = log_version;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public int getLevel() {
        return level;
    }

    /**
     * No factory calls this, so stay_time set on a source bean never reaches a built bean.
     */
    public void setStay_time(int stay_time) {
        this.stay_time = stay_time;
    }

    public int getZone_id() {
        return zone_id;
    }

    public void setZone_id(int zone_id) {
        this.zone_id = zone_id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public int getStay_time() {
        return stay_time;
    }

    public String getStep_id() {
        return step_id;
    }

    public void setStep_id(String step_id) {
        this.step_id = step_id;
    }

    public String getClientGameLogMark() {
        return clientGameLogMark;
    }

    public void setClientGameLogMark(String clientGameLogMark) {
        this.clientGameLogMark = clientGameLogMark;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getZoneOffset() {
        return zoneOffset;
    }

    public void setZoneOffset(int zoneOffset) {
        this.zoneOffset = zoneOffset;
    }

    public int getDevIsEnablePlay() {
        return devIsEnablePlay;
    }

    public void setDevIsEnablePlay(int devIsEnablePlay) {
        this.devIsEnablePlay = devIsEnablePlay;
    }



    public String getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(String subChannelId) {
        this.subChannelId = subChannelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Current time as milliseconds since the epoch, rendered in decimal with no formatting or
     * zone.
     */
    private static String getSystemTime() {
        return String.valueOf(new Date().getTime());
    }

    /**
     * Uses the default zone's offset at this instant, so daylight saving is included. Integer
     * division by 3,600,000 truncates toward zero: +5:30 (19,800,000 ms) gives 5 and -3:30 gives
     * -3.
     */
    private static int getTimeZone() {
        return (TimeZone.getDefault().getOffset(System.currentTimeMillis())) / (60 * 60 * 1000);
    }


}
