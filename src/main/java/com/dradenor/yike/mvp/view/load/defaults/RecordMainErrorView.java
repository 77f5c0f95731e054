/*
 * Builds the error placeholder for the main courseware area: an inflated layout whose refresh
 * button forwards clicks to the inherited listener, skinned first by the base class and then, when
 * an online skin is active, by recoloring the refresh button. getSize reports the PPT size and
 * getType reports RECORD_MAIN_ERROR.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.load.ViewType;

public class RecordMainErrorView extends MvpDefaultView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    /**
     * Kept so changeSkin can recolor it; stays null if the layout has no view with the refresh
     * button id.
     */
    private View refreshBtn;

    public RecordMainErrorView(Activity activity) {
        super(activity);
        rootView = LayoutInflater.from(activity).inflate(R.layout.huanying_pt_ppt_loading, null);
        refreshBtn = rootView.findViewById(R.id.huanying_pt_ppt_loading_refresh_btn);
        // The click handler is attached only when the button exists, and it reads listener at
        // click time, so the listener may be set after construction.
        if (refreshBtn != null) {
            rootView.findViewById(R.id.huanying_pt_ppt_loading_refresh_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 79058, new Class[]{View.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
        // Must run after refreshBtn is assigned, because the changeSkin override below reads it.
        changeSkin(rootView);

    }

    @Override
    public void changeSkin(View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 79056, new Class[]{View.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.changeSkin(rootView);
        // Only an online skin with a non-empty refresh button color repaints the button; that
        // color and a 36dp dimension go to setBgColor, with the other arguments null.
        if (ChangeSkinUtil.isOnlineSkinType()) {
            InClassSkin.TeacherAvatarView teacherAvatarView = ChangeSkinUtil.getInClassByJsonObject().loadingView;
            if (!TextUtils.isEmpty(teacherAvatarView.loadingViewRefreshBtnBgColor)) {
                ChangeSkinUtil.setBgColor(refreshBtn, teacherAvatarView.loadingViewRefreshBtnBgColor, null, null, null, null, ScreenDensityUtil.getDimension2(R.dimen.dimen_36dp));
            }
        }
    }

    @Override
    public Size getSize() {
        // Robust patch hook; a supported patch's result replaces the PPT size.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79057, new Class[0], Size.class);
        if (proxyResult.isSupported) {
            return (Size) proxyResult.result;
        }
        return RcdInClassSizeUtils.getInstance().getPPtSize();
    }

    @Override
    public ViewType getType() {
        return ViewType.RECORD_MAIN_ERROR;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void release() {
    }
}
