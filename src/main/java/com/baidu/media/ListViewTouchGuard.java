/*
 * Lazily created singleton ExposureTracker that narrows visibility checks. A ListView, or a direct
 * child of one, is judged by the base class; any other view is judged by it only when mode is 0
 * and is otherwise reported invisible. release resets base state and drops the singleton, so the
 * next getInstance builds one with mode 0.
 */
package com.baidu.media;

import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ListViewTouchGuard extends ExposureTracker {


    private static ListViewTouchGuard instance = null;

    public static ChangeQuickRedirect changeQuickRedirect;

    private int mode;

    private ListViewTouchGuard() {}


    public static ListViewTouchGuard getInstance() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body; release and isViewVisible open with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2890, new Class[0], ListViewTouchGuard.class);
        if (result.isSupported) {
            return (ListViewTouchGuard) result.result;
        }
        if (instance == null) {
            instance = new ListViewTouchGuard();
        }
        return instance;
    }

    /**
     * 设置模式：为 0 时，非 ListView 的 View 也按父类规则判断可见；否则视为不可见
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2892, new Class[0], void.class).isSupported) {
            return;
        }
        super.release();
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public boolean isViewVisible(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2891, new Class[]{View.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // For example, with mode 1, a TextView inside a LinearLayout returns false without
        // consulting the base class.
        if (!(view instanceof ListView) && !(view.getParent() instanceof ListView)) {
            return mode == 0 ? super.isViewVisible(view) : false;
        }
        return super.isViewVisible(view);
    }

}
