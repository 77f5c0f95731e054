/*
 * Builds the debug page's room tab in a Robolectric FragmentActivity and checks the texts it
 * shows. The view is set as the activity's content before its visible texts are collected. The
 * assertions match exact strings, so a change to the tab's labels or to a switch's default state
 * needs the strings here changed too.
 */
package com.baidu.hbx;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The debug page's room tab asks for a room type before it can build the room's route, and shows its switches' states. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DebugTabContentTest {

    @Test
    public void theRoomTabAsksForARoomTypeAndShowsItsSwitches() {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View page = new DebugTabContent(activity).getView();
        assertNotNull(page);
        activity.setContentView(page);
        // The list goes into each failure message, so a failing run shows every text the tab did
        // display.
        List<String> texts = ViewTexts.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("router:请先输入教室类型"));
        // The bracketed part of each string is that switch's state as the tab renders it.
        assertTrue(texts.toString(), texts.contains("使用双云[是]") && texts.contains("使用多进程[是]") && texts.contains("新Rust[未设置]"));
    }
}
