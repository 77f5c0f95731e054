/*
 * Drives links through the same resolution the system uses. Each VIEW intent is resolved with the
 * package manager and must land on WebRouteActivity, which is created and must finish after
 * starting one page. The helper returns that page's intent. Setup initialises the application,
 * points ARouter's static context at this test's Application, opens IndexActivity and clears the
 * started-activity queue, so only the router's launch is read afterwards. Tests cover the home
 * link, two playback links answered by LocalHost, a web link on both paths, and a posted
 * notification whose tap goes back through the same helper.
 */
package com.baidu.homework.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.Lessondetail;
import com.baidu.homework.livecommon.videocache.PlaybackSchemeActivity;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.LoginSession;
import com.baidu.media.PushNotifier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Links into the app's router (the manifest's LIVE_WEB_ROUTER_SCHEMA and LIVE_WEB_ROUTER_HOST), while the app is open: a
 * VIEW link, resolved by the package manager as the system resolves it, reaches WebRouteActivity, which opens the page
 * of its path through the pages that this app (not the parent app) knows, LandPage (/app/index/home: the home;
 * /live/web and /app/live/web: the web page of its url); a push for such a link posts a notification whose tap goes
 * the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class WebRouteActivityTest {

    /**
     * Router scheme, host and the home path; the push test reuses it as the notification's url.
     */
    private static final String HOME_LINK = "approuter://local.router/app/index/home";

    /**
     * Set again in each setup; the helper and the push test reach the package manager, the shadow
     * and the notification service through it.
     */
    private Application app;

    @Before
    public void theAppIsOpen() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        app = RuntimeEnvironment.getApplication();
        // ARouter, set up once a JVM, keeps the Application of the JVM's first test; a process has only this one
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        Robolectric.buildActivity(IndexActivity.class, IndexActivity.createIntent(app)).setup();
        // Idle so work that the home screen posts runs before the queue is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops what setup launched, so the helper's getNextStartedActivity returns the router's
        // page.
        shadowOf(app).clearNextStartedActivities();
    }

    /** Starts the screen that the link resolves to, as the system does, and answers the page that it opens. */
    private Intent openAsTheSystemDoes(Intent link) {
        // MATCH_DEFAULT_ONLY needs the filter to include CATEGORY_DEFAULT, as startActivity does.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen takes " + link, target);
        assertEquals(WebRouteActivity.class.getName(), target.activityInfo.name);
        // Only create() runs, not the full setup; the router must finish during create and the
        // following idle.
        WebRouteActivity router = Robolectric.buildActivity(WebRouteActivity.class,
                new Intent(link).setClassName(app, target.activityInfo.name)).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(router.isFinishing());
        // The first intent started since setup's clear is the page the router opened.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull("the router opened no page", page);
        return page;
    }

    @Test
    public void aRouterLinkOpensThePageOfItsPath() {
        // CATEGORY_BROWSABLE is added, as a link from a browser carries it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(HOME_LINK)).addCategory(Intent.CATEGORY_BROWSABLE);

        assertEquals(IndexActivity.class.getName(), openAsTheSystemDoes(link).getComponent().getClassName());
    }

    @Test
    public void aPlaybackLinkOpensThePlaybackPageOfItsLesson() throws Exception {
        LoginSession.getInstance().setSession("session-of-a-user");
        // The host answers the lesson-detail URL with videoExpireFlag 1; answerData returns the
        // host, so it can be opened and chained inside the try.
        try (LocalHost host = LocalHost.start().answerData(Lessondetail.Input.URL, "{\"videoExpireFlag\":1}")) {
            Intent opened = openAsTheSystemDoes(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("approuter://local.router/cache/live/playback?courseId=6100&lessonId=8101")));
            assertEquals(PlaybackSchemeActivity.class.getName(), opened.getComponent().getClassName());
            Robolectric.buildActivity(PlaybackSchemeActivity.class, opened).setup();
            String asked = host.await(Lessondetail.Input.URL); // the page asks its lesson (an expired replay: it only says so)
            // received() goes into the message so a failure shows which requests did arrive.
            assertTrue("the lesson was not asked: " + host.received(), asked != null && asked.contains("lessonId=8101"));
        } finally {
            // The session is reset in finally, so later tests start logged out whatever the
            // outcome.
            LoginSession.getInstance().setSession("");
        }
    }

    @Test
    public void aPlaybackLinkAsksItsLessonOnceThoughTheUserComesBack() throws Exception {
        LoginSession.getInstance().setSession("session-of-a-user");
        // videoExpireFlag is 0 here, unlike the expired case above.
        try (LocalHost host = LocalHost.start().answerData(Lessondetail.Input.URL, "{\"videoExpireFlag\":0}")) {
            Intent opened = openAsTheSystemDoes(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("approuter://local.router/cache/live/playback?courseId=6100&lessonId=8101")));
            ActivityController<PlaybackSchemeActivity> page = Robolectric.buildActivity(PlaybackSchemeActivity.class, opened).setup();
            assertNotNull("the lesson was not asked: " + host.received(), host.await(Lessondetail.Input.URL));
            // Clearing the received list lets the later await see only requests made after the
            // return.
            host.received().clear();
            page.pause().stop().restart().start().resume(); // the user comes back from the playback it opened
            // A null from await means no new lesson request reached the host after the page came
            // back.
            assertNull("the lesson was asked again", host.await(Lessondetail.Input.URL, 50));
        } finally {
            LoginSession.getInstance().setSession("");
        }
    }

    @Test
    public void aWebLinkOpensItsPageInTheAppsWebPage() throws Exception {
        try (LocalHost host = LocalHost.start().answer("/page.html", "<html><body>page</body></html>")) {
            String page = host.url() + "/page.html";
            for (String path : new String[]{"/live/web", "/app/live/web"}) {
                // The page address is encoded into the url query parameter so its own colon and
                // slashes survive parsing.
                Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("approuter://local.router" + path + "?url=" + Uri.encode(page)));
                Intent opened = openAsTheSystemDoes(link);
                // The path is the assertion message, so a failure names which of the two paths
                // broke.
                assertEquals(path, LiveCacheHybridActivity.class.getName(), opened.getComponent().getClassName());
                LiveCacheHybridActivity web = Robolectric.buildActivity(LiveCacheHybridActivity.class, opened).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                // The loaded URL must start with the page address, which allows query parameters
                // added after it.
                String loaded = web.webView.getUrl();
                assertTrue(path + ": " + loaded, loaded != null && loaded.startsWith(page));
            }
        }
    }

    @Test
    public void aPushForARouterLinkIsPostedAndItsTapOpensThatPage() throws Exception {
        // POST_NOTIFICATIONS is granted so the notifier may post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PushNotifier.showNotificationFromJson(app, "Lesson", "Your lesson begins",
                new JSONObject().put("url", HOME_LINK), "m1", "push");

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification, so the tap below reads the right one.
        assertEquals(1, posted.size());
        // Sending the content intent records the started activity on the application shadow, read
        // on the next line.
        posted.get(0).contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", tap);

        // The tap's intent is resolved again as the system would, and must reach WebRouteActivity
        // and then IndexActivity.
        assertEquals(IndexActivity.class.getName(), openAsTheSystemDoes(tap).getComponent().getClassName());
    }
}
