/*
 * Switches a recorded-lesson room between normal and full-screen layouts and publishes the current
 * mode. The constructor records every child of the root view except the content, left and right
 * views; build() then creates the course-ware executor with zero duration and publishes the
 * initial normal mode, so build() must run before any switch or resume. switchBetweenFullAndNormal
 * asks the executor to resize containers, and the executor's callback updates screenStatus and
 * pushes it to LivingRoomViewModel. The recorded children are hidden in full screen and shown
 * again in normal mode, along with any SurfaceView inside them. onStop and onResume together
 * re-apply full screen after a stop on one flagged device.
 */
package com.dradenor.yike.mvp.plugin.anim;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.DeviceQuirks;
import com.baidu.media.ServiceDescription;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;

import java.util.ArrayList;
import java.util.List;

@ServiceDescription(name = "录播间主框架动画")
public class RcdComponentAnimServiceImpl extends AbsComponentService implements ILivingRoomComponentAnimExecutorDispatchComponentService {
    public static final TaggedLogger L = new TaggedLogger("MVP", true);

    RcdCourseWareComponentAnimExecutor courseWareComponentAnimExecutor;

    /**
     * Current layout mode. It is changed only in the executor callbacks' onEnd and in the resume
     * workaround, and it is read by the status checks and by onMonitorState.
     */
    private LivingRoomViewModel.DisplayMode screenStatus = LivingRoomViewModel.DisplayMode.normal;
    private boolean mIsLastScreenFull = false;

    private boolean isNormalStatus() {
        return screenStatus == LivingRoomViewModel.DisplayMode.normal;
    }

    private void onMonitorState() {
        try {
            // Pushes screenStatus into the activity-scoped view model. The cast requires the host
            // context to be a FragmentActivity, and any failure, including a failed cast, is only
            // printed, so callers carry on.
            LivingRoomViewModel livingRoomViewModel = LivingRoomViewModel.getInstance((FragmentActivity) controllerProvider.getContext());
            livingRoomViewModel.displayMode.setValue(screenStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ViewGroup contentView;
    private ViewGroup rootView;
    private ViewGroup leftView;
    /**
     * Root children outside the three layout regions, captured once in the constructor; views
     * added to the root later are not toggled.
     */
    private List<View> hidenViews = new ArrayList<>();

    public RcdComponentAnimServiceImpl(ComponentHost controllerProvider, ViewGroup contentView, ViewGroup rightView,
                                       ViewGroup leftView, ViewGroup rootView) {
        super(controllerProvider);

        this.contentView = contentView;
        this.rootView = rootView;
        this.leftView = leftView;
        // Children are compared by identity: with children A, content, left, right and B, only A
        // and B are recorded.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View child = this.rootView.getChildAt(i);
            if (child != contentView && child != leftView && child != rightView) {
                hidenViews.add(child);
            }
        }
    }

    private void visibleOtherView(boolean visible) {
        // Uses GONE rather than INVISIBLE so the views give up their layout space, then applies
        // the same visibility to every SurfaceView nested inside each one.
        for (int i = 0; i < hidenViews.size(); i++) {
            hidenViews.get(i).setVisibility(visible ? View.VISIBLE : View.GONE);
            visibilitySurfaceViewsOf(hidenViews.get(i), visible);
        }
    }

    public RcdComponentAnimServiceImpl build() {
        // Zero duration fits how the executor works: its full-screen and normal paths set layout
        // params directly and invoke both callbacks synchronously.
        courseWareComponentAnimExecutor = (RcdCourseWareComponentAnimExecutor)
                new RcdCourseWareComponentAnimExecutor(contentView, leftView)
                        .setDuration(0);

        // Publishes the initial normal mode so observers start from a known value.
        onMonitorState();
        return this;
    }

    @Override
    public void switchToHalfOrNormal(boolean isUseFullVideo, HybridWebView.ReturnCallback callback, boolean isSilent) {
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
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        L.e("rcd", "onResume");
        // 全屏状态下
        if (isInFullScreenStatus()) {
            // This runs only on the device flagged by DeviceQuirks and only when resuming after
            // onStop. It compares the room width and height stored at the last full-screen switch;
            // a portrait shape such as 720 by 1280 means the full-screen layout no longer fits.
            if (DeviceQuirks.isMeizuM15() && isStop) {
                int width = courseWareComponentAnimExecutor.getPptRoomWidth();
                int height = courseWareComponentAnimExecutor.getPptRoomHeight();
                L.e("rcd", "onResume, width = " + width + " ,height = " + height);
                if (width < height) {
                    L.e("rcd", "大小发生变化,调用全屏, width = " + width + " ,height = " + height);
                    // Forcing normal first makes switchBetweenFullAndNormal take its full-screen
                    // branch, so the full-screen sizes are computed and applied again instead of
                    // leaving full screen.
                    screenStatus = LivingRoomViewModel.DisplayMode.normal;
                    switchBetweenFullAndNormal(true);
                }
            }
        }
        // Cleared on every resume, so the workaround above fires at most once per stop.
        isStop = false;
    }

    private boolean isStop = false;

    @Override
    public void onStop(LifecycleOwner owner) {
        super.onStop(owner);
        isStop = true;
    }


    @Override
    public void switchBetweenFullAndNormal(boolean exitClass) {
        // The switch toggles on isNormalStatus: from normal it goes to full, and from full or half
        // it goes to normal.
        if (isNormalStatus()) {
            courseWareComponentAnimExecutor.showFullScreen(false, new RcdCourseWareComponentAnimExecutor.AnimCallback() {
                @Override
                void onStart() {
                    super.onStart();
                    // The container service is told full screen is on in onStart, before onEnd
                    // stores the new mode and republishes it.
                    IClassRoomContainerService service = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
                    if (service != null) {
                        service.fullScreen(true);
                    }
                }

                @Override
                void onEnd() {
                    super.onEnd();
                    screenStatus = LivingRoomViewModel.DisplayMode.full;
                    onMonitorState();
                }
            });
            // Runs after showFullScreen returns. Because the executor fires both callbacks
            // synchronously, screenStatus is already full here whenever the container service was
            // found.
            visibleOtherView(false);
        } else {
            courseWareComponentAnimExecutor.showNormal(false, new RcdCourseWareComponentAnimExecutor.AnimCallback() {
                @Override
                void onStart() {
                    super.onStart();
                    IClassRoomContainerService service = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
                    if (service != null) {
                        service.fullScreen(false);
                    }
                }

                @Override
                void onEnd() {
                    super.onEnd();
                    screenStatus = LivingRoomViewModel.DisplayMode.normal;
                    onMonitorState();
                }
            });
            visibleOtherView(true);
        }

    }

    @Override
    public void switchToHalfOrNormal(HybridWebView.ReturnCallback callback, boolean isUseFullVideo) {
    }



    /**
     * Thin wrapper over ViewTreeUtils.traverse, used to walk the subtree of each recorded view.
     */
    public static class ElementFinder {
        static void find(View view, ViewTreeUtils.ViewMatcher viewMatcher) {
            ViewTreeUtils.traverse(view, viewMatcher);
        }
    }

    public void visibilitySurfaceViewsOf(View rootView, boolean visibility) {
        // The matcher is used only for its side effect: each SurfaceView it receives is set to the
        // requested visibility, and it always reports no match.
        ElementFinder.find(rootView, new ViewTreeUtils.ViewMatcher() {
            @Override
            public boolean instanceOf(View view) {
                if (view instanceof SurfaceView) {
                    view.setVisibility(visibility ? View.VISIBLE : View.GONE);
                }
                return false;
            }
        });
    }

}
