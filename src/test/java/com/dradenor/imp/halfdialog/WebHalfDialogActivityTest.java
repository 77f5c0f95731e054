package com.dradenor.imp.halfdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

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

/** A sales page opens a half-screen web dialog (imp_openWebDialog); closing it tells the page how it was closed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class WebHalfDialogActivityTest {

    @Test
    public void theCloseButtonClosesTheDialogAndTellsThePage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity sale = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(sale).getWebView();

        page.dispatchAction("imp_openWebDialog", new JSONObject().put("url", "https://sale.example.com/gift.html?flowPond=7")
                .put("isShowCloseBtn", 1).put("height", 0.6).put("isMask", 1), "onClosed");

        Intent next = shadowOf(sale).getNextStartedActivityForResult().intent;
        assertEquals(WebHalfDialogActivity.class.getName(), next.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(WebHalfDialogActivity.class, next).setup().get();
        View close = dialog.findViewById(R.id.iv_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isFinishing());
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("onClosed") && script.contains("\"result\":1"));
    }
}
