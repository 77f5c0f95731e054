/*
 * Builds the arguments for launching a playback from an Intent's extras.
 */
package com.baidu.media;

import android.content.Intent;

import com.baidu.homework.common.net.model.v1.SingPlayback;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.screen.data.RoomDownInfoConverter;

public class PlaybackArgs extends PlaybackLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SingPlayback playback;
    public RoomDownInfoList roomDownInfo;
    public boolean lectureSwitch; // 老课件开关, copied from the playback

    public static PlaybackArgs fromIntent(Intent intent) {
        // When a patch is installed for this method, PatchProxy reports it as supported, and the
        // patch's result replaces the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 22037, new Class[]{Intent.class}, PlaybackArgs.class);
        if (proxy.isSupported) {
            return (PlaybackArgs) proxy.result;
        }
        PlaybackArgs playbackArgs = new PlaybackArgs();
        // Missing lessonId or courseId extras read as 0, and a missing isplayback extra reads as
        // true.
        playbackArgs.lessonId = intent.getLongExtra("lessonId", 0);
        playbackArgs.courseId = intent.getLongExtra("courseId", 0);
        // A missing playback extra leaves this null, and reading lectureSwitch from it on the next
        // line throws NullPointerException.
        SingPlayback singPlayback = (SingPlayback) intent.getSerializableExtra("playback");
        playbackArgs.playback = singPlayback;
        playbackArgs.lectureSwitch = singPlayback.lectureSwitch;
        // Runs after lessonId and courseId are set, because it is given those values.
        playbackArgs.roomDownInfo = RoomDownInfoConverter.createPlayback(singPlayback, playbackArgs.courseId, playbackArgs.lessonId);
        playbackArgs.isPlayback = intent.getBooleanExtra("isplayback", true);
        return playbackArgs;
    }
}
