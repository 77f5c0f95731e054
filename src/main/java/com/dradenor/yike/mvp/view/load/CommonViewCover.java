/*
 * Keeps at most one full-size overlay on top of rootLayout, chosen by ViewType. Callers register a
 * ViewCreator per type, then call showViewType, which detaches and releases the current overlay
 * and attaches a freshly created one. Passing null only clears the overlay. release clears the
 * overlay, forgets every creator and drops the root, so it must be the last call.
 */
package com.dradenor.yike.mvp.view.load;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.media.AppContext2;
import com.baidu.homework.common.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义 View 覆盖层
 */
public class CommonViewCover {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewGroup rootLayout;
    /**
     * Registering the same type twice keeps only the later creator.
     */
    private Map<ViewType, ViewCreator> typeMap = new HashMap<>();
    /**
     * The overlay now attached to rootLayout, or null when none is shown.
     */
    private IMvpView coverView;

    public CommonViewCover(ViewGroup rootLayout) {
        this.rootLayout = rootLayout;
    }

    public void register(ViewType viewType, ViewCreator viewCreator) {
        if (PatchProxy.proxy(new Object[]{viewType, viewCreator}, this, changeQuickRedirect, false, 79013, new Class[]{ViewType.class, ViewCreator.class}, Void.TYPE).isSupported) {
            return;
        }
        typeMap.put(viewType, viewCreator);
    }

    /**
     * 销毁所有
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This must run before rootLayout is cleared, because it detaches and releases the current
        // overlay without adding a new one.
        showViewType(null);
        typeMap.clear();
        rootLayout = null;
    }

    public void showViewType(ViewType viewType) {
        if (PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 79014, new Class[]{ViewType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.coverView != null) {
            // If the type is already shown, nothing happens, so repeated calls do not rebuild the
            // overlay.
            if (this.coverView.getType() == viewType) {
                return;
            }
            ViewUtils.removeView(this.coverView.getView());
            this.coverView.release();
            this.coverView = null;
        }
        if (viewType != null) {
            ViewCreator viewCreator = typeMap.get(viewType);
            // For an unregistered type, QA or debug builds throw. Other builds end with no
            // overlay, because the old one was already removed above.
            if (viewCreator == null && AppContext2.isQaOrDebug()) {
                throw new RuntimeException("检查传入类型是否已经注册");
            }
            if (viewCreator != null) {
                coverView = viewCreator.createView();
                rootLayout.addView(coverView.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Called each time a different type is shown, so every show gets a new instance; the previous
     * instance has already been released.
     */
    public interface ViewCreator {
        IMvpView createView();
    }
}
