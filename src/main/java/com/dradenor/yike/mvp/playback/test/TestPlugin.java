/*
 * Wires a QA/debug test harness into a live-class plugin. The constructor creates the test view
 * and its presenter, registers the instance with StaticTestPlugin, and fills a DebugPanel2.Builder
 * with callbacks. Those callbacks forward string actions to web dispatch, turn panel items into
 * MediaMessages, supply lesson and course parameters, jump to rooms, and expose the test view's
 * root. onResume builds the panel from that builder and opens it through ActionManager, and
 * addTestView attaches the view only on QA or debug builds. release undoes the registration and
 * drops the view and presenter, so no other method should be called afterwards.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.media.ActionManager;
import com.baidu.media.StringActionListener;
import com.baidu.media.SignTestListener;
import com.baidu.media.PluginItem;
import com.baidu.media.DebugPanel2;
import com.baidu.media.WebActionDispatcher;
import com.baidu.media.CommonParamsProvider;
import com.baidu.media.PortDataProvider;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.BusinessModule;
import com.baidu.media.RoomEnterListener;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.plugin.StaticTestPlugin;
import com.dradenor.yike.mvp.plugin.plugin.base.BasePluginPresenter;
import com.dradenor.yike.mvp.plugin.plugin.base.LayoutLevelGetter;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class TestPlugin extends BasePluginPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created before the presenter because createPersenter hands this view to LiveToolPresenter;
     * release nulls it.
     */
    protected TestView testView;
    /**
     * Null after release, which is why release checks it before use.
     */
    private IPersenter persenter;
    /**
     * Filled once in the constructor but built again on every onResume, so each resume opens the
     * panel with a new build of the same configuration.
     */
    private DebugPanel2.Builder builder;

    public TestPlugin(final LiveBaseActivity activity) {
        super(activity);
        // Must come before createPersenter: the default presenter captures testView, and swapping
        // these lines would give it null.
        testView = new TestView(activity);
        // createPersenter is public and overridable, so a subclass override runs here while the
        // subclass's own fields are still uninitialised.
        persenter = createPersenter(activity);
        // Registers this instance statically; release clears it again, so a released plugin is not
        // left reachable through StaticTestPlugin.
        StaticTestPlugin.setTestPlugin(this);

        builder = new DebugPanel2.Builder();
        builder.withLogger(new StringActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAction(String s, String s1) {
                // Every method here starts with this check: when PatchProxy reports the call as
                // supported, its result replaces the body and the method returns at once.
                if (PatchProxy.proxy(new Object[]{s, s1}, this, changeQuickRedirect, false, 69163,
                        new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // TestPlugin.this is needed because the anonymous listener has no getActivity of
                // its own.
                WebActionDispatcher.dispatch(TestPlugin.this.getActivity(), s, s1);
            }
        });
        // These sign numbers are handed to the panel as hidden ids; the panel decides how it uses
        // them.
        builder.withHiddenIds(getFilterSign());
        // The label map passed here keeps its insertion order, because it is a LinkedHashMap.
        builder.withLabels(getSignDesic());
        builder.withInterceptor(new SignTestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSignTest(PluginItem e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 69164, new Class[]{PluginItem.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Copies the item's message, sign number and packageId into a MediaMessage and
                // sends it through the shared dispatcher, so it travels the same path as other
                // media messages.
                MediaMessage message = new MediaMessage();
                message.msg = e.getMessage();
                message.sig_no = e.getSignNo();
                message.packageId = e.packageId;
                MvpMessageDispather.getInstance().dispatchMessage(message);
            }
        });
        builder.withCommonParams(new CommonParamsProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public HashMap<String, String> getCommonParams() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69165,
                        new Class[0], HashMap.class);
                if (patchProxyResult.isSupported) {
                    // The unchecked cast relies on the PatchProxy result really being a
                    // HashMap<String, String>.
                    return (HashMap<String, String>) patchProxyResult.result;
                }
                HashMap<String, String> mapParams = new HashMap<>();
                // An activity that does not implement PortDataProvider gets an empty map rather
                // than null.
                if (activity instanceof PortDataProvider) {
                    PortDataProvider liveDpBaseActivity = ((PortDataProvider) activity);
                    // Prefixing with an empty string turns the numeric ids into text, so a
                    // lessonId of 12 is stored as "12".
                    mapParams.put("lessonId", "" + liveDpBaseActivity.getPortData().lessonId);
                    mapParams.put("cousreId", "" + liveDpBaseActivity.getPortData().courseId);
                }
                return mapParams;
            }
        });
        builder.withExceptionHandler(new RoomEnterListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void enterRoom(String roomInfo) {
                if (PatchProxy.proxy(new Object[]{roomInfo}, this, changeQuickRedirect, false, 69166,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Captures the constructor's activity parameter, which is why that parameter is
                // final.
                PageJumpHelper.pageJump(activity, roomInfo);
            }
        });
        builder.withStorage(new BusinessModule() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View getBusinessView() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69167,
                        new Class[0], View.class);
                if (patchProxyResult.isSupported) {
                    return (View) patchProxyResult.result;
                }
                // Reads the field when the panel asks for it, so after release it throws
                // NullPointerException because testView is then null.
                return TestPlugin.this.testView.getRootView();
            }
        });
    }

    private LinkedList<String> getCustomList() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69158, new Class[0],
                LinkedList.class);
        if (patchProxyResult.isSupported) {
            return (LinkedList<String>) patchProxyResult.result;
        }
        LinkedList<String> labelList = new LinkedList<>();
        labelList.add("Download");
        return labelList;
    }

    private LinkedList<Integer> getFilterSign() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69157, new Class[0],
                LinkedList.class);
        if (patchProxyResult.isSupported) {
            return (LinkedList<Integer>) patchProxyResult.result;
        }
        // Returns a new list on each call, so the builder's copy cannot be changed through this
        // method.
        LinkedList<Integer> signList = new LinkedList<>();
        signList.add(34010);
        signList.add(34011);
        return signList;
    }

    private LinkedHashMap<Integer, String> getSignDesic() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69156, new Class[0],
                LinkedHashMap.class);
        if (patchProxyResult.isSupported) {
            return (LinkedHashMap<Integer, String>) patchProxyResult.result;
        }
        // The pairs go into a LinkedHashMap, so the labels come out in the order they are put in
        // here, not in key order.
        LinkedHashMap<Integer, String> signMap = new LinkedHashMap<>();
        signMap.put(36001, "表扬");
        signMap.put(31039, "单点登录");
        signMap.put(36002, "填空卡|投票|表扬");
        signMap.put(36003, "打开红包");
        signMap.put(36004, "关闭红包");
        signMap.put(36000, "互动信令");
        signMap.put(36005, "手速红包");
        signMap.put(36006, "打开堂堂测");
        signMap.put(36007, "关闭堂堂测");
        signMap.put(51000, "h5插件");
        signMap.put(32000, "榜单");
        signMap.put(33002, "禁言");
        signMap.put(33003, "解禁");
        signMap.put(33001, "聊天消息");
        signMap.put(51006, "课程推荐打开");
        signMap.put(51007, "课程推荐关闭");
        signMap.put(37001, "学生状态改变");
        signMap.put(31009, "课程状态");
        signMap.put(37003, "小组内同步作答状态");
        signMap.put(37004, "摄像头状态");
        signMap.put(37006, "新增用户");
        signMap.put(38001, "退出重进提示");
        signMap.put(52001, "用户标签改变");
        signMap.put(31027, "用户学分状态变化");
        signMap.put(36008, "老师摄像头全屏开启");
        signMap.put(36009, "老师摄像头全屏关闭");
        signMap.put(37007, "开关音频流");
        signMap.put(36013, "（学生上下台）小讲师功能 开启关闭");
        signMap.put(83202, "（学生上下台）小讲师 上台选人结果");
        signMap.put(83203, "学生上下台）小讲师上台 学生下台");
        signMap.put(83204, "学分推送 hx");
        signMap.put(83205, "小题结果统计");
        signMap.put(36016, "手势识别");
        signMap.put(36017, "手势识别取消");
        signMap.put(31046, " 直播课中 互动题答题收卷");
        signMap.put(83210, "私聊消息");
        signMap.put(36014, "开启语音互动");
        signMap.put(36015, "关闭语音互动");
        signMap.put(31045, "发送语音互动消息");
        return signMap;
    }

    /**
     * Writes a static constant on MvpPlayBackData, so the value stays in effect for the whole
     * process and not just for this plugin.
     */
    public static void playbackLiveTest(int type) {
        MvpPlayBackData.Constants.LIVE_TEST_TYPE = type;
    }

    /**
     * 添加测试View
     * @param layoutGetter
     * @param activity
     */
    public void addTestView(LayoutLevelGetter layoutGetter, LiveBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{layoutGetter, activity}, this, changeQuickRedirect, false, 69159,
                new Class[]{LayoutLevelGetter.class, LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both the view and the presenter stay unattached outside QA or debug builds, even though
        // the constructor created them.
        if (BaseAppManager.isQaOrDebug()) {
            testView.init(layoutGetter);
            persenter.addTestView(activity);
        }
    }

    @NonNull
    public IPersenter createPersenter(LiveBaseActivity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 69155,
                new Class[]{LiveBaseActivity.class}, IPersenter.class);
        if (patchProxyResult.isSupported) {
            return (IPersenter) patchProxyResult.result;
        }
        // The default presenter shares testView with this plugin.
        return new LiveToolPresenter(activity, testView);
    }

    public void addLog(String log) {

    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

        // Builds and opens the panel after the base resume logic, each time the plugin resumes.
        ActionManager.getInstance().open(getActivity(), builder.build());
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the shared RecordPlayHelper singleton first, then the static registration, and
        // only then the view and presenter.
        RecordPlayHelper.getInstance().release();
        StaticTestPlugin.clearTestPlugin();

        // The null checks let release run a second time without error, because each reference is
        // cleared once it has been released.
        if (testView != null) {
            testView.release();
            testView = null;
        }

        if (persenter != null) {
            persenter.release();
            persenter = null;
        }
    }
}
