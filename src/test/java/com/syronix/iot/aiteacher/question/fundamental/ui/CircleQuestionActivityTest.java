/*
 * Opens the circle question screen through a web page's bridge action and checks that it settles
 * on an error state; a second test checks a layout rule of PageStateLayout on its own. The first
 * test initialises the correction SDK, grants audio recording and dispatches the action with an
 * inline base64 image and its query fields. It then builds the activity from the captured intent
 * and polls the main looper until the root PageStateLayout reports either error state. The second
 * test shows an error and then a net error on one layout, and reads the bottom margin of the last
 * child's icon.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.CorrectSdk;
import com.baidu.media.PendingBase64;
import com.syronix.iot.pad.ui.widget.PageStateLayout;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The pad's circle question: a page opens it on its picture (iot_jumpToCircleQuestionActivityAction); the page asks
 * for its virtual man's SDK set-up, which fails with no server, and the page shows the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CircleQuestionActivityTest {

    @After
    public void dropThePicture() {
        // PendingBase64 holds its picture statically. Setting it to null after each test means no
        // later test starts with this test's picture.
        PendingBase64.setBase64(null);
    }

    @Test
    public void thePageOpensOnItsPictureAndShowsTheFailedSetUp() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The page's glow and gradient views animate for as long as they show (infinite animators): frames run only
        // when the test moves the clock, so idling the main looper ends.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        CorrectSdk.init(app, true, "");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CacheHybridWebView web = new CacheHybridWebView(caller);
        web.useJsBridge();

        web.dispatchAction("iot_jumpToCircleQuestionActivityAction", new JSONObject().put("imageFilePath", "")
                .put("imageBase64", "aGVsbG8=").put("source", 2).put("grade", 5).put("subject", 1).put("custom", "x"), "");

        // getNextStartedActivity returns the intent the bridge started from the caller. The screen
        // is built from that same intent, so it gets exactly the extras the action put in.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page opened", opened);
        assertEquals(CircleQuestionActivity.class.getName(), opened.getComponent().getClassName());
        CircleQuestionActivity page = Robolectric.buildActivity(CircleQuestionActivity.class, opened).setup().get();

        // The first child of the content frame is cast to PageStateLayout; if the screen's root
        // layout changes, the cast throws ClassCastException.
        PageStateLayout state = (PageStateLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Waits up to 1000 rounds of 10 ms, about 10 s, idling the main looper each round so the
        // failed set-up is delivered. Either error state ends the wait, since a missing server can
        // show as a plain error or as a network error.
        for (int i = 0; i < 1000 && state.getState() != PageStateLayout.STATE_ERROR
                && state.getState() != PageStateLayout.STATE_NET_ERROR; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The message carries the last state seen, so on a timeout it shows where the layout
        // stopped.
        assertTrue("state " + state.getState(), state.getState() == PageStateLayout.STATE_ERROR
                || state.getState() == PageStateLayout.STATE_NET_ERROR);
    }

    @Test
    public void theNetErrorPageAfterTheErrorPageGetsItsOwnIconMargin() {
        BaseApplication.getBaseApplication().onCreateInit();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The layout is built on a plain activity, so only its own code decides the margin.
        PageStateLayout state = new PageStateLayout(screen);

        state.showError(0, null, null, null, -1254, -1254, -1254, -1254, null);
        // The net error is shown after an error on the same layout. Its 30 is the only value here
        // not passed as -1254, so a bottom margin of 30 traces back to this argument.
        state.showNetError(0, null, -1254, null, -1254, 30, () -> Unit.INSTANCE, null);

        // The last child is the view shown last, the net error. Its icon is looked up through the
        // widget library's own R class.
        View icon = state.getChildAt(state.getChildCount() - 1).findViewById(com.syronix.iot.pad.ui.widget.R.id.iv_icon);
        assertEquals(30, ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).bottomMargin);
    }
}
