package com.baidu.homework.activity;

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
import com.baidu.homework.testing.ShadowMMKV;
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

/** The profile page of a logged-in user: it shows the user's data, and its rows open the school choice, the address page and the sex choice. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class UserMyProfileActivityTest {

    private UserMyProfileActivity page;

    @Before
    public void openProfile() {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        LiveUserInfo user = new LiveUserInfo();
        user.uname = "Xiaoming";
        user.schoolName = "No. 1 Middle School";
        user.newAddressPageUrl = "https://www.course.example/static/address.html";
        ServiceProvider.get(UserService.class).setUser(user);
        page = Robolectric.buildActivity(UserMyProfileActivity.class,
                UserMyProfileActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapRow(int titleId) {
        String title = page.getString(titleId);
        View row = findRow(page.getWindow().getDecorView(), title);
        assertNotNull("no row " + title, row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        tapRow(2131822244);
        com.baidu.homework.common.ui.dialog.core.AlertDialog dialog =
                (com.baidu.homework.common.ui.dialog.core.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no sex dialog", dialog);
        android.widget.ListView choices = dialog.getListView();
        assertEquals(3, choices.getCount());
        assertEquals(page.getString(2131822247), choices.getItemAtPosition(1).toString());

        // No server answers here: the save fails, and the page says so.
        choices.performItemClick(null, 1, 1);
        assertEquals(page.getString(2131822249), awaitToast());
    }

    private static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
