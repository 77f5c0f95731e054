/*
 * takePhoto dispatches the page's action with interactId i-3 and at most two images, then returns
 * the camera launch, if any. Camera results go back through handleOnActivityResult with request
 * code 3002, and each answer's status is read from the page's last evaluated script. The second
 * test runs both camera paths in order on one page: a closed camera first, then, two seconds
 * later, a second launch whose shot is uploaded to a local server and submitted.
 */
package com.dradenor.yk.camera.wrapper.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.yk.camera.wrapper.AiPaperAnalysisActivity;
import com.dradenor.yk.camera.wrapper.R;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * A page's AI paper analysis (aiPaperAnalysisTakePhoto) opens its camera once the camera is allowed: each shot is
 * uploaded and listed, and submitting answers the page with the uploaded pictures; without the camera the page hears
 * 53001, and a closed camera 53002.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AiPaperAnalysisTakePhotoActionTest {
    private FragmentActivity activity;
    private CacheHybridWebView page;

    @Before
    public void setUp() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new CacheHybridWebView(activity);
        page.useJsBridge();
    }

    private String lastAnswer() {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    private ShadowActivity.IntentForResult takePhoto() throws Exception {
        page.dispatchAction("aiPaperAnalysisTakePhoto", new JSONObject().put("interactId", "i-3").put("maxImageCount", 2), "onPhotos");
        // Runs what the action posts to the main thread before the launch is read;
        // getNextStartedActivityForResult gives null when nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void withoutTheCameraThePageHears53001() throws Exception {
        // Denied explicitly, so the action answers without opening the camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        takePhoto();
        assertTrue(lastAnswer(), lastAnswer().contains("\"status\":53001"));
    }

    @Test
    public void aClosedCameraTellsThePage53002AndASubmittedShotIsHandedToThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A device that has been up a while (the action lets one launch through every 1.5 s).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        ShadowActivity.IntentForResult open = takePhoto();
        assertNotNull("no camera opened", open);
        // The action's request code, which the test reuses when handing results back.
        assertEquals(3002, open.requestCode);
        AiPaperAnalysisActivity camera = Robolectric.buildActivity(AiPaperAnalysisActivity.class, open.intent).setup().get();
        camera.findViewById(R.id.ai_paper_close_btn).performClick();
        assertTrue(camera.isFinishing());
        // Passed straight to the page with the camera's own result code and intent.
        page.handleOnActivityResult(3002, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastAnswer(), lastAnswer().contains("\"status\":53002"));

        // A second try, past the action's debounce.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Same page and host, so the second launch is only seen past the debounce.
        open = takePhoto();
        assertNotNull("no camera opened the second time", open);
        camera = Robolectric.buildActivity(AiPaperAnalysisActivity.class, open.intent).setup().get();
        try (LocalHost server = LocalHost.start()) {
            // The upload answers with pid-1, which the submitted answer must carry at the end.
            server.answerData("/charon/ajax/picture", "{\"pid\":\"pid-1\",\"width\":600,\"height\":800}");
            File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
            try (FileOutputStream out = new FileOutputStream(shot)) {
                // A real 600×800 JPEG, matching the size the server reports.
                Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Hands the file to the screen directly, as a finished shot.
            camera.onShot(shot);
            assertNotNull("the shot was not uploaded", server.await("/charon/ajax/picture"));
            RecyclerView list = camera.findViewById(R.id.ai_paper_image_list);
            // Polls at most 200 times with 10 ms sleeps (about 2 s) until the uploaded shot is
            // listed.
            for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly one entry, one per uploaded shot.
            assertEquals(1, list.getAdapter().getItemCount());
        }
        camera.findViewById(R.id.ai_paper_next_btn).performClick();
        assertTrue("submitting does not leave the camera", camera.isFinishing());
        page.handleOnActivityResult(3002, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // A submit answers with status 0 and carries the uploaded pid.
        assertTrue(lastAnswer(), lastAnswer().contains("\"status\":0") && lastAnswer().contains("pid-1"));
    }
}
