/*
 * Checks the user-related page actions against a logged-in state that logIn sets up before each
 * test: a session plus a LiveUserInfo with uid 12345, a name, grade 3 and needBindPhone 1. Actions
 * go in through dispatchAction, and results are read from the last JavaScript the page's WebView
 * evaluated, from the user held by LoginUtils, or from activities the test activity starts. The
 * bind-phone test needs a set order: the bind screen is started for a result, the stored user gets
 * a phone, and only then is the result handed back to the page. The cart tests idle the main
 * looper before looking for the started screen.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.user.passport.ModifyPhoneActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.LoginSession;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A page reads the logged-in user and grade, stores the user's new phone, sends the user to bind a phone and opens the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class UserActionsTest {

    private FragmentActivity activity;

    @Before
    public void logIn() {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        LiveUserInfo user = new LiveUserInfo();
        user.uid = 12345;
        user.uname = "小明";
        user.gradeId = 3;
        // needBindPhone starts at 1 so that the phone-storing test can see it drop to 0.
        user.needBindPhone = 1;
        LoginUtils.getInstance().setUser(user);
        // The activity is built after the session and user are stored, so every page made on it
        // sees the logged-in user.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void thePageReadsTheLoggedInUser() throws Exception {
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();
        page.dispatchAction("imp_getuserinfo", new JSONObject(), "onUser");
        String answer = answer(page);
        // uid is expected as the JSON string "12345" while gradeId stays the number 3, so the two
        // fields are encoded differently in the answer.
        assertTrue(answer, answer.contains("onUser") && answer.contains("\"uid\":\"12345\"")
                && answer.contains("\"uname\":\"小明\"") && answer.contains("\"gradeId\":3"));
    }

    @Test
    public void thePageStoresTheUsersNewPhone() throws Exception {
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();
        page.dispatchAction("updateLocalBindPhone", new JSONObject().put("phone", "13800000000"), "onPhone");
        // The callback receives an empty object {}, with nothing else returned to the page.
        assertTrue(answer(page), answer(page).contains("onPhone\"]({})"));
        // The stored user now holds the new phone, and needBindPhone has gone from the 1 set in
        // logIn to 0.
        assertEquals("13800000000", LoginUtils.getInstance().getUser().phone);
        assertEquals(0, LoginUtils.getInstance().getUser().needBindPhone);
    }

    @Test
    public void thePageSendsTheUserToBindAPhoneAndHearsTheOutcome() throws Exception {
        // This test builds CacheHybridWebView directly and turns its bridge on with useJsBridge;
        // the same object later takes the activity result through handleOnActivityResult.
        CacheHybridWebView page = new CacheHybridWebView(activity);
        page.useJsBridge();
        page.dispatchAction("imp_bindPhone", new JSONObject(), "onBind");
        // The bind screen must be started for a result; its request code is reused below to route
        // the outcome back to the page.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ModifyPhoneActivity.class.getName(), started.intent.getComponent().getClassName());

        // The phone is put on the stored user before the result is delivered, and the isBind 1
        // answer is expected only after both steps.
        LiveUserInfo user = LoginUtils.getInstance().getUser();
        user.phone = "13900000000";
        LoginUtils.getInstance().setUser(user);
        // The result carries no data Intent; the page gets only the request code and RESULT_OK.
        page.handleOnActivityResult(started.requestCode, Activity.RESULT_OK, null);
        assertTrue(answer(page), answer(page).contains("onBind") && answer(page).contains("{\"isBind\":1}"));
    }

    @Test
    public void thePageGetsTheNameOfTheUsersGradeFromTheGradeList() throws Exception {
        // The stored user is changed and stored again before the page is made, so imp_getuserinfo
        // reads grade 6 instead of the 3 from logIn.
        LiveUserInfo user = LoginUtils.getInstance().getUser();
        user.gradeId = 6; // 高二: named by the grade data file only
        LoginUtils.getInstance().setUser(user);
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();
        page.dispatchAction("imp_getuserinfo", new JSONObject(), "onUser");
        assertTrue(answer(page), answer(page).contains("\"gradeTxt\":\"高二\""));
    }

    @Test
    public void thePageReadsTheUsersGrade() throws Exception {
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();
        page.dispatchAction("getSelectGrade", new JSONObject(), "onGrade");
        // The expected "grade":3 is the gradeId stored in logIn.
        assertTrue(answer(page), answer(page).contains("onGrade") && answer(page).contains("\"grade\":3"));
    }

    @Test
    public void thePageOpensTheShoppingCartOfTheUser() throws Exception {
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();
        page.dispatchAction("goShopCar", new JSONObject().put("fr", "course_detail"), "");
        // The cart screen is started from work posted to the main looper, so the looper is idled
        // before the started activity is looked up; otherwise the assertNotNull below would fail.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult cart = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no cart opened", cart);
        // The cart's address travels in the intent extras; the fr value itself is not checked,
        // only that the extras mention the cart list path.
        assertTrue(String.valueOf(cart.intent.getExtras()), String.valueOf(cart.intent.getExtras()).contains("/goods/na/course/cartlist"));
    }

    @Test
    public void theCartOpensForAResultThatComesBackToThePage() throws Exception {
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();
        page.dispatchAction("goShopCar", new JSONObject(), "");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult cart = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no cart opened", cart);
        // A request code above zero shows that the cart was started for a result; this call sends
        // no fr at all.
        assertTrue("the cart opened without asking for its result: " + cart.requestCode, cart.requestCode > 0);
    }

    /**
     * Reads the last script evaluated by the page's first child, its WebView engine, which holds
     * the callback's answer.
     */
    private static String answer(HybridWebView page) {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }
}
