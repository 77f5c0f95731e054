/*
 * Student avatar view that, on request, shows the inherited on-stage status view with the user's
 * large avatar image and clips it to 8dp rounded corners.
 */
package com.dradenor.yike.mvp.plugin.littlestar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.R;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.mix.service.group.MixStudentAvatarView;
import com.dradenor.yike.mvp.plugin.ppt.widget.PPTViewOutlineProvider;

public class OnStageOtherStudentView extends MixStudentAvatarView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OnStageOtherStudentView(Context context) {
        super(context);
    }

    public OnStageOtherStudentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showOnStageAvatar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72716, new Class[0], void.class).isSupported) {
            return;
        }
        // Without the status view nothing is shown; userItem is read here, so it must be set
        // before this call.
        if (mOtherStuOnStatusView != null) {
            mOtherStuOnStatusView.setVisibility(View.VISIBLE);
            // The same default student drawable is passed for both fallback images.
            mOtherStuOnStatusView.bind(TextUtil.getBigPic(userItem.avatar),
                    R.drawable.hx_icon_student_default,
                    R.drawable.hx_icon_student_default);
            mOtherStuOnStatusView.setOutlineProvider(new PPTViewOutlineProvider(ScreenDensityUtil.dpToPx(8.0F)));
            // The outline from the provider clips the view only because clipping to outline is
            // switched on here.
            mOtherStuOnStatusView.setClipToOutline(true);
        }
    }
}
