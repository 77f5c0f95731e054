/*
 * Opens LiveWebActivity with its address, title and leave-dialog texts in extras, checks the
 * loaded address and the shown title, then that back shows the leave dialog and its Leave button
 * finishes the page.
 */
package com.baidu.homework.activity.live.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The live web page opens the address and title it is given and shows its leave question before leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveWebActivityTest {

    @Test
    public void thePageLoadsItsAddressUnderItsTitleAndAsksBeforeLeaving() {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LiveWebActivity.class)
                .putExtra("INPUT_URL", "https://example.com/sale/window")
                .putExtra("INPUT_TITLE", "Course window")
                .putExtra("dialogTitle", "Leave the window?")
                .putExtra("dialogLeftText", "Stay")
                .putExtra("dialogRightText", "Leave");
        // The lifecycle is driven step by step instead of with setup, so the loaded address can be
        // read between postCreate and resume.
        org.robolectric.android.controller.ActivityController<LiveWebActivity> screen =
                Robolectric.buildActivity(LiveWebActivity.class, open).create().start().postCreate(null);
        shadowOf(Looper.getMainLooper()).idle();
        LiveWebActivity page = screen.get();
        // the page's address, before onResume tells the page that it resumed (a javascript: call)
        WebView engine = (WebView) page.hybridWebView.getChildAt(0);
        assertEquals("https://example.com/sale/window", shadowOf(engine).getLastLoadedUrl());
        screen.resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ViewTexts.visibleTexts(page.getWindow().getDecorView()).contains("Course window"));

        // Back must not finish the page at once: it shows a dialog whose title is the dialogTitle
        // extra.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no leave question", ask != null && ask.isShowing());
        assertTrue(ViewTexts.visibleTexts(ask.getWindow().getDecorView()).contains("Leave the window?"));
        // withText finds the button by its visible text, the dialogRightText extra; no idle
        // follows the click, so the page must be finishing as soon as the click handler returns.
        ViewTexts.withText(ask.getWindow().getDecorView(), "Leave").performClick();
        assertTrue("leaving does not close the page", page.isFinishing());
    }
}
