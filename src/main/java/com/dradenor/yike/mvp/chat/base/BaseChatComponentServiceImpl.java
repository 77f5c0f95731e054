/*
 * Builds the chat area of a live room and wires it together. The constructor places bubble
 * containers in the courseware area and listens for display-mode changes. It then builds a chat
 * plugin fed by room init data, and finally adds a chat operation view to the op container and
 * binds it to that plugin. The bubble map in bubbleHm is shared three ways: this class fills it,
 * BubbleRunner extends it, and the plugin reads it through IChatControlView. Inside init,
 * configDiff has to run first, because the bubble step and every plugin callback read
 * chatComponentDiffConfigure. onDestroy removes the parser, observer and user-status registrations
 * and then drops the plugin.
 */
package com.dradenor.yike.mvp.chat.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.DiffConfigureFactory;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.chat.IChatComponentService;
import com.dradenor.yike.mvp.chat.components.ChatPluginComponent;
import com.dradenor.yike.mvp.chat.config.ChatOpDiffConfigure;
import com.dradenor.yike.mvp.chat.math.bubble.MathGroupStudentChatBubbleHandler;
import com.dradenor.yike.mvp.chat.math.service.ChatComponentDiffConfigure;
import com.dradenor.yike.mvp.chat.math.service.ChatPopDiffConfigure;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.AbsInteractChatPlugin;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatParser;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatPlugin;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.EmojiChatModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.HotChatModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatControlView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseChatComponentServiceImpl extends AbsComponentService implements IChatComponentService {
    /**
     * Shared redirect hook. When set, each guarded method first offers its call to PatchProxy. If
     * the proxy reports the call as supported, the method returns at once, or returns the proxied
     * result, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "service-chat-math";
    /**
     * Starts true and is changed only by enableChatService. It is read only by getDisablesendMsg,
     * inverted, so the plugin sees true as "sending disabled". enableChatFunction does not touch
     * it.
     */
    private boolean enableChat = true;
    protected ViewGroup chatOpContainer;
    private ViewGroup chatMessageContainer;
    private ViewGroup courseWareContainer;
    private UserStatusManager userStatusManager;
    private UserStatusManager.UserStatusChangeListener statusChangeListener;
    InteractChatPlugin plugin;
    /**
     * Maps a bubble key to the container the plugin draws into. initChatMessagePanel puts in "3",
     * "2" and "7"; MathGroupStudentChatBubbleHandler receives the same instance and may add more.
     * The plugin gets the live map, not a copy.
     */
    HashMap<String, ViewGroup> bubbleHm = new HashMap<>();
    private long courseId;
    private long lessonId;
    /**
     * 这个标记位展示当前viewmodel适配IMC接口与不适配IMC
     */
    protected boolean isIMC;

    private ChatPluginComponent chatPluginComponent; // 聊天区域组件
    private InteractChatParser parse;
    ChatComponentDiffConfigure chatComponentDiffConfigure;

    /**
     * Kept in a field so onDestroy can remove this exact observer from the view model's LiveData.
     */
    private Observer<LivingRoomViewModel.DisplayMode> fullScreenLiveDataO = null;
    private IntelligentConcernToastView toastView; //toast view

    public BaseChatComponentServiceImpl(ComponentHost componentHost,
                                        ViewGroup chatOpContainer, ViewGroup chatMessageContainer,
                                        UserStatusManager userStatusManager,
                                        ViewGroup courseWareContainer,IntelligentConcernToastView toastView
            ,long courseId,long lessonId,boolean isIMC) {
        super(componentHost);
        this.chatOpContainer = chatOpContainer;
        this.chatMessageContainer = chatMessageContainer;
        this.userStatusManager = userStatusManager;
        this.courseWareContainer = courseWareContainer;
        this.toastView=toastView;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.isIMC=isIMC;
        // prepareHandler runs before init, so the handler that the user-join listener posts to can
        // already be set when init registers that listener. The listener still checks it for null
        // before posting.
        prepareHandler();
        init();
    }

    @Override // com.dradenor.yike.mvp.chat.IChatComponentService
    public void hideAllPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (plugin != null) {
            plugin.hideAllPopWindow();
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //差异化配置
        this.chatComponentDiffConfigure=configDiff();
        //初始化聊天消息区
        initChatMessagePanel();
        //监听全屏与非全屏模式
        monitorScreenStatus();
        //初始化插件
        initPlugin();
        // The parser comes from the plugin and is kept in parse, so that onDestroy can unregister
        // the same instance it registered here.
        parse = plugin.createParser();
        plugin.registerReceiver(parse);
        // When configChatOpModuleAbout returns null, the component falls back to the fixed layout
        // resource and passes false for the IMC hand-up flag. Otherwise both values come from the
        // op configure.
        chatPluginComponent = new ChatPluginComponent(controllerProvider.getContext(), this.chatComponentDiffConfigure.configChatOpModuleAbout()==null?2131559506:this.chatComponentDiffConfigure.configChatOpModuleAbout().configChatOpComponentLayoutId(),this.chatComponentDiffConfigure.configChatOpModuleAbout()==null?false:this.chatComponentDiffConfigure.configChatOpModuleAbout().isIMCHandsUp());

        // The layout params depend on the container class. A RelativeLayout gets full-size params
        // centred horizontally, and a FrameLayout gets full-size params gravity-pinned to bottom
        // centre.
        ViewGroup.MarginLayoutParams chatLp = null;
        if(chatOpContainer instanceof RelativeLayout){
            chatLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((RelativeLayout.LayoutParams)chatLp).addRule(RelativeLayout.CENTER_HORIZONTAL);
        }else if(chatOpContainer instanceof FrameLayout){
            chatLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((FrameLayout.LayoutParams)chatLp).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        // The view is attached before the plugin sees it. After that the toast view is handed
        // over, the component is bound to the plugin, and initCommit runs last with the bound
        // component.
        chatOpContainer.addView(chatPluginComponent, chatLp);
        plugin.setToastView(toastView);
        chatPluginComponent.bind(plugin);
        plugin.initCommit(chatPluginComponent);
    }
    /**
     * Each callback of the returned configure delegates to DiffConfigureFactory and passes the
     * configure itself. getOwnerAreaHeight returns getDiffVersion and isMix returns isDiffEnabled,
     * exactly as written. Because the method is public and non-final, a subclass can return a
     * different configure; init stores the result before any other step reads it.
     */
    public ChatComponentDiffConfigure configDiff(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63367, new Class[0], ChatComponentDiffConfigure.class);
        if (proxyResult.isSupported) {
            return (ChatComponentDiffConfigure) proxyResult.result;
        }
        return new ChatComponentDiffConfigure() {
            @Override
            public MathGroupStudentChatBubbleHandler.ViewCallback configBubbleExtParam() {
                return DiffConfigureFactory.getMathBubbleCallback(this);
            }

            @Override
            public ChatOpDiffConfigure configChatOpModuleAbout() {
                return DiffConfigureFactory.getOpConfigure(this);
            }

            @Override
            public ChatPopDiffConfigure configChatPanelAbout() {
                return DiffConfigureFactory.getPopConfigure(this);
            }

            @Override
            public InteractHotChatView.HotViewDiffConfigure configHotWordsModuleAbout() {
                return DiffConfigureFactory.getHotViewConfigure(this);
            }

            @Override
            public InteractEmojiChatView.EmojiViewDiffConfigure configEmojiWordsModuleAbout() {
                return DiffConfigureFactory.getEmojiViewConfigure(this);
            }

            @Override
            public int getOwnerAreaHeight() {
                return DiffConfigureFactory.getDiffVersion(this);
            }

            @Override
            public boolean isMix() {
                return DiffConfigureFactory.isDiffEnabled(this);
            }
        };

    }

    /**
     * Runs BubbleRunner once, synchronously. At that moment plugin is still null because
     * initPlugin runs later, so the runner's done callback skips the flush on this first pass. The
     * listener then schedules a fresh BubbleRunner 500 ms after every user join, so the bubble map
     * tracks new group members. It is stored in statusChangeListener for removal in onDestroy.
     */
    private void initBubbleInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BubbleRunner careerRunner = new BubbleRunner(this);
        careerRunner.run();
        statusChangeListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.yike.mvp.data.UserStatusManager.DefaultUserStatusChangeListenerImpl, com.dradenor.yike.mvp.data.UserStatusManager.UserStatusChangeListener
            public void onUserJoin() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63407, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onUserJoin();
                if (BaseChatComponentServiceImpl.this.handler != null) {
                    BaseChatComponentServiceImpl.this.handler.postDelayed(new BubbleRunner(BaseChatComponentServiceImpl.this), 500L);
                }
            }
        };
        userStatusManager.addChangeListener(statusChangeListener);
    }

    /**
     * Creates three bubble containers. The teacher and owner containers are vertical LinearLayouts
     * added straight to courseWareContainer. The notice layout is added as a whole, but only its
     * inner container goes into bubbleHm. initBubbleInfo runs last, because it needs the three
     * keys already in the map.
     */
    private void initChatMessagePanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout teacherBubble = new LinearLayout(chatOpContainer.getContext());
        teacherBubble.setOrientation(LinearLayout.VERTICAL);
        handleTeacherBubble(teacherBubble);
        LinearLayout ownerBubble = new LinearLayout(chatOpContainer.getContext());
        ownerBubble.setOrientation(LinearLayout.VERTICAL);
        handleOwnerBubble(ownerBubble);
        // Inflated with no parent and attachToRoot false, so the root's own layout_ attributes are
        // not applied. handleTeacherNotice then adds it with the container's default params.
        View noticeBubble = LayoutInflater.from(chatOpContainer.getContext()).inflate(2131559508, (ViewGroup) null, false);
        handleTeacherNotice(noticeBubble);
        ViewGroup noticeBubbleContainer = (ViewGroup) noticeBubble.findViewById(2131362657);
        bubbleHm.put("3", noticeBubbleContainer); // 课件公告
        bubbleHm.put("2", teacherBubble); // 老师
        bubbleHm.put("7", ownerBubble); // 自己
        initBubbleInfo();
    }

    /**
     * 本人气泡容器，置于课件区右下角
     */
    public void handleOwnerBubble(LinearLayout ownerBubble){
        // Wrap-content params with right and bottom gravity, so the owner's bubbles grow upward
        // from the bottom-right corner of courseWareContainer.
        if (PatchProxy.proxy(new Object[]{ownerBubble}, this, changeQuickRedirect, false, 63375, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams ownerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ownerParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        courseWareContainer.addView(ownerBubble, ownerParams);
    }
    /**
     * 老师气泡容器，置于课件区右侧，顶部与老师头像对齐
     */
    public void handleTeacherBubble(LinearLayout teacherBubble){
        if (PatchProxy.proxy(new Object[]{teacherBubble}, this, changeQuickRedirect, false, 63376, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams teacherParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        teacherParams.gravity = Gravity.RIGHT;
        courseWareContainer.addView(teacherBubble, teacherParams);
        // Posted so that window positions are read after the views have been laid out. The top
        // margin is the teacher avatar's window Y minus the container's window Y. For example, a
        // container at y=120 and an avatar at y=300 give topMargin 180, which puts the bubble's
        // top level with the avatar. With no teacher avatar component, the bubble stays at the
        // container's top.
        teacherBubble.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63406, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int[] containerPoint = new int[2];
                courseWareContainer.getLocationInWindow(containerPoint);
                int[] teacherPoint = new int[2];
                View teacherView = getTeacherComponent();
                if (teacherView == null) {
                    return;
                }
                teacherView.getLocationInWindow(teacherPoint);
                // The cast relies on the FrameLayout.LayoutParams given to addView in this method.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) teacherBubble.getLayoutParams();
                layoutParams.topMargin = teacherPoint[1] - containerPoint[1];
                teacherBubble.setLayoutParams(layoutParams);
                teacherBubble.invalidate();
            }
        });
    }
    /**
     * 老师公告气泡，加入课件区
     */
    public void handleTeacherNotice(View noticeBubble){
        if (PatchProxy.proxy(new Object[]{noticeBubble}, this, changeQuickRedirect, false, 63374, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        courseWareContainer.addView(noticeBubble);
    }

    private void monitorScreenStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The container's context must be a FragmentActivity. The observer is bound to that
        // activity's lifecycle, and onDestroy looks up the view model through the same cast.
        Activity activity = (FragmentActivity) chatOpContainer.getContext();
        LivingRoomViewModel livingRoomViewModel = LivingRoomViewModel.getInstance((FragmentActivity) activity);
        fullScreenLiveDataO = new Observer() { //需要及时清除vm持有，避免内存泄露
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // androidx.lifecycle.Observer
            public void onChanged(@Nullable Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 63409, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The observer is declared raw, so this bridge casts the delivered value to
                // DisplayMode and forwards it to the typed overload.
                onChanged((LivingRoomViewModel.DisplayMode) obj);
            }

            public void onChanged(@Nullable LivingRoomViewModel.DisplayMode displayMode) {
                ILivingRoomComponentAnimExecutorDispatchComponentService service;
                // The new DisplayMode value itself is ignored. Pop windows are hidden only when
                // the plugin exists, the animation dispatch service is registered, and that
                // service reports full screen. Any one failing returns without action.
                if (PatchProxy.proxy(new Object[]{displayMode}, this, changeQuickRedirect, false, 63408, new Class[]{LivingRoomViewModel.DisplayMode.class}, Void.TYPE).isSupported || plugin == null || (service = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class)) == null || !service.isInFullScreenStatus()) {
                    return;
                }
                plugin.hideAllPopWindow();
            }
        };
        livingRoomViewModel.displayMode.observe((FragmentActivity) activity, fullScreenLiveDataO);
    }

    private void initPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The controller context must be a LiveBaseActivity, since the plugin is built with it.
        LiveBaseActivity activity = (LiveBaseActivity) controllerProvider.getContext();
        // Class id, hot words, emoticon words and canTalk are captured once here. The request-data
        // callbacks that use them return these snapshots, and later changes in RoomInitInfo or
        // SignalCache are not seen.
        RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
        long cid = roomInitInfo.studentInfo.classId;
        List<TeachingInitroom.RoomInfoItem.HotWordItem> hotWord =
                roomInitInfo.appConfig.hotWord;
        List<TeachingInitroom.RoomInfoItem.EmotWordItem> emotWords =
                roomInitInfo.appConfig.emotWords;
        // Read once from the signal cache for this course and lesson; getCantalk below always
        // returns this captured value.
        int canTalk = SignalCache.getInstance().getValue(courseId,
                lessonId).featureStatus.canTalk;
        this.plugin = new BaseInteractChatPlugin(activity, new IChatRequestData() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData
            public AssistantInfo getAssistantInfo() {
                return roomInitInfo.studentInfo.assistantInfo;
            }
            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData
            public long getTeacherUid() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63391, new Class[0], Long.TYPE);
                if (proxyResult.isSupported) {
                    return ((Long) proxyResult.result).longValue();
                }
                // Unlike the captured fields, the teacher uid is read from userStatusManager at
                // each call, so a later teacher change is reflected.
                return userStatusManager.getTeacherInfo().uid;
            }
            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData
            public int getCantalk() {
                return canTalk;
            }
            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData
            public String getStuExtData() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63388, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // getCourseId and getLessonId here are this anonymous class's own methods. When
                // RoomData.isNm is true, the structured stuExtData is serialised to JSON with
                // Gson; otherwise the ready-made stuExtStr string is returned.
                if (RoomData.isNm(getCourseId(), getLessonId())) {
                    return GsonUtils.toJson(roomInitInfo.studentInfo.stuExtData);
                }
                return roomInitInfo.studentInfo.stuExtStr;
            }
            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData
            public ArrayList<HotChatModel> getHotChatModel() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63389, new Class[0], ArrayList.class);
                if (proxyResult.isSupported) {
                    return (ArrayList) proxyResult.result;
                }
                // Rebuilds a new model list from the captured hot-word list on every call.
                return getHotChatData(hotWord);
            }
            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData
            public ArrayList<EmojiChatModel> getEmojiChatModel() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63390, new Class[0], ArrayList.class);
                if (proxyResult.isSupported) {
                    return (ArrayList) proxyResult.result;
                }
                return getEmojiChatData(emotWords);
            }
            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData
            public long getClassId() {
                return cid;
            }
            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData
            public int getOwnerLabelId() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63392, new Class[0], Integer.TYPE);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
                return userStatusManager.getOwnUserInfo().labelId;
            }

            @Override
            public int getOwnAreaHeight() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63394, new Class[0], Integer.TYPE);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
                return chatComponentDiffConfigure.getOwnerAreaHeight();
            }
            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData
            public long getDisplayChatTime() {
                // The configured value is multiplied by 1000, so 3 becomes 3000.
                return roomInitInfo.appConfig.chat.displayChatTime * 1000L;
            }
            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData
            public long getChatInterCval() {
                // Scaled by 1000 in the same way, so 2 becomes 2000.
                return roomInitInfo.appConfig.chat.chatInterval * 1000;
            }
            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData
            public int getChatWordCount() {
                return roomInitInfo.appConfig.chat.chatWordCount;
            }

            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData
            public InteractEmojiChatView.EmojiViewDiffConfigure configEmojiViewAbout() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63396, new Class[0], InteractEmojiChatView.EmojiViewDiffConfigure.class);
                if (proxyResult.isSupported) {
                    return (InteractEmojiChatView.EmojiViewDiffConfigure) proxyResult.result;
                }
                return chatComponentDiffConfigure.configEmojiWordsModuleAbout();
            }

            @Override
            public InteractHotChatView.HotViewDiffConfigure configHotViewAbout() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63395, new Class[0], InteractHotChatView.HotViewDiffConfigure.class);
                if (proxyResult.isSupported) {
                    return (InteractHotChatView.HotViewDiffConfigure) proxyResult.result;
                }
                return chatComponentDiffConfigure.configHotWordsModuleAbout();
            }

            @Override
            public int configEditButtonRes() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63397, new Class[0], Integer.TYPE);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
                // Returns 0 when no op configure is supplied; otherwise returns the configure's
                // input-button resource.
                return chatComponentDiffConfigure.configChatOpModuleAbout()==null?0:chatComponentDiffConfigure.configChatOpModuleAbout().configInputButtonResId();
            }

            @Override
            public int configHotWordButtonRes() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63398, new Class[0], Integer.TYPE);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
                // Returns 0 when no op configure is supplied; otherwise returns the configure's
                // hot-words button resource.
                return chatComponentDiffConfigure.configChatOpModuleAbout()==null?0:chatComponentDiffConfigure.configChatOpModuleAbout().configHotWordsButtonResId();
            }

            @Override
            public boolean configFrameChange() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63393, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                return chatComponentDiffConfigure.isMix();
            }

            @Override
            public long getCourseId() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63386, new Class[0], Long.TYPE);
                if (proxyResult.isSupported) {
                    return ((Long) proxyResult.result).longValue();
                }
                return courseId;
            }

            @Override
            public long getLessonId() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63387, new Class[0], Long.TYPE);
                if (proxyResult.isSupported) {
                    return ((Long) proxyResult.result).longValue();
                }
                return lessonId;
            }

            @Override
            public long getLiveRoomId() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63399, new Class[0], Long.TYPE);
                if (proxyResult.isSupported) {
                    return ((Long) proxyResult.result).longValue();
                }
                // Calls RoomInitInfo.create again on each call instead of using the roomInitInfo
                // captured above; getPathInfo does the same.
                return RoomInitInfo.create(courseId, lessonId).roomInfo.liveRoomId;
            }

            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData
            public String getPathInfo() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63400, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return RoomInitInfo.create(courseId, lessonId).studentInfo.pathInfo;
            }
        }, new IChatControlView() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public HashMap<String, ViewGroup> getHashMap() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63403, new Class[0], HashMap.class);
                if (proxyResult.isSupported) {
                    return (HashMap) proxyResult.result;
                }
                // Returns the shared bubbleHm instance itself, so entries added later by
                // BubbleRunner are visible to the plugin.
                return bubbleHm;
            }

            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatControlView
            public boolean getDisablesendMsg() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63401, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                return !enableChat;
            }

            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatControlView
            public boolean isFullScreen() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63402, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                ILivingRoomComponentAnimExecutorDispatchComponentService service = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                // Reports false when the animation dispatch service is not registered.
                return service != null && service.isInFullScreenStatus();
            }

            @Override
            public boolean isOnlyShowTeacherChat() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63405, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                // Delegates to the control bar service and reports false when that service is not
                // registered.
                IControlBarComponentService iControlBarComponentService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                if (iControlBarComponentService != null) {
                    return iControlBarComponentService.isOnlyShowTeacherChat();
                }
                return false;
            }

            @Override // com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatControlView
            public int configRadius() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63404, new Class[0], Integer.TYPE);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
                // Returns a radius of 0 when no panel configure is supplied.
                return chatComponentDiffConfigure.configChatPanelAbout()==null?0:chatComponentDiffConfigure.configChatPanelAbout().configBgRadius();
            }
        });
    }

    /**
     * Creates one HotChatModel per item, in list order, copying the word, color and inner color.
     * An empty list yields an empty result.
     */
    private ArrayList<HotChatModel> getHotChatData(List<TeachingInitroom.RoomInfoItem.HotWordItem> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 63370, new Class[]{List.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<HotChatModel> hotChatModels = new ArrayList<>();
        for (TeachingInitroom.RoomInfoItem.HotWordItem hotWordItem : list) {
            HotChatModel hotChatModel = new HotChatModel();
            hotChatModel.setHotText(hotWordItem.word);
            hotChatModel.setHotColor(hotWordItem.color);
            hotChatModel.setHotInnerColor(hotWordItem.inner);
            hotChatModels.add(hotChatModel);
        }
        return hotChatModels;
    }

    /**
     * Creates one EmojiChatModel per item, in list order. It copies word, icon id and pack id,
     * then the animation, png and json values into the model's nested emojiUrls objects. An empty
     * list yields an empty result.
     */
    private ArrayList<EmojiChatModel> getEmojiChatData(List<TeachingInitroom.RoomInfoItem.EmotWordItem> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 63371, new Class[]{List.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<EmojiChatModel> emojiChatModels = new ArrayList<>();
        for (TeachingInitroom.RoomInfoItem.EmotWordItem emotWordItem : list) {
            EmojiChatModel emojiChatModel = new EmojiChatModel();
            emojiChatModel.word = emotWordItem.word;
            emojiChatModel.iconId = emotWordItem.iconId;
            emojiChatModel.packId = emotWordItem.packId;
            emojiChatModel.emojiUrls.animation = emotWordItem.content.animation;
            emojiChatModel.emojiUrls.urls.png = emotWordItem.content.urls.png;
            emojiChatModel.emojiUrls.urls.json = emotWordItem.content.urls.json;
            emojiChatModels.add(emojiChatModel);
        }
        return emojiChatModels;
    }

    @Override // com.dradenor.yike.mvp.chat.IChatComponentService
    public View getChatMessagePanel() {
        return null;
    }

    /**
     * Only toggles visibility. GONE also removes both views from layout; the enableChat flag and
     * the plugin stay as they are.
     */
    @Override // com.dradenor.yike.mvp.chat.IChatComponentService
    public void enableChatFunction(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63369, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (chatPluginComponent != null) {
            chatPluginComponent.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        if (chatMessageContainer != null) {
            chatMessageContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stores the flag that getDisablesendMsg reports, inverted, to the plugin.
     */
    @Override // com.dradenor.yike.mvp.chat.IChatComponentService
    public void enableChatService(boolean enable) {
        this.enableChat = enable;
    }

    @Override // com.dradenor.yike.mvp.chat.IChatComponentService
    public void switch2AllMsg() {
    }

    @Override // com.dradenor.yike.mvp.chat.IChatComponentService
    public void switch2TeacherMsg() {
    }

    @Override // com.dradenor.yike.mvp.chat.IChatComponentService
    public void debugSendMessage(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 63380, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // After onDestroy has cleared plugin, this call does nothing.
        AbsInteractChatPlugin absInteractChatPlugin = this.plugin;
        if (absInteractChatPlugin != null) {
            absInteractChatPlugin.debugSendMessage(content);
        }
    }

    /**
     * Returns the avatar view from the teacher-avatar service, or null when that service is not
     * registered. The teacher bubble's alignment step then leaves its margin unchanged.
     */
    public View getTeacherComponent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63372, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        ComponentHost provider = ControllerProvider.getInstance();
        ITeacherAvatarComponentService iTeacherAvatarComponentService = provider.getManager(ITeacherAvatarComponentService.class);
        if (iTeacherAvatarComponentService != null) {
            return iTeacherAvatarComponentService.queryTeacherAvatarComponent();
        }
        return null;
    }

    @Override
    public void onDestroy(LifecycleOwner source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 63381, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the parser receiver while plugin is still set. It then detaches the observer
        // through the same activity's view model and removes the user-status listener. Clearing
        // plugin last turns later calls to hideAllPopWindow and debugSendMessage, BubbleRunner's
        // done callback, and the display-mode observer's callback (if it still fires) into no-ops.
        // Views added to the containers are not removed here.
        super.onDestroy(source);
        Activity activity = (FragmentActivity) chatOpContainer.getContext();
        if (plugin != null && parse != null) {
            plugin.unRegisterReceiver(parse);
        }
        if (fullScreenLiveDataO != null) {
            LivingRoomViewModel livingRoomViewModel = LivingRoomViewModel.getInstance((FragmentActivity) activity);
            livingRoomViewModel.displayMode.removeObserver(fullScreenLiveDataO);
            fullScreenLiveDataO = null;
        }
        if (userStatusManager != null && statusChangeListener != null) {
            userStatusManager.removeChangeListener(statusChangeListener);
        }
        this.plugin = null;
    }
}
