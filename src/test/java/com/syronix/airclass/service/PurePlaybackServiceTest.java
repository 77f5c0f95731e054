package com.syronix.airclass.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;
import android.view.View;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.ServiceLocator2;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;
import com.syronix.airclass.live.playback.widget.PlayerStatusLayout;
import com.syronix.airclass.services.in.screen.IPurePlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * A lesson's pure video (a page's playPureVideo, with the video's play key): the pure playback service
 * is reached by its interface, opens the player with the video's address, and the player fetches the
 * video's playlist (over https, as the player asks for every playlist); with no server there, the player
 * shows its error state and says why.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PurePlaybackServiceTest {

    @Test
    public void thePlayerOpensForTheVideoAndShowsItsLoadError() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        IPurePlaybackService service = ServiceLocator2.getInstance().getService(IPurePlaybackService.class);
        assertNotNull("no pure playback service", service);
        String video = "http://localhost:" + portWithNoServer() + "/lesson/video.m3u8";
        service.startPurePlayback(page, video, "Lesson video", "play-key-1", "0", 1, 0, "test", 0);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("the service opened no screen", started);
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video, started.getStringExtra("sourceUrl"));
        assertEquals("Lesson video", started.getStringExtra("videoName"));

        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, started).setup().get();
        String toast = null;
        for (int i = 0; i < 1000 && !"下载解密保存m3u8失败".equals(toast); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            toast = latestToastText();
        }
        assertEquals("the player said nothing about the failed load", "下载解密保存m3u8失败", toast);
        PlayerStatusLayout status = player.findViewById(com.baidu.homework.R.id.status_layout);
        assertEquals(PlayerStatusLayout.PlayerSurfaceStatus.STATUS_ERROR, status.getStatus());
        assertTrue(status.getVisibility() == View.VISIBLE);
    }

    /** A port of this machine that nothing listens on (a request to it is refused at once). */
    private static int portWithNoServer() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** The text of the latest toast: the app's toasts show their text in a view of their own. */
    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return String.join("\n", ViewTexts.visibleTexts(toast.getView()));
    }
}
