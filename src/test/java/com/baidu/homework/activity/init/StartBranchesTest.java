/*
 * Drives InitActivity from a launcher intent through the start's branches, checking which screen
 * is started next, whether the process was killed and what the dialogs stored. The tests share
 * static state across the JVM (the ShadowMMKV stores, LoginSession, LoginUtils, ShadowProcess), so
 * aFreshDevice resets it before each one. launch, click and nextStarted chain into one flow:
 * launch builds the activity and drains the looper, click answers the latest dialog by view id and
 * drains again, and nextStarted advances the clock 10 s before reading the next started intent.
 */
package com.baidu.homework.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.telephony.TelephonyManager;

import com.baidu.homework.R;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.user.newpassport.LoginSplashNewActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.UserInfoPreference;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.login.UseInfoMove;
import com.baidu.homework.common.net.model.v1.AdxAdExchange;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.media.DebugSwitches;
import com.baidu.media.LoginSession;
import com.baidu.media.YouthGuardDialog;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The other branches of the start: a page to open, the launcher over a running app, the privacy tip refused, the age question under 14, a user not logged in, a returning user (with the server's splash ad), one who logged in with an older version. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class StartBranchesTest {
    /**
     * Both ids are passed to findViewById on the latest dialog, so they must match the views in
     * the privacy tip's layout.
     */
    private static final int PRIVACY_ACCEPT = 2131366865;
    private static final int PRIVACY_CANCEL = 2131367139;

    @Before
    public void aFreshDevice() {
        // The stores of an earlier test in this JVM are dropped: this device starts the app for the first time.
        Map<Long, Map<String, Object>> stores = ReflectionHelpers.getStaticField(ShadowMMKV.class, "STORES");
        // Each store map is emptied in place rather than replaced, because ShadowMMKV keeps
        // reading the same map objects from its static STORES field.
        stores.values().forEach(Map::clear);
        // LoginUtils is a singleton, so its clickTime from an earlier test is set back to 0.
        ReflectionHelpers.setField(LoginUtils.getInstance(), "clickTime", 0L);
        // Kill records of earlier tests are dropped, so wasKilled only sees kills made by this
        // test.
        ShadowProcess.clearKilledProcesses();
        // Elapsed time is moved 5 minutes ahead, so the start's time checks never see a clock near
        // zero.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
    }

    /**
     * Builds InitActivity with the MAIN/LAUNCHER intent a home-screen tap delivers and drains
     * posted work, so the first dialog is already showing on return.
     */
    private static Activity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), InitActivity.class);
        Activity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return init;
    }

    /**
     * Advances the looper by 10 s of fake time first, so delayed starts fire; the result is null
     * when nothing was started, which the negative tests assert.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Always answers the dialog shown last, so the click calls must follow the order in which the
     * start shows its dialogs.
     */
    private static void click(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog to answer", dialog);
        View button = dialog.findViewById(viewId);
        assertNotNull("the dialog has no button " + viewId, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A gotourl extra makes the start open that address directly: the page's url extra must equal
     * it, InitActivity finishes and no dialog appears, all without idling the looper.
     */
    @Test
    public void aLaunchWithAPageToOpenOpensItWithoutTheStart() {
        // A cold start: no screen of the app is open yet.
        BaseApplication.getBaseApplication().onCreateInit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), InitActivity.class)
                .putExtra("gotourl", "https://www.service.example/notice/page");
        Activity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the page was not opened", page);
        assertEquals("https://www.service.example/notice/page", page.getStringExtra("url"));
        assertTrue(init.isFinishing());
        assertNull("the privacy tip was shown", ShadowDialog.getLatestDialog());
    }

    @Test
    public void theLauncherOverARunningAppOnlyClosesItsCopy() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), InitActivity.class);
        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class, launch);
        // setIsTaskRoot(false) has to come before setup, because the activity checks it while
        // starting; a copy that is not its task's root must finish without a dialog or a new
        // screen.
        shadowOf(init.get()).setIsTaskRoot(false);
        init.setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(init.get().isFinishing());
        assertNull("the privacy tip was shown", ShadowDialog.getLatestDialog());
        assertNull("a screen was started", nextStarted());
    }

    @Test
    public void refusingThePrivacyTipTwiceEndsTheApp() {
        LoginSession.getInstance().setSession("session-of-a-user");
        launch();
        click(PRIVACY_CANCEL);
        // The first refusal explains again; only the second one quits.
        TextView cancel = ShadowDialog.getLatestDialog().findViewById(PRIVACY_CANCEL);
        assertEquals("仍不同意，坚持退出", cancel.getText().toString());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        click(PRIVACY_CANCEL);
        // ShadowProcess records killProcess for this pid instead of ending the JVM, so the test
        // can go on to check that no screen was started.
        assertTrue("the app did not end", ShadowProcess.wasKilled(Process.myPid()));
        assertNull("a screen was started after the refusal", nextStarted());
    }

    @Test
    public void aChildUnder14WithTheGuardiansConsentGoesHome() {
        LoginSession.getInstance().setSession("session-of-a-user");
        launch();
        click(PRIVACY_ACCEPT);
        click(R.id.download_feedback_back);      // "under 14"
        click(R.id.download_feedback_commit);    // the guardian agrees
        Intent next = nextStarted();
        assertNotNull("no screen after the guardian's consent", next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the answer was not stored", YouthGuardDialog.checkMinorShown(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aChildUnder14WithoutTheGuardiansConsentEndsTheApp() {
        // The first download_feedback_back answers "under 14" and the second refuses the
        // guardian's consent; the process must be killed and checkMinorShown must stay false.
        launch();
        click(PRIVACY_ACCEPT);
        click(R.id.download_feedback_back);      // "under 14"
        click(R.id.download_feedback_back);      // the guardian does not agree
        assertTrue("the app did not end", ShadowProcess.wasKilled(Process.myPid()));
        assertFalse("the answer was stored", YouthGuardDialog.checkMinorShown(RuntimeEnvironment.getApplication()));
        assertNull(nextStarted());
    }

    @Test
    public void aUserWhoIsNotLoggedInIsSentToTheLogin() {
        // A device with no SIM: the one-key (carrier) login is not offered.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // With the session empty and no SIM, the start must open LoginSplashNewActivity and finish
        // InitActivity.
        LoginSession.getInstance().setSession("");
        Activity init = launch();
        click(PRIVACY_ACCEPT);
        click(R.id.download_feedback_commit);    // over 14
        Intent next = nextStarted();
        assertNotNull("no screen after the start", next);
        assertEquals(LoginSplashNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(init.isFinishing());
    }

    @Test
    public void aUserWhoLoggedInWithAnOlderVersionGoesHomeWithTheSessionMoved() {
        // The session of a login made with an older version: only in the old store.
        LoginSession.getInstance().setSession("");
        // The session is written only under the older BUserInfoPreference key; after the start it
        // must sit under UserInfoPreference's key, and the old key must read as empty.
        DebugSwitches.putString(UseInfoMove.BUserInfoPreference.KEY_PASSPORT_ZYBUSS, "session-of-an-older-version");
        ReflectionHelpers.setField(LoginSession.getInstance(), "session", null); // a new process: nothing read yet
        launch();
        click(PRIVACY_ACCEPT);
        click(R.id.download_feedback_commit);
        Intent next = nextStarted();
        assertNotNull("no screen after the start", next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("session-of-an-older-version", DebugSwitches.getString(UserInfoPreference.KEY_PASSPORT_ZYBUSS));
        assertEquals("", DebugSwitches.getString(UseInfoMove.BUserInfoPreference.KEY_PASSPORT_ZYBUSS));
    }

    @Test
    public void aReturningUserGoesHomeWithoutTheQuestions() {
        // The first start answers both dialogs and is drained by nextStarted; its last dialog is
        // kept so the second launch can be shown to open none, since the latest dialog must still
        // be that same object.
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        launch();
        click(PRIVACY_ACCEPT);
        click(R.id.download_feedback_commit);
        nextStarted();
        Dialog lastOfFirstStart = ShadowDialog.getLatestDialog();

        launch();
        assertTrue("a dialog was shown again", ShadowDialog.getLatestDialog() == lastOfFirstStart);
        Intent next = nextStarted();
        assertNotNull("the second start opened no screen", next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aReturningUserSeesTheServersSplashAdAndSkipsItToTheHome() throws Exception {
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        launch();
        click(PRIVACY_ACCEPT);
        click(R.id.download_feedback_commit);
        nextStarted();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 36×64 PNG is encoded in memory as the image the local server returns at /ad.png.
        Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // try-with-resources closes the local server even when an assertion fails.
        try (LocalHost server = LocalHost.start()) {
            server.answer("/ad.png", png.toByteArray()).answerData(AdxAdExchange.Input.URL,
                    "{\"list\":[{\"img\":\"" + server.url() + "/ad.png\",\"adurl\":\"https://www.service.example/ad\"}]}");
            // a new process: its start reads the stored answer to the age question and takes the cold start's time
            YouthGuardDialog.syncMinorFlag();
            BaseApplication.mColdBootStartTime = SystemClock.elapsedRealtime();
            // the user's record (its own uid: the home tabs' request is the user's own, not one an earlier test left open)
            LiveUserInfo user = new LiveUserInfo();
            user.uid = 8642;
            ServiceProvider.get(UserService.class).setUser(user);
            Activity init = launch();
            View image = init.findViewById(R.id.splash_ad_image);
            // The ad image appears only after it has been fetched, so the loop polls up to 500
            // times, sleeping 20 ms of real time and idling the looper each round.
            for (int i = 0; i < 500 && !image.isShown(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("the ad is not shown", image.isShown());
            TextView skip = init.findViewById(R.id.skip_wrapper);
            // All non-digits are stripped to read the seconds left: a label "跳过 5s" gives 5, so
            // after 1 s of looper time the label must read "跳过 4s".
            int left = Integer.parseInt(skip.getText().toString().replaceAll("\\D", ""));
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            assertEquals("跳过 " + (left - 1) + "s", skip.getText().toString());

            // Only the tap may lead home here: the loop below idles without advancing the clock,
            // so the countdown cannot end the ad.
            Touch.tap(skip);
            Intent next = null;
            for (int i = 0; i < 500 && next == null; i++) { // the clock stands: the ad's own 5 s don't end it
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("跳过 led nowhere", next);
            assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
