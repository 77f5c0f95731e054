/*
 * A named download task with a path, a completion flag, a status and sub-task keys; the task is
 * itself a CacheKey.
 */
package com.baidu.media;

import java.util.List;

public interface DownloadTask3 extends AnnotationsOwner, CacheKey {
    String getName();

    boolean isCompleted();

    CombinedCallbacks2 getStatus();

    String getPath();

    List<CacheKey> getSubTasks();
}
