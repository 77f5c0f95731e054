/*
 * Checks a two-score progress bar by building it in a bare activity, giving it one pair of scores
 * and laying it out by hand at 600 by 60 pixels. The score texts are found through the test helper
 * that collects visible texts, and their edges are checked against the bar's two ends. The
 * ProgressBar among the bar's direct children is then checked for a determinate fill equal to the
 * own group's share.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.testing.ViewTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The PK progress bar shows both groups' scores and fills to the share of the own group. */
@RunWith(RobolectricTestRunner.class)
public class PkProgressBarViewTest {

    @Test
    public void theBarShowsBothScoresAndTheOwnGroupsShare() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PkProgressBarView bar = new PkProgressBarView(activity);
        activity.setContentView(bar, new FrameLayout.LayoutParams(600, 60));
        // 379 / (379 + 223) = 379 / 602 ≈ 0.6296, so the expected progress of 62 is that share in
        // hundredths with the fraction dropped; rounding would give 63.
        bar.setProgress(379, 223);
        // Measured and laid out by hand at the same exact 600 by 60, so the widths and edges read
        // below are set without waiting for a layout pass.
        bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 600, 60);

        assertTrue(ViewTexts.visibleTexts(bar).toString(), ViewTexts.visibleTexts(bar).contains("379"));
        assertTrue(ViewTexts.visibleTexts(bar).toString(), ViewTexts.visibleTexts(bar).contains("223"));
        View mine = ViewTexts.withText(bar, "379");
        View theirs = ViewTexts.withText(bar, "223");
        assertTrue("the own score has no room", mine.getWidth() > 0 && mine.getHeight() > 0);
        assertTrue("the opponent's score is not at the far end", theirs.getRight() == 600 && mine.getLeft() == 0);
        ProgressBar progress = null;
        // Only direct children are searched, and if there are several ProgressBars the last one
        // found is kept.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ProgressBar) {
                progress = (ProgressBar) bar.getChildAt(i);
            }
        }
        assertNotNull("no progress bar shown", progress);
        assertFalse("the bar spins instead of showing the share", progress.isIndeterminate());
        assertEquals(600, progress.getWidth());
        assertEquals(62, progress.getProgress());
    }
}
