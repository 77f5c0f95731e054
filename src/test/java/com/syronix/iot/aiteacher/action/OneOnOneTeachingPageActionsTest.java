/*
 * Opens ZpVirtualManWebViewActivity on a teacher page URL, with its API host pointed at a
 * LocalHost server. The tests dispatch the page's actions into its CacheHybridWebView and wait for
 * the callbacks. ShadowScriptsWebView collects the scripts the view evaluates, and answer polls
 * them for the JSON passed to a named callback. Setup pauses the choreographer, initialises
 * CorrectSdk, grants the microphone and swaps the IOTTEST host. Teardown puts the host field back,
 * selects ONLINE and closes the server. Requests the server receives are counted to see when the
 * question detail is fetched.
 */
package com.syronix.iot.aiteacher.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowScriptsWebView;
import com.baidu.media.ApiHostConfig;
import com.baidu.media.CorrectSdk;
import com.rennoren.R;
import com.syronix.iot.aiteacher.composition.multicamera.YKMultiCameraActivity;
import com.syronix.iot.aiteacher.teaching.webview.ZpVirtualManWebViewActivity;
import com.syronix.iot.pad.zpvirtualman.virtualmanview.net.model.TiDetail;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The one-to-one teacher's page starts its virtual man (iot_initOneOneTeachingVirtualManAction: the engine's models
 * can't be fetched, -106), sets the stop button it asked for (iot_setVirtualManStopButtonStatus), reloads itself out of
 * voice mode and asks for its question again (iot_refreshOneOneTeachingPageAction) and takes a photo of the child's writing
 * (iot_oneOnOneWritingCameraAction), each sent through the PadAiTeacher table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowScriptsWebView.class})
public class OneOnOneTeachingPageActionsTest {
    // A new server is started in each setup and closed in closeTheServer.
    private LocalHost host;
    // The IOTTEST host as it was before the swap, kept so that teardown can restore the shared
    // enum field; otherwise later tests would keep pointing at a closed server.
    private String iotHost;
    // Built in setup with the teacher URL; its shadow records the camera start, and the stop and
    // mode views are looked up on it.
    private ZpVirtualManWebViewActivity screen;
    private CacheHybridWebView page;

    /** The page's answer to the call made with this callback (10 s at most). */
    private static JSONObject answer(CacheHybridWebView page, String callback) throws Exception {
        // Uses 1000 tries by default; the virtual-man init calls below pass 3000 to wait longer.
        return answer(page, callback, 1000);
    }

    private static JSONObject answer(CacheHybridWebView page, String callback, int tries) throws Exception {
        // Child 0 of the hybrid view is the WebView whose evaluated scripts awaitAnswer polls for
        // the callback's JSON.
        return ShadowScriptsWebView.awaitAnswer((WebView) page.getChildAt(0), callback, tries);
    }

    @Before
    public void openTheTeacherPage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The page's glow and gradient views animate for as long as they show (infinite animators): frames run only
        // when the test moves the clock, so idling the main looper ends.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is initialised before the activity is built.
        CorrectSdk.init(app, true, "");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Enum constant fields belong to the whole run, so the value is saved before it is
        // overwritten.
        iotHost = ApiHostConfig.ApiEnvironment.IOTTEST.host;
        host = LocalHost.start();
        // The pad's pages reach their API through the IoT environment's host: the local server, before the page's
        // first request.
        ApiHostConfig.ApiEnvironment.IOTTEST.host = host.url();
        // The environment is selected only after its host is swapped, so any URL built from it
        // already uses the local server.
        ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.IOTTEST);
        Intent intent = new Intent(app, ZpVirtualManWebViewActivity.class)
                .putExtra("url", "https://www.course.example/teacher.html?tid=7&grade=3&subject=2&source=1");
        // setup runs create, start and resume, so the page starts loading and makes its opening
        // requests against the local server.
        screen = Robolectric.buildActivity(ZpVirtualManWebViewActivity.class, intent).setup().get();
        page = screen.getHybridWebView();
    }

    @After
    public void closeTheServer() {
        // The saved host goes back first; ONLINE is then selected whatever environment was
        // selected before setup.
        ApiHostConfig.ApiEnvironment.IOTTEST.host = iotHost;
        ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.ONLINE);
        host.close();
    }

    private long questionsAsked() {
        // A request counts when the TiDetail input URL is followed by either "?" or a space, so a
        // longer path that only shares the prefix is not counted.
        return host.received().stream().filter(r -> r.startsWith(TiDetail.Input.URL + "?")
                || r.startsWith(TiDetail.Input.URL + " ")).count();
    }

    @Test
    public void theVirtualManReportsItsEngineAndTheStopButtonFollowsThePage() throws Exception {
        // needStop true means the page asks for a stop button.
        page.dispatchAction("iot_initOneOneTeachingVirtualManAction", new JSONObject().put("needStop", true), "onInit");
        // The engine's model download runs on a worker thread and fails (no model server): the page hears its code.
        assertEquals(-106, answer(page, "onInit", 3000).getInt("errNo"));
        View stop = screen.findViewById(R.id.iv_loading);
        // Even with needStop set, the button stays GONE until the page sets its status.
        assertEquals(View.GONE, stop.getVisibility());

        page.dispatchAction("iot_setVirtualManStopButtonStatus", new JSONObject().put("visible", true).put("enabled", false), "onShow");
        assertEquals(0, answer(page, "onShow").getInt("errNo"));
        assertEquals(View.VISIBLE, stop.getVisibility());
        // The call's enabled false leaves the button disabled even though it is visible.
        assertFalse(stop.isEnabled());

        // A value the call leaves out stays as it was.
        page.dispatchAction("iot_setVirtualManStopButtonStatus", new JSONObject().put("visible", false), "onHide");
        assertEquals(0, answer(page, "onHide").getInt("errNo"));
        assertEquals(View.GONE, stop.getVisibility());
        // This call left out enabled, so the false set by the earlier call still holds.
        assertFalse(stop.isEnabled());
    }

    @Test
    public void aPageThatAskedForNoStopButtonKeepsItHidden() throws Exception {
        // No needStop is given, so this page asks for no stop button.
        page.dispatchAction("iot_initOneOneTeachingVirtualManAction", new JSONObject(), "onInit");
        assertEquals(-106, answer(page, "onInit", 3000).getInt("errNo"));

        page.dispatchAction("iot_setVirtualManStopButtonStatus", new JSONObject().put("visible", true), "onShow");
        assertEquals(0, answer(page, "onShow").getInt("errNo"));
        // visible was requested, yet the button stays GONE because the init asked for no stop
        // button.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_loading).getVisibility());
    }

    @Test
    public void theRefreshLeavesVoiceModeAndAsksForTheQuestionAgain() throws Exception {
        // Waits up to 1000 rounds of a 10 ms sleep plus a main-looper idle for the question
        // request the page makes on opening.
        for (int i = 0; i < 1000 && questionsAsked() < 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one request is required here, so the second request counted later can only come
        // from the refresh.
        assertEquals("question asked on opening: " + host.received(), 1, questionsAsked());
        // The page is put into voice mode first, so the refresh has voice mode to leave.
        page.dispatchAction("iot_degradeToVoiceMode", new JSONObject(), "onDegrade");
        assertEquals(0, answer(page, "onDegrade").getInt("errNo"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_degrade_to_voice_mode).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.virtual_man_layout).getVisibility());

        page.dispatchAction("iot_refreshOneOneTeachingPageAction", new JSONObject(), "onRefresh");
        assertEquals(0, answer(page, "onRefresh").getInt("errNo"));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_degrade_to_voice_mode).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.virtual_man_layout).getVisibility());
        // The same bounded wait, this time for the second question request.
        for (int i = 0; i < 1000 && questionsAsked() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("question asked again: " + host.received(), 2, questionsAsked());
    }

    @Test
    public void theWritingPhotoComesBackToThePage() throws Exception {
        page.dispatchAction("iot_oneOnOneWritingCameraAction", new JSONObject(), "onPhoto");

        ShadowActivity shadow = shadowOf(screen);
        // The camera is started for a result through the screen activity, so its intent is taken
        // from the screen's shadow.
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(YKMultiCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra("SHOW_GALLERY", false));
        // A delta of 0 requires the crop ratio to be exactly 1.0.
        assertEquals(1.0f, camera.getFloatExtra("INPUT_CROP_RATIO", 0f), 0f);

        // receiveResult hands the activity the camera's RESULT_OK, with the image path stored
        // under IMAGE_LIST_KEY.
        shadow.receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra(OneOnOneWritingCameraAction.IMAGE_LIST_KEY, "/data/writing.jpg"));
        // The path comes back to the page as result in the onPhoto callback.
        assertEquals("/data/writing.jpg", answer(page, "onPhoto").getString("result"));
    }
}
