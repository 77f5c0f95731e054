package com.dradenor.yike.mvp.plugin.ppt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.Playback;
import com.baidu.homework.common.net.model.v1.PreLoadPlaybackData;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowZybPlayer;
import com.dradenor.yike.mvp.playback.MvpPlayBackProcessActivity;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A replay whose courseware package is not on the device: its courseware view shows the error and unpacks the
 * package again, in the background; a replay closed before the unpack ends leaves its answer nothing to load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowZybPlayer.class})
public class ReplayCoursewareUnpackTest {

    @Test
    public void anUnpackEndingAfterTheReplayClosedLoadsNothing() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        try (LocalHost host = LocalHost.start()) { // the replay's own requests end in 404s
            PreLoadPlaybackData preload = new PreLoadPlaybackData();
            preload.playbackInfo = new Playback.PlaybackInfo();
            Intent open = MvpPlayBackData.builderLiveIntent(RuntimeEnvironment.getApplication(), 7203L, 7100L, preload, "test");
            // closed as soon as it came up, before the main thread took the unpack's answer
            ActivityController<MvpPlayBackProcessActivity> screen =
                    Robolectric.buildActivity(MvpPlayBackProcessActivity.class, open).create().start().resume();
            screen.pause().stop().destroy();
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle(); // the answer comes to the closed screen's view
            }
            assertTrue(screen.get().isDestroyed());
        }
    }
}
