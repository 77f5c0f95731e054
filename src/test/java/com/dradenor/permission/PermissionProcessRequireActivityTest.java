/*
 * Checks the AI_requestPermission bridge action end to end. In the setup, a CacheHybridWebView
 * with its JS bridge on asks for the microphone. The setup captures the
 * PermissionProcessRequireActivity intent this starts, builds that screen and confirms it
 * requested RECORD_AUDIO alone. Each test then feeds one system answer into
 * onRequestPermissionsResult. The screen must finish, and the page's onPermission callback must
 * get result 1 for a grant or 0 for a refusal.
 */
package com.dradenor.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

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

/** A page asks for a permission (AI_requestPermission): the see-through request screen asks the system and the page hears the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PermissionProcessRequireActivityTest {
    private CacheHybridWebView page;
    private PermissionProcessRequireActivity screen;

    @Before
    public void thePageAsksForTheMicrophone() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new CacheHybridWebView(host);
        page.useJsBridge();
        // The callback name given here is the one the screen's answer must name in the evaluated
        // script.
        page.dispatchAction("AI_requestPermission", new JSONObject().put("android_permission", Manifest.permission.RECORD_AUDIO), "onPermission");

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionProcessRequireActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(PermissionProcessRequireActivity.class, next).setup().get();
        // getLastRequestedPermission sees only what was requested during setup(), so this also
        // shows the screen asks as soon as it is created.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void theUserAllowsAndThePageHearsGranted() {
        // The shadow application is granted the permission too, so any check of the permission
        // state agrees with the GRANTED result passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(screen.isFinishing());
        assertTrue(lastScript(), lastScript().contains("onPermission") && lastScript().contains("\"result\":1"));
    }

    @Test
    public void theUserRefusesAndThePageHearsDenied() {
        // No grant is recorded here, so the permission state and the result array both say denied.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(screen.isFinishing());
        assertTrue(lastScript(), lastScript().contains("onPermission") && lastScript().contains("\"result\":0"));
    }

    private String lastScript() {
        // Reads the inner WebView's last evaluated script, which holds the reply to the most
        // recent action.
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }
}
