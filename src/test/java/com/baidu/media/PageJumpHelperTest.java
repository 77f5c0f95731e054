/*
 * Drives PageJumpHelper's jump calls from a plain Activity and reads each result off Robolectric's
 * shadows: the next started Intent, the last JavaScript the HybridWebView evaluated, the latest
 * dialog, toast or log. Before each test the app's modules start and a fresh page and web view are
 * built. After each test the popup switch goes back to 0. The last test asks AdRouteHelper for its
 * login state and cuid instead of jumping.
 */
package com.baidu.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.homework.activity.UserMoreSettingActivity;
import com.baidu.homework.activity.UserMyProfileActivity;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.R;
import com.dradenor.imp.ImpNaActivity;
import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


/** How a link becomes a screen: web, zyb, flutter, app:// native, wrapped, relative, mini program, unknown and empty links; and the ad SDK's questions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PageJumpHelperTest {

    /**
     * The activity every jump starts from; rebuilt before each test.
     */
    private Activity page;
    /**
     * Takes the callback JavaScript that answer() reads back; used only by the tests that pass a
     * ReturnCallback.
     */
    private HybridWebView web;

    @After
    public void popupSwitchBack() {
        // The flow-pond test writes 1 to this switch; writing 0 after every test means the next
        // one starts at 0 whatever an earlier one left.
        LivePreferenceUtils.putInt(LiveCommonPreference.KEY_IMP_JUMP_OTHER_APP_SWITCH, 0);
    }

    @Before
    public void startTheApp() {
        BaseApplication.getBaseApplication().onCreateInit(); // the start's work once the user has agreed to the privacy tip
        // setup() takes the activity through create, start and resume, so it can start other
        // activities.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        web = new HybridWebView(page);
    }

    /** What the web page that asked for the jump hears back through its callback "cb". */
    private String answer() {
        // Child 0 of the HybridWebView is cast to an android WebView, whose shadow keeps the last
        // script passed to it.
        String js = shadowOf((android.webkit.WebView) web.getChildAt(0)).getLastEvaluatedJavascript();
        // Keeps the text between the first "](" and the last ");}", so a script of the form
        // X]({json});} yields {json}; null when no script ran.
        return js == null ? null : js.substring(js.indexOf("](") + 2, js.lastIndexOf(");}"));
    }

    private Intent next() {
        // Pops the next start recorded on the application's shadow; once none are left it returns
        // null, which the no-jump tests rely on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> screen, Intent started) {
        // Fails with a message, not a NullPointerException, when the jump started nothing.
        assertNotNull("the link opened nothing", started);
        // The Intent carries a ComponentName, so class names are compared rather than Class
        // objects.
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aCardLinkToAnAppPageOpensThatPage() {
        PageJumpHelper.pageJumpByJumpType(page, "app://homework/about/setting");

        assertScreen(UserMoreSettingActivity.class, next());
    }

    @Test
    public void aWebLinkOpensTheWebPageWithThatUrl() {
        PageJumpHelper.pageJump(page, "https://m.example.com/a?x=1");

        Intent started = next();
        assertScreen(LiveCacheHybridActivity.class, started);
        // The web page gets the link unchanged, query included.
        assertEquals("https://m.example.com/a?x=1", started.getStringExtra("url"));
    }

    @Test
    public void aZybLinkOnACardOpensTheWebPage() {
        PageJumpHelper.pageJumpByJumpType(page, "zyb://m.example.com/b");

        Intent started = next();
        assertScreen(LiveCacheHybridActivity.class, started);
        // A zyb link is handed on as the url extra as it is, not rewritten to https.
        assertEquals("zyb://m.example.com/b", started.getStringExtra("url"));
    }

    @Test
    public void anAppLinkCarryingAWebUrlOpensThatWebPage() {
        PageJumpHelper.pageJump(page, "app://any/where?url=https%3A%2F%2Fm.example.com%2Fc");

        Intent started = next();
        assertScreen(LiveCacheHybridActivity.class, started);
        assertEquals("https://m.example.com/c", started.getStringExtra("url"));
    }

    @Test
    public void aFlutterLinkOpensItsFlutterPageWithTheLinksValues() {
        PageJumpHelper.pageJumpWithCallback(page, "flutter://course/list?grade=3", new HybridWebView.ReturnCallback("cb", web));

        Intent started = next();
        assertScreen(YKFlutterBaseActivity.class, started);
        assertEquals("course/list", started.getStringExtra("url"));
        // Each query pair goes into the url_param map, so grade maps to the string "3".
        assertEquals("3", ((java.util.Map<?, ?>) started.getSerializableExtra("url_param")).get("grade"));
        // The callback echoes the whole link in data.url, its slashes escaped as \/ by JSON, with
        // code 200 for a page that opened.
        assertEquals("{\"code\":200,\"data\":{\"url\":\"flutter:\\/\\/course\\/list?grade=3\"}}", answer());
    }

    @Test
    public void aRelativeLinkOpensOnTheAppsHost() {
        PageJumpHelper.pageJump(page, "/static/hy/page.html");

        Intent started = next();
        assertScreen(LiveCacheHybridActivity.class, started);
        // A link starting with / is prefixed with LiveCommonHelper.getHost5().
        assertEquals(LiveCommonHelper.getHost5() + "/static/hy/page.html", started.getStringExtra("url"));
    }

    @Test
    public void aNativeLinkOpensItsPageAndTellsThePage200() {
        PageJumpHelper.pageJumpWithCallback(page, "app://homework/user/edit", new HybridWebView.ReturnCallback("cb", web));

        assertScreen(UserMyProfileActivity.class, next());
        assertEquals("{\"code\":200,\"data\":{\"url\":\"app:\\/\\/homework\\/user\\/edit\"}}", answer());
    }

    @Test
    public void aNativeLinkWithARequestCodeWaitsForTheResult() {
        PageJumpHelper.pageJumpWithRequestCode(page, "app://homework/ask/tab", 7);

        // With a request code, the start is read from the page's own shadow as a start-for-result.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull("the link opened nothing", started);
        assertScreen(IndexActivity.class, started.intent);
        // The request code passes through unchanged.
        assertEquals(7, started.requestCode);
    }

    @Test
    public void theLandingPageLinkOpensTheNativeLandingPageWithItsUrl() {
        PageJumpHelper.pageJump(page, "app://imp/native/landing/page?id=3");

        Intent started = next();
        assertScreen(ImpNaActivity.class, started);
        assertEquals("app://imp/native/landing/page?id=3", started.getStringExtra("INPUT_URL"));
    }

    @Test
    public void aLinkOfAnUnknownSchemeOpensNothingAndTellsThePage404() {
        PageJumpHelper.pageJumpWithCallback(page, "market://details?id=x", new HybridWebView.ReturnCallback("cb", web));

        // An unknown scheme starts no activity.
        assertNull(next());
        // The page hears code 404, with the link echoed as in the 200 case.
        assertEquals("{\"code\":404,\"data\":{\"url\":\"market:\\/\\/details?id=x\"}}", answer());
    }

    @Test
    public void anEmptyLinkOpensNothing() {
        PageJumpHelper.pageJump(page, "");
        // null is handled like the empty string, and neither throws.
        PageJumpHelper.pageJumpByJumpType(page, null);

        assertNull(next());
    }

    @Test
    public void aMiniProgramLinkWithoutItsPathIsRefusedWithAToast() {
        // The link has userName but no path parameter.
        PageJumpHelper.pageJump(page, "app://wxapplet?userName=gh_1");

        // Refused: no activity starts, and a toast shows this exact text.
        assertNull(next());
        assertEquals("跳转微信小程序参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMiniProgramLinkAsksBeforeOpeningWeChatAndCountsItsFlowPond() {
        LivePreferenceUtils.putInt(LiveCommonPreference.KEY_IMP_JUMP_OTHER_APP_SWITCH, 1); // as the popup leaves it after its first use

        // path is percent-encoded (pages%2Findex); pond1 is what the popup's log line must repeat.
        PageJumpHelper.pageJump(page, "app://wxapplet?userName=gh_1&path=pages%2Findex&flowPond=pond1");

        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull("no question before WeChat opens", ask);
        assertEquals("您即将打开微信，是否允许？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // The message must be exactly popupfrom:3 flowPond:pond1, so the flow pond is taken from
        // the link.
        assertTrue("the popup's count lacks the link's flow pond", ShadowLog.getLogsForTag("OpenOtherAppHintDialog").stream()
                .anyMatch(log -> log.msg.equals("popupfrom:3 flowPond:pond1")));
    }

    @Test
    public void theAdSdkGetsTheAppsAnswers() {
        // No login happens in this test, so the ad SDK must be told the user is logged out.
        assertFalse(AdRouteHelper.INSTANCE.isLoggedIn());
        // The ad SDK must report the same cuid as BaseAppManager.
        assertEquals(BaseAppManager.getCuid(), AdRouteHelper.INSTANCE.getAppInfo().getCuid());
    }
}
