package com.syronix.airclass.live.h5.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.PlaybackQuestionController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A replay's red packet page reports the packet the student opened ("clickRedPacketCallBack"): the
 * action, reached through the teaching UI action table, remembers the exercise so that the replay's
 * question controller doesn't offer that packet again; a report without an exercise id is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PlayBackRedPacketActionTest {

    @Test
    public void anOpenedRedPacketIsNotOfferedAgain() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();
        int before = PlaybackQuestionController.claimedRedPacketIds.size();

        page.dispatchAction("clickRedPacketCallBack", new JSONObject().put("exerciseId", 31337).put("score", 0), "onRed");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlaybackQuestionController.claimedRedPacketIds.contains(31337L));

        page.dispatchAction("clickRedPacketCallBack", new JSONObject().put("score", 5), "onRed");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a report without an exercise was recorded",
                PlaybackQuestionController.claimedRedPacketIds.size() > before + 1);
    }
}
