/*
 * Provides the AI-detect service for recorded lessons. It supplies a configurator that fixes the
 * view config to MATH, looks up the owner's avatar view through IOwnerComponentService and
 * attaches through a new AttachToContainer. The mixed subclass inherits this configurator and
 * replaces only the requester.
 */
package com.dradenor.yike.mvp.plugin.aidetect;

import android.content.Context;

import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentLabel;
import com.baidu.media.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.aidetect.AiViewConfig;
import com.dradenor.yike.mvp.aidetect.service.AbsAiDetectComponentServiceImpl;
import com.dradenor.yike.mvp.aidetect.service.AiDetectComponentDiffConfigure;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;

@ComponentLabel(name = "录播ai")
public class RecordAiDetectComponentServiceImpl extends AbsAiDetectComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecordAiDetectComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter videoPlayerPresenter, long courseId, long lessonId) {
        super(host, videoPlayerPresenter, courseId, lessonId);
    }

    @Override
    public AiDetectComponentDiffConfigure configDiffConfigure(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 69847,
                new Class[]{Context.class}, AiDetectComponentDiffConfigure.class);
        if (proxyResult.isSupported) {
            return (AiDetectComponentDiffConfigure) proxyResult.result;
        }
        return new AiDetectComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public AiViewConfig configAiView() {
                // This method has no patch check and always returns MATH.
                return AiViewConfig.MATH;
            }

            @Override
            public <AvatarView extends BaseAvatarView> AvatarView configQueryOwnerView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69848,
                        new Class[0], BaseAvatarView.class);
                if (result.isSupported) {
                    return (AvatarView) result.result;
                }
                IOwnerComponentService service = ControllerProvider.getInstance().getManager(IOwnerComponentService.class);
                // Returns null when no owner component service is registered, so callers must
                // handle a missing avatar view.
                return service != null ? service.getOwnerAvatarView() : null;
            }

            @Override
            public <Container extends AiComponent> Container configComponentServiceAttachToContainer(Context context) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                        69849, new Class[]{Context.class}, AiDetectComponentDiffConfigure.AiComponent.class);
                if (result.isSupported) {
                    return (Container) result.result;
                }
                // Each call creates a new container. The cast is unchecked, so a caller that binds
                // Container to a type other than AttachToContainer or its supertypes fails with a
                // ClassCastException at its own use site.
                return (Container) new AttachToContainer(context);
            }
        };
    }
}
