/*
 * Dispatches core_showsharebtn on a YiKeErrorTipHybridWebView whose context is HybridScreen, an
 * activity that records the arguments of its showShareButton call. Each test compares the recorded
 * list, in argument order, with the values expected from the page's parameters or the app's
 * defaults. A shareButton that stays null means that overload was never called.
 */
package com.syronix.action.corebus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ForbidBackActivity;
import com.syronix.action.core.CoreShareWebAction;
import com.syronix.action.core.CoreWindowConfigAction;
import com.syronix.action.utils.CoreShareUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * A hybrid page asks its screen for the share button ("core_showsharebtn", through the action tables): the
 * screen gets the page's title, text, picture, link, origin and share channels; what the page leaves out
 * takes the app's defaults (the app's name, the weibo text made of text and link); "is_share" other than
 * true shows no button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CoreShowShareBtnWebActionTest {

    /** A hybrid screen: keeps what the page asked its share button to show. */
    public static class HybridScreen extends FragmentActivity implements ForbidBackActivity {
        /**
         * Null until the eight-argument showShareButton runs; then it holds the first seven
         * arguments in order, leaving out the callback.
         */
        List<Object> shareButton;

        /**
         * Only this overload records anything; the other two showShareButton overloads are empty,
         * so a call on them leaves shareButton null.
         */
        @Override public void showShareButton(String title, String content, String imageUrl, String linkUrl, String channel,
                                              String extra, List<Integer> channels, HybridWebView.ReturnCallback callback) {
            shareButton = Arrays.asList(title, content, imageUrl, linkUrl, channel, extra, channels);
        }
        /**
         * The remaining interface methods are empty, so the screen fulfils ForbidBackActivity
         * without doing anything.
         */
        @Override public void setForbidBack(boolean forbidBack) { }
        @Override public void setReturnCallback(HybridWebView.ReturnCallback callback) { }
        @Override public void setPageSwapBackEnabled(boolean enabled) { }
        @Override public void setSwapEnable(boolean enable) { }
        @Override public void setBlockStartActivityException(boolean block) { }
        @Override public void setBlockNetWorkImage(boolean block) { }
        @Override public void onWebPause() { }
        @Override public void onWebResume() { }
        @Override public void hideLoadView() { }
        @Override public void setTitleBarVisible(boolean visible) { }
        @Override public void setTitleText(String title) { }
        @Override public void showShareButton(boolean show) { }
        @Override public void showShareButton(CoreShareWebAction.CommonShareBean shareBean) { }
        @Override public void setWindowConfig(CoreWindowConfigAction.WindowConfigBean windowConfig, HybridWebView.ReturnCallback callback) { }
        @Override public void setFinishPage(boolean finishPage) { }
        @Override public void backWindow(int direction) { }
    }

    private HybridScreen screen;
    private HybridWebView page;

    @Before
    public void openThePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        // The page below is built with this screen as its context, so the action's showShareButton
        // call lands on this HybridScreen.
        screen = Robolectric.buildActivity(HybridScreen.class).setup().get();
        // The actions are dispatched on the inner HybridWebView, not on the error-tip wrapper.
        page = new YiKeErrorTipHybridWebView(screen).getWebView();
    }

    @Test
    public void thePagesShareGoesToTheScreensButton() throws Exception {
        // share_type [1, 3] should reach the screen as the channel list.
        page.dispatchAction("core_showsharebtn", new JSONObject().put("share_title", "Unit 1").put("share_text", "A lesson")
                .put("share_img", "https://localhost/cover.png").put("share_url", "https://localhost/unit1")
                .put("share_origin", "lesson_page").put("share_type", new JSONArray().put(1).put(3)), "onShare");

        // Fails with a message when the recording overload was never called.
        assertNotNull("the screen shows no share button", screen.shareButton);
        assertEquals(Arrays.asList("Unit 1", "A lesson", "https://localhost/cover.png",
                "A lessonhttps://localhost/unit1 (想了解更多?@学习助手App ,请下载App)", "https://localhost/unit1",
                "lesson_page", Arrays.asList(1, 3)), screen.shareButton);
    }

    @Test
    public void whatThePageLeavesOutTakesTheAppsDefaults() throws Exception {
        // Only share_url is given; every other value comes from the defaults.
        page.dispatchAction("core_showsharebtn", new JSONObject().put("share_url", "https://localhost/unit2"), "onShare");

        // Read at run time, so the expected list follows whatever name the app reports.
        String app = CoreShareUtils.getAppName();
        // With title and text left out, both become the app name. The picture is the empty string
        // and the fourth value is the app name + link + suffix. The origin falls back to
        // "Native_Share_WebActivity_Show_Share_Btn", and with no share_type the channel list is
        // null.
        assertEquals(Arrays.asList(app, app, "", app + "https://localhost/unit2 (想了解更多?@学习助手App ,请下载App)",
                "https://localhost/unit2", "Native_Share_WebActivity_Show_Share_Btn", null), screen.shareButton);
    }

    @Test
    public void aPageThatSaysNotToShareShowsNoButton() throws Exception {
        // is_share is sent as the string "false"; the title sent with it is not shown.
        page.dispatchAction("core_showsharebtn", new JSONObject().put("is_share", "false").put("share_title", "Unit 3"), "onShare");

        // No call reached the recording overload.
        assertNull(screen.shareButton);
    }
}
