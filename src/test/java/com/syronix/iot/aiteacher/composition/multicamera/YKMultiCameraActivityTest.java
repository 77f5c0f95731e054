package com.syronix.iot.aiteacher.composition.multicamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.CameraIntentBuilder2;
import com.baidu.media.ContentType;
import com.syronix.iot.aiteacher.common.camera.CameraPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The pad's one-on-one writing camera, opened with the intent its page action (iot_oneOnOneWritingCameraAction) builds:
 * the screen reads it, goes full screen in portrait, lays out its camera and puts the camera's preview in place. Its
 * focus animation is named by number, 0x7f01001f, an anim id of the app's own build; Debian's aapt 1 gives type 1 to
 * attr ("First type is not attr!" for any other), so no anim can hold that id in this build's R and the screen stops
 * there (README, Resources).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class YKMultiCameraActivityTest {

    @Test
    public void theCallersIntentOpensThePortraitCameraWithItsPreviewUpToItsNumberedFocusAnimation() {
        BaseApplication.getBaseApplication().onCreateInit();
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new CameraIntentBuilder2(app, CameraIntentBuilder2.getMultiCameraActivityClass())
                .setPhotoSource(ContentType.ASK)
                .setCropRatio(1.0f)
                .setShowGallery(true)
                .setNoNeedCrop(false)
                .getIntent();
        ActivityController<YKMultiCameraActivity> controller = Robolectric.buildActivity(YKMultiCameraActivity.class, open);

        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class, controller::create);
        assertTrue(stop.getMessage(), stop.getMessage().contains("7f01001f"));

        YKMultiCameraActivity camera = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, camera.getRequestedOrientation());
        assertTrue((camera.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup previewFrame = camera.findViewById(2131365809);
        assertEquals(1, previewFrame.getChildCount());
        assertTrue(previewFrame.getChildAt(0) instanceof CameraPreview);
    }
}
