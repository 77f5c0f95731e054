/*
 * Applies audio mute states through MvpVideoPlayerPresenter to every entry in the
 * UserStatusManager list, which is re-read on each call. An entry goes through muteLocalAudio only
 * when the given id j is the current uid and the entry's uid is j; every other entry goes through
 * muteId. startBefore mutes those other streams and unmutes local audio. end restores each entry's
 * audioStatus and updates MvpController.publishVoice from the current user's entry. The
 * IAudioStrategy hooks before and after do nothing.
 */
package com.dradenor.yike.mvp.ssr.utils;

import com.baidu.media.AppContext2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.mute.IAudioStrategy;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import java.util.ArrayList;
import java.util.Iterator;

public class SsrAudioMuteStrategy implements IAudioStrategy {
    private static final String TAG = "SsrAudioMuteStrategy";
    public static ChangeQuickRedirect changeQuickRedirect;
    private UserStatusManager manager;
    private long mUid;
    private MvpVideoPlayerPresenter videoPlayerPresenter;

    public SsrAudioMuteStrategy(MvpVideoPlayerPresenter mvpVideoPlayerPresenter, UserStatusManager userStatusManager) {
        this.mUid = AppContext2.getInstance().getUid();
        this.videoPlayerPresenter = mvpVideoPlayerPresenter;
        this.manager = userStatusManager;
    }

    private ArrayList<UserStatusManager.UserItem> getUserList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77789, new Class[0], ArrayList.class);
        return proxy.isSupported ? (ArrayList) proxy.result : this.manager.getUserList();
    }

    @Override // com.dradenor.yike.mvp.hx.mute.IAudioStrategy
    public void after() {
    }

    @Override // com.dradenor.yike.mvp.hx.mute.IAudioStrategy
    public void before() {
    }

    public void end(long j) {
        if (PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 77791, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The uid is read again here rather than taken from mUid, so it reflects the user at call
        // time.
        long uid = AppContext2.getInstance().getUid();
        Iterator<UserStatusManager.UserItem> it = getUserList().iterator();
        while (it.hasNext()) {
            UserStatusManager.UserItem next = it.next();
            // If j is some other user, every entry, including j's own, goes through muteId.
            // audioStatus 0 mutes and any other value unmutes: 0 gives muteId(true, ...), 1 gives
            // muteId(false, ...).
            if (j != next.uid || uid != j) {
                this.videoPlayerPresenter.muteId(next.audioStatus == 0, next.streamId, 1);
            } else {
                this.videoPlayerPresenter.muteLocalAudio(next.audioStatus == 0);
            }
            // When j is the current user, publishVoice is taken from that user's own entry.
            if (uid == j && j == next.uid) {
                // publishVoice is true only for audioStatus 1, so a value other than 0 or 1
                // unmutes local audio yet sets publishVoice false. With no matching entry,
                // publishVoice keeps its old value.
                MvpController.publishVoice = next.audioStatus == 1;
            }
        }
    }

    public void startBefore(long j) {
        if (PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 77790, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long uid = AppContext2.getInstance().getUid();
        Iterator<UserStatusManager.UserItem> it = getUserList().iterator();
        while (it.hasNext()) {
            UserStatusManager.UserItem next = it.next();
            // Same local/remote split as end, but audioStatus is ignored: the other streams are
            // all muted and local audio is unmuted.
            if (j != next.uid || uid != j) {
                this.videoPlayerPresenter.muteId(true, next.streamId, 1);
            } else {
                this.videoPlayerPresenter.muteLocalAudio(false);
            }
        }
    }
}
