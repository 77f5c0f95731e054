/*
 * Dispatches the leave-room action twice on the page of an error-tip hybrid view in a plain
 * activity: with directQuit 0 the activity stays open, and with 1 it starts finishing.
 */
package com.dradenor.course_ai.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page in the AI lesson room asks to leave the room directly, which closes the room's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AiGobackRoomActionTest {

    @Test
    public void aDirectQuitClosesTheRoomScreen() throws Exception {
        // The application init runs before the activity and page are built.
        BaseApplication.getBaseApplication().onCreateInit();
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(room).getWebView();

        // The first dispatch must leave isFinishing false, so that the second dispatch's effect is
        // seen on its own.
        page.dispatchAction("aiGobackRoom", new JSONObject().put("directQuit", 0), "onBack");
        assertFalse(room.isFinishing());
        page.dispatchAction("aiGobackRoom", new JSONObject().put("directQuit", 1), "onBack");
        assertTrue(room.isFinishing());
    }
}
