/*
 * Shows a fixed double-talk icon in the teacher-avatar slot. The layout is inflated once and the
 * icon is always set. Only when BigReaderStateUtil reports no people-for-avatar mode does the icon
 * get 8dp top, left and right margins. The background is then tinted from the teacher-avatar size
 * config via changeSkin.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.load.ViewType;

/**
 *
 * 大班仅显示双人头像
 */
public class LiveTwoAvatarShowView extends MvpDefaultView{
    private View inflatedView;

    public LiveTwoAvatarShowView(Activity activity) {
        super(activity);
        inflatedView = View.inflate(activity, R.layout.live_two_avatar_show_view, null);
        ImageView iv = (ImageView) inflatedView.findViewById(R.id.rcd_live_teacher_iv);
        if(!BigReaderStateUtil.INSTANCE.isPeopleForAvatar()){
            // The cast needs the image's parent in the layout to be a FrameLayout; any other
            // parent type throws ClassCastException here.
            FrameLayout.LayoutParams params =  (FrameLayout.LayoutParams) iv.getLayoutParams();
            // The 8dp is converted to pixels for the current screen density before being set as a
            // margin.
            params.topMargin = ScreenDensityUtil.dpToPx( 8.0f);
            params.leftMargin = ScreenDensityUtil.dpToPx( 8.0f);
            params.rightMargin = ScreenDensityUtil.dpToPx( 8.0f);
            iv.setLayoutParams(params);
        }
        iv.setImageResource(R.drawable.rcd_ic_double_talk);


        // Runs after the icon is set; getSize returns the teacher-avatar size, so that config's
        // bgColr decides the background.
        changeSkin(inflatedView);
    }

    @Override
    public void release() {

    }

    @Override
    public View getView() {
        return inflatedView;
    }

    @Override
    public ViewType getType() {
        return ViewType.LIVE_TWO_AVATAR;
    }

    @Override
    public Size getSize() {
        return RcdInClassSizeUtils.getInstance().getTeacherAvatarSize();
    }
}
