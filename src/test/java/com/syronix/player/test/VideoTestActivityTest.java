/*
 * Checks the player's test page in three cases. One is a hardware-decoder play whose engine init
 * fails. The other two are seek and preload-play with a time too large for an int. The play case
 * waits on the main looper until the status text has an error line, then compares the whole status
 * against the shadow engine's init-failure code. The time cases need no waiting: the toast is
 * checked right after the click.
 */
package com.syronix.player.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowZmsEngine;
import com.baidu.homework.testing.ShadowZmsObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The player's test page: a typed video address played with the hardware decoder goes to a new ZMS
 * engine; the engine (native, which the JVM can't load: ShadowZmsEngine) reports that its init failed,
 * and the page's status shows the player's state with that error's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowZmsObject.class, ShadowZmsEngine.class})
public class VideoTestActivityTest {

    @Test
    public void aTypedVideoWhoseEngineFailsShowsThePlayersError() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        VideoTestActivity page = Robolectric.buildActivity(VideoTestActivity.class,
                VideoTestActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView status = page.findViewById(R.id.status_info);

        ((EditText) page.findViewById(R.id.url_input)).setText("http://localhost:1/test/video.m3u8");
        // Starts playback of the typed address on the hardware decoder; the engine it makes is the
        // shadow one.
        page.findViewById(R.id.hard_decoder_play).performClick();

        String shown = status.getText().toString();
        // Polls up to 500 times at 10 ms until the status gains its error line.
        for (int i = 0; i < 500 && !shown.contains("错误信息时间:"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shown = status.getText().toString();
        }
        // The whole status must match exactly: the default state, both times at 0, and the shadow
        // engine's init-failure code on the error line.
        assertEquals("播放状态:默认\n当前播放时间:0\n总时间:0\n错误信息时间:" + ShadowZmsEngine.INIT_FAILED + "\n", shown);
    }

    @Test
    public void aSeekTimeBeyondIntShowsTheInvalidTimeToast() {
        BaseApplication.getBaseApplication().onCreateInit();
        VideoTestActivity page = Robolectric.buildActivity(VideoTestActivity.class,
                VideoTestActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();

        ((EditText) page.findViewById(R.id.time_input)).setText("99999999999");
        // 99999999999 is above Integer.MAX_VALUE (2147483647), so the time can't be read as an
        // int, and the page answers with a toast instead of seeking.
        page.findViewById(R.id.seek_to).performClick();

        assertEquals("输入合法时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPreloadStartTimeBeyondIntShowsTheInvalidTimeToast() {
        BaseApplication.getBaseApplication().onCreateInit();
        VideoTestActivity page = Robolectric.buildActivity(VideoTestActivity.class,
                VideoTestActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();

        ((EditText) page.findViewById(R.id.url_input)).setText("http://localhost:1/test/video.m3u8");
        ((EditText) page.findViewById(R.id.time_input)).setText("99999999999");
        // The address is filled in, so the only bad input left is the out-of-range start time.
        page.findViewById(R.id.soft_decoder_pre_load_play).performClick();

        assertEquals("输入合法时间", ShadowToast.getTextOfLatestToast());
    }
}
