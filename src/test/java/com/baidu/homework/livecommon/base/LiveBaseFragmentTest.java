/*
 * Checks that a page built on LiveBaseFragment, added with the title-bar argument set, shows only
 * the left icon once the page sets it. The left text and the left progress view stay hidden. The
 * nested subclass gives the base class just enough content to build its layout.
 */
package com.baidu.homework.livecommon.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.rennoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A live page's title bar: a left icon that the page sets shows alone, without the left text or progress. */
@RunWith(RobolectricTestRunner.class)
public class LiveBaseFragmentTest {

    /**
     * Smallest concrete page: layout id 0 and a bare View as content, so only the base fragment's
     * own title bar is under test.
     */
    public static class TitledPage extends LiveBaseFragment {
        @Override
        public int getFragmentLayoutId() {
            return 0;
        }

        @Override
        public View getFragmentContentView() {
            return new View(getActivity());
        }

        @Override
        public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        }
    }

    @Test
    public void aLeftIconShowsWithoutTheLeftTextOrProgress() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TitledPage page = new TitledPage();
        Bundle arguments = new Bundle();
        // The title bar is asked for through the arguments, which are set before the fragment is
        // added.
        arguments.putBoolean(LiveBaseFragment.INPUT_HAS_TITLEBAR, true);
        page.setArguments(arguments);
        // commitNow runs the add at once, so the title-bar views exist before the icon is set.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // Setting the icon is the only change after the add; the three checks below read the
        // visibility that call leaves.
        page.setLeftButtonIcon(R.drawable.live_common_title_bar_btn_title_left);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_title_left).getVisibility());
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.btn_text_left).getVisibility());
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.btn_title_left_progress).getVisibility());
    }
}
