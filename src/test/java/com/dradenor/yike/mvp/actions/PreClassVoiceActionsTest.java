/*
 * Robolectric tests that open the pre-class exercise screen against a LocalHost server and call
 * its voice actions through the screen's web view. setUp stops any evaluation in the process-wide
 * VoiceTestManager, starts the server and builds PreLiveCacheHybridActivity from the intent
 * PreTargetIntentImp makes for the exercise address. tearDown stops the evaluation again and
 * closes the server. The evaluation tests read VoiceTestManager's status, 1 while evaluating and 0
 * once stopped, and advance the main looper past the overtime limit.
 */
package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.Microphone;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.VoiceTestManager;
import com.dradenor.yike.mvp.preclass.PreLiveCacheHybridActivity;
import com.dradenor.yike.mvp.preclass.PreTargetIntentImp;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The pre-class exercise page asks for the microphone, starts a spoken answer's evaluation with its time limit and
 * ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PreClassVoiceActionsTest {
    /**
     * Started in openThePage and closed in closeHost; its url is the base of the exercise address.
     */
    private LocalHost host;
    private CacheHybridWebView page;

    @Before
    public void openThePage() throws Exception {
        // Runs the application's startup init before the screen is built.
        BaseApplication.getBaseApplication().onCreateInit();
        Microphone.silenceInRealTime();
        // Stops an evaluation an earlier test may have left, so each status check starts from a
        // stopped engine.
        VoiceTestManager.getInstance().stop();
        host = LocalHost.start();
        // The intent builder gets the full address, with includeCocos=1 and lessonId=7201 in its
        // query.
        Intent open = new PreTargetIntentImp().getTargetIntent(RuntimeEnvironment.getApplication(),
                host.url() + "/book/exercise?includeCocos=1&lessonId=7201");
        PreLiveCacheHybridActivity book = Robolectric.buildActivity(PreLiveCacheHybridActivity.class, open).setup().get();
        // Drains posted work so the screen's web view is in place before webView is read.
        shadowOf(Looper.getMainLooper()).idle();
        page = book.webView;
    }

    @After
    public void closeHost() {
        VoiceTestManager.getInstance().stop();
        host.close();
    }

    /** The engine view that the page holds. */
    private WebView engine() {
        // Child 0 is the WebView whose evaluated scripts the shadow records.
        return (WebView) page.getChildAt(0);
    }

    /**
     * Replies go to onAnswer; idling runs the posted reply before the script is read.
     */
    private String call(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(engine()).getLastEvaluatedJavascript();
    }

    @Test
    public void aGrantedMicrophoneIsReportedOn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String script = call("liveCommonAudioAuthority", new JSONObject());
        // status 1 answers a granted microphone.
        assertTrue(script, script.contains("onAnswer") && script.contains("{\"status\":1}"));
    }

    @Test
    public void withoutTheMicrophoneThePageAsksAndHearsTheRefusal() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        call("liveCommonAudioAuthority", new JSONObject());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ViewTexts.visibleTexts(dialog.getWindow().getDecorView()).contains("开启麦克风,才能参与课堂互动哦~"));
        // A tap rather than performClick, so the click goes through touch handling.
        Touch.tap(dialog.findViewById(com.dradenor.yike.mvp.R.id.quitbox_close_button));
        String script = shadowOf(engine()).getLastEvaluatedJavascript();
        // status 0 is the refusal.
        assertTrue(script, script.contains("{\"status\":0}"));
    }

    @Test
    public void aSpokenAnswerIsEvaluatedUntilItsTimeLimit() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // overtime 2 is the time limit in seconds; the looper is later advanced 3 s to pass it.
        call("HDStartRecord", new JSONObject().put("st", 1).put("fr", "apple").put("rt", "1").put("overtime", 2));
        assertEquals("the evaluation did not start", 1, VoiceTestManager.getInstance().getStatus());
        // Passing the 2 s limit runs its scheduled stop, which sets the status to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("the time limit did not stop it", 0, VoiceTestManager.getInstance().getStatus());
    }

    @Test
    public void anEndedAnswerIsNoLongerStoppedByItsTimeLimit() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        call("HDStartRecord", new JSONObject().put("st", 1).put("fr", "apple").put("rt", "1").put("overtime", 2));
        assertEquals("the evaluation did not start", 1, VoiceTestManager.getInstance().getStatus());
        // Ends the answer before the limit so its scheduled stop is cancelled.
        call("HDEndRecord", new JSONObject());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // ending hands the engine its stop (a result may still come); the time limit's cancel never runs
        assertEquals(1, VoiceTestManager.getInstance().getStatus());
    }
}
