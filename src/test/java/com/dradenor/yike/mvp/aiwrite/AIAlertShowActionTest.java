/*
 * Drives the AIAlertShow page action through a hybrid web view on a plain FragmentActivity and
 * checks both halves: the dialog it posts carries the title, description and button text from the
 * action's JSON, and a tap on that button evaluates JavaScript on the page that names the callback
 * sent with the action.
 */
package com.dradenor.yike.mvp.aiwrite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The AI writing page shows an alert with the page's texts; its button answers the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AIAlertShowActionTest {

    @Test
    public void theAlertShowsThePagesTextsAndItsButtonAnswersThePage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();

        page.dispatchAction("AIAlertShow", new JSONObject().put("title", "网络不太好").put("desc", "请检查网络后重试")
                .put("buttonText", "我知道了"), "onAlert");
        // The dialog is shown through the main looper, so the looper must be idled before
        // ShadowDialog can return it.
        shadowOf(Looper.getMainLooper()).idle();

        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> texts = ViewTexts.visibleTexts(root);
        assertTrue(texts.toString(), texts.contains("网络不太好") && texts.contains("请检查网络后重试") && texts.contains("我知道了"));
        ArrayList<View> button = new ArrayList<>();
        // The button is found by its own label; index 0 is the first view holding that text, and
        // an empty list would throw at get(0).
        root.findViewsWithText(button, "我知道了", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        // The web view's first child is the engine WebView, whose shadow records the last script
        // the page was answered with.
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script != null && script.contains("onAlert"));
    }
}
