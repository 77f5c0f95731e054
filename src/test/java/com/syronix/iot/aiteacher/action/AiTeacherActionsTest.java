/*
 * Sends four page actions through CacheHybridWebView.dispatchAction, each with JSON parameters and
 * a callback name, the way a page's bridge would. Each test then checks either the script the view
 * evaluates back or the activity recorded as started. openThePage gives every test a fresh
 * AppCompatActivity and a hybrid view with its JS bridge enabled. Answers are read from the inner
 * WebView's shadow as the last evaluated script, which takes the form window["callback"](json).
 */
package com.syronix.iot.aiteacher.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.PendingBase64;
import com.syronix.iot.aiteacher.composition.activity.GhostWritingActivity;
import com.syronix.iot.aiteacher.question.fundamental.ui.CircleQuestionActivity;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pad AI teacher's page actions, sent as its pages send them, reach their classes through the PadAiTeacher
 * table: whether the one-to-one teacher is offered, the circle-question page, the writing guide and keeping the
 * virtual man alive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AiTeacherActionsTest {
    /**
     * Host activity, built fresh before each test; the hybrid view is created on it.
     */
    private AppCompatActivity activity;
    /**
     * The view is never added to a layout; only its bridge and inner WebView are used.
     */
    private CacheHybridWebView page;

    @Before
    public void openThePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page = new CacheHybridWebView(activity);
        // The bridge is enabled in setup, before any test dispatches an action.
        page.useJsBridge();
    }

    private String lastScript() {
        // Only the most recent script is returned, so each test reads it right after the dispatch
        // whose answer it checks.
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void theOneToOneTeacherIsOfferedForACompleteRequestOnly() throws Exception {
        // custom, source, grade and subject together form the complete request, and the answer is
        // isShow 1 with an empty reason.
        page.dispatchAction("iot_isSupportOneOneTeachingAction", new JSONObject().put("custom", "c").put("source", 1)
                .put("grade", 3).put("subject", 2), "onSupport");
        String script = lastScript();
        assertTrue(script, script.contains("window[\"onSupport\"]({\"isShow\":1,\"reason\":\"\"})"));

        // The same action with only custom gets errNo 100002 in its callback instead of an isShow
        // answer.
        page.dispatchAction("iot_isSupportOneOneTeachingAction", new JSONObject().put("custom", "c"), "onBad");
        script = lastScript();
        assertTrue(script, script.contains("window[\"onBad\"]({\"errNo\":100002"));
    }

    @Test
    public void theCircleQuestionPageOpensOnThePictureOnceTheMicrophoneIsAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The microphone permission is granted before dispatching, which is the case this test
        // covers.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        page.dispatchAction("iot_jumpToCircleQuestionActivityAction", new JSONObject().put("imageFilePath", "/data/q.jpg")
                .put("imageBase64", "aGVsbG8=").put("source", 2).put("grade", 5).put("subject", 1).put("custom", "x"), "");

        // Starts made without a caller activity are recorded on the application shadow;
        // getNextStartedActivity takes the entry off the record.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page opened", opened);
        assertEquals(CircleQuestionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/data/q.jpg", opened.getStringExtra("imageFilePath"));
        assertEquals(5, opened.getIntExtra("grade", 0));
        // The base64 text reaches the page through PendingBase64 and not the intent. It is set
        // back to null afterwards so later tests find no pending value.
        assertEquals("aGVsbG8=", PendingBase64.getBase64());
        PendingBase64.setBase64(null);
    }

    @Test
    public void theWritingGuideOpens() throws Exception {
        page.dispatchAction("iot_openWritingGuide", new JSONObject(), "");

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no page opened", opened);
        // startsWith is used instead of equals, so any class name beginning with
        // GhostWritingActivity's name passes.
        assertTrue(opened.getComponent().getClassName(), opened.getComponent().getClassName().startsWith(GhostWritingActivity.class.getName()));
    }

    @Test
    public void keepingTheVirtualManAliveNeedsItsFlag() throws Exception {
        // With empty parameters the answer carries errNo 100002.
        page.dispatchAction("iot_keepVirtualManAliveAction", new JSONObject(), "onKeep");
        String script = lastScript();
        assertTrue(script, script.contains("window[\"onKeep\"]({\"errNo\":100002"));
    }
}
