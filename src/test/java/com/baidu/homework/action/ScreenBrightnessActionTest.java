/*
 * Drives a hybrid web page's setBrightness and getBrightness actions inside a Robolectric
 * activity. The first is checked against the window's brightness attribute, and the second against
 * the JavaScript callback that the page evaluates.
 */
package com.baidu.homework.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page of the app's web view sets and reads the screen brightness through the book-bag action table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenBrightnessActionTest {

    @Test
    public void thePageSetsTheWindowBrightnessAndReadsTheSystemOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The hybrid page sits inside an error-tip container. Each dispatchAction call names an
        // action, passes its JSON arguments and names the callback.
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();

        page.dispatchAction("setBrightness", new JSONObject().put("brightness", 0.25), "onSet");
        assertEquals(0.25f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);

        // 51 on the system's 0–255 brightness scale is 51 / 255 = 0.2, which is the value the
        // callback is expected to carry.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        page.dispatchAction("getBrightness", new JSONObject(), "onBrightness");
        // The container's first child is cast to the platform WebView, whose shadow records the
        // last evaluated script; that is where the callback's answer is read.
        String script = shadowOf((android.webkit.WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("onBrightness") && script.contains("\"brightness\":0.2"));
    }
}
