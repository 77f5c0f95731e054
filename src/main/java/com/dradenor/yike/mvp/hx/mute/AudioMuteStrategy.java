package com.dradenor.yike.mvp.hx.mute;

import com.baidu.homework.common.net.model.v1.UserMuteAudioBean;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * Mute strategy of the room: while a teacher mute is in force (the mute signal kept by
 * UserStatusManager, status 1), going on stage lifts it for the stage (the same mute pushed with
 * status 0) and leaving the stage puts it back (the kept mute pushed again). Without a kept mute
 * nothing changes. The kept mute itself is never altered here.
 */
public class AudioMuteStrategy implements IAudioStrategy {
    private final UserStatusManager userStatusManager;

    public AudioMuteStrategy(UserStatusManager userStatusManager) {
        this.userStatusManager = userStatusManager;
    }

    @Override
    public void before() {
        UserMuteAudioBean kept = userStatusManager.getUserMuteAudioBean();
        if (kept == null) {
            return;
        }
        UserMuteAudioBean open = new UserMuteAudioBean();
        open.setUid(kept.getUid());
        open.setType(kept.getType());
        open.setLiveRoomId(kept.getLiveRoomId());
        open.setStatus(0);
        userStatusManager.updateAudioState(open, false);
    }

    @Override
    public void after() {
        UserMuteAudioBean kept = userStatusManager.getUserMuteAudioBean();
        if (kept == null) {
            return;
        }
        userStatusManager.updateAudioState(kept, false);
    }
}
