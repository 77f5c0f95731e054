/*
 * Tests the profile screen of a logged-in user. Before each test the app is initialised, a session
 * and a user with a name, school and address URL are set, and the screen is built and idled. Rows
 * are reached by their visible title text through findRow and clicked. The result is then checked
 * through the next started intent, the latest dialog and its views, or the latest toast. Resource
 * ids appear as raw integers and are turned into text through getString. Two tests serve the
 * nickname update from a local host and read back the stored user.
 */
package com.baidu.homework.activity;

import static com.baidu.homework.testing.Toasts.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.UserNameUpdate;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.LoginSession;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The profile page of a logged-in user: it shows the user's data, and its rows open the school choice, the address page, the sex choice and the nickname, class and real-name dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class UserMyProfileActivityTest {

    /**
     * Built fresh in openProfile before every test, so no test sees another's screen.
     */
    private UserMyProfileActivity page;

    @Before
    public void openProfile() {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        LiveUserInfo user = new LiveUserInfo();
        user.uname = "Xiaoming";
        user.schoolName = "No. 1 Middle School";
        user.newAddressPageUrl = "https://www.course.example/static/address.html";
        // The user is stored before the screen is built, so the values shown come from this user.
        ServiceProvider.get(UserService.class).setUser(user);
        page = Robolectric.buildActivity(UserMyProfileActivity.class,
                UserMyProfileActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapRow(int titleId) {
        // The id is turned into text through the screen, so rows are matched by visible text
        // rather than by tag.
        String title = page.getString(titleId);
        View row = findRow(page.getWindow().getDecorView(), title);
        assertNotNull("no row " + title, row);
        // A plain performClick on the row, not a touch, followed by an idle, so that any dialog or
        // started screen exists before the test looks for it.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first: the first TextView whose text equals the title decides, and its parent is
     * returned as the row, so the title must sit directly inside the clickable row view. Returns
     * null if no text matches.
     */
    private static View findRow(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theProfileShowsTheUsersNameAndSchool() {
        java.util.List<String> texts = ViewTexts.visibleTexts(page.getWindow().getDecorView());
        // The list itself is the failure message, so a failure shows every visible text.
        assertTrue(texts.toString(), texts.contains("Xiaoming") && texts.contains("No. 1 Middle School"));
    }

    @Test
    public void theSchoolRowOpensTheSchoolChoice() {
        tapRow(2131822234);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserSchoolChooseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theAddressRowOpensTheUsersAddressPage() {
        tapRow(2131822135);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no address page", next);
        assertEquals(LiveCacheHybridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.course.example/static/address.html", next.getStringExtra("url"));
    }

    @Test
    public void theSexRowOffersTheThreeChoicesAndReportsAFailedSave() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        tapRow(2131822244);
        com.baidu.homework.common.ui.dialog.core.AlertDialog dialog =
                (com.baidu.homework.common.ui.dialog.core.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no sex dialog", dialog);
        android.widget.ListView choices = dialog.getListView();
        // Exactly three choices, and the one at position 1 must read as the given string.
        assertEquals(3, choices.getCount());
        assertEquals(page.getString(2131822247), choices.getItemAtPosition(1).toString());

        // No server answers here: the save fails, and the page says so.
        choices.performItemClick(null, 1, 1);
        assertEquals(page.getString(2131822249), awaitToast(page.getString(2131822249)));
    }

    @Test
    public void theNicknameDialogRefusesATooShortNameInRed() {
        tapRow(2131822180);
        com.baidu.homework.common.ui.dialog.core.AlertDialog dialog =
                (com.baidu.homework.common.ui.dialog.core.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no nickname dialog", dialog);
        View content = dialog.getWindow().getDecorView();
        TextView rule = content.findViewById(2131367477);
        // Before any input the rule line shows one text; after a refused name the same view must
        // show another text, in red.
        assertEquals(page.getString(2131822185), rule.getText().toString());

        ((TextView) content.findViewById(2131367423)).setText("a");
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(2131822184), rule.getText().toString());
        // parseColor turns #fe6a66 into an opaque ARGB int, the same form that getCurrentTextColor
        // returns.
        assertEquals(android.graphics.Color.parseColor("#fe6a66"), rule.getCurrentTextColor());
    }

    @Test
    public void theClassDialogRefusesMoreThanThreeDigits() {
        tapRow(2131822117);
        com.baidu.homework.common.ui.dialog.core.AlertDialog dialog =
                (com.baidu.homework.common.ui.dialog.core.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no class dialog", dialog);
        ((TextView) dialog.getWindow().getDecorView().findViewById(2131367450)).setText("1000");
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入三位以内的数字", ShadowToast.getTextOfLatestToast());
        assertTrue("the dialog closed", dialog.isShowing());
    }

    @Test
    public void theRealNameDialogRefusesAOneCharacterName() {
        tapRow(2131822228);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no real-name dialog", dialog);
        ((TextView) dialog.findViewById(2131363227)).setText("a");
        dialog.findViewById(2131365802).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast carries its text in a custom view, so its visible texts are read; the list's
        // toString adds the brackets.
        assertEquals("[请按要求正常输入内容哟。]", ViewTexts.visibleTexts(ShadowToast.getLatestToast().getView()).toString());
        // Unlike the nickname and class dialogs, this dialog closes after refusing the input.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aNewNicknameIsSentAndWhatTheServerSaysIsStored() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        try (LocalHost host = LocalHost.start()) {
            // unameChecking 1 in the answer marks the new name as being under review.
            host.answerData(UserNameUpdate.Input.URL, "{\"unameChecking\":1}");
            tapRow(2131822180);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.getWindow().getDecorView().findViewById(2131367423)).setText("Xiaohong");
            ((com.baidu.homework.common.ui.dialog.core.AlertDialog) dialog)
                    .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            // The request as the host received it must carry name=Xiaohong; host.received() in the
            // message lists what did arrive if not.
            String request = host.await(UserNameUpdate.Input.URL);
            assertNotNull("the change was not sent to the host setting: " + host.received(), request);
            assertTrue(request, request.contains("name=Xiaohong"));
            // The server takes the name for review (unameChecking 1): the page says so and keeps it.
            assertEquals(page.getString(2131822187), awaitToast(page.getString(2131822187)));
            // The stored user is read back from the same service that openProfile filled.
            LiveUserInfo stored = ServiceProvider.get(UserService.class).getUser();
            assertEquals("Xiaohong", stored.uname);
            assertEquals(1, stored.checkInfo.unameChecking);
        }
    }

    @Test
    public void aTooShortNicknameAfterAnAcceptedOneKeepsTheDialogOpenWithTheHint() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        try (LocalHost host = LocalHost.start()) {
            // Here the answer has unameChecking 0, so the first name is taken without review.
            host.answerData(UserNameUpdate.Input.URL, "{\"unameChecking\":0}");
            tapRow(2131822180);
            com.baidu.homework.common.ui.dialog.core.AlertDialog first =
                    (com.baidu.homework.common.ui.dialog.core.AlertDialog) ShadowDialog.getLatestDialog();
            ((TextView) first.getWindow().getDecorView().findViewById(2131367423)).setText("Xiaohong");
            // A touch tap on the button, rather than performClick as in the previous test.
            Touch.tap(first.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
            assertNotNull("the change was not sent: " + host.received(), host.await(UserNameUpdate.Input.URL));
            assertEquals(page.getString(2131822182), awaitToast(page.getString(2131822182)));

            tapRow(2131822180);
            com.baidu.homework.common.ui.dialog.core.AlertDialog dialog =
                    (com.baidu.homework.common.ui.dialog.core.AlertDialog) ShadowDialog.getLatestDialog();
            // An identity check: the second tap on the row must build a new dialog, not show the
            // first one again.
            assertTrue("no second nickname dialog", dialog != first);
            View content = dialog.getWindow().getDecorView();
            ((TextView) content.findViewById(2131367423)).setText("a");
            Touch.tap(dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
            // The refused name keeps the second dialog open, and its rule line switches to the
            // too-short hint.
            assertTrue("the dialog closed", dialog.isShowing());
            assertEquals(page.getString(2131822184), ((TextView) content.findViewById(2131367477)).getText().toString());
        }
    }

}
