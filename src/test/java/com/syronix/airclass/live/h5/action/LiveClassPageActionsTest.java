/*
 * Checks several in-class page actions, each dispatched through a hybrid web view in a plain
 * FragmentActivity that is built fresh for every test. Most checks read the last JavaScript
 * evaluated by the view's inner WebView, which is where an action's callback result arrives. Other
 * checks observe an event bus listener, views added to the activity, or the latest dialog. Tests
 * that change static state (a bus registration, the tip overlay) undo it in finally blocks.
 */
package com.syronix.airclass.live.h5.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.EventBus;
import com.baidu.media.Subscribe;
import com.baidu.media.TipOverlay;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Pages inside a live class: time sync with the server, the scratch project's file, a test's submission, a lab photo's upload, the coins a right answer wins and the credits a page grants. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveClassPageActionsTest {

    /** Listens for the split-screen event that a submitted test sends. */
    public static class SplitListener {
        /**
         * Collects the type of each event received; it stays empty if the action posts nothing
         * with the subscribed id.
         */
        final List<Integer> events = new ArrayList<>();
        /**
         * Subscribes to event id 44 only, so the list records events of that id and no others.
         */
        @Subscribe(eventId = 44) public void onSubmitted(AnnounceTextEvent<?> event) { events.add(event.getType()); }
    }

    private FragmentActivity activity;
    private HybridWebView page;

    @Before
    public void openAClassPage() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    /**
     * The hybrid view's first child is cast to WebView; its shadow returns the last evaluated
     * script, or null before any script has run.
     */
    private String lastScript() {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void thePageLearnsTheSecondsSinceItsStartLessTheAllowance() throws Exception {
        // The start is set 65 s before the approximate server time, and the page is expected to
        // receive 60, so the reported difference is the elapsed seconds less 5.
        long start = DateUtils.getApproximateServerTimeMillis() - 65_000;
        page.dispatchAction("TimeSynchronization", new JSONObject().put("startTime", String.valueOf(start)), "onSync");
        assertTrue(lastScript(), lastScript().contains("\"timeDifference\":60"));

        // With no startTime, the callback carries errMsg instead of a time difference.
        page.dispatchAction("TimeSynchronization", new JSONObject(), "onSync");
        assertTrue(lastScript(), lastScript().contains("errMsg"));
    }

    @Test
    public void thePageGetsThePathOfTheUnzippedScratchProject() throws Exception {
        page.dispatchAction("loadSb3", new JSONObject().put("tid", "4711"), "onPath");
        // The slash is matched as \/ because the callback's JSON text escapes it; tid 4711 becomes
        // the file name 4711.sb3.
        assertTrue(lastScript(), lastScript().contains("onPath") && lastScript().contains("unzip\\/4711.sb3"));
    }

    @Test
    public void aSubmittedTestAsksForTheSplitScreen() throws Exception {
        SplitListener listener = new SplitListener();
        // EventBus is reached statically, so the listener is unregistered in finally to keep it
        // from seeing events in later tests.
        EventBus.register(listener);
        try {
            page.dispatchAction("submitTestSuccess", new JSONObject(), "onSubmit");
            // Idles the main looper so an event posted there is delivered before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(44), listener.events);
        } finally {
            EventBus.unregister(listener);
        }
    }

    @Test
    public void aLabPhotoThatCannotBeUploadedIsReportedToThePage() throws Exception {
        // An image string with interact id 5 and lesson id 9001; no server answers, so the upload
        // path can only end in failure.
        page.dispatchAction("uploadILabPhotoToCDN", new JSONObject().put("imgBaseString", "data:image/png;base64,iVBORw0KGgo=")
                .put("interactId", "5").put("lessonId", "9001"), "onLab");
        // No server here: the upload, its retry and the lab record end in network errors.
        for (int i = 0; i < 400 && (lastScript() == null || !lastScript().contains("onLab")); i++) {
            // Polls every 25 ms for up to 400 rounds (about 10 s) until the evaluated script is
            // the "onLab" callback.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure reaches the page as an errorNo with data set to an empty string.
        assertTrue(lastScript(), lastScript().contains("onLab") && lastScript().contains("errorNo")
                && lastScript().contains("\"data\":\"\""));
    }

    @Test
    public void aRightAnswerShowsTheCoinsWonOverTheClass() throws Exception {
        try {
            page.dispatchAction("liveCourseAnswerResult", new JSONObject().put("score", 5), "onScore");
            shadowOf(Looper.getMainLooper()).idle();
            // The coin views are looked up in the activity, so the overlay must add them to that
            // activity's window.
            TextView coins = activity.findViewById(com.baidu.media.R.id.wc_prop_coin_text);
            ImageView coin = activity.findViewById(com.baidu.media.R.id.wc_prop_coin_image);
            // Score 5 is shown as "+5".
            assertEquals("+5", coins.getText().toString());
            assertTrue(coin.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable) coin.getDrawable()).isRunning());
        } finally {
            // TipOverlay is a singleton, so it is released even if an assertion fails, to keep its
            // views out of other tests.
            TipOverlay.getInstance().release();
        }
    }

    @Test
    public void aPageThatGrantsCreditsShowsTheRewardDialog() throws Exception {
        page.dispatchAction("loadCredit", new JSONObject().put("score", 5).put("starCountDesc", "3颗星"), "onCredit");
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records the most recently created dialog; it must also be showing.
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue("no reward dialog", reward != null && reward.isShowing());
        List<String> texts = ViewTexts.visibleTexts(reward.getWindow().getDecorView());
        // starCountDesc is shown as given, and score 5 is shown followed by the credit unit.
        assertTrue(String.valueOf(texts), texts.contains("3颗星") && texts.contains("5学分"));
    }
}
