package com.baidu.media;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start's notification task: the app's message and download channels exist once the modules are initialised. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class NotificationInitTaskTest {

    @Test
    public void theStartCreatesTheMessageAndDownloadChannels() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The start's dispatcher runs this task on its own thread, 3 s after the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 500 && notifications.getNotificationChannel("zybzbk_subscribe") == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull("no message channel", notifications.getNotificationChannel("zyb_subscribe"));
        assertNotNull("no download channel", notifications.getNotificationChannel("zybzbk_subscribe"));
    }
}
