package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The lesson page's video controls (play, pause, resume, seek, fast, close, time, position) reach their classes
 * through the action tables; a page that is no live room or replay has no lesson player, and each control answers
 * code 404 under its own name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MvpVideoActionsTest {
    private HybridWebView page;

    @Before
    public void setUp() {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void outsideALessonEveryVideoControlAnswers404UnderItsName() throws Exception {
        String[] controls = {"mvpplayvideo", "mvpvideopause", "mvpresumeplay", "mvpvideoseek", "mvpvideofast",
                "mvpvideoclose", "mvpvideotime", "mvpcurposition"};
        for (String control : controls) {
            page.dispatchAction(control, new JSONObject().put("url", "https://video.example/lesson-12.mp4"), "on_" + control);
            shadowOf(Looper.getMainLooper()).idle();

            String answer = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
            assertTrue(control + ": " + answer, answer != null && answer.contains("on_" + control)
                    && answer.contains("\"code\":404") && answer.contains("\"name\":\"" + control + "\""));
        }
    }
}
