/*
 * Checks IntroActivity's two ways out under Robolectric: a tap on the skip view must start
 * IndexActivity and finish the page, and an intent made by createExitIntent must finish the page
 * during setup alone. The application's init runs before each test.
 */
package com.baidu.homework.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.rennoren.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** The welcome page: "skip" leads to the home screen, and the exit form of its intent closes the app's task at once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class IntroActivityTest {

    @Before
    public void start() {
        BaseApplication.getBaseApplication().onCreateInit();
    }

    @Test
    public void skipLeadsToTheHomeScreen() throws Exception {
        IntroActivity page = Robolectric.buildActivity(IntroActivity.class,
                IntroActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        Touch.tap(page.findViewById(R.id.skip));
        Intent next = null;
        // The loop gives the start up to 500 rounds: each advances the main looper by 100 ms, so
        // delays of up to 50 s in total can fire, and sleeps 20 ms of real time while nothing has
        // started, giving work outside the looper time to post.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) Thread.sleep(20);
        }
        assertNotNull("skip started no screen", next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // Starting the home screen is not enough: the welcome page must also have finished itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theExitIntentClosesThePageAtOnce() {
        IntroActivity page = Robolectric.buildActivity(IntroActivity.class,
                IntroActivity.createExitIntent(RuntimeEnvironment.getApplication())).setup().get();
        // No tap or idle is needed: setup runs onCreate through onResume, and the exit intent
        // alone must have made the page finish by then.
        assertTrue(page.isFinishing());
    }
}
