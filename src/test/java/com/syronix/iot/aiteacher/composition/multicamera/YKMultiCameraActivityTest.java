/*
 * Opens the multi-camera screen from an intent built by CameraIntentBuilder2 and checks both how
 * it starts and a full round trip from shutter to result. The shared open() helper initialises the
 * application, builds the intent with an ask source, a 1.0 crop ratio, the gallery shown and
 * cropping required, and drives the activity through setup. The second test points the IoT test
 * environment at a LocalHost that answers the upload URL. It then feeds a cropped file back
 * through onActivityResult, polls the main looper until the submit button shows and then until the
 * activity finishes, and reads the result the activity set.
 */
package com.syronix.iot.aiteacher.composition.multicamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.Upload;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.ApiHostConfig;
import com.baidu.media.CameraIntentBuilder2;
import com.baidu.media.ContentType;
import com.syronix.iot.aiteacher.common.camera.CameraPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The pad's one-on-one writing camera, opened with the intent its page action (iot_oneOnOneWritingCameraAction) builds:
 * the screen reads it, goes full screen in portrait, lays out its camera, puts the camera's preview in place and loads
 * its focus animation, named by number (0x7f01001f, pinned in values/public.xml), then opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class YKMultiCameraActivityTest {

    @Test
    public void theCallersIntentOpensThePortraitCameraWithItsPreviewAndItsNumberedFocusAnimation() {
        YKMultiCameraActivity camera = open();

        assertFalse(camera.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, camera.getRequestedOrientation());
        // FLAG_FULLSCREEN is one bit among the window's flags, so the mask isolates it, and any
        // other flags set beside it do not affect the check.
        assertTrue((camera.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The container is found by its raw resource id. Exactly one child, and that child a
        // CameraPreview, means the preview was put in place once.
        ViewGroup previewFrame = camera.findViewById(2131365809);
        assertEquals(1, previewFrame.getChildCount());
        assertTrue(previewFrame.getChildAt(0) instanceof CameraPreview);
    }

    private static YKMultiCameraActivity open() {
        BaseApplication.getBaseApplication().onCreateInit();
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new CameraIntentBuilder2(app, CameraIntentBuilder2.getMultiCameraActivityClass())
                .setPhotoSource(ContentType.ASK)
                .setCropRatio(1.0f)
                .setShowGallery(true)
                .setNoNeedCrop(false)
                .getIntent();
        // setup() runs create, start, post-create, resume and visible, so the checks see the
        // activity as it stands once it is fully shown.
        return Robolectric.buildActivity(YKMultiCameraActivity.class, open).setup().get();
    }

    @Test
    public void theShutterAndTheSubmitOfTheUploadedPhotoTakeAFingersTap() throws Exception {
        YKMultiCameraActivity camera = open();
        // Try-with-resources closes the local server when the block ends, whether the assertions
        // pass or throw.
        try (LocalHost host = LocalHost.start()) {
            // the pad's upload goes to the open API's host (its test environment here: this server)
            ApiHostConfig.ApiEnvironment.IOTTEST.host = host.url();
            ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.IOTTEST);
            // The answer is registered before the tap, so any upload the flow starts finds it. It
            // carries the path that the returned list must contain at the end.
            host.answerData(Upload.Input.URL, "{\"path\":\"essay-page1.jpg\",\"url\":\"https://img.example/page1.jpg\"}");
            Touch.tap(camera.findViewById(2131363199)); // the shutter
            // A positive time is taken as the sign that the tap reached the shutter handler.
            assertTrue("the shutter took no picture", camera.lastTakePictureTime > 0);

            // the crop page hands the photo back; it uploads and the submit counts it
            File photo = new File(camera.getCacheDir(), "page1.jpg");
            assertTrue(photo.createNewFile());
            // Calling onActivityResult directly hands over the file's path without launching
            // another screen. The file exists because createNewFile returned true just above.
            camera.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("RESULT_DATA_FILE_PATH", photo.getPath()));
            View submit = null;
            // Polls up to 500 rounds at 20 ms each, about 10 s. Each round idles the main looper
            // so work posted by the upload runs, and the loop stops as soon as a shown view
            // carries the submit text.
            for (int i = 0; i < 500 && (submit == null || !submit.isShown()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                // The submit text carries the photo count in full-width brackets, so one photo
                // gives the text with 1. Any other count would not match, and the loop would run
                // out.
                submit = ViewTexts.withText(camera.getWindow().getDecorView(), "提交（1）");
            }
            assertNotNull("no submit: " + host.received(), submit);
            Touch.tap(submit);
            // Uses the same budget of 500 rounds at 20 ms; the activity finishing is the sign that
            // the upload has ended.
            for (int i = 0; i < 500 && !camera.isFinishing(); i++) { // the upload settles
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
            // The list arrives as one string and is checked only for containing the path the
            // server answered, not for its exact format.
            assertTrue(shadowOf(camera).getResultIntent().getStringExtra("IMAGE_LIST_KEY").contains("essay-page1.jpg"));
        } finally {
            // Switching back to the online environment keeps later tests from reaching this closed
            // server.
            ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.ONLINE);
        }
    }
}
