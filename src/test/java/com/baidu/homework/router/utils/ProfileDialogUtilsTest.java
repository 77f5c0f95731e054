/*
 * Opens profile dialogs through IFlutterBizService.showDialogByType with types 1 for nickname, 2
 * for sex and 3 for class, each on a new plain Activity. The callback events are recorded in the
 * heard list. Setup initialises the application, sets a logged-in session and installs an empty
 * LiveUserInfo as the current user. Dialogs are read as ShadowDialog's latest dialog. In the
 * nickname and class dialogs the tests click BUTTON_NEGATIVE to submit and BUTTON_POSITIVE to
 * cancel, except where the ok button is found by its text. Network steps wait by sleeping and
 * idling the main looper.
 */
package com.baidu.homework.router.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.UserNameUpdate;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.router.service.IFlutterBizService;
import com.baidu.homework.router.service.IFlutterModifyCallback;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.rennoren.R;
import com.baidu.media.LoginSession;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The profile dialogs that the app's flutter pages ask for: nickname (a too-short name is refused in red, cancel reports back), sex (a failed save is told and reported) and class (more than three digits is refused). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ProfileDialogUtilsTest {

    /**
     * JUnit makes a new instance per test, so the list starts empty each time; events are appended
     * in the order the callback gets them.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void logIn() {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        // An empty LiveUserInfo is the current user before any dialog is asked for.
        ServiceProvider.get(UserService.class).setUser(new LiveUserInfo());
    }

    /** What a flutter page asks for: the dialog of one type, with a callback that records what it hears. */
    private void ask(Activity activity, int type) {
        // Each callback method appends one fixed word, so heard.toString() reads like "[cancel]".
        ServiceProvider.get(IFlutterBizService.class).showDialogByType(activity, type, new IFlutterModifyCallback() {
            @Override public void onModifyCancel() { heard.add("cancel"); }
            @Override public void onModifyFail() { heard.add("fail"); }
            @Override public void onModifySuccess() { heard.add("success"); }
        });
    }

    @Test
    public void aTooShortNicknameIsRefusedAndCancelReportsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ask(activity, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no nickname dialog", dialog);
        // The prompt is found through the window's decor view, where the dialog's content is
        // inflated.
        TextView prompt = dialog.getWindow().getDecorView().findViewById(R.id.ck_update_nickname_prompt);
        // Before any input the prompt shows the ck_update_nickname_time text.
        assertEquals(activity.getString(R.string.ck_update_nickname_time), prompt.getText().toString());

        ((EditText) dialog.getWindow().getDecorView().findViewById(R.id.ck_update_nickname_edit)).setText("a");
        // The one-letter name "a" is submitted; the dialog stays open and the prompt switches to
        // the rule text.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.ck_nickname_rule), prompt.getText().toString());
        // The refusal also turns the prompt red, #fe6a66.
        assertEquals(Color.parseColor("#fe6a66"), prompt.getCurrentTextColor());
        // A refused name sends no callback.
        assertTrue("nothing to report yet", heard.isEmpty());

        // In this dialog the positive button reports cancel and closes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel]", heard.toString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void theOkButtonSendsAnEmptyNicknameAndTheDialogCloses() throws Exception {
        // The name update is answered with unameChecking 0.
        try (LocalHost host = LocalHost.start().answerData(UserNameUpdate.Input.URL, "{\"unameChecking\":0}")) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ask(activity, 1);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Idle so the dialog is attached to its window before that is checked.
            shadowOf(Looper.getMainLooper()).idle();
            View window = dialog.getWindow().getDecorView();
            assertTrue("the dialog is not on screen", window.isAttachedToWindow());
            // The ok button is chosen by its text matching mini_alert_dialog_yes, falling back to
            // the negative button when the positive one shows other text.
            String ok = activity.getString(R.string.mini_alert_dialog_yes);
            TextView positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            (ok.equals(positive.getText().toString()) ? positive : dialog.getButton(DialogInterface.BUTTON_NEGATIVE)).performClick();

            // The request must reach the host before the callback is waited for.
            assertNotNull("the name was not sent: " + heard, host.await(UserNameUpdate.Input.URL));
            // At most 500 rounds of a 20 ms sleep plus a main-looper idle, about 10 seconds,
            // stopping at the first event.
            for (int i = 0; i < 500 && heard.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("[success]", heard.toString());
            // A detached decor view means the dialog was dismissed.
            assertFalse("the dialog stays on screen", window.isAttachedToWindow());
        }
    }

    @Test
    public void theSexChoiceOffersThreeAndReportsAFailedSave() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ask(activity, 2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no sex choice", dialog);
        android.widget.ListView choices = dialog.getListView();
        // Three choices, with the female label at position 1.
        assertEquals(3, choices.getCount());
        assertEquals(activity.getString(R.string.ck_sex_female), choices.getItemAtPosition(1).toString());

        // No server answers here: the save fails, and the dialog says so and reports it.
        // (its toast may come after the report, and a late toast of another request before it)
        String failed = activity.getString(R.string.ck_update_sex_failed);
        // Clearing earlier toasts means showedToast sees only those from this choice onward.
        ShadowToast.reset();
        // With a null view, position 1 and id 1, the click picks the second choice.
        choices.performItemClick(null, 1, 1);
        // The loop waits for both the report and the failure toast, since either may come first.
        for (int i = 0; i < 500 && (heard.isEmpty() || !ShadowToast.showedToast(failed)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[fail]", heard.toString());
        // On failure, the message lists the text of every shown toast, read from each toast's
        // shadow.
        assertTrue("no toast says " + failed + "; shown: " + shadowOf(activity.getApplication()).getShownToasts().stream()
                .map(t -> ReflectionHelpers.getField(Shadow.extract(t), "text")).collect(Collectors.toList()),
                ShadowToast.showedToast(failed));
    }

    @Test
    public void aClassOfMoreThanThreeDigitsIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ask(activity, 3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no class dialog", dialog);
        ((EditText) dialog.getWindow().getDecorView().findViewById(R.id.ck_user_input_class_editText)).setText("1000");
        // "1000" has four digits; submit it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal is a toast with exactly this text, and no callback follows.
        assertEquals("请输入三位以内的数字", ShadowToast.getTextOfLatestToast());
        assertTrue("nothing to report yet", heard.isEmpty());
    }
}
