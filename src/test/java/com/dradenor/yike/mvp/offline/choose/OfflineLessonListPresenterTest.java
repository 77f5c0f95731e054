/*
 * Builds OfflineLessonListPresenter for course 3001 with a stub IView that records what the
 * presenter shows, while a local host answers the course cache list request with two lessons.
 * initData(false) starts the load. The test waits until the host has seen the request, then pumps
 * the main looper until showList has been called. It then checks the lessons' count, order and
 * names, and that the last status view shown is MAIN_VIEW.
 */
package com.dradenor.yike.mvp.offline.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.yike.mvp.offline.choose.presenter.OfflineLessonListPresenter;
import com.dradenor.yike.mvp.offline.choose.view.IView;
import com.dradenor.yike.mvp.offline.repository.Coursecachelist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A course's offline lesson list (the list screen's presenter; its fragment is still left out): it asks the
 * host setting for the course's lessons and hands the list to the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OfflineLessonListPresenterTest {

    /**
     * Checks that the presenter requests course 3001's lessons and shows both returned lessons in
     * the server's order.
     */
    @Test
    public void theListShowsTheLessonsOfTheServersAnswer() throws Exception {
        // Runs the application's own init step before the presenter is created.
        BaseApplication.getBaseApplication().onCreateInit();
        try (LocalHost host = LocalHost.start()) {
            host.answerData(Coursecachelist.Input.URL, "{\"lesson\":["
                    + "{\"lessonId\":11,\"lessonName\":\"Lesson 1: fractions\",\"subTitle\":\"Mon 19:00\"},"
                    + "{\"lessonId\":12,\"lessonName\":\"Lesson 2: decimals\",\"subTitle\":\"Wed 19:00\"}]}");
            FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // Holds the last list passed to showList; it stays null until the presenter shows one,
            // which the wait loop below relies on.
            AtomicReference<List<Coursecachelist.LessonItem>> shown = new AtomicReference<>();
            // Records each status passed to showStatusView in call order, so the last entry is the
            // final state.
            List<SwitchListViewUtil.ViewType> states = new ArrayList<>();
            // The stub leaves every other callback empty; only showList and showStatusView are
            // recorded.
            OfflineLessonListPresenter presenter = new OfflineLessonListPresenter(screen, new IView() {
                @Override public Context getContext() { return screen; }
                @Override public void showList(List<Coursecachelist.LessonItem> list) { shown.set(list); }
                @Override public void notifyItemChange(String lessonId, int state) { }
                @Override public void performManageClick() { }
                @Override public Context getCurrContext() { return screen; }
                @Override public void showSpace(String used) { }
                @Override public void showStatusView(SwitchListViewUtil.ViewType type) { states.add(type); }
                @Override public void showLoading() { }
            }, 3001L, null);
            // The request goes out asynchronously, so the test waits on the host instead of
            // asserting right away.
            presenter.initData(false);

            String request = host.await(Coursecachelist.Input.URL);
            assertNotNull("the list was not asked of the host setting: " + host.received(), request);
            // courseId=3001 confirms that the id given to the constructor reaches the request's
            // query.
            assertTrue(request, request.contains("courseId=3001"));
            // At most 500 rounds of 20 ms; idle() runs the main-looper tasks that are due, which
            // is where the answer reaches showList.
            for (int i = 0; i < 500 && shown.get() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no list shown", shown.get());
            // Two items, matching the two lessons in the host's answer.
            assertEquals(2, shown.get().size());
            assertEquals("Lesson 1: fractions", shown.get().get(0).lessonName);
            assertEquals("Lesson 2: decimals", shown.get().get(1).lessonName);
            // Only the last status is checked, so any loading states shown earlier do not affect
            // the result.
            assertEquals(SwitchListViewUtil.ViewType.MAIN_VIEW, states.get(states.size() - 1));
        }
    }
}
