package com.syronix.iot.aiteacher.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowScriptsWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ApiHostConfig;
import com.baidu.media.CorrectSdk;
import com.rennoren.R;
import com.syronix.iot.aiteacher.teaching.webview.ZpVirtualManWebViewActivity;
import com.syronix.iot.pad.zpvirtualman.virtualmanview.net.model.TiDetail;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The one-to-one teacher's web page drives its virtual man through the PadAiTeacher table: the question's detail
 * (iot_fetchDetailAction, whose failed request it hears as -403, whether the failure came before its call or after),
 * the voice-mode fallback shown and hidden (iot_degradeToVoiceMode, iot_hideDegradeToVoiceModeView) and the small window
 * (iot_switchToSmallVirtualManAction);
 * a closing page is refused (100001); the interactor shows a status the page names exactly
 * (iot_updateVirtualManInteractorStatus), a text to speak needs its reply's id, sequence and end flag
 * (iot_sendTextToVirtualManAction), and the interactor goes when the virtual man is released (iot_releaseTeachingVirtualMan).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowScriptsWebView.class})
public class VirtualManPageActionsTest {

    /** The page's answer to the call made with this callback (10 s at most). */
    private static JSONObject answer(CacheHybridWebView page, String callback) throws Exception {
        return ShadowScriptsWebView.awaitAnswer((WebView) page.getChildAt(0), callback, 1000);
    }

    @Test
    public void theTeacherPageDrivesItsVirtualMan() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The page's glow and gradient views animate for as long as they show (infinite animators): frames run only
        // when the test moves the clock, so idling the main looper ends.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        CorrectSdk.init(app, true, "");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String iotHost = ApiHostConfig.ApiEnvironment.IOTTEST.host;
        try (LocalHost host = LocalHost.start()) {
            // The pad's pages reach their API through the IoT environment's host (ApiHostConfig, as the test
            // environment sets it): pointed at the local server before the page's first request.
            ApiHostConfig.ApiEnvironment.IOTTEST.host = host.url();
            ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.IOTTEST);
            Intent intent = new Intent(app, ZpVirtualManWebViewActivity.class)
                    .putExtra("url", "https://www.course.example/teacher.html?tid=7&grade=3&subject=2&source=1");
            ZpVirtualManWebViewActivity screen = Robolectric.buildActivity(ZpVirtualManWebViewActivity.class, intent).setup().get();
            CacheHybridWebView page = screen.getHybridWebView();
            // Asked as the page opens, while the question's failed answer is still on its way (or already in): the
            // page hears it either way.
            page.dispatchAction("iot_fetchDetailAction", new JSONObject(), "onDetail");
            assertEquals(-403, answer(page, "onDetail").getInt("errNo"));
            assertNotNull("no question asked: " + host.received(), host.await(TiDetail.Input.URL));

            page.dispatchAction("iot_degradeToVoiceMode", new JSONObject(), "onDegrade");
            assertEquals(0, answer(page, "onDegrade").getInt("errNo"));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_degrade_to_voice_mode).getVisibility());
            page.dispatchAction("iot_hideDegradeToVoiceModeView", new JSONObject(), "onHide");
            assertEquals(0, answer(page, "onHide").getInt("errNo"));
            assertEquals(View.GONE, screen.findViewById(R.id.iv_degrade_to_voice_mode).getVisibility());

            page.dispatchAction("iot_switchToSmallVirtualManAction", new JSONObject(), "onSmall");
            assertEquals(0, answer(page, "onSmall").getInt("errNo"));

            screen.finish();
            page.dispatchAction("iot_switchToSmallVirtualManAction", new JSONObject(), "onLateSmall");
            assertEquals(100001, answer(page, "onLateSmall").getInt("errNo"));
        } finally {
            ApiHostConfig.ApiEnvironment.IOTTEST.host = iotHost;
            ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.ONLINE);
        }
    }

    @Test
    public void theQuestionsDetailReachesThePage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        CorrectSdk.init(app, true, "");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String iotHost = ApiHostConfig.ApiEnvironment.IOTTEST.host;
        try (LocalHost host = LocalHost.start()) {
            host.answerData(TiDetail.Input.URL, "{\"data\":{\"title\":\"Spring\"}}");
            ApiHostConfig.ApiEnvironment.IOTTEST.host = host.url();
            ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.IOTTEST);
            Intent intent = new Intent(app, ZpVirtualManWebViewActivity.class)
                    .putExtra("url", "https://www.course.example/teacher.html?tid=7&grade=3&subject=2&source=1");
            ZpVirtualManWebViewActivity screen = Robolectric.buildActivity(ZpVirtualManWebViewActivity.class, intent).setup().get();
            CacheHybridWebView page = screen.getHybridWebView();

            page.dispatchAction("iot_fetchDetailAction", new JSONObject(), "onDetail");
            JSONObject result = answer(page, "onDetail");
            assertEquals(0, result.getInt("errNo"));
            String detail = result.getJSONObject("data").getString("tiDetail");
            assertEquals("Spring", new JSONObject(detail).getString("title"));
        } finally {
            ApiHostConfig.ApiEnvironment.IOTTEST.host = iotHost;
            ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.ONLINE);
        }
    }

    @Test
    public void theInteractorShowsAKnownStatusOnlyAndGoesWithTheVirtualMan() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        CorrectSdk.init(app, true, "");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String iotHost = ApiHostConfig.ApiEnvironment.IOTTEST.host;
        try (LocalHost host = LocalHost.start()) {
            // The pad's pages reach their API through the IoT environment's host (ApiHostConfig, as the test
            // environment sets it): pointed at the local server before the page's first request.
            ApiHostConfig.ApiEnvironment.IOTTEST.host = host.url();
            ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.IOTTEST);
            Intent intent = new Intent(app, ZpVirtualManWebViewActivity.class)
                    .putExtra("url", "https://www.course.example/teacher.html?tid=7&grade=3&subject=2&source=1");
            ZpVirtualManWebViewActivity screen = Robolectric.buildActivity(ZpVirtualManWebViewActivity.class, intent).setup().get();
            CacheHybridWebView page = screen.getHybridWebView();

            page.dispatchAction("iot_updateVirtualManInteractorStatus", new JSONObject(), "onNoStatus");
            assertEquals(100002, answer(page, "onNoStatus").getInt("errNo"));
            page.dispatchAction("iot_updateVirtualManInteractorStatus", new JSONObject().put("status", "status_idle"), "onBadStatus");
            assertEquals(100002, answer(page, "onBadStatus").getInt("errNo"));
            page.dispatchAction("iot_updateVirtualManInteractorStatus", new JSONObject().put("status", "STATUS_IDLE"), "onStatus");
            assertEquals(0, answer(page, "onStatus").getInt("errNo"));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.interactView).getVisibility());

            page.dispatchAction("iot_sendTextToVirtualManAction", new JSONObject().put("txt", "2+2=4").put("seq", 0), "onHalfText");
            assertEquals(100002, answer(page, "onHalfText").getInt("errNo"));

            page.dispatchAction("iot_releaseTeachingVirtualMan", new JSONObject(), "onRelease");
            assertEquals(0, answer(page, "onRelease").getInt("errNo"));
            assertEquals(View.GONE, screen.findViewById(R.id.interactView).getVisibility());
        } finally {
            ApiHostConfig.ApiEnvironment.IOTTEST.host = iotHost;
            ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.ONLINE);
        }
    }
}
