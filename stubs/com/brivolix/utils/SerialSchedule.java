// Stand-in for SerialSchedule of the player's utility library (com.brivolix.utils, not served): runs
// the player's calls one after another on one background thread.
package com.brivolix.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialSchedule {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ZybPlayer-serial");
        thread.setDaemon(true);
        return thread;
    });

    /** Queues the task; tasks run in the order given, never two at once. */
    public void doSchedule(Runnable task) {
        executor.execute(task);
    }
}
