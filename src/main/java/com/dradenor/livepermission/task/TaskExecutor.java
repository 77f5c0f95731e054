/*
 * Base for background tasks that all run on one shared single-thread executor. Tasks started
 * through execute() therefore run one after another rather than in parallel. Subclasses supply
 * doInBackground, and its value reaches onFinish through AsyncTask's main-thread onPostExecute.
 */
package com.dradenor.livepermission.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class TaskExecutor<T> extends AsyncTask<Void, Void, T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and shared by every subclass, so a slow task delays every task queued after it.
     */
    private static Executor sExecutor = Executors.newSingleThreadExecutor();
    private Dialog mDialog;

    public abstract void onFinish(T result);

    public TaskExecutor(Context context) {
    }

    public final void execute() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53719, new Class[0], Void.TYPE).isSupported) {
            executeOnExecutor(sExecutor, new Void[0]);
        }
    }

    @Override
    public final void onPostExecute(T result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 53718, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A patch that reports isSupported suppresses onFinish entirely, so the subclass never
        // sees the result.
        onFinish(result);
    }

    @Override
    public final void onPreExecute() {
    }
}
