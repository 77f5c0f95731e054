/*
 * Prepares a playback lesson along the same lines as the live flow. initData requests a storage
 * check sized by the playback zip, and the storage callback posts loadData after a short delay.
 * loadData either stops early at progress 95 when the playback has no sources, or clears the
 * inherited item list and calls startDownLoad. The presenter also owns a ZipDownloader, which
 * onDestroy cancels and releases.
 */
package com.syronix.airclass.resourcedown.playback;

import android.widget.FrameLayout;

import com.baidu.media.ExpiredFileCleaner;
import com.baidu.media.PlaybackArgs;
import com.baidu.media.ResultCallback16;
import com.baidu.media.ZipDownloader;
import com.baidu.homework.common.net.model.v1.SingPlayback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.resourcedown.DownLoadBasePresenter;

/**
 * 描述: 回放课件下载入口
 */
public class DownLoadPlayBackPresenter extends DownLoadBasePresenter<PlaybackArgs> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor and cancelled in onDestroy; setting it to null after the cancel
     * makes a repeated onDestroy skip the cancel.
     */
    private ZipDownloader zipLoader;
    private PlaybackArgs playbackInfo;
    private boolean autoStart = false;

    public DownLoadPlayBackPresenter(PlaybackArgs model, FrameLayout viewContainer) {
        super(model, viewContainer);
        // Set from the constructor argument so the field is usable before initData runs.
        playbackInfo = model;
        zipLoader = new ZipDownloader();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces the constructor's value with the presenter input; a null playback record makes
        // the storage check below ask for 0 bytes instead of zipSize.
        playbackInfo = getInput();
        ExpiredFileCleaner.getInstance().startScan();

        // 获取磁盘状态
        manager.checkStorageSpace(playbackInfo.playback == null ? 0 : playbackInfo.playback.zipSize, new ResultCallback16() {
            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 22035,
                        new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onDownloadStatus((Integer) o);
            }

            public void onDownloadStatus(Integer status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 22034,
                        new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }

                view.setLoadingVisible(false);

                // Status 2 delays loading by 200 ms; any other status delays it by 100 ms.
                long timeoutMill = status.intValue() == 2 ? 200 : 100;
                activity.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22036, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        loadData();
                    }
                }, timeoutMill);
            }
        });

        // Marks the flow as playback for the base presenter.
        playBack = true;
        boolean lectureSwitch = playbackInfo.playback != null && playbackInfo.playback.lectureSwitch;
    }

    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22032, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        SingPlayback singPlayback = playbackInfo.playback;
        // A null playback, a null source list and an empty one all take this branch, which sets
        // progress 95 and calls loadEntryData with finish true.
        if (singPlayback == null || singPlayback.sourceList == null || singPlayback.sourceList.isEmpty()) {
            if (view != null) {
                view.setProgress(95);
            }
            loadEntryData(true);
            return;
        }
        if (items != null) {
            items.clear();
        }

        startDownLoad();
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22033, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();

        if (zipLoader != null) {
            zipLoader.cancel();
            zipLoader = null;
        }

        playbackInfo = null;
    }

    @Override
    public void loadEntryData(boolean finish) {

    }
}
