/*
 * Builds the avatar-sized loading placeholder from an inflated layout, optionally inset with 8dp
 * margins and a different background image when both BigReaderStateUtil checks pass, then skinned
 * through the base class. getSize reports the teacher avatar size, so callers can size this view
 * apart from the courseware-sized loading views.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.load.ViewType;

public class RecordBanxueAvatarLoadingView extends MvpDefaultView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;

    public RecordBanxueAvatarLoadingView(Activity activity) {
        super(activity);
        rootView = View.inflate(activity, R.layout.huanying_host_prepare_default_loading_avatar, null);
        // Both flags must be true; otherwise the background keeps the image and margins it was
        // inflated with.
        if (BigReaderStateUtil.INSTANCE.needHideLoading() && BigReaderStateUtil.INSTANCE.isCommonFaveLiveTwo()) {
            ImageView backgroundImg = rootView.findViewById(R.id.base_loading_bg);
            // The cast requires base_loading_bg to sit directly inside a FrameLayout, and
            // setLayoutParams below is what makes the changed top, left and right margins take
            // effect.
            FrameLayout.LayoutParams backgroundLayoutParams = (FrameLayout.LayoutParams) backgroundImg.getLayoutParams();
            backgroundLayoutParams.topMargin = ScreenDensityUtil.dpToPx(8.0F);
            backgroundLayoutParams.leftMargin = ScreenDensityUtil.dpToPx(8.0F);
            backgroundLayoutParams.rightMargin = ScreenDensityUtil.dpToPx(8.0F);
            backgroundImg.setLayoutParams(backgroundLayoutParams);
            backgroundImg.setImageResource(R.drawable.main_bigreader_audience_bg);
        }
        changeSkin(rootView);
    }


    @Override
    public Size getSize() {
        // Robust hot-patch hook: when an installed patch supports this method, its result replaces
        // the teacher avatar size below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79054, new Class[0], Size.class);
        if (proxyResult.isSupported) {
            return (Size) proxyResult.result;
        }
        return RcdInClassSizeUtils.getInstance().getTeacherAvatarSize();
    }

    @Override
    public ViewType getType() {
        return ViewType.RECORD_BANXUE_AVATAR;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void release() {
    }
}
