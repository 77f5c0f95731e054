/*
 * Single-method callback that receives a list of LogCatModel entries.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;

import java.util.List;

public interface LogCatListCallback {
    void onLogs(List<LogCatModel> list);
}
