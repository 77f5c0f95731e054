/*
 * Turns downloaded playback data into the playback room screen: entryRoom copies the needed
 * Playback fields into a PreLoadPlaybackData, builds the target Intent through MvpPlayBackData,
 * starts it and finishes the download activity.
 */
package com.dradenor.yike.mvp.resourcedown.playback;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.model.v1.PreLoadPlaybackData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.util.L;

public class PlayBackEnterRoomCheck {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only after a successful start, so entryRoom can run again after a failed Intent lookup
     * but never starts the screen twice.
     */
    private boolean isDownLoadJump = false;
    /**
     * Reused across calls; each attempt overwrites its fields.
     */
    private PreLoadPlaybackData preLoadData = new PreLoadPlaybackData();


    public void entryRoom(@NonNull DownPlayBackData downPlayBackData) {
        if (!PatchProxy.proxy(new Object[]{downPlayBackData}, this, changeQuickRedirect, false, 77301, new Class[]{DownPlayBackData.class}, Void.TYPE).isSupported) {
            if (this.isDownLoadJump) {
                LogcatHelper.e("playback", "entryRoom has already go");
                return;
            }
            this.preLoadData.coursewareUrl = downPlayBackData.playback.coursewareUrl;
            this.preLoadData.playbackInfo = downPlayBackData.playback.playbackInfo;
            this.preLoadData.exerciseDone = downPlayBackData.playback.playbackInfo.exerciseDone;
            this.preLoadData.coursewareDisasterFlag = downPlayBackData.playback.coursewareDisasterFlag;
            this.preLoadData.coursewareOnlineUrl = downPlayBackData.playback.coursewareOnlineUrl;
            this.preLoadData.onlineHdResourcePath = downPlayBackData.playback.onlineHdResourcePath;
            // useX5Kit arrives as an int, and only the value 1 enables it.
            this.preLoadData.useX5Kit = downPlayBackData.playback.useX5Kit == 1;
            this.preLoadData.roomType = downPlayBackData.playback.roomType;
            this.preLoadData.videoLength = downPlayBackData.playback.playbackInfo.videoLength;
            this.preLoadData.voiceAppraisalAddress = downPlayBackData.playback.appConfig.voiceAppraisalAddress;
            this.preLoadData.liveRoomId = downPlayBackData.playback.liveRoomId;
            this.preLoadData.switchConfigList = downPlayBackData.playback.switchConfigList;
            Intent builderLiveIntent = MvpPlayBackData.builderLiveIntent(downPlayBackData.activity, downPlayBackData.lessonId, downPlayBackData.courseId, this.preLoadData, "download");
            // A null Intent means no target class for this room type; the user gets a toast and
            // the flag stays false.
            if (builderLiveIntent == null) {
                L.e("pager", "未找到小组回放的目标类");
                ToastUtils.showShortToast("当前房间类型不支持");
                return;
            }
            downPlayBackData.activity.startActivity(builderLiveIntent);
            downPlayBackData.activity.finish();
            this.isDownLoadJump = true;
            LogcatHelper.e("playback", "entryRoom go live page");
        }
    }

    /**
     * Called from the presenter's onDestroy, which then drops its reference, so entryRoom is not
     * reached through the presenter afterwards.
     */
    public void onDestroy() {
        this.preLoadData = null;
    }
}
