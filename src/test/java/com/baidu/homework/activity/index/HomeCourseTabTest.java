/*
 * Robolectric tests of the home screen's course tab, each starting the app through startTheApp
 * against a LocalHost whose canned answers are set per request URL before the launch. Every test
 * runs inside try-with-resources so the host closes at its end. startTheApp clears the ShadowMMKV
 * stores, seeds a returning grade-eleven user, answers the launcher's two dialogs, and builds the
 * IndexActivity that the launcher asked for. Network answers arrive off the main thread, so the
 * tests poll: awaitText and the hand-written loops sleep 20 ms and run the main looper, up to 500
 * rounds each, before asserting.
 */
package com.baidu.homework.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.R;
import com.baidu.homework.activity.init.InitActivity;
import com.baidu.homework.activity.live.main.view.index.AggregationCardView;
import com.baidu.homework.activity.live.video.VideoActivity;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.net.model.v1.IndexAd;
import com.baidu.homework.common.net.model.v1.Indexappupdate;
import com.baidu.homework.common.net.model.v1.Indexcourselist;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.GradePreferences;
import com.baidu.media.LoginSession;
import com.syronix.airclass.usercenter.UserCenterFragment;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The home screen's course tab of a returning user, the app started as AppStartTest starts it, with
 * the catalogue and the course list coming from a server of the test's own through the host setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class HomeCourseTabTest {

    /**
     * One school stage with one grade, id 11, holding subjects 2 (数学) and 1 (语文); the subject-page
     * tests tap "语文" by its text, and grade 11 matches the seeded user.
     */
    private static final String CATALOGUE = "{\"cateList\":{\"xuebuList\":[{\"xuebuId\":1,\"xuebuName\":\"小学\","
            + "\"gradeList\":[{\"gradeId\":11,\"gradeName\":\"一年级\",\"subjectList\":["
            + "{\"subjectId\":2,\"subjectName\":\"数学\"},{\"subjectId\":1,\"subjectName\":\"语文\"}]}]}]}}";
    /**
     * Two grade-11 courses. Only course 501 has a detail URL, and the ad test checks that a tap on
     * the first row opens it.
     */
    private static final String COURSES = "{\"list\":[{\"skuId\":501,\"skuName\":\"Summer maths for grade one\","
            + "\"skuDetailUrl\":\"http://localhost/static/course/detail?skuId=501\",\"gradeId\":11,\"subjectId\":2,\"lessonCnt\":8},"
            + "{\"skuId\":502,\"skuName\":\"Reading club\",\"gradeId\":11,\"subjectId\":1,\"lessonCnt\":6}]}";

    /**
     * The course-tab test waits for this title and description in the update container, so both
     * strings must stay in step with that test.
     */
    private static final String UPDATE = "{\"appUpdateInfo\":[{\"updatePosition\":\"index\",\"needUpdate\":2,"
            + "\"updateTitle\":\"Version 9.9\",\"updateDesc\":\"A faster course tab\",\"updateUrl\":\"http://localhost/app.apk\",\"taskId\":7}]}";

    /**
     * The uid and grade agree with the user that startTheApp seeds, so the server's answer does
     * not change who is logged in.
     */
    private static final String USER = "{\"uid\":4321,\"uname\":\"Xiaoming\",\"gradeId\":11}";

    /** The launcher to the home screen, as a returning user (logged in before) of grade one starts it. */
    private static IndexActivity startTheApp() {
        // A device that starts the app for the first time (the stores of an earlier test in this JVM are dropped).
        Map<Long, Map<String, Object>> stores = ReflectionHelpers.getStaticField(ShadowMMKV.class, "STORES");
        // The stores are read reflectively and each store's map is emptied in place, so every test
        // starts from empty storage even though the static map lives across tests in this JVM.
        stores.values().forEach(Map::clear);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        // Session, user and grade are all set before the launcher is built, so it takes the
        // returning-user path with grade 11.
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        LiveUserInfo user = new LiveUserInfo();
        user.uid = 4321;
        user.gradeId = 11;
        ServiceProvider.get(UserService.class).setUser(user);
        GradePreferences.setGradeId(11);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), InitActivity.class);
        // setup() creates, starts and resumes the launcher, and the idle then runs the work it
        // posted, such as showing its first dialog.
        Robolectric.buildActivity(InitActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Each click answers whichever dialog is newest at that moment, so the order matters: the
        // first button ends the first dialog, and only then does the second dialog appear and get
        // its commit button pressed.
        click(ShadowDialog.getLatestDialog(), 2131366865);
        click(ShadowDialog.getLatestDialog(), R.id.download_feedback_commit);
        // Ten seconds of looper time let the launcher's delayed step run, the one that starts the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        // Robolectric only records the intent of a started activity, so the home screen is built
        // from that intent by hand below.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the launcher started no screen", next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * The match is on a substring, so a text drawn with extra characters around the title still
     * counts.
     */
    private static boolean shows(List<String> texts, String text) {
        return texts.stream().anyMatch(shown -> shown.contains(text));
    }

    private static boolean showsAll(List<String> texts, String... wanted) {
        return Arrays.stream(wanted).allMatch(text -> shows(texts, text));
    }

    /**
     * The assertions name the missing dialog or button. The idle afterwards runs whatever the
     * click posted, so the next dialog or screen is ready for the caller.
     */
    private static void click(Dialog dialog, int viewId) {
        assertNotNull("no dialog to answer", dialog);
        View button = dialog.findViewById(viewId);
        assertNotNull("the dialog has no button " + viewId, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown under root once they hold each of wanted (a course title is drawn after the space of its tag). */
    private static List<String> awaitText(View root, String... wanted) throws InterruptedException {
        // Texts are read once before any wait, so a screen that already shows everything returns
        // at once.
        List<String> texts = ViewTexts.visibleTexts(root);
        // There are at most 500 rounds, each a 20 ms sleep for network threads and 20 ms of looper
        // time, about 10 s of each. If the wanted texts never appear, the last texts are still
        // returned, and the caller's assertion fails with them in its message.
        for (int i = 0; i < 500 && !showsAll(texts, wanted); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a list lays out its new rows on the next frame
            texts = ViewTexts.visibleTexts(root);
        }
        return texts;
    }

    /**
     * A finger's tap on the banner, and the screen it started. The pager counts a tap only when the finger lifts
     * within 200 ms of the wall clock, which a busy machine can pass between the two events: a tap that started
     * nothing is made once more.
     */
    private static Intent tapBanner(IndexActivity home, View banner) {
        Touch.tap(banner);
        // getNextStartedActivity takes the recorded intent out of the queue, so a null here means
        // the first tap started nothing and the retry below reads a fresh result.
        Intent opened = shadowOf(home).getNextStartedActivity();
        if (opened == null) {
            Touch.tap(banner);
            opened = shadowOf(home).getNextStartedActivity();
        }
        return opened;
    }

    @Test
    public void theCourseTabShowsTheServersCoursesAndTheHomeStaysUp() throws Exception {
        // answerData is given only the data part of each answer, unlike the catalogue-error test's
        // answer, whose body holds errNo, errstr and data itself.
        try (LocalHost host = LocalHost.start()) {
            // The course page's operation blocks (ads, banners, cards): none today.
            host.answerData(GoodsGetskucate.Input.URL, CATALOGUE).answerData(Indexcourselist.Input.URL, COURSES)
                    .answerData(Indexoperatedata.Input.URL, "{}").answerData(LiveUserInfo.Input.URL, USER)
                    .answerData(Indexappupdate.Input.URL, UPDATE).answerData(IndexAd.Input.URL, "{}");
            IndexActivity home = startTheApp();
            View root = home.getWindow().getDecorView();
            // await returns null if the URL was never asked; the message then lists everything the
            // host received.
            assertNotNull("no catalogue asked: " + host.received(), host.await(GoodsGetskucate.Input.URL));
            String courseList = host.await(Indexcourselist.Input.URL);
            assertNotNull("no course list asked: " + ViewTexts.visibleTexts(root) + " " + host.received(), courseList);
            // The texts are printed so a failing run shows what the tab displayed.
            List<String> texts = awaitText(root, "Summer maths for grade one", "Reading club");
            System.out.println("Course tab shows: " + texts);
            assertTrue(texts.toString(), showsAll(texts, "Summer maths for grade one", "Reading club"));
            // The update the server offers is shown over the tab.
            assertNotNull("no update asked: " + host.received(), host.await(Indexappupdate.Input.URL));
            // The update must show inside this container, and the assertion requires the container
            // to be shown as well as to hold the title.
            View update = home.findViewById(R.id.update_select_tab_live_container);
            texts = awaitText(update, "A faster course tab", "Version 9.9");
            assertTrue(texts.toString(), update.isShown() && shows(texts, "Version 9.9"));
            assertNotNull("no pop-up asked: " + host.received(), host.await(IndexAd.Input.URL));

            // The home screen's delayed start tasks (10 s after it shows) run, and it stays up.
            shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
            // The 15 s of looper time outlast the tasks the home screen starts 10 s after it
            // appears; the screen must not be finishing afterwards.
            assertFalse(home.isFinishing());
        }
    }

    @Test
    public void theCoursePagesAdShowsItsPictureAtTheAdsProportion() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            host.answerData(GoodsGetskucate.Input.URL, CATALOGUE).answerData(Indexcourselist.Input.URL, COURSES)
                    .answerData(Indexoperatedata.Input.URL, "{\"adData\":{\"adId\":7,\"cardImg\":\"https://img.example/ad.png\","
                            + "\"widthProportion\":4,\"hightProportion\":1}}")
                    .answerData(LiveUserInfo.Input.URL, USER).answerData(Indexappupdate.Input.URL, "{}");
            IndexActivity home = startTheApp();
            assertNotNull("no operation blocks asked: " + host.received(), host.await(Indexoperatedata.Input.URL));
            // Waiting for the course list first makes sure the tab has drawn its page before the
            // ad is looked for.
            awaitText(home.getWindow().getDecorView(), "Summer maths for grade one");
            // a quarter of the width between the page's 16 dp margins
            int height = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(16) * 2) / 4;
            // the operation blocks' answer may come after the course list's: wait for it as for a text
            for (int i = 0; i < 500 && !hasAdPicture(home.getWindow().getDecorView(), height); i++) {
                // The ad's answer may reach the tab later than the list's, so the loop keeps
                // running the looper until a matching picture appears or 500 rounds pass.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            // The expected height is worked out from the page margins. For example, on a 1080 px
            // wide screen where 16 dp is 48 px, it is (1080 − 96) / 4 = 246 px, and the ad's
            // layout height must match it exactly.
            assertTrue("no ad picture of height " + height, hasAdPicture(home.getWindow().getDecorView(), height));
            // a touch on the first course's title opens its page
            View row = (View) home.findViewById(R.id.rootLayout).getParent();
            Touch.tap(row.findViewById(R.id.title));
            Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The "url" extra must begin with course 501's detail URL from COURSES; the course
            // intent's string is used as the message.
            assertTrue(String.valueOf(course), course != null
                    && course.getStringExtra("url").startsWith("http://localhost/static/course/detail?skuId=501"));
        }
    }

    @Test
    public void aBannerOpensItsPageByAFingersTap() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            // The page lives on the local host, and the second banner adds "?next=1", so
            // startsWith(page) accepts whichever banner the pager is showing when tapped.
            String page = host.url() + "/static/summer.html";
            host.answerData(GoodsGetskucate.Input.URL, CATALOGUE).answerData(Indexcourselist.Input.URL, COURSES)
                    .answerData(Indexoperatedata.Input.URL, "{\"bannerList\":[{\"bannerImage\":\"https://img.example/b1.png\","
                            + "\"skipType\":1,\"tagId\":31,\"jumpUrl\":\"" + page + "\"},{\"bannerImage\":\"https://img.example/b2.png\","
                            + "\"skipType\":1,\"tagId\":32,\"jumpUrl\":\"" + page + "?next=1\"}]}")
                    // no update or pop-up today: either would lie over the tab
                    .answerData(LiveUserInfo.Input.URL, USER).answerData(Indexappupdate.Input.URL, "{}").answerData(IndexAd.Input.URL, "{}");
            IndexActivity home = startTheApp();
            assertNotNull("no operation blocks asked: " + host.received(), host.await(Indexoperatedata.Input.URL));
            View banner = home.findViewById(R.id.vp_banner);
            // The loop waits until the pager is shown and laid out with a height. It polls with
            // idle() rather than idleFor, so looper time is not pushed forward while waiting.
            for (int i = 0; i < 500 && !(banner.isShown() && banner.getHeight() > 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // tapBanner retries once if the first tap started nothing. The message reports the
            // pager's size to help tell a zero-size tap from a missed one.
            Intent opened = tapBanner(home, banner);
            assertNotNull("the banner (" + banner.getWidth() + "x" + banner.getHeight() + " px) opened nothing", opened);
            String url = opened.getStringExtra("url");
            assertTrue(url, url != null && url.startsWith(page));
        }
    }

    @Test
    public void aVideoBannersPlayerShowsItsSwipeGuideUntilItsFirstTouchOnly() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            // Both banners are the same video with skipType 4, so whichever page is showing opens
            // the same player.
            String video = "{\"bannerImage\":\"https://img.example/v.png\",\"skipType\":4,\"tagId\":33,\"videoUrl\":\"https://example.com/v.mp4\"}";
            host.answerData(GoodsGetskucate.Input.URL, CATALOGUE).answerData(Indexcourselist.Input.URL, COURSES)
                    .answerData(Indexoperatedata.Input.URL, "{\"bannerList\":[" + video + "," + video + "]}")
                    .answerData(LiveUserInfo.Input.URL, USER).answerData(Indexappupdate.Input.URL, "{}").answerData(IndexAd.Input.URL, "{}");
            IndexActivity home = startTheApp();
            assertNotNull("no operation blocks asked: " + host.received(), host.await(Indexoperatedata.Input.URL));
            View banner = home.findViewById(R.id.vp_banner);
            for (int i = 0; i < 500 && !(banner.isShown() && banner.getHeight() > 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent opened = tapBanner(home, banner);
            // The intent from the banner is built into a real player, since Robolectric only
            // records it.
            VideoActivity player = Robolectric.buildActivity(VideoActivity.class, opened).setup().get();
            ViewGroup container = player.findViewById(R.id.play_container);
            // The child count before preparing is the baseline, so the guide added on the first
            // onPrepared sits at index withoutGuide and is the view tapped below.
            int withoutGuide = container.getChildCount();
            player.onPrepared(new MediaPlayer());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Touch.tap(container.getChildAt(withoutGuide));
            // back from the background, and in the next player of the same video, the video is prepared again
            player.onPrepared(new MediaPlayer());
            assertEquals(withoutGuide, container.getChildCount());
            VideoActivity next = Robolectric.buildActivity(VideoActivity.class, opened).setup().get();
            next.onPrepared(new MediaPlayer());
            assertEquals(withoutGuide, ((ViewGroup) next.findViewById(R.id.play_container)).getChildCount());
        }
    }

    @Test
    public void aCardBlockShowsItsFirstCardsAndTheRestByATouch() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            host.answerData(GoodsGetskucate.Input.URL, CATALOGUE).answerData(Indexcourselist.Input.URL, COURSES)
                    .answerData(Indexoperatedata.Input.URL, "{\"spuBanCourseCardBlock\":[{\"blockTitle\":\"Holiday picks\",\"showCardNum\":1,"
                            + "\"cardCourseList\":[{\"title\":\"Card one\"},{\"title\":\"Card two\"}]}]}")
                    .answerData(LiveUserInfo.Input.URL, USER).answerData(Indexappupdate.Input.URL, "{}").answerData(IndexAd.Input.URL, "{}");
            // showCardNum is 1, so of the two cards only "Card one" may show until the block is
            // expanded.
            View root = startTheApp().getWindow().getDecorView();
            List<String> texts = awaitText(root, "Holiday picks", "Card one");
            assertTrue(texts.toString(), shows(texts, "Holiday picks") && shows(texts, "Card one") && !shows(texts, "Card two"));
            // the block takes the whole width of the card area, one block under another
            View block = ViewTexts.withText(root, "Holiday picks");
            // The loop climbs from the title's view through its parents until it reaches the
            // block's own AggregationCardView.
            while (!(block instanceof AggregationCardView)) {
                block = (View) block.getParent();
            }
            // The block's width must equal the width of the card area that holds it.
            assertEquals(root.findViewById(R.id.view_aggregation_card).getWidth(), block.getWidth());
            // "展开更多" (show more) is found by its text, and tapping it must bring "Card two" into
            // the visible texts.
            Touch.tap(ViewTexts.withText(root, "展开更多"));
            assertTrue(shows(ViewTexts.visibleTexts(root), "Card two"));
        }
    }

    @Test
    public void aSubjectTabsTagSwitchesItsListByATouch() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            // The tag list is left open on purpose: each answer appends its own courseList and the
            // closing brace. The two tags are "全部" (all, id 0) and "寒假班" (winter class, id 12).
            String tags = "{\"styleType\":1,\"cateTagList\":[{\"title\":\"全部\",\"tagId\":0},{\"title\":\"寒假班\",\"tagId\":12}],";
            host.answerData(GoodsGetskucate.Input.URL, CATALOGUE).answerData(Indexcourselist.Input.URL, COURSES)
                    .answerData(Indexoperatedata.Input.URL, "{}").answerData(LiveUserInfo.Input.URL, USER)
                    .answerData(Indexappupdate.Input.URL, "{}").answerData(IndexAd.Input.URL, "{}")
                    .answerData(GoodsNaCourseSubjectIndexV4.Input.URL, tags + "\"courseList\":[{\"skuId\":601,\"skuName\":\"Reading for all\"}]}");
            View root = startTheApp().getWindow().getDecorView();
            awaitText(root, "Summer maths for grade one", "Reading club");
            // The tap on "语文" opens that subject's page, which asks the subject index and receives
            // the first course list.
            Touch.tap(ViewTexts.withText(root, "语文"));
            List<String> texts = awaitText(root, "Reading for all", "寒假班");
            assertTrue(texts.toString(), shows(texts, "Reading for all") && shows(texts, "寒假班"));
            // the pager slides to the tab's page as the screen draws its frames (Robolectric draws none)
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            // Drawing the whole root into a bitmap of its own size runs the drawing work the pager
            // needs in order to reach the tab's page.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));

            // The answer is replaced before the tag tap, so the tag's request receives "Winter
            // poems" and the old list must be gone.
            host.answerData(GoodsNaCourseSubjectIndexV4.Input.URL, tags + "\"courseList\":[{\"skuId\":602,\"skuName\":\"Winter poems\"}]}");
            Touch.tap(ViewTexts.withText(root, "寒假班"));
            texts = awaitText(root, "Winter poems");
            assertTrue(texts.toString(), shows(texts, "Winter poems") && !shows(texts, "Reading for all"));
        }
    }

    @Test
    public void aSubjectPagesCourseCardWithoutARatingShowsItsName() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            host.answerData(GoodsGetskucate.Input.URL, CATALOGUE).answerData(Indexcourselist.Input.URL, COURSES)
                    .answerData(Indexoperatedata.Input.URL, "{}").answerData(LiveUserInfo.Input.URL, USER)
                    .answerData(Indexappupdate.Input.URL, "{}").answerData(IndexAd.Input.URL, "{}")
                    // a new course, not rated yet: no star in its card
                    .answerData(GoodsNaCourseSubjectIndexV4.Input.URL, "{\"isSpuPage\":1,\"spuList\":[{\"title\":\"New this term\","
                            + "\"spuListInfo\":[{\"name\":\"Poems for beginners\",\"desc\":\"Eight lessons\"}]}]}");
            // This answer carries isSpuPage with a card that has no rating field, and the card's
            // name must still be shown.
            View root = startTheApp().getWindow().getDecorView();
            awaitText(root, "Summer maths for grade one");
            Touch.tap(ViewTexts.withText(root, "语文"));
            List<String> texts = awaitText(root, "Poems for beginners");
            assertTrue(texts.toString(), shows(texts, "Poems for beginners"));
        }
    }

    /**
     * Depth-first search for a shown ad_gif_view whose layout height equals the given height.
     */
    private static boolean hasAdPicture(View view, int height) {
        if (view.getId() == R.id.ad_gif_view && view.isShown() && view.getLayoutParams().height == height) {
            return true;
        }
        // The instanceof check sits in the loop condition, so a view without children runs no
        // rounds and returns false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasAdPicture(((ViewGroup) view).getChildAt(i), height)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aCatalogueErrorLeavesTheTabOnItsRetryView() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            // Only the catalogue and the user are answered. The catalogue's body carries a
            // non-zero errNo, which must leave the tab on its retry view.
            host.answer(GoodsGetskucate.Input.URL, "{\"errNo\":3107,\"errstr\":\"busy\",\"data\":{}}")
                    .answerData(LiveUserInfo.Input.URL, USER);
            IndexActivity home = startTheApp();
            assertNotNull("no catalogue asked: " + host.received(), host.await(GoodsGetskucate.Input.URL));
            View retry = null;
            // The retry view may not exist yet, so it is looked up again each round until it is
            // found and shown.
            for (int i = 0; i < 500 && (retry == null || !retry.isShown()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                retry = home.findViewById(R.id.bt_error_retry);
            }
            assertNotNull("no retry view", retry);
            assertTrue("the retry view is not shown", retry.isShown());
            // With a zero wait the check is made at once: no course list may have been asked after
            // the failed catalogue.
            assertNull("a course list was asked", host.await(Indexcourselist.Input.URL, 0));
        }
    }

    @Test
    public void theMeTabLoadsThePageThatTheGrayLevelAnswerNames() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            // The gray-level answer names a page on the local host, and the me tab's loaded URL
            // must begin with it.
            String userCenter = host.url() + "/static/usercenter.html";
            host.answerData(GrayLevel.Input.URL, "{\"userCenter\":{\"h5url\":\"" + userCenter + "\"}}")
                    .answerData(LiveUserInfo.Input.URL, USER);
            IndexActivity home = startTheApp();
            assertNotNull("no gray level asked: " + host.received(), host.await(GrayLevel.Input.URL));
            ViewGroup bar = home.findViewById(R.id.index_ll_tab_container);
            // The me tab is clicked through its child index in the tab bar, and the same index
            // forms the fragment's tag "TAB_" + index.
            bar.getChildAt(IndexActivity.ME_TAB_INDEX).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            UserCenterFragment me = (UserCenterFragment) home.getSupportFragmentManager()
                    .findFragmentByTag("TAB_" + IndexActivity.ME_TAB_INDEX);
            assertNotNull("the me tab was not shown", me);
            // The loop waits until the fragment has both its hybrid parameters and its web view,
            // since the URL is read from the first and the second must exist.
            for (int i = 0; i < 500 && (me.getHybridParamsInfo() == null || me.getWebView() == null); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("the me tab has no page", me.getWebView());
            String loaded = me.getHybridParamsInfo().url;
            assertTrue(loaded, loaded != null && loaded.startsWith(userCenter));
        }
    }
}
