/*
 * Routes voice-mic signals to an AudioMicPlugin, which the constructor builds from the host
 * context, the player presenter, the course and lesson ids and the own and teacher stream ids
 * taken from UserStatusManager. The constructor then registers an AudioMicSignalConsumer, which
 * calls this service back through IAudioMicService. Each callback first sets the control bar's
 * fast-mode button: start, choseed, micOn and micOff disable it, and only end enables it again.
 * The callback then passes the bean to the plugin if there is one. forceFinishNoneAnyFeedback
 * makes the plugin end at once, and onDestroy unregisters the consumer and drops the plugin, so a
 * callback that arrives later does nothing.
 */
package com.dradenor.yike.mvp.plugin.audiomic;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.audiomic.model.AudioMicBean;
import com.dradenor.yike.mvp.plugin.audiomic.model.AudioMicMemberBean;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * 语音连麦业务
 */
public class AudioMicService extends AbsComponentServiceV2 implements IAudioMicService {
    /**
     * Robust hook: each method passes it to PatchProxy.proxy first and returns early when the
     * result reports isSupported, so a patched body runs instead of the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup interactViewParent;
    private ViewGroup courseWareView;
    private AudioMicPlugin plugin;
    private MvpVideoPlayerPresenter videoPlayerPresenter;
    /**
     * The course and lesson ids are fixed for the life of the service and are passed unchanged
     * into the plugin.
     */
    private final long lessonId;
    private final long courseId;
    private UserStatusManager userStatusManager;
    private AudioMicSignalConsumer consumer;


    /**
     * The fields must be assigned before initPlugin reads them. The consumer is registered last,
     * so by the time a signal can arrive, the plugin already exists.
     */
    public AudioMicService(ComponentHost host, MvpVideoPlayerPresenter videoPlayerPresenter,
                           ViewGroup interactViewParent, ViewGroup courseWareView, UserStatusManager userStatusManager,
                           long courseId, long lessonId) {
        super(host);
        this.interactViewParent = interactViewParent;
        this.courseWareView = courseWareView;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.userStatusManager = userStatusManager;
        initPlugin();
        initSignalConsumer();
    }

    /**
     * Looks up the control bar service through the ControllerProvider singleton. If no such
     * service is registered the call is a no-op, so audio-mic flow never depends on the control
     * bar being present.
     */
    private void fastModeIconEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70175, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IControlBarComponentService controlBarService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
        if (controlBarService != null) {
            controlBarService.setFastModeBtnClickable(enable, "");
        }
    }

    private void initPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Preconditions: the host context must be an Activity, or the cast throws
        // ClassCastException, and both getOwnUserInfo() and getTeacherInfo() must return non-null
        // for their streamId to be read.
        plugin = new AudioMicPlugin((Activity) controllerProvider.getContext(), videoPlayerPresenter, courseId,
                lessonId, userStatusManager.getOwnUserInfo().streamId, userStatusManager.getTeacherInfo().streamId,
                interactViewParent, courseWareView);
        AudioMicPlugin.L.e("initPlugin", "初始化语音连麦插件");
    }

    private void initSignalConsumer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        consumer = new AudioMicSignalConsumer(this);
        // The base class registers the consumer for the codes it returns from getRegisterCode, and
        // from then on it delivers matching IM messages to it.
        registerReceiver(consumer);
    }

    @Override
    public void start(AudioMicBean micBean) {
        if (PatchProxy.proxy(new Object[]{micBean}, this, changeQuickRedirect, false, 70174, new Class[]{AudioMicBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fast mode stays unavailable for the whole session: every signal except end turns it off
        // before the plugin reacts.
        fastModeIconEnable(false);
        if (plugin != null) {
            plugin.start(micBean);
        }
    }

    @Override
    public void end(AudioMicBean micBean) {
        if (PatchProxy.proxy(new Object[]{micBean}, this, changeQuickRedirect, false, 70179, new Class[]{AudioMicBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the one place that turns fast mode back on, after the teacher closes the
        // session.
        fastModeIconEnable(true);
        if (plugin != null) {
            plugin.end(micBean);
        }
    }

    /**
     * 选中信令
     */
    @Override
    public void choseed(AudioMicMemberBean micMemberBean) {
        if (PatchProxy.proxy(new Object[]{micMemberBean}, this, changeQuickRedirect, false, 70176, new Class[]{AudioMicMemberBean.class}, Void.TYPE).isSupported) {
            return;
        }
        fastModeIconEnable(false);
        if (plugin != null) {
            plugin.choseed(micMemberBean);
        }
    }

    @Override
    public void micOn(AudioMicMemberBean memberBean) {
        if (PatchProxy.proxy(new Object[]{memberBean}, this, changeQuickRedirect, false, 70177, new Class[]{AudioMicMemberBean.class}, Void.TYPE).isSupported) {
            return;
        }
        fastModeIconEnable(false);
        if (plugin != null) {
            plugin.micOn(memberBean);
        }
    }

    @Override
    public void micOff(AudioMicMemberBean memberBean) {
        if (PatchProxy.proxy(new Object[]{memberBean}, this, changeQuickRedirect, false, 70178, new Class[]{AudioMicMemberBean.class}, Void.TYPE).isSupported) {
            return;
        }
        fastModeIconEnable(false);
        if (plugin != null) {
            plugin.micOff(memberBean);
        }
    }

    @Override
    public void forceFinishNoneAnyFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class is finished first, and then the plugin is told to end without the normal
        // end signal.
        super.forceFinishNoneAnyFeedback();
        if (plugin != null) {
            plugin.forceEnd();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 70181, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unregistering stops new signals from reaching this service. Clearing plugin makes any
        // callback still in flight skip the plugin through the null checks.
        super.onDestroy(owner);
        if (consumer != null) {
            unRegisterReceiver(consumer);
        }
        if (plugin != null) {
            plugin = null;
        }
    }
}
