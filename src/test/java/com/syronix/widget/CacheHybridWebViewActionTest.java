/*
 * Checks a CacheHybridWebView's JS bridge by a round trip: a set-storage action, then a
 * get-storage action, whose answer must be the stored string in the page's callback.
 */
package com.syronix.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.baidu.media.ShareStorageFacade;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's call reaches the web action that the generated action tables name, and its answer reaches the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheHybridWebViewActionTest {

    @Test
    public void aValueThePageStoresIsReadBackByTheNextCall() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as IotModuleInitializer does at start
        ShareStorageFacade.initialize(activity.getApplication());
        CacheHybridWebView view = new CacheHybridWebView(activity);
        // Without the bridge turned on, dispatched actions are not expected to reach their web
        // actions.
        view.useJsBridge();

        view.dispatchAction("iot_setStorage", new JSONObject().put("key", "grade").put("data", "grade three"), "onSet");
        // The get comes last because the engine keeps only the last evaluated script, and that
        // script is the one checked.
        view.dispatchAction("iot_getStorage", new JSONObject().put("key", "grade"), "onGrade");

        android.webkit.WebView engine = (android.webkit.WebView) view.getChildAt(0);
        String script = shadowOf(engine).getLastEvaluatedJavascript();
        // The stored text comes back as a plain JSON string, with no extra quoting.
        assertTrue(script, script.contains("window[\"onGrade\"](\"grade three\")"));
    }
}
