/*
 * Checks three behaviours of ZpWebActivity, each on a freshly built screen: window flags chosen
 * from the url's query, the decor view's system UI flags, and the broadcast that reports the
 * notification panel. Every screen is built after the application's initialisation, and the main
 * looper is run once so that work posted during start-up is done.
 */
package com.syronix.iot.zphybrid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pad's web screen takes its options from the url and tells its page when the notification panel opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ZpWebActivityScreenTest {

    private static ZpWebActivity openScreen(Intent intent) {
        BaseApplication.getBaseApplication().onCreateInit();
        ZpWebActivity screen = Robolectric.buildActivity(ZpWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static Intent screenIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class);
    }

    @Test
    public void aUrlAskingToHideTheNavigationBarOpensFullScreen() {
        // The query parameter hideNavigationBar=1 in the url extra is what sets FLAG_FULLSCREEN;
        // the test masks that single bit out of the window's flags.
        ZpWebActivity screen = openScreen(screenIntent().putExtra("url", "https://pad.example.com/exam.html?hideNavigationBar=1"));

        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void aPageWithoutATitleShowsDarkIconsOnItsWhiteNavigationBar() {
        ZpWebActivity screen = openScreen(screenIntent().putExtra("url", "https://pad.example.com/plan.html"));

        // With no title, the light-navigation-bar bit must be set in the decor view's system UI
        // visibility, which gives dark icons.
        assertTrue((screen.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0);
    }

    @Test
    public void thePageHearsWhenTheNotificationPanelOpens() {
        ZpWebActivity screen = openScreen(screenIntent().putExtra("url", "https://pad.example.com/plan.html"));

        // The screen itself sends the broadcast with action NOTIFICATION_PANEL_EXPANDED and the
        // boolean extra true; idling lets its registered receiver run.
        screen.sendBroadcast(new Intent("NOTIFICATION_PANEL_EXPANDED").putExtra("isExpandNotificationPanel", true));
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf((WebView) screen.getHybridWebView().getChildAt(0)).getLastEvaluatedJavascript();
        // The boolean true reaches the page as the string 1 under data.isExpand.
        assertTrue(script, script.contains("{\"action_type\":\"iot_notificationPanelChange\",\"data\":{\"isExpand\":\"1\"}}"));
    }
}
