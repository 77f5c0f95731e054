/*
 * Captures List<DownloadTaskInfo> as a Gson TypeToken subclass, so the list's element type stays
 * available at runtime.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.baidu.media.DownloadTaskInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TaskInfoListToken extends TypeToken<List<DownloadTaskInfo>> {

    final TaskListLoader owner;

    TaskInfoListToken(TaskListLoader owner) {
        this.owner = owner;
    }

}
