/*
 * Installs EntryAnimComponentServiceImpl in a LessonRoom whose content view is a bare courseware
 * frame, so the frame's child count is the number of entry views showing. Entry signals point
 * their picture at the local host, which either serves a generated PNG or leaves the path
 * unanswered; the tests then move the main looper's clock forward until the entry is gone. The
 * host starts before the room and closes after the provider is released.
 */
package com.dradenor.yike.mvp.plugin.entryanim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.testing.LessonRoom;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.entryanim.signal.EntryAnimSignalBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/**
 * The live room's entry effects, installed as the mixed room installs them: a classmate's entry signal
 * shows the classmate's entry picture over the courseware, one at a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class EntryAnimTest {
    /**
     * Started before the room is built, so entryOf can put its address into each picture URL.
     */
    private LocalHost host;
    private FrameLayout courseware;
    private EntryAnimComponentServiceImpl entries;

    @Before
    public void openTheRoom() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        host = LocalHost.start();
        LessonRoom room = Robolectric.buildActivity(LessonRoom.class).setup().get();
        ControllerProvider.getInstance().init(room);
        courseware = new FrameLayout(room);
        // The courseware is the whole content view, so an entry is the only thing that can add
        // children to it.
        room.setContentView(courseware);
        TeachingInitroom.AppConfig.EnterAnimation config = new TeachingInitroom.AppConfig.EnterAnimation();
        // Up to five entries; the interval bounds how soon a second played entry may follow.
        config.displayStrategy.limit = 5;
        config.displayStrategy.interval = 60; // a minute between two entries that played
        entries = new EntryAnimComponentServiceImpl(ControllerProvider.getInstance(), room, courseware,
                new UserStatusManager(), config, LessonRoom.LESSON_ID);
        entries.install();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeTheRoom() {
        ControllerProvider.getInstance().release();
        host.close();
    }

    private EntryAnimSignalBean entryOf(String nickname) {
        EntryAnimSignalBean bean = new EntryAnimSignalBean();
        // Both entries use uid 77, so only the nickname tells them apart.
        bean.setStudentUid(77L);
        bean.setStudentNickname(nickname);
        bean.getUrls().setPng(host.url() + "/entry/" + nickname + ".png"); // unless the test serves it
        return bean;
    }

    @Test
    public void anEntryWhosePictureFailsLeavesRoomForTheNextOne() throws Exception {
        entries.showEntryAnim(entryOf("xiaoming"));
        // The entry view is added at once, before its picture has loaded.
        assertEquals(1, courseware.getChildCount());
        // Up to 100 rounds of 20 ms real sleep, for the picture request, and 100 ms of looper
        // time, about 2 s real and 10 s on the looper clock.
        for (int i = 0; i < 100 && courseware.getChildCount() > 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("the failed entry is gone", 0, courseware.getChildCount());

        entries.showEntryAnim(entryOf("xiaohong"));
        // Shown at once even though the interval is a minute, so the failed entry did not count as
        // one that played.
        assertEquals("the next classmate's entry is taken", 1, courseware.getChildCount());
    }

    @Test
    public void anEntryWhosePictureShowsPlaysToItsEndAndLeaves() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x20 bitmap compressed to PNG, so the picture decodes to a real image.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The path matches the URL that entryOf builds for this nickname, so this entry's picture
        // is served.
        host.answer("/entry/xiaoming.png", png.toByteArray());
        entries.showEntryAnim(entryOf("xiaoming"));
        // Twice the rounds of the failing case, 200 rounds for about 20 s of looper time, to let
        // the loaded entry play to its end.
        for (int i = 0; i < 200 && courseware.getChildCount() > 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("the entry played and is gone", 0, courseware.getChildCount());
    }
}
