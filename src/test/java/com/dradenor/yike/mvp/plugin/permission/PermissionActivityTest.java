/*
 * Opens the permission activity with an intent built by the same download-data helper the room
 * uses, for the ids 2002 and 1001. It then checks the visible texts of its window once the main
 * looper has been drained.
 */
package com.dradenor.yike.mvp.plugin.permission;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The permission page, opened as the room's page dispatcher opens it for the lesson and course of
 * its intent: without camera and microphone permission it offers to turn both on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PermissionActivityTest {

    @Test
    public void withoutPermissionsThePageOffersCameraAndMicrophone() {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = DownData.builderDownIntent(RuntimeEnvironment.getApplication(), PermissionActivity.class,
                2002L, 1001L, null, "enter");
        // Nothing here grants the camera or the microphone, and Robolectric's shadow application
        // denies permissions that were not granted, so the page should offer both.
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = ViewTexts.visibleTexts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("开启摄像头权限"));
        assertTrue(texts.toString(), texts.contains("开启麦克风权限"));
        // The static check is asked about the page just opened and is expected to hold for an
        // activity started this way.
        assertTrue(PermissionActivity.isEnterPermission(page));
    }
}
