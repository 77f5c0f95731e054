/*
 * Grants RECORD_AUDIO on the test application's shadow, sends the checkAudioPermission action with
 * empty parameters to a hybrid web view, and checks that the script the page is answered with
 * names the callback and reports status 1.
 */
package com.dradenor.yike.mvp.container.base.action;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A lesson page asks whether the microphone is allowed and hears 1 when it is granted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CheckAudioPermissionActionTest {

    @Test
    public void aGrantedMicrophoneIsReportedAsAllowed() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();

        page.dispatchAction("checkAudioPermission", new JSONObject(), "onCheck");

        // The answer is read right after the dispatch without idling the looper, so this test
        // expects the action to answer the page synchronously.
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("onCheck") && script.contains("\"status\":1"));
    }
}
