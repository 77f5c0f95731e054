/*
 * Creates and hosts the chat room fragment for a playback lesson. The constructor stores the mute
 * value, builds the fragment from PlaybackConfig4, adds it to the given container and registers it
 * with the ChatRoomController and the window manager, then pushes the chat status. The fragment
 * pulls state back through the ChatRoomCallback set in initChatFragment, which reads shutupStatus
 * and shutUpChat from this plugin and reads switches from SwitchConfigs on each call. Later
 * updates go through updateShutupStatus and setShutUpStatus, which store the value and forward it
 * to the fragment when one exists. Danmu sends are passed on to an optional DanmuChatPlugin, and
 * release removes the fragment.
 */
package com.syronix.airclass.live.playback.playscreenui;

import com.baidu.media.ChatRoomController;
import com.baidu.media.ChatRoomInfo;
import com.baidu.media.ChatRoomCallbackDefaults;
import com.baidu.media.ChatRoomCallback;
import com.baidu.media.PingResult;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.PlaybackConfig4;
import com.baidu.media.ConfigWrapper;
import com.baidu.media.ConfigKeys;
import com.baidu.media.LessonType;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.TraceEvent;
import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.CourseConsultConfig;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;
import com.syronix.airclass.live.plugin.voicedanmu.DanmuChatPlugin;
import com.dradenor.yike.screen.window.ChatroomWindow;
import com.dradenor.yike.screen.window.LiveRoomWindowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlaybackChatUIPlugin extends BasePluginPresenter {

    /**
     * Hook read by each PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PlaybackConfig4 playbackParams;
    private final ChatRoomController chatRoomHost;
    /**
     * Null until addChatFragment succeeds. It stays null when no activity was available, and then
     * the update methods only store their values.
     */
    private ChatRoomFragment chatRoomFragment;
    private DanmuChatPlugin danmuChatPlugin;
    /**
     * Last values given to setShutUpStatus and updateShutupStatus; the fragment reads them later
     * through getShutUp and getShutupStatus.
     */
    private Signalrestore.FeatureStatus.Chat shutUpChat;
    private int shutupStatus;

    public PlaybackChatUIPlugin(LiveBaseActivity activity, int chatFragmentContainerId, PlaybackConfig4 playbackConfig, ChatRoomController chatRoomHost) {
        super(activity);
        this.playbackParams = playbackConfig;
        // Runs before the fragment exists, so only the field is set here; the fragment reads it
        // later through getShutupStatus.
        updateShutupStatus(playbackConfig.banMsg);
        // Assigned before addChatFragment because initChatFragment calls
        // chatRoomHost.registerChatRoom; swapping these two lines would throw a
        // NullPointerException.
        this.chatRoomHost = chatRoomHost;
        addChatFragment(chatFragmentContainerId);
        // Runs after the fragment has been added, so the initial chat status is also pushed to it
        // through updateChatStatus.
        setShutUpStatus(playbackConfig.chatStatus);
    }

    /**
     * May be set at any time after construction; until then, danmu sends from the chat fragment
     * are dropped.
     */
    public void setDanmuChatPlugin(DanmuChatPlugin danmuChatPlugin) {
        this.danmuChatPlugin = danmuChatPlugin;
    }

    public void updateShutupStatus(int banMsg) {
        if (PatchProxy.proxy(new Object[]{banMsg}, this, changeQuickRedirect, false, 19117, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The value is kept even without a fragment, so the callback returns the latest value once
        // the fragment asks.
        this.shutupStatus = banMsg;
        if (this.chatRoomFragment != null) {
            this.chatRoomFragment.updateMuteStatus(banMsg);
        }
    }

    private void addChatFragment(int chatFragmentContainerId) {

        // Without an activity nothing is created and chatRoomFragment stays null.
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost that it may not be restored.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(chatFragmentContainerId)}, this, changeQuickRedirect, false, 19119, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && getActivity() != null) {
            initChatFragment(getActivity());
            getActivity().getSupportFragmentManager().beginTransaction().add(chatFragmentContainerId, chatRoomFragment).commitAllowingStateLoss();
        }
    }

    private void initChatFragment(final LiveBaseActivity activity) {

        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19120, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Captured as a final local so the anonymous callback below can read the config.
        final PlaybackConfig4 param = this.playbackParams;
        // The fragment is built with LessonType.PLAY_BACK and with the config's lesson, course,
        // class, room and chat-limit values.
        chatRoomFragment = ChatRoomFragment.newInstance(new ChatRoomInfo(activity, param.lessonId, param.courseId,
                LessonType.PLAY_BACK, param.classId, 0, param.assistantUid,
                0, 0, param.hotWords, "", param.nodeData, param.chatSwitch,
                param.chatWordCount, param.chatInterval, param.policyId,
                param.liveStage, param.liveRoomId, 2));
        // Callback through which the fragment queries state and requests actions; it holds
        // references to param, the activity and this plugin.
        chatRoomFragment.setStatusListener(new ChatRoomCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ArrayList<String> getHotWords() {
                return param.hotWords;
            }


            @Override
            public int getShutupStatus() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19123, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // Reads the field on each call, so a value set later through updateShutupStatus is
                // returned.
                return shutupStatus;
            }

            @Override
            public void onShutStatusChange(long interactiveId, int banMsg) {

                // Only a PlaybackBaseActivity carries the video maps, so for any other activity
                // the change is ignored. This plugin's own shutupStatus is not touched here.
                if (PatchProxy.proxy(new Object[]{new Long(interactiveId), new Integer(banMsg)}, this, changeQuickRedirect, false, 19130, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported || !(activity instanceof PlaybackBaseActivity)) {
                    return;
                }
                Videomap curVideoMap = ((PlaybackBaseActivity) activity).currentVideoMap;
                if (curVideoMap != null) { //防止空指针异常
                    // The current map is checked first; otherwise the list is scanned and only the
                    // first entry with a matching liveRoomId is updated. Example: for
                    // interactiveId 5, a current map with room 3 and a list with rooms [3, 5], the
                    // second list entry is updated. When currentVideoMap is null, nothing is
                    // updated even if the list holds a match.
                    if (curVideoMap.liveRoomId == interactiveId) {
                        curVideoMap.t007Msg.banMsg = banMsg; //修改成最新的方块的禁言状态
                        return;
                    }
                    List<Videomap> videoMaps = ((PlaybackBaseActivity) activity).videoMaps;
                    int size = videoMaps == null ? 0 : videoMaps.size();
                    for (int i = 0; i < size; i++) {
                        Videomap videoMap = videoMaps.get(i);
                        if (videoMap != null && videoMap.liveRoomId == interactiveId) {
                            videoMap.t007Msg.banMsg = banMsg;
                            break;
                        }
                    }
                }
            }

            @Override
            public Signalrestore.FeatureStatus.Chat getShutUp() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19124, new Class[0], Signalrestore.FeatureStatus.Chat.class);
                if (result.isSupported) {
                    return (Signalrestore.FeatureStatus.Chat) result.result;
                }
                // May be null when setShutUpStatus was given null, including from the
                // constructor's playbackConfig.chatStatus.
                return shutUpChat;
            }

            @Override
            public void sendDanmu(TraceEvent traceEvent) {
                // Sends are dropped without notice while no DanmuChatPlugin has been set.
                if (PatchProxy.proxy(new Object[]{traceEvent}, this, changeQuickRedirect, false, 19127, new Class[]{TraceEvent.class}, Void.TYPE).isSupported || PlaybackChatUIPlugin.this.danmuChatPlugin == null) {
                    return;
                }
                PlaybackChatUIPlugin.this.danmuChatPlugin.sendDanmu(traceEvent);
            }


            @Override
            public Courselessoncontent.ScorePrivilegeInfo getScorePrivilegeInfo() {
                return null;
            }

            @Override
            public int getFocusSwitch() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19125, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // Looked up on every call rather than cached, keyed by the config's course and
                // lesson ids.
                return SwitchConfigs.getSwitchStatus(param.courseId, param.lessonId, ConfigKeys.FOCUSSWITCH);
            }

            @Override
            public PingResult getFocusTeacherInfo() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19126, new Class[0], PingResult.class);
                if (result.isSupported) {
                    return (PingResult) result.result;
                }
                PingResult teacherInfo = new PingResult();
                teacherInfo.startTime = param.assistantUid;
                return teacherInfo;
            }

            @Override
            public boolean mediaViewIsEnabled() {
                return ChatRoomCallbackDefaults.mediaViewIsEnabled(this);
            }

            @Override
            public void hideController() {
                ChatRoomCallbackDefaults.hideController(this);
            }

            @Override
            public void showAndHide() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19122, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Hands the controller toggle to chatRoomHost.
                chatRoomHost.showAndHideController();
            }

            @Override
            public int getConsultSwitch() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19128, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // Same per-call lookup as getFocusSwitch, under the consult switch key that
                // gotoCourseConsult also reads.
                return SwitchConfigs.getSwitchStatus(param.courseId, param.lessonId, ConfigKeys.COURSECONSULTSWI);
            }

            @Override
            public void gotoCourseConsult() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19129, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The TypeToken passes the target type to SwitchConfigs so the switch value can be
                // read as a CourseConsultConfig, which is cast below.
                ConfigWrapper courseConsultConfigCW = SwitchConfigs.getSwitchConfig(param.courseId, param.lessonId, ConfigKeys.COURSECONSULTSWI, new TypeToken<CourseConsultConfig>() {
                }.getType());
                // With no value configured, the tap does nothing; otherwise the config's url is
                // opened from the plugin's current activity rather than the captured one.
                if (courseConsultConfigCW.value != null) {
                    PageJumpHelper.pageJump(PlaybackChatUIPlugin.this.getActivity(), ((CourseConsultConfig) courseConsultConfigCW.value).url);
                }
            }
        });

        // Registers the fragment with the host together with the message types the fragment
        // reports.
        chatRoomHost.registerChatRoom(chatRoomFragment, chatRoomFragment.getMessageTypes());
        // The window holds the fragment only through a WeakReference, so this registration alone
        // does not keep it from being garbage collected.
        LiveRoomWindowManager.getInstance().add(new ChatroomWindow(new WeakReference<>(chatRoomFragment)));
    }

    public void setShutUpStatus(Signalrestore.FeatureStatus.Chat shutUpChat) {
        if (PatchProxy.proxy(new Object[]{shutUpChat}, this, changeQuickRedirect, false, 19118, new Class[]{Signalrestore.FeatureStatus.Chat.class}, Void.TYPE).isSupported) {
            return;
        }
        // The value is stored for getShutUp and also pushed to the fragment when one exists.
        this.shutUpChat = shutUpChat;
        if (chatRoomFragment != null) {
            chatRoomFragment.updateChatStatus(shutUpChat);
        }
    }

    @Override
    public void release() {
        // Does nothing when the fragment was never created or the activity is gone; only the
        // fragment transaction is undone here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19121, new Class[0], Void.TYPE).isSupported || chatRoomFragment == null || getActivity() == null) {
            return;
        }
        getActivity().getSupportFragmentManager().beginTransaction().remove(chatRoomFragment).commitAllowingStateLoss();
    }
}
