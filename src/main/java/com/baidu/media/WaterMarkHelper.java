/*
 * Manages a watermark view that shows the user id over video content. setShowWaterMark decides
 * whether the watermark is allowed and loads the uid as its text. addWaterMarkView then inflates a
 * new, initially invisible view into a given container and keeps only a weak reference to the
 * latest one, which showWaterMarkView and hideWaterMarkView toggle. When the watermark is turned
 * off, adding removes the tracked view instead. All state lives in one shared instance reached
 * through getInstance.
 */
package com.baidu.media;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 视频水印 控制类
 */
public class WaterMarkHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates the instance when Holder is first accessed, which happens on the first getInstance
     * call.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static WaterMarkHelper INSTANCE = new WaterMarkHelper();
    }
    public static WaterMarkHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13940, new Class[0], WaterMarkHelper.class);
        if (result.isSupported) {
            return (WaterMarkHelper) result.result;
        }
        return Holder.INSTANCE;
    }
    private WaterMarkHelper() { }

    /**
     * 是否展示水印: true 展示， false 不展示
     */
    private boolean showWaterMark = true;

    /**
     * 水印内容
     */
    private String waterMarkContent = "";

    /**
     * 设置是否展示水印，并更新水印内容
     */
    public WaterMarkHelper setShowWaterMark(int show) {
        // Only 1 enables the watermark; 0, 2 or any other value disables it. The content is
        // refreshed from the current uid either way, and the return value is the shared instance,
        // which is this object.
        PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(show) }, this, changeQuickRedirect, false, 13941, new Class[] { int.class }, WaterMarkHelper.class);
        if (result.isSupported) {
            return (WaterMarkHelper) result.result;
        }

        showWaterMark = (show == 1);

        waterMarkContent = "" + AppContext2.getInstance().getUid();
        return getInstance();
    }

    /**
     * 水印展示View 弱引用
     */
    private WeakReference<View> waterMarkView;

    /**
     * 创建 水印展示View, 并持有弱引用(每一次调用都会创建新的view)
     */
    private View createWaterMarkView(Activity activity, String waterMark) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { activity, waterMark }, this, changeQuickRedirect, false, 13948, new Class[] { Activity.class, String.class }, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // A null activity or empty text yields null, which addWaterMarkViewWithContent treats as
        // nothing to add.
        if (activity == null || TextUtil.isEmpty(waterMark)) {
            LogHelper.log("VideoWaterMarkHelper", "[createWaterMarkView] activity is null or waterMarkContent is null , so return ");
            return null;
        }

        //创建水印
        View wmView = activity.getLayoutInflater().inflate(R.layout.video_work_water_mark_layout, null);
        TextView tvWaterMark = wmView.findViewById(R.id.uid_watermark_tv);
        tvWaterMark.setText(waterMark);
        // Overwrites any earlier reference, so only the newest view can later be shown, hidden or
        // removed; an older view stays wherever it was added.
        waterMarkView = new WeakReference<>(wmView);
        // Nothing appears until showWaterMarkView runs after the view is attached.
        wmView.setVisibility(View.INVISIBLE);  //水印view 默认隐藏显示
        return wmView;
    }

    /**
     * 添加水印View（每次都创建新的view）
     */
    public void addWaterMarkView(Activity activity, ViewGroup view) {
        if (PatchProxy.proxy(new Object[] { activity, view }, this, changeQuickRedirect, false, 13944, new Class[] { Activity.class, ViewGroup.class }, Void.TYPE).isSupported) {
            return;
        }
        // Uses the content stored by setShowWaterMark; before that call the content is empty, so
        // nothing is added.
        addWaterMarkViewWithContent(activity, view, waterMarkContent);
    }

    /**
     * 添加指定内容的水印View（每次都创建新的view）
     *
     * @param content  水印内容
     */
    public void addWaterMarkViewWithContent(Activity activity, ViewGroup view, String content) {
        if (PatchProxy.proxy(new Object[] { activity, view, content }, this, changeQuickRedirect, false, 13945, new Class[] { Activity.class, ViewGroup.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        // With the watermark disabled, any previously added view is detached and forgotten before
        // returning.
        if (!showWaterMark) {
            removeWaterMarkView();
            LogHelper.log("VideoWaterMarkHelper", "[addWaterMarkView] is not show WaterMarkView , so return ");
            return;
        }
        if (activity == null || view == null || TextUtil.isEmpty(content)) {
            LogHelper.log("VideoWaterMarkHelper", "[addWaterMarkView] activity or waterMarkContent or rootView is null , so return ");
            return;
        }

        //创建水印
        View wmView = createWaterMarkView(activity, content);
        if (wmView == null) {
            LogHelper.log("VideoWaterMarkHelper", "[addWaterMarkView] waterMarkView is null , so return ");
            return;
        }
        // Because it was inflated without a parent, the view keeps no layout params from its XML
        // root, so the container's defaults apply.
        view.addView(wmView);
    }


    /**
     * 隐藏水印View
     */
    public void hideWaterMarkView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing while disabled, or when the tracked view has been collected or has no
        // parent; GONE also stops the view from taking up layout space.
        if (!showWaterMark) {
            LogHelper.log("VideoWaterMarkHelper", "[hideWaterMarkView] is not show waterMark , so return ");
            return;
        }
        View waterMarkView = this.waterMarkView != null ? this.waterMarkView.get() : null;
        if (waterMarkView != null && waterMarkView.getParent() != null) {
            LogHelper.log("VideoWaterMarkHelper", "[hideWaterMarkView] hideWaterMarkView ");
            waterMarkView.setVisibility(View.GONE);
        }
    }

    /**
     * 展示水印View
     */
    public void showWaterMarkView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same guards as hideWaterMarkView; makes the attached tracked view visible.
        if (!showWaterMark) {
            LogHelper.log("VideoWaterMarkHelper", "[hideWaterMarkView] is not show waterMark, so return ");
            return;
        }
        View waterMarkView = this.waterMarkView != null ? this.waterMarkView.get() : null;
        if (waterMarkView != null && waterMarkView.getParent() != null) {
            LogHelper.log("VideoWaterMarkHelper", "[hideWaterMarkView] showWaterMarkView ");
            waterMarkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清除 弱引用 并且从父容器中移除
     */
    private void removeWaterMarkView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception, such as a ClassCastException when the parent is not a ViewGroup, is
        // logged rather than thrown.
        try {
            LogHelper.log("VideoWaterMarkHelper", "[removeWaterMarkView] is not show waterMark,  start release");
            if (this.waterMarkView == null) {
                return;
            }
            View view = this.waterMarkView.get();
            if (view == null) {
                return;
            }
            ViewParent parent = view.getParent();
            ViewGroup viewGroup = (ViewGroup) parent;
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            // The reference is cleared only after the view is detached; if the view was already
            // collected, the method returns early and leaves the empty reference in place.
            this.waterMarkView.clear();
            this.waterMarkView = null;
        } catch (Exception e) {
            LogHelper.log("VideoWaterMarkHelper", "[removeWaterMarkView] error: " + Log.getStackTraceString(e));
        }
    }
}
