/*
 * Opens ZpWebActivity on a url with no loading type and watches the loading container inter_fl.
 * The page hides the loading by sending the liveHideLoad action. If it never does, advancing
 * simulated time makes the screen swap the loading for a retry page and tell the page. Tapping
 * retry brings the loading back and reloads the engine once.
 */
package com.syronix.iot.zphybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The pad's web screen shows its loading view until the page is shown, and a retry page when loading stalls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ZpWebActivityLoadingTest {

    /**
     * Initialises the application, builds the screen through create, start and resume, and idles
     * the main looper so start-up work posted there is done before any check.
     */
    private static ZpWebActivity openScreen(String url) {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class).putExtra("url", url);
        ZpWebActivity screen = Robolectric.buildActivity(ZpWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static WebView engine(ZpWebActivity screen) {
        return (WebView) screen.getHybridWebView().getChildAt(0);
    }

    @Test
    public void aPageWithoutALoadingTypeShowsTheDefaultLoadingThenItsPage() throws Exception {
        ZpWebActivity screen = openScreen("https://pad.example.com/plan.html");

        ViewGroup loading = screen.findViewById(R.id.inter_fl);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The default loading is the view in the container's first child, which holds a
        // LottieAnimationView with id lottie_view01.
        assertTrue(loading.getChildAt(0).findViewById(R.id.lottie_view01) instanceof LottieAnimationView);
        // The engine has already been asked to load the url from the intent extra, unchanged.
        assertEquals("https://pad.example.com/plan.html", shadowOf(engine(screen)).getLastLoadedUrl());

        // liveHideLoad hides the loading synchronously, so the visibility is read right after
        // dispatch.
        screen.getHybridWebView().dispatchAction("liveHideLoad", new JSONObject(), "onShown");
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void aStalledPageGetsTheRetryPageAndARetryLoadsItAgain() throws Exception {
        ZpWebActivity screen = openScreen("https://pad.example.com/plan.html");
        ViewGroup loading = screen.findViewById(R.id.inter_fl);

        // Advances the looper's clock by 16 s without real waiting; a page that never sends
        // liveHideLoad counts as stalled within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        View retry = screen.findViewById(R.id.btn_network_error_op);
        assertTrue(retry.isShown());
        assertEquals(View.GONE, loading.getVisibility());
        // Besides the retry page, the page itself is told through an iot_nativeViewError message.
        assertTrue(shadowOf(engine(screen)).getLastEvaluatedJavascript().contains("{\"action_type\":\"iot_nativeViewError\"}"));

        // One tap on retry, then 1 s of looper time: the loading shows again, the engine's reload
        // runs exactly once, and the retry page is gone.
        Touch.tap(retry);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(1, shadowOf(engine(screen)).getReloadInvocations());
        assertFalse(retry.isShown());
    }
}
