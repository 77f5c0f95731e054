package com.baidu.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the task list of the courseware download that runs now (every task of the lesson, the
 * slices held back for later included), handed over each time SliceDownloadManager starts one; a
 * new start replaces the list.
 */
public final class SliceScheduler {

    private static final SliceScheduler INSTANCE = new SliceScheduler();

    private final List<DownloadTaskInfo> scheduled = new ArrayList<>();

    private SliceScheduler() {
    }

    public static SliceScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(List<DownloadTaskInfo> tasks) {
        scheduled.clear();
        if (tasks != null) {
            scheduled.addAll(tasks);
        }
    }
}
