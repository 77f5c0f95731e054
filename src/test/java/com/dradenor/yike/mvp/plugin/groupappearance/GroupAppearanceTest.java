/*
 * Builds the group appearance consumer the way its component service does, over a test lesson room
 * whose application has the camera permission granted and a plain FrameLayout as the courseware
 * parent. One start signal is fed to the consumer, and the main looper is drained so posted view
 * work runs. The views added under that parent are then looked up by id to check which gesture
 * drawables they were made from. The group name given to the info object is the key that the
 * signal's gesture map is looked up by, so the two must match.
 */
package com.dradenor.yike.mvp.plugin.groupappearance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LessonRoom;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearInfo;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearRequest;
import com.dradenor.yike.mvp.plugin.groupappearance.state.GroupStateManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The group appearance of a lesson room, built as its component service builds it: the teacher's start signal
 * (36023) names the group's gesture, and with the camera allowed the pupil's group is shown the gesture to make.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GroupAppearanceTest {
    private LessonRoom room;
    private FrameLayout courseWare;
    private GroupAppearanceConsumer consumer;

    @Before
    public void openTheRoom() {
        BaseApplication.getBaseApplication().onCreateInit();
        room = Robolectric.buildActivity(LessonRoom.class).setup().get();
        // Granted on the shadow application, so camera permission checks made through the room's
        // context pass.
        shadowOf(room.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        courseWare = new FrameLayout(room);
        room.setContentView(courseWare);
        UserStatusManager.UserItem own = new UserStatusManager.UserItem("https://img.example/own.png", 30100L, "Own", 1, 1, "s30100");
        GroupAppearInfo info = new GroupAppearInfo(room, LessonRoom.COURSE_ID, LessonRoom.LESSON_ID, 77L, 88L, 5L, "火箭队",
                true, own, 1);
        // The request stub hands back the courseware layout as the parent that the appearance
        // views are added to; stopping the hand does nothing, the user list is empty and there is
        // no surface view.
        GroupAppearRequest request = new GroupAppearRequest() {
            @Override
            public ViewGroup getParentView() {
                return courseWare;
            }

            @Override
            public void stopAiHand() {
            }

            @Override
            public ArrayList<UserStatusManager.UserItem> getUseList() {
                return new ArrayList<>();
            }

            @Override
            public View getSurfaceView() {
                return null;
            }
        };
        // The state manager and the consumer both get null for their last argument; the consumer
        // is the entry point that the test drives with signals.
        consumer = new GroupAppearanceConsumer(new GroupStateManager(info, request, null), null);
    }

    @Test
    public void theStartShowsTheCardOfTheGroupsGestureOverItsCurtain() throws Exception {
        SignalModel start = new SignalModel();
        start.sigNo = 36023;
        start.msgId = 90L;
        // The gesture object maps the group name passed to GroupAppearInfo to "six", which the
        // assertions below expect to select the ic_group_six card over the ic_group_six_bg
        // curtain.
        start.data = new JSONObject().put("interactid", 6101).put("gesture", new JSONObject().put("火箭队", "six")).toString();
        consumer.onReceive(start, 0);
        // Drains the main looper so views the consumer posts are attached before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        ImageView card = courseWare.findViewById(R.id.fragment_group_starting_image);
        ImageView curtain = courseWare.findViewById(R.id.fragment_group_mubu_lottie);
        assertNotNull("the gesture step did not open", card);
        assertEquals(R.drawable.ic_group_six_bg, shadowOf(curtain.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_group_six, shadowOf(card.getDrawable()).getCreatedFromResId());
    }
}
