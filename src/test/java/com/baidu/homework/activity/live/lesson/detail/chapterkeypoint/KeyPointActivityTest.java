/*
 * Builds a lesson with one key point in memory and opens KeyPointActivity on it. The test then
 * checks that the row shows the point's title, spans the list's width and, when tapped, opens the
 * replay page at the point's time.
 */
package com.baidu.homework.activity.live.lesson.detail.chapterkeypoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.Lessondetail;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.rennoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The chapter's key points: the list shows the lesson's points, and a point opens the replay at its time. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class KeyPointActivityTest {

    @Test
    public void aKeyPointOpensTheReplayAtItsTime() {
        BaseApplication.getBaseApplication().onCreateInit();
        Lessondetail lesson = new Lessondetail();
        lesson.jmpUrlForPlayback = "https://www.course.example/static/playback.html?lessonId=5";
        Lessondetail.KnowledgeMapItem point = new Lessondetail.KnowledgeMapItem();
        point.title = "Fractions";
        // t is the point's time: 95 here ends up as seekToCurrentTime=95 in the replay address.
        point.t = 95;
        lesson.knowledgeMap.add(point);
        KeyPointActivity page = Robolectric.buildActivity(KeyPointActivity.class,
                KeyPointActivity.createIntent(RuntimeEnvironment.getApplication(), lesson, 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = page.findViewById(R.id.listview);
        // getChildAt returns null when no row has been laid out, which the next assertion reports
        // as no key point shown.
        View row = list.getChildAt(0);
        assertNotNull("no key point shown", row);
        List<String> texts = ViewTexts.visibleTexts(row);
        assertTrue(texts.toString(), texts.contains("Fractions"));

        // The tappable top layout must be as wide as the list before it is tapped.
        assertEquals("a key point row narrower than the list", list.getWidth(), row.findViewById(R.id.top_layout).getWidth());
        Touch.tap(row.findViewById(R.id.top_layout));
        // Reads the next intent recorded on the application's shadow; Robolectric records it but
        // does not open the replay.
        Intent replay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no replay opened", replay);
        assertEquals(LiveCacheHybridActivity.class.getName(), replay.getComponent().getClassName());
        // The playback address already holds a query, so the time is appended with &, giving
        // ...playback.html?lessonId=5&seekToCurrentTime=95.
        assertEquals(lesson.jmpUrlForPlayback + "&seekToCurrentTime=95", replay.getStringExtra("url"));
    }
}
