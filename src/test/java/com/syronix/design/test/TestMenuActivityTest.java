/*
 * Drives TestMenuActivity, built from its own createTestMenuIntent, and reads on-screen text with
 * ViewTexts. Two buttons, found by id, each open a PopupWindow, which latestPopup takes from the
 * application's shadow. The test checks each menu's sample entries, taps an entry in the second
 * menu and reads the toast it raises. It then clicks that menu's button again while the menu is
 * open and counts the state entries in the same content view.
 */
package com.syronix.design.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/**
 * The design library's drop-down menu page: each button opens its menu popup over the page with
 * the page's sample entries; a tap on an entry of the common menu tells the page its id, and a
 * second tap on the common menu's button while it shows adds the state entries again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TestMenuActivityTest {

    @Test
    public void theMenusOpenWithTheirEntriesAndReportATappedEntry() {
        BaseApplication.getBaseApplication().onCreateInit();
        TestMenuActivity page = Robolectric.buildActivity(TestMenuActivity.class,
                TestMenuActivity.createTestMenuIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(ViewTexts.visibleTexts(page.getWindow().getDecorView()).contains("下拉菜单"));

        // latestPopup returns only the most recently shown popup, so each button click is followed
        // by its own read before the next popup opens.
        page.findViewById(R.id.test_menu_activity_1662).performClick();
        List<String> list = ViewTexts.visibleTexts(latestPopup().getContentView());
        assertTrue(list.toString(), list.containsAll(java.util.Arrays.asList("列表文案单行0", "列表文案单行1", "列表文案单行2")));

        page.findViewById(R.id.test_menu_activity_165c).performClick();
        PopupWindow common = latestPopup();
        // The content view is kept so that later reads look at this menu's views and not at a
        // popup opened afterwards.
        View content = common.getContentView();
        List<String> texts = ViewTexts.visibleTexts(content);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("年级", "学科", "定位失败，重新定位中", "确认")));
        // The count is checked, not just presence, because state entries repeat in this menu;
        // after the first open this one appears exactly twice.
        assertEquals(2, Collections.frequency(texts, "选中态19"));

        // withText finds the view showing that text; the idle afterwards lets a posted toast be
        // recorded before it is read.
        ViewTexts.withText(content, "正常态2").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击了 2", ShadowToast.getTextOfLatestToast());
        // The menu must still be showing after the tap; otherwise the second button click below
        // would not be acting on an open menu.
        assertTrue("a multi-select menu closed on a tap", common.isShowing());

        // The kept content view is read again instead of calling latestPopup, so a count of 3
        // shows that entries were added to the open menu's own views.
        page.findViewById(R.id.test_menu_activity_165c).performClick();
        assertEquals("the state entries were not added to the open menu", 3,
                Collections.frequency(ViewTexts.visibleTexts(content), "选中态4"));
    }

    /**
     * The main looper is idled first, so a popup shown through posted work exists before the
     * shadow is asked for it; the checks make the test fail at once when nothing is showing.
     */
    private static PopupWindow latestPopup() {
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu popup opened", popup);
        assertTrue(popup.isShowing());
        return popup;
    }
}
