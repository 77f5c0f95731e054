package com.syronix.iot.zphybrid.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Toasts;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.syronix.iot.zphybrid.ZpWebActivity;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wrong-question book's page asks for the tags dialog (iot_showTagsDialog): it shows the page's title, grade line and
 * tags with the page's choice; its submit hands the chosen tags back to the page and closes, and the page can close it
 * itself (iot_closeTagsDialog). The dialog that saves the tags itself (iot_showAutoUpdateTagsDialog) shows the same way.
 * The analogy-learning page's rating dialog (iot_analogyLearningFeedbackAction) opens with its stars.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TagsDialogActionsTest {

    private ZpWebActivity screen;
    private CacheHybridWebView page;

    @Before
    public void openPage() {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/wrongbook.html");
        screen = Robolectric.buildActivity(ZpWebActivity.class, intent).setup().get();
        page = screen.getHybridWebView();
    }

    private static JSONObject dialogParams() throws Exception {
        JSONObject tags = new JSONObject()
                .put("grade", new JSONArray().put(new JSONObject().put("id", "4").put("name", "Grade four")))
                .put("subject", new JSONArray().put(new JSONObject().put("id", "2").put("name", "Maths")));
        return new JSONObject()
                .put("title", "Tag this question")
                .put("gradeDes", "Grade four, first term")
                .put("tid", "t9")
                .put("baseInfo", tags)
                .put("choosedInfo", new JSONObject().put("grade", "4").put("subject", "2").put("remarks", "look again"));
    }

    private DialogFragment shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("modify_tags_dialog");
    }

    @Test
    public void theDialogShowsThePagesTagsAndItsSubmitHandsTheChoiceBack() throws Exception {
        page.dispatchAction("iot_showTagsDialog", dialogParams(), "onTags");

        DialogFragment dialog = shownDialog();
        assertNotNull(dialog);
        assertEquals("Tag this question", ((TextView) dialog.requireView().findViewById(com.syronix.iot.pad.errorstagview.R.id.dialog_title)).getText().toString());
        assertEquals("Grade four, first term", ((TextView) dialog.requireView().findViewById(com.syronix.iot.pad.errorstagview.R.id.tv_grade_des)).getText().toString());
        assertEquals("look again", ((EditText) dialog.requireView().findViewById(com.syronix.iot.pad.errorstagview.R.id.et_remark)).getText().toString());

        dialog.requireView().findViewById(com.syronix.iot.pad.errorstagview.R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        JSONObject chosen = new JSONObject(script.substring(script.indexOf("](") + 2, script.lastIndexOf(");")));
        assertEquals("4", chosen.getString("grade"));
        assertEquals("2", chosen.getString("subject"));
        assertEquals("look again", chosen.getString("remarks"));
        assertNull(shownDialog());
    }

    @Test
    public void thePageClosesTheDialogItOpened() throws Exception {
        page.dispatchAction("iot_showTagsDialog", dialogParams().put("autoCloseDialog", false), "onTags");
        assertTrue(shownDialog().isAdded());

        page.dispatchAction("iot_closeTagsDialog", new JSONObject(), "onClose");

        assertNull(shownDialog());
    }

    @Test
    public void theSavingDialogShowsThePagesTags() throws Exception {
        page.dispatchAction("iot_showAutoUpdateTagsDialog", dialogParams().put("title", "Save the tags"), "onSaved");

        DialogFragment dialog = shownDialog();
        assertEquals("Save the tags", ((TextView) dialog.requireView().findViewById(com.syronix.iot.pad.errorstagview.R.id.dialog_title)).getText().toString());
        assertEquals("Grade four, first term", ((TextView) dialog.requireView().findViewById(com.syronix.iot.pad.errorstagview.R.id.tv_grade_des)).getText().toString());
        View window = dialog.requireDialog().getWindow().getDecorView();
        assertTrue(window.getWidth() + "x" + window.getHeight(), window.getWidth() >= 280 * window.getResources().getDisplayMetrics().density);
    }

    @Test
    public void theAnalogyLearningPageAsksForARating() throws Exception {
        page.dispatchAction("iot_analogyLearningFeedbackAction", new JSONObject().put("pageSource", "analogy")
                .put("requestId", "r-1").put("firstTid", "t-1").put("tidOrder", "t-1,t-2"), "onFeedback");
        shadowOf(Looper.getMainLooper()).idle();
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ViewTexts.visibleTexts(shown).toString(), ViewTexts.visibleTexts(shown).contains("很差"));
    }

    @Test
    public void theRatingsStarReasonSubmitAndCloseWorkByTouch() throws Exception {
        JSONObject request = new JSONObject().put("pageSource", "analogy").put("requestId", "r-1");
        page.dispatchAction("iot_analogyLearningFeedbackAction", request, "onFeedback");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rating = ShadowDialog.getLatestDialog();
        Touch.tap(rating.findViewById(com.rennoren.R.id.tv_two));
        Touch.tap(rating.findViewById(com.rennoren.R.id.tv_issues_one));
        assertTrue(rating.findViewById(com.rennoren.R.id.tv_issues_one).isSelected());
        Touch.tap(rating.findViewById(com.rennoren.R.id.tv_submit));
        assertFalse(rating.isShowing());
        assertTrue(Toasts.shownToastTexts().toString(), Toasts.shownToastTexts().contains("Feedback submitted"));

        page.dispatchAction("iot_analogyLearningFeedbackAction", request, "onFeedback");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog again = ShadowDialog.getLatestDialog();
        Touch.tap(again.findViewById(com.rennoren.R.id.close_layout));
        assertFalse(again.isShowing());
    }
}
