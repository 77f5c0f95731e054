/*
 * The constructor takes the hosting activity from the host's context and a RoomInitInfo for the
 * course and lesson, and maps the two containers under the InteractChatPlugin bubble keys. It then
 * builds a BubblePlugin from two anonymous adapters, one supplying data and one supplying view
 * control. Nearly all of the adapters' getters read the room info, the user status or a registered
 * service on each call rather than at construction, so they return whatever those objects hold at
 * that moment. getPlugin hands out the single plugin built here.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.bubble;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.RoomInitInfo;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatPlugin;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.EmojiChatModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.HotChatModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatControlView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the group-appearance room's BubblePlugin, which shows the other students' chat messages
 * as bubbles, with the room's data (ids, teacher, chat limits from the room's init data) and its
 * bubble containers: the own bubble and the teacher bubble in the two containers given. The
 * plugin sends nothing itself: no hot words, no emoji words, no buttons of its own.
 */
public class BubbleManager {

    /**
     * Built once in the constructor and never replaced.
     */
    private final BubblePlugin plugin;

    public BubbleManager(ComponentHost host, final UserStatusManager userStatusManager, final long lessonId,
                         final long courseId, ViewGroup ownBubbleContainer, ViewGroup teacherBubbleContainer) {
        // The host's context must be a LiveBaseActivity, otherwise this cast throws
        // ClassCastException.
        LiveBaseActivity activity = (LiveBaseActivity) host.getContext();
        // Captured by the data adapter, whose getters read its fields on every call instead of
        // copying them here.
        final RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
        // The same map instance is returned by getHashMap on every call, so the plugin always sees
        // these two containers.
        final HashMap<String, ViewGroup> bubbleContainers = new HashMap<>();
        bubbleContainers.put(InteractChatPlugin.BUBBLEOWNKEY, ownBubbleContainer);
        bubbleContainers.put(InteractChatPlugin.BUBBLETEACHERKEY, teacherBubbleContainer);
        // The first adapter feeds the plugin room and chat data, and the second answers its
        // questions about screen state and containers.
        plugin = new BubblePlugin(activity, new IChatRequestData() {
            @Override
            public long getClassId() {
                return roomInitInfo.studentInfo.classId;
            }

            @Override
            public long getLessonId() {
                return lessonId;
            }

            @Override
            public long getTeacherUid() {
                // Looked up on every call, so a teacher change in the user status shows up here.
                return userStatusManager.getTeacherInfo().uid;
            }

            @Override
            public long getLiveRoomId() {
                return roomInitInfo.roomInfo.liveRoomId;
            }

            // For example, a chatInterval of 3 gives 3000 ms.
            @Override
            public long getChatInterCval() {
                // Seconds to milliseconds.
                return roomInitInfo.appConfig.chat.chatInterval * 1000L;
            }

            @Override
            public String getPathInfo() {
                return roomInitInfo.studentInfo.pathInfo;
            }

            @Override
            public int getCantalk() {
                // Talking stays allowed (1) while no signal of the lesson is cached.
                Signalrestore signal = SignalCache.getInstance().getValue(courseId, lessonId);
                // Also returns 1 when a signal is cached but carries no featureStatus; otherwise
                // canTalk is passed through unchanged.
                return signal != null && signal.featureStatus != null ? signal.featureStatus.canTalk : 1;
            }

            @Override
            public long getCourseId() {
                return courseId;
            }

            @Override
            public String getStuExtData() {
                return roomInitInfo.studentInfo.stuExtStr;
            }

            @Override
            public long getDisplayChatTime() {
                // Seconds converted to milliseconds, so a displayChatTime of 5 gives 5000.
                return roomInitInfo.appConfig.chat.displayChatTime * 1000L;
            }

            @Override
            public AssistantInfo getAssistantInfo() {
                return roomInitInfo.studentInfo.assistantInfo;
            }

            @Override
            public int getChatWordCount() {
                return roomInitInfo.appConfig.chat.chatWordCount;
            }

            @Override
            public ArrayList<HotChatModel> getHotChatModel() {
                // A new empty list is built on each call, so anything the plugin adds to a
                // returned list is gone on the next call.
                return new ArrayList<>();
            }

            @Override
            public ArrayList<EmojiChatModel> getEmojiChatModel() {
                return new ArrayList<>();
            }

            @Override
            public boolean configFrameChange() {
                return true;
            }

            @Override
            public int getOwnAreaHeight() {
                return 0;
            }

            @Override
            public int getOwnerLabelId() {
                return userStatusManager.getOwnUserInfo().labelId;
            }

            @Override
            public InteractEmojiChatView.EmojiViewDiffConfigure configEmojiViewAbout() {
                return null;
            }

            @Override
            public InteractHotChatView.HotViewDiffConfigure configHotViewAbout() {
                return null;
            }

            @Override
            public int configHotWordButtonRes() {
                return 0;
            }

            @Override
            public int configEditButtonRes() {
                return 0;
            }
        }, new IChatControlView() {
            @Override
            public boolean isFullScreen() {
                // Read on every call; when no such service is registered the plugin is told it is
                // not in full screen.
                ILivingRoomComponentAnimExecutorDispatchComponentService service = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                return service != null && service.isInFullScreenStatus();
            }

            @Override
            public boolean getDisablesendMsg() {
                // Sending is never disabled from here.
                return false;
            }

            @Override
            public boolean isOnlyShowTeacherChat() {
                // Follows the control bar's teacher-only setting, and is false when that service
                // is not registered.
                IControlBarComponentService service = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                return service != null && service.isOnlyShowTeacherChat();
            }

            @Override
            public HashMap<String, ViewGroup> getHashMap() {
                return bubbleContainers;
            }

            @Override
            public int configRadius() {
                return 0;
            }
        });
    }

    /**
     * Returns the plugin built in the constructor; this manager makes no other.
     */
    public BubblePlugin getPlugin() {
        return plugin;
    }
}
