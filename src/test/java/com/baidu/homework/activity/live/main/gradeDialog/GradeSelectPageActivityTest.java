/*
 * Opens GradeSelectPageActivity through GradeService as the login flow does. A grade catalogue is
 * stored under KEY_GET_SKU_CATE before each test. One test confirms a choice as a guest and reads
 * the grade back from GradeService. Another logs a user in, answers the grade update from a
 * LocalHost and waits for the page to finish, and the last taps skip. clickUp climbs from a
 * grade's text to a clickable view, since the text may not take clicks itself.
 */
package com.baidu.homework.activity.live.main.gradeDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.UserGradeUpdate;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.syronix.spi.provider.ServiceProvider;
import com.baidu.media.LoginSession;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserService;
import com.rennoren.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The grade page: a guest picks a grade and confirms it, a logged-in user's choice is sent and stored, or the user skips to the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GradeSelectPageActivityTest {

    @Before
    public void storeTheCatalogue() {
        BaseApplication.getBaseApplication().onCreateInit();
        // One stage, id 1, holding grades 11 and 12; the grade names below are the texts the tests
        // look for on the page.
        GoodsGetskucate catalogue = new GoodsGetskucate();
        GoodsGetskucate.CateList.XuebuListItem primary = new GoodsGetskucate.CateList.XuebuListItem();
        primary.xuebuId = 1;
        primary.xuebuName = "小学";
        // The loop runs for 11 and 12 only: 11 gets 一年级 and 12 gets 二年级.
        for (int id = 11; id <= 12; id++) {
            GoodsGetskucate.CateList.XuebuListItem.GradeListItem grade = new GoodsGetskucate.CateList.XuebuListItem.GradeListItem();
            grade.gradeId = id;
            grade.gradeName = id == 11 ? "一年级" : "二年级";
            primary.gradeList.add(grade);
        }
        catalogue.cateList.xuebuList.add(primary);
        LivePreferenceUtils.putObject(LiveCommonPreference.KEY_GET_SKU_CATE, catalogue);
    }

    private GradeSelectPageActivity openFromLogin() {
        android.app.Activity login = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ServiceProvider.get(GradeService.class).gotoGradeSelectedPage(login, "login", -1);
        // Robolectric records the started intent without opening it, so the page is built from
        // that intent by hand.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GradeSelectPageActivity page = Robolectric.buildActivity(GradeSelectPageActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aGuestPicksAGradeAndConfirmsIt() {
        GradeSelectPageActivity page = openFromLogin();
        View confirm = page.findViewById(R.id.bdtw_grade_select_confirm_btn);
        assertFalse("confirm is on before a choice", confirm.isEnabled());

        View secondGrade = ViewTexts.withText(page.getWindow().getDecorView(), "二年级");
        assertNotNull("no grade 2 on the page", secondGrade);
        clickUp(secondGrade);
        assertTrue("confirm stays off after a choice", confirm.isEnabled());
        Touch.tap(confirm);

        // 12 is the id the catalogue gives 二年级.
        assertEquals(12, ServiceProvider.get(GradeService.class).getGradeId());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLoggedInUsersGradeIsSentAndWhatTheServerAcceptsIsStored() throws Exception {
        // A session and a user with grade 11 set up the logged-in case, so the choice changes the
        // grade from 11 to 12.
        LoginSession.getInstance().setSession("session-of-a-user");
        LiveUserInfo user = new LiveUserInfo();
        user.uid = 321;
        user.gradeId = 11;
        ServiceProvider.get(UserService.class).setUser(user);
        try (LocalHost host = LocalHost.start()) {
            // Answers the grade update with an empty object; the test only needs a reply the page
            // accepts.
            host.answerData(UserGradeUpdate.Input.URL, "{}");
            GradeSelectPageActivity page = openFromLogin();
            clickUp(ViewTexts.withText(page.getWindow().getDecorView(), "二年级"));
            Touch.tap(page.findViewById(R.id.bdtw_grade_select_confirm_btn));

            String request = host.await(UserGradeUpdate.Input.URL);
            assertNotNull("the grade was not sent to the host setting: " + host.received(), request);
            // The request must carry the chosen id, 12, and not the user's stored 11.
            assertTrue(request, request.contains("gradeId=12"));
            // Polls up to 200 times, each a 50 ms sleep and a main-looper idle, about 10 s, for
            // the reply to arrive and close the page.
            for (int i = 0; i < 200 && !page.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(page.isFinishing());
            // After the reply, both the user object and GradeService hold 12.
            assertEquals(12, ServiceProvider.get(UserService.class).getUser().gradeId);
            assertEquals(12, ServiceProvider.get(GradeService.class).getGradeId());
        } finally {
            // Runs even when an assertion fails, so the session is cleared for the tests that
            // follow.
            LoginSession.getInstance().setSession("");
        }
    }

    @Test
    public void skipMarksTheChoiceAsShownAndGoesHome() {
        GradeSelectPageActivity page = openFromLogin();
        Touch.tap(page.findViewById(R.id.bdtw_grade_select_skip_btn));
        // Skipping records that the grade choice has been shown.
        assertTrue(LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE));
        assertNotNull("skip opened no home screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }

    /** Clicks the view, or the nearest clickable view that holds it. */
    private static void clickUp(View view) {
        // Stops at the first clickable view, or when the parent is no longer a View at the
        // window's root; in the second case the view reached is clicked anyway.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs anything the click posted to the main looper before the caller checks the page.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
