/*
 * Drives the page action playPureVideo through a hybrid web view inside a Robolectric activity and
 * checks what the user sees next. With no network set, the action shows a mobile-data prompt. With
 * a connected Wi-Fi network set on the ConnectivityManager shadow, it starts an intent, and the
 * test builds a PlayActivity from that intent. The player's controller is read by reflection and
 * its callbacks are driven by hand, so the status layout and the wake lock can be checked without
 * real video.
 */
package com.baidu.homework.activity.live.lesson.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowLivePlayer;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.LivePlayerController;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;
import com.syronix.airclass.live.playback.widget.PlayerStatusLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * A lesson page plays a plain video away from Wi-Fi: the user is asked first whether to use mobile data; on Wi-Fi the
 * player opens at once with the video's title and plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PlayPureVideoActionTest {

    @Test
    public void awayFromWifiTheUserIsAskedBeforeTheVideoPlays() throws Exception {
        // Robolectric's default active network is a connected mobile one, so leaving it unset
        // sends the action down the path that asks before using mobile data.
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();

        // The arguments are the action name, its JSON parameters and the name of the page
        // callback, here onPlay.
        page.dispatchAction("playPureVideo", new JSONObject().put("sourceUrl", "https://example.com/v.mp4").put("videoName", "Lesson 1"), "onPlay");
        // Runs whatever the action posted to the main looper, so a dialog shown from a posted task
        // exists before the latest dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // containsAll ignores order and any other texts, so this only proves that the message and
        // both buttons are visible.
        assertTrue(ViewTexts.visibleTexts(prompt.getWindow().getDecorView())
                .containsAll(java.util.List.of("你正在使用移动网络播放，是否继续播放？", "继续播放", "取消播放")));
    }

    /**
     * instrumentedPackages makes Robolectric instrument org.webrtc as well, so shadows can apply
     * to classes there; ShadowLivePlayer is merged with the class-level ShadowMMKV.
     */
    @Test
    @Config(shadows = ShadowLivePlayer.class, instrumentedPackages = "org.webrtc")
    public void onWifiThePlayerOpensWithTheVideosTitleAndPlaysIt() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the network type, a subtype of 0, availability and
        // the state; this must be set before the action runs, since the network decides between
        // prompt and player.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();

        page.dispatchAction("playPureVideo", new JSONObject().put("sourceUrl", "https://example.com/v.mp4").put("videoName", "第一讲 视频"), "onPlay");
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the shadow's queue, and Robolectric does
        // not launch it, so the next line builds the PlayActivity from it by hand.
        Intent started = shadowOf(activity).getNextStartedActivity();
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The title passed as videoName must reach the player's visible views unchanged.
        assertTrue(ViewTexts.visibleTexts(player.getWindow().getDecorView()).contains("第一讲 视频"));

        // the engine shows the video's first frame: the loading state goes
        LivePlayerController controller = ReflectionHelpers.getField(player.getSupportFragmentManager().findFragmentById(R.id.play), "player");
        // The callback is invoked directly on the controller; idling afterwards lets anything it
        // posts reach the status layout before the check.
        controller.onLivePlay(0, 1280, 720);
        shadowOf(Looper.getMainLooper()).idle();
        PlayerStatusLayout status = player.findViewById(R.id.status_layout);
        assertTrue(status.getStatus() == PlayerStatusLayout.PlayerSurfaceStatus.STATUS_HIDE);
    }

    @Test
    @Config(shadows = ShadowLivePlayer.class, instrumentedPackages = "org.webrtc")
    public void pausingAVideoPlayedTwiceLetsTheScreenGoDark() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();
        page.dispatchAction("playPureVideo", new JSONObject().put("sourceUrl", "https://example.com/v.mp4").put("videoName", "第一讲 视频"), "onPlay");
        shadowOf(Looper.getMainLooper()).idle();
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LivePlayerController controller = ReflectionHelpers.getField(player.getSupportFragmentManager().findFragmentById(R.id.play), "player");

        // Two plays come before one pause, and the first play's lock is read before the second
        // play can make another lock the latest one.
        controller.play();
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        controller.play();
        controller.pause();
        // The check is on the first play's lock, so a pause that releases only a lock taken later
        // still fails it.
        assertFalse("the first play's screen-on lock is still held after the pause", first.isHeld());
    }
}
