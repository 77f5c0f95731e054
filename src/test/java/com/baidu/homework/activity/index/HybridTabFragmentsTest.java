/*
 * Each test hosts one tab fragment in a bare FragmentActivity through host(), after initialising
 * the application and, where it matters, setting or clearing the login session. Results are read
 * either from the web view's last loaded URL, which Robolectric's WebView shadow records, or from
 * a LocalHost that answers the fragment's requests. Network answers arrive off the main thread, so
 * the waits poll up to 500 times, each a 20 ms sleep plus a main-looper idle.
 */
package com.baidu.homework.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.AppUpgradeInfo;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.LoginSession;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;
import com.syronix.widget.CacheHybridWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The study and course tabs of the hybrid home: the study tab loads the study page for a logged-in user and asks a
 * logged-out one to log in, and its upgrade check shows the upgrade the server offers; the course tab loads the course store's page and keeps a logged-in user's info that the
 * server gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class HybridTabFragmentsTest {

    /**
     * commitNow adds the fragment synchronously, so its view exists on return, and the idle runs
     * whatever it posted while starting.
     */
    private static FragmentActivity host(Fragment tab) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The hybrid view's first child is taken as the WebView whose last loadUrl the shadow
     * recorded. A missing hybrid view fails here with a named assertion.
     */
    private static String loaded(CacheHybridWebView view) {
        assertNotNull("no page view", view);
        return shadowOf((WebView) view.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void theStudyTabLoadsTheStudyPageForALoggedInUser() {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        StudyFragment tab = new StudyFragment();
        host(tab);
        String url = loaded(tab.getWebView());
        // The study tab must load exactly the URL stored under KEY_STUDY_TAB_URL, and that URL
        // must hold the "/fengniao/p/" path.
        assertEquals(LivePreferenceUtils.getString(LiveCommonPreference.KEY_STUDY_TAB_URL), url);
        assertTrue(url, url.contains("/fengniao/p/"));
    }

    @Test
    public void theStudyTabAsksALoggedOutUserToLogIn() {
        BaseApplication.getBaseApplication().onCreateInit();
        // An empty session counts as logged out, so the tab shows its login button instead of a
        // page.
        LoginSession.getInstance().setSession("");
        StudyFragment tab = new StudyFragment();
        FragmentActivity activity = host(tab);
        List<String> texts = ViewTexts.visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(activity.getString(com.baidu.homework.R.string.live_container_new_not_login_view_btn_to_login)));
    }

    @Test
    public void theCourseTabLoadsTheCourseStore() {
        BaseApplication.getBaseApplication().onCreateInit();
        SelectCourseTabFragmentNew tab = new SelectCourseTabFragmentNew();
        host(tab);
        String url = loaded(tab.getWebView());
        assertTrue(url, url.contains("/fengniao/p/6831546492156528360"));
    }

    @Test
    public void theCourseTabOpenedOfflineLoadsWhenShownAgainOnline() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The stored user-center URL starts empty, and the gray-level request is what proves the
        // tab loaded.
        LivePreferenceUtils.putString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL, "");
        ConnectivityManager connectivity = BaseApplication.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        try (LocalHost server = LocalHost.start()) {
            server.answerData(GrayLevel.Input.URL, "{\"userCenter\":{\"h5url\":\"" + server.url() + "/uc\"}}");
            // Clearing the active network makes the device offline while the tab is created, and
            // the network saved above is restored afterwards.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            SelectCourseTabFragmentNew tab = new SelectCourseTabFragmentNew();
            FragmentActivity activity = host(tab);

            shadowOf(connectivity).setActiveNetworkInfo(online);
            // Hiding and then showing the tab, each committed at once, gives it a hidden-state
            // change while online, and that must make it ask the gray level.
            activity.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
            activity.getSupportFragmentManager().beginTransaction().show(tab).commitNow();

            assertNotNull("the tab did not load again once online: " + server.received(), server.await(GrayLevel.Input.URL));
        }
    }

    @Test
    public void theCourseTabKeepsTheUserInfoTheServerGives() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        try (LocalHost server = LocalHost.start()) {
            // The user-info path is answered by its plain path string, and the tab must store the
            // returned name in the user service.
            server.answerData("/stucenter/na/user/userinfo", "{\"uid\":42,\"uname\":\"Ann Lee\"}");

            host(new SelectCourseTabFragmentNew());

            assertNotNull(server.await("/stucenter/na/user/userinfo"));
            UserService users = ServiceProvider.get(UserService.class);
            // The loop waits until the service holds a user named "Ann Lee", since the answer
            // reaches it off the main thread.
            for (int i = 0; i < 500 && (users.getUser() == null || !"Ann Lee".equals(users.getUser().uname)); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Ann Lee", users.getUser().uname);
        }
    }

    @Test
    public void theStudyTabsUpgradeCheckShowsTheOfferedUpgrade() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        try (LocalHost server = LocalHost.start()) {
            // match is 1 and forceUpdate is 0, so a prompt must appear and its close button must
            // dismiss it.
            server.answerData(AppUpgradeInfo.Input.URL, "{\"match\":1,\"updateInfo\":{\"taskId\":31,\"forceUpdate\":0,"
                    + "\"title\":\"New version\",\"content\":\"Faster lessons\",\"url\":\"https://localhost/app.apk\"}}");

            host(new StudyFragment());

            assertNotNull(server.await(AppUpgradeInfo.Input.URL));
            // The loop waits for any dialog at all, and the title check below confirms it is the
            // upgrade prompt.
            for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Dialog prompt = ShadowDialog.getLatestDialog(); // the home service's call after the check (IndexService.open)
            assertNotNull("no upgrade prompt", prompt);
            assertTrue(prompt.isShowing());
            assertEquals("New version", ((TextView) prompt.findViewById(R.id.tv_update_title)).getText().toString());
            Touch.tap(prompt.findViewById(R.id.btn_close)); // an upgrade that isn't forced closes at its close
            assertFalse("the prompt's close did not close it", prompt.isShowing());
        }
    }
}
