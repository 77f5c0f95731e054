/*
 * One AI detect variant, built on the shared forwarding base. Its configuration makes an
 * HxAttachToContainer tied to this service. It finds the current user's avatar through the
 * group-students service, keyed by getUid3, and selects AiViewConfig.HX.
 */
package com.dradenor.yike.mvp.aidetect.service;

import android.content.Context;

import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentName;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LiveCommonHelper;
import com.dradenor.yike.mvp.aidetect.AiViewConfig;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;

@ComponentName(name = "\u5c0f\u82f1ai")
public class HxAiDetectComponentServiceImpl extends AbsAiDetectComponentServiceImpl {

    public HxAiDetectComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter presenter, long interactId, long liveId) {
        super(componentHost, presenter, interactId, liveId);
    }

    @Override
    public AiDetectComponentDiffConfigure configDiffConfigure(Context context) {
        // Each call makes a new anonymous configure object. The object keeps a reference to this
        // service through HxAiDetectComponentServiceImpl.this.
        return new AiDetectComponentDiffConfigure() {

            @Override
            public <Container extends AiComponent> Container configComponentServiceAttachToContainer(Context context) {
                // This cast is unchecked. The caller's Container type must be satisfied by
                // HxAttachToContainer.
                return (Container) new HxAttachToContainer(HxAiDetectComponentServiceImpl.this, context);
            }

            @Override
            public <AvatarView extends BaseAvatarView> AvatarView configQueryOwnerView() {
                // The manager lookup is used without a null check, so
                // IGroupStudentsComponentService must already be registered with
                // ControllerProvider.
                return (AvatarView) ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class).queryUserAvatarView(LiveCommonHelper.getInstance().getUid3());
            }

            @Override
            public AiViewConfig configAiView() {
                return AiViewConfig.HX;
            }
        };
    }
}
