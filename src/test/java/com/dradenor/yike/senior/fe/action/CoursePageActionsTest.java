package com.dradenor.yike.senior.fe.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.selecttab.SelectTabCourseModel;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.EventBus;
import com.baidu.media.Subscribe;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The course page tells the main page that the user is logged out or the index failed and updates the credits tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CoursePageActionsTest {
    /** Listens as the course list fragment and the select tab do. */
    public static class MainPage {
        final List<Integer> codes = new ArrayList<>();
        SelectTabCourseModel.CourseTabItem score;

        @Subscribe
        public void onCode(AnnounceTextEvent event) {
            codes.add(event.getType());
        }

        @Subscribe
        public void onScore(SelectTabCourseModel.CourseTabItem item) {
            score = item;
        }
    }

    private final MainPage mainPage = new MainPage();
    private FragmentActivity activity;
    private HybridWebView page;

    @Before
    public void setUp() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
        EventBus.register(mainPage);
    }

    @After
    public void tearDown() {
        EventBus.unregister(mainPage);
    }

    private void call(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMainPageHearsOfALoggedOutUserAndAFailedIndex() throws Exception {
        call("mainIndexNotLogin", new JSONObject());
        call("mainIndexRequestFail", new JSONObject());
        assertTrue(mainPage.codes.toString(), mainPage.codes.contains(49) && mainPage.codes.contains(50));
    }

    @Test
    public void theCreditsTabIsShownWithTheCoursesScore() throws Exception {
        call("updateCourseScoreAction", new JSONObject().put("show", "1").put("url", "https://m.example.com/score")
                .put("icon", "https://img.example.com/badge.png").put("text", "85分"));
        assertEquals("学分", mainPage.score.title);
        assertTrue(mainPage.score.selected);
        assertEquals("85分", mainPage.score.tip);
        assertEquals("https://m.example.com/score", mainPage.score.subtitle);
    }
}
