/*
 * Builds and owns the hx chat plugin for one course lesson. The constructor stores the views and
 * ids, then runs init, which loads room data, builds an HxChatService from an inputer, the inner
 * Request and the subclass's diff configuration, registers an InteractChatParser on it, and mounts
 * a ChatPluginComponent into the op container. The public IChatComponentService methods then
 * forward to that plugin or toggle the two containers, and onDestroy unregisters the parser and
 * drops the plugin, so those forwards become no-ops. Request answers the plugin's questions from
 * the bound RoomInitInfo, the user status manager, the video presenter and services looked up
 * through ControllerProvider. Many methods first give a Robust PatchProxy hook the chance to
 * supply the result.
 */
package com.dradenor.yike.mvp.hx.service;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.ControllerProvider;
import com.baidu.media.ComponentHost;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.chat.IChatComponentService;
import com.dradenor.yike.mvp.chat.components.ChatPluginComponent;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.chat.HxChatInputer;
import com.dradenor.yike.mvp.hx.chat.HxChatRequest;
import com.dradenor.yike.mvp.hx.chat.HxChatService;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatParser;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import java.util.List;

public abstract class AbsHxChatComponentServiceImpl extends AbsComponentService implements IChatComponentService {
    /**
     * Robust hook slot that every PatchProxy.proxy call in this outer class passes in.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in init and set to null in onDestroy; every method that forwards to it checks for
     * null first.
     */
    private HxChatService plugin;

    /**
     * Registered as a receiver on plugin in init and unregistered from it in onDestroy.
     */
    private InteractChatParser parse;
    protected ViewGroup chatOpContainer;
    protected ViewGroup chatMessageContainer;
    protected long courseId;
    protected long lessonId;
    /**
     * A View that is added to chatOpContainer in init and shown or hidden by enableChatFunction.
     */
    private ChatPluginComponent chatPluginComponent;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    private UserStatusManager userStatusManager;
    private final IntelligentConcernToastView toastView;
    /**
     * Comes from the subclass and is set first in init, because both the plugin and the op
     * component are built from it.
     */
    private HxChatComponentDiffConfigure diffConfigure;
    /**
     * Single callback instance handed to HxChatService; its methods read data, which init binds
     * before the service is created.
     */
    private Request request = new Request() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onOpenChat() {

        }

        @Override
        public void onCloseChat() {

        }

        @Override
        public AssistantInfo getAssistantInfo() {
            return data.studentInfo.assistantInfo;
        }

        @Override
        public long getChatInterCval() {
            // The configured interval is scaled by 1000, so 3 gives 3000; a value of 0 is treated
            // as unset and gives 5000.
            int chatInterval = data.appConfig.chat.chatInterval;
            if (chatInterval == 0) {
                return 5000;
            }
            return chatInterval * 1000;
        }

        @Override
        public int getChatWordCount() {
            int chatWordCount = data.appConfig.chat.chatWordCount;
            // A configured 0 falls back to 30; any other value, such as 50, is returned unchanged.
            return chatWordCount == 0 ? 30 : chatWordCount;
        }

        @Override
        public int getOwnerLabelId() {
            int labelId = 0;
            // If an installed Robust patch handles this method, isSupported is true and the
            // patch's boxed result is returned instead of running the body; the same guard opens
            // the other patchable methods here.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66199, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Without a user status manager the label id stays 0.
            if (userStatusManager != null) {
                labelId = userStatusManager.getOwnUserInfo().labelId;
            }
            return labelId;
        }

        @Override
        public void onStartRecord() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66197, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Starts the audio listener under MvpController.publishVoice; onStopRecord stops it
            // under the same key, so the two calls pair up.
            videoPlayerPresenter.startAudioListener(MvpController.publishVoice, null);
        }

        @Override
        public void onStopRecord() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66198, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            videoPlayerPresenter.stopAudioListener(MvpController.publishVoice);
        }

        @Override
        public boolean isFullScreen() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66201, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Full screen only when the animation dispatch service is registered and reports
            // full-screen status; a missing service counts as not full screen.
            ILivingRoomComponentAnimExecutorDispatchComponentService dispatchComponentService = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
            return dispatchComponentService != null && dispatchComponentService.isInFullScreenStatus();
        }

        @Override
        public String queryLabelUrl(long labelId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(labelId)}, this, changeQuickRedirect, false, 66200, new Class[]{Long.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (userStatusManager != null) {
                // The long id is narrowed to int for the lookup; with no user status manager the
                // result is null.
                return userStatusManager.getLabelUrl((int) labelId);
            }
            return null;
        }
    };

    /**
     * Callback base for the plugin; because its constructor is private, only code nested in
     * AbsHxChatComponentServiceImpl can subclass it, and data stays null until bind is called.
     */
    public abstract static class Request implements HxChatRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RoomInitInfo data;

        private Request() {
        }

        public void bind(RoomInitInfo initInfo) {
            this.data = initInfo;
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 66196, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Unregistering needs both objects, but plugin is cleared either way, so every later
        // forwarding call does nothing.
        if (plugin != null && parse != null) {
            plugin.unRegisterReceiver(parse);
        }
        plugin = null;
    }


    @Override
    public void hideAllPopWindow() {
        if (plugin != null) {
            plugin.hideAllPopWindow();
        }
    }

    @Override
    public void switch2AllMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66192, new Class[0], Void.TYPE).isSupported || plugin == null) {
            return;
        }
        plugin.switch2AllMsg();
    }

    @Override
    public void switch2TeacherMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66193, new Class[0], Void.TYPE).isSupported || plugin == null) {
            return;
        }
        plugin.switch2TeacherMsg();
    }

    @Override
    public void debugSendMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 66194, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (plugin != null) {
            plugin.debugSendMessage(msg);
        }
    }

    @Override
    public void enableChatFunction(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66191, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE means disabled chat takes no layout space; each view is
        // null-checked on its own.
        View view = chatPluginComponent;
        if (view != null) {
            view.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
        View view2 = chatMessageContainer;
        if (view2 != null) {
            view2.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void enableChatService(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66190, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (plugin != null) {
            // Only changes the plugin's state; the views keep their visibility, unlike
            // enableChatFunction.
            plugin.localEnableChat(enable);
        }
    }

    @Override
    public View getChatMessagePanel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66189, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (plugin != null) {
            // Returns the plugin's avatar view, or null once onDestroy has cleared the plugin.
            return plugin.getChatAvatar();
        }
        return null;
    }

    /**
     * Attaches a gesture detector to the chat list so that scrolling hides the control bar and a
     * single tap toggles it. A null list is ignored, and calling this again replaces the earlier
     * touch listener.
     */
    public void handleChatListClickEvent(RecyclerView chatListRecyclerView) {
        if (PatchProxy.proxy(new Object[]{chatListRecyclerView}, this, changeQuickRedirect, false, 66195, new Class[]{RecyclerView.class}, Void.TYPE).isSupported || chatListRecyclerView == null) {
            return;
        }
        Context context = chatListRecyclerView.getContext();
        final GestureDetector gd = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{event1, event2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, 66203, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The control bar service is looked up on every gesture, so a bar registered later
                // is still found; if it is missing, the gesture is skipped.
                IControlBarComponentService bar = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                if (bar != null) {
                    bar.forceControllerBarVisibility(false);
                }
                return super.onScroll(event1, event2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 66202, new Class[]{MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                IControlBarComponentService bar = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                if (bar != null) {
                    bar.switchControllerBarVisibility();
                }
                return super.onSingleTapUp(e);
            }
        });
        chatListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 66204, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The detector's return value decides whether the event is consumed, so events it
                // does not consume still reach the RecyclerView's own handling.
                return gd.onTouchEvent(event);
            }
        });
    }

    /**
     * Fields are stored before init, which reads courseId, lessonId, chatOpContainer and
     * toastView. Because init runs inside this constructor, a subclass's
     * configHxChatComponentDiffConfigure executes before the subclass's own constructor body and
     * can rely only on fields set here.
     */
    public AbsHxChatComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup chatOpContainer, ViewGroup chatMessageContainer, UserStatusManager userStatusManager, IntelligentConcernToastView toastView, long courseId, long lessonId) {
        super(componentHost);
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.chatOpContainer = chatOpContainer;
        this.chatMessageContainer = chatMessageContainer;
        this.userStatusManager = userStatusManager;
        this.toastView = toastView;
        this.courseId = courseId;
        this.lessonId = lessonId;
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read first, because the HxChatService and the op component below are both built from it.
        diffConfigure = configHxChatComponentDiffConfigure();
        RoomInitInfo initInfo = RoomInitInfo.create(courseId, lessonId);
        TeachingInitroom.RoomInfoItem roomInfo = initInfo.roomInfo;
        List<TeachingInitroom.RoomInfoItem.HotWordItem> hotWord = initInfo.appConfig.hotWord;
        List<TeachingInitroom.RoomInfoItem.HotWordItem> wordInfoList = generateHotWord(hotWord);

        String pathInfo = initInfo.studentInfo.pathInfo;
        // policyId is 0 for rooms where RoomData.isNm holds; otherwise it is taken from the cached
        // init data for this course and lesson.
        long policyId = RoomData.isNm(courseId, lessonId) ? 0 : InitCache.getInstance().getValue(courseId, lessonId).policy.policyId;
        Signalrestore isChatEnabledSignalRestore = SignalCache.getInstance().getValue(courseId, lessonId);
        // The talk permission comes from the cached signal restore for this course and lesson and
        // is passed into the inputer.
        int canTalk = isChatEnabledSignalRestore.featureStatus.canTalk;
        // The host context must be a LiveBaseActivity, otherwise this cast throws
        // ClassCastException.
        HxChatInputer inputer = new HxChatInputer((LiveBaseActivity) controllerProvider.getContext(), lessonId, courseId, roomInfo.liveRoomId, pathInfo, wordInfoList, canTalk, policyId, roomInfo.liveStage, RoomData.getPathInfo(courseId, lessonId));


        // Binding before the service is built means Request methods already find data when the
        // plugin calls them.
        request.bind(initInfo);

        plugin = new HxChatService(inputer, request, diffConfigure);
        parse = new InteractChatParser(plugin);
        // The parser gets the plugin and is then registered on that same plugin, which keeps the
        // pair that onDestroy undoes.
        plugin.registerReceiver(parse);

        Context actContext = controllerProvider.getContext();
        // configChatOpModuleAbout is called twice here, so an implementation that builds a new
        // object per call is built and queried twice.
        int moduleResId = diffConfigure.configChatOpModuleAbout().configChatOpComponentLayoutId();
        boolean isIMCHandsUp = diffConfigure.configChatOpModuleAbout().isIMCHandsUp();
        chatPluginComponent = new ChatPluginComponent(actContext, moduleResId, isIMCHandsUp);
        ViewGroup.LayoutParams chatPluginLayoutParams = null;
        // The layout params match the container type: a RelativeLayout gets full width, wrapped
        // height and vertical centering, and a FrameLayout gets full width, wrapped height and
        // center gravity.
        if (chatOpContainer instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
            chatPluginLayoutParams = rlParams;
        } else if (chatOpContainer instanceof FrameLayout) {
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameLayoutParams.gravity = Gravity.CENTER;
            chatPluginLayoutParams = frameLayoutParams;
        }
        // Any other container type reaches addView with null params.
        chatOpContainer.addView(chatPluginComponent, chatPluginLayoutParams);
        chatPluginComponent.bind(plugin);
        // The component is bound to the plugin before initCommit hands it back, and the toast view
        // is set last.
        plugin.initCommit(chatPluginComponent);
        plugin.setToastView(toastView);
    }

    /**
     * Hook for subclasses to reshape the hot word list; here it returns the list from the app
     * config unchanged.
     */
    public List<TeachingInitroom.RoomInfoItem.HotWordItem> generateHotWord(List<TeachingInitroom.RoomInfoItem.HotWordItem> hotWord) {
        return hotWord;
    }

    /**
     * Called from init during construction; supplies the variant settings for the message list,
     * the op bar and the hot words.
     */
    public abstract HxChatComponentDiffConfigure configHxChatComponentDiffConfigure();
}
