/*
 * Builds a LiveCacheHybridActivity from its own intent builder and uses the hybrid view it holds,
 * because the plugin container belongs to that screen. liveOpenWebPage receives its plugin
 * description as a JSON string under data. After the looper drains, the container must exist and
 * be on screen, and liveExitWebPage with exitAll 1 must hide it again.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.homework.R;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.testing.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A page of the cached web screen opens a web plugin over itself and closes all plugins again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class H5PluginActionsTest {

    @Test
    public void aPluginOpensOverThePageAndAllPluginsClose() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = new LiveCacheHybridActivity.LiveCacheIntentBuilder(RuntimeEnvironment.getApplication())
                .setUrl("https://example.com/course.html").getIntent();
        LiveCacheHybridActivity screen = Robolectric.buildActivity(LiveCacheHybridActivity.class, intent).setup().get();
        HybridWebView page = screen.getHybridWebView();

        // The plugin description is serialised to a string and placed under data, one level of
        // JSON inside another; url and pid sit under the webBudelData key as it is spelled.
        String plugin = new JSONObject().put("webBudelData", new JSONObject().put("url", "https://example.com/plugin.html")
                .put("pid", 3)).toString();
        page.dispatchAction("liveOpenWebPage", new JSONObject().put("data", plugin), "");
        shadowOf(Looper.getMainLooper()).idle();
        View container = screen.findViewById(R.id.h5_plugin_web_container);
        assertNotNull("no plugin opened", container);
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // this checks the plugin is really on screen.
        assertTrue("the plugin is hidden", container.isShown());

        // needDelay 1 is passed, yet a single looper drain is expected to be enough for the
        // container to be hidden here.
        page.dispatchAction("liveExitWebPage", new JSONObject().put("exitAll", 1).put("needDelay", 1), "");
        shadowOf(Looper.getMainLooper()).idle();
        // The same container reference is checked again, so hiding it counts as closing, whether
        // or not it is removed.
        assertTrue("the plugin stayed", !container.isShown());
    }
}
