/*
 * Robolectric tests of the tags dialogs and the rating dialog, opened from a real ZpWebActivity
 * after the app's start-up has run. Each test dispatches a dialog action on the activity's hybrid
 * web view. It then finds the dialog fragment by the tag "modify_tags_dialog" after idling the
 * looper, or takes the latest plain Dialog for the rating. It works the views by id through clicks
 * or Touch taps. Submit replies are parsed from the last evaluated script. One test points the
 * IOTTEST host at a LocalHost, so the saving dialog's requests can be checked, and restores it in
 * finally.
 */
package com.syronix.iot.zphybrid.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LessonEntry;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Toasts;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.ApiHostConfig;
import com.syronix.iot.pad.errorstagview.R;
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
        // setup() runs create, start and resume, so the activity's hybrid web view exists before
        // the tests use it.
        screen = Robolectric.buildActivity(ZpWebActivity.class, intent).setup().get();
        page = screen.getHybridWebView();
    }

    /**
     * One grade and one subject in baseInfo. choosedInfo preselects grade 4, subject 2 and a
     * remark, and the first test expects these values back on submit.
     */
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

    /** The page's tags with two rows in each of the grade, subject and reason lists and no custom tag yet. */
    private static JSONObject twoOfEachParams() throws Exception {
        JSONObject tags = new JSONObject()
                .put("grade", new JSONArray().put(new JSONObject().put("id", "4").put("name", "Grade four"))
                        .put(new JSONObject().put("id", "5").put("name", "Grade five")))
                .put("subject", new JSONArray().put(new JSONObject().put("id", "2").put("name", "Maths"))
                        .put(new JSONObject().put("id", "3").put("name", "English")))
                .put("errorReason", new JSONObject().put("type", "reason").put("list", new JSONArray()
                        .put(new JSONObject().put("id", "r1").put("tagValue", "Careless"))
                        .put(new JSONObject().put("id", "r2").put("tagValue", "Concept unclear"))))
                .put("customize", new JSONObject().put("type", "custom").put("list", new JSONArray()));
        return new JSONObject().put("title", "Tag this question").put("tid", "t9").put("showMoreTags", false).put("baseInfo", tags);
    }

    /** Picks the second grade, subject and reason by touch, each list scrolled into the dialog first as a finger does. */
    private static void pickSecondOfEach(View dialog) {
        for (int list : new int[]{R.id.rv_grade, R.id.rv_subject, R.id.rv_error_reason}) {
            // Child 1 is the second row of each list. Each list is brought into view before the
            // tap.
            tapInColumn(((RecyclerView) dialog.findViewById(list)).getChildAt(1));
        }
    }

    private static void tapInColumn(View view) {
        // With immediate set to true, the request scrolls any scrolling parent at once, so the row
        // is inside the dialog when tapped.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Touch.tap(view);
    }

    private DialogFragment shownDialog() {
        // Idling commits pending fragment transactions. Once the dialog is dismissed the lookup
        // returns null, which the tests assert.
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

        // performClick calls the submit listener directly, without a touch.
        dialog.requireView().findViewById(com.syronix.iot.pad.errorstagview.R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        // The chosen tags are cut from after "](" up to the last ");". For example,
        // window["onTags"]({"grade":"4"}); gives {"grade":"4"}.
        JSONObject chosen = new JSONObject(script.substring(script.indexOf("](") + 2, script.lastIndexOf(");")));
        assertEquals("4", chosen.getString("grade"));
        assertEquals("2", chosen.getString("subject"));
        assertEquals("look again", chosen.getString("remarks"));
        assertNull(shownDialog());
    }

    @Test
    public void thePageClosesTheDialogItOpened() throws Exception {
        // autoCloseDialog false keeps the dialog added until the page sends iot_closeTagsDialog.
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
        // The window must be at least 280 dp wide, converted to pixels by density. At density 2
        // that is 560 px.
        assertTrue(window.getWidth() + "x" + window.getHeight(), window.getWidth() >= 280 * window.getResources().getDisplayMetrics().density);
    }

    @Test
    public void theDialogsCloseClosesItByTouch() throws Exception {
        page.dispatchAction("iot_showTagsDialog", dialogParams(), "onTags");

        Touch.tap(shownDialog().requireView().findViewById(R.id.close_button));

        assertNull(shownDialog());
    }

    @Test
    @Config(qualifiers = "w640dp-h400dp-land-xhdpi")
    public void onAPadAGradeASubjectAndAReasonPickedByTouchGoToThePageOnSubmit() throws Exception {
        page.dispatchAction("iot_showTagsDialog", twoOfEachParams(), "onTags");
        View dialog = shownDialog().requireView();

        pickSecondOfEach(dialog);
        for (int list : new int[]{R.id.rv_grade, R.id.rv_subject, R.id.rv_error_reason}) {
            RecyclerView rows = dialog.findViewById(list);
            // A picked row's tag text colour must differ from the first, unpicked row's colour in
            // each of the three lists.
            assertNotEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_tag)).getCurrentTextColor(),
                    ((TextView) rows.getChildAt(1).findViewById(R.id.tv_tag)).getCurrentTextColor());
        }
        Touch.tap(dialog.findViewById(R.id.submit_button));

        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        JSONObject chosen = new JSONObject(script.substring(script.indexOf("](") + 2, script.lastIndexOf(");")));
        // Second of each gives grade 5, subject 3 and reason r2.
        assertEquals("5/3/r2", chosen.getString("grade") + "/" + chosen.getString("subject") + "/" + chosen.getString("errorReason"));
    }

    @Test
    public void theSavingDialogSendsANewCustomTagAndThePickedTagsToTheServer() throws Exception {
        // The original host is saved here. The finally block puts it back and switches to the
        // ONLINE environment.
        String iotHost = ApiHostConfig.ApiEnvironment.IOTTEST.host;
        // One server for both requests: the app builds its tags service once, on the host it has then.
        try (LocalHost host = LocalHost.start()) {
            // /addTag answers with the new tag's id c9, and /updateTags with the question's tid.
            host.answerData("/addTag", "{\"id\":\"c9\"}").answerData("/updateTags", "{\"tid\":\"t9\"}");
            ApiHostConfig.ApiEnvironment.IOTTEST.host = host.url();
            ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.IOTTEST);
            page.dispatchAction("iot_showAutoUpdateTagsDialog", twoOfEachParams(), "onSaved");
            View dialog = shownDialog().requireView();
            RecyclerView custom = dialog.findViewById(R.id.rv_customize);

            // The custom list starts empty, so child 0 is the add row. Tapping its tag opens the
            // field, and save sends the typed name to /addTag.
            tapInColumn(custom.getChildAt(0).findViewById(R.id.tv_tag));
            ((EditText) custom.findViewById(R.id.et_add_tag)).setText("Units");
            tapInColumn(custom.findViewById(R.id.tv_save));
            assertTrue(String.valueOf(host.received()), String.valueOf(host.await("/addTag")).contains("Units"));
            // Waits until "Units" is shown in a tv_content row, not only in the add field.
            LessonEntry.await("the new tag's row did not show", () -> {
                View row = ViewTexts.withText(custom, "Units"); // the add row's field holds it until the answer comes
                return row != null && row.getId() == R.id.tv_content ? row : null;
            });

            pickSecondOfEach(dialog);
            Touch.tap(dialog.findViewById(R.id.submit_button));
            String saved = host.await("/updateTags");
            // The saved body sends subject and grade as numbers. The picked reason r2 and the new
            // tag's id c9 go in one array, in that order.
            assertTrue(String.valueOf(host.received()), saved != null && saved.contains("\"subject\":3") && saved.contains("\"grade\":5")
                    && saved.contains("[\"r2\",\"c9\"]"));
        } finally {
            ApiHostConfig.ApiEnvironment.IOTTEST.host = iotHost;
            ApiHostConfig.setEnvironment(ApiHostConfig.ApiEnvironment.ONLINE);
        }
    }

    @Test
    public void aNewTagsTypedNameStaysWhenAnotherCustomTagIsPicked() throws Exception {
        JSONObject params = twoOfEachParams();
        // With one existing custom tag, Formulas, the add row is child 1.
        params.getJSONObject("baseInfo").getJSONObject("customize").getJSONArray("list")
                .put(new JSONObject().put("id", "c1").put("tagValue", "Formulas"));
        page.dispatchAction("iot_showAutoUpdateTagsDialog", params, "onSaved");
        RecyclerView custom = shownDialog().requireView().findViewById(R.id.rv_customize);

        // The add row is opened and a name typed before another custom tag is picked. The typed
        // name must survive that pick.
        tapInColumn(custom.getChildAt(1).findViewById(R.id.tv_tag));
        ((EditText) custom.getChildAt(1).findViewById(R.id.et_add_tag)).setText("Units");
        tapInColumn(ViewTexts.withText(custom, "Formulas"));

        assertEquals("Units", ((EditText) custom.getChildAt(1).findViewById(R.id.et_add_tag)).getText().toString());
    }

    @Test
    public void theAnalogyLearningPageAsksForARating() throws Exception {
        // The rating is a plain Dialog, not a fragment, so it is found through
        // ShadowDialog.getLatestDialog after idling.
        page.dispatchAction("iot_analogyLearningFeedbackAction", new JSONObject().put("pageSource", "analogy")
                .put("requestId", "r-1").put("firstTid", "t-1").put("tidOrder", "t-1,t-2"), "onFeedback");
        shadowOf(Looper.getMainLooper()).idle();
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Checks that one of the rating's fixed label texts is visible in the dialog.
        assertTrue(ViewTexts.visibleTexts(shown).toString(), ViewTexts.visibleTexts(shown).contains("很差"));
    }

    @Test
    public void theRatingsStarReasonSubmitAndCloseWorkByTouch() throws Exception {
        JSONObject request = new JSONObject().put("pageSource", "analogy").put("requestId", "r-1");
        page.dispatchAction("iot_analogyLearningFeedbackAction", request, "onFeedback");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rating = ShadowDialog.getLatestDialog();
        // A rating is picked first, then an issue reason, which must then show as selected.
        Touch.tap(rating.findViewById(com.rennoren.R.id.tv_two));
        Touch.tap(rating.findViewById(com.rennoren.R.id.tv_issues_one));
        assertTrue(rating.findViewById(com.rennoren.R.id.tv_issues_one).isSelected());
        Touch.tap(rating.findViewById(com.rennoren.R.id.tv_submit));
        // Submit dismisses the dialog and shows the "Feedback submitted" toast.
        assertFalse(rating.isShowing());
        assertTrue(Toasts.shownToastTexts().toString(), Toasts.shownToastTexts().contains("Feedback submitted"));

        // The same request opens a new dialog. Tapping close_layout dismisses it without a submit.
        page.dispatchAction("iot_analogyLearningFeedbackAction", request, "onFeedback");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog again = ShadowDialog.getLatestDialog();
        Touch.tap(again.findViewById(com.rennoren.R.id.close_layout));
        assertFalse(again.isShowing());
    }
}
