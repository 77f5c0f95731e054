/*
 * Supplies the teacher-avatar service for the SSR classroom on top of the shared avatar service.
 * It provides a layout configuration whose avatar view has a zero radius, and whose stream
 * subscription keeps the teacher's audio mute state. It also forwards answer and LianMai status
 * changes to a view controller. The static install method is the entry point: it builds an
 * instance from the SSR avatar component and its inner teacher component, then runs the inherited
 * install. Most methods first ask the patch proxy whether a patched version handles the call, and
 * return that result if so. After onDestroy the controller is dropped, so later status switches do
 * nothing.
 */
package com.dradenor.yike.mvp.ssr.lianmai.service;

import android.content.Context;
import android.view.SurfaceView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.common.component.TeacherAvatarComponent;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.TeacherComponentDiffConfigure;
import com.dradenor.yike.mvp.hx.teacher.service.AbsTeacherAvatarComponentServiceImpl;
import com.dradenor.yike.mvp.ssr.answerq.model.SsrAnswerModel;
import com.dradenor.yike.mvp.ssr.component.SsrTeacherAvatarComponent;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.ssr.lianmai.model.SsrLianMainModel;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

@ServiceName(name = "课中自习室的老师")
public class SsrTeacherAvatarComponentServiceImpl extends AbsTeacherAvatarComponentServiceImpl implements ISsrTeacherAvatarComponentService {
    /**
     * Read by every PatchProxy.proxy call below; when the proxy reports isSupported, the patched
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The SSR avatar component given to install, kept for querySsrTeacherAvatarComponent; the base
     * class only receives its inner teacher component.
     */
    private SsrTeacherAvatarComponent ssrTeacherAvatarComponent;

    /**
     * 老师头像的本身窗口的控制组件
     */
    private SsrTeacherAvatarComponent.SsrTeacherAvatarViewComponentController ssrWidgetController;

    /**
     * The caller must pass a non-null ssrTeacherAvatarComponent, because its
     * getTeacherAvatarComponent() is read here for the base class. The new instance is not
     * returned; this method keeps no reference once install() has run.
     */
    public static void install(ComponentHost host,
                               MvpVideoPlayerPresenter videoPlayerPresenter,
                               SsrTeacherAvatarComponent ssrTeacherAvatarComponent,
                               UserStatusManager userStatusManager,
                               long myUid, long studentUid) {
        // The long uids are boxed to fit the Object array, while Long.TYPE marks them as
        // primitives in the signature.
        Object[] objArr = {host, videoPlayerPresenter, ssrTeacherAvatarComponent, userStatusManager, new Long(myUid), new Long(studentUid)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = ComponentHost.class;
        clsArr[1] = MvpVideoPlayerPresenter.class;
        clsArr[2] = SsrTeacherAvatarComponent.class;
        clsArr[3] = UserStatusManager.class;
        clsArr[4] = Long.TYPE;
        clsArr[5] = Long.TYPE;
        // This is a static call, so the proxy gets null as its target and true as the static flag.
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 77716, clsArr, Void.TYPE).isSupported) {
            return;
        }
        new SsrTeacherAvatarComponentServiceImpl(host, videoPlayerPresenter, ssrTeacherAvatarComponent, ssrTeacherAvatarComponent.getTeacherAvatarComponent(), userStatusManager, myUid, studentUid).install();
    }

    /**
     * Private, so install is the only place that creates an instance.
     */
    private SsrTeacherAvatarComponentServiceImpl(ComponentHost componentHost,
                                                 MvpVideoPlayerPresenter videoPlayerPresenter,
                                                 SsrTeacherAvatarComponent ssrTeacherAvatarComponent,
                                                 TeacherAvatarComponent teacherAvatarComponent,
                                                 UserStatusManager userStatusManager,
                                                 long myUid, long studentUid) {
        // The base class gets the plain teacher component, while the SSR component itself is
        // stored on the next line.
        super(componentHost, videoPlayerPresenter, teacherAvatarComponent, userStatusManager, myUid, studentUid);
        this.ssrTeacherAvatarComponent = ssrTeacherAvatarComponent;
        // Built with the same uids and component; it is the only target of switchAnswerStatus and
        // switchLianMainStatus.
        this.ssrWidgetController = new SsrTeacherAvatarComponent.SsrTeacherAvatarViewComponentController(myUid, studentUid, ssrTeacherAvatarComponent);
        init();
    }

    private void init() {
    }

    /**
     * 配置老师头像区域的UI
     */
    @Override
    public TeacherComponentDiffConfigure configDiffConfigure(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Context.class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect2, false, 77718, clsArr, TeacherComponentDiffConfigure.class);
        if (proxy.isSupported) {
            return (TeacherComponentDiffConfigure) proxy.result;
        }
        // A new anonymous configuration is returned on each call; it overrides two hooks: the
        // avatar view to create and how the teacher stream is subscribed.
        return new TeacherComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.yike.mvp.hx.teacher.TeacherComponentDiffConfigure
            public <AvatarView extends TeacherVideoAvatarView> AvatarView configTeacherAvatarView(Context context2) {
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                Class[] clsArr2 = new Class[1];
                clsArr2[0] = Context.class;
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{context2}, this, changeQuickRedirect3, false, 77722, clsArr2, TeacherVideoAvatarView.class);
                if (proxy2.isSupported) {
                    return (AvatarView) proxy2.result;
                }
                // An anonymous TeacherVideoAvatarView whose config returns a radius of 0 dp; the
                // generic cast hands it back as whatever AvatarView type the caller asks for.
                AvatarView avatarview = (AvatarView) new TeacherVideoAvatarView(context2) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.dradenor.yike.mvp.view.TeacherVideoAvatarView
                    public TeacherVideoAvatarView.AvatarViewConfig configAvatarViewConfig() {
                        ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
                        PatchProxyResult proxy3 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect4, false, 77724, new Class[0], TeacherVideoAvatarView.AvatarViewConfig.class);
                        return proxy3.isSupported ? (TeacherVideoAvatarView.AvatarViewConfig) proxy3.result : new TeacherVideoAvatarView.AvatarViewConfig() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // com.dradenor.yike.mvp.view.TeacherVideoAvatarView.AvatarViewConfig
                            public float configRadiusDp() {
                                return 0.0F;
                            }
                        };
                    }
                };
                return avatarview;
            }

            @Override // com.dradenor.yike.mvp.hx.teacher.TeacherComponentDiffConfigure
            public SurfaceView subscribeStreamOnly(String streamId) {
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                Class[] clsArr2 = new Class[1];
                clsArr2[0] = String.class;
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect3, false, 77723, clsArr2, SurfaceView.class);
                if (proxy2.isSupported) {
                    return (SurfaceView) proxy2.result;
                }
                // The mute state is read before subscribing so it can be reapplied afterwards;
                // subscribeStreamId returns the surface that shows the stream.
                boolean isMute = SsrTeacherAvatarComponentServiceImpl.this.videoPlayerPresenter.getStreamAudioMuteStatus(streamId);
                SsrLog.d("ssr", "ssrTeacherAvatarService-subscribeStream() - 拉流前老师音频状态： " + (isMute ? "静音状态" : "非静音状态"));
                SurfaceView surface = SsrTeacherAvatarComponentServiceImpl.this.videoPlayerPresenter.subscribeStreamId(streamId, "");
                // Reapplies the saved state to this stream id, so a muted teacher stream stays
                // muted after subscribing and an unmuted one stays audible.
                SsrTeacherAvatarComponentServiceImpl.this.videoPlayerPresenter.muteId(isMute, streamId, 1);
                return surface;
            }
        };
    }

    @Override
    public Size getTeacherAvatarSize() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 77717, new Class[0], Size.class);
        // There is no SSR-specific size: unless patched, the base class's size is returned.
        return proxy.isSupported ? (Size) proxy.result : super.getTeacherAvatarSize();
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = LifecycleOwner.class;
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect2, false, 77721, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Base teardown runs first; clearing the controller afterwards makes both switch methods
        // skip their update through their null check.
        super.onDestroy(lifecycleOwner);
        this.ssrWidgetController = null;
    }

    @Override // com.dradenor.yike.mvp.ssr.lianmai.service.ISsrTeacherAvatarComponentService
    public SsrTeacherAvatarComponent querySsrTeacherAvatarComponent() {
        // Still returns the component after onDestroy, because only the controller is cleared.
        return this.ssrTeacherAvatarComponent;
    }

    @Override // com.dradenor.yike.mvp.ssr.lianmai.service.ISsrTeacherAvatarComponentService
    public void switchAnswerStatus(SsrAnswerModel answerModel, boolean isOpen) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = SsrAnswerModel.class;
        clsArr[1] = Boolean.TYPE;
        // The boolean travels as a Byte of 1 or 0 in the argument array, while Boolean.TYPE
        // describes it in the signature.
        if (PatchProxy.proxy(new Object[]{answerModel, new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 77719, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // The field is read into a local once, so the null check and the call see the same
        // reference; after onDestroy it is null and nothing happens.
        SsrTeacherAvatarComponent.SsrTeacherAvatarViewComponentController ssrTeacherAvatarViewComponentController = this.ssrWidgetController;
        if (ssrTeacherAvatarViewComponentController != null) {
            ssrTeacherAvatarViewComponentController.triggerUpdate(answerModel, isOpen);
        }
    }

    @Override // com.dradenor.yike.mvp.ssr.lianmai.service.ISsrTeacherAvatarComponentService
    public void switchLianMainStatus(SsrLianMainModel lianMainModel, boolean isOpen) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = SsrLianMainModel.class;
        clsArr[1] = Boolean.TYPE;
        if (PatchProxy.proxy(new Object[]{lianMainModel, new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 77720, clsArr, Void.TYPE).isSupported) {
            return;
        }
        SsrTeacherAvatarComponent.SsrTeacherAvatarViewComponentController ssrTeacherAvatarViewComponentController = this.ssrWidgetController;
        if (ssrTeacherAvatarViewComponentController != null) {
            // Same controller method as for answers, overloaded on SsrLianMainModel; isOpen is
            // passed through unchanged.
            ssrTeacherAvatarViewComponentController.triggerUpdate(lianMainModel, isOpen);
        }
    }
}
