/*
 * Checks that resuming a cut-off APK download ends with exactly the server's bytes when the server
 * sends the whole file again. The test writes the first 3 of 10 bytes and stores a progress of 3.
 * It serves the full file from a local host, starts the download, and idles the main looper until
 * the success callback fires.
 */
package com.baidu.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.activity.live.update.ApkInstallInfo;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The update dialog's APK download (ApkDownloadManager) resumes a cut-off file from the stored progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ApkDownloadManagerTest {

    @Before
    public void startTheApp() {
        BaseApplication.getBaseApplication().onCreateInit();
    }

    @Test
    public void aServerThatSendsTheWholeFileOnAResumeLeavesTheWholeFile() throws Exception {
        byte[] apk = "0123456789".getBytes(StandardCharsets.UTF_8);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "update.apk");
        // The file and the stored progress agree on 3 bytes, which is the state an interrupted
        // download leaves behind.
        Files.write(file.toPath(), "012".getBytes(StandardCharsets.UTF_8));
        ApkInstallInfo.storeDownloadProgress(3);
        boolean[] done = new boolean[1];
        // The host answers with all 10 bytes. Appending them to the 3 already kept would give the
        // 13 bytes "0120123456789", which the final assertion rejects.
        try (LocalHost host = LocalHost.start().answer("/update.apk", apk)) {
            ApkDownloadManager.startDownload(file, host.url() + "/update.apk", new DownloadCallback4() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess() {
                    done[0] = true;
                }

                @Override
                public void onError() {
                }
            });
            // The loop runs at most 500 rounds of 20 ms, about 10 s in all. Idling the looper each
            // round delivers any callback posted to the main thread.
            for (int i = 0; i < 500 && !done[0]; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue("the download did not finish", done[0]);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
