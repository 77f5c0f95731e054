/*
 * Computes pixel sizes for the playback layout from the screen size and dimension resources,
 * keeping fixed aspect ratios for the teacher video (106:111) and the PPT (513:289). The central
 * step is getVideoPptTotalSize, which fits a combined teacher-plus-PPT strip into the screen minus
 * margins. getTeacherVideoSize, getPPtSize, getDisplayArea and getPlayBackPPTArea all derive from
 * that strip, while getFullScreenPptSize fits the PPT alone. Every method first asks the patch
 * proxy and returns its result when the proxy reports it as supported; the methods keep no other
 * state.
 */
package com.dradenor.yike.mvp.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 回放-放缩规则计算工具类
 *
 */
public class PlayBackSizeUtils {

    /**
     * 老师视频宽度 : 老师视频高度 = 106 : 111
     */
    public static final int TEACHER_WIDTH_RATIO = 106;
    public static final int TEACHER_HEIGHT_RATIO = 111;

    /**
     * PPT视频-宽 : PPT视频-高
     */
    public static final int PPT_WIDTH_RATIO = 513;
    public static final int PPT_HEIGHT_RATIO = 289;

    /**
     * Patch redirect handed to every PatchProxy.proxy call below; when a call's result has
     * isSupported set, that method returns the proxy result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Size getDisplayArea() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78241, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        // Spacings are read again on each call from resources, so the sizes follow the current
        // dimension values.
        int mLeftSpacing = getDimen(R.dimen.play_back_left_spacing);
        int mTeacherWidthSpacing = getDimen(R.dimen.play_back_teacher_space);
        int mBottomHeightSpacing = getDimen(R.dimen.play_back_bottom_space);
        int mVideoPPtInterSpacing = getDimen(R.dimen.play_back_video_ppt_inter_space);
        int mRightSpacing = getDimen(R.dimen.play_layout_right_margin);
        Size mVideoPptTotalSize = getVideoPptTotalSize();
        Size size = new Size();
        // Adds the margins back around the fitted strip. The height adds only the bottom and inter
        // spacings, the same two that getVideoPptTotalSize subtracts.
        size.setWidth(mVideoPptTotalSize.getWidth() + mLeftSpacing + mTeacherWidthSpacing + mRightSpacing);
        size.setHeight(mVideoPptTotalSize.getHeight() + mBottomHeightSpacing + mVideoPPtInterSpacing);
        return size;
    }

    /**
     * 全屏模式PPT窗口
     */
    public static Size getFullScreenPptSize() {
        // Fits the PPT alone at 513:289 into the screen minus horizontal margins, the bottom
        // spacing and the inter spacing.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78243, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        Size fullScreenPPtSize = new Size();
        int totalHeight = getScreenHeight();
        int totalWidth = getScreenWidth();

        int mLeftSpacing = getDimen(R.dimen.play_back_left_spacing);
        int mRightSpacing = getDimen(R.dimen.play_back_left_spacing);
        int mBottomHeightSpacing = getDimen(R.dimen.play_back_bottom_space);
        int mVideoPPtInterSpacing = getDimen(R.dimen.play_back_video_ppt_inter_space);

        int maxTotalWidth = totalWidth - mLeftSpacing - mRightSpacing;
        int maxTotalHeight = totalHeight - mBottomHeightSpacing - mVideoPPtInterSpacing;

        // Cross-multiplying compares maxTotalWidth/maxTotalHeight with 513/289 without integer
        // division. Example: 1000 by 500 gives 289000 against 256500, so the height limits.
        int maxWidthFactor = maxTotalWidth * PPT_HEIGHT_RATIO;
        int maxHeightFactor = maxTotalHeight * PPT_WIDTH_RATIO;

        // 将放缩后的PPT宽度规则化
        // 依照当前的与PPT容器的最大的宽高之间的比例值进行缩放
        if (maxWidthFactor >= maxHeightFactor) {
            // Height-limited case: 500 high and 256500 / 289 = 887 wide, rounded down.
            fullScreenPPtSize.setHeight(maxTotalHeight);
            fullScreenPPtSize.setWidth(maxHeightFactor / PPT_HEIGHT_RATIO);
        } else {
            fullScreenPPtSize.setWidth(maxTotalWidth);
            fullScreenPPtSize.setHeight(maxWidthFactor / PPT_WIDTH_RATIO);
        }

        return fullScreenPPtSize;
    }

    /**
     * Teacher width is its 106/619 share of the strip width, and the height follows 111:106.
     * Example: strip width 1900 gives 201400 / 619 = 325 wide and 36075 / 106 = 340 high, both
     * rounded down.
     */
    public static Size getTeacherVideoSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78240, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        Size mVideoPptTotalSize = getVideoPptTotalSize();
        Size maximumSize = new Size();
        int width = mVideoPptTotalSize.getWidth() * TEACHER_WIDTH_RATIO / (PPT_WIDTH_RATIO + TEACHER_WIDTH_RATIO);


        maximumSize.setWidth(width);
        maximumSize.setHeight(width * TEACHER_HEIGHT_RATIO / TEACHER_WIDTH_RATIO);

        return maximumSize;
    }

    /**
     * PPT height equals the strip height, and the width is set to 513:289 from it. Example: height
     * 887 gives 455031 / 289 = 1574, which with the teacher's 325 makes about the strip's 1900.
     */
    public static Size getPPtSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78242, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        Size size = new Size();
        size.setHeight(getVideoPptTotalSize().getHeight());
        size.setWidth(size.getHeight() * PPT_WIDTH_RATIO / PPT_HEIGHT_RATIO);

        return size;
    }

    /**
     * Fits a strip whose width is teacher width plus PPT width, in 619 parts against 289 parts of
     * height, so PPT and teacher share one height scale.
     */
    private static Size getVideoPptTotalSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78245, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        Size videoPPtTotalSize = new Size();

        int totalHeight = getScreenHeight();
        int totalWidth = getScreenWidth();

        int mLeftSpacing = getDimen(R.dimen.play_back_left_spacing);
        int mRightSpacing = getDimen(R.dimen.play_layout_right_margin);
        int mBottomHeightSpacing = getDimen(R.dimen.play_back_bottom_space);
        int mVideoPPtInterSpacing = getDimen(R.dimen.play_back_video_ppt_inter_space);
        int mTeacherWidthSpacing = getDimen(R.dimen.play_back_teacher_space);

        // Horizontal room excludes the left and right margins and the teacher spacing; the
        // vertical room excludes the bottom and inter spacings.
        int maxTotalWidth = totalWidth - mLeftSpacing - mRightSpacing - mTeacherWidthSpacing;
        int maxTotalHeight = totalHeight - mBottomHeightSpacing - mVideoPPtInterSpacing;

        int maxWidthFactor = maxTotalWidth * PPT_HEIGHT_RATIO;
        // Example: room 1900 by 1000 gives 549100 against 619000, so the width limits the strip.
        int maxHeightFactor = maxTotalHeight * (PPT_WIDTH_RATIO + TEACHER_WIDTH_RATIO);

        // 将放缩后的PPT宽度规则化
        // 依照当前的与PPT容器的最大的宽高之间的比例值进行缩放
        if (maxWidthFactor >= maxHeightFactor) {
            videoPPtTotalSize.setHeight(maxTotalHeight);
            videoPPtTotalSize.setWidth(maxHeightFactor / PPT_HEIGHT_RATIO);
        } else {
            // Width-limited case: 1900 wide and 549100 / 619 = 887 high, rounded down.
            videoPPtTotalSize.setWidth(maxTotalWidth);
            videoPPtTotalSize.setHeight(maxWidthFactor / (PPT_WIDTH_RATIO + TEACHER_WIDTH_RATIO));
        }

        return videoPPtTotalSize;
    }

    /**
     * The width matches the PPT; the height is whatever screen height the PPT leaves over.
     */
    public static Size getPlayBackPPTArea() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78244, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        Size size = new Size();
        final Size pPtSize = getPPtSize();
        size.setWidth(pPtSize.getWidth());
        size.setHeight(getScreenHeight() - pPtSize.getHeight());
        return size;
    }

    /**
     * Converts a dimension resource to pixels, with the fraction truncated by the int cast.
     */
    public static int getDimen(@DimenRes int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 78246, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return (int) LiveCommonHelper.getApplication().getResources().getDimension(id);
    }

    /**
     * Delegates to InClassSizeUtils, so both layouts use the same screen measure.
     */
    public static int getScreenWidth () {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78247, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return InClassSizeUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78248, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return InClassSizeUtils.getScreenHeight();
    }

    /**
     * Reads the real metrics of the default display, which include areas used by system
     * decorations, into a new DisplayMetrics.
     */
    @NonNull
    private static DisplayMetrics getDisplayMetrics() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78249, new Class[0], DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        final Context context = LiveCommonHelper.getApplication();
        final DisplayMetrics dm = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

}
