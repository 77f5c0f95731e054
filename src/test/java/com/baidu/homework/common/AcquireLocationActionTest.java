/*
 * Checks that acquireLocation answers the page with the app's location-failed tip when the
 * location permissions are granted but no location fix exists. The answer is awaited by polling
 * the WebView's last evaluated script while idling the main looper.
 */
package com.baidu.homework.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A grade page asks for the user's city; a phone that has no location fix answers that the city is unknown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AcquireLocationActionTest {

    private FragmentActivity activity;
    private HybridWebView page;

    @Before
    public void openAGradePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void aPhoneWithoutALocationFixTellsThePageTheCityIsUnknown() throws Exception {
        // Both location permissions are granted before the dispatch, so the outcome under test is
        // the missing fix and not a missing permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        page.dispatchAction("acquireLocation", new JSONObject(), "onCity");

        WebView engine = (WebView) page.getChildAt(0);
        // Up to 100 rounds of 100 ms, about 10 s of real time, stopping as soon as any script has
        // been evaluated.
        for (int i = 0; i < 100 && shadowOf(engine).getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(100); // the address lookup runs on a worker thread, then posts its answer
            shadowOf(Looper.getMainLooper()).idle();
        }
        String script = shadowOf(engine).getLastEvaluatedJavascript();
        // The expected text is read from the app's resources, so the check follows whatever
        // location_failed_tip_text holds.
        assertTrue(script, script.contains("onCity") && script.contains(activity.getString(R.string.location_failed_tip_text)));
    }
}
