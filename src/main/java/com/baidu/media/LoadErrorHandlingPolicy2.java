/*
 * Policy for load failures: implementations give the delay before retrying a failed load and the
 * minimum retry count for a data type, and are told when a load task id concludes. LoadErrorInfo
 * passes the event, media data, IOException and error count to getRetryDelayMs as final fields.
 */
package com.baidu.media;

import java.io.IOException;

public interface LoadErrorHandlingPolicy2 {
    long getRetryDelayMs(LoadErrorHandlingPolicy2.LoadErrorInfo loadErrorInfo);

    int getMinimumLoadableRetryCount(int dataType);

    void onLoadTaskConcluded(long loadTaskId);

    final class LoadErrorInfo {
        public final LoadEventInfo loadEventInfo;
        public final MediaSample mediaLoadData;
        public final IOException exception;
        public final int errorCount;

        public LoadErrorInfo(LoadEventInfo loadEventInfo, MediaSample mediaLoadData, IOException exception, int errorCount) {
            this.loadEventInfo = loadEventInfo;
            this.mediaLoadData = mediaLoadData;
            this.exception = exception;
            this.errorCount = errorCount;
        }
    }
}
