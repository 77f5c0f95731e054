/*
 * Opens a live room and builds a VoiceRepeatPlugin on it. The panel is then closed before a
 * granted mic permission is delivered. The panel must stay gone, so the late answer must not
 * rebuild its views.
 */
package com.baidu.media;

import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.pm.PackageManager;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.airclass.live.plugin.voicerepeat.VoiceRepeatPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The speaking-test panel: the mic permission's answer, coming after the panel was closed, finds it closed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class VoiceRepeatPanelTest {

    @Test
    public void theMicPermissionsAnswerAfterTheCloseLeavesThePanelClosed() {
        BaseApplication.getBaseApplication().onCreateInit();
        LiveBaseActivity room = Robolectric.buildActivity(LiveBaseActivity.class).setup().get();
        // The mute callback is left empty; only the room's views are checked.
        VoiceRepeatPlugin plugin = new VoiceRepeatPlugin(new PageContext(room, 2002L, 1001L, LessonType.PLAY_BACK), mute -> { });

        plugin.hide();
        // The grant is delivered after hide(), the order this test is about.
        plugin.onRequestPermissionsResult(11100, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // A mic_icon view found in the room means the panel was added back.
        assertNull("the closed panel came back", room.findViewById(R.id.mic_icon));
    }
}
