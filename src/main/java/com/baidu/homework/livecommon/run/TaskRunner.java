package com.baidu.homework.livecommon.run;

import com.baidu.homework.common.work.TaskUtils;

/**
 * Runs a piece of work off the main thread and hands its result back on the main thread; it is
 * TaskUtils.doRapidWork under the name the live pages use.
 */
public class TaskRunner {

    /** work() runs in the background; post() gets its result on the main thread. */
    public static abstract class AsyncWork<T> extends TaskUtils.AsyncWorker<T> {
    }

    public static <T> void run(AsyncWork<T> work) {
        TaskUtils.doRapidWork(work);
    }
}
