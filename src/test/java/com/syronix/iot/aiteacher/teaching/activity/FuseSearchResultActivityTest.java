package com.syronix.iot.aiteacher.teaching.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.dradenor.fusesearch.base.CommonPreference;
import com.dradenor.fusesearch.export.CorrectManager;
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/**
 * The AI teaching search: the photo the entrance took goes up from the upload step, and the result page opens on the
 * answer; with no server the search fails and the result page opens with no answer, offering the question types it
 * supports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FuseSearchResultActivityTest {

    @Test
    public void thePhotoGoesUpAndTheResultPageOpensOnTheFailedSearch() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // a user whose earlier searches all found their question (the count of failed ones is kept)
        PreferenceUtils.setInt(CommonPreference.PICFUSE_SEARCH_RESULT_FAILED_COUNT, 0);
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "question.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        try (LocalHost host = LocalHost.start()) {
            // The search SDK keeps a host of its own: the app's test environment points it (CorrectManager.setNetHost).
            CorrectManager.setNetHost(host.url());
            Robolectric.buildActivity(TeachingSearchUploadActivity.class,
                    TeachingSearchUploadActivity.createIntent(app, photo.getAbsolutePath(), 0, 1, false, 0)).setup();

            assertNotNull("the photo was not sent: " + host.received(), host.await(PigaiSubmitCorrectsearch.Input.URL));
            Intent result = null;
            for (int i = 0; i < 500 && result == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                result = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull("no result page", result);
            assertEquals(FuseSearchResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals(photo.getAbsolutePath(), result.getStringExtra("INPUT_IMAGE_PATH"));
            // The failed search: no answer goes with the page.
            assertFalse(result.hasExtra("INPUT_SEARCH_DATA"));

            FuseSearchResultActivity page = Robolectric.buildActivity(FuseSearchResultActivity.class, result).setup().get();
            assertFalse("the result page closed", page.isFinishing());
            // the sheet for a question the search didn't find offers the question types it supports
            List<String> shown = Collections.emptyList();
            for (int i = 0; i < 200 && !shown.contains("查看支持题型"); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                shown = ViewTexts.visibleTexts(page.getWindow().getDecorView());
            }
            assertTrue(shown.toString(), shown.contains("查看支持题型"));
            assertEquals(1, PreferenceUtils.getInt(CommonPreference.PICFUSE_SEARCH_RESULT_FAILED_COUNT));
        } finally {
            CorrectManager.setNetHost(null);
        }
    }
}
