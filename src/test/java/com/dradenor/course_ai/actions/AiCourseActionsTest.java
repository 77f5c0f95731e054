/*
 * Robolectric tests that dispatch courseware actions into a bridge-enabled web view in a bare
 * activity. The popup action adds one view to the container and calls the page's onShow back with
 * code 0. The speech action posts to a local server and calls onSubmit back with the reply's code.
 * Setup order matters: the application init, the activity, the controller provider's init with
 * that activity, and the popup service installed with the ids 11 and 22 all come before the page
 * is made. The first of those ids shows up as courseId in the request.
 */
package com.dradenor.course_ai.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ControllerProvider;
import com.dradenor.course_ai.service.interact.VirtualHumanPopupComponentService;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The AI class's courseware asks for the virtual teacher's popup (aiShowDigitalHuman) and sends the student's spoken
 * answer (aiSpeechSubmit): both reach their actions through the COURSE_AI table and the room's popup service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AiCourseActionsTest {
    private AppCompatActivity activity;
    private FrameLayout container;
    /**
     * The page whose inner WebView records the last script the bridge ran, which is how each
     * callback is read.
     */
    private CacheHybridWebView page;

    @Before
    public void openTheRoom() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        ControllerProvider.getInstance().init(activity);
        new VirtualHumanPopupComponentService(ControllerProvider.getInstance(), container, 11L, 22L).install();
        page = new CacheHybridWebView(activity);
        page.useJsBridge();
    }

    @After
    public void closeTheRoom() {
        // Releases the provider so the popup service installed on it does not carry into the next
        // test.
        ControllerProvider.getInstance().release();
    }

    private String lastScript() {
        // The page's first child is the platform WebView, whose shadow keeps the last script given
        // to evaluateJavascript.
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void thePopupOpensOverTheInteractionAndTheCoursewareIsTold() throws Exception {
        page.dispatchAction("aiShowDigitalHuman", new JSONObject().put("interactId", 5), "onShow");

        // After the action, the popup is the container's only child.
        assertEquals(1, container.getChildCount());
        String script = lastScript();
        assertTrue(script, script.contains("window[\"onShow\"]") && script.contains("\"code\":0"));
    }

    @Test
    public void aSpokenAnswerGoesToTheServerAndItsRefusalBackToTheCourseware() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            // The popup is opened first with interaction 5, and that id is what the submitted
            // request carries, next to courseId 11 from the installed service.
            page.dispatchAction("aiShowDigitalHuman", new JSONObject().put("interactId", 5), "onShow");
            page.dispatchAction("aiSpeechSubmit", new JSONObject().put("text", "an apple"), "onSubmit");

            String request = host.await("/classai/api/v1/voicechat/stream");
            assertNotNull("no answer sent: " + host.received(), request);
            assertTrue(request, request.contains("courseId=11") && request.contains("interactId=5") && request.contains("text=an+apple"));
            // The callback comes asynchronously after the server's reply. The loop polls up to 500
            // times, sleeping 20 ms and draining the main looper each time, until the last script
            // names onSubmit.
            for (int i = 0; i < 500 && !lastScript().contains("onSubmit"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String script = lastScript();
            // The code checked is the one the callback carries back from the local server's reply.
            assertTrue(script, script.contains("window[\"onSubmit\"]") && script.contains("\"code\":51001"));
        }
    }
}
