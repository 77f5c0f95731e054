/*
 * Inflates the PPT default loading layout, applies the base-class skin once at construction, and
 * reports the courseware (PPT) size with the RECORD_MAIN_LOADING type, the same type
 * RecordBanxueLoadingView reports.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.load.ViewType;

public class RecordMainLoadingView extends MvpDefaultView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;

    public RecordMainLoadingView(Activity activity) {
        super(activity);
        rootView = LayoutInflater.from(activity).inflate(R.layout.huanying_pt_ppt_default_loading, null);
        changeSkin(rootView);
    }


    @Override
    public Size getSize() {
        // Robust hot-patch hook; when a patch handles this method, its Size is returned in place
        // of the PPT size.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79059, new Class[0], Size.class);
        if (proxyResult.isSupported) {
            return (Size) proxyResult.result;
        }
        return RcdInClassSizeUtils.getInstance().getPPtSize();
    }

    @Override
    public ViewType getType() {
        return ViewType.RECORD_MAIN_LOADING;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Empty because the inflated layout holds no running work to stop.
     */
    @Override
    public void release() {
    }
}
