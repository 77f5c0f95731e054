/*
 * Exercises the imp_setupCalendar bridge action from a web view in a bare FragmentActivity,
 * reading each reply from the last script the inner WebView evaluated. A non-empty lesson list
 * first starts PermissionProcessRequireActivity. That screen is then built from the captured
 * intent and given a denial, which must reach the page's callback as result -1. An empty list is
 * answered at once with result 0 and a message.
 */
package com.dradenor.imp.webaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.permission.PermissionProcessRequireActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A marketing page asks to put lessons into the calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ImpWebActionsTest {
    private FragmentActivity activity;
    private HybridWebView page;

    @Before
    public void setUp() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    private String lastAnswer() {
        // The hybrid view's first child is the real WebView, and Robolectric's shadow keeps only
        // the most recent evaluated script, so each check has to follow the action it is about.
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void whenTheUserRefusesCalendarAccessThePageHearsMinusOne() throws Exception {
        JSONObject lesson = new JSONObject().put("title", "数学直播课").put("startDate", "2026-12-20").put("startTime", "19:00");
        page.dispatchAction("imp_setupCalendar", new JSONObject().put("actions", new JSONArray().put(lesson)), "onCalendar");
        Intent request = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(PermissionProcessRequireActivity.class.getName(), request.getComponent().getClassName());

        PermissionProcessRequireActivity dialog = Robolectric.buildActivity(PermissionProcessRequireActivity.class, request).setup().get();
        // Robolectric shows no system dialog, so the answer is passed in directly: -1 is
        // PackageManager.PERMISSION_DENIED for both calendar permissions.
        dialog.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, new int[]{-1, -1});
        // The denial is matched with a space after the colon and the empty-list reply without one,
        // so each assertion depends on the exact text its reply is built with.
        assertTrue(lastAnswer(), lastAnswer().contains("onCalendar") && lastAnswer().contains("{\"result\": -1}"));
    }

    @Test
    public void anEmptyCalendarListIsRefused() throws Exception {
        page.dispatchAction("imp_setupCalendar", new JSONObject().put("actions", new JSONArray()), "onCalendar");
        assertTrue(lastAnswer(), lastAnswer().contains("\"result\":0") && lastAnswer().contains("actions 不能为空"));
    }

}
