/*
 * Runs the permission bridge actions after the app's own initialisation, on a plain Activity
 * hosting a hand-built CacheHybridWebView. Each test grants a permission through the Robolectric
 * application shadow, dispatches an action, and expects reply code 1. The @Before method creates a
 * fresh page for each test, and lastScript reads the reply the engine evaluated last.
 */
package com.syronix.iot.zphybrid.action.permission;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** After the app's start, a page in a plain screen learns through the app's permission services that a permission is held. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PermissionActionsAfterStartTest {

    /**
     * Recreated before every test, so a reply from one test is never read by the next.
     */
    private CacheHybridWebView page;

    @Before
    public void startAppAndOpenPage() {
        // App initialisation has to come before the activity and the page are created.
        BaseApplication.getBaseApplication().onCreateInit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new CacheHybridWebView(activity);
        page.useJsBridge();
    }

    private String lastScript() {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void aCameraPermissionAlreadyHeldIsAnsweredOne() throws Exception {
        // The camera permission is granted before dispatch, so the check finds it already held and
        // the reply is expected at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        page.dispatchAction("iot_checkAndRequestCameraPermission", new JSONObject(), "onCamera");

        assertTrue(lastScript(), lastScript().contains("window[\"onCamera\"]({\"permission\":1})"));
    }

    @Test
    public void thePermissionThePageNamesIsCheckedAndAnsweredOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // This request includes a display name, unlike the one answered 2 in the other permission
        // test in this package.
        page.dispatchAction("iot_checkAndRequestPermission", new JSONObject()
                .put("permission", Manifest.permission.RECORD_AUDIO).put("name", "microphone"), "onMic");

        assertTrue(lastScript(), lastScript().contains("window[\"onMic\"]({\"permission\":1})"));
    }
}
