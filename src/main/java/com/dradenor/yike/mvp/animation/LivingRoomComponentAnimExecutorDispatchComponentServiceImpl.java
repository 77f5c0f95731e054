/*
 * Coordinates the live-room layout between three display modes (normal, half and full) by driving
 * three animation executors: course ware, student group and summary. A host first hands over
 * containers through the with* setters, then calls build, which creates the executors and
 * publishes the initial mode. The two switch methods start the course-ware animation with an end
 * callback and, at the same moment, show or hide the side panels. Only those end callbacks change
 * screenStatus and then push it to the shared LivingRoomViewModel through onMonitorState.
 */
package com.dradenor.yike.mvp.animation;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.AppContext2;
import com.baidu.media.ComponentDescription;
import com.baidu.media.ComponentHost;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.L;

@ComponentDescription(name = "直播间主框架动画")
public class LivingRoomComponentAnimExecutorDispatchComponentServiceImpl extends AbsComponentService implements ILivingRoomComponentAnimExecutorDispatchComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The five container fields are filled by the with* setters and read only by build, which
     * passes them to the executors; they may still be null at that point.
     */
    private ViewGroup studentGroupContainer;
    private ViewGroup summaryContainer;
    private ViewGroup summaryMirrorContainer;

    private StudentGroupComponentAnimExecutor studentGroupComponentAnimExecutor;
    private ViewGroup courseWareContainer;
    private ViewGroup courseWareMirrorContainer;
    /**
     * The value changes only inside the onEnd callbacks, so while an animation is running it still
     * holds the mode being left.
     */
    private LivingRoomViewModel.DisplayMode screenStatus  = LivingRoomViewModel.DisplayMode.normal;// 记录当前屏幕状态：正常、半全屏或全屏

    /**
     * Set when half mode is entered and the mode being left was full. The half-request path
     * clears it, and so does returning from half to normal.
     */
    private boolean mIsLastScreenFull = false; // 记录进入半全屏前是否处于全屏
    /**
     * The three executor fields stay null until build runs, so any switch call made before build
     * fails on them.
     */
    private SummaryComponentAnimExecutor summaryComponentAnimExecutor;
    private CourseWareComponentAnimExecutor courseWareComponentAnimExecutor;

    public LivingRoomComponentAnimExecutorDispatchComponentServiceImpl(ComponentHost host) {
        super(host);
    }

    /**
     * 是否处于正常屏幕状态
     */
    private boolean isNormalStatus() {
        return screenStatus == LivingRoomViewModel.DisplayMode.normal;
    }

    /**
     * Publishes screenStatus to the activity-scoped LivingRoomViewModel.displayMode so other
     * components can observe the mode. Any exception, including a ClassCastException when the
     * context is not a FragmentActivity, is caught and printed. In that case the local
     * screenStatus keeps its new value even though publishing failed.
     */
    private void onMonitorState() {
        // When PatchProxy reports the call as supported, the body is skipped. The same guard opens
        // every method and callback in these files.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            LivingRoomViewModel livingRoomViewModel = LivingRoomViewModel.getInstance((FragmentActivity) controllerProvider.getContext());
            livingRoomViewModel.displayMode.setValue(screenStatus);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Precondition: the with* setters must be called first, because the executors capture the
     * container fields as they are at this point. The method returns this so it can end a builder
     * chain.
     */
    public LivingRoomComponentAnimExecutorDispatchComponentServiceImpl build() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63277, new Class[0], LivingRoomComponentAnimExecutorDispatchComponentServiceImpl.class);
        if (proxy.isSupported) {
            return (LivingRoomComponentAnimExecutorDispatchComponentServiceImpl) proxy.result;
        }
        courseWareComponentAnimExecutor = new CourseWareComponentAnimExecutor(courseWareContainer, courseWareMirrorContainer);
        studentGroupComponentAnimExecutor = new StudentGroupComponentAnimExecutor(studentGroupContainer);
        summaryComponentAnimExecutor = new SummaryComponentAnimExecutor(summaryContainer, summaryMirrorContainer);
        // Publishes the starting mode, normal, before any switch has happened.
        onMonitorState();
        return this;
    }

    @Override
    public boolean isInFullScreenStatus() {
        return screenStatus == LivingRoomViewModel.DisplayMode.full;
    }

    @Override
    public boolean isInHalfScreenStatus() {
        return screenStatus == LivingRoomViewModel.DisplayMode.half;
    }

    @Override
    public boolean isInNormalScreenStatus() {
        return screenStatus == LivingRoomViewModel.DisplayMode.normal;
    }

    @Override
    public void switchToHalfOrNormal(HybridWebView.ReturnCallback returnCallback, boolean animation) {
    }

    /**
     * Toggles between normal and full. For example, from normal the course ware goes full and both
     * side panels hide, and the mode becomes full once the animation ends. From full the reverse
     * happens. While the mode is half, the request is dropped.
     */
    @Override
    public void switchBetweenFullAndNormal(boolean needAnim) {
        if (PatchProxy.proxy(new Object[]{new Byte(needAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63278, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A half-screen request has to be undone through switchToHalfOrNormal first. The toast
        // appears only in QA or debug builds, and both branches return without any change of
        // state.
        if (isInHalfScreenStatus()) {
            L.e("fullScreen", "正在半全屏中，稍后再执行全屏动画");
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showShortToast("正在半全屏中，稍后再执行全屏动画");
                return;
            }
            return;
        }
        if (isNormalStatus()) {
            courseWareComponentAnimExecutor.showFullScreen(false, new CourseWareComponentAnimExecutor.AnimCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEnd() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63282, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onEnd();
                    LivingRoomComponentAnimExecutorDispatchComponentServiceImpl.this.screenStatus = LivingRoomViewModel.DisplayMode.full;
                    LivingRoomComponentAnimExecutorDispatchComponentServiceImpl.this.onMonitorState();
                }
            });
            // The side panels hide at the same time as the course-ware animation runs, not after
            // it ends.
            studentGroupComponentAnimExecutor.hideAnim();
            summaryComponentAnimExecutor.hideAnim();
        } else {
            courseWareComponentAnimExecutor.showNormal(false, new CourseWareComponentAnimExecutor.AnimCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEnd() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63283, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onEnd();
                    LivingRoomComponentAnimExecutorDispatchComponentServiceImpl.this.screenStatus = LivingRoomViewModel.DisplayMode.normal;
                    LivingRoomComponentAnimExecutorDispatchComponentServiceImpl.this.onMonitorState();
                }
            });
            studentGroupComponentAnimExecutor.showAnim();
            summaryComponentAnimExecutor.showAnim();
        }
    }

    /**
     * Each with* setter stores one container and returns this. A call made after build has no
     * effect on executors that already exist.
     */
    public LivingRoomComponentAnimExecutorDispatchComponentServiceImpl withCourseWareContainer(ViewGroup viewGroup) {
        this.courseWareContainer = viewGroup;
        return this;
    }

    public LivingRoomComponentAnimExecutorDispatchComponentServiceImpl withCourseWareMirrorContainer(ViewGroup viewGroup) {
        this.courseWareMirrorContainer = viewGroup;
        return this;
    }

    public LivingRoomComponentAnimExecutorDispatchComponentServiceImpl withStudentGroupContainer(ViewGroup viewGroup) {
        this.studentGroupContainer = viewGroup;
        return this;
    }

    public LivingRoomComponentAnimExecutorDispatchComponentServiceImpl withSummaryContainer(ViewGroup viewGroup) {
        this.summaryContainer = viewGroup;
        return this;
    }

    public LivingRoomComponentAnimExecutorDispatchComponentServiceImpl withSummaryMirrorContainer(ViewGroup viewGroup) {
        this.summaryMirrorContainer = viewGroup;
        return this;
    }

    /**
     * A true ishalf asks for half screen and a false one asks for normal. The returnCallback,
     * which may be null, is called with "" only after the course-ware animation ends. A request
     * for the mode already shown returns early, and the callback is then never called. Example:
     * going from full to half, the student group is shown and the summary stays hidden; going from
     * normal to half, the summary hides and the student group stays.
     */
    @Override
    public void switchToHalfOrNormal(boolean ishalf, final HybridWebView.ReturnCallback returnCallback,boolean isAnim) {
        if (PatchProxy.proxy(new Object[]{new Byte(ishalf ? (byte) 1 : (byte) 0), returnCallback,new Byte(isAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63279, new Class[]{Boolean.TYPE, HybridWebView.ReturnCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ishalf) {
            if (isInHalfScreenStatus()) {
                return;
            }
            this.courseWareComponentAnimExecutor.showHalfScreen(false, new CourseWareComponentAnimExecutor.AnimCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEnd() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63284, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onEnd();
                    LivingRoomComponentAnimExecutorDispatchComponentServiceImpl livingRoomComponentAnimExecutorDispatchComponentServiceImpl = LivingRoomComponentAnimExecutorDispatchComponentServiceImpl.this;
                    // This reads screenStatus before it is overwritten with half, so it records
                    // whether the mode being left was full.
                    livingRoomComponentAnimExecutorDispatchComponentServiceImpl.mIsLastScreenFull = livingRoomComponentAnimExecutorDispatchComponentServiceImpl.isInFullScreenStatus();
                    LivingRoomComponentAnimExecutorDispatchComponentServiceImpl.this.screenStatus = LivingRoomViewModel.DisplayMode.half;
                    LivingRoomComponentAnimExecutorDispatchComponentServiceImpl.this.onMonitorState();
                    HybridWebView.ReturnCallback callback = returnCallback;
                    if (callback != null) {
                        callback.call("");
                        LivingRoomLogger.debug("HDMakeInteractFullScreen", "回调给fe");
                    }
                }
            });
            // This runs right after the animation starts, while screenStatus still holds the
            // previous mode. Coming from full, the summary is already hidden, so only the student
            // group comes back. Coming from normal, the summary is hidden and the student group
            // stays as it is.
            if (isInFullScreenStatus() || this.mIsLastScreenFull) {
                this.mIsLastScreenFull = false;
                this.studentGroupComponentAnimExecutor.showAnim();
                return;
            } else {
                this.summaryComponentAnimExecutor.hideAnim();
                return;
            }
        } else if (!isNormalStatus()) {
            this.courseWareComponentAnimExecutor.showNormal(false, new CourseWareComponentAnimExecutor.AnimCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEnd() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63285, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onEnd();

                    LivingRoomComponentAnimExecutorDispatchComponentServiceImpl.this.mIsLastScreenFull = false;
                    LivingRoomComponentAnimExecutorDispatchComponentServiceImpl.this.screenStatus = LivingRoomViewModel.DisplayMode.normal;
                    LivingRoomComponentAnimExecutorDispatchComponentServiceImpl.this.onMonitorState();
                    HybridWebView.ReturnCallback callback = returnCallback;
                    if (callback != null) {
                        callback.call("");
                        LivingRoomLogger.debug("HDMakeInteractFullScreen", "回调给fe");
                    }
                }
            });
            // The student group is hidden only in full mode (half keeps it), so it is shown again
            // only when leaving full. The summary is hidden in both half and full, so it is always
            // shown.
            if (isInFullScreenStatus()) {
                this.studentGroupComponentAnimExecutor.showAnim();
            }
            this.summaryComponentAnimExecutor.showAnim();
        }
    }
}
