package com.baidu.media;

/**
 * A resource download task as the live-class and AI-class download managers and their listeners handle it: a
 * {@link TaskInfo} (url and CDN urls, md5, download and unzip paths, priority, state, retry counts ...) under the
 * name those callers use, plus the two setters they call by other names.
 */
public class DownloadTaskInfo extends TaskInfo {

    public DownloadTaskInfo(String url, String md5, String downPath) {
        super(url, md5, downPath);
    }

    public DownloadTaskInfo(String url, String md5, String downPath, String unzipPath) {
        super(url, md5, downPath, unzipPath);
    }

    /** Records the load state the native (guard) downloader reported for this task. */
    public void load(int loadState) {
        setLoadState(loadState);
    }

    public void setTaskState(TaskState state) {
        setStatus(state);
    }
}
