/*
 * Shared driver for the download page. Subclasses supply entry data through initData and
 * loadEntryData, while this class runs the download through SliceDownloadManager and mirrors
 * progress into a CleanupView. The view's startLoad callback starts a download, and its loadData
 * callback retries by reloading entry data. startDownLoad checks the items and the network, starts
 * a full or slice download, and registers one listener whose callbacks update the view or fall
 * back to retryLoad. The active flag, set in the constructor and cleared in onDestroy, gates every
 * listener callback so nothing touches the view after teardown.
 */
package com.syronix.airclass.resourcedown;

import android.widget.FrameLayout;

import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.baidu.media.CleanupView;
import com.baidu.media.DefaultItemLabeler;
import com.baidu.media.DownloadInfo2;
import com.baidu.media.DownloadListenerAdapter;
import com.baidu.media.DownloadTaskInfo;
import com.baidu.media.ItemLabeler;
import com.baidu.media.PlaybackLauncher;
import com.baidu.media.PresenterState;
import com.baidu.media.SessionHolder;
import com.baidu.media.SliceDownloadManager;
import com.baidu.media.StorageCleaner;
import com.baidu.media.TaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class DownLoadBasePresenter<T extends PlaybackLauncher> extends LiveBasePresenter<LiveBaseActivity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private T input;
    /**
     * Full resource list filled by subclasses; startDownLoad treats null or empty as a failure and
     * reloads.
     */
    public List<DownloadInfo2> items = new ArrayList<>();//原始数据
    private ItemLabeler labelProvider = new DefaultItemLabeler();
    /**
     * Only read in slice mode, where it must be non-empty or the error page is shown.
     */
    protected List<DownloadInfo2> sliceItems = new ArrayList<>();

    protected boolean active = false;
    protected boolean sliceMode = false;
    private volatile boolean paused = false;
    /**
     * Selects labeler style 2 over 1, and its value once initData returns becomes the storage
     * cleaner's autoCleanup setting.
     */
    protected boolean playBack = false;


    public CleanupView view;
    protected StorageCleaner manager;
    public boolean cacheEnabled = false;
    /**
     * Static, so it holds the start time of the latest download from any presenter instance.
     */
    public static long downloadStartTime = 0;

    public DownLoadBasePresenter(T input, FrameLayout container) {
        super(input.activity);
        this.input = input;
        view = new CleanupView(input, container, new CleanupView.LoadCallback() {
            @Override
            public void startLoad() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21810, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                startDownLoad();
            }

            @Override
            public void loadData() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21811, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                retryLoad();
            }
        });
        manager = new StorageCleaner(activity, view, input.courseId, input.lessonId);
        active = true;
        // initData runs from this constructor, before any subclass field initializers, so it must
        // not rely on subclass fields set at declaration; whatever it leaves in playBack is copied
        // to manager on the next line.
        initData();
        manager.autoCleanup = playBack;
    }

    private void retryLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the view's retry callback and every failure path in startDownLoad come here.
        SessionHolder.instance().setReady(true);
        loadEntryData(false);
    }

    public T getInput() {
        return input;
    }

    //请求入口数据
    public abstract void loadEntryData(boolean updateUI);

    //初始化不同入口数据
    public abstract void initData();

    //开始下载
    public void startDownLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        downloadStartTime = System.currentTimeMillis();
        // An empty list cannot be downloaded, so the entry data is requested again instead.
        if (items == null || items.isEmpty()) {
            DownLoadFragment.logger.e("download_presenter ", "资源为空,显示错误页 ");
            retryLoad();
            return;
        }
        //是4G
        if (NetUtils.isNetworkConnected() && !NetUtils.isWifiConnected()) {
            DownLoadFragment.logger.e("download_presenter ", "开始下载, 是4G");
            if (!view.allowMobileData()) {
                view.pauseDownload();
                DownLoadFragment.logger.e("download_presenter ", "开始下载, 是4G, 没有点允许,暂停下载,显示 4g提示");
                return;
            }
        }

        if (!sliceMode) {
            DownLoadFragment.logger.d("download_presenter ", "开始全量下载");
            SliceDownloadManager.getInstance().loadTotalData(input.lessonId, input.courseId, items, cacheEnabled);
        } else {
            DownLoadFragment.logger.e("download_presenter ", "开始切片下载");
            // A slice download without slices shows the error page directly rather than retrying.
            if (sliceItems == null || sliceItems.isEmpty()) {
                DownLoadFragment.logger.e("download_presenter ", "切片包为空,显示错误页 ");
                view.showErrorPage();
                return;
            }
            SliceDownloadManager.getInstance().loadSliceData(input.lessonId, input.courseId, items, sliceItems, cacheEnabled);
        }
        // State and status text are set only after a download has been started; the early returns
        // above leave them unchanged.
        view.setState(PresenterState.Stage.DOWNLOAD);
        paused = false;

        String text = labelProvider.formatItems(items, playBack ? 2 : 1);
        view.setStatusText(text);
        // On completion, removeDownload(null) is called before the next step, so the follow-up
        // slice loading or preload stop runs without this listener attached.
        SliceDownloadManager.getInstance().removeDownload(new DownloadListenerAdapter() {
            @Override
            public void onComplete(Boolean aBoolean) {
                if (!PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 21815, new Class[]{Boolean.class}, Void.TYPE).isSupported && active) {
                    // Completion also shows 95, the same ceiling as onDownProgress, then loads
                    // entry data with a UI refresh.
                    view.setProgress(95);
                    loadEntryData(true);
                    if (sliceMode) {
                        DownLoadFragment.logger.e("download_presenter ", " 全部下载完成,开始下载切片 ");
                        SliceDownloadManager.getInstance().removeDownload(null);
                        SliceDownloadManager.getInstance().loadRemainingSlices();
                    } else {
                        SliceDownloadManager.getInstance().removeDownload(null);
                        SliceDownloadManager.getInstance().stopPreload();
                        DownLoadFragment.logger.d("download_presenter ", " 全部下载完成,结束 ");
                    }
                }
            }

            @Override
            public void onDownProgress(TaskInfo task, int progress) {
                if (!PatchProxy.proxy(new Object[]{task, new Integer(progress)}, this, changeQuickRedirect, false, 21812, new Class[]{DownloadTaskInfo.class, Integer.TYPE}, Void.TYPE).isSupported && active) {
                    // Progress is capped at 95, so 98 shows as 95 while 40 shows as 40.
                    int p = progress > 95 ? 95 : progress;
                    view.setProgress(p);
                }
            }

            @Override
            public void onDownSpeed(long net, String format) {
                if (PatchProxy.proxy(new Object[]{new Long(net), format}, this, changeQuickRedirect, false, 21816, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (active) {
                    super.onDownSpeed(net, format);
                    view.updateSpeed(net, format);
                }
            }

            @Override
            public void unZipFail(TaskInfo task, Exception e) {
                if (PatchProxy.proxy(new Object[]{task, e}, this, changeQuickRedirect, false, 21813, new Class[]{DownloadTaskInfo.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (active) {
                    DownLoadFragment.logger.e("download_presenter ", " 解压失败ui");
                    // Unzip and download failures both fall back to retryLoad, which fetches entry
                    // data again.
                    retryLoad();
                }
            }

            @Override
            public void onDownError(TaskInfo task, Exception e) {
                if (PatchProxy.proxy(new Object[]{task, e}, this, changeQuickRedirect, false, 21814, new Class[]{DownloadTaskInfo.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (active) {
                    DownLoadFragment.logger.e("download_presenter ", " 下载失败ui");
                    retryLoad();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21808, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            DownLoadFragment.logger.d("download_presenter ", " onDestroy ");
            // Cleared first, so listener callbacks still arriving from the download manager stop
            // before the view and lists are nulled below; startDownLoad must not run after this
            // point, since items and input become null.
            active = false;
            if (view != null) {
                view.release();
                view = null;
            }
            if (manager != null) {
                manager.reset();
                manager = null;
            }

            if (items != null) {
                items.clear();
                items = null;
            }
            if (sliceItems != null) {
                sliceItems.clear();
                sliceItems = null;
            }
            input = null;
        }
    }
}
