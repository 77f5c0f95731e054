/*
 * Builds a lesson room with two full-size frames over its content, one for courseware and one for
 * interactions, hands both to a CommonInteractPlugin, and feeds it an open-interaction signal
 * whose JSON names the question kind and page url. Tapping the typed-answer row opens a popup
 * input box. The window is then shrunk as a keyboard would shrink it, and the popup's spacer view
 * must take exactly the height the window lost.
 */
package com.dradenor.yike.mvp.commoninteract.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LessonRoom;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.R;
import com.dradenor.yike.mvp.commoninteract.model.CommonInteractBaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The room's common interaction layer (通用互动): the teacher opens an interaction and the student answers it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CommonInteractPluginTest {

    @Test
    public void theTypedAnswersInputBoxRisesAboveTheKeyboard() {
        BaseApplication.getBaseApplication().onCreateInit();
        LessonRoom room = Robolectric.buildActivity(LessonRoom.class).setup().get();
        FrameLayout content = room.findViewById(android.R.id.content);
        FrameLayout courseware = new FrameLayout(room);
        FrameLayout interactions = new FrameLayout(room);
        content.addView(courseware, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(interactions, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CommonInteractPlugin plugin = new CommonInteractPlugin(courseware, interactions, room,
                new CommonInteractBaseData(LessonRoom.COURSE_ID, LessonRoom.LESSON_ID, 0L, 0L, 0L));
        SignalModel open = new SignalModel();
        // the teacher opens a subjective question (pid 17): the student answers by typing or by a photo
        open.data = "{\"optype\":1,\"webBudelData\":{\"pid\":17,\"url\":\"https://interact.example.com/subjective.html\"}}";
        // The plugin's view work is posted, so the looper is idled before the input row can be
        // found in the interactions frame.
        plugin.setData(1, open, LessonRoom.COURSE_ID, LessonRoom.LESSON_ID);
        shadowOf(Looper.getMainLooper()).idle();

        Touch.tap(interactions.findViewById(R.id.question_text_input_ll));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow inputBox = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View spacer = inputBox.getContentView().findViewById(R.id.live_central_input_target_view);
        // The root view's height before the shrink is the baseline that the keyboard height is
        // derived from below.
        int windowHeight = content.getRootView().getHeight();
        // the keyboard comes up: the window's visible part shrinks by the keyboard's height
        RuntimeEnvironment.setQualifiers("+h300dp");
        // A layout pass is requested so the new height reaches the views, and idling for a full
        // second also runs any work posted with a delay.
        room.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        int keyboardHeight = windowHeight - content.getRootView().getHeight();
        assertEquals("the input box stays under the keyboard", keyboardHeight, spacer.getLayoutParams().height);
    }
}
