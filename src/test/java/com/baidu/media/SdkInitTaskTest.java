/*
 * Starts the app's modules and watches two results of the SDK task. The first is the PUSH_SDK log
 * of a push registration that retries and then gives up. The second is one device id, carried by a
 * page's ad params and by an outgoing request and returned by BaseAppManager.getDid().
 */
package com.baidu.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.Studentadjustcourse;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/**
 * The start's SDK task: it registers for push through the push SDKs (whose stand-ins load no plugin, so
 * the registration gives up after its retries), and gives the app one device id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SdkInitTaskTest {

    /**
     * Collects the message texts logged under the PUSH_SDK tag, in log order; read anew on each
     * call because the log keeps growing.
     */
    private static List<String> pushDiagnostics() {
        return ShadowLog.getLogsForTag("PUSH_SDK").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void theStartRegistersForPushAndGivesUpWhenNoPushPluginLoads() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The registration starts off the main thread and retries on it, a second apart.
        for (int i = 0; i < 500 && pushDiagnostics().stream().noneMatch(m -> m.contains("final_timeout")); i++) {
            // Sleeping lets the background thread post its work, and idling the main looper a
            // second runs the next retry; 500 passes of 20 ms cap the real wait at about ten
            // seconds.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        // Read once after the loop so all three checks see the same list, and each prints it when
        // it fails.
        List<String> diagnostics = pushDiagnostics();
        assertTrue(diagnostics.toString(), diagnostics.stream().anyMatch(m -> m.contains("stage, register_start")));
        // Five retries a second apart, then it gives up.
        assertTrue(diagnostics.toString(), diagnostics.stream().anyMatch(m -> m.contains("stage, sdk_init, result, retry, retry_count, 5")));
        assertTrue(diagnostics.toString(), diagnostics.stream().anyMatch(m -> m.contains("stage, sdk_init, result, final_timeout")));
    }

    @Test
    public void everyRequestAndTheAdParamsOfAPageCarryTheOneDeviceId() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        AtomicReference<JSONObject> adParams = new AtomicReference<>();
        // The handler answers through a callback, so the AtomicReference captures the JSON it
        // hands back; ad_slot_id is the only input given.
        new FalconActionHandler().handle(FalconActionType.GET_GTC_IMP_PARAM.getValue(),
                new JSONObject().put("ad_slot_id", "slot-1"), adParams::set);
        assertNotNull("no ad params", adParams.get());
        String did = adParams.get().getString("did");
        // An empty did would let the contains check below pass for any request with a did= field.
        assertFalse(did.isEmpty());

        // try-with-resources closes the host even when an assertion fails.
        try (LocalHost host = LocalHost.start()) {
            host.answerData(Studentadjustcourse.Input.URL, "{}");
            Net.post(null, Studentadjustcourse.Input.buildInput(7L), null, null);
            // await gives the request received for that URL, or null, in which case the message
            // lists everything received.
            String request = host.await(Studentadjustcourse.Input.URL);
            assertNotNull("nothing sent: " + host.received(), request);
            assertTrue(request, request.contains("did=" + did));
        }
        // The same id comes from BaseAppManager, so ads, requests and the manager agree.
        assertEquals(did, com.baidu.homework.base.BaseAppManager.getDid());
    }
}
