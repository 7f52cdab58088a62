/*
 * Robolectric tests for the data-process adapter that SDKManager registers. They check four
 * things: init answers once with success, uploadData posts one record with snake_case keys,
 * authPreProcess adds one shared distinctId, and GlogTrackBean.getUserFromBean keeps only ids and
 * channels. Before each test, init starts StubServer, builds an Activity and initializes
 * SDKManager. It then blocks in await until the init callback has added an answer, so every test
 * begins with the manager already initialized. Results are read either from that callback list or
 * from the server's glogRecords list.
 */
package com.sdk.glog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calteto.glog.GlogClient;
import com.calteto.glog.GlogTrackBean;
import com.gg.GUtils;
import com.gg.sdk.AnalysisData;
import com.gg.sdk.SDKManager;
import com.gg.sdk.SDKType;
import com.gg.sdk.dataProcess.IDataProcessSDK;
import com.gg.sdk.login.SDKLoginResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GlogTest {
    private Activity activity;
    /**
     * Collects every boolean the manager's init callback delivers; init waits for the first entry,
     * and managerInitsGlogAdapterAndAnswersOnce expects exactly one entry, true.
     */
    private final List<Boolean> answers = new ArrayList<>();

    /**
     * Polls up to 100 times, running pending main-looper tasks and then sleeping 50 ms each round,
     * so it waits about five seconds at most. Callbacks posted to the main looper run only when
     * the test idles it. The final assertTrue fails the test if the condition never came true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void init() throws Exception {
        // Started before SDKManager init, so requests made during init reach the stub routes.
        StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // answers::add is the init callback, so each answer the manager gives lands in the list in
        // order.
        SDKManager.getIns().init(activity, answers::add);
        await(() -> !answers.isEmpty());
    }

    private IDataProcessSDK glog() {
        return SDKManager.getIns().getSDK(IDataProcessSDK.class);
    }

    @Test
    public void managerInitsGlogAdapterAndAnswersOnce() throws Exception {
        // Waits and idles once more after setup, so a late second callback would already be in
        // answers; without this the "once" check could pass too early.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), answers);
        GGlogSDK sdk = SDKManager.getIns().getSDK(GGlogSDK.class);
        assertEquals(SDKType.GLOG, sdk.getType());
        assertSame(activity, sdk.getActivity());
    }

    @Test
    public void uploadDataPostsRecordWithSerializedKeys() throws Exception {
        // Reads the record list and its current size first, so the test counts only records this
        // upload adds, not ones from init or other tests.
        List<String> records = StubServer.start().glogRecords;
        int before = records.size();
        // Input uses camelCase keys with roleId "0", openId null and zoneId 3. The checks below
        // expect role_id "" and open_id "", zone_id 3, and accountId copied into both user_id and
        // account_id.
        glog().uploadData(GUtils.fromJson("{\"key\":\"enter_game\",\"accountId\":\"u7\",\"roleId\":\"0\",\"openId\":null,\"zoneId\":3}", AnalysisData.class));
        await(() -> records.size() > before);
        // After the first record arrives, waits 200 ms more so a duplicate post would raise the
        // size past before + 1.
        Thread.sleep(200);
        assertEquals(before + 1, records.size());
        JsonObject r = JsonParser.parseString(records.get(before)).getAsJsonObject();
        assertEquals("enter_game", r.get("step_id").getAsString());
        assertEquals("ue_game", r.get("app_id").getAsString());
        assertEquals("u7", r.get("user_id").getAsString());
        assertEquals("u7", r.get("account_id").getAsString());
        assertEquals("", r.get("role_id").getAsString());
        assertEquals("", r.get("open_id").getAsString());
        assertEquals(3, r.get("zone_id").getAsInt());
        assertEquals("track", r.get("type").getAsString());
        // The record's distinct_id must match the id held by the GlogClient instance for this
        // activity.
        assertEquals(GlogClient.sharedInstance(activity).getDistinctId(), r.get("distinct_id").getAsString());
        // Only the snake_case forms of the keys may appear; a camelCase key would mean the record
        // was serialized with field names as written.
        assertTrue(r.has("cpu_hardware") && r.has("zone_offset") && r.has("enable_play_result"));
        assertFalse(r.has("cpuHardware") || r.has("zoneOffset"));
    }

    @Test
    public void authPreProcessAddsSameDistinctId() {
        // Two separate results of the same type, so the check shows the distinctId is shared
        // rather than generated per call.
        SDKLoginResult a = new SDKLoginResult(SDKType.QUICKGAME_INT);
        SDKLoginResult b = new SDKLoginResult(SDKType.QUICKGAME_INT);
        glog().authPreProcess(a);
        glog().authPreProcess(b);
        assertNotNull(a.getAuthParams().get("distinctId"));
        assertEquals(a.getAuthParams().get("distinctId"), b.getAuthParams().get("distinctId"));
    }

    @Test
    public void userBeanHasIdsAndChannelsOnly() {
        // Only three fields are set. The copy must carry those three, an empty channelId and null
        // for the type, event and device fields.
        GlogTrackBean in = new GlogTrackBean();
        in.setDistinct_id("d1");
        in.setApp_id("a1");
        in.setUser_channel("uc");
        GlogTrackBean u = GlogTrackBean.getUserFromBean(in, activity);
        assertEquals("d1", u.getDistinct_id());
        assertEquals("a1", u.getApp_id());
        assertEquals("uc", u.getUser_channel());
        assertEquals("", u.getChannelId());
        assertNull(u.getType());
        assertNull(u.getEvent_name());
        assertNull(u.getDevice_model());
        assertNull(u.getNetwork_type());
    }
}
