/*
 * Robolectric tests of two interaction actions in an AI lesson room. The close action is
 * dispatched from the page the room's interaction container creates, and the unlock action from a
 * plain hybrid page. Setup builds the room in a fixed order: the interaction manager's init then
 * release, the activity, the controller provider, the container manager with a factory for AI
 * presenters, and a recording player installed as a room service. The player's counters show
 * whether a close resumed or sought the video. Teardown releases each singleton a test sets up or
 * fills, then destroys the activity.
 */
package com.dradenor.course_ai.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo.VideoDirectoryItem;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.testing.LessonRoom;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.AudioEngineListener;
import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LiveAiRoomCache;
import com.baidu.media.PlayerCallback;
import com.baidu.media.PlayerListenerAdapter;
import com.dradenor.course_ai.container.AiContainerPresenter;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel;
import com.dradenor.course_ai.signal.AiDirectoryManager;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.course_ai.signal.AiViewModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.base.data.ContainerInfoBuilder;
import com.dradenor.yike.mvp.container.impl.ContainerViewWebImpl;
import com.dradenor.yike.mvp.container.lifecycle.ILifeCallback;
import com.syronix.player.render.UnionPlayerView;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The AI class's interaction pages end an interaction (aiClosedContainer: sent by the page of the room's interaction
 * container, which hands the action its container) and unlock the next part of the lesson's directory
 * (aiInteractiveUnlock): both reach their actions through the COURSE_AI table. The room is an AI lesson room with its
 * container layer, its directory made from the lesson's room info, and its player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AiInteractActionsTest {
    /** The AI room's player as the room's services see it: it keeps its place and counts resumes and seeks. */
    public static class RoomPlayer extends AbsComponentService implements IAIPlayService {
        /**
         * Position starts at 61 s of a 600 s video, away from the end; one case sets position
         * equal to duration to reach the end.
         */
        long position = 61_000L;
        long duration = 600_000L;
        /**
         * resumed counts calls to resume, and seeks records each requested position, so an empty
         * list shows no seek was asked for.
         */
        int resumed;
        final List<Long> seeks = new ArrayList<>();

        /**
         * The install call in setup returns this player registered with the controller provider.
         */
        RoomPlayer(ComponentHost host) {
            super(host);
        }

        @Override public void resume() { resumed++; }
        @Override public void seekTo(long position) { seeks.add(position); }
        @Override public long getCurrentPosition() { return position; }
        @Override public long getDurationOfMillionSecond() { return duration; }
        /**
         * Members the tests do not use do nothing or return neutral values: null views, false
         * flags and speed 1.
         */
        @Override public void capture(String file, PlayerCallback callback) { }
        @Override public void showVideoLoading(boolean toDecorView) { }
        @Override public void removeVideoLoading(boolean toDecorView) { }
        @Override public void isVideoVisible(boolean visible) { }
        @Override public UnionPlayerView getMainPlayerView() { return null; }
        @Override public UnionPlayerView getAvatarPlayerView() { return null; }
        @Override public void switchDefinition(String[] cdnUrlList, long position) { }
        @Override public void muteAudio(boolean mute) { }
        @Override public boolean isPlaying() { return false; }
        @Override public void updateQuestionFlag(boolean isInQuestion) { }
        @Override public void pause(boolean isError) { }
        @Override public void startPlay() { }
        @Override public void setPlaySpeed(float playSpeed) { }
        @Override public float getPlaySpeed() { return 1f; }
        @Override public float getCachePlaySpeed() { return 1f; }
        @Override public void addVideoListener(PlayerListenerAdapter listener) { }
        @Override public void addAudioRecordListener(AudioEngineListener listener) { }
        @Override public void playAgain() { }
        @Override public void startAudioListener(String extParams) { }
        @Override public void stopAudioListener() { }
        @Override public void pauseOrResume() { }
        @Override public boolean isVideoLoading() { return false; }
        @Override public void dealAiInteractFind() { }
    }

    private ActivityController<LessonRoom> roomScreen;
    private LessonRoom room;
    private RoomPlayer player;

    @Before
    public void openTheRoom() {
        BaseApplication.getBaseApplication().onCreateInit();
        // the room's interactions without the lesson's signal engine (it isn't running): the questions the room queues itself
        AiInteractManager.init(null, false, LessonRoom.LESSON_ID, LessonRoom.COURSE_ID, 0L);
        // Init and release run in this order before the room exists, so the tests start from the
        // manager's state after both.
        AiInteractManager.INSTANCE.release();
        roomScreen = Robolectric.buildActivity(LessonRoom.class).setup();
        room = roomScreen.get();
        // The provider is initialized with the room before any service is installed through it,
        // including the player below.
        ControllerProvider.getInstance().init(room);
        // the room's container layer, as the AI room's signal service makes it
        ContainerManager.getInstance().init(room, LessonRoom.COURSE_ID, LessonRoom.LESSON_ID,
                (manager, type, courseId, lessonId) -> new AiContainerPresenter(manager, type, courseId, lessonId));
        // Installed last, once the provider and the container manager exist.
        player = new RoomPlayer(ControllerProvider.getInstance()).install();
    }

    @After
    public void closeTheRoom() {
        // Each singleton set up or filled by a test (interactions, directory, room-info cache,
        // containers, provider) is released so its state does not reach the next test.
        AiInteractManager.INSTANCE.release();
        AiDirectoryManager.INSTANCE.release();
        LiveAiRoomCache.INSTANCE.clearMemory();
        ContainerManager.getInstance().release();
        ControllerProvider.getInstance().release();
        // a room left open stays the app's top activity for the next test's pages
        roomScreen.pause().stop().destroy();
    }

    /** Opens the room's interaction container on a page of the local server and returns the container's page. */
    private CacheHybridWebView openInteraction(LocalHost host) {
        // A one-element array lets the anonymous callback hand back the page it receives.
        final CacheHybridWebView[] page = new CacheHybridWebView[1];
        // Only onViewCreated acts; it captures the container's content view, which is the page the
        // close actions are dispatched from.
        ContainerViewWebImpl container = new ContainerViewWebImpl(new ContainerInfoBuilder(room)
                .setId("H5_INTERACT_ID_1").setStatusListener(new ILifeCallback() {
                    @Override public void onViewCreated(View contentView) {
                        page[0] = (CacheHybridWebView) contentView;
                    }
                    @Override public void onLoaded() { }
                    @Override public void onPaused() { }
                    @Override public void onActive() { }
                    @Override public void onError(ContainerStatus containerStatus, String message) { }
                    @Override public void onDestroyed() { }
                    @Override public void onReset() { }
                    @Override public void onUpdated() { }
                }).build(), host.url() + "/interact/index.html");
        container.load();
        // Idling lets the container create its view; if onViewCreated never ran, the assertion
        // below fails instead of returning null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the container made no page", page[0]);
        return page[0];
    }

    @Test
    public void aClosedInteractionWithNoNextQuestionResumesTheVideoAndUnlocksIt() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            CacheHybridWebView page = openInteraction(host);
            // The view model tied to the room holds the unlock flag that each close is checked
            // against.
            AiPlayerViewModel playerModel = AiPlayerViewModel.get(room);

            // First case, with no optionId and the position at 61 s of 600 s: the close resumes
            // once and sets the unlock flag to true.
            page.dispatchAction("aiClosedContainer", new JSONObject().put("interactId", 9001), "onClose");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, player.resumed);
            assertEquals(Boolean.TRUE, playerModel.getInteractQuestionUnLock().getValue());

            // an option whose seek point the lesson's signal engine doesn't give (it isn't running) goes on to the next question too
            playerModel.getInteractQuestionUnLock().setValue(false);
            // With the flag reset to false above, option B resumes a second time (count 2),
            // records no seek, and sets the flag true again.
            page.dispatchAction("aiClosedContainer", new JSONObject().put("interactId", 9002).put("optionId", "B"), "onClose");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, player.resumed);
            assertTrue("no seek point, no seek: " + player.seeks, player.seeks.isEmpty());
            assertEquals(Boolean.TRUE, playerModel.getInteractQuestionUnLock().getValue());

            // at the very end of the video the interaction is unlocked but the video is not played on
            playerModel.getInteractQuestionUnLock().setValue(false);
            // Third case, position equal to duration (600 000 ms): the resume count stays at 2
            // while the flag is still set true.
            player.position = player.duration;
            page.dispatchAction("aiClosedContainer", new JSONObject().put("interactId", 9003), "onClose");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, player.resumed);
            assertEquals(Boolean.TRUE, playerModel.getInteractQuestionUnLock().getValue());
        }
    }

    /**
     * Builds one directory entry: anchorType chooses key frame or interaction, and interactId
     * links an interaction entry to its answer status.
     */
    private static VideoDirectoryItem point(int anchorType, String name, long startTime, long interactId) {
        VideoDirectoryItem item = new VideoDirectoryItem();
        item.anchorType = anchorType;
        item.name = name;
        item.startTime = startTime;
        item.interactId = interactId;
        return item;
    }

    @Test
    public void anUnlockedInteractionOpensItsPartOfTheDirectoryUpToTheNextLockedOne() throws Exception {
        // the lesson's room info: two key frames and two interactions, both not yet answered (locked)
        LiveAiRoomInfo info = new LiveAiRoomInfo();
        // Four entries at 0, 60, 120 and 180; only the two interaction entries carry ids, 701 and
        // 702.
        info.videoDirectoryNew.add(point(VideoDirectoryItem.KEY_FRAME_TYPE, "导入", 0, 0));
        info.videoDirectoryNew.add(point(VideoDirectoryItem.INTERACT_TYPE, "互动一", 60, 701));
        info.videoDirectoryNew.add(point(VideoDirectoryItem.KEY_FRAME_TYPE, "讲解", 120, 0));
        info.videoDirectoryNew.add(point(VideoDirectoryItem.INTERACT_TYPE, "互动二", 180, 702));
        for (long interactId : new long[]{701, 702}) {
            // Both interactions get LOCK_TYPE status, so before the action only the first entry,
            // the key frame at 0, counts as unlocked.
            LiveAiRoomInfo.InteractInitConf.InteractAnswerStatusItem status = new LiveAiRoomInfo.InteractInitConf.InteractAnswerStatusItem();
            status.interactId = interactId;
            status.isUnLocked = VideoDirectoryItem.LOCK_TYPE;
            info.interactInitConf.interactAnswerStatus.add(status);
        }
        // The directory manager reads this info from the cache under the room's course and lesson
        // ids.
        LiveAiRoomCache.INSTANCE.storeValue(LessonRoom.COURSE_ID, LessonRoom.LESSON_ID, info);
        // the room's directory, as the AI room's signal service makes it (no signal engine: the room info's points)
        AiDirectoryManager.INSTANCE.init(LessonRoom.COURSE_ID, LessonRoom.LESSON_ID, false);
        // Starting state [1, 0, 0, 0]: only the opening key frame is unlocked.
        assertEquals("[1, 0, 0, 0]", unlockStates(AiDirectoryManager.INSTANCE.getRealDirectoryList()));

        HybridWebView page = new YiKeErrorTipHybridWebView(room).getWebView();
        // Unlocking 701 opens its entry and the key frame after it, stopping before 702, which is
        // still locked: [1, 0, 0, 0] becomes [1, 1, 1, 0].
        page.dispatchAction("aiInteractiveUnlock", new JSONObject().put("interactId", 701), "onUnlock");
        shadowOf(Looper.getMainLooper()).idle();

        // The result is read from the room's view model, the list handed to the room's directory.
        List<VideoDirectoryItem> shown = AiViewModel.Companion.get(room).getDirectoryListLiveData().getValue();
        assertNotNull("the room's directory was not given the list", shown);
        assertEquals("[1, 1, 1, 0]", unlockStates(shown));
        // The newly unlocked interaction is not marked as executed.
        assertFalse(shown.get(1).isExecute);
    }

    /**
     * Reduces a directory list to its isUnlock values in order, e.g. "[1, 0, 0, 0]", so it can be
     * compared as one string.
     */
    private static String unlockStates(List<VideoDirectoryItem> items) {
        List<Integer> states = new ArrayList<>();
        for (VideoDirectoryItem item : items) {
            states.add(item.isUnlock);
        }
        return states.toString();
    }
}
