/*
 * Opens the debug page on a tall screen so every list row is laid out, then finds rows by their
 * title text. Tapping the HTTPS row's switch flips the stored HTTPS flag. The service row starts
 * the service test page; the test builds that page from the recorded intent and taps the
 * version-name row, which should toast success and show success in the row.
 */
package com.baidu.homework.debug.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.debug.service.ServiceDebugActivity;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.dradenor.lib.LibPreference;
import com.rennoren.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The debug page: its HTTPS switch stores the choice, and its service row opens the service test page, whose rows run a call. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that every row of the list is laid out.
@Config(shadows = ShadowMMKV.class, qualifiers = "w400dp-h1600dp")
public class DebugNewActivityTest {

    private DebugNewActivity page;

    @Before
    public void openDebugPage() {
        BaseApplication.getBaseApplication().onCreateInit();
        page = Robolectric.buildActivity(DebugNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebugNewActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the whole content view and fails, naming the title, when no row matches.
     */
    private View row(String title) {
        ViewGroup list = (ViewGroup) page.findViewById(android.R.id.content);
        View found = find(list, title);
        assertNotNull("no row " + title, found);
        return found;
    }

    /**
     * Depth-first search. A view whose parent is a RecyclerView is a list row: it is matched by
     * its title text alone and never searched deeper. Any other group is searched child by child,
     * and the first match wins.
     */
    private static View find(View view, String title) {
        if (view.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
            TextView t = view.findViewById(R.id.debug_title_text);
            return t != null && title.contentEquals(t.getText()) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theHttpsSwitchStoresTheChoice() {
        // Reading the flag first lets the test pass whichever value it starts with.
        boolean before = PreferenceUtils.getBoolean(LibPreference.HTTPS);
        row("使用 HTTPS").findViewById(R.id.debug_item_switch_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, PreferenceUtils.getBoolean(LibPreference.HTTPS));
    }

    @Test
    public void theServiceRowOpensTheTestPageWhichRunsACall() {
        row("Service 测试页").performClick();
        // Takes the intent the click recorded on the application.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServiceDebugActivity.class.getName(), next.getComponent().getClassName());
        ServiceDebugActivity services = Robolectric.buildActivity(ServiceDebugActivity.class, next).setup().get();
        View title = ViewTexts.withText(services.getWindow().getDecorView(), "ApplicationService.getVersionName");
        assertNotNull("the test page lists no version call", title);
        View row = (View) title.getParent();
        // The row's tap target (its container view).
        row.findViewById(2131366302).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast joins the method name and the success text.
        assertEquals("getVersionName：成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ViewTexts.visibleTexts(row).contains("成功"));
    }
}
