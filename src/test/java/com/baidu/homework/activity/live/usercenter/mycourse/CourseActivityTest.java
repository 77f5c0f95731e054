/*
 * Tests "My courses" as opened through openMyCourses. That helper logs a user in, clears the
 * shared data center, follows the app link to a CourseActivity Intent, and builds that activity
 * against a LocalHost whose canned answers are registered beforehand. Each test then waits on the
 * host for the requests it expects. It polls the view tree, sleeping in real time and advancing
 * the main looper, until the server's texts appear or a pass count runs out. tabPages, showsAll
 * and cardShowing read the screen; the results of taps and clicks are read from the Intents
 * Robolectric records on the application.
 */
package com.baidu.homework.activity.live.usercenter.mycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.homework.R;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.MercuryConfigs;
import com.baidu.homework.common.net.model.v1.GTC2Outline;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.LoginSession;
import com.baidu.media.PageJumpHelper;
import com.dradenor.yike.home.gtc2.MainGTC2DataCenter;
import com.dradenor.yike.home.gtc2.bean.GTC2CourseList;
import com.dradenor.yike.home.gtc2.bean.GTC2LiveLesson;
import com.dradenor.yike.home.gtc2.bean.MainGTCAdxAdExchange;
import com.dradenor.yike.home.gtc2.widget.fragment.MainGTC2Fragment;
import com.dradenor.yike.home.gtc2.widget.fragment.MainGTC2ListFragment;
import com.dradenor.yike.home.gtc2.widget.view.MainGTCCardView;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** "My courses", opened by its app link: the server's tabs, each listing the server's courses; a card opens its course's lessons; a tab without courses shows the server's impression. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CourseActivityTest {

    /**
     * Two tabs, the first the default, filtering by course types 2 and 7. The host answers every
     * course-list request with the same body, so both tab pages are expected to show the same
     * courses.
     */
    private static final String OUTLINE = "{\"olTabList\":[{\"isDefault\":1,\"name\":\"Live classes\",\"nCourseTypes\":[2]},"
            + "{\"isDefault\":0,\"name\":\"Recorded\",\"nCourseTypes\":[7]}]}";

    /**
     * Builds a two-course list answer. Only course 701 has a jumpUrl, set to lessons, so only the
     * "Summer maths" card is checked to open the lessons page. Course 702 has no subtitle or
     * labels, and its one status has type 1.
     */
    private static String courses(String lessons) {
        return "{\"hasMore\":0,\"offsetFlag\":\"\",\"clCourseList\":["
                + "{\"clCourseInfo\":{\"courseId\":701,\"nCourseType\":2,\"jumpUrl\":\"" + lessons + "\"},"
                + "\"clCardInfo\":{\"title\":\"Summer maths\",\"subTitle\":\"Jul 1 - Aug 30\",\"clLabelList\":[{\"text\":\"Maths\",\"type\":0}],"
                + "\"clStatusList\":[{\"text\":\"Classes being scheduled\",\"type\":0}]}},"
                + "{\"clCourseInfo\":{\"courseId\":702,\"nCourseType\":2},"
                + "\"clCardInfo\":{\"title\":\"Reading club\",\"clStatusList\":[{\"text\":\"With bracelet\",\"type\":1}]}}]}";
    }

    /**
     * The texts every tab page must show: both titles and both status texts from courses().
     */
    private static final String[] COURSES = {"Summer maths", "Classes being scheduled", "Reading club", "With bracelet"};

    /**
     * Today's-lesson answer with one entry, course 703 and lesson 9031, titled "Fractions live".
     * Its title is how the test finds the live-class tab.
     */
    private static final String TODAY = "{\"clCourseList\":[{\"nlCourseInfo\":{\"courseId\":703,\"nCourseType\":2},"
            + "\"nlLessonInfo\":{\"lessonId\":9031},\"nlCardInfo\":{\"title\":\"Fractions live\",\"nlStatusList\":[{\"text\":\"On air\"}]}}]}";

    /**
     * Collects the views of the tab list fragments currently under the page's fragment. Tabs with
     * no view yet are skipped, so the count can be below the tab count while pages are still being
     * built.
     */
    private static List<View> tabPages(Fragment courses) {
        List<View> pages = new ArrayList<>();
        for (Fragment tab : courses.getChildFragmentManager().getFragments()) {
            if (tab instanceof MainGTC2ListFragment && tab.getView() != null) {
                pages.add(tab.getView());
            }
        }
        return pages;
    }

    /**
     * True when each text is a substring of at least one shown text. With no texts it returns
     * true; an empty shown list fails any text.
     */
    private static boolean showsAll(List<String> shown, String... texts) {
        for (String text : texts) {
            if (shown.stream().noneMatch(s -> s.contains(text))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Depth-first search for the first MainGTCCardView whose visible texts contain text. A
     * matching card is returned without searching inside it; null means no card in the subtree
     * shows it.
     */
    private static MainGTCCardView cardShowing(View view, String text) {
        if (view instanceof MainGTCCardView && showsAll(ViewTexts.visibleTexts(view), text)) {
            return (MainGTCCardView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                MainGTCCardView card = cardShowing(((android.view.ViewGroup) view).getChildAt(i), text);
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }

    /** A logged-in user opens "My courses" by its app link. */
    private static CourseActivity openMyCourses(LocalHost host) throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        LiveUserInfo user = new LiveUserInfo();
        user.uid = 4321;
        ServiceProvider.get(UserService.class).setUser(user);
        MainGTC2DataCenter.getInstance().clear(); // the outline an earlier test loaded in this JVM
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // The link is followed from a plain Activity. The resulting Intent is then built as a real
        // CourseActivity, which runs its create path and sends its first requests.
        PageJumpHelper.pageJump(me, "approuter://www.course.example/live/native/student/course?from=usercenter");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the link opened nothing", opened);
        assertEquals(CourseActivity.class.getName(), opened.getComponent().getClassName());
        CourseActivity page = Robolectric.buildActivity(CourseActivity.class, opened).setup().get();
        // Every test needs the outline request. If none arrives, host.received() puts the requests
        // that did arrive in the failure message.
        assertNotNull("no outline asked: " + host.received(), host.await(GTC2Outline.Input.URL));
        return page;
    }

    @Test
    public void bothTabsListTheServersCoursesAndACardOpensItsLessons() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            // The lessons url points at the local host, so after the click the card's target can
            // be checked by prefix.
            String lessons = host.url() + "/static/course/lessons?courseId=701";
            host.answerData(GTC2Outline.Input.URL, OUTLINE).answerData(GTC2CourseList.Input.URL, courses(lessons))
                    .answerData(GTC2LiveLesson.Input.URL, TODAY);
            CourseActivity page = openMyCourses(host);
            assertNotNull("no course list asked: " + host.received(), host.await(GTC2CourseList.Input.URL));

            // The page's first fragment must be the MainGTC2Fragment whose child fragments are the
            // tabs.
            Fragment courses = page.getSupportFragmentManager().getFragments().get(0);
            assertTrue(courses instanceof MainGTC2Fragment);
            // The tabs' pages as they stand (a page may be built anew while the answers come in).
            List<View> tabs = tabPages(courses);
            // Up to 300 passes of 20 ms (about 6 seconds), until exactly two tab pages exist and
            // each shows every COURSES text. The page list is re-read on each pass.
            for (int i = 0; i < 300 && !(tabs.size() == 2 && tabs.stream().allMatch(tab -> showsAll(ViewTexts.visibleTexts(tab), COURSES))); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the lists lay out their new rows on the next frame
                tabs = tabPages(courses);
            }
            assertEquals("the tabs: " + ViewTexts.visibleTexts(page.getWindow().getDecorView()), 2, tabs.size());
            for (View tab : tabs) {
                assertTrue(ViewTexts.visibleTexts(tab).toString(), showsAll(ViewTexts.visibleTexts(tab), COURSES));
            }
            // Today's lesson shows in the live-class tab.
            View live = tabs.stream().filter(tab -> showsAll(ViewTexts.visibleTexts(tab), "Fractions live")).findFirst().orElse(null);
            assertNotNull("no tab shows today's lesson", live);

            MainGTCCardView card = cardShowing(live, "Summer maths");
            assertNotNull(card);
            // The loop condition itself pops each earlier start until none is left, so the next
            // Intent read can only come from the click.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // screens the page opened before the tap
            }
            // The click goes to the card view itself. Idling then runs a start the click may post
            // before the Intent is read.
            card.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the card opened nothing", next);
            assertEquals(LiveCacheHybridActivity.class.getName(), next.getComponent().getClassName());
            // startsWith allows parameters the app may add to the course's jumpUrl.
            assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith(lessons));
        }
    }

    @Test
    public void aTabListsTheServersNewlyOpenedCoursesBesideItsOthers() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            // A single tab: "Summer maths" comes in clCourseList and "Reading club" in
            // nowLessonList. Today's lessons are empty, so "Reading club" can only come from
            // nowLessonList.
            host.answerData(GTC2Outline.Input.URL, "{\"olTabList\":[{\"isDefault\":1,\"name\":\"Live classes\",\"nCourseTypes\":[2]}]}")
                    .answerData(GTC2CourseList.Input.URL, "{\"hasMore\":0,\"offsetFlag\":\"\","
                            + "\"clCourseList\":[{\"clCourseInfo\":{\"courseId\":1,\"nCourseType\":2},\"clCardInfo\":{\"title\":\"Summer maths\"}}],"
                            + "\"nowLessonList\":[{\"clCourseInfo\":{\"courseId\":2,\"nCourseType\":2},\"clCardInfo\":{\"title\":\"Reading club\"}}]}")
                    .answerData(GTC2LiveLesson.Input.URL, "{\"clCourseList\":[]}");
            CourseActivity page = openMyCourses(host);
            assertNotNull("no course list asked: " + host.received(), host.await(GTC2CourseList.Input.URL));
            List<String> shown = ViewTexts.visibleTexts(page.getWindow().getDecorView());
            // Searches the whole window, not the tab pages, for up to 300 passes of 20 ms.
            for (int i = 0; i < 300 && !showsAll(shown, "Summer maths", "Reading club"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                shown = ViewTexts.visibleTexts(page.getWindow().getDecorView());
            }
            assertTrue("the tab shows: " + shown, showsAll(shown, "Summer maths", "Reading club"));
        }
    }

    @Test
    public void aTabWithoutCoursesShowsTheServersImpressionWhichATouchOpens() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            String ad = host.url() + "/static/summer-camp.html";
            // The tab names impression area 950 and its course list is empty. The ad exchange
            // answer carries one ad whose adurl points back at the local host.
            host.answerData(GTC2Outline.Input.URL, "{\"olTabList\":[{\"isDefault\":1,\"name\":\"Live classes\",\"nCourseTypes\":[2],\"olImpAreaIdList\":[950]}]}")
                    .answerData(GTC2CourseList.Input.URL, "{\"hasMore\":0,\"offsetFlag\":\"\",\"clCourseList\":[]}")
                    .answerData(GTC2LiveLesson.Input.URL, "{\"clCourseList\":[]}")
                    .answerData(MainGTCAdxAdExchange.Input.URL, "{\"list\":[{\"ishavead\":\"1\",\"img\":\"https://img.example/camp.png\",\"adurl\":\"" + ad + "\"}]}");
            CourseActivity page = openMyCourses(host);
            assertNotNull("no impression asked: " + host.received(), host.await(MainGTCAdxAdExchange.Input.URL));
            View impression = null;
            // Waits until iv_impress exists, is shown and has a non-zero height, so the tap below
            // lands on a laid-out view.
            for (int i = 0; i < 300 && !(impression != null && impression.isShown() && impression.getHeight() > 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                impression = page.findViewById(R.id.iv_impress);
            }
            // Only null is asserted here; an unshown or zero-height view still reaches the tap,
            // and the size in the next message helps tell those cases apart.
            assertNotNull("no impression shown", impression);
            Touch.tap(impression);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the impression (" + impression.getWidth() + "x" + impression.getHeight() + " px) opened nothing", next);
            assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith(ad));
        }
    }

    @Test
    public void openingThePageAsksTheServerForTheLowDeviceList() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            // No answers are registered here. The test only checks that opening the page asks for
            // configs and that the request names yikeLowDeviceList.
            openMyCourses(host);
            String configs = host.await(MercuryConfigs.Input.URL);
            assertNotNull("no configs asked: " + host.received(), configs);
            assertTrue(configs, configs.contains("yikeLowDeviceList"));
        }
    }
}
