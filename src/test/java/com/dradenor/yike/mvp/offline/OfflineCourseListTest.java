/*
 * Seeds the app's stores with a downloaded lesson, opens the offline courses page through the same
 * app link the "me" page uses, and walks the lists it shows. storeDownloadedLesson writes a video
 * cache row and a schedule row, and the tests then clear the dispatcher's in-memory lesson list so
 * the page reads them back from the stores; one test fills that list directly instead. A polling
 * helper idles the main looper until each list fills or each row is laid out. The @After step
 * empties the shared download tasks and the in-memory list, which outlive a single test.
 */
package com.dradenor.yike.mvp.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.db.table.VideoCacheTable;
import com.baidu.homework.download.zip.offline.LessonTask;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.M3u8Task;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ProviderSelector;
import com.db.table.PlaybackScheduleTable;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.mvp.offline.downloaded.OfflineDownloadedLessonListActivity;
import com.dradenor.yike.mvp.offline.downloaded.view.OfflineDownLessonAdapter;
import com.dradenor.yike.mvp.offline.model.OfflineListItem;
import com.dradenor.yike.mvp.offline.view.OfflineCourseAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The offline courses (the "me" page's downloads): a lesson downloaded before, as the download code
 * stores it (its video row and its schedule row), shows under its course when the "me" page's offline link
 * opens the page; a tap on the course's row opens its lessons, which list it, and a tap on the lesson's row answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OfflineCourseListTest {

    @After
    public void forgetTheLessons() {
        // Clears the shared provider's download tasks and the dispatcher's singleton list, so one
        // test's lessons do not show in the next.
        ProviderSelector.getProvider().clearTasks();
        GuardVideoInfoDispatcher.getInstance().getVideoInfoList().clear();
    }

    /** Stores a finished lesson of a course as the download code does once the lesson has come in. */
    public static void storeDownloadedLesson(long courseId, String courseName, long lessonId, String lessonName) {
        LessonTask pack = new LessonTask(lessonId, courseId, new ArrayList<>());
        // The room id is derived from the lesson id; lesson 6201 gives room 6301.
        pack.liveRoomId = lessonId + 100;
        pack.lessonName = lessonName;
        // 4096 is the same size the schedule row gets as fileSize below, so both rows agree.
        pack.videoSize = 4096;
        // fromLessonTask yields a list of video tasks; only the first is stored here.
        M3u8Task video = M3u8Task.fromLessonTask(pack).get(0);
        video.setStatus(4); // done
        // An end time equal to the start time gives a finished download of zero duration.
        video.endTime = video.startTime;
        // DownloadImpl.saveVideoCache, then the download's end (status 4)
        com.baidu.homework.db.model.VideoCacheModel row = video.toVideoCacheModel();
        // isRhLesson 1 marks a recorded lesson, matching the schedule row below.
        row.isRhLesson = 1;
        // The row carries the whole pack serialised as JSON alongside its own fields.
        row.extraPack = GsonUtils.toJson(pack);
        // The last start-of-download time is the current clock, so the row looks freshly
        // downloaded.
        row.lastStartDownTimeStamp = System.currentTimeMillis();
        VideoCacheTable.insert(row);
        // VideoInfoManager.startTask: the lesson's schedule row of the user
        VideoInfo lesson = new VideoInfo(String.valueOf(lessonId));
        lesson.videoName = lessonName;
        lesson.courseId = courseId;
        lesson.courseName = courseName;
        lesson.courseTag = "Maths";
        lesson.subTitle = "Mon 19:00";
        lesson.isRhLesson = 1;
        lesson.fileSize = 4096;
        // The part list holds a single entry, the lesson's own resource id.
        ArrayList<String> parts = new ArrayList<>();
        parts.add(lesson.resourceId);
        lesson.videoPartList = parts;
        // transferVideoInfoModel converts the lesson into the table's model before the insert.
        PlaybackScheduleTable.insert(lesson.transferVideoInfoModel());
    }

    /**
     * Polls up to 500 times with a 20 ms sleep, about 10 seconds, idling the main looper each
     * round so posted work such as adapter updates runs; the final check fails with the given
     * message if the condition never held.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The "me" page's offline link (LandPage's offlinecourselist) reaches OfflineCourseServiceImpl; returns the page's list. */
    private static RecyclerView openTheOfflineCourses() {
        // A bare activity is the context the link is started from.
        Activity mePage = Robolectric.buildActivity(Activity.class).setup().get();
        PageJumpHelper.pageJump(mePage, "approuter://www.course.example/live/native/offlinecourselist");
        // The started intent is kept to build the page by hand, since Robolectric does not launch
        // it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the offline courses did not open", next);
        OfflineCourseActivity courses = (OfflineCourseActivity) Robolectric.buildActivity(OfflineCourseActivity.class, next).setup().get();
        return courses.findViewById(R.id.recycler_view);
    }

    @Test
    public void aDownloadedLessonShowsUnderItsCourseAndInTheCoursesLessonList() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        storeDownloadedLesson(6100L, "Summer maths", 6201L, "Lesson 1: fractions");
        GuardVideoInfoDispatcher.getInstance().getVideoInfoList().clear(); // read again from the stores

        RecyclerView courseList = openTheOfflineCourses();
        // Exactly one course is expected, the one stored above.
        await("the course is not listed", () -> courseList.getAdapter() != null && courseList.getAdapter().getItemCount() == 1);
        OfflineCourseAdapter courseAdapter = (OfflineCourseAdapter) courseList.getAdapter();
        OfflineListItem course = courseAdapter.getList().get(0);
        assertEquals(6100L, course.getCourseId());
        // The adapter count can be right before RecyclerView has bound a holder, so the row is
        // awaited separately.
        await("the course's row is not laid out", () -> courseList.findViewHolderForAdapterPosition(0) != null);
        OfflineCourseAdapter.Companion.Holder row = (OfflineCourseAdapter.Companion.Holder) courseList.findViewHolderForAdapterPosition(0);
        // The title only has to end with the course name; anything placed before it is allowed.
        assertTrue(row.getTvTitle().getText().toString(), row.getTvTitle().getText().toString().endsWith("Summer maths"));
        // A literal "&nbsp;" in the title would be markup shown as text.
        assertFalse(row.getTvTitle().getText().toString(), row.getTvTitle().getText().toString().contains("&nbsp;"));

        Touch.tap(row.getLinParent()); // the user opens the course
        Intent lessons = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the course's lessons did not open", lessons);
        // The tap must start the downloaded-lesson list, checked by class name before the page is
        // built from the intent.
        assertEquals(OfflineDownloadedLessonListActivity.class.getName(), lessons.getComponent().getClassName());
        OfflineDownloadedLessonListActivity lessonPage = (OfflineDownloadedLessonListActivity)
                Robolectric.buildActivity(OfflineDownloadedLessonListActivity.class, lessons).setup().get();
        RecyclerView lessonList = lessonPage.findViewById(R.id.recycler_view);
        await("the lesson is not listed", () -> lessonList.getAdapter() != null && lessonList.getAdapter().getItemCount() == 1);
        OfflineDownLessonAdapter lessonAdapter = (OfflineDownLessonAdapter) lessonList.getAdapter();
        // The one listed lesson carries the name given to storeDownloadedLesson.
        assertEquals("Lesson 1: fractions", lessonAdapter.getList().get(0).videoName);
        await("the lesson's row is not laid out", () -> lessonList.findViewHolderForAdapterPosition(0) != null);
        Touch.tap(((OfflineDownLessonAdapter.Companion.Holder) lessonList.findViewHolderForAdapterPosition(0)).getLinParent());
        Toast said = ShadowToast.getLatestToast(); // the lesson's files are not on this device: the row says so
        assertNotNull("the lesson's row took no tap", said);
        // The first argument lists the toast's visible texts, so a failure shows what it said
        // instead.
        assertNotNull(ViewTexts.visibleTexts(said.getView()).toString(), ViewTexts.withText(said.getView(), "缓存数据异常，请删除当前课程重新下载"));
    }

    @Test
    public void aDownloadedLessonWithoutACourseIsListedWithItsSize() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        VideoInfo free = new VideoInfo("free-res-1"); // a lesson of no course: courseId 0
        free.courseName = "Free trial";
        free.state = 4; // done
        free.downloadSize = 10;
        VideoInfo maths = new VideoInfo("maths-res-1");
        maths.courseId = 6100L;
        maths.courseName = "Summer maths";
        maths.state = 4;
        maths.downloadSize = 20;
        // These lessons go straight into the dispatcher's in-memory list with no store rows; maths
        // is added before the course-less one.
        GuardVideoInfoDispatcher.getInstance().getVideoInfoList().add(maths);
        GuardVideoInfoDispatcher.getInstance().getVideoInfoList().add(free);

        RecyclerView courseList = openTheOfflineCourses();
        await("the lesson without a course is not listed", () -> courseList.getAdapter() != null && courseList.getAdapter().getItemCount() == 2);
        // Position 0 holds the course-less entry even though it was added second, so the page
        // orders it first.
        OfflineListItem free0 = ((OfflineCourseAdapter) courseList.getAdapter()).getList().get(0);
        assertEquals(0L, free0.getCourseId());
        // The space shown is that lesson's downloadSize, 10.
        assertEquals(10L, free0.getSpaceLong());
    }

    @Test
    public void theCoursesPageShowsItsBackButtonWithoutAProgress() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        storeDownloadedLesson(6100L, "Summer maths", 6201L, "Lesson 1: fractions");
        GuardVideoInfoDispatcher.getInstance().getVideoInfoList().clear();
        RecyclerView courseList = openTheOfflineCourses();
        await("the course is not listed", () -> courseList.getAdapter() != null && courseList.getAdapter().getItemCount() == 1);
        // Both title-bar views are looked up from the page's root, reached through the list.
        View page = courseList.getRootView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.title_btn_left_img).getVisibility());
        // INVISIBLE and GONE both pass; the check fails only if the progress shows.
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.title_progress_left).getVisibility());
    }
}
