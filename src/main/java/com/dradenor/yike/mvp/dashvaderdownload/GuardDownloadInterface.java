/*
 * Declares the slice-download operations that GuardDownLoadDispatcher returns, so callers can
 * drive either implementation the same way. The operations cover stopping the service, preloading,
 * checking files, and loading split, total or slice resource lists keyed by an action and a
 * session ID.
 */
package com.dradenor.yike.mvp.dashvaderdownload;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.media.DownloadTaskInfo;
import com.baidu.media.DownloadCallback5;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;

import java.util.List;

public interface GuardDownloadInterface {

    void stopService();

    /**
     * Overload of the no-argument stopService that also takes a request ID.
     */
    void stopService(int requestId);

    void loadSliceLastData();

    void firstDownFile(String filePath, boolean isLocalFile, CacheHybridWebView cx);

    void preLoadData(Activity activity);


    void stopPreLoadData(int type);

    boolean fileIsExist(String filePath);

    List<DownloadTaskInfo> getTaskInfoList();

    void loadDownSplitData(long action, long sessionId, @NonNull List<DownloadInfo> dashResources, boolean isLocal);

    /**
     * Same inputs as loadDownSplitData, plus a step and a user ID; dashResources must not be null.
     */
    void loadDownSplitDataByTid(long action, long sessionId, @NonNull List<DownloadInfo> dashResources, boolean isLocal, long step, long userSpId);

    /**
     * Same as loadDownSplitData, plus a step and a flag; dashResources must not be null.
     */
    void loadTotalDownData(long action, long sessionId, @NonNull List<DownloadInfo> dashResources, boolean isLocal, long step, boolean dashVaderRoomCenter);

    /**
     * Takes two lists, the split download infos and the full resource list, and neither may be
     * null.
     */
    void loadSliceDownData(long action, long sessionId, @NonNull List<DownloadInfo> splitDownloadInfoList, @NonNull List<DownloadInfo> resourceList, boolean isLocal, long transType);

    boolean isLive();

    /**
     * Decides from the course, session and step IDs whether a download is needed during class.
     */
    boolean checkNeedDownInClass(long courseId, long sessionId, long step);

    /**
     * 切片监听
     */
    void addSliceListener(DownloadCallback5 listener);

    /**
     * 切片监听
     */
    void addLiveSliceListener();
}
