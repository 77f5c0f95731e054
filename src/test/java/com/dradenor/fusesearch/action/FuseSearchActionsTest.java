/*
 * Drives JS bridge actions of the photo search and correction pages through a hybrid web view and
 * checks what each does. It checks the script sent back to the page, toasts, dialogs, bottom
 * sheets, started activities and values kept in PaiPiDataManager. Each test dispatches an action,
 * idles or polls the main looper until the result is visible, and inspects the inner WebView's
 * last evaluated JavaScript. Singletons such as PaiPiDataManager and FuseMultiDataManager keep
 * their state between tests, so a test that sets values in them resets them itself.
 */
package com.dradenor.fusesearch.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.fusesearch.camera.FuseCameraActivity;
import com.dradenor.fusesearch.paipi.PaiPiDataManager;
import com.dradenor.fusesearch.search.model.FuseMultiDataManager;
import com.dradenor.fusesearch.utils.PaperDiagnosisImageUtil;

import org.json.JSONArray;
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

/** Pages of the photo search and correction give feedback (a question not theirs asks for its source), read the stored knowledge info and photos, ask in a dialog, show the knowledge mastery alert, open and close the rating sheet and open the correction camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FuseSearchActionsTest {
    /**
     * A fresh activity and page are created before each test; sheets and fragments attach to the
     * activity.
     */
    private FragmentActivity activity;
    /**
     * The WebView inside the error-tip container; actions dispatched here answer through its first
     * child WebView.
     */
    private HybridWebView page;

    @Before
    public void setUp() {
        // The app init has to run before any action, because actions use app-wide services such as
        // preferences.
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    /**
     * Dispatches an action with the callback name onAnswer and runs pending main-looper work. It
     * returns the last script evaluated on the inner WebView, or null if none was evaluated, which
     * is how the page's answer is read.
     */
    private String call(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void aUsefulAnswerIsReportedToThePageWithAToast() throws Exception {
        // A status of 1 is answered at once with selection 10106 and a success toast, with no
        // sheet.
        String script = call("searchResultAction", new JSONObject().put("status", 1));
        assertTrue(script, script.contains("\"selection\":10106"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStoredKnowledgeInfoIsHandedToThePageOnce() throws Exception {
        // The knowledge JSON is cleared once it has been handed to the page, so a second call
        // would get nothing.
        PaiPiDataManager.getInstance().setCorrectKnowledgeJson("{\"point\":\"fractions\"}");
        String first = call("correctKnowledgeInfo", new JSONObject());
        assertTrue(first, first.contains("fractions"));
        assertNull(PaiPiDataManager.getInstance().getCorrectKnowledgeJson());
    }

    @Test
    public void theRecruitDialogAnswersTheRightButtonWithOne() throws Exception {
        // A type of 1 shows a two-button dialog with the given title and message.
        call("zybQuasiRecruit", new JSONObject().put("type", 1).put("title", "提问").put("message", "确认提问吗"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = dialog.getWindow().getDecorView();
        assertTrue(ViewTexts.visibleTexts(decor).containsAll(Arrays.asList("提问", "确认提问吗", "取消", "确定")));
        ArrayList<View> right = new ArrayList<>();
        // Finds the confirm button by its text, and the click answers the page with a result of 1.
        decor.findViewsWithText(right, "确定", View.FIND_VIEWS_WITH_TEXT);
        right.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"result\":1"));
    }

    @Test
    public void aReasonPickedInTheFeedbackSheetIsReportedToThePage() throws Exception {
        // A status of 2 opens the feedback sheet instead of answering at once, so the page's
        // answer comes from the reason picked there.
        call("searchResultAction", new JSONObject().put("status", 2));
        View reason = activity.findViewById(com.dradenor.fusesearch.R.id.useless_condition3);
        // The main looper is idled before the tap so the sheet is laid out and the view has a size
        // that Touch.tap can hit.
        shadowOf(Looper.getMainLooper()).idle(); // the sheet is laid out
        Touch.tap(reason);
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"selection\":10103"));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // Looking the view up again gives null once the sheet has been dismissed and its views
        // detached.
        assertNull("the sheet stayed open", activity.findViewById(com.dradenor.fusesearch.R.id.useless_condition3));
    }

    @Test
    public void notMyQuestionAsksForTheQuestionsSourceAndNextTimeThanks() throws Exception {
        call("searchResultAction", new JSONObject().put("status", 2));
        // The first reason does not answer directly; it opens a dialog asking for the question's
        // source after a short delay, so the looper runs 50 ms.
        activity.findViewById(com.dradenor.fusesearch.R.id.useless_condition1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Dialog ask = ShadowDialog.getLatestDialog();
        View decor = ask.getWindow().getDecorView();
        assertTrue(ViewTexts.visibleTexts(decor).toString(), ViewTexts.visibleTexts(decor)
                .containsAll(Arrays.asList("上传题目来源可以让我们更好的为\n您提供答案哦～", "下次吧", "去上传")));
        // Choosing 下次吧 gives the same success toast as the other reasons and closes the dialog.
        Touch.tap(ViewTexts.withText(decor, "下次吧"));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertFalse("the dialog stayed open", ask.isShowing());
    }

    @Test
    public void theDiagnosisPageGetsThePhotosOnceTheyAreConverted() throws Exception {
        // The photo path is stored before the call; the page must not get a success message until
        // the photo has been converted.
        FuseMultiDataManager.Companion.getMultiInstance().addPicPath("/sdcard/paper/page1.jpg");
        String before = call("paperDiagnosisImage", new JSONObject());
        // before may be null because no script may have run yet.
        assertTrue(String.valueOf(before), before == null || !before.contains("读取图片成功"));

        // the photo's conversion finishes, as FuseMultiDataManager reports it
        Message converted = Message.obtain(PaperDiagnosisImageUtil.getHandler(), 65552, "data:image/jpeg;base64,AAAA");
        // Sends the conversion result straight to the util's handler with the message code and a
        // data URI as its payload. The 100 ms idle lets the handler pass it on to the page.
        converted.sendToTarget();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("读取图片成功") && script.contains("data:image/jpeg;base64,AAAA"));
    }

    @Test
    public void theKnowledgeAlertShowsTheMasteryChangeAndReportsTheConfirm() throws Exception {
        JSONObject item = new JSONObject().put("name", "分数加减").put("leftState", 1).put("rightState", 2);
        page.dispatchAction("showKnowledgeAlert", new JSONObject().put("title", "知识点掌握度").put("confirmTitle", "我知道了")
                .put("alertType", 1).put("items", new JSONArray().put(item)), "onAnswer");
        // The alert fragment is added asynchronously, so the loop polls with real sleeps and
        // looper idles until the tag FuseDiagnoseResultDialog is found. It stops after 1000
        // passes, about 10 s.
        for (int i = 0; i < 1000 && activity.getSupportFragmentManager().findFragmentByTag("FuseDiagnoseResultDialog") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The alert shows each item's name with a 知识点 prefix, and turns leftState 1 and rightState
        // 2 into the words 薄弱 and 达标.
        assertTrue(ViewTexts.visibleTexts(decor).toString(), ViewTexts.visibleTexts(decor).containsAll(Arrays.asList("知识点掌握度", "知识点: 分数加减", "薄弱", "达标")));
        ArrayList<View> confirm = new ArrayList<>();
        decor.findViewsWithText(confirm, "我知道了", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        // The confirm click is reported as the string "0" under the key click.
        assertTrue(script, script.contains("\"click\":\"0\""));
    }

    @Test
    public void theKnowledgeAlertListsEachPointOfSeveral() throws Exception {
        JSONObject a = new JSONObject().put("name", "分数加减").put("leftState", 1).put("rightState", 2);
        JSONObject b = new JSONObject().put("name", "小数乘法").put("leftState", 2).put("rightState", 3);
        page.dispatchAction("showKnowledgeAlert", new JSONObject().put("title", "诊断成功").put("confirmTitle", "查看批改结果")
                .put("alertType", 2).put("items", new JSONArray().put(a).put(b)), "onAnswer");
        for (int i = 0; i < 1000 && activity.getSupportFragmentManager().findFragmentByTag("FuseDiagnoseResultDialog") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A 1080 by 1920 exact measure gives the list room to bind both rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920); // the list binds its rows when it is laid out
        String texts = ViewTexts.visibleTexts(decor).toString();
        assertTrue(texts, texts.contains("分数加减") && texts.contains("小数乘法"));
    }

    @Test
    public void theNpsLinkOpensTheRatingSheetWithItsTitle() throws Exception {
        call("jumpToNps", new JSONObject().put("linkUrl", "https://m.example.com/nps?scene=search").put("linkTitle", "评个分吧"));
        // The rating sheet is the first dialog shown in this test.
        Dialog sheet = ShadowDialog.getShownDialogs().get(0);
        assertTrue(sheet.isShowing());
        assertTrue(ViewTexts.visibleTexts(sheet.getWindow().getDecorView()).toString(), ViewTexts.visibleTexts(sheet.getWindow().getDecorView()).contains("评个分吧"));
    }

    @Test
    public void theRatingPageClosesItsDialogWhenItExits() throws Exception {
        call("jumpToNps", new JSONObject().put("linkUrl", "https://m.example.com/nps?scene=search").put("linkTitle", "评个分吧"));
        Dialog nps = ShadowDialog.getLatestDialog();
        // The rating page is a CacheHybridWebView nested somewhere in the dialog's views, so it is
        // found by a search through the tree.
        CacheHybridWebView npsPage = findPage(nps.getWindow().getDecorView());
        assertTrue(nps.isShowing());
        // exitNps, dispatched on the rating page itself, has to dismiss the dialog that holds it.
        npsPage.dispatchAction("exitNps", new JSONObject(), "onExit");
        assertFalse("the rating dialog stayed open", nps.isShowing());
    }

    @Test
    public void aCorrectionWithDiagnosisOpensTheCameraAndKeepsTheBook() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With needDiagnosis set to 1, the action stores the flag and the bookId in
        // PaiPiDataManager and opens the camera, once the camera permission granted above lets it.
        call("cameraCorrection", new JSONObject().put("needDiagnosis", 1).put("bookId", "book-9"));
        Intent camera = null;
        // The camera start is asynchronous; this polls for up to 1000 passes of 10 ms. If none
        // starts, camera stays null and the next line fails.
        for (int i = 0; i < 1000 && camera == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            camera = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        assertEquals(FuseCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(PaiPiDataManager.getInstance().getNeedDiagnosis());
        assertEquals("book-9", PaiPiDataManager.getInstance().getBookId());
        // The singleton outlives the test, so the flag and book are cleared to keep them from
        // reaching other tests.
        PaiPiDataManager.getInstance().setNeedDiagnosis(false);
        PaiPiDataManager.getInstance().setBookId("");
    }

    /**
     * Depth-first search that returns the first CacheHybridWebView at or under view, or null if
     * there is none. Views that are not ViewGroups stop the loop at once.
     */
    private static CacheHybridWebView findPage(View view) {
        if (view instanceof CacheHybridWebView) {
            return (CacheHybridWebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CacheHybridWebView found = findPage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
