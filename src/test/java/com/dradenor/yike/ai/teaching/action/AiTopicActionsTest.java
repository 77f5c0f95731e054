/*
 * Checks the aitopic_ bridge actions against a VirtualHumanPopupComponentService installed into a
 * FrameLayout that serves as the activity's content. The shared ControllerProvider is initialised
 * with the activity before the service is installed, and released after each test. Each test
 * dispatches from a CacheHybridWebView with its bridge on. Results are read from the service
 * (avatar, teacher view layout) or from the page's last evaluated script: code 400 for a bad
 * config, and code 51001 once a question reaches the local server, which has no answer registered
 * for it.
 */
package com.dradenor.yike.ai.teaching.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.ai.teaching.service.VirtualHumanPopupComponentService;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The AI topic page's actions reach the virtual teacher of CameraH5Activity's popup service through the action
 * tables: its config (teacher's avatar, model packages), showing, moving and hiding the teacher, and the questions it sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AiTopicActionsTest {
    private FrameLayout container;
    private CacheHybridWebView page;
    private VirtualHumanPopupComponentService popup;

    @Before
    public void openThePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The provider is a singleton; initialising it here and releasing it in closeThePage keeps
        // one test's services out of the next.
        ControllerProvider.getInstance().init(activity);
        popup = new VirtualHumanPopupComponentService(ControllerProvider.getInstance(), container).install();
        page = new CacheHybridWebView(activity);
        page.useJsBridge();
    }

    @After
    public void closeThePage() {
        ControllerProvider.getInstance().release();
    }

    private String lastScript() {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void theConfigStoresTheTeachersAvatarAndABadConfigIsRefused() throws Exception {
        JSONObject pkg = new JSONObject().put("url", "https://cdn.course.example/model.zip").put("digest", "d1").put("sourceType", 3);
        page.dispatchAction("aitopic_config", new JSONObject().put("virtualTeacherUrl", "https://cdn.course.example/teacher.png")
                .put("virtualModelInfo", new JSONObject().put("packageList", new JSONArray().put(pkg))), "onConfig");
        assertEquals("https://cdn.course.example/teacher.png", popup.getTeacherAvatar());

        // This config differs from the good one by a non-URL avatar value and by having no
        // virtualModelInfo; either may cause the 400, and the test doesn't tell which.
        page.dispatchAction("aitopic_config", new JSONObject().put("virtualTeacherUrl", "x"), "onBad");
        String script = lastScript();
        assertTrue(script, script.contains("window[\"onBad\"]") && script.contains("\"code\":400"));
    }

    @Test
    public void theTeacherIsPlacedWhereThePageSaysAndHiddenAgain() throws Exception {
        // x, y and h are in dp: the layout params hold each value times the display density, cast
        // to int. For example, at density 1.5, x 10 becomes leftMargin 15 and h 100 becomes height
        // 150. The empty callback name means no reply is expected.
        page.dispatchAction("aitopic_virtualHumanShow", new JSONObject().put("x", 10).put("y", 20).put("h", 100), "");
        FrameLayout teacher = popup.getTtsTeacherParent();
        assertNotNull("no teacher view", teacher);
        assertEquals(container, teacher.getParent());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) teacher.getLayoutParams();
        float density = container.getResources().getDisplayMetrics().density;
        assertEquals((int) (10 * density), lp.leftMargin);
        assertEquals((int) (100 * density), lp.height);

        // The update omits y, and topMargin comes back 0 instead of keeping the earlier 20 dp, so
        // missing fields are reset, not carried over.
        page.dispatchAction("aitopic_virtualHumanUpdateLayout", new JSONObject().put("x", 30).put("h", 50), "");
        lp = (FrameLayout.LayoutParams) teacher.getLayoutParams();
        assertEquals((int) (30 * density), lp.leftMargin);
        assertEquals(0, lp.topMargin);
        assertEquals((int) (50 * density), lp.height);

        // Hiding leaves the same teacher view object in place, now GONE.
        page.dispatchAction("aitopic_virtualHumanHidden", new JSONObject(), "");
        assertEquals(View.GONE, teacher.getVisibility());
    }

    @Test
    public void aQuestionGoesToTheServerAndItsRefusalBackToThePage() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            // The question reaches the server URL-encoded, so its plus sign arrives as %2B.
            page.dispatchAction("aitopic_sendSSERequest", new JSONObject().put("question", "2+2"), "onAnswer");

            String request = host.await("/classai/api/v1/voicechat/stream");
            assertNotNull("no question sent: " + host.received(), request);
            assertTrue(request, request.contains("question=2%2B2"));
            // String.valueOf copes with a null script before any evaluation. The loop idles the
            // main looper for up to 500 × 20 ms, about 10 s, because the server's answer reaches
            // the page asynchronously.
            for (int i = 0; i < 500 && !String.valueOf(lastScript()).contains("onAnswer"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String script = lastScript();
            assertTrue(script, script.contains("window[\"onAnswer\"]") && script.contains("\"code\":51001"));
        }
    }
}
