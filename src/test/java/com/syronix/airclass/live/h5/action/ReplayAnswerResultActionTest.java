/*
 * Opens a lesson replay the way the teaching UI service starts it, against a local server that
 * answers playback info with no videos. It then attaches a JS-bridged CacheHybridWebView to the
 * replay's content and dispatches the answer-result action into it. Once the main looper has run
 * the posted work, the texts visible in the replay's window must include the score and the
 * description the action carried.
 */
package com.syronix.airclass.live.h5.action;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.Playback_getplaybackinfo;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.router.service.TeachingUIService;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.ServiceLocator3;
import com.syronix.airclass.live.playback.LivePlaybackActivity;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A right answer in a lesson's replay (liveMathsShowAnswerResult from the replay's page): the replay's card shows the
 * credits with the bonus text under them. The replay is opened as the teaching UI service opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ReplayAnswerResultActionTest {

    @Test
    public void aRightAnswerInTheReplayShowsItsCreditsWithTheBonusText() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // Try-with-resources closes the local server even when an assertion fails.
        try (LocalHost server = LocalHost.start()) {
            // The replay's playback info request is answered with an empty playbackInfo array.
            server.answerData(Playback_getplaybackinfo.Input.URL, "{\"playbackInfo\":[]}");
            Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();
            ServiceLocator3.getInstance().getService(TeachingUIService.class).startPlaybackActivity(lessons, 9001, 4711L,
                    9002L, false, true, new ArrayList<Videomap>(), "course", 0, 0, 0L, "", 0, 0, 1);
            // The screen may be started from the caller or from the application context, so the
            // caller's record is read first and the application's second.
            Intent started = shadowOf(lessons).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // The recorded intent builds the real replay screen, so it receives the extras the
            // service put in.
            LivePlaybackActivity replay = Robolectric.buildActivity(LivePlaybackActivity.class, started).setup().get();
            CacheHybridWebView page = new CacheHybridWebView(replay);
            page.useJsBridge();
            ((ViewGroup) replay.findViewById(android.R.id.content)).addView(page, new ViewGroup.LayoutParams(800, 450));

            // A score of 5 is expected back as the text " +5", shown next to the description
            // string unchanged.
            page.dispatchAction("liveMathsShowAnswerResult", new JSONObject().put("animType", 1).put("correct", 1)
                    .put("score", 5).put("description", "连对奖励 +2"), "onAnswer");
            // Runs the work the action posted to the main looper before the views are read.
            shadowOf(Looper.getMainLooper()).idle();

            // The decor view covers the whole window, so texts of views added on top of the
            // content are found too.
            List<String> shown = ViewTexts.visibleTexts(replay.getWindow().getDecorView());
            assertTrue(String.valueOf(shown), shown.contains(" +5") && shown.contains("连对奖励 +2"));
        }
    }
}
