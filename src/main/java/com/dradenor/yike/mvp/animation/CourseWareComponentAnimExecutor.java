/*
 * Moves the courseware area and its mirror between three layouts: normal, half screen and full
 * screen. Each public show method forwards to one private routine. When enable is true, the
 * routine posts a runnable that reads the current sizes, scales both containers through
 * ScreenScaleUtil.scalePPT, fires onStart and then fires onEnd after duration milliseconds. When
 * enable is false, it writes the layout params directly and fires both callbacks at once. Half and
 * full sizes come from the live display area height minus twice one margin dimension, widened by
 * the ratio 513:289.
 */
package com.dradenor.yike.mvp.animation;

import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.ScreenScaleUtil;
import com.dradenor.yike.mvp.util.Size;

public class CourseWareComponentAnimExecutor extends AbsComponentAnimExecutor {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 课件区容器
     */
    private ViewGroup courseWareContainer;

    /**
     * 课件区镜像
     */
    private ViewGroup courseWareMirrorContainer;


    /**
     * The same view serves as both the base container, whose starting size the base class records,
     * and courseWareContainer. The mirror gets no such size reading.
     */
    public CourseWareComponentAnimExecutor(ViewGroup container, ViewGroup mirrorContainer) {
        super(container);
        this.courseWareContainer = container;
        this.courseWareMirrorContainer = mirrorContainer;
    }

    
    /**
     * Enable selects the posted, scaled path instead of the immediate layout-param path. The
     * callback may be null.
     */
    public void showFullScreen(boolean enable, AnimCallback callback) {
        if (PatchProxy.proxy(new Object[]{enable ? (byte) 1 : (byte) 0, callback}, this, changeQuickRedirect, false, 63265, new Class[]{boolean.class, AnimCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        animateCourseWareSectionFullScreen(enable, callback);
    }

    
    /**
     * Same contract as showFullScreen, with the half-screen target sizes.
     */
    public void showHalfScreen(boolean enable, AnimCallback callback) {
        if (PatchProxy.proxy(new Object[]{enable ? (byte) 1 : (byte) 0, callback}, this, changeQuickRedirect, false, 63266, new Class[]{boolean.class, AnimCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        animateCourseWareSectionHalfFullScreen(enable, callback);
    }

    
    /**
     * Same contract as showFullScreen, returning the area to the PPT size from InClassSizeUtils.
     */
    public void showNormal(boolean enable, AnimCallback callback) {
        if (PatchProxy.proxy(new Object[]{enable ? (byte) 1 : (byte) 0, callback}, this, changeQuickRedirect, false, 63267, new Class[]{boolean.class, AnimCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        animateCourseWareSectionOriginalScreen(enable, callback);
    }

    private void animateCourseWareSectionOriginalScreen(boolean enable, AnimCallback callback) {
        if (PatchProxy.proxy(new Object[]{enable ? (byte) 1 : (byte) 0, callback}, this, changeQuickRedirect, false, 63268, new Class[]{boolean.class, AnimCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enable) {
            // Posting runs the scaling later on the container's message queue. getWidth and
            // getHeight are therefore read at that point, not at call time.
            courseWareContainer.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63271, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Size pptSize = InClassSizeUtils.getPPtSize();
                    // The courseware goes from its current size to the PPT size. The mirror gets
                    // the PPT width as its target but its own current height for both height
                    // arguments.
                    ScreenScaleUtil.scalePPT(courseWareContainer, courseWareContainer.getWidth(), pptSize.getWidth(), courseWareContainer.getHeight(), pptSize.getHeight(), true);
                    ScreenScaleUtil.scalePPT(courseWareMirrorContainer, courseWareMirrorContainer.getWidth(), pptSize.getWidth(), courseWareMirrorContainer.getHeight(), courseWareMirrorContainer.getHeight(), true);
                    if (callback != null) {
                        callback.onStart();
                        // onStart fires inside the posted runnable after both scalePPT calls
                        // return. onEnd follows duration milliseconds later, which is 300 unless
                        // setDuration changed it.
                        courseWareContainer.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63272, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                callback.onEnd();
                            }
                        }, duration);
                    }
                }
            });
        } else {
            // Direct path: the container takes the PPT size and a left margin from a dimension
            // resource, and nothing is animated. The cast needs the parent to supply
            // MarginLayoutParams, and the other margins keep their current values.
            MarginLayoutParams layoutParams = (MarginLayoutParams) courseWareContainer.getLayoutParams();
            Size pptSize = InClassSizeUtils.getPPtSize();
            layoutParams.height = pptSize.getHeight();
            layoutParams.width = pptSize.getWidth();
            layoutParams.leftMargin = InClassSizeUtils.getDimen(2131166362);
            courseWareContainer.setLayoutParams(layoutParams);

            //mirror
            MarginLayoutParams mirrorLayoutParams = (MarginLayoutParams) courseWareMirrorContainer.getLayoutParams();
            // The mirror copies the width and left margin but keeps its own height.
            mirrorLayoutParams.width = layoutParams.width;
            mirrorLayoutParams.leftMargin = InClassSizeUtils.getDimen(2131166362);
            courseWareMirrorContainer.setLayoutParams(mirrorLayoutParams);

            if (callback != null) {
                // Both callbacks fire back to back here, since there is no animation to wait for.
                callback.onStart();
                callback.onEnd();
            }
        }
    }

    private void animateCourseWareSectionHalfFullScreen(boolean enable, AnimCallback callback) {
        if (PatchProxy.proxy(new Object[]{enable ? (byte) 1 : (byte) 0, callback}, this, changeQuickRedirect, false, 63270, new Class[]{boolean.class, AnimCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        int targetWidth = this.courseWareContainer.getLayoutParams().width;
        Size pptSize = InClassSizeUtils.getPPtSize();
        // Integer math gives a floor of pptHeight * 513 / 289. Example: a PPT height of 578 gives
        // 296514 / 289 = 1026.
        targetWidth = Math.max(targetWidth, pptSize.getHeight() * 513 / 289);
        // The PPT height is applied as the container height in the direct branch below.
        int targetHeight = pptSize.getHeight();
        if (enable) {
            courseWareContainer.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63275, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Size pptSize = InClassSizeUtils.getPPtSize();
                    // The width target is the full-screen width, (display height - 2 * margin
                    // dimension) * 513 / 289, while the height target stays the PPT height.
                    // Example: a display height of 1080 and a margin of 30 give 1020 * 513 / 289 =
                    // 1810.
                    ScreenScaleUtil.scalePPT(courseWareContainer, courseWareContainer.getWidth(), (InClassSizeUtils.getLiveDisplayArea().getHeight() - InClassSizeUtils.getDimen(2131166366) * 2) * 513 / 289, courseWareContainer.getHeight(), pptSize.getHeight(), false);
                    ScreenScaleUtil.scalePPT(courseWareMirrorContainer, courseWareMirrorContainer.getWidth(), (InClassSizeUtils.getLiveDisplayArea().getHeight() - InClassSizeUtils.getDimen(2131166366) * 2) * 513 / 289, courseWareMirrorContainer.getHeight(), courseWareMirrorContainer.getHeight(), false);

                    if (callback != null) {
                        callback.onStart();
                        courseWareContainer.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63276, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                callback.onEnd();
                            }
                        }, duration);
                    }
                }
            });
        } else {
            // Direct path: the height becomes the PPT height and the width becomes MATCH_PARENT.
            // The equal left and right margins set below therefore decide the real width.
            MarginLayoutParams layoutParams = (MarginLayoutParams) courseWareContainer.getLayoutParams();
            layoutParams.height = targetHeight;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Each side margin is half the space left by the full-screen width. Example: a 2400 x
            // 1080 display with margin 30 gives a width of 1810 and margins of (2400 - 1810) / 2 =
            // 295 each. A display narrower than that width gives negative margins.
            int leftRightMarginV2 = (InClassSizeUtils.getLiveDisplayArea().getWidth() - (InClassSizeUtils.getLiveDisplayArea().getHeight() - InClassSizeUtils.getDimen(2131166366) * 2) * 513 / 289) / 2;
            layoutParams.leftMargin = leftRightMarginV2;
            layoutParams.rightMargin = leftRightMarginV2;
            courseWareContainer.setLayoutParams(layoutParams);

            //mirror
            MarginLayoutParams mirrorLayoutParams = (MarginLayoutParams) this.courseWareMirrorContainer.getLayoutParams();
            // The mirror copies MATCH_PARENT and both margins, so it spans the same horizontal
            // band as the courseware and keeps its own height.
            mirrorLayoutParams.width = layoutParams.width;
            mirrorLayoutParams.leftMargin = leftRightMarginV2;
            mirrorLayoutParams.rightMargin = leftRightMarginV2;
            courseWareMirrorContainer.setLayoutParams(mirrorLayoutParams);

            if (callback != null) {
                callback.onStart();
                callback.onEnd();
            }
        }
    }


    private void animateCourseWareSectionFullScreen(boolean enable, AnimCallback callback) {
        if (PatchProxy.proxy(new Object[]{enable ? (byte) 1 : (byte) 0, callback}, this, changeQuickRedirect, false, 63269, new Class[]{boolean.class, AnimCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enable) {
            courseWareContainer.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63273, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Sizes are read inside the runnable. The target is the display height minus
                    // twice the margin dimension, with the width set by 513:289. Example: 1080 and
                    // 30 give 1810 x 1020.
                    int currentWidth = courseWareContainer.getWidth();
                    int targetWidth = (InClassSizeUtils.getLiveDisplayArea().getHeight() - InClassSizeUtils.getDimen(2131166366) * 2) * 513 / 289;
                    int currentHeight = courseWareContainer.getHeight();
                    int targetHeight = InClassSizeUtils.getLiveDisplayArea().getHeight() - InClassSizeUtils.getDimen(2131166366) * 2;
                    ScreenScaleUtil.scalePPT(courseWareContainer, currentWidth, targetWidth, currentHeight, targetHeight, true);

                    int currentMirrorHeight = courseWareMirrorContainer.getHeight();
                    // The mirror uses the courseware's current and target widths rather than its
                    // own, and its own current height for both height arguments.
                    ScreenScaleUtil.scalePPT(courseWareMirrorContainer, currentWidth, targetWidth, currentMirrorHeight, currentMirrorHeight, true);
                    if (callback != null) {
                        callback.onStart();
                        courseWareContainer.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63274, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                callback.onEnd();
                            }
                        }, duration);
                    }
                }
            });
        } else {
            //高度为显示区高度减去上下边距，宽度按513:289计算，水平居中
            MarginLayoutParams layoutParams = (MarginLayoutParams) courseWareContainer.getLayoutParams();
            int targetHeight = InClassSizeUtils.getLiveDisplayArea().getHeight() - InClassSizeUtils.getDimen(2131166366) * 2;
            int targetWidth = targetHeight * 513 / 289;
            // The target width is recomputed inline. Example: 2400 - 1810 gives 590, halved to a
            // left margin of 295. Only leftMargin is written here, so a right margin set earlier
            // by the half-screen path stays in place.
            int leftRightMargin = (InClassSizeUtils.getLiveDisplayArea().getWidth() - (InClassSizeUtils.getLiveDisplayArea().getHeight() - InClassSizeUtils.getDimen(2131166366) * 2) * 513 / 289) / 2;
            layoutParams.height = targetHeight;
            layoutParams.width = targetWidth;
            layoutParams.leftMargin = leftRightMargin;
            courseWareContainer.setLayoutParams(layoutParams);

            //mirror
            MarginLayoutParams mirrorLayoutParams = (MarginLayoutParams) courseWareMirrorContainer.getLayoutParams();
            // The mirror takes the same fixed width and left margin and keeps its own height.
            mirrorLayoutParams.width = layoutParams.width;
            mirrorLayoutParams.leftMargin = leftRightMargin;
            courseWareMirrorContainer.setLayoutParams(mirrorLayoutParams);

            if (callback != null) {
                callback.onStart();
                callback.onEnd();
            }
        }
    }

    /**
     * Both hooks are package-private no-ops, so only subclasses in this package can override them.
     * The routines above call onStart and then onEnd, either at once or after duration.
     */
    public static class AnimCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        void onStart() {

        }

        void onEnd() {

        }
    }

}
