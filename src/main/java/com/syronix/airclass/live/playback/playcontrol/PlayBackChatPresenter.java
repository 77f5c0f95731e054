/*
 * Wires up chat, voice-danmu and praise features for a playback room, and starts the signal
 * dispatcher that feeds them. The constructor runs each step in order: it starts the lifecycle
 * components, which connect the dispatcher using ids from the playback config, and then builds the
 * chat UI. It then applies the initial and server-fetched mute status, and registers message
 * receivers for danmu, single praise and multi praise. A dispatcher handler watches for signals
 * that have no consumer, and for one signal code it rebuilds the single-praise plugin. onDestroy
 * releases the components and destroys every plugin. Each method first lets the Robust PatchProxy
 * handle the call and returns early when a patch reports it supported.
 */
package com.syronix.airclass.live.playback.playcontrol;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.media.AppContext2;
import com.baidu.media.ChatMessageTask;
import com.baidu.media.ChatRoomController;
import com.baidu.media.ConnectInfo;
import com.baidu.media.DanmuChatMessageHandler;
import com.baidu.media.DanmuPluginCallback;
import com.baidu.media.LcsConfigHelper;
import com.baidu.media.LessonType;
import com.baidu.media.LiveLessonParams;
import com.baidu.media.NetRequestSender;
import com.baidu.media.PlaybackConfig4;
import com.baidu.media.SinglePraiseParams;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Getstudenttalkstatus;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.playscreenui.PlaybackChatUIPlugin;
import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.airclass.live.plugin.multipraise.MultiPraiseController;
import com.syronix.airclass.live.plugin.singlepraise.SinglePraisePlugin;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.voicedanmu.DanmuChatPlugin;
import com.dradenor.yike.screen.RoomPluginPresenter;
import com.baidu.media.ReplaceComponent;
import com.dradenor.yike.screen.replace.WindowManagerImpl;
import com.dradenor.yike.screen.window.LiveRoomWindowManager;
import com.dradenor.yike.screen.window.MultiPraiseWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayBackChatPresenter extends RoomPluginPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final DanmuChatPlugin danmuChatPlugin;
    /**
     * Components are initialized in insertion order inside the constructor and released in the
     * same order in onDestroy, after which the list is cleared.
     */
    private final ArrayList<ReplaceComponent> lifecycles = new ArrayList<>();
    private final PlaybackChatUIPlugin chatUIPlugin;
    private final PlaybackConfig4 playbackConfig;
    private final MultiPraiseController multiPraiseController;
    private final ViewGroup parentView;
    /**
     * Not final because onPraiseCode replaces it with a freshly built plugin.
     */
    private SinglePraisePlugin singlePraisePlugin;

    public PlayBackChatPresenter(LiveBaseActivity activity, ViewGroup parentView, int status, PlaybackConfig4 playbackConfig) {
        super(activity);
        this.playbackConfig = playbackConfig;
        this.parentView = parentView;

        // Added first, so its init runs before the dispatcher component connects.
        lifecycles.add( new WindowManagerImpl());
        lifecycles.add(new ReplaceComponent() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void init() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18912, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // lcsConfig is optional; when it is null the helper keeps whatever model it
                // already had.
                if (playbackConfig.lcsConfig != null) {
                    LcsConfigHelper.getInstance().setConfigModel(playbackConfig.lcsConfig);
                }
                // When nodeData.isNode is 1 the node id is used, otherwise the class id, for
                // example isNode 0 with classId 77 gives 77.
                long nodeOrClassId = playbackConfig.nodeData.isNode == 1 ? playbackConfig.nodeData.nodeId : playbackConfig.classId;
                ConnectInfo info = new ConnectInfo();
                info.courseId = playbackConfig.courseId;
                info.lessonId = playbackConfig.lessonId;
                info.nodeOrClassId = nodeOrClassId;
                info.liveRoomId = playbackConfig.liveRoomId;
                info.assistantUid = playbackConfig.assistantUid;
                info.connectType = 2;
                info.flag = 1;
                // The dispatcher is configured and started here during construction, before any
                // chat plugin below exists.
                setupSignalDispatch(info);
            }
            @Override
            public void release() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18913, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Stops the shared dispatcher singleton started in init.
                SignalMessageDispatcher.getInstance().release();
            }
        });
        // Runs synchronously in the constructor, so the signal connection is already started when
        // the chat UI is created below.
        for (ReplaceComponent lifecycle : lifecycles) {
            lifecycle.init();
        }
        chatUIPlugin = new PlaybackChatUIPlugin(
                activity,
                status,
                playbackConfig,
                new ChatRoomController() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void showAndHideController() {
                    }

                    @Override
                    public void registerChatRoom(ChatRoomFragment fragment, int[] types) {
                        if (PatchProxy.proxy(new Object[]{fragment, types}, this, changeQuickRedirect, false, 18914, new Class[]{ChatRoomFragment.class, int[].class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Forwards the chat fragment and its message types to the presenter's
                        // receiver registry.
                        PlayBackChatPresenter.this.registerReceiver(types, false, fragment);
                    }
                });
        // Must run after chatUIPlugin is assigned, because initChatState writes the mute status
        // into it.
        initChatState(playbackConfig.banMsg, playbackConfig.chatStatus);

        danmuChatPlugin = new DanmuChatPlugin(activity, new DanmuPluginCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ViewGroup getParentView() {
                // Without a patch this returns the constructor's parentView, which may be null.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18915, new Class[0], ViewGroup.class);
                if (proxyResult.isSupported) {
                    return (ViewGroup) proxyResult.result;
                } else if(parentView!=null){
                    return parentView;
                }
                return null;
            }

            @Override
            public void initPlugin(BasePluginPresenter plugin) {
                 if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 18916, new Class[]{DanmuChatPlugin.class}, Void.TYPE).isSupported) {
                     return;
                 }
                 // The cast assumes the plugin passed in is always a DanmuChatPlugin; any other
                 // BasePluginPresenter would throw ClassCastException.
                 chatUIPlugin.setDanmuChatPlugin((DanmuChatPlugin) plugin);
            }
        });
        registerReceiver(new DanmuChatMessageHandler(danmuChatPlugin));

        // This first instance is the one onDestroy destroys unless onPraiseCode has since replaced
        // it.
        singlePraisePlugin = new SinglePraisePlugin(new SinglePraiseParams(activity, playbackConfig.lessonId, playbackConfig.courseId,LessonType.PLAY_BACK));
        registerReceiver(singlePraisePlugin.createPresenter());

        multiPraiseController = new MultiPraiseController(activity);
        LiveRoomWindowManager.getInstance().add(new MultiPraiseWindow(new WeakReference<>(multiPraiseController)));
        // The lambda hands the multi-praise presenter the same parentView captured at
        // construction.
        registerH5NativeReceiver(multiPraiseController.createPresenter(new LiveLessonParams(activity, playbackConfig.lessonId, playbackConfig.courseId, LessonType.PLAY_BACK), () -> parentView ));
        LiveRoomWindowManager.getInstance().add(new MultiPraiseWindow(new WeakReference<>(multiPraiseController)));
    }

    private void setupSignalDispatch(ConnectInfo dt) {
        if (PatchProxy.proxy(new Object[]{dt}, this, changeQuickRedirect, false, 18904, new Class[]{ConnectInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both handlers are registered before start so that no signal arrives without them.
        SignalMessageDispatcher.getInstance()
        .setConnectionEnabled(true)
        .setTravelEnabled(true)
        .registerHandler(qx -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{qx}, null, changeQuickRedirect, true, 18910, new Class[]{ChatMessageTask.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Only logs, and only in QA or debug builds; a null task is skipped here.
            if (qx != null && BaseAppManager.isQaOrDebug()) {
                Log.v("Signal-Interceptor", qx.sigNo + " , "
                        + qx.defaultMode + " , "
                        + qx.defaultLevel + " , ");
            }
            // Returns false on every unpatched path.
            return false;
        })
        .registerHandler(qx -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{qx}, null, changeQuickRedirect, true, 18909, new Class[]{ChatMessageTask.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // This handler reads qx.sigNo without a null check, unlike the one above.
            if (!SignalMessageDispatcher.getInstance().hasConsumers(qx.sigNo)) {
                Log.d("intercept", "申请注册消费者");
                // The presenter is found through the top activity rather than this instance, so
                // nothing happens when the top activity is not a LiveBaseActivity or has no
                // PlayBackChatPresenter.
                Activity current = AppContext2.getTopActivity();
                if (current instanceof LiveBaseActivity) {
                    PlayBackChatPresenter presenter = ((LiveBaseActivity) current).getPresenter(PlayBackChatPresenter.class);
                    if (presenter != null) {
                        presenter.onPraiseCode(qx.sigNo);
                    }
                }
            }
            return false;
        });
        // Starts with the ConnectInfo built in the component's init, after the handlers above are
        // in place.
        SignalMessageDispatcher.getInstance().start(dt);
    }

    /**
     * 获取个人禁言状态
     */
    private void fetchTalkStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // policyId and liveStage travel to the request as a single JSON string in the last
        // buildInput argument.
        JSONObject obj = new JSONObject();
        try {
            obj.put("policyId", this.playbackConfig.policyId);
            obj.put("liveStage", this.playbackConfig.liveStage);
            Getstudenttalkstatus.Input input = Getstudenttalkstatus.Input
                    .buildInput(String.valueOf(this.playbackConfig.courseId),
                            String.valueOf(this.playbackConfig.lessonId),
                            String.valueOf(this.playbackConfig.liveRoomId),
                            String.valueOf(AppContext2.getInstance().getUid()),
                            obj.toString());
            // The request is asynchronous; the mute status shown until it answers is the one set
            // by initChatState.
            NetRequestSender.sendRequest(AppContext2.getApplication(), input, new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object o) {

                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 18918, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The response object is cast straight to Getstudenttalkstatus before
                    // handling.
                    handleStatus((Getstudenttalkstatus) o);
                }

                public void handleStatus(Getstudenttalkstatus info) {
                    if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 18917, new Class[]{Getstudenttalkstatus.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Copies the three mute scopes into a Chat object so the same setShutUpStatus
                    // used at startup can apply them.
                    Signalrestore.FeatureStatus.Chat shutUp = new Signalrestore.FeatureStatus.Chat();
                    shutUp.liveRoom = info.liveRoom;
                    shutUp.singleClass = info.singleClass;
                    shutUp.individual = info.individual;
                    chatUIPlugin.setShutUpStatus(shutUp);
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                }
            });

        } catch (JSONException e) {
            // Only put can throw here; if it does, no request is sent and the config status stays.
            e.printStackTrace();
        }
    }

    /**
     * 初始化聊天信息
     *
     * @param banMsg    禁言类型
     * @param shutUpMsg 禁言信息
     */
    private void initChatState(int banMsg, Signalrestore.FeatureStatus.Chat shutUpMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(banMsg), shutUpMsg}, this, changeQuickRedirect, false, 18903, new Class[]{Integer.TYPE, Signalrestore.FeatureStatus.Chat.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters: the ban type and config status are shown at once, then fetchTalkStatus
        // may overwrite them when the server replies.
        chatUIPlugin.updateShutupStatus(banMsg);
        chatUIPlugin.setShutUpStatus(shutUpMsg);
        fetchTalkStatus();
    }

    /**
     * 重新创建点赞插件
     * operation 消息码
     */
    public void onPraiseCode(int operation) {
        if (PatchProxy.proxy(new Object[]{new Integer(operation)}, this, changeQuickRedirect, false, 18905, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only code 31020 rebuilds and re-registers the single-praise plugin; every other code is
        // ignored.
        if (operation == 31020) {
            singlePraisePlugin = new SinglePraisePlugin(new SinglePraiseParams(activity, this.playbackConfig.lessonId, this.playbackConfig.courseId,LessonType.PLAY_BACK));
            registerReceiver(singlePraisePlugin.createPresenter());
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass teardown runs before the components and plugins are released.
        super.onDestroy();
        // Releasing the dispatcher component stops SignalMessageDispatcher for every user of the
        // singleton.
        for (ReplaceComponent lifecycle : lifecycles) {
            lifecycle.release();
        }
        // Clearing the list makes a second onDestroy call release nothing again.
        lifecycles.clear();
        // The null checks on these fields only matter if construction threw before they were
        // assigned.
        if (singlePraisePlugin != null) {
            singlePraisePlugin.onDestroy();
        }
        if (multiPraiseController != null) {
            multiPraiseController.onDestroy();
        }
        if (danmuChatPlugin != null) {
            danmuChatPlugin.onDestroy();
        }
        if (chatUIPlugin != null) {
            chatUIPlugin.onDestroy();
        }
    }

    @Override
    public void onResume() {
        // Adds no behaviour beyond the patch check and the superclass resume.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }
}
