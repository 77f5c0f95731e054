/*
 * Sends exerciseBookCloseCocosPage with a reportUrl to a hybrid web view on a plain activity, then
 * checks that the activity is finishing and that the next activity started is
 * LiveCacheHybridActivity, carrying that same url in its url extra.
 */
package com.dradenor.yike.mvp.container.base.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The exercise book's game page closes itself and opens the report page it names. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ExerciseBookCloseCocosPageActionTest {

    @Test
    public void theGamePageClosesAndTheReportOpens() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(game).getWebView();

        page.dispatchAction("exerciseBookCloseCocosPage", new JSONObject().put("reportUrl", "https://m.example.com/book/report?lesson=12"), "onClose");

        assertTrue(game.isFinishing());
        // Both effects are read right after the dispatch with no looper idle.
        // getNextStartedActivity takes the intent off the application's queue of started
        // activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveCacheHybridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.example.com/book/report?lesson=12", next.getStringExtra("url"));
    }
}
