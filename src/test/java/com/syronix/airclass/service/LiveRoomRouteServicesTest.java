package com.syronix.airclass.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.EventBus;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.Subscribe;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.syronix.airclass.services.in.screen.I3ScreenSplitService;
import com.syronix.airclass.services.in.screen.ILiveService;
import com.syronix.airclass.services.in.screen.ILiveStepService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The air class's live-room route services, reached by their interfaces as the pages reach them: the
 * live service opens the lesson's live room, which the package manager resolves; the live step service, for a lesson whose room data
 * was never loaded, says that the classroom could not be set up and opens nothing; the split-screen
 * service, asked from a page that is neither a live room nor a replay, asks the room for its split
 * screen through the event bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveRoomRouteServicesTest {

    /** Listens for the split-screen event. */
    public static class SplitListener {
        final List<Integer> events = new ArrayList<>();
        @Subscribe(eventId = 44) public void onSplit(AnnounceTextEvent<?> event) { events.add(event.getType()); }
    }

    private Activity page;

    @Before
    public void openAPage() {
        BaseApplication.getBaseApplication().onCreateInit();
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theLiveServiceOpensTheLessonsLiveRoom() {
        ILiveService service = ServiceLocator2.getInstance().getService(ILiveService.class);
        assertNotNull("no live service", service);
        service.openLiveRoom(page, 4711L, 9002L, new HashMap<String, Object>());

        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull("the service opened no screen", started);
        assertEquals(LiveRoomActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull("the manifest declares no such room", page.getPackageManager().resolveActivity(started, 0));
        assertEquals(4711L, started.getLongExtra(LiveRoomActivity.INPUT_COURSE_ID, 0));
        assertEquals(9002L, started.getLongExtra(LiveRoomActivity.INPUT_LESSON_ID, 0));
    }

    @Test
    public void aLessonWithoutItsRoomDataDoesNotOpen() {
        ILiveStepService service = ServiceLocator2.getInstance().getService(ILiveStepService.class);
        assertNotNull("no live step service", service);
        service.enterLiveStep(page, 4711L, 9002L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("教室初始化失败，请重试", latestToastText());
        assertNull("a screen opened without the room data", shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theSplitScreenIsAskedForThroughTheEventBus() {
        I3ScreenSplitService service = ServiceLocator2.getInstance().getService(I3ScreenSplitService.class);
        assertNotNull("no split-screen service", service);
        SplitListener listener = new SplitListener();
        EventBus.register(listener);
        try {
            service.enterSplitScreen(page);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(44), listener.events);
        } finally {
            EventBus.unregister(listener);
        }
    }

    /** The text of the latest toast: the app's toasts show their text in a view of their own. */
    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return String.join("\n", ViewTexts.visibleTexts(toast.getView()));
    }
}
