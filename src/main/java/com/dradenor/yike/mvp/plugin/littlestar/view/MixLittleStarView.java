/*
 * Specialises the little-star stage view: the video surface is added to fill its container, and
 * the hx_stage_off text of the stage-off view is set to a no-student or a wait-for-other-groups
 * message. updateNoBody and updateWaitOther first call showViewOff(5) and only then write the
 * text. release writes the wait message before handing off to the parent release.
 */
package com.dradenor.yike.mvp.plugin.littlestar.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.hx.studentsonstage.LittleStarView;

public class MixLittleStarView extends LittleStarView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looked up again from stuStageOffView on each use rather than cached, so it follows whichever
     * stage-off view is current.
     */
    private TextView content;

    public MixLittleStarView(Activity activity) {
        super(activity);
    }


    @Override
    public void handleSurface() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72712, new Class[0], void.class).isSupported) {
            return;
        }
        View surfaceLayout = this.surfaceLayout;
        if (surfaceLayout != null) {
            // The surface fills the container. addView throws if
            // surfaceLayout already has a parent, so this must run once per surface.
            realContainer.addView(surfaceLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72715, new Class[0], void.class).isSupported) {
            return;
        }
        // With no stage-off view the text step is skipped, but super.release() still runs.
        if (stuStageOffView != null) {
            content = (TextView) stuStageOffView.findViewById(R.id.hx_stage_off);
            content.setText("等等其他组的同学吧");
        }
        super.release();
    }

    public void updateNoBody() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72713, new Class[0], void.class).isSupported) {
            return;
        }
        // The text is written only after showViewOff(5) returns; with a null stage-off view only
        // showViewOff runs.
        showViewOff(5);
        if (stuStageOffView != null) {
            content = (TextView) stuStageOffView.findViewById(R.id.hx_stage_off);
            content.setText("本轮暂无学生上台");
        }
    }

    public void updateWaitOther() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72714, new Class[0], void.class).isSupported) {
            return;
        }
        showViewOff(5);
        if (stuStageOffView != null) {
            content = (TextView) stuStageOffView.findViewById(R.id.hx_stage_off);
            content.setText("等等其他组的同学吧");
        }
    }


}
