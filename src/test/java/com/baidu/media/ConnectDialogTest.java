/*
 * Checks the mic dialog's timing on the main looper's paused clock. A connecting dialog shown 1000
 * ms after showFinish must still be showing 1500 ms later.
 */
package com.baidu.media;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.testing.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The mic dialog: a new connecting dialog stays up when the last mic ended less than 2 s ago. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ConnectDialogTest {

    @Test
    public void aConnectingDialogShownSoonAfterTheEndStaysUp() {
        BaseApplication.getBaseApplication().onCreateInit();
        LiveBaseActivity room = Robolectric.buildActivity(LiveBaseActivity.class).setup().get();
        MicConfig mic = new MicConfig(room, 2002L, 1001L, 1, LessonType.LIVE_LESSON, 7L, 8L, null, "9", false, 10L, "");
        ConnectDialog dialog = new ConnectDialog(room, mic);

        dialog.showFinish();
        // Only 1000 ms pass before the new dialog, which is inside the 2 s window after the end.
        // The further 1500 ms brings the clock to 2500 ms past the end, so anything timed to run 2
        // s after the end has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        dialog.showConnectDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        // isDialogShowing is read after both idles, so it reflects every message due by 2500 ms.
        assertTrue("the connecting dialog was dismissed", dialog.isDialogShowing());
    }
}
