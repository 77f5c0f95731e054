/*
 * Drives IndexActivity under Robolectric through its tab switching: taps on the tab bar, the tab
 * chosen by a launch intent, a view link or a later intent, a pending jump that overrides the tab
 * the intent asked for, and the double back press that finishes the activity. Each test builds the
 * activity through open, which runs the full lifecycle and drains the main looper, then checks the
 * visible fragment through shownTab, which finds it by the tag "TAB_" + index.
 * IndexActivity.currentTabIndex and pendingJumpUrl are static, so they outlive a single test; the
 * jump is cleared after every test.
 */
package com.baidu.homework.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.live.main.tab.SelectCourseTabFragment;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.rennoren.R;
import com.syronix.airclass.usercenter.UserCenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home screen's tabs: a tap on the tab bar, the tab an intent or a link asks for, the pending jump, and back to leave. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class IndexActivityTabsTest {

    /**
     * onCreateInit is called by hand before every test, so each activity is built after the
     * application's own initialisation has run.
     */
    @Before
    public void startTheApp() {
        BaseApplication.getBaseApplication().onCreateInit();
    }

    /**
     * pendingJumpUrl is static and is set by the pending-jump test; resetting it after each test
     * keeps a leftover jump from redirecting the next activity built in the same JVM.
     */
    @After
    public void noPendingJump() {
        IndexActivity.pendingJumpUrl = null;
    }

    /**
     * setup takes the activity through create, start, resume and visible; idling the main looper
     * afterwards runs the work posted during startup, such as fragment transactions, before any
     * assertion looks at the tabs.
     */
    private static ActivityController<IndexActivity> open(Intent intent) {
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * A tab counts as shown only when its fragment is added, not hidden and has a view; a tab that
     * was never selected has no fragment at all, so the first assertion fails with a message
     * naming the index.
     */
    private static Fragment shownTab(IndexActivity home, int index) {
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("TAB_" + index);
        assertNotNull("tab " + index + " was never shown", tab);
        assertTrue("tab " + index + " is hidden", tab.isAdded() && !tab.isHidden() && tab.getView() != null);
        return tab;
    }

    @Test
    public void tappingTheMeTabShowsTheUserCenter() {
        IndexActivity home = open(IndexActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        ViewGroup bar = home.findViewById(R.id.index_ll_tab_container);
        assertTrue(shownTab(home, 0) instanceof SelectCourseTabFragment);

        // The click goes to the container's child at ME_TAB_INDEX, so the test relies on the
        // container's children being in tab order; the looper is idled so the fragment transaction
        // commits before the checks.
        bar.getChildAt(IndexActivity.ME_TAB_INDEX).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shownTab(home, IndexActivity.ME_TAB_INDEX) instanceof UserCenterFragment);
        assertEquals(IndexActivity.ME_TAB_INDEX, IndexActivity.currentTabIndex);
        assertTrue(bar.getChildAt(IndexActivity.ME_TAB_INDEX).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
    }

    @Test
    public void aLinkWithATabNumberOpensThatTabAndTheLiveIntentComesBack() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://home/index?tab=3"))
                .setClass(RuntimeEnvironment.getApplication(), IndexActivity.class);
        // The link asks for tab 3, yet the fragment expected is the one tagged TAB_1.
        ActivityController<IndexActivity> home = open(link);
        // 3 of two tabs: the "me" tab.
        assertTrue(shownTab(home.get(), 1) instanceof UserCenterFragment);

        // newIntent delivers the live intent to the activity already open, through onNewIntent;
        // the selected bar child and the TAB_0 fragment are both checked, since currentTabIndex
        // alone would not show that the views switched.
        home.newIntent(IndexActivity.createLiveIntent(home.get()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IndexActivity.LIVE_TAB_INDEX, IndexActivity.currentTabIndex);
        assertTrue(((ViewGroup) home.get().findViewById(R.id.index_ll_tab_container)).getChildAt(0).isSelected());
        assertTrue(shownTab(home.get(), 0) instanceof SelectCourseTabFragment);
    }

    @Test
    public void aPendingJumpPicksTheCourseTabAndOpensItsPageOnce() {
        // The jump is set before the activity is built, so startup reads it; Uri.encode escapes
        // the inner address so it stays a single url parameter value, and the started page must
        // carry it decoded in its "url" extra.
        IndexActivity.pendingJumpUrl = "app://host/app/live/web?jumpLiveClass=1&url="
                + Uri.encode("https://www.service.example/course/page");
        IndexActivity home = open(IndexActivity.createMeIntent(RuntimeEnvironment.getApplication())).get();

        // The "me" tab that the intent asked for gives way to the tab of the jump.
        assertEquals(IndexActivity.LIVE_TAB_INDEX, IndexActivity.currentTabIndex);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertNotNull("the jump opened no page", page);
        assertEquals("https://www.service.example/course/page", page.getStringExtra("url"));
        // The "once" of the test's name is checked here: after the jump has opened its page,
        // pendingJumpUrl must read as an empty string.
        assertEquals("the jump is kept for the next start", "", IndexActivity.pendingJumpUrl);
    }

    @Test
    public void backTwiceLeavesTheApp() {
        IndexActivity home = open(IndexActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        // onKeyDown is called directly instead of dispatching the event; the clock is not advanced
        // between the two presses, so the second one falls right after the toast of the first.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.try_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
