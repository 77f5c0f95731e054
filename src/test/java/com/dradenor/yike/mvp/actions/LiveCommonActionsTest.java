package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** Lesson pages store and read values, report WebGL support and show the oral dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveCommonActionsTest {
    private FragmentActivity activity;
    private HybridWebView page;

    @Before
    public void setUp() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    private String call(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void aStoredValueIsReadBackUnderItsKey() throws Exception {
        call("setStorageValueEx", new JSONObject().put("key", "lastLesson").put("value", "L-12"));
        String read = call("getStorageValueEx", new JSONObject().put("key", "lastLesson"));
        assertTrue(read, read.contains("{\"lastLesson\":\"L-12\"}"));
    }

    @Test
    public void aCoursewareValueStoredForTheUserIsReadBack() throws Exception {
        call("PutLocalStorage", new JSONObject().put("key", "pptPage").put("value", "7"));
        String read = call("GetLocalStorage", new JSONObject().put("key", "pptPage"));
        assertTrue(read, read.contains("onAnswer") && read.contains("\"7\""));
    }

    @Test
    public void theWebglCheckResultIsStored() throws Exception {
        call("checkWebgl", new JSONObject().put("support", false));
        assertEquals(2, MvpDevPerCheckHelper.getSupportWebgl());
        call("checkWebgl", new JSONObject().put("support", true));
        assertEquals(1, MvpDevPerCheckHelper.getSupportWebgl());
    }

    @Test
    public void theOralDialogShowsItsButtonsAndReportsTheConfirm() throws Exception {
        call("liveMVPShowCommonAlertView", new JSONObject().put("alertTitle", "确定要退出录制吗").put("buttons", "取消,退出"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(ViewTexts.visibleTexts(root).toString(), ViewTexts.visibleTexts(root).contains("确定要退出录制吗"));
        ViewTexts.withText(root, "退出").performClick(); // the button, not the title that holds the word
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("buttonIndex") && script.contains("1"));
    }

    @Test
    public void aDeviceWithoutWebglIsAdvisedToChange() throws Exception {
        call("checkWebgl", new JSONObject().put("support", false));
        String script = call("mvpLowPerformanceShow", new JSONObject());
        assertTrue(script, script.contains("\"show\":1"));
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ViewTexts.visibleTexts(root).toString(), ViewTexts.visibleTexts(root).contains("建议及时更换设备"));
        assertTrue(MvpDevPerCheckHelper.isChangeDeviceShowed());
    }
}
