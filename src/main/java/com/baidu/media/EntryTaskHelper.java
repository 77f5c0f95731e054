/*
 * Static callback for a finished entry task whose body does nothing.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.resourcedown.mix.EntryTask;

public final class EntryTaskHelper {
    public static void onTaskFinished(EntryTask.TaskListener taskListener, EntryTask entryTask) {
    }
}
