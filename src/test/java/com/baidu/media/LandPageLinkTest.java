/*
 * Drives approuter links through PageJumpHelper and the PageJumpService, then checks the intent
 * each link starts. Before each test the app is started and a bare activity serves as the calling
 * me page. Started intents are taken from the application's shadow one at a time. A link with no
 * route service starts nothing and instead answers the web view's callback with a 404 payload.
 */
package com.baidu.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.UserMyProfileActivity;
import com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.PageJumpService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The "me" page's app-router links (approuter://.../live/native/...): each reaches the route service that
 * LandPage names for it, which opens its screen; a link whose page has no service in the app is answered 404.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LandPageLinkTest {

    /**
     * This is the caller passed to every jump; it is rebuilt for each test.
     */
    private Activity mePage;

    @Before
    public void startTheApp() {
        BaseApplication.getBaseApplication().onCreateInit();
        mePage = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each call removes one started intent, so checking right after each jump ties the intent to
     * that link. A null result means nothing was started.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The component carries a class name rather than a class, so the names are compared.
     */
    private static void assertScreen(Class<?> screen, Intent started) {
        assertNotNull("the link opened nothing", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void eachLinkOfTheMePageOpensItsScreen() {
        PageJumpService jumper = ServiceProvider.get(PageJumpService.class);

        // The query parameters go along with the link; only the target screen is checked.
        PageJumpHelper.pageJump(mePage, "approuter://www.course.example/live/native/selectGrade?from=usercenter");
        assertScreen(GradeSelectPageActivity.class, next());

        PageJumpHelper.pageJump(mePage, "approuter://www.course.example/live/native/myprofile?nick_name=Ann&user_grade=3");
        assertScreen(UserMyProfileActivity.class, next());

        // The settings link opens the Flutter settings page while its switches are on (as here).
        jumper.jump("approuter://www.course.example/live/native/moresetting");
        // The settings link lands on the Flutter host activity, and its url extra says which page
        // that activity shows.
        Intent settings = next();
        assertScreen(YKFlutterBaseActivity.class, settings);
        assertEquals("settingPage", settings.getStringExtra("url"));
    }

    @Test
    public void aLinkWhosePageHasNoServiceIsAnswered404() {
        // The callback named "cb" is bound to this web view, so the answer comes back as script
        // evaluated in it.
        HybridWebView web = new HybridWebView(mePage);
        PageJumpHelper.pageJumpWithCallback(mePage, "approuter://www.course.example/live/native/chapterDetail?courseId=1",
                new HybridWebView.ReturnCallback("cb", web));

        // No activity was started for the link without a service.
        assertNull(next());
        // The hybrid view's first child is cast to its WebView. The last script evaluated there
        // must carry the 404 code.
        String js = shadowOf((android.webkit.WebView) web.getChildAt(0)).getLastEvaluatedJavascript();
        assertNotNull(js);
        assertTrue(js, js.contains("\"code\":404"));
    }
}
