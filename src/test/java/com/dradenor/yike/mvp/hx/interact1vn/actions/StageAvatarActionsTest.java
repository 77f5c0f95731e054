/*
 * Builds a lesson room whose layout holds a 1200 by 600 stage, hidden at first, over a 1200 by 120
 * student row. SeatRow is installed as the room's student service and the 1-vs-N stage service
 * over the stage, then HDAvatarLocate and HDRemoveAvatar are sent through a hybrid web view.
 * Locate moves each named student's avatar from its seat onto the stage, with margins and sizes
 * scaled from ten-thousandths of the stage, and remove puts each one back into its seat. Both
 * services are reached through the ControllerProvider singleton, which is released after each
 * test.
 */
package com.dradenor.yike.mvp.hx.interact1vn.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.testing.LessonRoom;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.interact1vn.service.Hx1vsNVideoPkComponentServiceImpl;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * A 1-vs-N lesson's interactive page calls students onto the room's stage (HDAvatarLocate: each avatar is laid out
 * at its place, given in ten-thousandths of the stage) and sends them back to their seats (HDRemoveAvatar), through
 * the action tables. The room (an IActivity) holds the 1-vs-N stage service over its stage container, installed as
 * the room's live component installs it, and a student row that seats each student's avatar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class StageAvatarActionsTest {
    /**
     * These are the two student ids with avatars in the row; any other id has no avatar.
     */
    private static final long LIN = 30101L;
    private static final long MEI = 30102L;

    /** The room's student row: a seat for each student, each avatar in its seat. */
    static class SeatRow extends AbsComponentService implements IGroupStudentsComponentService {
        /**
         * Each uid maps to one seat frame and to the avatar first placed in it; the seat stays in
         * the row while its avatar is away, so it is where a returned avatar goes.
         */
        final Map<Long, FrameLayout> seats = new HashMap<>();
        final Map<Long, HxLiveUserAvatarView> avatars = new HashMap<>();
        final LinearLayout row;

        SeatRow(ComponentHost host, LinearLayout row, long... uids) {
            super(host);
            this.row = row;
            for (long uid : uids) {
                FrameLayout seat = new FrameLayout(row.getContext());
                HxLiveUserAvatarView avatar = new HxLiveUserAvatarView(row.getContext());
                avatar.uid = uid;
                // -1 is MATCH_PARENT, so the avatar fills its seat, and each seat is 200 by 120 in
                // the row.
                seat.addView(avatar, new FrameLayout.LayoutParams(-1, -1));
                row.addView(seat, new LinearLayout.LayoutParams(200, 120));
                seats.put(uid, seat);
                avatars.put(uid, avatar);
            }
        }

        /**
         * Borrowing hands out the same avatar view the uid maps to; returning does nothing here,
         * so moving the view is left to the stage service.
         */
        @Override public <A extends BaseAvatarView> A borrowAvatar(long uid) { return queryUserAvatarView(uid); }
        @Override public int configGroupStudentsSize() { return seats.size(); }
        @Override public FrameLayout findAvatarContainer(long uid) { return seats.get(uid); }
        @Override public int getMemberShowType() { return 0; }
        @Override public void pullStreamPrimarySpeak(String primaryStramId) { }
        /**
         * This is an unchecked cast: the map holds HxLiveUserAvatarView, so a caller that asks for
         * another BaseAvatarView type fails where it uses the result.
         */
        @SuppressWarnings("unchecked")
        @Override public <A extends BaseAvatarView> A queryUserAvatarView(long uid) { return (A) avatars.get(uid); }
        @Override public <A extends BaseAvatarView> A queryUserAvatarView(String streamId) { return null; }
        @Override public ViewGroup queryGroupStudentContainer() { return row; }
        @Override public UserStatusManager.UserItem queryStudentInfoByPosition(int pos) { return null; }
        @Override public <A extends BaseAvatarView> void returnUserAvatarView(A avatarView) { }
    }

    private LessonRoom room;
    private FrameLayout stage;
    private SeatRow seats;
    private HybridWebView page;

    @Before
    public void openTheRoom() {
        BaseApplication.getBaseApplication().onCreateInit();
        room = Robolectric.buildActivity(LessonRoom.class).setup().get();
        ControllerProvider.getInstance().init(room);
        FrameLayout layout = new FrameLayout(room);
        stage = new FrameLayout(room);
        // The stage starts GONE so a call that shows it can be observed, and an empty call can be
        // checked to leave it hidden.
        stage.setVisibility(View.GONE);
        LinearLayout row = new LinearLayout(room);
        layout.addView(stage, new FrameLayout.LayoutParams(1200, 600));
        layout.addView(row, new FrameLayout.LayoutParams(1200, 120));
        room.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        // Laying the stage out by hand fixes its size at 1200 by 600, the numbers the place
        // conversions below are scaled by.
        stage.layout(0, 0, 1200, 600); // the stage as the room lays it out
        seats = new SeatRow(ControllerProvider.getInstance(), row, LIN, MEI);
        seats.install();
        UserStatusManager students = new MvpData().mUserStatusManager;
        new Hx1vsNVideoPkComponentServiceImpl(ControllerProvider.getInstance(), null, stage, students,
                LessonRoom.COURSE_ID, LessonRoom.LESSON_ID).install();
        page = new YiKeErrorTipHybridWebView(room).getWebView();
    }

    @After
    public void closeTheRoom() {
        ControllerProvider.getInstance().release();
    }

    /**
     * Returns the last script evaluated on the engine view after the posted work ran, or null if
     * the page was never answered.
     */
    private String send(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    /**
     * Positions and sizes are in ten-thousandths of the stage, so 5000 is half of it.
     */
    private static JSONObject place(long uid, int x, int y, int width, int height) throws Exception {
        return new JSONObject().put("uid", uid).put("x", x).put("y", y).put("width", width).put("height", height);
    }

    @Test
    public void calledStudentsStandOnTheStageAtTheirPlacesAndGoBackToTheirSeats() throws Exception {
        String answered = send("HDAvatarLocate", new JSONObject().put("num", 2).put("positions", new JSONArray()
                .put(place(LIN, 0, 0, 5000, 5000))
                .put(place(MEI, 5000, 2500, 2500, 5000))));
        assertNotNull("the page was not answered", answered);
        assertTrue(answered, answered.contains("onAnswer"));
        assertEquals(View.VISIBLE, stage.getVisibility());

        HxLiveUserAvatarView lin = seats.avatars.get(LIN);
        HxLiveUserAvatarView mei = seats.avatars.get(MEI);
        assertSame(stage, lin.getParent());
        assertSame(stage, mei.getParent());
        FrameLayout.LayoutParams linPlace = (FrameLayout.LayoutParams) lin.getLayoutParams();
        // For LIN, width 5000 of 1200 is 600, height 5000 of 600 is 300, and x 0 gives margin 0.
        assertEquals(600, linPlace.width);
        assertEquals(300, linPlace.height);
        assertEquals(0, linPlace.leftMargin);
        FrameLayout.LayoutParams meiPlace = (FrameLayout.LayoutParams) mei.getLayoutParams();
        assertEquals(300, meiPlace.width);
        assertEquals(300, meiPlace.height);
        // For MEI, x 5000 of 1200 is 600, y 2500 of 600 is 150, width 2500 of 1200 is 300, and
        // height 5000 of 600 is 300.
        assertEquals(600, meiPlace.leftMargin);
        assertEquals(150, meiPlace.topMargin);

        send("HDRemoveAvatar", new JSONObject().put("num", 2).put("uid", new JSONArray().put(LIN).put(MEI)));
        // Sending both uids back re-parents each avatar into its own seat and leaves the stage
        // with no children.
        assertSame(seats.seats.get(LIN), lin.getParent());
        assertSame(seats.seats.get(MEI), mei.getParent());
        assertEquals(0, stage.getChildCount());
    }

    @Test
    public void aStudentWithoutAnAvatarIsLeftOutAndAnEmptyCallMovesNoOne() throws Exception {
        // An empty positions array, with no num given, must neither show the stage nor move
        // anyone.
        send("HDAvatarLocate", new JSONObject().put("positions", new JSONArray()));
        assertEquals("an empty call showed the stage", View.GONE, stage.getVisibility());

        // Uid 40404 has no avatar in the row, so it is skipped while MEI is still placed and the
        // page is still answered.
        String answered = send("HDAvatarLocate", new JSONObject().put("positions", new JSONArray()
                .put(place(40404L, 0, 0, 5000, 5000))
                .put(place(MEI, 0, 0, 5000, 5000))));
        assertTrue(answered, answered != null && answered.contains("onAnswer"));
        assertEquals(1, stage.getChildCount());
        assertSame(seats.avatars.get(MEI), stage.getChildAt(0));
        // LIN was not named in the call, so its avatar stays in its seat.
        assertSame("a student not called left the seat", seats.seats.get(LIN), seats.avatars.get(LIN).getParent());

        // An empty uid list sends no one back, so MEI stays on the stage.
        send("HDRemoveAvatar", new JSONObject().put("uid", new JSONArray()));
        assertSame("an empty call sent someone back", stage, seats.avatars.get(MEI).getParent());
    }
}
