/*
 * The math AI detect variant, built on the shared forwarding base. Its configuration makes a
 * MathAttachToContainer tied to this service. It takes the avatar from the owner component service
 * and selects AiViewConfig.MATH.
 */
package com.dradenor.yike.mvp.aidetect.service;

import android.content.Context;

import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentName;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.aidetect.AiViewConfig;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;

@ComponentName(name = "\u5c0f\u6570ai")
public class MathAiDetectComponentServiceImpl extends AbsAiDetectComponentServiceImpl {
    public MathAiDetectComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter presenter, long interactId, long liveId) {
        super(componentHost, presenter, interactId, liveId);
    }

    @Override
    public AiDetectComponentDiffConfigure configDiffConfigure(Context context) {
        // Each call returns a new anonymous configure object. The object holds this service
        // through MathAiDetectComponentServiceImpl.this.
        return new AiDetectComponentDiffConfigure() {

            @Override
            public <Container extends AiComponent> Container configComponentServiceAttachToContainer(Context context) {
                // This cast is unchecked. Callers must ask for a type that MathAttachToContainer
                // satisfies.
                return (Container) new MathAttachToContainer(MathAiDetectComponentServiceImpl.this, context);
            }

            @Override
            public <AvatarView extends BaseAvatarView> AvatarView configQueryOwnerView() {
                // The lookup result is used without a null check, so IOwnerComponentService must
                // be registered before this runs.
                return (AvatarView) ControllerProvider.getInstance().getManager(IOwnerComponentService.class).getOwnerAvatarView();
            }

            @Override
            public AiViewConfig configAiView() {
                return AiViewConfig.MATH;
            }
        };
    }
}
