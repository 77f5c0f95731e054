/*
 * Checks, under Robolectric, that named actions dispatched to a hybrid web view start the screens
 * they should. Each test sends an action name, a JSON argument object and a callback name through
 * dispatchAction. It then reads what the action did: the next started intent through next(), the
 * last script run in the page's inner WebView through answer(), or the latest dialog. Setup gives
 * every test a fresh application init, a started FragmentActivity and a page inside a
 * YiKeErrorTipHybridWebView. Started intents queue up on the application shadow in order, and each
 * next() call takes one off that queue.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.syronix.airclass.flutter.activity.YKFlutterDialogActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A page opens other screens: the browser, the dialer, the cached web screen, the live tab, the sales pages, the half-screen login and other apps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OpenScreenActionsTest {

    /**
     * The activity the page lives in; the close-and-open test checks that it is finishing.
     */
    private FragmentActivity activity;
    /**
     * The view that actions are dispatched to; its first child is the WebView whose evaluated
     * scripts answer() reads.
     */
    private HybridWebView page;

    @Before
    public void openThePage() {
        // Runs the application's init before the activity and the page's view are built.
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The test keeps the web view held inside the error-tip wrapper, not the wrapper itself,
        // and dispatches to it directly.
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void thePageOpensALinkInTheBrowser() throws Exception {
        // An empty callback name is passed, so only the started intent is checked, not any answer
        // to the page.
        page.dispatchAction("openWebPager", new JSONObject().put("url", "https://example.com/guide"), "");
        Intent next = next();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("https://example.com/guide"), next.getData());
    }

    @Test
    public void thePageFillsTheDialerWithANumber() throws Exception {
        // ACTION_DIAL with a tel: URI fills the dialer with the number rather than placing the
        // call.
        page.dispatchAction("saleCallPhone", new JSONObject().put("phoneNumber", "4000123456"), "");
        Intent next = next();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals(Uri.parse("tel:4000123456"), next.getData());
    }

    @Test
    public void thePageOpensTheInterviewInACachedScreenWithoutBack() throws Exception {
        // The pageUrl argument must arrive as the url extra, and forbidBack must be true; its read
        // default is false, so a missing extra fails.
        page.dispatchAction("goInterviewPage", new JSONObject().put("pageUrl", "https://example.com/interview"), "");
        Intent next = next();
        assertEquals(LiveCacheHybridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/interview", next.getStringExtra("url"));
        assertTrue(next.getBooleanExtra("forbidBack", false));
    }

    @Test
    public void thePageOpensAWindowWithItsLeaveQuestion() throws Exception {
        // hideNav and dialogTitle pass straight through as extras. hideNav is read with default 0,
        // so a missing extra fails the check against 1.
        page.dispatchAction("openYikeWindow", new JSONObject().put("url", "https://example.com/w").put("hideNav", 1)
                .put("dialogTitle", "确定离开吗"), "");
        Intent next = next();
        assertEquals(LiveCacheHybridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/w", next.getStringExtra("url"));
        assertEquals(1, next.getIntExtra("hideNav", 0));
        assertEquals("确定离开吗", next.getStringExtra("dialogTitle"));
    }

    @Test
    public void thePageOpensAnOrderWindow() throws Exception {
        page.dispatchAction("openOrderWindow", new JSONObject().put("url", "https://example.com/order"), "");
        Intent next = next();
        assertEquals(LiveCacheHybridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/order", next.getStringExtra("url"));
    }

    @Test
    public void thePageReplacesItsScreenWithAWindow() throws Exception {
        // Besides starting the window, the action finishes the page's own activity. next() has
        // already idled the looper by the time isFinishing is read.
        page.dispatchAction("closeAndOpenWindow", new JSONObject().put("url", "https://example.com/next"), "");
        assertEquals("https://example.com/next", next().getStringExtra("url"));
        assertTrue("the page's screen stayed open", activity.isFinishing());
    }

    @Test
    public void thePageGoesToTheLiveTab() throws Exception {
        page.dispatchAction("goToLiveTab", new JSONObject(), "");
        Intent next = next();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 keeps a missing INPUT_TAB_INDEX apart from tab 0.
        assertEquals(0, next.getIntExtra("INPUT_TAB_INDEX", -1));
    }

    @Test
    public void thePageOpensTheOrderList() throws Exception {
        page.dispatchAction("openSalelist", new JSONObject(), "");
        Intent next = next();
        // The extras are compared in their string form, so the path only has to appear in some
        // extra, whatever its key.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("/course/student/orderList"));
    }

    @Test
    public void thePageOpensTheCouponList() throws Exception {
        page.dispatchAction("goToCouponList", new JSONObject(), "");
        Intent next = next();
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("discount-coupon.html"));
    }

    @Test
    public void thePageOpensTheRobotChat() throws Exception {
        page.dispatchAction("openRobotChat", new JSONObject().put("url", "https://www.example.com/robot/chat?a=1").put("fr", "lesson"), "");
        Intent next = next();
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("/robot/chat"));
    }

    @Test
    public void thePageGoesToAUrl() throws Exception {
        page.dispatchAction("liveGoUrlPage", new JSONObject().put("url", "https://example.com/go"), "");
        Intent next = next();
        // The failure message prints the whole intent when the url is not found among its extras.
        assertTrue(String.valueOf(next), String.valueOf(next.getExtras()).contains("https://example.com/go"));
    }

    @Test
    public void thePageOpensAnInstalledAppAndSaysWhenItIsMissing() throws Exception {
        // No package by this name is installed yet, so the answer to onOpen carries status 0.
        page.dispatchAction("openApp", new JSONObject().put("packageName", "com.example.missing"), "onOpen");
        assertTrue(answer(), answer().contains("onOpen") && answer().contains("{\"status\":0}"));

        // Registers a launchable app: an installed PackageInfo, its activity, and a MAIN/LAUNCHER
        // filter on that activity.
        ComponentName launcher = new ComponentName("com.example.reader", "com.example.reader.Main");
        PackageInfo reader = new PackageInfo();
        reader.packageName = "com.example.reader";
        shadowOf(activity.getPackageManager()).installPackage(reader);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, main);

        page.dispatchAction("openApp", new JSONObject().put("packageName", "com.example.reader"), "onOpen");
        // Once the app can be resolved, the answer turns to status 1, and the started intent
        // targets the registered launcher component.
        assertTrue(answer(), answer().contains("{\"status\":1}"));
        assertEquals(launcher, next().getComponent());
    }

    @Test
    public void thePaymentPageOpensTheHalfScreenLogin() throws Exception {
        // The source and flowPond values must both show up somewhere in the Flutter dialog's
        // extras, next to the halfOneClickLogin name.
        page.dispatchAction("imp_loginForDialog", new JSONObject().put("from", "pay_page").put("flowPond", "p1"), "onLogin");
        Intent next = next();
        assertEquals(YKFlutterDialogActivity.class.getName(), next.getComponent().getClassName());
        String extras = String.valueOf(next.getExtras());
        assertTrue(extras, extras.contains("halfOneClickLogin") && extras.contains("pay_page") && extras.contains("p1"));
    }

    @Test
    public void thePageOpensThePhoneSettingsAndAMiniProgram() throws Exception {
        page.dispatchAction("jumpToPhoneSettingPage", new JSONObject(), "onSettings");
        // The settings intent is started, and the page also gets result 1 through its onSettings
        // callback.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());
        assertTrue(answer(), answer().contains("onSettings") && answer().contains("{\"result\":1}"));

        // the mini-program host asks before it leaves for WeChat
        page.dispatchAction("liveOpenWxApplet", new JSONObject().put("userName", "gh_lesson").put("path", "pages/index"), "onApplet");
        // Idling runs any work the action posted before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The prompt text is looked for among the dialog's visible texts; no intent is taken here.
        assertTrue(ViewTexts.visibleTexts(ask).toString(), ViewTexts.visibleTexts(ask).contains("您即将打开微信，是否允许？"));
    }

    private String answer() {
        // Answers to the page come back as evaluated scripts, so this holds the latest one, or
        // null if none has run.
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    private Intent next() {
        // Idles the main looper first, so intents started from posted work are queued before the
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest started intent off the application's queue; a second call returns the
        // one after it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails with a readable message when the action started nothing.
        assertNotNull("no screen started", next);
        return next;
    }
}
