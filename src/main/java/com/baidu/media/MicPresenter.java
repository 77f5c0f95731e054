/*
 * Starts and stops the microphone stream for a lesson through the stream player owned by a plugin.
 * The plugin and the activity are held by weak references, so each call fetches them again and
 * returns quietly when the plugin or its player is gone. The constructor copies the session id and
 * turns the numeric user, lesson and course ids into strings once, for reuse by raiseHand.
 */
package com.baidu.media;

import com.baidu.homework.common.net.model.v1.MicExtraDataBean;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.mic.MicPlugin;
import com.dradenor.streamplayer.StreamPlayer;

import java.lang.ref.WeakReference;

public class MicPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<MicPlugin> pluginRef;
    private String micSessionId;
    private MicConfig lessonInfo;
    private String userId;
    private String courseId;
    private String lessonId;
    private WeakReference<LiveBaseActivity> activityRef;

    public MicPresenter(MicPlugin plugin, MicConfig lessonInfo, LiveBaseActivity activity) {
        this.pluginRef = new WeakReference(plugin);
        this.lessonInfo = lessonInfo;
        this.micSessionId = lessonInfo.micSessionId;
        this.userId = lessonInfo.userId + "";
        this.lessonId = lessonInfo.mLessonId + "";
        this.courseId = lessonInfo.mCourseId + "";
        activityRef = new WeakReference(activity);
    }


    public void stopMic() {
        // When the patch proxy reports isSupported, the body is skipped; raiseHand follows the
        // same rule.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MicPlugin plugin = this.pluginRef.get();
        if (plugin == null) {
            return;
        }
        StreamPlayer streamPlayer = plugin.getStreamPlayer();
        if (streamPlayer == null) {
            return;
        }
        streamPlayer.stopMic();
        LiveBaseActivity activity = this.activityRef.get();
    }


    public void raiseHand(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 20717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long msgid = 0;
        // Both stay 0 when the plugin has been collected, so the error log below is sent with zero
        // ids.
        int signo = 0;
        MicPlugin plugin = this.pluginRef.get();
        if (plugin != null) {
            msgid = plugin.msgId;
            signo = plugin.signo;
        }
        if (plugin == null) {
            ExerciseLog.sendLiveFlag(this.lessonInfo, signo, msgid, "去举手的时候，出现错误，取消举手（presenter=null）", true);
            return;
        }
        StreamPlayer streamPlayer = plugin.getStreamPlayer();
        if (streamPlayer != null) {
            // The trace id is the user id string followed by the current time in milliseconds,
            // e.g. user 7 at 1000 ms gives 71000.
            plugin.setTraceId(this.userId + System.currentTimeMillis());
            String dataStr = new Gson().toJson((Object) new MicExtraDataBean(type));
            // The room id is the lesson id alone when subLessonId is 0; otherwise the lesson and
            // sub-lesson ids are joined by an underscore, e.g. 42 and 3 give 42_3.
            streamPlayer.startMic(this.userId, this.micSessionId, this.lessonInfo.subLessonId == 0 ? this.lessonId : this.lessonId + "_" + this.lessonInfo.subLessonId, this.courseId, dataStr);
            return;
        }
        // Reached only when the player is null: the flag is logged and no mic start is tried.
        ExerciseLog.sendLiveFlag(this.lessonInfo, signo, msgid, "去举手的时候，出现错误，取消举手（streamPlayer=null）", true);
    }
}
