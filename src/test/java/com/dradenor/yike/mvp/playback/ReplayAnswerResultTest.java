/*
 * Opens the replay screen from the intent that MvpPlayBackData.builderLiveIntent builds, then
 * dispatches an interactive-page action through a hybrid web view made on that screen and reads
 * the visible texts of the screen's window. The host starts before each test and closes after it,
 * and the screen, when one was opened, is paused, stopped and destroyed first. openTheReplay must
 * run before send, since it is what sets the page that send dispatches through.
 */
package com.dradenor.yike.mvp.playback;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.Playback;
import com.baidu.homework.common.net.model.v1.PreLoadPlaybackData;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowZybPlayer;
import com.baidu.homework.testing.ViewTexts;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A replay's interactive page hands the student's answer result to the replay screen (corebusInteractResult, through
 * the action tables), and the replay shows its result popup. The replay is opened with the intent its entry builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowZybPlayer.class})
public class ReplayAnswerResultTest {
    // The ids the replay intent is built with, passed to builderLiveIntent lesson first, then
    // course.
    private static final long COURSE_ID = 7400L;
    private static final long LESSON_ID = 7502L;

    private LocalHost host;
    // Stays null until openTheReplay runs, so teardown skips the lifecycle steps when a test fails
    // before opening the screen.
    private ActivityController<MvpPlayBackProcessActivity> screen;
    private MvpPlayBackActivity replay;
    private HybridWebView page;

    // Gives the preload an empty playbackInfo before the intent is built, so the screen opens on a
    // preload with no lesson name or video. The web view is made with the replay activity as its
    // context after the looper is idled.
    private void openTheReplay(PreLoadPlaybackData preload) {
        preload.playbackInfo = new Playback.PlaybackInfo();
        Intent open = MvpPlayBackData.builderLiveIntent(RuntimeEnvironment.getApplication(), LESSON_ID, COURSE_ID, preload, "test");
        screen = Robolectric.buildActivity(MvpPlayBackProcessActivity.class, open).setup();
        replay = screen.get();
        // Runs the work the screen's setup posted to the main looper before the web view is made
        // on it.
        shadowOf(Looper.getMainLooper()).idle();
        page = new YiKeErrorTipHybridWebView(replay).getWebView();
    }

    @Before
    public void startTheHost() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        host = LocalHost.start(); // the replay's own requests end in 404s
    }

    @After
    public void closeTheReplay() {
        // The host is closed whether or not a screen was opened.
        if (screen != null) {
            screen.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        host.close();
    }

    // Passes "onAnswer" as the action's third argument. It then idles the main looper so any work
    // the action posts has run before the caller reads the views.
    private void send(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aYayaLessonsReplayShowsTheAnswersCreditAndTips() throws Exception {
        PreLoadPlaybackData preload = new PreLoadPlaybackData();
        preload.roomType = 4;
        TeachingInitroom.SwitchConfigItem bizLine = new TeachingInitroom.SwitchConfigItem();
        bizLine.name = "bizLine";
        bizLine.configVal = "{\"bizType\":\"2\"}"; // the Yaya business line
        preload.switchConfigList.add(bizLine);
        openTheReplay(preload);

        // Type 0 with both creditClerk and tipsContent set; the assertion needs both strings on
        // screen at once.
        send("corebusInteractResult", new JSONObject().put("type", 0).put("creditClerk", "+5").put("tipsContent", "真棒"));
        // Only views under the replay window's decor view are searched, so a popup shown in
        // another window would not count.
        List<String> shown = ViewTexts.visibleTexts(replay.getWindow().getDecorView());
        assertTrue(String.valueOf(shown), shown.contains("+5") && shown.contains("真棒"));
    }
}
