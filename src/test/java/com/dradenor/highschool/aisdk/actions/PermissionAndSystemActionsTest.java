/*
 * Drives the AI SDK actions for permissions, settings pages and the network through a bridged web
 * view. Each test builds a fresh activity and YiKeErrorTipHybridWebView page. call dispatches with
 * callback onAnswer and returns the last script run on the inner WebView. Settings pages are
 * checked by the intent the activity's shadow recorded. The write-settings test uses a separate
 * CacheHybridWebView so that the result delivered later can reach its own callback. Connectivity
 * is faked with Robolectric's ShadowNetworkInfo.
 */
package com.dradenor.highschool.aisdk.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.webkit.WebView;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A lesson page of the AI SDK checks permissions, opens system settings and reads the network type and speed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionAndSystemActionsTest {
    private Activity activity;
    private HybridWebView page;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    private String call(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void thePageChecksAGrantedAndAnUnnamedPermission() throws Exception {
        // The permission is granted on the application shadow, which the check of the activity's
        // permission sees.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String granted = call("AI_checkPermission", new JSONObject().put("android_permission", Manifest.permission.RECORD_AUDIO));
        assertTrue(granted, granted.contains("\"result\":1"));
        // With no android_permission key the action answers with result 2 rather than failing.
        String unnamed = call("AI_checkPermission", new JSONObject());
        assertTrue(unnamed, unnamed.contains("\"result\":2"));
    }

    @Test
    public void thePageOpensTheAppSettingsPage() throws Exception {
        String script = call("AI_gotoAppSettings", new JSONObject());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI must name this app's own package, in the form "package:<name>".
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
        assertTrue(script, script.contains("\"result\":1"));
    }

    @Test
    public void theWriteSettingsPageAnswersThePageWhenTheUserComesBack() throws Exception {
        CacheHybridWebView view = new CacheHybridWebView(activity);
        view.useJsBridge();
        // The callback here is onWrite, which lets the later answer be told apart from onAnswer
        // scripts.
        view.dispatchAction("AI_gotoWriteSettings", new JSONObject(), "onWrite");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", settings.getAction());

        // Request code 10001 is passed back as the settings page's result; the assertion below
        // holds only if the view routes this code to the pending onWrite callback.
        view.onActivityResult(activity, 10001, Activity.RESULT_OK, null);
        // Read before the next call, because call overwrites the last evaluated script.
        String back = shadowOf((WebView) view.getChildAt(0)).getLastEvaluatedJavascript();
        String state = call("AI_checkWriteSettingsState", new JSONObject());
        // Cuts the state script from "({" onward, so that the answer sent on return must carry the
        // same payload as a fresh state check.
        assertTrue(back, back.contains("onWrite") && back.contains(state.substring(state.indexOf("({"))));
    }

    @Test
    public void onFirstEntryTheNetworkSpeedIsAnEstimateInTheGivenRange() throws Exception {
        // The range from 300 to 301 bytes is narrow enough for the test to expect exactly 300, and
        // the interval reported on first entry is 1000.
        String script = call("AI_NetworkSpeed", new JSONObject().put("isFirstEnter", 1).put("minRxBytes", 300).put("maxRxBytes", 301));
        assertTrue(script, script.contains("\"totalRxBytes\":300") && script.contains("\"timeInterval\":1000"));
    }

    @Test
    public void onWifiThePageHearsTheWifiNetworkType() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is built as connected Wi-Fi and registered both as the active network and
        // under TYPE_WIFI, so either lookup finds it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);

        String script = call("AI_NetworkType", new JSONObject());
        // Expects type 1 for Wi-Fi and no proxy flag, since the shadow sets no proxy.
        assertTrue(script, script.contains("\"networkType\":1") && script.contains("\"isWifiProxy\":false"));
    }
}
