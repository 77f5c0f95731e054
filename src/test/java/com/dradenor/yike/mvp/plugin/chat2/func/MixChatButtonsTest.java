/*
 * Lays out a 600x120 button frame and a 600x600 chat frame in a LessonRoom activity, installs
 * MixChat2BtnComponentServiceImpl into them with the shared ControllerProvider, then clicks the
 * only-teacher icon and reads the toast texts. Each test gets the provider freshly initialised on
 * a new room and released afterwards.
 */
package com.dradenor.yike.mvp.plugin.chat2.func;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LessonRoom;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Toasts;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.data.UserStatusManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live room's chat buttons, installed as the mixed room installs them: the pupil's "only see the
 * teacher's comments" icon tells the pupil what it switched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MixChatButtonsTest {
    /**
     * The frame the service installs its buttons into; the test finds the icon in it by id.
     */
    private FrameLayout buttons;

    @Before
    public void openTheRoom() {
        BaseApplication.getBaseApplication().onCreateInit();
        LessonRoom room = Robolectric.buildActivity(LessonRoom.class).setup().get();
        // The provider is initialised on the room before the service is built, since the service
        // is handed this same instance.
        ControllerProvider.getInstance().init(room);
        FrameLayout layout = new FrameLayout(room);
        buttons = new FrameLayout(room);
        FrameLayout chat = new FrameLayout(room);
        // Fixed sizes give both frames a real measured size once the room's layout is set.
        layout.addView(buttons, new FrameLayout.LayoutParams(600, 120));
        layout.addView(chat, new FrameLayout.LayoutParams(600, 600));
        room.setContentView(layout);
        new MixChat2BtnComponentServiceImpl(ControllerProvider.getInstance(), buttons, chat, new UserStatusManager(),
                LessonRoom.COURSE_ID, LessonRoom.LESSON_ID).install();
        // Lets work that install posts to the main looper run before a test looks up the icon.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeTheRoom() {
        ControllerProvider.getInstance().release();
    }

    @Test
    public void theOnlyTeacherIconSwitchesTheFilterOnAndSaysSo() {
        View onlyTeacher = buttons.findViewById(R.id.attack_chat_input_only_teacher);
        // The click is followed by an idle so a toast posted to the main looper is shown before
        // the check.
        onlyTeacher.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(Toasts.shownToastTexts()), Toasts.shownToastTexts().contains("已开启只看老师评论"));
    }
}
