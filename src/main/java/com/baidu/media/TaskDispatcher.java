package com.baidu.media;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs the deferred start-up tasks of the application. Tasks are added with addTask and run once
 * start() is called, on one background thread, in ascending priority order: a task's priority is
 * the delay in milliseconds, counted from start(), after which it runs (so 2000 runs before 3000).
 * A failing task is logged and does not stop the others.
 */
public class TaskDispatcher {
    private static final String TAG = "DispatcherLog";

    private final Context context;
    private final List<PrioritizedTask> tasks = new ArrayList<>();
    private boolean started;

    public TaskDispatcher(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public synchronized TaskDispatcher addTask(PrioritizedTask task) {
        if (task != null) {
            if (started) {
                throw new IllegalStateException("addTask after start: " + task.getName());
            }
            tasks.add(task);
        }
        return this;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        // Stable sort: tasks of equal priority keep the order they were added in.
        Collections.sort(tasks);
        HandlerThread thread = new HandlerThread("TaskDispatcher");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        for (final PrioritizedTask task : tasks) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long begin = System.currentTimeMillis();
                    try {
                        task.run();
                    } catch (Throwable t) {
                        Log.e(TAG, "task " + task.getName() + " failed", t);
                    }
                    Log.v(TAG, task.getName() + " took " + (System.currentTimeMillis() - begin) + " ms");
                }
            }, Math.max(0, task.getPriority()));
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                thread.quitSafely();
            }
        }, tasks.isEmpty() ? 0 : Math.max(0, tasks.get(tasks.size() - 1).getPriority()));
        tasks.clear();
    }

    /** Receives the items a task hands back one by one. */
    public interface TaskCallback<T> {
        void onItem(T item);
    }
}
