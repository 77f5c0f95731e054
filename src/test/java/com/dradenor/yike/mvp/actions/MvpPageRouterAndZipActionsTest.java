/*
 * Robolectric tests that dispatch three bridge actions on a lesson page and check what each starts
 * or answers. A router link must start IntroActivity, and a relative live-window address must
 * start LiveCacheHybridActivity with the app host put in front of it. A zip that was never
 * downloaded must be reported as not ready.
 */
package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.init.IntroActivity;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.AppContext2;
import com.syronix.spi.provider.ServiceProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/**
 * A lesson page opens the app screen its router link names and the live web window its address names, and asks
 * whether a courseware zip is ready.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MvpPageRouterAndZipActionsTest {
    private FragmentActivity activity;
    private HybridWebView page;

    @Before
    public void setUp() {
        // Runs the application's startup init before the router and page are set up.
        BaseApplication.getBaseApplication().onCreateInit();
        // The router is set up on this test's application before any router action resolves a
        // link.
        ServiceProvider.ensureARouterInitialized(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void theRouterLinkOpensTheScreenItNames() throws Exception {
        page.dispatchAction("openAppRuoterPage",
                new JSONObject().put("url", "approuter://www.course.example/live/native/intro"), "onOpen");

        Intent next = null;
        // Polls up to 100 times, each sleeping 10 ms and advancing the main looper 100 ms, because
        // the start may come from another thread. The application's shadow is read, so a start
        // from the application context is caught too.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(10); // the router's interceptors may run on its own threads
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the link opened no screen", next);
        // The link's path must resolve to exactly IntroActivity.
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLiveWindowOfARelativeAddressOpensTheWebPageAtTheAppsHost() throws Exception {
        page.dispatchAction("openLiveWindow",
                new JSONObject().put("url", "/course/lesson/notes?lessonId=7201").put("staticTitle", "Notes"), "onWindow");
        shadowOf(Looper.getMainLooper()).idle();

        // Read from the activity, unlike the router test, which reads the application.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the window opened no page", next);
        assertEquals(LiveCacheHybridActivity.class.getName(), next.getComponent().getClassName());
        // The relative /course/lesson/notes?lessonId=7201 becomes AppContext2.getHost() followed
        // by that path, query kept.
        assertEquals(AppContext2.getHost() + "/course/lesson/notes?lessonId=7201", next.getStringExtra("url"));
    }

    @Test
    public void aZipThatWasNeverDownloadedIsNotReady() throws Exception {
        page.dispatchAction("ZipIsReady",
                new JSONObject().put("filename", "zybliveprotocol://courseware/lesson-12/slice-3.zip"), "onReady");
        shadowOf(Looper.getMainLooper()).idle();

        String answer = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        // ret false in the onReady reply means not ready.
        assertTrue(answer, answer.contains("onReady") && answer.contains("\"ret\":false"));
    }
}
