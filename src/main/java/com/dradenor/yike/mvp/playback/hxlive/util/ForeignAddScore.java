/*
 * Forwards score requests from playback to a callback. addScore passes the continuous-second count
 * to whatever callback setAddScoreCallback last stored, and does nothing when none is set. release
 * drops the stored activity and playback data references.
 */
package com.dradenor.yike.mvp.playback.hxlive.util;

import android.app.Activity;

import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.util.L;

public class ForeignAddScore {
    private final static String TAG = "video_aline";
    public static ChangeQuickRedirect changeQuickRedirect;
    private MvpPlayBackData backData;
    private Activity activity;
    /**
     * Stays null until setAddScoreCallback is called; release does not clear it.
     */
    private ResultCallback16<Integer> addScoreCallback;

    public ForeignAddScore(Activity activity, MvpPlayBackData backData) {
        this.activity = activity;
        this.backData = backData;
    }

    /**
     * 外链增加积分
     */
    public void addScore(int continuousSecond) {
        // When a patch held in changeQuickRedirect supports this call, PatchProxy reports
        // isSupported and the body is skipped. The same guard opens every method in these files.
        if (PatchProxy.proxy(new Object[]{continuousSecond}, this, changeQuickRedirect, false, 68264, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "start addScore");
        if (addScoreCallback != null) {
            addScoreCallback.callback(continuousSecond);
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity = null;
        this.backData = null;
        L.e(TAG, "release ");
    }

    public void setAddScoreCallback(ResultCallback16<Integer> addScoreCallback) {
        this.addScoreCallback = addScoreCallback;
    }
}
