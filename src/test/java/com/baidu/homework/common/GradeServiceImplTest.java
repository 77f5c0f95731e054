/*
 * Checks GradeService.chooseGrade when no grade catalogue is stored. A picker dialog lists the
 * grades. Tapping one reports its segment id, grade id and name to the callback and closes the
 * picker.
 */
package com.baidu.homework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.GradeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The grade choice without a stored grade catalogue: the grade picker opens over the top page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GradeServiceImplTest {

    @Test
    public void theGradePickerShowsTheGradesAndReportsATappedOne() {
        BaseApplication.getBaseApplication().onCreateInit();
        // The built activity is not kept; it only has to exist as the current page.
        Robolectric.buildActivity(FragmentActivity.class).setup();
        final List<String> chosen = new ArrayList<>();

        // The callback joins its three arguments with spaces into one string, so each report adds
        // one entry.
        ServiceProvider.get(GradeService.class).chooseGrade(
                (segmentId, gradeId, gradeName) -> chosen.add(segmentId + " " + gradeId + " " + gradeName));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no grade picker", dialog);
        assertTrue("the grade picker is not showing", dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        List<String> texts = ViewTexts.visibleTexts(content);
        // Only a sample of grades is checked, from the first to the last in the list, not the
        // whole list.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("学前班", "一年级", "初二", "高三")));

        Touch.tap(ViewTexts.withText(content, "初二"));
        // Tapping 初二 yields segment id 3, grade id 3 and that name; a list of exactly one entry
        // also proves the callback ran once.
        assertEquals(Arrays.asList("3 3 初二"), chosen);
        assertFalse("the grade picker stayed open", dialog.isShowing());
    }
}
