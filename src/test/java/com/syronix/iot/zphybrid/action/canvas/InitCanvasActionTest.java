/*
 * Exercises the pen canvas that a ZpWebActivity page lays over itself through bridge actions:
 * creating it, hearing pen-up events, setting the pen and line, restoring strokes and getting the
 * drawn image. findCanvas searches the window's view tree for the CustomDrawLayout that the init
 * action adds, and touch feeds that view synthetic down and up events. Each test runs an init
 * action first, because the later canvas actions work on the canvas it creates. Results are read
 * either from the web engine's last evaluated script or from the activity's canvas objects.
 */
package com.syronix.iot.zphybrid.action.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.iot.pad.zphandwrite.CustomDrawLayout;
import com.syronix.iot.zphybrid.ZpWebActivity;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A writing page puts a pen canvas over itself (iot_initCanvasAction) and hears each pen-up on it, with the canvas's id;
 * it sets the pen, brings strokes back and gets its drawing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class InitCanvasActionTest {

    /**
     * Searches depth-first: it checks a view before its children and the children in index order,
     * returns the first CustomDrawLayout it meets, or null if there is none.
     */
    private static CustomDrawLayout findCanvas(View view) {
        if (view instanceof CustomDrawLayout) {
            return (CustomDrawLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CustomDrawLayout found = findCanvas(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Down time and event time are both now, and the point is fixed at (40, 50), inside the 600 by
     * 400 canvas placed at the origin. A meta state of 0 means no modifier keys.
     */
    private static void touch(View canvas, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 40f, 50f, 0);
        canvas.dispatchTouchEvent(event);
        // Recycling returns the event to the pool once the dispatch that used it has finished.
        event.recycle();
    }

    @Test
    public void thePageHearsThePenLiftedOffItsCanvas() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/writing.html");
        ZpWebActivity screen = Robolectric.buildActivity(ZpWebActivity.class, intent).setup().get();
        CacheHybridWebView page = screen.getHybridWebView();
        WebView engine = (WebView) page.getChildAt(0);

        // The canvas covers (0,0) to (600,400) on screen and has a drawing area of the same size,
        // so one screen pixel is one canvas unit.
        page.dispatchAction("iot_initCanvasAction", new JSONObject().put("topLeftX", 0).put("topLeftY", 0)
                .put("bottomRightX", 600).put("bottomRightY", 400).put("canvasWidth", 600).put("canvasHeight", 400), "onCanvas");
        // The init reply is checked straight after dispatch, with no wait, so it must already have
        // been evaluated when dispatchAction returns.
        assertTrue(shadowOf(engine).getLastEvaluatedJavascript().contains("window[\"onCanvas\"]({})"));
        CustomDrawLayout canvas = findCanvas(screen.getWindow().getDecorView());
        assertNotNull(canvas);

        String script = "";
        // Tries up to 100 rounds of about 50 ms each, roughly five seconds. Each round sends a
        // full down and up stroke and drains the main looper, until a pen-up event appears.
        for (int i = 0; i < 100 && !script.contains("iot_canvas_touch_event_up"); i++) {
            // The page's listener starts with the canvas; a stroke drawn before it listens goes unheard.
            touch(canvas, MotionEvent.ACTION_DOWN);
            touch(canvas, MotionEvent.ACTION_UP);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            script = String.valueOf(shadowOf(engine).getLastEvaluatedJavascript());
        }
        // The first canvas gets id 0, and the event data carries only that id.
        assertTrue(script, script.contains("{\"action_type\":\"iot_canvas_touch_event_up\",\"data\":{\"canvasId\":0}}"));
    }

    /**
     * Same setup as the first test, but it returns the activity, so tests can reach its canvas
     * delegate and layout.
     */
    private static ZpWebActivity openWritingPage() {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/writing.html");
        return Robolectric.buildActivity(ZpWebActivity.class, intent).setup().get();
    }

    /**
     * String.valueOf turns a missing script into the text "null", so the contains checks fail with
     * a message instead of throwing.
     */
    private static String lastScript(CacheHybridWebView page) {
        return String.valueOf(shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript());
    }

    @Test
    public void aBackgroundColourTheParserCannotReadStillGivesThePageItsDrawing() throws Exception {
        CacheHybridWebView page = openWritingPage().getHybridWebView();
        page.dispatchAction("iot_initCanvasAction", new JSONObject().put("bottomRightX", 600).put("bottomRightY", 400)
                .put("canvasWidth", 600).put("canvasHeight", 400), "onCanvas");

        // backgroundColor uses the three-digit "#FFF" form, which the test names as one the parser
        // cannot read. The page must still get a reply.
        page.dispatchAction("iot_getCanvasMixtureDrawResultAction", new JSONObject().put("originalFileName", "page.png")
                .put("transitionFileName", "page_bg.png").put("transitionImageType", 1).put("backgroundColor", "#FFF"), "onDrawing");
        // Only the start of the reply is matched, because more fields follow canvasId.
        assertTrue(lastScript(page), lastScript(page).contains("window[\"onDrawing\"]({\"canvasId\":0,"));
    }

    @Test
    public void aCanvasGivenOnlyItsImageDoesNotKeepTheNextOnesStrokesFromComingBack() throws Exception {
        ZpWebActivity screen = openWritingPage();
        CacheHybridWebView page = screen.getHybridWebView();
        // Two canvases 300 wide share a 600-wide area. isReportPoint is set, and the assertion
        // below reads the second canvas's stroke report.
        page.dispatchAction("iot_initCanvasAction", new JSONObject().put("canvasCount", 2).put("bottomRightX", 600)
                .put("bottomRightY", 400).put("canvasWidth", 300).put("canvasHeight", 400).put("isReportPoint", true), "onCanvas");

        // Canvas 0 gets only an imgPath and canvas 1 only a pathList. That list holds one stroke
        // of two points, (10,20) and (30,40).
        page.dispatchAction("iot_ResumeCanvasGraphics", new JSONObject().put("list", new JSONArray()
                .put(new JSONObject().put("canvasId", 0).put("imgPath", "page1.png"))
                .put(new JSONObject().put("canvasId", 1).put("pathList", new JSONArray("[[[10,20],[30,40]]]")))), "onResume");
        // Exactly one stride is expected on canvas 1. An image-only entry earlier in the list must
        // not stop later entries from being restored.
        assertEquals(1, screen.getCanvasDelegate().getCanvasManagers().get(1).getDrawLayout().getReport().getStrides().size());
    }

    @Test
    public void aPenColourTheParserCannotReadLeavesTheWidthSetAndThePageAnswered() throws Exception {
        ZpWebActivity screen = openWritingPage();
        CacheHybridWebView page = screen.getHybridWebView();
        // This test uses the low-latency init, paired with the low-latency pen action that
        // follows.
        page.dispatchAction("iot_initLowLatencyCanvas", new JSONObject().put("bottomRightX", 600).put("bottomRightY", 400)
                .put("canvasWidth", 600).put("canvasHeight", 400), "onCanvas");

        // The width arrives as the string "6" next to an unreadable "#F00" colour. It must still
        // be applied as 6f.
        page.dispatchAction("iot_lowLatencySetPaintParams", new JSONObject().put("color", "#F00").put("width", "6"), "onPen");
        // A delta of 0 demands exact float equality, which holds for a whole number like 6.
        assertEquals(6f, screen.getLayout().getPanelToolConfigManager().getConfig().getWidth(), 0f);
        assertTrue(lastScript(page), lastScript(page).contains("window[\"onPen\"]({})"));
    }

    @Test
    public void aLineColourTheParserCannotReadStillLetsThePageHearBack() throws Exception {
        CacheHybridWebView page = openWritingPage().getHybridWebView();
        page.dispatchAction("iot_initCanvasAction", new JSONObject().put("bottomRightX", 600).put("bottomRightY", 400)
                .put("canvasWidth", 600).put("canvasHeight", 400), "onCanvas");

        // Sends the same unreadable colour through the standard line action. Only the reply is
        // checked here, not the width.
        page.dispatchAction("iot_setPaintPropertiesAction", new JSONObject().put("color", "#F00").put("width", "6"), "onLine");
        assertTrue(lastScript(page), lastScript(page).contains("window[\"onLine\"]({})"));
    }
}
