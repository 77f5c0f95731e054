/*
 * Robolectric tests that send a lesson page's audio actions through dispatchAction and read each
 * reply from the last script the engine WebView evaluated. Every test gets a fresh activity and
 * page in setUp, with RECORD_AUDIO granted and the microphone helper feeding silence. The record
 * tests chain start, stop and upload, carrying the localRecordId parsed from one reply into the
 * next call. tearDown stops any recording so the process-wide RecordPlayHelper instance starts the
 * next test idle.
 */
package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.Microphone;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;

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

/** With the microphone granted, a lesson page's permission request succeeds at once and its recording starts, stops and is uploaded; without it the lesson asks in a dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AudioPermissionAndRecordActionsTest {
    /**
     * Rebuilt before each test; its child 0 is the engine view whose evaluated scripts hold every
     * reply.
     */
    private HybridWebView page;

    @Before
    public void setUp() {
        // Runs the application's startup init for this test's application before any page is
        // built.
        BaseApplication.getBaseApplication().onCreateInit();
        // The record actions need microphone input on the JVM, and this helper supplies silence
        // for them.
        Microphone.silenceInRealTime();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted on the application's shadow, so every permission check passes unless a test
        // revokes it, as the denial test does.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The error-tip wrapper is created only to obtain its inner HybridWebView.
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @After
    public void tearDown() {
        // Clears a recording a test may leave behind, since getInstance hands every test the same
        // helper.
        RecordPlayHelper.getInstance().stopRecord(false);
    }

    /**
     * Dispatches with the callback name onAnswer and drains the main looper so posted replies run;
     * the result is null if nothing was evaluated.
     */
    private String call(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void theMicrophoneRequestSucceedsWhenItIsGranted() throws Exception {
        String script = call("applyAudioPermissionDialog", new JSONObject());
        // The reply is a call to onAnswer, and permission 0 is the granted answer.
        assertTrue(script, script != null && script.contains("onAnswer") && script.contains("\"permission\":0"));
    }

    @Test
    public void theRecordingStartsAndThePageGetsItsId() throws Exception {
        String script = call("startRecordAudio", new JSONObject().put("maxDuration", 10));
        // Any -1 in the script fails the test, which includes a localRecordId of -1.
        assertTrue(script, script != null && script.contains("{\"status\":0,\"localRecordId\":") && !script.contains("-1"));
    }

    @Test
    public void aStoppedRecordingIsReportedWithTheSameId() throws Exception {
        String started = call("startRecordAudio", new JSONObject().put("maxDuration", 10));
        // Cuts from the key up to the first closing brace, e.g. "localRecordId":5 out of
        // {"status":0,"localRecordId":5}, so the stop reply must carry both key and value.
        String id = started.substring(started.indexOf("\"localRecordId\":"), started.indexOf("}"));
        String stopped = call("stopRecordAudio", new JSONObject());
        assertTrue(stopped, stopped.contains("\"status\":0") && stopped.contains(id) && stopped.contains("\"fileSize\":"));
    }

    @Test
    public void aLessonWithTheMicrophoneGrantedHearsItIsOn() throws Exception {
        String script = call("liveAudioAuthority", new JSONObject());
        // status 1 is the answer for a granted microphone.
        assertTrue(script, script.contains("{\"status\":1}"));
    }

    @Test
    public void withoutTheMicrophoneTheLessonAsksForItAndHearsTheRefusal() throws Exception {
        // Revokes the grant from setUp so the action must ask.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        call("liveAudioAuthority", new JSONObject().put("touchDismiss", 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ViewTexts.visibleTexts(dialog.getWindow().getDecorView()).contains("开启麦克风,才能参与课堂互动哦~"));
        // Closing the dialog is the refusal; the reply is read right after the click, without
        // idling the looper.
        dialog.findViewById(com.dradenor.yike.mvp.R.id.quitbox_close_button).performClick();
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("{\"status\":0}"));
    }

    @Test
    public void aStoppedRecordingIsUploadedAndWithNoServerThePageHearsItFailed() throws Exception {
        String started = call("startRecordAudio", new JSONObject().put("maxDuration", 10));
        // Adding 16 skips the characters of "localRecordId": so only the number remains, e.g. 5
        // from "localRecordId":5}.
        String id = started.substring(started.indexOf("\"localRecordId\":") + 16, started.indexOf("}"));
        call("stopRecordAudio", new JSONObject());
        // A callback name of its own lets the loop below tell the upload reply from the earlier
        // onAnswer replies.
        page.dispatchAction("startUploadAudio", new JSONObject().put("localRecordId", Integer.parseInt(id)), "onUpload");
        String script = null;
        // Polls up to 200 times at 50 ms, about 10 s, since the upload answers off the main
        // thread; each pass idles the looper so a posted reply can run.
        for (int i = 0; i < 200 && (script == null || !script.contains("onUpload")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        }
        // the recording was found (else "文件不存在") and its upload, with no server, failed
        assertTrue(script, script.contains("\"status\":1") && script.contains("文件上传失败"));
    }
}
