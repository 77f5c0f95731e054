/*
 * Asks the IntentService registered with ServiceProvider to build intents for several IntentEnum
 * ids. Each test checks the target activity, the extras and the flags. Before every test, setup
 * initialises the application and starts a plain activity. The helper ask builds through the
 * service, and assertScreen compares component class names. Arguments go in a Bundle whose keys
 * the service reads. One case expects a null intent, and the start page is built with null
 * arguments.
 */
package com.baidu.homework.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.activity.UserMoreSettingActivity;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.init.InitActivity;
import com.baidu.homework.activity.live.usercenter.mycourse.CourseActivity;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The screens the app's intent service builds for the other modules: web pages, the home tabs, links, the course list and the start page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class IntentServiceImplTest {

    @Before
    public void startTheApp() {
        BaseApplication.getBaseApplication().onCreateInit();
        Robolectric.buildActivity(Activity.class).setup(); // the top screen the intents are built from
    }

    /**
     * Every test goes through the service registry, so whatever implementation is registered is
     * the one tested.
     */
    private static Intent ask(IntentEnum id, Bundle args) {
        return ServiceProvider.get(IntentService.class).createIntent(id, args);
    }

    /**
     * Only the class name is compared, not the package; a null intent fails with "no screen"
     * before the component is read.
     */
    private static void assertScreen(Class<?> screen, Intent intent) {
        assertNotNull("no screen", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aWebUrlOpensTheWebPageInANewTaskWithTheCallersExtras() {
        Bundle args = new Bundle();
        args.putString("gotourl", "https://m.example.com/help");
        // The boolean FLAG_ACTIVITY_NEW_TASK argument becomes the real flag; the flag check below
        // expects exactly CLEAR_TOP plus NEW_TASK, so any other flag fails it.
        args.putBoolean("FLAG_ACTIVITY_NEW_TASK", true);
        // "from" is not used to pick the screen; it is expected to be copied into the intent
        // unchanged.
        args.putString("from", "push");

        Intent intent = ask(IntentEnum.WEBURL, args);

        assertScreen(LiveCacheHybridActivity.class, intent);
        // The gotourl argument comes back under the extra key url.
        assertEquals("https://m.example.com/help", intent.getStringExtra("url"));
        assertEquals("push", intent.getStringExtra("from"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void aWebUrlWithATitleOpensTheWebPageUnderThatTitle() {
        Bundle args = new Bundle();
        args.putString("gotourl", "https://m.example.com/rules");
        // The ZybStaticTitle argument comes back as the extra staticTitle.
        args.putString("ZybStaticTitle", "规则");

        Intent intent = ask(IntentEnum.WEBURL, args);

        assertScreen(LiveCacheHybridActivity.class, intent);
        assertEquals("https://m.example.com/rules", intent.getStringExtra("url"));
        assertEquals("规则", intent.getStringExtra("staticTitle"));
    }

    @Test
    public void anOfflinePackagePageOpensInTheCachedWebPage() {
        Bundle args = new Bundle();
        // With isWebCache=1 in the query, the URL is kept but the caller's other extras are
        // dropped.
        args.putString("gotourl", "https://m.example.com/p?isWebCache=1");
        args.putString("from", "push");

        Intent intent = ask(IntentEnum.WEBURL, args);

        assertScreen(LiveCacheHybridActivity.class, intent);
        assertEquals("https://m.example.com/p?isWebCache=1", intent.getStringExtra("url"));
        assertNull("the cached page takes no extras of the caller", intent.getStringExtra("from"));
    }

    @Test
    public void anAppLinkAsAWebUrlOpensItsNativePage() {
        Bundle args = new Bundle();
        args.putString("gotourl", "app://homework/about/setting");

        assertScreen(UserMoreSettingActivity.class, ask(IntentEnum.WEBURL, args));
    }

    @Test
    public void theHomeOpensOnTheTabAsked() {
        Bundle args = new Bundle();
        args.putInt("INPUT_TAB_INDEX", 2);

        Intent intent = ask(IntentEnum.INDEX_ACTIVITY, args);

        assertScreen(IndexActivity.class, intent);
        // The default of -1 tells a missing extra apart from a real tab index.
        assertEquals(2, intent.getIntExtra("INPUT_TAB_INDEX", -1));
    }

    @Test
    public void theHomeOfAnUnknownTypeIsNotOpened() {
        Bundle args = new Bundle();
        // An intent_type of 5 with no tab index makes the service return null.
        args.putInt("intent_type", 5);

        assertNull(ask(IntentEnum.INDEX_ACTIVITY, args));
    }

    @Test
    public void aLinkOpensItsPageOnTopOfTheStackWhenAskedToClearIt() {
        Bundle args = new Bundle();
        // INPUT_ZYB_URL carries the link for ZYB_INTENT; this link resolves to IndexActivity.
        args.putString("INPUT_ZYB_URL", "app://homework/ask/tab");
        args.putBoolean("INPUT_CLEAR_TOP", true);

        Intent intent = ask(IntentEnum.ZYB_INTENT, args);

        assertScreen(IndexActivity.class, intent);
        // With INPUT_CLEAR_TOP set, the flags are exactly FLAG_ACTIVITY_CLEAR_TOP and nothing
        // else.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    }

    @Test
    public void theCourseListKnowsWhereTheUserCameFrom() {
        Bundle args = new Bundle();
        args.putString("class_from", "mine");

        Intent intent = ask(IntentEnum.LIVE_COURSE, args);

        assertScreen(CourseActivity.class, intent);
        assertEquals("mine", intent.getStringExtra("class_from"));
    }

    @Test
    public void theStartPageIsBuilt() {
        // INIT_ACTIVITY is built with null arguments instead of an empty Bundle.
        assertScreen(InitActivity.class, ask(IntentEnum.INIT_ACTIVITY, null));
    }
}
