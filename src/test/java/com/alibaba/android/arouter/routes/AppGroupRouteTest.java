/*
 * Checks, on the Robolectric JVM, that ARouter resolves a path in the app's group to IntroActivity
 * and that the ServiceProvider lookup returns the app's record service implementation. The @Before
 * step initialises the application and then ARouter, so the route tables that navigation and
 * service lookup read are in place before either test runs.
 */
package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.init.IntroActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.router.service.record.IHxRecordService;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.spi.provider.ServiceProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app module's route tables: a path of its group opens its screen, and its provider table answers a service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AppGroupRouteTest {

    @Before
    public void start() {
        BaseApplication.getBaseApplication().onCreateInit();
        // Runs after the application's own init, so ARouter is ready before a test builds a path
        // or asks for a service.
        ServiceProvider.ensureARouterInitialized(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPathOfTheAppGroupOpensItsScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        ARouter.getInstance().build("/app/live/intro").navigation(from);
        // Navigation may post the start to the main looper, so the looper is idled before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("the path started no screen", next);
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // Building the screen from the routed intent shows that it accepts what the router put in
        // it. A false isFinishing means it did not close itself during setup.
        IntroActivity page = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        assertFalse(page.isFinishing());
    }

    @Test
    public void theAppProviderTableAnswersTheRecordService() {
        IHxRecordService service = ServiceProvider.get(IHxRecordService.class);

        // The message is the returned object's string form, so a failure shows what came back, or
        // "null" when nothing did.
        assertTrue(String.valueOf(service), service instanceof com.baidu.homework.router.record.HxRecordServiceImpl);
    }
}
