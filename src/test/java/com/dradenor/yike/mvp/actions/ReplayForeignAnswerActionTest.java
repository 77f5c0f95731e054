/*
 * Robolectric test of a foreign-teacher replay, in which the page's HDSendForeignAnswer scores add
 * up on the student's own video tile. Setup first stores a ForeignData under the course and lesson
 * ids, then builds the replay intent for those same ids and opens MvpPlayBackProcessActivity from
 * it. It then makes a page over that activity, so the page's actions reach this replay. A local
 * host is started before the activity and closed only after the activity is destroyed and the
 * looper is drained, so requests made while the replay opens or closes have somewhere to land. The
 * test reads the summed score from the tile's text view.
 */
package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.R;
import com.baidu.homework.common.net.model.v1.Playback;
import com.baidu.homework.common.net.model.v1.PreLoadPlaybackData;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.baseroom.flow.cache.ForeignCache;
import com.baidu.homework.livecommon.baseroom.model.ForeignData;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowZybPlayer;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.MvpPlayBackProcessActivity;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.hxlive.view.ForeignMyVideoView;
import com.dradenor.yike.mvp.playback.page.MvpHxForeignFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * A foreign-teacher lesson's replay: its interactive page hands the student's answer score to the replay screen
 * (HDSendForeignAnswer, through the action tables), and the student's own video tile counts it up. The replay is
 * opened with the intent its entry builds, over the foreign lesson's data that the entry keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowZybPlayer.class})
public class ReplayForeignAnswerActionTest {
    // The cache entry and the intent are keyed by the same pair of ids; if they differed, the
    // replay would find no foreign data.
    private static final long COURSE_ID = 7100L;
    private static final long LESSON_ID = 7202L;

    private LocalHost host;
    private ActivityController<MvpPlayBackProcessActivity> screen;
    private MvpPlayBackActivity replay;
    private HybridWebView page;

    @Before
    public void openTheReplay() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        host = LocalHost.start(); // the replay's own requests end in 404s
        ForeignData foreign = new ForeignData();
        foreign.roomType = 6; // a foreign-teacher lesson
        foreign.lessonName = "Foreign lesson";
        // The entry is stored before the intent is built and the activity opened, so the data is
        // already cached when the replay reads it.
        ForeignCache.getInstance().storeValue(COURSE_ID, LESSON_ID, foreign);
        PreLoadPlaybackData preload = new PreLoadPlaybackData();
        // The preload carries an empty PlaybackInfo rather than leaving the field unset.
        preload.playbackInfo = new Playback.PlaybackInfo();
        Intent open = MvpPlayBackData.builderLiveIntent(RuntimeEnvironment.getApplication(), LESSON_ID, COURSE_ID, preload, "test");
        assertNotNull("no replay screen", open);
        // the replay screen of its own process
        assertEquals(MvpPlayBackProcessActivity.class.getName(), open.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its fragment is in place
        // before the tests inspect it.
        screen = Robolectric.buildActivity(MvpPlayBackProcessActivity.class, open).setup();
        replay = screen.get();
        // Work the activity posted while opening runs here, before the page is made and the
        // current fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The page is built on the replay activity itself, so actions it dispatches are handled
        // against this replay.
        page = new YiKeErrorTipHybridWebView(replay).getWebView();
    }

    @After
    public void closeTheReplay() {
        // the replay's close releases what it holds for the process (its long connection, players, caches)
        screen.pause().stop().destroy();
        // Looper tasks posted by destroy are drained while the host is still open; only then is
        // the host closed.
        shadowOf(Looper.getMainLooper()).idle();
        host.close();
    }

    private void send(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAnswersScoreIsCountedOnTheStudentsOwnTile() throws Exception {
        assertEquals(MvpHxForeignFragment.class, replay.getCurrentFragment().getClass());
        ForeignMyVideoView own = ((MvpHxForeignFragment) replay.getCurrentFragment()).getForeignMyVideoView();
        assertNotNull("the replay shows no own tile", own);

        // The scores sent are 3, then 2, then the non-numeric "none"; the expected total of "5"
        // shows the text-valued score added nothing.
        send("HDSendForeignAnswer", new JSONObject().put("score", 3));
        send("HDSendForeignAnswer", new JSONObject().put("score", 2));
        send("HDSendForeignAnswer", new JSONObject().put("score", "none"));
        assertEquals("5", scoreText(own));
    }

    private static String scoreText(ForeignMyVideoView own) {
        // The score view is looked up from the tile's root view, and getText() is turned into a
        // String so it can be compared with "5".
        return String.valueOf(((TextView) own.getRootView().findViewById(R.id.student_score)).getText());
    }
}
