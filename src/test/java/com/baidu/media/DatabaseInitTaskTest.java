package com.baidu.media;

import static org.junit.Assert.assertEquals;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.util.playback.PlayProgressManager;
import com.baidu.homework.testing.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start's database task: once it has opened the app's database, a lesson's playback position is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DatabaseInitTaskTest {

    @Test
    public void aPlaybackPositionSavedAfterTheStartIsReadBack() {
        BaseApplication.getBaseApplication().onCreateInit();
        // The player saves 60 % of a recorded lesson and later asks where to resume.
        PlayProgressManager.savePlayProgress("Lesson 1", 3000, 5000, 101L, "room-1", 1);

        assertEquals(3000, PlayProgressManager.getPlayCurPos(101L, "room-1", 1));
        assertEquals(5000, PlayProgressManager.getPlayDuration(101L, 1));
    }
}
