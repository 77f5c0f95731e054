/*
 * Plays back a lesson described by a serialized PlayInfo rather than a video id. createIntent
 * packs the PlayInfo, parseIntentExtras unpacks it and derives courseId and lessonId, and onCreate
 * hands it to a LessonDownloader started with sourceCallback. Missing info or a zero lesson id
 * shows a toast and finishes the activity before any download starts. onRetryRequested restarts
 * the same downloader, and back press calls HostConfig.warmUp before the normal back handling.
 */
package com.syronix.airclass.live.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.media.HostConfig;
import com.baidu.media.ToastUtils;
import com.baidu.media.LessonDownloader;
import com.baidu.media.NumberParser;
import com.baidu.homework.livecommon.model.PlayInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;

import java.util.HashMap;

public class LivePlaybackUrlActivity extends PlaybackBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PlayInfo playInfo;
    private LessonDownloader urlPlayer;

    public static Intent createIntent(Context context, PlayInfo vid, boolean needShowWifi, boolean isOnline, String from, int teachingType) {
        Object[] objArr = {context, vid, Byte.valueOf(needShowWifi ? (byte) 1 : 0), Byte.valueOf(isOnline ? (byte) 1 : 0), from, Integer.valueOf(teachingType)};
        ChangeQuickRedirect changeQuickRedirect = LivePlaybackUrlActivity.changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect, true, 18799, new Class[]{Context.class, PlayInfo.class, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, LivePlaybackUrlActivity.class);
        intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        // PlayInfo travels as a Serializable extra and is read back with getSerializableExtra.
        intent.putExtra("INPUT_VIDEO_INFO", vid);
        intent.putExtra("INPUT_ALLOW_4G", needShowWifi);
        intent.putExtra("INPUT_IS_ONLINE", isOnline);
        intent.putExtra("INPUT_FROM", from);
        intent.putExtra("INPUT_TEACHING_TYPE", teachingType);
        return intent;
    }

    @Override
    public boolean translucentStatusBar() {
        return false;
    }

    @Override
    public void onRetryRequested() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18802, new Class[0], Void.TYPE).isSupported) {
            // urlPlayer exists only after onCreate passed its checks.
            this.urlPlayer.start(this.sourceCallback);
        }
    }

    @Override
    public void parseIntentExtras(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 18801, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            try {
                // Any failure here, including a missing PlayInfo, is printed and leaves the fields
                // as they were. onCreate then rejects a null playInfo.
                this.playInfo = (PlayInfo) intent.getSerializableExtra("INPUT_VIDEO_INFO");
                this.courseId = this.playInfo.courseId;
                this.lessonId = NumberParser.parseLongSafe(this.playInfo.lessonId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18803, new Class[0], Void.TYPE).isSupported) {
            // Unlike the id-based screen, no finish-class check runs here.
            HostConfig.warmUp();
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18800, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // Both values are required. For example, a lessonId of 0 or a null playInfo ends the
            // screen immediately.
            if (this.lessonId == 0 || this.playInfo == null) {
                ToastUtils.showShortToast("参数错误");
                finish();
                return;
            }
            LessonDownloader lessonDownloader = new LessonDownloader(this, this.playInfo);
            this.urlPlayer = lessonDownloader;
            this.urlPlayer.start(this.sourceCallback);
        }
    }

    @Override
    public HashMap<String, Object> getRoomCommonInfo() {
        return null;
    }
}
