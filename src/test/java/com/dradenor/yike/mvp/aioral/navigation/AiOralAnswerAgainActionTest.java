/*
 * Sends the result page's oral_answerAgain action and checks that a hybrid page opens at the given
 * jumpUrl and that the result activity is finishing.
 */
package com.dradenor.yike.mvp.aioral.navigation;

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

/** The oral result page sends the student back to answer again: the answer page opens and the result page closes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AiOralAnswerAgainActionTest {

    @Test
    public void answeringAgainOpensTheLinkedPageAndClosesTheResult() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Activity result = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(result).getWebView();

        // The jumpUrl given here must come back unchanged as the started intent's "url" extra.
        page.dispatchAction("oral_answerAgain", new JSONObject().put("jumpUrl", "https://m.example.com/oral/answer?lesson=12"), "onAgain");

        // The started intent is taken from the shadow application's record of started activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveCacheHybridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.example.com/oral/answer?lesson=12", next.getStringExtra("url"));
        // The result activity must be finishing once the answer page has been started.
        assertTrue(result.isFinishing());
    }
}
