/*
 * Shows a plugin page with a display box and checks how its web container's layout params follow
 * the box's width and align. With useRate 1, the width is a percentage of the screen width. In a
 * later resize without it, the width is in dp. The page then raises its own level.
 */
package com.syronix.plugin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A plugin page shown in a sized box over a live class is laid out in that box and resized by the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class H5SizedPluginFrameTest {

    @Test
    public void aPluginShownWithASizeSitsInThatBoxAndThePageResizesAndLiftsIt() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        H5PluginController controller = new H5PluginController(activity, false);
        // The box is 50 wide and 40 high with useRate 1 and align 1.
        controller.optPlugin(new JSONObject().put("optype", 1).put("webBudelData", new JSONObject()
                .put("url", "https://example.com/plugin/box.html").put("pid", 9).put("display", new JSONObject()
                        .put("width", 50).put("height", 40).put("useRate", 1).put("align", 1))).toString());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        H5PluginConfig plugin = controller.getH5PluginConfig("https://example.com/plugin/box.html", 9);
        RelativeLayout.LayoutParams box = (RelativeLayout.LayoutParams) plugin.webContainer.getLayoutParams();
        // A page given a display box is marked as covering part of the screen.
        assertTrue(plugin.isPartOfScreen);
        // With useRate 1, the width is a percentage of the screen: on a 1080 px screen, 1080 * 50
        // / 100 = 540 px.
        assertEquals(ScreenUtil.getScreenWidth() * 50 / 100, box.width);
        // align 1 centers the box in its parent.
        assertEquals(RelativeLayout.TRUE, box.getRules()[RelativeLayout.CENTER_IN_PARENT]);

        // Without useRate, the new width of 120 is in dp, and align 2 pins the box to the parent's
        // bottom.
        plugin.webView.dispatchAction("resizeH5PlugFrame", new JSONObject().put("display", new JSONObject()
                .put("width", 120).put("height", 80).put("align", 2)), "onResize");
        box = (RelativeLayout.LayoutParams) plugin.webContainer.getLayoutParams();
        assertEquals(ScreenUtil.dp2px(120), box.width);
        assertEquals(RelativeLayout.TRUE, box.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        plugin.webView.dispatchAction("changeH5PlugLevel", new JSONObject().put("level", 30), "onLevel");
        // Level 30 moves the sized page into the top level, as it does for a full-screen page.
        assertSame(controller.getLayoutManager().getTopLevel(), plugin.contentView.getParent());
    }
}
