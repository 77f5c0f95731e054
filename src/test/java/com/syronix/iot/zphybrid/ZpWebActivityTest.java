/*
 * Follows a page action to the screen it opens. openFromPage dispatches the action from a
 * hand-built page and takes the intent the application recorded; the test then builds that screen
 * and checks the url its engine loaded. Because assertLoads takes a ZpWebActivity, both
 * TransparentWebActivity and FullKeyboardWebActivity must be subclasses of it.
 */
package com.syronix.iot.zphybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;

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

/** A pad page opens another web page (a see-through layer, a full-keyboard page): the new screen loads its url. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ZpWebActivityTest {

    @Test
    public void theAlphaPageOpensSeeThroughAndLoadsItsUrl() throws Exception {
        // The alpha page is given a percent-encoded url, yet the layer must load the decoded form,
        // so the url is decoded somewhere between the action and the load.
        Intent next = openFromPage("iot_openAlphaPage", "https%3A%2F%2Fpad.example.com%2Flayer.html");
        assertEquals(TransparentWebActivity.class.getName(), next.getComponent().getClassName());
        TransparentWebActivity layer = Robolectric.buildActivity(TransparentWebActivity.class, next).setup().get();
        assertLoads(layer, "https://pad.example.com/layer.html");
        // Both the window's decor view and the content view must have a ColorDrawable background
        // of Color.TRANSPARENT; any other drawable type fails the cast.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) layer.getWindow().getDecorView().getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) layer.findViewById(android.R.id.content).getBackground()).getColor());
    }

    @Test
    public void theFullKeyboardPageLoadsItsUrl() throws Exception {
        // Unlike the alpha page, the keyboard page receives a plain url and loads it as it is.
        Intent next = openFromPage("iot_openFullKeyboardPage", "https://pad.example.com/essay.html");
        assertEquals(FullKeyboardWebActivity.class.getName(), next.getComponent().getClassName());
        assertLoads(Robolectric.buildActivity(FullKeyboardWebActivity.class, next).setup().get(), "https://pad.example.com/essay.html");
    }

    private static Intent openFromPage(String action, String url) throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(activity);
        page.useJsBridge();
        page.dispatchAction(action, new JSONObject().put("url", url), "onOpen");
        // Takes an intent that the application started, or null if none was started; the next
        // assert turns a null into a readable failure.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the page opened no screen", next);
        return next;
    }

    private static void assertLoads(ZpWebActivity screen, String url) {
        shadowOf(Looper.getMainLooper()).idle();
        WebView engine = (WebView) screen.getHybridWebView().getChildAt(0);
        String loaded = shadowOf(engine).getLastLoadedUrl();
        // startsWith lets the loaded url carry more text after the expected one, and a null url
        // fails with null as the message.
        assertTrue(loaded, loaded != null && loaded.startsWith(url));
    }
}
