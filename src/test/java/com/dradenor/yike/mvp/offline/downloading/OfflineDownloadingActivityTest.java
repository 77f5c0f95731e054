package com.dradenor.yike.mvp.offline.downloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The offline courses' "downloading" bar opens the list of lessons being downloaded, which fills the page and which the
 * user can manage by touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OfflineDownloadingActivityTest {

    @After
    public void forgetTheLesson() {
        GuardVideoInfoDispatcher.getInstance().getVideoInfoList().clear(); // the dispatcher outlives the test
    }

    @Test
    public void aLessonBeingDownloadedIsListedAndCanBeManaged() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        VideoInfo lesson = new VideoInfo("lesson-res-1");
        lesson.courseName = "Summer maths";
        lesson.videoName = "Lesson 2: fractions";
        lesson.state = 1; // downloading
        GuardVideoInfoDispatcher.getInstance().getVideoInfoList().add(lesson);
        Activity offlineCourses = Robolectric.buildActivity(Activity.class).setup().get();
        OfflineDownloadingActivity.Companion.jump(offlineCourses);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        OfflineDownloadingActivity screen = Robolectric.buildActivity(OfflineDownloadingActivity.class, next).setup().get();
        TextView manage = (TextView) screen.getRightTextView();
        for (int i = 0; i < 100 && !manage.isEnabled(); i++) { // the list is read off the main thread
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> texts = ViewTexts.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("下载中") && texts.contains("Lesson 2: fractions"));

        // the list fills the page below the title: as wide as the page, and most of its height
        View page = screen.findViewById(android.R.id.content), list = screen.findViewById(R.id.rv);
        assertTrue(list.getWidth() + "x" + list.getHeight() + " in " + page.getWidth() + "x" + page.getHeight(),
                list.getWidth() == page.getWidth() && list.getHeight() > page.getHeight() / 2);

        manage.performClick();
        assertEquals("取消", manage.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_select_del).getVisibility());

        // a finger's tap on the row (its relParent) selects the lesson for deleting
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) screen.findViewById(R.id.rv)).getChildAt(0);
        Touch.tap(row.findViewById(R.id.relParent));
        assertTrue("the row's tap selected nothing", ((CheckBox) row.findViewById(R.id.cbSelect)).isChecked());
    }
}
