/*
 * Builds a two-tab screen wholly in code on the pad's tab-group base class and checks it under
 * Robolectric. Each tab pairs a label with a page class, the pages share one load counter through
 * their common parent, and the activity hands the base class a binding whose strip and pager carry
 * the app's tab and pager ids. The test reads the strip's visible labels, the current index and
 * the current page, clicks the second label, then reads them again. The load counts show that each
 * page loads exactly once, and that leaving the first page does not reload it.
 */
package com.syronix.iot.pad.fundamental.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.baidu.homework.R;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.AbstractTabPage;
import com.syronix.iot.pad.ui.tabs.CommonTabLayout;
import com.syronix.iot.pad.ui.viewpager.ScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The pad's tab-group screen (BaseScrollTabGroupActivity, the base of its tabbed pages): its tab strip shows one tab a
 * page, the first page is shown and loads its data, and a tap on another tab shows that tab's page, which loads its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ScrollTabGroupActivityTest {

    /** The views of a screen or page built in code: the root is all the base classes look at. */
    static final class Views implements ViewBinding {
        private final View root;

        Views(View root) {
            this.root = root;
        }

        @NonNull
        @Override
        public View getRoot() {
            return root;
        }
    }

    /** A page of the group: counts its data loads. */
    public static class PlanPage extends BaseTabOptionFragment<Views> {
        int loads;

        public PlanPage() {
            // The binding factory ignores the parent and the attach flag and returns a bare
            // TextView, so the page has no layout resource of its own.
            super((LayoutInflater inflater, ViewGroup parent, Boolean attach) -> new Views(new TextView(inflater.getContext())));
        }

        @Override
        public void loadData() {
            // Counts every call; the test expects exactly 1 per page, so any second load of a
            // shown page fails it.
            loads++;
        }

        @Override
        public int getLayoutId() {
            // No layout resource is used: the view comes from the binding factory passed to the
            // superclass constructor.
            return 0;
        }

        /**
         * Writes the page's simple class name, such as TodayPage, into its TextView so the page
         * shows text of its own.
         */
        @Override
        public void initViews(@NonNull View contentView) {
            ((TextView) contentView).setText(getClass().getSimpleName());
        }
    }

    /**
     * Empty subclasses give each tab a distinct page class, which the test tells apart with
     * instanceof.
     */
    public static class TodayPage extends PlanPage {
    }

    public static class ReviewPage extends PlanPage {
    }

    static final class PlanTab extends AbstractTabPage {
        PlanTab(String text, Class<? extends BaseTabOptionFragment> page) {
            // The page class is what the group creates when this tab is shown.
            super(page, null);
            setText(text);
        }
    }

    /** A plan screen with two tabs, its strip above its pager. */
    public static class PlanTabsActivity extends BaseScrollTabGroupActivity<Views> {
        /**
         * List order sets the tab indexes: Today is 0 and Review is 1, the values the test
         * asserts.
         */
        private final List<AbstractTabPage> tabs = Arrays.asList(new PlanTab("Today", TodayPage.class), new PlanTab("Review", ReviewPage.class));

        public PlanTabsActivity() {
            super(PlanTabsActivity::views);
        }

        /**
         * Stacks the strip at a fixed 120 px over the pager, which fills the rest through weight 1
         * and a zero height. The ids are set by hand because views made in code have none.
         */
        static Views views(LayoutInflater inflater) {
            Context context = inflater.getContext();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            CommonTabLayout tabLayout = new CommonTabLayout(context);
            tabLayout.setId(R.id.tabLayout);
            root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
            ScrollViewPager pager = new ScrollViewPager(context);
            pager.setId(R.id.viewPager);
            root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            return new Views(root);
        }

        @NonNull
        @Override
        public List<AbstractTabPage> getTabInfos() {
            return tabs;
        }

        @Override
        public int getLayoutId() {
            return 0;
        }
    }

    @Test
    public void theStripShowsATabAPageAndATapShowsThatTabsPage() {
        // setup runs create, start and resume; idling the main looper then runs posted work so the
        // first page is attached and loaded before anything is read.
        PlanTabsActivity screen = Robolectric.buildActivity(PlanTabsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = ViewTexts.visibleTexts(screen.getTabLayout());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Today", "Review")));
        assertEquals(0, screen.getCurrentTabIndex());
        PlanPage today = (PlanPage) screen.getCurrentFragment();
        assertTrue(today instanceof TodayPage);
        assertEquals(1, today.loads);

        // Clicks the label's view itself, and the idle that follows lets the switch and the new
        // page's load finish.
        ViewTexts.withText(screen.getTabLayout(), "Review").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, screen.getCurrentTabIndex());
        PlanPage review = (PlanPage) screen.getFragment2(1);
        assertTrue(review instanceof ReviewPage);
        assertEquals(1, review.loads);
        // The first page's count is still 1: switching to the second tab did not load it again.
        assertEquals(1, today.loads);
    }
}
