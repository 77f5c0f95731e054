package com.dradenor.fusesearch.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.dradenor.fusesearch.paipi.PaiPiDataManager;
import com.dradenor.fusesearch.search.model.FuseMultiDataManager;
import com.dradenor.fusesearch.utils.PaperDiagnosisImageUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Pages of the photo search and correction give feedback, read the stored knowledge info and photos, and ask in a dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FuseSearchActionsTest {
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
    public void aUsefulAnswerIsReportedToThePageWithAToast() throws Exception {
        String script = call("searchResultAction", new JSONObject().put("status", 1));
        assertTrue(script, script.contains("\"selection\":10106"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStoredKnowledgeInfoIsHandedToThePageOnce() throws Exception {
        PaiPiDataManager.getInstance().setCorrectKnowledgeJson("{\"point\":\"fractions\"}");
        String first = call("correctKnowledgeInfo", new JSONObject());
        assertTrue(first, first.contains("fractions"));
        assertNull(PaiPiDataManager.getInstance().getCorrectKnowledgeJson());
    }

    @Test
    public void theRecruitDialogAnswersTheRightButtonWithOne() throws Exception {
        call("zybQuasiRecruit", new JSONObject().put("type", 1).put("title", "提问").put("message", "确认提问吗"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = dialog.getWindow().getDecorView();
        assertTrue(ViewTexts.visibleTexts(decor).containsAll(Arrays.asList("提问", "确认提问吗", "取消", "确定")));
        ArrayList<View> right = new ArrayList<>();
        decor.findViewsWithText(right, "确定", View.FIND_VIEWS_WITH_TEXT);
        right.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"result\":1"));
    }

    @Test
    public void aReasonPickedInTheFeedbackSheetIsReportedToThePage() throws Exception {
        call("searchResultAction", new JSONObject().put("status", 2));
        View reason = activity.findViewById(com.dradenor.fusesearch.R.id.useless_condition3);
        reason.performClick();
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"selection\":10103"));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertNull("the sheet stayed open", activity.findViewById(com.dradenor.fusesearch.R.id.useless_condition3));
    }

    @Test
    public void theDiagnosisPageGetsThePhotosOnceTheyAreConverted() throws Exception {
        FuseMultiDataManager.Companion.getMultiInstance().addPicPath("/sdcard/paper/page1.jpg");
        String before = call("paperDiagnosisImage", new JSONObject());
        assertTrue(String.valueOf(before), before == null || !before.contains("读取图片成功"));

        // the photo's conversion finishes, as FuseMultiDataManager reports it
        Message converted = Message.obtain(PaperDiagnosisImageUtil.getHandler(), 65552, "data:image/jpeg;base64,AAAA");
        converted.sendToTarget();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("读取图片成功") && script.contains("data:image/jpeg;base64,AAAA"));
    }
}
