/*
 * Resizes the room, course-ware, PPT and video containers and the left panel between a full-screen
 * and a normal layout by rewriting layout params directly. Target sizes come from the
 * RcdInClassSizeUtils singleton, and every container except the constructor's root comes from
 * IClassRoomContainerService. If that service is missing, either switch returns without touching
 * any view or calling the callback. After the params are set, the callback's onStart and onEnd run
 * back to back on the calling thread, so no animation time passes. The full-screen path also
 * records the room size that the service class checks on resume.
 */
package com.dradenor.yike.mvp.plugin.anim;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.media.ControllerProvider;
import com.baidu.media.TaggedLogger;
import com.dradenor.yike.mvp.animation.AbsComponentAnimExecutor;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;

public class RcdCourseWareComponentAnimExecutor extends AbsComponentAnimExecutor {
    public static final TaggedLogger L = new TaggedLogger("MVP", true);
    private int pptRoomHeight;
    private int pptRoomWidth;

    /**
     * Same view as the root passed to the base executor; it is resized as the course-ware area in
     * both modes.
     */
    private final ViewGroup courseWareContainer;
    private ViewGroup leftLayout;

    public RcdCourseWareComponentAnimExecutor(ViewGroup root, ViewGroup leftLayout) {
        super(root);
        courseWareContainer = root;

        this.leftLayout = leftLayout;
        // Clears the cached full-screen video size held by the shared size helper each time an
        // executor is created.
        RcdInClassSizeUtils.getInstance().clearVideoFullScreenSize();
    }

    public void showFullScreen(boolean optimise, AnimCallback callback) {
        animateCourseWareSectionFullScreen(optimise, callback);
    }

    public void showNormal(boolean optimise, AnimCallback callback) {
        animateCourseWareSectionOriginalScreen(optimise, callback);
    }

    private void animateCourseWareSectionFullScreen(boolean optimise, AnimCallback callback) {
        IClassRoomContainerService service = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
        if (service == null) {
            return;
        }
        //全屏状态下的整个课件容器尺寸
        Size roomFullScreenSize = RcdInClassSizeUtils.getInstance().getRoomFullScreenSize(service.getRoomContainer());
        //全屏状态下 视频区域的容器尺寸
        Size videoFullScreenSize = RcdInClassSizeUtils.getInstance().getVideoFullScreenSize();

        // 替换课件容器尺寸
        replaceSize(roomFullScreenSize, service.getRoomContainer(), false);
        // The room container keeps its existing margins (false) and takes only the full-screen
        // width and height, while the course-ware container also takes the full-screen margins.
        replaceSize(roomFullScreenSize, courseWareContainer, true);

        //调整ppt容器尺寸
        replacePPTSize(roomFullScreenSize, service.getPptContainer());
        // The video container gets the full-screen video size and CENTER gravity; its margins are
        // left as they were because the position flag is false.
        replaceSizeNeedCenter(videoFullScreenSize, service.getVideoComponentContainer(), false);
        //调整左边容器布局
        FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams) leftLayout.getLayoutParams();
        // The left panel is pinned to the bottom centre with the video width. Its bottom margin
        // reuses the video size's top margin, so a video area with top margin 40 leaves the panel
        // 40 pixels above the bottom edge.
        leftParams.leftMargin = 0;
        leftParams.width = videoFullScreenSize.getWidth();
        leftParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        leftParams.bottomMargin = videoFullScreenSize.topMargin;
        leftLayout.setLayoutParams(leftParams);

        // Stored for the service's resume check. Normal mode does not update these, so they
        // describe the last full-screen layout, and they are zero before the first one.
        pptRoomWidth = roomFullScreenSize.getWidth();
        pptRoomHeight = roomFullScreenSize.getHeight();

        L.e("rcd", "fullScreen全屏, leftLayout width = " + leftLayout.getWidth() +
                " ,height = " + leftLayout.getHeight() + ",pptFullScreen width = "
                + videoFullScreenSize.getWidth() +
                ", pptFullScreen height = " + videoFullScreenSize.getHeight() + ",pptRoomWidth = " + pptRoomWidth + ",pptRoomHeight = " + pptRoomHeight);

        // Both callbacks fire immediately, onStart first, so the service's onEnd state change
        // happens before showFullScreen returns.
        if (callback != null) {
            callback.onStart();
            callback.onEnd();
        }
    }

    public int getPptRoomHeight() {
        return pptRoomHeight;
    }

    public int getPptRoomWidth() {
        return pptRoomWidth;
    }

    /**
     * 恢复正常状态
     */
    private void animateCourseWareSectionOriginalScreen(boolean optimiseWithoutClassNum, AnimCallback callback) {
        IClassRoomContainerService service = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
        if (service == null) {
            return;
        }
        // Normal mode uses two sizes: the room size for the room container, and the PPT size for
        // the course-ware, PPT and video containers.
        Size roomSize = RcdInClassSizeUtils.getInstance().getRoomSize();
        //课件
        Size pptSize = RcdInClassSizeUtils.getInstance().getPPtSize();

        // 恢复课件尺寸
        replaceSize(roomSize, service.getRoomContainer(), true);
        replaceSize(pptSize, courseWareContainer, true);
        //调整ppt容器尺寸
        replaceSize(pptSize, service.getPptContainer(), true);
        // The video container fills the PPT area at its origin: its margins are zeroed instead of
        // copied from the PPT size.
        replaceSizeNoMargin(pptSize, service.getVideoComponentContainer());
        //调整左边容器布局
        FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams) leftLayout.getLayoutParams();
        // The left panel returns to START gravity with the PPT left margin and width.
        leftParams.leftMargin = pptSize.leftMargin;
        leftParams.width = pptSize.getWidth();
        leftParams.gravity = Gravity.START;
        leftLayout.setLayoutParams(leftParams);

        if (null != callback) {
            callback.onStart();
            callback.onEnd();
        }
    }

    /**
     * No-op defaults. The methods are package-private, so only subclasses in this package can
     * override them.
     */
    public static class AnimCallback {
        void onStart() {

        }

        void onEnd() {

        }
    }

    /**
     * Always copies both margins and both dimensions. The params must be MarginLayoutParams or the
     * cast throws, and a null container is ignored.
     */
    private void replacePPTSize(Size size, ViewGroup tool) {
        if (tool == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tool.getLayoutParams();
        layoutParams.leftMargin = size.leftMargin;
        layoutParams.topMargin = size.topMargin;
        layoutParams.width = size.getWidth();
        layoutParams.height = size.getHeight();
        tool.setLayoutParams(layoutParams);
    }


    /**
     * With layoutPosition false only the width and height change and the existing margins stay,
     * which lets a container be resized in place.
     */
    private void replaceSize(Size size, ViewGroup tool, boolean layoutPosition) {
        if (tool == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tool.getLayoutParams();
        if (layoutPosition) {
            layoutParams.leftMargin = size.leftMargin;
            layoutParams.topMargin = size.topMargin;
        }
        layoutParams.width = size.getWidth();
        layoutParams.height = size.getHeight();
        tool.setLayoutParams(layoutParams);
    }

    /**
     * Requires FrameLayout.LayoutParams because it also sets CENTER gravity, which a FrameLayout
     * parent uses to centre the child.
     */
    private void replaceSizeNeedCenter(Size size, ViewGroup tool, boolean layoutPosition) {
        if (tool == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tool.getLayoutParams();
        if (layoutPosition) {
            layoutParams.leftMargin = size.leftMargin;
            layoutParams.topMargin = size.topMargin;
        }
        layoutParams.width = size.getWidth();
        layoutParams.height = size.getHeight();
        layoutParams.gravity = Gravity.CENTER;
        tool.setLayoutParams(layoutParams);
    }

    /**
     * Like replaceSize, but it forces the left and top margins to zero instead of copying them.
     */
    private void replaceSizeNoMargin(Size size, ViewGroup tool) {
        if (tool == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tool.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.width = size.getWidth();
        layoutParams.height = size.getHeight();
        tool.setLayoutParams(layoutParams);
    }
}
