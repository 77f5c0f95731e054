package com.baidu.homework.activity.live.lesson.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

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

/** A lesson page plays a plain video away from Wi-Fi: the user is asked first whether to use mobile data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PlayPureVideoActionTest {

    @Test
    public void awayFromWifiTheUserIsAskedBeforeTheVideoPlays() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();

        page.dispatchAction("playPureVideo", new JSONObject().put("sourceUrl", "https://example.com/v.mp4").put("videoName", "Lesson 1"), "onPlay");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(ViewTexts.visibleTexts(prompt.getWindow().getDecorView())
                .containsAll(java.util.List.of("你正在使用移动网络播放，是否继续播放？", "继续播放", "取消播放")));
    }
}
