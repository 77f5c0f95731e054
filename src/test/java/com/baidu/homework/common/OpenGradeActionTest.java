package com.baidu.homework.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.live.main.gradeDialog.SelectGradeHybridDialog;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.testing.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A sales page asks for the grade choice: the action table finds openGrade, and the grade dialog (the web form
 * of the grade catalogue that the login stored) opens over the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OpenGradeActionTest {

    @Test
    public void thePageOpensTheGradeChoice() throws Exception {
        // The app's start for a user who agreed to the privacy tip before: the modules are initialised.
        BaseApplication.getBaseApplication().onCreateInit();
        GoodsGetskucate catalogue = new GoodsGetskucate();
        catalogue.gradePopUpUri = "/static/grade/popup.html";
        LivePreferenceUtils.putObject(LiveCommonPreference.KEY_GET_SKU_CATE, catalogue);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();

        page.dispatchAction("openGrade", new JSONObject().put("gradeId", 2).put("gradeName", "二年级"), "onGrade");
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("onGrade") && script.contains("success"));
        assertNotNull("no grade dialog", activity.getSupportFragmentManager()
                .findFragmentByTag(SelectGradeHybridDialog.class.getSimpleName()));
    }
}
