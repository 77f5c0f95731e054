/*
 * Tests UserCenterFragment inside a bare FragmentActivity, added under android.R.id.content. The
 * first test gives the fragment a route URL in the "home_tab_route" argument. It finds the
 * CacheHybridWebView placed in the fragment's web container and checks the URL its inner WebView
 * last loaded. The second test has a LocalHost server return a switch answer in which one switch
 * is null. It polls SwitchConfig2 until the LoginFlutterOptimizeCom switch reads match 1, which
 * shows that the null entry did not stop that switch from being stored.
 */
package com.syronix.airclass.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.LoginSession;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.syronix.widget.CacheHybridWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "me" tab of the home screen loads the user-center page its tab route names. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class UserCenterFragmentTest {

    @Test
    public void theMeTabLoadsTheUserCenterPageOfItsRoute() {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserCenterFragment tab = new UserCenterFragment();
        Bundle args = new Bundle();
        args.putString("home_tab_route", "https://example.com/user-center/index.html");
        tab.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView below returns its view; idling
        // then runs any work the fragment posted while creating it.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = tab.getView().findViewById(com.syronix.airclass.usercenter.R.id.flWebContainer);
        CacheHybridWebView page = null;
        // Only direct children of the container are scanned; if more than one is a
        // CacheHybridWebView, the last one wins.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof CacheHybridWebView) page = (CacheHybridWebView) container.getChildAt(i);
        }
        assertNotNull("no page in the tab", page);
        // Child 0 of the hybrid view is cast to the WebView whose shadow records the last URL
        // passed to loadUrl.
        String loaded = shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl();
        // contains is used instead of equals so the loaded URL may carry extra text around the
        // route; the message argument shows the actual URL when the check fails.
        assertTrue(loaded, loaded != null && loaded.contains("example.com/user-center/index.html"));
    }

    @Test
    public void theLoginSwitchIsSavedWhenTheServerSendsAnotherSwitchAsNull() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The session is set before the fragment is added, so it is already in place when the
        // switch request goes out.
        LoginSession.getInstance().setSession("session-of-a-user");
        // try-with-resources closes the local server even when an assertion throws.
        try (LocalHost host = LocalHost.start()) {
            // The body for this path makes x5WebSwitch null and gives LoginFlutterOptimizeCom
            // match 1 with an empty val.
            host.answerData("/tethysui/switch/match", "{\"x5WebSwitch\":null,\"LoginFlutterOptimizeCom\":{\"match\":1,\"val\":\"\"}}");
            FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            UserCenterFragment tab = new UserCenterFragment();
            Bundle args = new Bundle();
            args.putString("home_tab_route", "https://example.com/user-center/index.html");
            tab.setArguments(args);
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            // The test fails here when await gives null, meaning no request for the path reached
            // the server.
            assertNotNull("no switch request", host.await("/tethysui/switch/match"));
            // The answer is handled off the test thread: up to 250 rounds of a 20 ms sleep plus a
            // main-looper idle give it about 5 s before the final read.
            for (int i = 0; i < 250 && SwitchConfig2.getSwitch(SwitchKey.LoginFlutterOptimizeCom).match != 1; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, SwitchConfig2.getSwitch(SwitchKey.LoginFlutterOptimizeCom).match);
        }
    }
}
