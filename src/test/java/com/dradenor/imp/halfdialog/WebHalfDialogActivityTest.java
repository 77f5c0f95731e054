/*
 * Tests the half-screen web dialog that a sales page opens and the ad that can show when the
 * dialog is closed. Each test opens the dialog from a bare FragmentActivity through
 * imp_openWebDialog. It then takes the intent that activity started for a result and builds
 * WebHalfDialogActivity from it. The ad tests gzip and Base64 a dynamic template and serve it from
 * a local host as the /com/adx/impress answer. The page inside the dialog then asks for psid 3301,
 * and tapping iv_close is expected to show the ad dialog, which ShadowDialog.getLatestDialog
 * finds. Tests with an avatar row set the animator duration scale to zero and restore it in
 * finally, since the scale is global.
 */
package com.dradenor.imp.halfdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.dradenor.imp.home.dynamic.component.HAvatarAnimatorWidget;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

/** A sales page opens a half-screen web dialog (imp_openWebDialog); closing it tells the page how it was closed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class WebHalfDialogActivityTest {

    @Test
    public void theCloseButtonClosesTheDialogAndTellsThePage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity sale = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(sale).getWebView();

        // isShowCloseBtn 1 is what makes iv_close visible; onClosed is the callback that gets the
        // close reason.
        page.dispatchAction("imp_openWebDialog", new JSONObject().put("url", "https://sale.example.com/gift.html?flowPond=7")
                .put("isShowCloseBtn", 1).put("height", 0.6).put("isMask", 1), "onClosed");

        // The dialog is started for a result, so its close reaches the opening page's callback
        // through that result.
        Intent next = shadowOf(sale).getNextStartedActivityForResult().intent;
        assertEquals(WebHalfDialogActivity.class.getName(), next.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(WebHalfDialogActivity.class, next).setup().get();
        View close = dialog.findViewById(R.id.iv_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // Idling delivers the finish and the result callback that were posted after the click.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isFinishing());
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        // result 1 is what this test expects for a close through the button.
        assertTrue(script, script.contains("onClosed") && script.contains("\"result\":1"));
    }

    @Test
    public void anAdAnsweredOnTheWayOutShowsItsDialogWithTimerAndAvatarsAndItsCloseClosesIt() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // the ad's dynamic template (tt 2: a dialog): a countdown, a row of avatars and a close button
        String template = "{\"tt\":2,\"h\":300,\"bg\":\"#FFFFFF\",\"s\":[{\"c\":5,\"e\":\"距结束\",\"nt\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "},{\"c\":3,\"t\":40,\"h\":24,\"s\":[{\"c\":9,\"h\":20,"
                + "\"il\":[\"https://img.example.com/a.png\",\"https://img.example.com/b.png\",\"https://img.example.com/c.png\",\"https://img.example.com/d.png\"]}]},"
                + "{\"c\":10,\"cp\":0,\"w\":32,\"h\":32,\"u\":\"https://img.example.com/close.png\"}]}";
        // The template's nt is the current time in seconds plus 3600, an end an hour away. The
        // template is gzipped here and Base64-encoded below, as the dyTplData field carries it.
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(template.getBytes(StandardCharsets.UTF_8));
        }
        ValueAnimator.setDurationScale(0f); // a phone with animations off: the avatars' endless row would keep the looper busy
        try (LocalHost server = LocalHost.start()) {
            // The psid in the answer is 3301, the same as the one the page asks for below;
            // ishavead "1" marks the answer as holding an ad.
            server.answerData("/com/adx/impress", "{\"sdkbl\":{\"version\":1},\"list\":[{\"ishavead\":\"1\",\"psid\":\"3301\",\"creativeid\":7,"
                    + "\"dyTplData\":\"" + Base64.getEncoder().encodeToString(zipped.toByteArray()) + "\"}]}");
            FragmentActivity sale = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            new YiKeErrorTipHybridWebView(sale).getWebView().dispatchAction("imp_openWebDialog",
                    new JSONObject().put("url", "https://sale.example.com/gift.html").put("isShowCloseBtn", 1).put("height", 0.6), "onClosed");
            Activity half = Robolectric.buildActivity(WebHalfDialogActivity.class,
                    shadowOf(sale).getNextStartedActivityForResult().intent).setup().get();
            // The dialog's own page is the one that asks for the ad, so the ad belongs to the half
            // dialog and not to the sales page.
            CacheHybridWebView page = half.findViewById(R.id.webView);
            page.dispatchAction("imp_requestAd", new JSONObject().put("request", 1).put("psid", 3301), "onAd");
            // Blocks until the local host has received the ad request; on failure the message
            // lists what it did get.
            assertTrue("no ad asked for: " + server.received(), server.await("/com/adx/impress") != null);
            // A fixed 100 rounds of 20 ms, about 2 seconds, with no early exit, because the test
            // has nothing visible to wait on before the close.
            for (int i = 0; i < 100; i++) { // the answer is read off the main thread
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // The same close that simply finishes the dialog in the first test here shows the ad
            // first.
            Touch.tap(half.findViewById(R.id.iv_close));
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue("no ad dialog on the way out", ad != null && ad.isShowing());
            View decor = ad.getWindow().getDecorView();
            assertTrue(ViewTexts.visibleTexts(decor).toString(), ViewTexts.visibleTexts(decor).contains("距结束"));
            // A non-empty fl_container shows that the avatar row was filled from the image list.
            assertTrue("no avatars", ((ViewGroup) decor.findViewById(R.id.fl_container)).getChildCount() > 0);
            Touch.tap(decor.findViewById(R.id.close_ll_container));
            assertFalse("the ad dialog stayed open", ad.isShowing());
            // Closing the ad also finishes the half dialog underneath it.
            assertTrue(half.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS); // the avatars' next turns, due after the close
            // The sales page must outlive the delayed avatar work that runs after the close.
            assertFalse(sale.isFinishing());
        } finally {
            ValueAnimator.setDurationScale(1f);
        }
    }

    @Test
    public void anAvatarRowThatWasScrolledAwayAndBackStopsTurningWhenItsAdCloses() throws Exception {
        // Global and set before the ad renders, so the avatar row runs with no animation time;
        // finally restores it even when an assertion fails.
        ValueAnimator.setDurationScale(0f);
        try {
            // Five image URLs, one more than the first ad test, in a template with the shared
            // title and close parts.
            closeWithAdAnswered("{\"tt\":2,\"h\":300,\"s\":[" + TITLE + ",{\"c\":3,\"t\":40,\"h\":24,\"s\":[{\"c\":9,\"h\":20,\"il\":[\"https://img.example.com/a.png\","
                    + "\"https://img.example.com/b.png\",\"https://img.example.com/c.png\",\"https://img.example.com/d.png\","
                    + "\"https://img.example.com/e.png\"]}]}," + CLOSE + "]}");
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue("no ad dialog on the way out", ad != null && ad.isShowing());
            View decor = ad.getWindow().getDecorView();
            ViewGroup avatars = decor.findViewById(R.id.fl_container);
            View card = (View) avatars.getParent();
            // Walks up from the avatar container to the widget that owns the animation; if no
            // ancestor were that widget, the walk would reach the window root and fail with an
            // exception instead of an assertion.
            while (!(card instanceof HAvatarAnimatorWidget)) {
                card = (View) card.getParent();
            }
            ViewGroup list = (ViewGroup) card.getParent();
            // The index is kept so the card can be put back in the same place in the list.
            int place = list.indexOfChild(card);
            // Lets the row turn for 3 seconds while attached, so the widget has running work
            // before it is detached.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            // Taken before the detach, so the same row object is compared after the close.
            ViewGroup firstRow = (ViewGroup) avatars.getChildAt(0);
            // the card leaves the window and comes back, as a scrolled list brings it back
            list.removeView(card);
            list.addView(card, place);
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

            // The ad is closed after the card was re-attached, which is the case this test checks.
            Touch.tap(decor.findViewById(R.id.close_ll_container));
            assertFalse("the ad dialog stayed open", ad.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            List<View> before = children(firstRow);
            // If the row still turned, its children would be reordered or replaced within these 2
            // seconds.
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS); // two turns of the row
            // List equality compares each element with View.equals, which is identity, so the
            // order and the objects must both match.
            assertEquals("the avatars of the closed ad keep turning", before, children(firstRow));
        } finally {
            ValueAnimator.setDurationScale(1f);
        }
    }

    /**
     * Copies the child references in order, a snapshot that later changes to the group do not
     * alter.
     */
    private static List<View> children(ViewGroup group) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            views.add(group.getChildAt(i));
        }
        return views;
    }

    // parts of the ads' dynamic templates below: tt 2 is rendered as a dialog, tt 1 as a plain card
    private static final String TITLE = "{\"c\":2,\"e\":\"限时特惠\",\"w\":200,\"h\":30}";
    /**
     * The same close image part as in the first ad test; its container is found as
     * close_ll_container.
     */
    private static final String CLOSE = "{\"c\":10,\"cp\":0,\"w\":32,\"h\":32,\"u\":\"https://img.example.com/close.png\"}";
    // a hot area (d 1) and two actions on it: a jump to the course and a link
    private static final String HOT_AREA = "{\"c\":8,\"d\":1,\"w\":300,\"h\":300}";
    /**
     * The "ta" key is placed at the template's top level, beside "s", not inside the hot area
     * part.
     */
    private static final String TWO_ACTIONS_ON_THE_HOT_AREA = "\"ta\":[{\"d\":1,\"at\":1,\"au\":\"https://sale.example.com/course\"},"
            + "{\"d\":1,\"at\":2,\"au\":\"https://sale.example.com/gift\"}]";
    // a scrolling list of recent buyers that has no one in it today
    private static final String EMPTY_MARQUEE = "{\"c\":7,\"h\":24,\"da\":\"[]\",\"s\":[{\"c\":2,\"e\":\"name\"}]}";

    /**
     * Both actions point at the same hot area, and the ad must still render and show the title.
     */
    @Test
    public void aDialogAdWhoseHotAreaHasTwoActionsIsShown() throws Exception {
        // The hot area is the last part in the list, after the title and the close.
        closeWithAdAnswered("{\"tt\":2,\"h\":300,\"s\":[" + TITLE + "," + CLOSE + "," + HOT_AREA + "]," + TWO_ACTIONS_ON_THE_HOT_AREA + "}");

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue("no ad dialog on the way out", ad != null && ad.isShowing());
        assertTrue(ViewTexts.visibleTexts(ad.getWindow().getDecorView()).contains("限时特惠"));
    }

    @Test
    public void aPlainAdWhoseHotAreaHasTwoActionsIsShown() throws Exception {
        // This template has no close part, yet the ad is still expected to show as a dialog.
        closeWithAdAnswered("{\"tt\":1,\"h\":300,\"s\":[" + TITLE + "," + HOT_AREA + "]," + TWO_ACTIONS_ON_THE_HOT_AREA + "}");

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue("no ad dialog on the way out", ad != null && ad.isShowing());
        assertTrue(ViewTexts.visibleTexts(ad.getWindow().getDecorView()).contains("限时特惠"));
    }

    @Test
    public void aDialogAdWithAnEmptyMarqueeShowsWhatFollowsAndItsCloseClosesIt() throws Exception {
        // The returned half dialog is kept so the test can check that closing the ad also finishes
        // it.
        Activity half = closeWithAdAnswered("{\"tt\":2,\"h\":300,\"s\":[" + EMPTY_MARQUEE + "," + TITLE + "," + CLOSE + "]}");

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue("no ad dialog on the way out", ad != null && ad.isShowing());
        View decor = ad.getWindow().getDecorView();
        // da is an empty JSON array inside a string, and the title placed after the empty marquee
        // must still render.
        assertTrue("the title after the empty marquee is missing: " + ViewTexts.visibleTexts(decor),
                ViewTexts.visibleTexts(decor).contains("限时特惠"));
        View close = decor.findViewById(R.id.close_ll_container);
        assertNotNull("the ad dialog has no close button", close);
        Touch.tap(close);
        assertFalse("the ad dialog stayed open", ad.isShowing());
        assertTrue(half.isFinishing());
    }

    @Test
    public void aPlainAdWithAnEmptyMarqueeShowsWhatFollows() throws Exception {
        // The same empty marquee with tt 1 and no close part; only the following title is checked.
        closeWithAdAnswered("{\"tt\":1,\"h\":300,\"s\":[" + EMPTY_MARQUEE + "," + TITLE + "]}");

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue("no ad dialog on the way out", ad != null && ad.isShowing());
        View decor = ad.getWindow().getDecorView();
        assertTrue("the title after the empty marquee is missing: " + ViewTexts.visibleTexts(decor),
                ViewTexts.visibleTexts(decor).contains("限时特惠"));
    }

    /**
     * Opens the half dialog from a sales page; the page asks for an ad (psid 3301), which the server answers with
     * this dynamic template; then the half dialog's close is tapped, which shows the ad if it rendered. Returns the half dialog.
     */
    private static Activity closeWithAdAnswered(String template) throws Exception {
        // Runs the startup work on every call, because each test that uses this helper starts from
        // scratch.
        BaseApplication.getBaseApplication().onCreateInit();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(template.getBytes(StandardCharsets.UTF_8));
        }
        // The local host is closed when the method returns, so the ad answer must have arrived
        // before the close tap inside this block.
        try (LocalHost server = LocalHost.start()) {
            server.answerData("/com/adx/impress", "{\"sdkbl\":{\"version\":1},\"list\":[{\"ishavead\":\"1\",\"psid\":\"3301\",\"creativeid\":7,"
                    + "\"dyTplData\":\"" + Base64.getEncoder().encodeToString(zipped.toByteArray()) + "\"}]}");
            FragmentActivity sale = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            new YiKeErrorTipHybridWebView(sale).getWebView().dispatchAction("imp_openWebDialog",
                    new JSONObject().put("url", "https://sale.example.com/gift.html").put("isShowCloseBtn", 1).put("height", 0.6), "onClosed");
            // Builds the half dialog from the exact intent the sales page started for a result.
            Activity half = Robolectric.buildActivity(WebHalfDialogActivity.class,
                    shadowOf(sale).getNextStartedActivityForResult().intent).setup().get();
            CacheHybridWebView page = half.findViewById(R.id.webView);
            // request 1 and psid 3301 match the single list entry the local host answers with.
            page.dispatchAction("imp_requestAd", new JSONObject().put("request", 1).put("psid", 3301), "onAd");
            assertTrue("no ad asked for: " + server.received(), server.await("/com/adx/impress") != null);
            for (int i = 0; i < 100; i++) { // the answer is read off the main thread
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The tap comes after the wait, so the ad, if it rendered, is ready to show as the
            // dialog closes.
            Touch.tap(half.findViewById(R.id.iv_close));
            return half;
        }
    }
}
