/*
 * Checks that teachingMaterialsCorrectUpload starts CorrectCameraActivity for a result with the
 * page's interactId. It then checks that closing the camera and handing its result back through
 * the page's onActivityResult answers the onPhoto callback with status 2.
 */
package com.dradenor.yk.camera.wrapper;

import com.baidu.homework.testing.Touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** A handout page asks for a corrected photo (teachingMaterialsCorrectUpload): the camera screen opens; closing it tells the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CorrectCameraActivityTest {

    @Test
    public void closingTheCameraTellsThePageTheUserLeft() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5)); // a device that has been up a while (the action's double-tap guard)
        BaseApplication.getBaseApplication().onCreateInit();
        // The permission is granted up front so the action goes straight to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity handout = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(handout);
        page.useJsBridge();

        // The ids are sent as strings; interactId must reach the camera unchanged.
        page.dispatchAction("teachingMaterialsCorrectUpload", new JSONObject().put("interactId", "42")
                .put("originImgUrl", "https://img.example.com/page-3.jpg").put("lessonId", "7"), "onPhoto");

        ShadowActivity.IntentForResult camera = shadowOf(handout).getNextStartedActivityForResult();
        assertEquals(CorrectCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The action passes interactId on as a string extra.
        assertEquals("42", camera.intent.getStringExtra("interactId"));
        Activity screen = Robolectric.buildActivity(CorrectCameraActivity.class, camera.intent).setup().get();
        Touch.tap(screen.findViewById(R.id.yk_lecture_iv_close));
        assertTrue(screen.isFinishing());

        // Uses the same request code, so the page matches the result to this action.
        page.onActivityResult(handout, camera.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The page's first child is the WebView whose shadow records the last evaluated script.
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("onPhoto") && script.contains("\"status\":2"));
    }
}
