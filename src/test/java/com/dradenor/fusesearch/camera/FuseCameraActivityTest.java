package com.dradenor.fusesearch.camera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.fusesearch.R;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A page opens the homework-check camera (GoFuseCameraAction): the first time it shows a sample check, which close puts away before leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FuseCameraActivityTest {

    @Test
    public void theFirstOpeningShowsTheSampleThenCloseLeaves() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(host);
        page.useJsBridge();

        page.dispatchAction("GoFuseCameraAction", new JSONObject(), "onCamera");

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the page opened no camera", next);
        Activity camera = Robolectric.buildActivity(FuseCameraActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no sample shown", camera.findViewById(R.id.upload_guide_text));

        camera.findViewById(R.id.camera_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(camera.isFinishing());
        camera.findViewById(R.id.camera_close).performClick();
        assertTrue(camera.isFinishing());
    }
}
