/*
 * Runs Robolectric tests of enums, JSON beans and the permission helper. The first test checks
 * that an unknown SDKType id gives null, checks the locale strings, checks that Jackson maps the
 * skuMap keys into getSkuIdMap by SDKType, and checks that a ChannelMsg survives a JSON round
 * trip. The second test checks that PermissionUtils answers its callback once: true right away
 * when no permissions are asked, nothing before the result for CAMERA, and a single false even
 * when the denial arrives twice.
 */
package com.gg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.gg.android.permission.PermissionType;
import com.gg.android.permission.PermissionUtils;
import com.gg.channel.ChannelMsg;
import com.gg.sdk.LanguageType;
import com.gg.sdk.SDKType;
import com.tellalor.framework.module.pay.dto.ProductWithSkuDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GgTest {
    @Test
    public void enumsAndBeans() throws Exception {
        assertNull(SDKType.forId(99));
        assertEquals("en", LanguageType.EN.getLocale());
        assertEquals("zh-Hans", LanguageType.ZH_HANS.getLocale());
        assertEquals("ja_JP", LanguageType.JP.getLocale());
        ProductWithSkuDTO p = new ObjectMapper().readValue(
                "{\"productNo\":\"p1\",\"productType\":1,\"price\":0.99,\"currencyType\":\"USD\",\"skuMap\":{\"48\":\"s1\",\"100003\":\"s2\"}}",
                ProductWithSkuDTO.class);
        // Expects getSkuIdMap to key the sku ids by SDKType values instead of the JSON's numeric
        // strings.
        assertEquals(Map.of(SDKType.QUICKGAME_INT, "s1", SDKType.GLOG, "s2"), p.getSkuIdMap());
        // Parses, writes and parses again, so type and content must survive toJson unchanged.
        ChannelMsg m = ChannelMsg.fromJson(ChannelMsg.fromJson("{\"type\":\"LOGIN\",\"content\":\"[]\"}").toJson());
        assertEquals("LOGIN", m.getType());
        assertEquals("[]", m.getContent());
    }

    @Test
    public void permissionRequestAnswersOnce() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        // An empty request answers true synchronously.
        PermissionUtils.requestPermissions(a, new PermissionType[0], answers::add);
        assertEquals(List.of(true), answers);
        answers.clear();
        PermissionUtils.requestPermissions(a, new PermissionType[]{PermissionType.CAMERA}, answers::add);
        // A real request waits for the permission result before answering.
        assertTrue(answers.isEmpty());
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        PermissionUtils.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        // Delivering the same result a second time must not add a second answer.
        PermissionUtils.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        assertEquals(List.of(false), answers);
    }
}
