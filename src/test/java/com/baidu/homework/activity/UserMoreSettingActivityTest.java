/*
 * Exercises the settings screen one behavior per test. openSettings builds the screen into the
 * shared page field, and a row is triggered through tapRow, findSwitchRow or a direct view lookup.
 * The result is then read from the next started intent, the latest dialog or toast, or a stored
 * value. Application init runs before every test. Preferences that steer the screen are written
 * before it is built, and logged-in cases go through openLoggedIn. Confirmations are clicked
 * through the dialog's negative button, and the version check is answered from a local host.
 */
package com.baidu.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.baidu.homework.activity.live.base.SingleFragmentContainerActivity;
import com.baidu.homework.activity.user.ModifyPhoneIndexActivity;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.preference.UserSettingPreference;
import com.baidu.homework.activity.user.passport.ModifyPasswordActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.activity.NewRepairToolsActivity;
import com.baidu.homework.privacypermissions.PrivacyPermissionSettingFragment;
import com.baidu.homework.common.net.model.v1.PlutoCheckAppUpdate;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.LiveKvUtils;
import com.baidu.media.LoginSession;
import com.baidu.media.PrefKeys;
import com.rennoren.R;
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

/** The settings page: its rows open the agreement, privacy, repair, password and phone pages, clean the cache and ask for a rating, its switches store the choice (course recommendations after a confirmation) or open the notification settings, and logout logs out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class UserMoreSettingActivityTest {

    /**
     * Stays null until openSettings runs, so each test opens the screen before calling any helper
     * that reads this field.
     */
    private UserMoreSettingActivity page;

    @Before
    public void start() {
        BaseApplication.getBaseApplication().onCreateInit();
    }

    private void openSettings() {
        page = Robolectric.buildActivity(UserMoreSettingActivity.class,
                UserMoreSettingActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Idles so that work the screen posted during creation has run before rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapRow(int titleId) {
        // A row is found by its tag, which must equal the title's string resource id. A missing
        // row fails with the title text rather than with a null pointer.
        View row = page.findViewById(R.id.menu_list).findViewWithTag(titleId);
        assertNotNull("no row " + page.getString(titleId), row);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true); // scrolled to, as a user does
        // Idling after the scroll request lets the scroll and relayout settle, so the tap lands
        // where the row now is.
        shadowOf(Looper.getMainLooper()).idle();
        Touch.tap(row);
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen and never the same one twice.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return next;
    }

    @Test
    public void theClauseRowOpensTheAgreementPageWithItsTitle() {
        openSettings();
        tapRow(R.string.clause_title);
        Intent next = nextStarted();
        assertEquals(UserAgreementActivity.class.getName(), next.getComponent().getClassName());

        // Building the agreement screen from the captured intent checks that its extras alone are
        // enough for it to show the right title.
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, next).setup().get();
        assertEquals(R.string.clause_title, next.getIntExtra("TITLE", 0));
        assertEquals(agreement.getString(R.string.clause_title), agreement.getTitleTextView().getText().toString());
    }

    @Test
    public void thePrivacyRowOpensThePermissionSettingsInTheContainer() {
        openSettings();
        tapRow(R.string.more_setting_privacy_summary);
        Intent next = nextStarted();
        assertEquals(SingleFragmentContainerActivity.class.getName(), next.getComponent().getClassName());
        // The container receives the fragment's class name in the "param_clazz" extra; the privacy
        // row opens the permission fragment there, not a screen of its own.
        assertEquals(PrivacyPermissionSettingFragment.class.getName(), next.getStringExtra("param_clazz"));
    }

    @Test
    public void theRepairRowOpensTheRepairTools() {
        openSettings();
        tapRow(R.string.more_setting_repair_tools);
        assertEquals(NewRepairToolsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void twoQuickTapsOnTheChangelogShowTheActionsLog() {
        openSettings();
        View changelog = page.findViewById(R.id.more_setting_changelog);
        // Both taps happen before the looper is idled, so no posted work runs between them; that
        // is what makes them quick here.
        Touch.tap(changelog);
        Touch.tap(changelog);
        shadowOf(Looper.getMainLooper()).idle();
        // This cast is to the platform AlertDialog, unlike the app's own dialog class used by the
        // other dialog tests in this file.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no actions log", dialog);
        assertTrue(shadowOf(dialog).getTitle().toString().startsWith("Actions"));
    }

    @Test
    public void confirmingCleanCacheCleansAndSaysSo() {
        openSettings();
        tapRow(R.string.more_setting_clean_cache);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // In these dialogs the negative button is the one that confirms; idling afterwards lets
        // the cleanup post its toast.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEyeProtectionSwitchStoresTheMode() {
        openSettings();
        View row = findSwitchRow(R.string.eye_protection_title);
        // The click goes to the row's switch_btn rather than to the row itself.
        row.findViewById(R.id.switch_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mode is read back from the key-value store, not from the switch view.
        assertTrue(LiveKvUtils.getEnumBool(PrefKeys.IS_EYE_PROTECTION_MODE));
    }

    private void openLoggedIn() {
        // The session and a user with an 11-digit phone are set before openSettings, because the
        // screen is built at that point.
        LoginSession.getInstance().setSession("session-of-a-user");
        LiveUserInfo user = new LiveUserInfo();
        user.phone = "13812345678";
        ServiceProvider.get(UserService.class).setUser(user);
        openSettings();
    }

    @Test
    public void confirmingLogoutLogsOutAndCloses() {
        // The verify-code flag is written before the screen opens. With false, logout goes through
        // at once; the next test sets it to true to get the set-password step instead.
        PreferenceUtils.setBoolean(UserPreference.USE_VERIFY_CODE_LOGIN, false);
        openLoggedIn();
        View logout = page.findViewById(R.id.logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        Touch.tap(logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ServiceProvider.get(UserService.class).isLogin());
        // isFinishing shows that the screen asked to close after logging out.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCodeLoginUserIsAskedToSetAPasswordBeforeLogout() {
        PreferenceUtils.setBoolean(UserPreference.USE_VERIFY_CODE_LOGIN, true);
        openLoggedIn();
        Touch.tap(page.findViewById(R.id.logout));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextStarted();
        assertEquals(ModifyPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("INPUT_SET_PASSWORD", false));
        // The session must survive this step: a code-login user is sent to the password form in
        // set mode and stays logged in.
        assertTrue("logged out without a password", ServiceProvider.get(UserService.class).isLogin());
    }

    @Test
    public void thePasswordRowOpensThePasswordFormWithThePhone() {
        openLoggedIn();
        tapRow(R.string.more_setting_change_psw);
        Intent next = nextStarted();
        assertEquals(ModifyPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The phone travels in INPUT_PHONE and is the same 13812345678 that openLoggedIn set on
        // the user.
        assertEquals("13812345678", next.getStringExtra("INPUT_PHONE"));
    }

    @Test
    public void turningCourseRecommendationsOffAsksAndStoresOffOnConfirm() {
        // The switch starts on, so the click turns it off, which is the case that asks for
        // confirmation first.
        PreferenceUtils.setBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND, true);
        openSettings();
        findSwitchRow(R.string.diff_profile_course_recommend).findViewById(R.id.switch_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation", dialog);
        assertTrue(dialog.isShowing());
        android.widget.TextView title = dialog.getWindow().getDecorView().findViewById(R.id.alertTitle);
        assertEquals("确定关闭推荐吗", title.getText().toString());
        // The mask keeps only the horizontal start/end bits, so vertical gravity on the title
        // cannot change the comparison; START itself is unchanged by the mask.
        assertEquals(android.view.Gravity.START, title.getGravity() & android.view.Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        // Until the dialog is confirmed the stored value stays on; only the confirm click in the
        // next step turns it off.
        assertTrue(PreferenceUtils.getBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND));

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceUtils.getBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND));
    }

    @Test
    public void thePhoneRowShowsTheMaskedPhoneAndOpensThePhonePage() {
        openLoggedIn();
        View row = page.findViewById(R.id.menu_list).findViewWithTag(R.string.more_setting_change_phone);
        // The mask keeps the first three and last four digits, so 13812345678 shows as 138 + ****
        // + 5678.
        assertEquals("138****5678", ((android.widget.TextView) row.findViewById(R.id.secondary_text)).getText().toString());
        tapRow(R.string.more_setting_change_phone);
        assertEquals(ModifyPhoneIndexActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void thePushSwitchOpensTheSystemNotificationSettings() {
        openSettings();
        findSwitchRow(R.string.more_setting_push_title).findViewById(R.id.switch_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextStarted();
        // This switch stores nothing itself; it opens the system notification screen for this app,
        // which is named by EXTRA_APP_PACKAGE.
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.getAction());
        assertEquals(page.getPackageName(), next.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void theRatingRowAsksForFiveStarsWhichOpenTheAppsMarketPage() {
        // This intent is built only so that its data URI can be compared with the one the rating
        // flow starts.
        Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName()));
        // A store app that shows app pages.
        android.content.ComponentName store = new android.content.ComponentName("com.store.example", "com.store.example.Details");
        // The fake store activity gets a VIEW, DEFAULT and market-scheme filter, so a market:
        // intent has an activity to resolve to in Robolectric's package manager.
        android.content.IntentFilter details = new android.content.IntentFilter(Intent.ACTION_VIEW);
        details.addCategory(Intent.CATEGORY_DEFAULT);
        details.addDataScheme("market");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, details);
        openLoggedIn();
        tapRow(R.string.live_evaluate_button_to_encourage);
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("no rating dialog", ask != null && ask.isShowing());

        // The view with id cancel is the one this test expects to open the market page; clicking
        // it must also dismiss the dialog.
        ask.findViewById(R.id.cancel).performClick();
        Intent next = nextStarted();
        assertEquals(market.getData(), next.getData());
        assertFalse(ask.isShowing());
    }

    @Test
    public void theVersionRowAsksTheServerAndOffersItsNewerVersion() throws Exception {
        // try-with-resources closes the local host even when an assertion fails inside.
        try (LocalHost host = LocalHost.start()) {
            // The host answers the update check with version 9.9.0, and its download URL points
            // back at the same host, so no outside server is reached.
            host.answerData(PlutoCheckAppUpdate.Input.URL, "{\"taskId\":5,\"vcname\":\"9.9.0\",\"apkUrl\":\"" + host.url()
                    + "/app-9.9.0.apk\",\"tipTitle\":\"Version 9.9 is here\",\"tipContent\":\"Faster lessons\"}");
            openSettings();
            tapRow(R.string.common_version_check);
            // await yields the received request, or null if none came, in which case the test
            // fails with this message.
            assertNotNull("the version was not asked", host.await(PlutoCheckAppUpdate.Input.URL));
            android.app.Dialog offer = ShadowDialog.getLatestDialog();
            // The answer arrives off the main thread, so the loop polls up to 200 times with 20 ms
            // sleeps, about 4 seconds. Each round idles the looper and re-reads the latest dialog,
            // since the offer can be a newer dialog than the one first seen.
            for (int i = 0; i < 200 && !ViewTexts.visibleTexts(offer.getWindow().getDecorView()).contains("Version 9.9 is here"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                offer = ShadowDialog.getLatestDialog();
            }
            assertTrue(offer.isShowing());
            assertTrue(ViewTexts.visibleTexts(offer.getWindow().getDecorView()).contains("Faster lessons"));
        }
    }

    /**
     * Scans only the direct children of menu_list for a row whose title view has exactly the given
     * text and which also holds a switch_btn, so a plain row with the same title is skipped. The
     * first match wins, and no match throws an AssertionError naming the title.
     */
    private View findSwitchRow(int titleId) {
        android.view.ViewGroup list = page.findViewById(R.id.menu_list);
        String title = page.getString(titleId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View title0 = list.getChildAt(i).findViewById(R.id.title);
            if (title0 instanceof android.widget.TextView && title.contentEquals(((android.widget.TextView) title0).getText())
                    && list.getChildAt(i).findViewById(R.id.switch_btn) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no switch row " + title);
    }
}
