/*
 * Runs a live-room debug plugin that does its setup only when BaseAppManager.isQaOrDebug() is
 * true. In that case the constructor builds a LiveRoomDebugMenu over a DebugPanel and configures a
 * DebugPanel2.Builder with several hooks: action logging to WebActionDispatcher, a label table for
 * signal codes, an interceptor that injects test signals into RoomMessageDispatcher, common
 * request params taken from the current lesson, and the panel's view. The constructor only
 * configures the builder. onResume builds it and opens the result through ActionManager on every
 * resume. isFeatureEnabled gives callers the same build-type check.
 */
package com.syronix.airclass.live.test;

import android.view.View;

import com.baidu.media.ActionManager;
import com.baidu.media.BusinessModule;
import com.baidu.media.CommonParamsProvider;
import com.baidu.media.DebugPanel;
import com.baidu.media.DebugPanel2;
import com.baidu.media.LiveRoomDebugMenu;
import com.baidu.media.PluginItem;
import com.baidu.media.SignTestListener;
import com.baidu.media.SignalMessageRegistry;
import com.baidu.media.SignalModel;
import com.baidu.media.SourceType;
import com.baidu.media.StringActionListener;
import com.baidu.media.TaggedLogger;
import com.baidu.media.WebActionDispatcher;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * [Plugin] 测试专用模块
 */
public class TestPlugin extends BasePluginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger LOG = new TaggedLogger("TestPlugin", true);

    /**
     * Debug menu with all its buttons added. It is assigned only in the QA or debug branch of the
     * constructor.
     */
    private LiveRoomDebugMenu contentPresenter;
    /**
     * Holds the panel configuration until onResume builds it. Like contentPresenter, it is
     * assigned only when isQaOrDebug() was true at construction.
     */
    private DebugPanel2.Builder bridge;

    public static boolean isFeatureEnabled() {
        // Unless a patch supplies the answer through PatchProxy, the result is the same build-type
        // check that the constructor uses.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21699, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BaseAppManager.isQaOrDebug();
    }

    public TestPlugin(final LiveBaseActivity activity) {
        super(activity);
        if (BaseAppManager.isQaOrDebug()) {
            // The panel is initialised before the menu wraps it, and the BusinessModule below
            // captures this local to return its view.
            DebugPanel debugPanel = new DebugPanel(activity);
            debugPanel.init();
            SignalMessageRegistry registry = new SignalMessageRegistry();
            contentPresenter = new LiveRoomDebugMenu(debugPanel, registry, activity);
            contentPresenter.addAllButtons();

            bridge = new DebugPanel2.Builder();
            // 配置
            // -- Action Logger
            bridge.withLogger(new StringActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onAction(String type, String message) {
                    if (PatchProxy.proxy(new Object[]{type, message}, this, changeQuickRedirect, false, 21700, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each logged action is forwarded, with its type and message, to
                    // WebActionDispatcher for the plugin's current activity.
                    WebActionDispatcher.dispatch(getActivity(), type, message);
                }
            });
            // -- 信令Code对照表
            bridge.withLabels(buildCommandTable());
            // -- 测试信令拦截处理
            bridge.withInterceptor(new SignTestListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSignTest(PluginItem item) {
                    if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 21701, new Class[]{PluginItem.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A test item is turned into a SignalModel, with its sign number, message and
                    // packageId copied into sigNo, data and signalId. The model is then dispatched
                    // tagged as SourceType.FROM_SCS.
                    SignalModel model = new SignalModel();
                    model.sigNo = item.getSignNo();
                    model.data = item.getMessage();
                    model.signalId = item.packageId;
                    RoomMessageDispatcher.getInstance().dispatchMessage(model, SourceType.FROM_SCS);
                }
            });
            // -- 测试接口通用参数
            bridge.withCommonParams(new CommonParamsProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public HashMap<String, String> getCommonParams() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21702, new Class[0], HashMap.class);
                    if (result.isSupported) {
                        return (HashMap) result.result;
                    }
                    // A new map is built on each call, so the values match the lesson loaded at
                    // that moment, and any activity other than LiveRoomActivity gets an empty map.
                    // For example, a lessonId of 123 is stored as the string "123" through the ""
                    // + concatenation.
                    HashMap<String, String> common = new HashMap<>();
                    if (activity instanceof LiveRoomActivity) {
                        LiveRoomActivity room = (LiveRoomActivity) activity;
                        common.put("lessonId", "" + room.presenter.getLessonData().lessonId);
                        common.put("cousreId", "" + room.presenter.getLessonData().courseId);
                    }
                    return common;
                }
            });
            bridge.withStorage(new BusinessModule() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public View getBusinessView() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21703, new Class[0], View.class);
                    if (result.isSupported) {
                        return (View) result.result;
                    } else {
                        // Returns the panel created in the constructor whenever no patch supplies
                        // a view.
                        return debugPanel.getView();
                    }
                }
            });
        }
    }

    /**
     * Maps signal numbers to labels for the debug panel. LinkedHashMap keeps entries in insertion
     * order. When a key is put a second time, as 31046 is, the later label replaces the earlier
     * one and the entry keeps its first position.
     */
    private LinkedHashMap<Integer, String> buildCommandTable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21697, new Class[0], LinkedHashMap.class);
        if (result.isSupported) {
            return (LinkedHashMap) result.result;
        }
        LinkedHashMap<Integer, String> signalTable = new LinkedHashMap<>();
        signalTable.put(31031, "打开红包");
        signalTable.put(31032, "关闭红包");

        signalTable.put(31006, "选项卡");
        signalTable.put(31007, "选项卡关闭");
        signalTable.put(31035, "连线拖拽");
        signalTable.put(31037, "连线拖拽关闭");
        signalTable.put(31034, "跟读题信令");
        signalTable.put(31036, "跟读题信令关闭");

        signalTable.put(31008, "是否卡");
        signalTable.put(31019, "是否卡更新");
        signalTable.put(31022, "是否卡关闭");
        signalTable.put(31020, "课中表扬");
        signalTable.put(31039, "单点登录");
        signalTable.put(51000, "h5插件");
        signalTable.put(51006, "课程推荐");
        signalTable.put(51007, "课程推荐关闭");
        signalTable.put(51008, "督学老师微信");

        signalTable.put(31025, "课中测试");
        signalTable.put(31026, "课程测试结束");
        signalTable.put(31044, "小数课中测试");

        signalTable.put(33002, "禁言");
        signalTable.put(33003, "解禁");

        signalTable.put(31041, "小班到课");

        signalTable.put(33001, "聊天消息");
        signalTable.put(33999, "多条聊天消息");

        signalTable.put(31013, "课程推荐");

        // 在课互动
        signalTable.put(15003, "接收到sdp offer命令");
        signalTable.put(15007, "对方挂断电话");
        signalTable.put(15008, "开启连麦功能");
        signalTable.put(15009, "关闭连麦功能");
        signalTable.put(15011, "老师上麦广播信令号");
        signalTable.put(15012, "老师下麦信令号");
        signalTable.put(15017, "通知吃瓜学生某学生静音");
        signalTable.put(15015, "通知吃瓜学生某学生静音恢复");
        signalTable.put(15019, "只结束本轮连麦，连麦小手还在");
        signalTable.put(15020, "通知上麦的学生sdp");
        signalTable.put(15018, "通知上麦学生静音");
        signalTable.put(15016, "通知上麦学生解除了静音");
        signalTable.put(31033, "抢麦特权使用状态");

        signalTable.put(310055, "显示学分榜");
        signalTable.put(310057, "关闭学分榜");
        signalTable.put(31046, "互动题答题收卷");
        signalTable.put(31047, "开启语音互动");
        signalTable.put(31048, "关闭语音互动");
        signalTable.put(31045, "发送语音互动消息");
        signalTable.put(31046, "互动题难易程度信息");

        signalTable.put(51004, "nobook实验");
        return signalTable;
    }

    @Override
    public void release() {

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Builds the configuration from bridge on each resume and opens it for the current
        // activity. This depends on the constructor's QA or debug branch having run, because that
        // branch is the only place bridge is assigned.
        ActionManager.getInstance().open(getActivity(), bridge.build());
    }
}
