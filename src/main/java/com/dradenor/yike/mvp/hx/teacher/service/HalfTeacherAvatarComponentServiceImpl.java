/*
 * Runs the half-body teacher avatar component. It builds a stream switcher from the course and
 * lesson ids and chooses RTC or RTMP playback for the teacher stream. It lets the user cycle
 * through stream definitions and hides the course-ware component while the lesson is live. init(),
 * called from the constructor, sets the order: apply the current lesson status once, register the
 * status listener, create the switcher, then send the definition label to the control bar,
 * retrying while that service is not yet registered. Most methods first pass their call to
 * PatchProxy and return its result when it reports isSupported; otherwise they run their own body.
 * onDestroy removes the listener that init() added.
 */
package com.dradenor.yike.mvp.hx.teacher.service;

import android.content.Context;
import android.text.Html;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.AppContext2;
import com.baidu.media.ComponentDesc;
import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.TeacherComponentDiffConfigure;
import com.dradenor.yike.mvp.hx.teacher.component.HalfTeacherVideoAvatarView;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

@ComponentDesc(name = "半身-老师头像")
public class HalfTeacherAvatarComponentServiceImpl extends AbsTeacherAvatarComponentServiceImpl {
    private static final String TAG = "HalfTeacherAvatar";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once by generateSwitcher(). subscribeStreamOnly and switchTeacherStreamDefinition
     * read this field directly, so they depend on init() having created it.
     */
    private HalfTeacherStreamUrlSwitcher halfTeacherStreamUrlSwitcher;
    private static int defaultSize = 1;

    /**
     * Read by visibilityTeacherAvatarComponent. A nonzero value there reapplies the debug ratio
     * instead of syncing visibility.
     */
    private float ratio = 0;

    public HalfTeacherAvatarComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup parent, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(host, videoPlayerPresenter, parent, userStatusManager, courseId, lessonId);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Running the listener once before registering it applies course-ware visibility for the
        // status already known. previousStatus still holds its sentinel at this point, so this
        // first call always applies.
        statusChangeListener.onLessonStatusUpdate();
        userStatusManager.addChangeListener(statusChangeListener);
        // The switcher must exist before the tag is sent, because the tag text comes from its
        // current definition.
        generateSwitcher();
        updateControlBarDefinitionTag();
    }

    private HalfTeacherStreamUrlSwitcher generateSwitcher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66344, new Class[0], HalfTeacherStreamUrlSwitcher.class);
        if (result.isSupported) {
            return (HalfTeacherStreamUrlSwitcher) result.result;
        }
        // Creation happens only once, and every later call returns the same switcher. Its
        // definition and CDN indexes therefore persist between calls.
        halfTeacherStreamUrlSwitcher = halfTeacherStreamUrlSwitcher == null ? new HalfTeacherStreamUrlSwitcher(courseId, lessonId) : halfTeacherStreamUrlSwitcher;
        return halfTeacherStreamUrlSwitcher;
    }

    @Override
    public TeacherComponentDiffConfigure configDiffConfigure(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 66343, new Class[]{Context.class}, TeacherComponentDiffConfigure.class);
        if (result.isSupported) {
            return (TeacherComponentDiffConfigure) result.result;
        }
        return new TeacherComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <AvatarView extends TeacherVideoAvatarView> AvatarView configTeacherAvatarView(Context context) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 66353, new Class[]{Context.class}, TeacherVideoAvatarView.class);
                if (result.isSupported) {
                    return (AvatarView) result.result;
                }
                return (AvatarView) new HalfTeacherVideoAvatarView(context);
            }

            @Override
            public SurfaceView subscribeStreamOnly(String streamId) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 66354, new Class[]{String.class}, SurfaceView.class);
                if (result.isSupported) {
                    return (SurfaceView) result.result;
                }
                SurfaceView view;
                // The mode is fixed when the switcher is built, from the RTC config switch. RTC
                // subscribes by stream id with the switcher's numeric clarity (HD 2, SD 1), and
                // RTMP subscribes with the current CDN URL list.
                if (halfTeacherStreamUrlSwitcher.isRtcMode()) {
                    // rtc流
                    view = videoPlayerPresenter.subscribeStreamId(streamId, "", halfTeacherStreamUrlSwitcher.obtainCurrentStreamClarity_(), false);
                } else {
                    // rtmp流
                    String[] streamCdnUrls = halfTeacherStreamUrlSwitcher.obtainStreamCdnUrls();
                    // The red toast appears only in QA or debug builds, when the current
                    // definition has no URLs. The RTMP subscription still goes ahead with the
                    // empty array.
                    if (AppContext2.isQaOrDebug() && (streamCdnUrls == null || streamCdnUrls.length == 0)) {
                        ToastUtils.showShortToast(Html.fromHtml("<font color='#ff0000'>拉流url没有</font>"));
                    }
                    view = videoPlayerPresenter.subscribeRtmpStreamId(streamId, streamCdnUrls);
                }
                if (view != null) {
                    // 设置层级
                    LivingRoomLogger.debug(TAG, "surfaceView.setZOrderMediaOverlay(true)");
                    // Media-overlay Z order places this surface above other SurfaceViews in the
                    // same window.
                    view.setZOrderMediaOverlay(true);
                    // A surface created while the component is hidden is made INVISIBLE too, so it
                    // matches what visibilityTeacherAvatarComponent last set.
                    if (teacherAvatarComponent != null && teacherAvatarComponent.getVisibility() != View.VISIBLE) {
                        // 组件不可见时同步隐藏
                        view.setVisibility(View.INVISIBLE);
                    }
                }
                return view;
            }
        };
    }

    @Override
    public void debugReSetTeacherAvatarComponentRatio(float ratio) {
        if (PatchProxy.proxy(new Object[]{new Float(ratio)}, this, changeQuickRedirect, false, 66349, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.debugReSetTeacherAvatarComponentRatio(ratio);
    }

    @Override
    public boolean isSupportTeacherStreamDefinition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66345, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // This is true only when the multi-stream config switch is on for this course and lesson.
        return generateSwitcher().isSupportDefinitionSwitcher();
    }

    private void updateControlBarDefinitionTag() {
        // Without definition support the control bar is never sent a definition tag.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66347, new Class[0], Void.TYPE).isSupported || !isSupportTeacherStreamDefinition()) {
            return;
        }
        new DefinitionTagUpdater().retryUpdateDefinitionTag(0);
    }

    /**
     * Sends the current definition label to the control bar, polling until that service is
     * registered with ControllerProvider.
     */
    class DefinitionTagUpdater {
        public static ChangeQuickRedirect changeQuickRedirect;

        void retryUpdateDefinitionTag(final int count) {
            // Counts 0 to 9 run, so there are at most ten attempts. With 50 ms between them, the
            // last one runs about 450 ms after the first. If the service never appears, the label
            // is dropped.
            if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 66355, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || count >= 10) {
                return;
            }
            IControlBarComponentService controlBarComponentService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
            if (controlBarComponentService != null) {
                // A successful update ends the chain and no further retry is posted.
                controlBarComponentService.updateDefinitionSummary(generateSwitcher().obtainCurrentStreamDefinitionDes(), null, null);
                return;
            }
            // 控制栏组件尚未就绪，延迟重试
            prepareHandler();
            // Each retry passes count + 1, so the limit checked above is eventually reached.
            handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66356, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    retryUpdateDefinitionTag(count + 1);
                }
            }, 50L);
        }
    }

    /**
     * Keeps course-ware visibility in step with liveStatus. Course-ware is shown unless liveStatus
     * is 1, which means live.
     */
    private UserStatusManager.UserStatusChangeListener statusChangeListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // The value -404 means no status has been seen yet, which forces the first call to apply
        // visibility.
        private int previousStatus = -404;

        @Override
        public void onLessonStatusUpdate() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66357, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onLessonStatusUpdate();
            ICourseWareComponentService courseWareComponentService = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
            // liveStatus 为 1 时是直播中
            if (previousStatus != -404) {
                // Later calls act only on a change: for example, 0 to 1 hides course-ware and 1 to
                // 1 does nothing. If the course-ware service is missing, previousStatus is still
                // updated below, so that change is not applied on a later call.
                if (previousStatus != userStatusManager.liveStatus && courseWareComponentService != null) {
                    courseWareComponentService.visibilityCourseWareComponent(userStatusManager.liveStatus != 1);
                }
            } else {
                if (courseWareComponentService != null) {
                    courseWareComponentService.visibilityCourseWareComponent(userStatusManager.liveStatus != 1);
                }
            }
            previousStatus = userStatusManager.liveStatus;
        }
    };

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 66350, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        // Undoes the addChangeListener from init(), so status updates stop reaching this component
        // after destruction.
        if (userStatusManager != null) {
            userStatusManager.removeChangeListener(statusChangeListener);
            statusChangeListener = null;
        }

    }

    /**
     * 切换清晰度
     */
    @Override
    public void switchTeacherStreamDefinition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Switching is only logged when definitions are not supported; the index is not advanced.
        if (!isSupportTeacherStreamDefinition()) {
            LivingRoomLogger.debug(TAG, "request -> switchTeacherStreamDefinition() error[不应该出现]");
            return;
        }
        // Advances the definition index with wrap-around: with two definitions, index 1 goes back
        // to 0. The new stream is subscribed now only when liveStatus is 1; otherwise the next
        // call to subscribeStreamOnly picks it up, since that call reads the same switcher.
        LivingRoomLogger.debug(TAG, "request -> switchTeacherStreamDefinition()");
        // 获取下一个流
        halfTeacherStreamUrlSwitcher.switchDefinitionStreamUrl();
        // 切流
        if (1 == userStatusManager.liveStatus) {
            TeacherVideoAvatarView liveBroadTeacherAvatarView = plugin.getTeacherVideoAvatarView();
            // Resubscribes the avatar view's current stream id through the diff configure, which
            // reads the switcher just advanced. The new surface is then put into the avatar view.
            SurfaceView surfaceView = diffConfigure.subscribeStreamOnly(liveBroadTeacherAvatarView.streamId);
            liveBroadTeacherAvatarView.addSurfaceView(surfaceView);
            if (surfaceView != null) {
                surfaceView.setZOrderMediaOverlay(true);
            }
            liveBroadTeacherAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        } else {
            LivingRoomLogger.debug(TAG, "request -> switchTeacherStreamDefinition() 当前不是直播中 " + userStatusManager.liveStatus);
        }
        // The toast and the control-bar label are updated even when not live, because the
        // definition index has already changed.
        ToastUtils.showShortToast("已切换到" + generateSwitcher().obtainCurrentStreamDefinitionDes() + "模式");
        updateControlBarDefinitionTag();
    }

    @Override
    public void visibilityTeacherAvatarComponent(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66348, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.visibilityTeacherAvatarComponent(show);
        // With a nonzero ratio the debug ratio is reapplied and the visibility sync below is
        // skipped.
        if (ratio != 0) {
            debugReSetTeacherAvatarComponentRatio(ratio);
            return;
        }
        if (teacherAvatarComponent != null) {
            teacherAvatarComponent.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            // Only the first SurfaceView found under the component is matched, and it is given the
            // same visibility as the component.
            View surfaceView = ViewTreeUtils.findDescendant(teacherAvatarComponent, new ViewTreeUtils.ViewMatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean instanceOf(View view) {
                    return view instanceof SurfaceView;
                }
            });
            if (surfaceView != null) {
                surfaceView.setVisibility(!show ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }
}
