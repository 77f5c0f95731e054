/*
 * Checks that the course list adapter refreshes a recycled row. The first course, which has no
 * status, builds a row. That row is then handed back as the convert view for the second course,
 * whose status marks it live.
 */
package com.baidu.media;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.Studentcourselistv1;
import com.baidu.homework.testing.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** My courses: a row the list reuses shows the live state of the course it shows now. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CourseListAdapterTest {

    @Test
    public void aReusedRowShowsThatItsNewCourseIsLive() {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Studentcourselistv1.ListItem noStatus = new Studentcourselistv1.ListItem();
        // A null status is the edge case, so the first row is built in whatever non-live state the
        // adapter gives such a course.
        noStatus.status = null;
        Studentcourselistv1.ListItem live = new Studentcourselistv1.ListItem();
        live.status = "直播中";
        CourseListAdapter adapter = new CourseListAdapter(activity, 0);
        adapter.appendItems(Arrays.asList(noStatus, live));
        ListView list = new ListView(activity);

        // Passing row as the convert view offers it for reuse, as a scrolling ListView does,
        // instead of letting the adapter build a fresh row.
        View row = adapter.getView(0, null, list);
        TextView liveText = adapter.getView(1, row, list).findViewById(R.id.listtime);

        // The time field must turn visible and show the live label rather than keep the look it
        // had for the first course.
        assertEquals(View.VISIBLE, liveText.getVisibility());
        assertEquals("正在上课", liveText.getText().toString());
    }
}
