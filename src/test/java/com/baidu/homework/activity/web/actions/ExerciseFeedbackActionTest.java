/*
 * Makes two checks. First, the exercise feedback action shows a result panel inside
 * NewUserGiftListActivity; the panel later removes itself and answers the page with an empty
 * object. Second, a fixed set of raw sound resources each begin with a RIFF/WAVE header. The panel
 * test needs a real screen with a content view, so the panel can be found by R.id.result_close and
 * later seen to disappear. It polls the looper because the removal happens only after timed work,
 * and ignoreAnimationLoadFailures walks the view tree to give each Lottie view an empty failure
 * listener before the clock moves.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.homework.R;
import com.baidu.homework.activity.task.NewUserGiftListActivity;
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

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** An exercise page shows whether the answer was right over the screen; the panel closes by itself and the page hears of it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ExerciseFeedbackActionTest {

    @Test
    public void theRightOrWrongPanelShowsAndClosesItself() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // A real app screen is built instead of a bare FragmentActivity; the panel is looked up in
        // this screen's own view tree.
        NewUserGiftListActivity screen = Robolectric.buildActivity(NewUserGiftListActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(screen).getWebView();

        // isCorrect 1 asks for the right-answer panel; onFeedback is the callback checked at the
        // end.
        page.dispatchAction("exerciseBookCommonFeedback", new JSONObject().put("isCorrect", 1), "onFeedback");
        assertNotNull("no result panel", screen.findViewById(R.id.result_close));
        // The panel's animation files are not in this tree: their load failure is left unanswered.
        ignoreAnimationLoadFailures(screen.findViewById(android.R.id.content));

        // Polls up to 1000 rounds, each moving looper time by 100 ms and letting 10 ms of real
        // time pass, and stops as soon as the close view is gone, so at most 100 s of looper time
        // are spent.
        for (int i = 0; i < 1000 && screen.findViewById(R.id.result_close) != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertNull("the panel stayed", screen.findViewById(R.id.result_close));
        String answer = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        // The panel's close is reported as the callback called with an empty object, matched as an
        // exact piece of the evaluated script.
        assertTrue(answer, answer.contains("window[\"onFeedback\"]({})"));
    }

    /** The panel's sounds, and the other answer results' and the red bag's, which the rooms play through the sound pool, are WAVE files. */
    @Test
    public void theResultAndRedBagSoundsAreWaveFiles() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (int id : new int[]{R.raw.mix_pre_answer_result_right_mp3, R.raw.mix_pre_answer_result_wrong_mp3,
                R.raw.ai_bx_speech_interact_combined_answer_active, R.raw.ai_bx_speech_interact_combined_answer_excellent,
                R.raw.ai_bx_speech_interact_combined_answer_keep_trying, R.raw.interact_result_you, R.raw.interact_result_jing,
                R.raw.interact_result_xueba, R.raw.interact_result_xueshen, R.raw.redbag_click_anim, R.raw.right_icon_drop,
                R.raw.redbag_go1}) {
            // Twelve bytes cover the start of a WAVE header: "RIFF" in bytes 0 to 3, a four-byte
            // size, then "WAVE" in bytes 8 to 11, which is why the start and the end of the string
            // are checked.
            byte[] head = new byte[12];
            try (InputStream in = res.openRawResource(id)) {
                // The count that read returns is not used: any bytes it leaves unfilled stay zero,
                // and the WAVE check then fails.
                in.read(head);
            }
            // US-ASCII decoding gives one char per byte, so the string is always twelve chars long
            // and endsWith looks at bytes 8 to 11.
            String riff = new String(head, StandardCharsets.US_ASCII);
            // The message names the resource entry and shows its first twelve bytes, so a failure
            // points at the file that broke the rule.
            assertTrue(res.getResourceEntryName(id) + " starts " + riff, riff.startsWith("RIFF") && riff.endsWith("WAVE"));
        }
    }

    /**
     * Depth-first walk from the given view: each LottieAnimationView gets an empty failure
     * listener, each ViewGroup's children are visited the same way, and other views are left as
     * they are.
     */
    private static void ignoreAnimationLoadFailures(View view) {
        if (view instanceof LottieAnimationView) {
            ((LottieAnimationView) view).setFailureListener(error -> { });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ignoreAnimationLoadFailures(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
