/*
 * Hosts the voice danmu plugin inside a live room. The constructor finds or creates a full-size
 * VoiceDanmuComponent under the given container. It then calls init, which builds the
 * VoiceDanmuPlugin from room and student data and wires its callbacks, and monitorScreenStatus,
 * which starts following the room's display mode. Plugin and praise callbacks set the service
 * status to 1 when shown or started and 0 when hidden or ended, while recording start and stop
 * switch the presenter's audio listener. resizeView and the display-mode observer both lay out the
 * container field that init sets, and onDestroy removes what init and monitorScreenStatus
 * registered.
 */
package com.dradenor.yike.mvp.plugin.voicedanmu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.ServiceDesc;
import com.baidu.media.StatLogger;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.VoiceDanmuPlugin;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.VoiceDanmuPraise;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input.VoiceDanmuInfo;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input.VoiceDanmuRequest;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.service.IVoiceDanmuComponentService;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.service.IVoiceDanmuListener;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;

/**
 * 语音弹幕Service
 */
@ServiceDesc(name = "语音弹幕")
public class VoiceDanmuComponentServiceImpl extends AbsComponentService implements IVoiceDanmuComponentService {

    /**
     * Read by every PatchProxy.proxy call in this class and its anonymous callbacks; when a call
     * is reported supported, the method returns at once, with the proxied result if it has one,
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Marker view type: the constructor searches the container tree for an instance of it so an
     * existing one is reused rather than a second one being added.
     */
    public static class VoiceDanmuComponent extends FrameLayout {
        public VoiceDanmuComponent(@NonNull Context context) {
            super(context);
        }
    }

    private MvpVideoPlayerPresenter videoPlayerPresenter;
    private VoiceDanmuPlugin plugin;
    /**
     * Kept so onDestroy can remove the same observer instance from displayMode; it is null before
     * monitorScreenStatus runs and after teardown.
     */
    private Observer<LivingRoomViewModel.DisplayMode> fullScreenLiveDataO = null;
    /**
     * Holds the resolved VoiceDanmuComponent, not the container passed to the constructor;
     * resizeView, the display-mode observer and getParentView all lay out this view.
     */
    private ViewGroup container;

    private long courseId;
    private long lessonId;

    /**
     * 点赞
     */
    private VoiceDanmuPraise praise;

    /**
     * Handed to VoiceDanmuPraise so praise-driven start and end also switch the service status.
     */
    private IVoiceDanmuListener voiceDanmuListener;

    public VoiceDanmuComponentServiceImpl(ComponentHost componentHost,
                                          MvpVideoPlayerPresenter videoPlayerPresenter,
                                          ViewGroup container, long courseId, long lessonId) {

        super(componentHost);

        this.videoPlayerPresenter = videoPlayerPresenter;
        this.courseId = courseId;
        this.lessonId = lessonId;

        // Reuses a VoiceDanmuComponent found under container; only when none matches is a new one
        // created and added with MATCH_PARENT in both directions.
        ViewGroup componentContainer = (ViewGroup) ViewTreeUtils.findChild(container,
                new ViewTreeUtils.ViewMatcher() {
                    @Override
                    public boolean instanceOf(View view) {
                        return view instanceof VoiceDanmuComponent;
                    }
                });

        if (componentContainer == null) {
            componentContainer = new VoiceDanmuComponent(container.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(componentContainer, layoutParams);
        }

        // init must run before monitorScreenStatus, because the display-mode observer reads plugin
        // and container and returns early while plugin is null.
        init(componentContainer);

        monitorScreenStatus();

    }

    /**
     * 发埋点，弹幕性能日志
     */
    private void dealDanmuPerformance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The ids are concatenated with an empty string, so a courseId of 12 is logged as "12";
        // pid is always DANMU and isMix always 1.
        StatLogger.logEvent(MvpStat.E8A_045, "courseID", courseId + "", "lessonID", lessonId + "",
                "pid", "DANMU", "isMix", "1");
    }

    private void init(ViewGroup container) {

        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 76179, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }

        this.container = container;

        // The controller provider's context is cast to LiveBaseActivity, so any other context type
        // throws ClassCastException here.
        LiveBaseActivity livingRoomActivity = (LiveBaseActivity) controllerProvider.getContext();
        RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);

        // Reads the nested studentInfo and groupInfos fields with no null checks, so the
        // RoomInitInfo for this course and lesson must carry them.
        long classId = roomInitInfo.studentInfo.classId;
        long unionId = roomInitInfo.studentInfo.groupInfos.groupId;

        String stuExtStr = roomInitInfo.studentInfo.stuExtStr;
        // For rooms where RoomData.isNm holds, stuExtStr is replaced by stuExtData serialized to
        // JSON with GsonUtils.
        if (RoomData.isNm(courseId, lessonId)) {
            stuExtStr = GsonUtils.toJson(roomInitInfo.studentInfo.stuExtData);
        }

        // The request callbacks tie plugin visibility to the service status: onShow sets 1 and
        // onHide sets 0.
        plugin = new VoiceDanmuPlugin(new VoiceDanmuInfo(livingRoomActivity, lessonId, courseId,
                PluginType.WHAT_EVER, classId, unionId, stuExtStr), new VoiceDanmuRequest() {

            @Override
            public void onShow() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76189, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                setServiceStatus(1);
            }

            @Override
            public void onHide() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76190, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                setServiceStatus(0);
            }

            @Override
            public ViewGroup getParentView() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76191, new Class[0], ViewGroup.class);
                if (proxyResult.isSupported) {
                    return (ViewGroup) proxyResult.result;
                }

                // Each time the plugin asks for its parent, the container is first given the
                // full-screen video size if the room is in full screen; outside full screen
                // resizeView changes nothing.
                resizeView();
                return container;
            }

            @Override
            public void onStartRecord() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76192, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // On record start the presenter listens to publishVoice audio and the teacher
                // playback volume is set to 0; the performance event is logged even when the
                // presenter is null.
                if (videoPlayerPresenter != null) {
                    videoPlayerPresenter.startAudioListener(MvpController.publishVoice, null);
                    videoPlayerPresenter.setTeacherPlayVolume(0);
                }

                dealDanmuPerformance();
            }

            @Override
            public void onStopRecord() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76193, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Stops the publishVoice audio listener that onStartRecord started.
                if (videoPlayerPresenter != null) {
                    videoPlayerPresenter.stopAudioListener(MvpController.publishVoice);
                }
            }
        });

        // Registered under key 6, the same key onDestroy passes to removeListernr; each self sound
        // level reported by the video player is forwarded to plugin.updateSelfVolume.
        videoPlayerPresenter.addListeners(6, new VideoListenerImpl() {

            @Override
            public void onSelfSoundLevel(String userId, float volume) {
                if (PatchProxy.proxy(new Object[]{userId, new Float(volume)}, this, changeQuickRedirect, false, 76194, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSelfSoundLevel(userId, volume);
                plugin.updateSelfVolume(volume);
            }
        });

        // startDanmu and endDanmu set the same status values as onShow and onHide, so praise
        // events and plugin visibility drive one shared status.
        voiceDanmuListener = new IVoiceDanmuListener() {
            @Override
            public void startDanmu() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76195, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                setServiceStatus(1);
            }

            @Override
            public void endDanmu() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76196, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                setServiceStatus(0);
            }
        };

        // The praise object is built around the plugin and registered as its receiver; onDestroy
        // unregisters this same instance.
        praise = new VoiceDanmuPraise(plugin, courseId, lessonId, voiceDanmuListener);
        plugin.registerReceiver(praise);
    }

    /**
     * 判断当前是否处于全屏状态
     */
    private boolean isFull() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76181, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Stays false when ControllerProvider has no animation dispatch service registered.
        boolean isFull = false;

        ILivingRoomComponentAnimExecutorDispatchComponentService animExecutorDispatchComponentService = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        if (animExecutorDispatchComponentService != null) {
            isFull = animExecutorDispatchComponentService.isInFullScreenStatus();
        }

        return isFull;
    }

    /**
     * 监听屏幕状态
     */
    private void monitorScreenStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76184, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The activity is both the key for the shared LivingRoomViewModel and the lifecycle owner
        // of the observer, and onDestroy looks the view model up the same way.
        FragmentActivity mActivity = (FragmentActivity) controllerProvider.getContext();

        LivingRoomViewModel viewModel = LivingRoomViewModel.getInstance(mActivity);

        fullScreenLiveDataO = new Observer<LivingRoomViewModel.DisplayMode>() {

            @Override
            public void onChanged(@Nullable LivingRoomViewModel.DisplayMode displayMode) {

                if (PatchProxy.proxy(new Object[]{displayMode}, this, changeQuickRedirect, false, 76197, new Class[]{LivingRoomViewModel.DisplayMode.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Skips layout work before init has set plugin and after onDestroy has cleared it.
                if (plugin == null) {
                    return;
                }

                // In full screen the size comes from resizeView; otherwise the container goes back
                // to filling its parent, with no gravity.
                if (isFull()) {

                    resizeView();

                } else {

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    if (container != null) {
                        container.setLayoutParams(layoutParams);
                    }

                }
            }
        };

        // LiveData delivers its current value to a new observer once the owner is at least
        // started, so the layout can be adjusted right after this call.
        viewModel.displayMode.observe(mActivity, fullScreenLiveDataO);
    }

    /**
     * 重新计算布局
     */
    private void resizeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76180, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Does nothing outside full screen or without a container, which lets getParentView call
        // it unconditionally.
        if (!isFull() || container == null) {
            return;
        }

        // With a full-screen video size of 1920 by 1080, the container gets layout params of
        // exactly 1920 by 1080, centered in its parent.
        Size size = RcdInClassSizeUtils.getInstance().getVideoFullScreenSize();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size.getWidth(), size.getHeight());
        layoutParams.gravity = Gravity.CENTER;

        container.setLayoutParams(layoutParams);
    }

    /**
     * 强制关闭服务
     */
    @Override
    public void forceFinishNoneAnyFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76182, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Returns with no status change, log or close when isServiceActive reports false.
        if (!isServiceActive()) {
            return;
        }
        // The status is set to 0 before praise.closeDanmu runs.
        setServiceStatus(0);
        LivingRoomLogger.debug("danmu", "danmu force close ");

        if (praise != null) {
            praise.closeDanmu();
        }
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 76185, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // praise is unregistered while plugin is still set. The display-mode observer is then
        // removed from the view model of the same activity, and the presenter listener under key 6
        // is removed.
        if (plugin != null && praise != null) {
            plugin.unRegisterReceiver(praise);
        }
        if (fullScreenLiveDataO != null) {
            FragmentActivity mActivity = (FragmentActivity) controllerProvider.getContext();
            LivingRoomViewModel viewModel = LivingRoomViewModel.getInstance(mActivity);

            viewModel.displayMode.removeObserver(fullScreenLiveDataO);
            fullScreenLiveDataO = null;
        }

        // Clearing plugin makes any later display-mode callback return early.
        plugin = null;
        videoPlayerPresenter.removeListernr(6);
    }
}
