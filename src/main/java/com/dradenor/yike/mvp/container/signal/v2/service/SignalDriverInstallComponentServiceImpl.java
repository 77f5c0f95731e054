/*
 * Picks, at construction, which signal-driver service backs the room, then forwards each install
 * call to that delegate before running the base install. In offline mix-local mode no delegate is
 * created, so install runs only the base logic. Otherwise the choice runs in a fixed order. A
 * local-signal style switch read from the room init info comes first, then the lessonMix flag,
 * then whether the container path is off for this course and lesson. The living-room container
 * service is the fallback when none of these apply.
 */
package com.dradenor.yike.mvp.container.signal.v2.service;

import androidx.fragment.app.Fragment;

import com.baidu.media.ControllerProvider;
import com.baidu.media.LiveLog2;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceDesc;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.container.signal.v2.service.mix.MixRoomSignalDriverContainerComponentServiceImpl;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.message.service.SignalDriverOldComponentServiceImpl;
import com.dradenor.yike.mvp.video.StreamPlayerController;

@ServiceDesc(name = "【信令驱动主服务】")
public class SignalDriverInstallComponentServiceImpl extends AbsComponentServiceV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the constructor returns early in mix-local mode, which is why both install
     * overloads check it before forwarding.
     */
    private AbsComponentService delegateComponent;

    public SignalDriverInstallComponentServiceImpl(ComponentHost componentController,StreamPlayerController controller,
                                                   H5PluginController h5Controller, long courseId, long lessonId, boolean lessonMix) {
        super(componentController);
        if (OfflineMixLocalStore.Companion.getInstance().isMixLocal()) {
            LiveLog2.log("cs-signalDrive", "离线融合不开启信令服务");
            return;
        }
        boolean isLocalSignal = false;
        // Any exception thrown while reading the nested init-room config chain leaves
        // isLocalSignal false, so selection falls through to the lessonMix and container checks.
        try {
            isLocalSignal = StyleConfigDTO.isSwitchOn(RoomInitInfo.create(courseId, lessonId).initRoom.studentTplConf.styleConfigDTO.signoLocalSource.type);
        } catch (Exception e) {
        }
        LiveLog2.log("cs-signalDrive", "是否启用本地信令文件= " + isLocalSignal + " , 是否融合直播间= "+lessonMix);
        // Priority order matters: a mixed lesson with the local-signal switch on still gets the
        // record-room service. Unlike the other branches, the record-room service is built from
        // ControllerProvider.getInstance() rather than the host passed in.
        if (isLocalSignal) {
            delegateComponent = new RecordRoomSignalDriverContainerComponentServiceImpl(ControllerProvider.getInstance(),controller,h5Controller,courseId,lessonId);
        }else if(lessonMix){
            delegateComponent = new MixRoomSignalDriverContainerComponentServiceImpl(componentController,controller,h5Controller,courseId,lessonId);
        }else if(!ContainerUtil.isUseContainer(courseId,lessonId)){
            delegateComponent = new SignalDriverOldComponentServiceImpl(componentController,controller,h5Controller,courseId,lessonId);
        }else {
            delegateComponent = new LivingRoomSignalDriverContainerComponentServiceImpl(componentController,controller,h5Controller,courseId,lessonId);
        }
    }

    @Override
    public <C extends AbsComponentService> C install() {
        // When the patch proxy reports isSupported, its result is returned and neither the
        // delegate nor the base install runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65034, new Class[0], AbsComponentService.class);
        if (result.isSupported) {
            return (C) result.result;
        }
        // The delegate's return value is discarded; callers get the base install result.
        if(delegateComponent!=null) {
            delegateComponent.install();
        }
        return super.install();
    }


    @Override
    public <C extends AbsComponentService> C install(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 65035, new Class[]{Fragment.class}, AbsComponentService.class);
        if (result.isSupported) {
            return (C) result.result;
        }
        // Same flow as install(): the delegate gets the fragment first, and the base result is
        // what the caller receives.
        if(delegateComponent!=null) {
            delegateComponent.install(fragment);
        }
        return super.install(fragment);
    }

}
