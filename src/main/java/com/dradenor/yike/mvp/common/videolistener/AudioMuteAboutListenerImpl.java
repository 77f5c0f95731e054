/*
 * Turns mute and unmute status changes into audio playback changes: when the changed user's uid
 * equals LiveCommonHelper's getUid3, local audio is muted or unmuted through the presenter,
 * otherwise that user's remote stream is toggled with muteId. Both handlers run the base listener
 * first, ignore a null item and log each decision.
 */
package com.dradenor.yike.mvp.common.videolistener;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.UserItem2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class AudioMuteAboutListenerImpl extends UserStatusManager.DefaultUserStatusChangeListenerImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used without a null check, so the presenter passed in must be non-null.
     */
    private MvpVideoPlayerPresenter videoPlayerPresenter;

    public AudioMuteAboutListenerImpl(MvpVideoPlayerPresenter mvpVideoPlayerPresenter) {
        videoPlayerPresenter = mvpVideoPlayerPresenter;
    }

    // Calls through the listener's UserItem2 signature reach the UserItem overrides below by the
    // compiler's bridge methods (an item not of that type throws ClassCastException there).

    @Override
    public void onUnMuteAudio(UserStatusManager.UserItem userItem) {
        if (PatchProxy.proxy(new Object[]{userItem}, this, changeQuickRedirect, false, 63558,
                new Class[]{UserStatusManager.UserItem.class}, void.class).isSupported) {
            return;
        }
        // Unmutes whatever the item's audioStatus is; only onMuteAudioByLcs reads that field.
        super.onUnMuteAudio(userItem);
        if (userItem != null) {
            boolean isSelf = userItem.uid == LiveCommonHelper.getInstance().getUid3();
            L.e("Stream_Mute_Remote", "onUnMuteAudio unmuteLocal " + isSelf + " unmuteRemote " + isSelf);
            if (isSelf) {
                videoPlayerPresenter.muteLocalAudio(false);
                L.e("Stream_Mute_Remote", "解除屏蔽 [ " + userItem.uid + " ] 的本地音频");
            } else {
                videoPlayerPresenter.muteId(false, userItem.streamId, 1);
                L.e("Stream_Mute_Remote", "解除屏蔽 [ " + userItem.uid + " ] 的远端音频");
            }
        }
    }

    @Override
    public void onMuteAudioByLcs(UserStatusManager.UserItem userItem) {
        if (PatchProxy.proxy(new Object[]{userItem}, this, changeQuickRedirect, false, 63559,
                new Class[]{UserStatusManager.UserItem.class}, void.class).isSupported) {
            return;
        }
        super.onMuteAudioByLcs(userItem);
        if (userItem != null) {
            boolean isSelf = userItem.uid == LiveCommonHelper.getInstance().getUid3();
            L.e("Stream_Mute_Remote", "onMuteAudioByLcs muteLocal " + isSelf + " muteRemote " + !isSelf);
            if (isSelf) {
                // 自己：根据音频状态屏蔽或解除本地音频
                videoPlayerPresenter.muteLocalAudio(userItem.audioStatus == 0);
                MvpController.publishVoice = userItem.audioStatus == 1;
                L.e("Stream_Mute_Remote", "自己：" + (userItem.audioStatus == 0 ? "屏蔽 " : "解除屏蔽 ") + "[ " + userItem.uid + " ] 的 本地音频");
            } else {
                // Same mapping for other users: only audioStatus 0 mutes their remote stream, any
                // other value unmutes it.
                videoPlayerPresenter.muteId(userItem.audioStatus == 0, userItem.streamId, 1);
                L.e("Stream_Mute_Remote", (userItem.audioStatus == 0 ? "屏蔽 " : "解除屏蔽 ") + "[ " + userItem.uid + " ] 的 远端音频");
            }
        }
    }
}
