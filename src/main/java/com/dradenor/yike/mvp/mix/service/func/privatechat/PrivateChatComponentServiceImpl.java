/*
 * Wires up private chat for a live room: the constructor builds the plugin, the parser and the
 * parser's signal registration in one go, while onDestroy detaches the parser and drops the
 * plugin. The setup runs only when the controller provider returns no IIntelligentConcernService
 * manager. In that case the assistant info is read from a new room init info for the given room
 * and user. The plugin then serves as the parser's handler.
 */
package com.dradenor.yike.mvp.mix.service.func.privatechat;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service.IIntelligentConcernService;

public class PrivateChatComponentServiceImpl extends AbsComponentService {

    private PrivateChatPlugin plugin;


    private PrivateChatParser parser;


    public PrivateChatComponentServiceImpl(final ComponentHost componentHost,final IntelligentConcernToastView toastView,final long roomId,final long uid){
        super(componentHost);
        IIntelligentConcernService intelligentService = ControllerProvider.getInstance().getManager(IIntelligentConcernService.class);
        // When a manager is found, both fields stay null, and onDestroy must cope with that.
        if (intelligentService != null){
            return;
        }
        AssistantInfo assistantInfo = RoomInitInfo.create(roomId,uid).studentInfo.assistantInfo;
        // The host context is cast to Activity, so this service must be hosted by an Activity.
        plugin = new PrivateChatPlugin((Activity) componentHost.getContext(), toastView, assistantInfo);
        parser = new PrivateChatParser(plugin);
        parser.register();


    }
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // The plugin is null when the constructor returned early, so this guard keeps teardown
        // from failing.
        if (plugin != null){
            plugin.unRegisterReceiver(parser);
        }
        plugin = null;
    }
}
