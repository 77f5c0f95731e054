/*
 * Opens the Lottie debug page three times. First it checks that the load button is off until a
 * valid width and height are applied, and that empty fields only raise a toast. Next a local host
 * serves a minimal animation and the test waits for the done toast after loading from its URL.
 * Last the page is paused and resumed, and the test checks that the memory text is written again.
 */
package com.baidu.homework.debug.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Lottie debug page loads an animation only once a valid size has been applied. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LottieActivityTest {

    @Test
    public void loadingWaitsForAValidSize() {
        BaseApplication.getBaseApplication().onCreateInit();
        LottieActivity page = Robolectric.buildActivity(LottieActivity.class,
                LottieActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The load button starts disabled, before any size is applied.
        assertFalse("loading is open before a size", page.findViewById(R.id.btn_load).isEnabled());

        // Applying with empty fields gives the invalid-size toast and leaves load disabled.
        page.findViewById(R.id.btn_apply_size).performClick();
        assertEquals("请输入有效的 dp 数值", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_width)).setText("120");
        ((EditText) page.findViewById(R.id.et_height)).setText("80");
        page.findViewById(R.id.btn_apply_size).performClick();
        assertTrue("a valid size does not open loading", page.findViewById(R.id.btn_load).isEnabled());
    }

    @Test
    public void aDownloadFromANewUrlEndsWithItsToast() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        try (LocalHost host = LocalHost.start()) {
            // A minimal animation with no layers, enough for a download to finish.
            host.answer("/anim.json", "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[]}");
            LottieActivity page = Robolectric.buildActivity(LottieActivity.class,
                    LottieActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
            ((EditText) page.findViewById(R.id.et_width)).setText("120");
            ((EditText) page.findViewById(R.id.et_height)).setText("80");
            page.findViewById(R.id.btn_apply_size).performClick();
            ((EditText) page.findViewById(R.id.et_lottie_url)).setText(host.url() + "/anim.json");
            page.findViewById(R.id.btn_load).performClick();
            // Polls for up to about 10 seconds, because the download ends off the main thread.
            for (int i = 0; i < 500 && !"下载完成".equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theMonitorGoesOnAfterAPauseAndResume() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        ActivityController<LottieActivity> controller = Robolectric.buildActivity(LottieActivity.class,
                LottieActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup();
        // Pause and idle first, so anything stopped by the pause has had its turn before resume.
        controller.pause();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume();
        TextView mem = controller.get().findViewById(R.id.memtext);
        // Cleared after resume, so only text written after resume counts.
        mem.setText("");
        // Up to 150 rounds of 20 ms, about 3 seconds.
        for (int i = 0; i < 150 && mem.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reading after resume", mem.getText().toString().startsWith("实时内存"));
    }
}
