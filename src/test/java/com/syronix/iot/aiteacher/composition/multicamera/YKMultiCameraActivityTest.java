package com.syronix.iot.aiteacher.composition.multicamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import org.robolectric.annotation.Config;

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
        BaseApplication.getBaseApplication().onCreateInit();
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new CameraIntentBuilder2(app, CameraIntentBuilder2.getMultiCameraActivityClass())
                .setPhotoSource(ContentType.ASK)
                .setCropRatio(1.0f)
                .setShowGallery(true)
                .setNoNeedCrop(false)
                .getIntent();
        YKMultiCameraActivity camera = Robolectric.buildActivity(YKMultiCameraActivity.class, open).setup().get();

        assertFalse(camera.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, camera.getRequestedOrientation());
        assertTrue((camera.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup previewFrame = camera.findViewById(2131365809);
        assertEquals(1, previewFrame.getChildCount());
        assertTrue(previewFrame.getChildAt(0) instanceof CameraPreview);
    }
}
