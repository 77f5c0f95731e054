/*
 * Reads the getPersonalizedRecSwitch page action's answer before and after the
 * course-recommendation preference is written false. The app init runs first so that
 * PreferenceUtils can store the value. The two dispatches go to the same page, so the change in
 * answer comes from the preference alone.
 */
package com.baidu.homework.action;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.user.preference.UserSettingPreference;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.testing.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page reads the course-recommendation switch of the settings screen (answered inverted: 1 when it is off). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PersonalizedRecSwitchActionTest {

    @Test
    public void thePageLearnsTheUserTurnedRecommendationsOff() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        HybridWebView page = new YiKeErrorTipHybridWebView(Robolectric.buildActivity(FragmentActivity.class).setup().get()).getWebView();
        WebView engine = (WebView) page.getChildAt(0);

        page.dispatchAction("getPersonalizedRecSwitch", new JSONObject(), "onSwitch");
        // With no value stored yet, the answer is 0, the same as when recommendations are on.
        assertTrue(shadowOf(engine).getLastEvaluatedJavascript().contains("\"switch\":0"));

        PreferenceUtils.setBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND, false); // as the settings screen's switch does
        page.dispatchAction("getPersonalizedRecSwitch", new JSONObject(), "onSwitch");
        // Writing false changes the answer to 1 on the next dispatch, so the action reads the
        // preference on each call.
        assertTrue(shadowOf(engine).getLastEvaluatedJavascript().contains("\"switch\":1"));
    }
}
