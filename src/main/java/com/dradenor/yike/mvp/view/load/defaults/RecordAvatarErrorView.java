/*
 * Error placeholder for the teacher-avatar slot, with a refresh button that forwards clicks to the
 * listener set through setViewListener. changeSkin is overridden: after the base background tint
 * from the teacher-avatar size, it colours the refresh button from the online skin's loadingView
 * config, with rounded corners.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.load.ViewType;

/**
 * 课堂头像加载错误
 *
 */

public class RecordAvatarErrorView extends MvpDefaultView {

    private View inflatedView;
    private View refreshBtn;

    public RecordAvatarErrorView(Activity activity) {
        super(activity);
        inflatedView = LayoutInflater.from(activity).inflate(R.layout.rcd_avatar_livedown_error_layout, null);
        // Must be assigned before changeSkin runs, because the override below colours this button.
        refreshBtn = inflatedView.findViewById(R.id.refresh_course_btn);
        // Looks up the same refresh button again; the listener is read on each click, so one set
        // after construction still works.
        inflatedView.findViewById(R.id.refresh_course_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Called last, once refreshBtn is set; the override would otherwise pass a null button to
        // setBgColor.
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
        return ViewType.RECORD_AVATAR_ERROR;
    }

    @Override
    public Size getSize() {
        return RcdInClassSizeUtils.getInstance().getTeacherAvatarSize();
    }

    @Override
    public void changeSkin(View v) {
        // Applies the background colour from getSize first; the button colour is then layered on
        // separately.
        super.changeSkin(v);
        if (ChangeSkinUtil.isOnlineSkinType()) {
            InClassSkin inClassSkin = ChangeSkinUtil.getInClassByJsonObject();
            InClassSkin.TeacherAvatarView loadingView = inClassSkin.loadingView;
            // The button is recoloured only when the skin's colour string is non-empty; the corner
            // radius comes from the rcd_loading_btn_radius dimension.
            if (!TextUtils.isEmpty(loadingView.loadingViewRefreshBtnBgColor)) {
                ChangeSkinUtil.setBgColor(refreshBtn, loadingView.loadingViewRefreshBtnBgColor, null, null, null, null, ScreenDensityUtil.getDimension2(R.dimen.rcd_loading_btn_radius));
            }
        }

    }

}
