/*
 * Decides whether to open the playback page once WebglCheckHandler's poll settles. A supported or
 * timed-out result enters playback with the stored enter info, and an unsupported result shows the
 * low-performance update dialog first.
 */
package com.dradenor.yike.mvp.util.deviceperformance.webglcheck;

import android.app.Activity;

import com.dradenor.yike.mvp.playback.MvpPlayBackEntryHelper;
import com.dradenor.yike.mvp.playback.PlaybackEnterInfo;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerDialogHelper;

public class WebglBeforePlaybackJumpCheck extends WebglCheckHandler {

    private PlaybackEnterInfo enterInfo;

    public WebglBeforePlaybackJumpCheck(Activity activity, PlaybackEnterInfo enterInfo) {
        super(activity);
        this.enterInfo = enterInfo;
    }

    @Override
    public void doWebglAble() {
        // The activity is held only weakly, so it is read again here; if it has been collected,
        // the jump is dropped.
        if(activityWeakReference!=null && activityWeakReference.get()!=null)
            MvpPlayBackEntryHelper.getInstance().enterMvpPlayBackPage(activityWeakReference.get(), enterInfo);
    }

    @Override
    public void doWebglUnable() {
        if(activityWeakReference!=null && activityWeakReference.get()!=null)
            MvpDevPerDialogHelper.showLowPerUpdate(activityWeakReference.get(), new OnDialogBtnClickListener() {
                @Override
                public void onConfirmClick() {
                    // Confirming reuses the supported path, so the user still reaches playback;
                    // cancelling leaves them where they are.
                    doWebglAble();
                }

                @Override
                public void onCancelClick() {

                }
            }, null);
    }
}
