/*
 * Checks the iot_checkAndRequestPermission bridge action on a bare FragmentActivity under a plain
 * Application, so the app's own startup never runs. The request names the permission but gives no
 * display name. The action must reply at once with code 2 and attach no fragment.
 */
package com.syronix.iot.zphybrid.action.permission;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's permission request that lacks the permission's display name is answered 2 without asking the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckAndRequestPermissionTest {

    @Test
    public void aRequestWithoutANameIsAnsweredTwo() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The page is built by hand outside any layout, and useJsBridge is called before any
        // action is dispatched.
        CacheHybridWebView page = new CacheHybridWebView(activity);
        page.useJsBridge();

        page.dispatchAction("iot_checkAndRequestPermission", new JSONObject().put("permission", Manifest.permission.CAMERA), "onPermission");

        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("window[\"onPermission\"]({\"permission\":2})"));
        // An empty fragment list shows that no request fragment was attached to the activity.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
