/*
 * Checks the agreements screen in two independent tests, each building it from createIntent with a
 * title resource after the app's init. One taps the privacy row and reads the started intent. It
 * then builds the hybrid web screen from that same intent and searches its view tree for the
 * WebView to confirm the policy URL was loaded. The other checks that the title picture is shown
 * with a laid-out size.
 */
package com.baidu.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.rennoren.R;
import com.syronix.spi.provider.ServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The agreements page: its title picture shows, and its privacy row opens the privacy policy in the app's web page, which loads it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class UserAgreementActivityTest {

    @Test
    public void thePrivacyRowOpensThePolicyPage() {
        // Robolectric gives each test a fresh application, so each test repeats the app's init
        // before any screen is built.
        BaseApplication.getBaseApplication().onCreateInit();
        UserAgreementActivity page = Robolectric.buildActivity(UserAgreementActivity.class,
                UserAgreementActivity.createIntent(RuntimeEnvironment.getApplication(), R.string.clause_title)).setup().get();
        Touch.tap(page.findViewById(R.id.rl_yinsi));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The expected URL is read from the user-center service at run time, not written into the
        // test, so it follows whatever that service returns.
        String policy = ServiceProvider.get(UserCenterService.class).getUserPrivacyUrl();
        assertEquals(LiveCacheHybridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(policy, next.getStringExtra("url"));

        // The web screen is built from the captured intent, so its "url" extra alone has to lead
        // it to the policy page.
        LiveCacheHybridActivity web = Robolectric.buildActivity(LiveCacheHybridActivity.class, next).setup().get();
        // Idling the main looper lets work posted during setup run before the WebView is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        WebView engine = findWebView(web.getWindow().getDecorView());
        assertNotNull("the page has no web view", engine);
        String loaded = shadowOf(engine).getLastLoadedUrl();
        // startsWith rather than equals lets the loaded URL carry text after the policy URL, such
        // as appended parameters.
        assertTrue(loaded, loaded != null && loaded.startsWith(policy));
    }

    @Test
    public void theTitlePictureShows() {
        BaseApplication.getBaseApplication().onCreateInit();
        UserAgreementActivity page = Robolectric.buildActivity(UserAgreementActivity.class,
                UserAgreementActivity.createIntent(RuntimeEnvironment.getApplication(), R.string.clause_title)).setup().get();
        // Idling lets the layout passes run; a view that was never laid out reports a 0x0 size and
        // would fail the size check.
        shadowOf(Looper.getMainLooper()).idle();

        View title = page.findViewById(R.id.img_title);
        assertTrue("the title picture is " + title.getWidth() + "x" + title.getHeight(), title.isShown() && title.getWidth() > 0 && title.getHeight() > 0);
    }

    /**
     * Searches depth-first in child order and returns the view itself if it is a WebView,
     * otherwise the first one found. It returns null when the tree holds none, which the caller
     * turns into an assertion failure.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
