/*
 * Covers the OCRScan and book_updateActivationInfo page actions and the landscape OCR camera under
 * Robolectric. Camera permission is granted or denied on the application's shadow before the scan
 * action runs; this decides whether a camera screen or a permission dialog appears. The activation
 * test runs a LocalHost server that answers both the config request and the video download, then
 * polls until the guide file has content. Each test gets a fresh activity and page from @Before.
 */
package com.baidu.homework.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.R;
import com.baidu.homework.activity.OCRCameraActivity;
import com.baidu.homework.activity.OCRCameraLandActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.ActiveGuideManager;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * A page's book scan (OCRScan) opens the OCR camera once the camera is allowed, and none when the user refuses it;
 * its activation guide (book_updateActivationInfo) fetches the guide's config and keeps the guide video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OCRActionsTest {

    private FragmentActivity activity;
    private CacheHybridWebView page;

    @Before
    public void openThePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new CacheHybridWebView(activity);
        page.useJsBridge();
    }

    @Test
    public void withTheCameraAllowedTheScanOpensTheOcrCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // allowAutoCrop false must reach the camera intent as CROP_IMG. The default of true in the
        // check below makes a missing extra fail as well.
        page.dispatchAction("OCRScan", new JSONObject().put("allowAutoCrop", false), "onScan");
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the scan opened no camera", open);
        assertEquals(OCRCameraActivity.class.getName(), open.intent.getComponent().getClassName());
        assertFalse("the page's auto-crop choice is lost", open.intent.getBooleanExtra("CROP_IMG", true));

        OCRCameraActivity camera = Robolectric.buildActivity(OCRCameraActivity.class, open.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // isShown needs the view and all its parents visible, so these checks fail if the screen
        // hides or drops those controls.
        assertTrue("the camera shows no shutter", camera.findViewById(R.id.shutter).isShown());
        assertTrue("the camera shows no album button", camera.findViewById(R.id.album).isShown());
        Touch.tap(camera.findViewById(R.id.back_btn));
        assertTrue("back does not leave the camera", camera.isFinishing());
    }

    @Test
    public void withTheCameraRefusedNoCameraOpens() throws Exception {
        // With the permission denied, the action is expected to show a dialog before anything
        // else, checked below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        page.dispatchAction("OCRScan", new JSONObject(), "onScan");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull("the camera was not asked for", ask);
        // The dialog text is compared with the app's own camera-permission string resource, so the
        // check follows that resource's wording.
        assertTrue(ViewTexts.visibleTexts(ask.getWindow().getDecorView()).contains(activity.getString(R.string.literacy_permissions_camera)));
        // Clicking the 取消 button refuses the request. After idling, no activity may have been
        // started for result.
        ViewTexts.withText(ask.getWindow().getDecorView(), "取消").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a camera opened although the user refused it", shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void theLandscapeCameraOfATabletOpensWithItsIntent() {
        // The activity is built from createIntent's own intent, with true as its flag argument.
        OCRCameraLandActivity camera = Robolectric.buildActivity(OCRCameraLandActivity.class,
                OCRCameraLandActivity.createIntent(activity, true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(camera.isFinishing());
        assertTrue("the landscape camera shows no shutter", camera.findViewById(R.id.ocrcamera_land_activity_12b1).isShown());
    }

    @Test
    public void theActivationGuideIsFetchedAndItsVideoKept() throws Exception {
        try (LocalHost server = LocalHost.start()) {
            server.answer("/guide.mp4", "a guide video");
            // The config's guideResourceUrl points back at the same server, so the video download
            // is also served locally. updateTime 7 and the title only fill out the config.
            server.answerData("/ibserver/config/distribute", new JSONObject().put("activateGuideConfig",
                    new JSONObject().put("guideResourceUrl", server.url() + "/guide.mp4").put("updateTime", 7)
                            .put("title", "Find the book")).toString());
            page.dispatchAction("book_updateActivationInfo", new JSONObject(), "");
            // A failure message includes server.received(), so it shows which requests did arrive.
            assertNotNull("no guide config asked for: " + server.received(), server.await("/ibserver/config/distribute"));

            // The path comes from the manager singleton; it is where the downloaded guide is
            // written.
            File video = new File(ActiveGuideManager.INSTANCE.getGuideFilePath());
            // Polls up to 500 times, each with a 20 ms real sleep and 20 ms of looper time, about
            // 10 s, until the file has bytes. Both real time and the main looper's clock advance,
            // so work on either side can finish.
            for (int i = 0; i < 500 && video.length() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            // Compared with the exact body the server gave for /guide.mp4, so the file must hold
            // the download unchanged.
            assertEquals("a guide video", new String(java.nio.file.Files.readAllBytes(video.toPath())));
        }
    }
}
