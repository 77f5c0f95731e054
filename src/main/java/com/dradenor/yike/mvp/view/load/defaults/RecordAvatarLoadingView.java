/*
 * Loading placeholder for the teacher-avatar slot. It inflates its layout once and tints the
 * background through changeSkin from the teacher-avatar size config; release does nothing.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import android.app.Activity;
import android.view.View;

import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.load.ViewType;

/**
 * 课堂教师头像加载
 *
 */

public class RecordAvatarLoadingView extends MvpDefaultView {

    private View inflatedView;

    public RecordAvatarLoadingView(Activity activity) {
        super(activity);
        // Inflated with a null root, so the caller of getView attaches it.
        inflatedView = View.inflate(activity, R.layout.rcd_avatar_loading_layout, null);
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
        return ViewType.RECORD_AVATAR_LOADING;
    }

    /**
     * Drives changeSkin: this config's bgColr, when non-empty, sets the background.
     */
    @Override
    public Size getSize() {
        return RcdInClassSizeUtils.getInstance().getTeacherAvatarSize();
    }

}
