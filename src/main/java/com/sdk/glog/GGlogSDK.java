/*
 * Forwards analytics events to the glog client and adds its distinct id to login auth. subInit
 * reads the app id from Android string resources and reports init done. uploadData copies each
 * AnalysisData field into a new GlogTrackBean, stamps it with that app id and hands it to
 * GlogClient.sharedInstance(activity).startTrack.
 */
package com.sdk.glog;

import com.gg.GUtils;
import com.gg.android.GAndroidUtils;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.BasicSDK;
import com.gg.sdk.SDKType;
import com.gg.sdk.dataProcess.IDataProcessSDK;
import com.gg.sdk.login.SDKLoginResult;
import com.calteto.glog.GlogClient;
import com.calteto.glog.GlogTrackBean;

public class GGlogSDK extends BasicSDK implements IDataProcessSDK {
    private String appId = "";

    GGlogSDK(SDKType typeName) {
        super(typeName);
    }

    @Override
    protected void subInit() {
        // Read from the string resource named glog_app_id. Init is reported as succeeded whatever
        // the lookup returns.
        this.appId = GAndroidUtils.getStringsValue(this.getActivity(), "glog_app_id");
        this.initSucceed();
    }

    @Override
    protected void subDestroy() {
    }

    @Override
    public void uploadData(AnalysisData data) {
        // The event key is sent as the step id. The setters below copy AnalysisData fields into
        // the bean one to one.
        String stepId = data.getKey();
        this.log("开始glog打点:" + GUtils.toJson(data));
        GlogTrackBean trackBean = new GlogTrackBean();
        trackBean.setApp_id(this.appId);
        trackBean.setStep_id(stepId);
        trackBean.setUser_id(data.getAccountId());
        trackBean.setOpen_id(data.getOpenId());
        trackBean.setPlayer_id(data.getPlayerId());
        trackBean.setRole_id(data.getRoleId());
        trackBean.setZone_id(data.getZoneId());
        trackBean.setLevel(data.getRoleLevel());
        trackBean.setUser_channel(data.getUserChannel());
        trackBean.setUser_sub_channel(data.getRawChannel());
        trackBean.setApp_environment(data.getEnvironment());
        trackBean.setClientGameLogMark(data.getClientGameLogMark());
        trackBean.setCurr_heroid(data.getRoleClass());

        trackBean.setDevice_id(data.getDeviceId());

        trackBean.setImei(data.getImei());

        trackBean.setMac(data.getMac());

        trackBean.setIp(data.getIp());

        trackBean.setAndroidId(data.getAndroidId());

        trackBean.setOaid(data.getOaid());

        trackBean.setRole_name(data.getRoleName());

        trackBean.setgLRender(data.getGlRender());

        trackBean.setgLVersion(data.getGlVersion());

        // The boolean is sent as an int: true becomes 1 and false becomes 0.
        trackBean.setDevIsEnablePlay(data.getDevIsEnablePlay() ? 1 : 0);

        trackBean.setChannelId(data.getChannelId());

        trackBean.setSubChannelId(data.getSubChannelId());

        GlogClient.sharedInstance(this.getActivity()).startTrack(trackBean);
    }

    @Override
    public void authPreProcess(SDKLoginResult result) {
        // Adds distinctId so the glog identity travels with the login result's auth parameters.
        result.addAuthParam("distinctId", GlogClient.sharedInstance(this.getActivity()).getDistinctId());
    }
}
