/*
 * Exposes the intelligent-attention feature as a component service. The constructor stores the
 * course and lesson ids, then builds a plugin from room init data, a toast view and an AI version
 * string. Each interface call is forwarded to that plugin. onDestroy unregisters the parser and
 * drops the plugin, so later show and tooNear calls do nothing.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceName;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernParser;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernPlugin;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernRequester;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.IntelligentAttentionInput;

@ServiceName(name = "智能关注")
public class IntelligentConcernServiceImpl extends AbsComponentService implements IIntelligentConcernService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private IntelligentConcernPlugin plugin;
    private IntelligentConcernParser parser;
    private long lessonId, courseId;
    /**
     * courseId and lessonId must be assigned before init, which reads them to look up room info.
     */
    public IntelligentConcernServiceImpl( ComponentHost host, IntelligentConcernToastView toastView, String aiVersion, long courseId, long lessonId) {
        super(host);
        this.courseId = courseId;
        this.lessonId = lessonId;
        init(toastView, aiVersion);
    }

    private void init(IntelligentConcernToastView toastView, String aiVersion ){
        if (PatchProxy.proxy(new Object[]{toastView, aiVersion}, this, changeQuickRedirect, false, 73913, new Class[]{IntelligentConcernToastView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The controller provider's context must be a LiveBaseActivity; any other context makes
        // this cast throw ClassCastException.
        LiveBaseActivity liveBaseActivity = (LiveBaseActivity)getControllerProvider().getContext();
        TeachingInitroom.StudentInfo.TeacherInfo teacherInfo = RoomInitInfo.create(courseId, lessonId).studentInfo.teacherInfo;
        // The room's app config supplies the JSON string that loadConfig receives below.
        String config = RoomInitInfo.create(courseId, lessonId).appConfig.intelligentAttention;
        LivingRoomLogger.debug("intelligentConcern", "开启智能关注功能");
        // The requester returns the aiVersion captured from init's argument. The plugin type is
        // fixed to MATH_LIVE.
        plugin = new IntelligentConcernPlugin(new IntelligentAttentionInput(liveBaseActivity, lessonId, courseId, PluginType.MATH_LIVE, teacherInfo), new IntelligentConcernRequester() {
            @Override
            public String getAiVersion() {
                return aiVersion;
            }
        });
        plugin.setToastView(toastView);

        // The parser is created after the config loads. It is kept so that onDestroy can
        // unregister the same instance that was registered here.
        plugin.loadConfig(config);
        parser = plugin.createParser();
        plugin.registerReceiver(parser);
    }

    @Override
    public boolean isShowingMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73918, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return plugin.isShowingMsg();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 73917, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.onDestroy runs first. After it, the parser registered in init is removed and
        // plugin is cleared, so the null checks in the show and tooNear methods turn those calls
        // into no-ops.
        super.onDestroy(owner);
        if (plugin != null){
            plugin.unRegisterReceiver(parser);
        }
        plugin = null;
    }


    @Override
    public void showPrivateChatMsg(String msg) {
        // The body runs only when the patch proxy does not claim the call. The message is
        // forwarded with a fixed false flag.
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 73915, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (plugin != null){
                plugin.showPrivateChatMsg(msg,false);
            }
        }
    }

    @Override
    public void showPublicMsg(Pullmessage.ListItem listItem) {
        if (!PatchProxy.proxy(new Object[]{listItem}, this, changeQuickRedirect, false, 73916, new Class[]{Pullmessage.ListItem.class}, Void.TYPE).isSupported) {
            if (plugin != null){
                plugin.showPublicMsg(listItem);
            }
        }
    }

    @Override
    public void tooNear(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 73914, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (plugin != null){
                plugin.tooNear(msg);
            }
        }
    }

}
