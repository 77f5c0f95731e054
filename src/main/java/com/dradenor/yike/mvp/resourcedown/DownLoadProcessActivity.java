/*
 * Extends the download activity. It counts how often it is created, keeps the lesson's ids, and
 * starts the point task once the IPC connection is available. onCreate logs a reload event from
 * the second creation on, runs the parent setup, reads the ids and passes the lesson id to
 * Arc.logUpdateLessonID. It then either starts the task at once or registers it to start when the
 * server connects. onRestart and onStop log a step against the stored ids.
 */
package com.dradenor.yike.mvp.resourcedown;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.StatLogger;
import com.baidu.media.StepLogger2;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;
import com.dradenor.communication.core.connect.IPCInvoker;
import com.dradenor.communication.core.connect.listener.ServerConnectObserver;
import com.dradenor.yike.mvp.resourcedown.monitor.PointTask;
import com.dradenor.yike.mvp.util.deviceperformance.RestoreHelper;

public class DownLoadProcessActivity extends DownLoadActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaggedLogger L = new TaggedLogger("DownLoadProcessActivity", true);
    private long courseId;
    private long lessonId;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 76727, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The counter is a static field, so it carries across instances; the second creation logs
        // count 2, the third count 3.
        RestoreHelper.downloadActivityStartCount++;
        if (RestoreHelper.downloadActivityStartCount > 1) {
            StatLogger.logEvent(LiveStatEvents.downloadPageReload, "count", "" + RestoreHelper.downloadActivityStartCount);
        }
        // The reload count is updated and logged before the parent's onCreate runs.
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            this.courseId = intent.getLongExtra("courseId", 0L);
            long longExtra = intent.getLongExtra("lessonId", 0L);
            this.lessonId = longExtra;
            // A missing or zero lesson id is replaced by the fixed string "233".
            Arc.logUpdateLessonID(longExtra == 0 ? "233" : String.valueOf(longExtra));
        }
        try {
            // Cancels any earlier run first. If check throws, startTask is never reached and the
            // catch defers the start instead.
            PointTask.getInstance().cancelTask();
            IPCInvoker.getInstance().check("");
            PointTask.getInstance().startTask();
        } catch (Exception e) {
            // Start the task once the IPC server connects.
            ServerConnectObserver.getInstance().register(PointTask.getInstance());
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRestart();
        // The ids are the values read in onCreate, or 0 if the intent was null.
        StepLogger2.logStep(this.courseId, this.lessonId, 1);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Passes isFinishing so the logger can decide whether this stop counts as going to the
        // background.
        StepLogger2.logStepIfBackground(this.courseId, this.lessonId, 1, isFinishing());
    }
}
