/*
 * Prepares a live lesson before entry. initData checks the room arguments and asks the storage
 * manager about the total zip size, and the storage callback posts loadData after a short delay.
 * loadData either launches the lesson at once when no resource is valid, or fills the inherited
 * item lists and flags and calls the base class's startDownLoad. loadEntryData logs the time since
 * downloadStartTime and opens the live room with roomInfo, which onDestroy clears.
 */
package com.syronix.airclass.resourcedown.live;

import android.widget.FrameLayout;

import com.baidu.media.ExpiredFileCleaner;
import com.baidu.media.DownloadInfo2;
import com.baidu.media.LessonRoomArgs;
import com.baidu.media.LiveRoomLauncher;
import com.baidu.media.ResultCallback16;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.resourcedown.DownLoadBasePresenter;
import com.syronix.airclass.resourcedown.DownLoadFragment;

public class DownLoadPresenter extends DownLoadBasePresenter<LessonRoomArgs> {

    /**
     * Hot-patch hook read by each PatchProxy.proxy call. When a patch handles a method, proxy
     * reports isSupported and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LessonRoomArgs roomInfo;

    public DownLoadPresenter(LessonRoomArgs model, FrameLayout viewContainer) {
        super(model, viewContainer);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DownLoadFragment.logger.e("download_presenter ", " \u521d\u59cb\u5316\u6570\u636e ");
        roomInfo = getInput();

        ExpiredFileCleaner.getInstance().startScan();

        // A missing argument object or a missing download list ends the screen with a toast,
        // because every later step reads roomDownInfoList.
        if (roomInfo == null || roomInfo.roomDownInfoList == null) {
            ToastUtils.showShortToast("\u6570\u636e\u5f02\u5e38,\u8bf7\u91cd\u65b0\u8fdb\u5165");
            activity.finish();
            return;
        }

        // 获取磁盘状态
        manager.checkStorageSpace(roomInfo.roomDownInfoList.getAllDownZipSize(), new ResultCallback16() {
            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 22029,
                        new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onDownloadStatus((Integer) o);
            }

            public void onDownloadStatus(Integer status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 22028,
                        new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }

                view.setLoadingVisible(false);

                // Status 2 waits 200 ms before loadData runs; any other value, such as 0 or 1,
                // waits 100 ms.
                long timeoutMill = status.intValue() == 2 ? 200 : 100;
                activity.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22030,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        loadData();
                    }
                }, timeoutMill);
            }
        });

        playBack = false;
    }

    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22025, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // With no valid entries nothing is downloaded: progress jumps to 95 and the lesson
        // launches with finish false, so progress is never set to 100 on this path.
        if (roomInfo.roomDownInfoList.getValidInfoList().size() == 0) {
            if (view != null) {
                view.setProgress(95);
            }
            loadEntryData(false);
            return;
        }

        // Empties the old list before the field is replaced by one built from the source list.
        if (items != null) {
            items.clear();
        }
        this.items = DownloadInfo2.fromSourceList(roomInfo.roomDownInfoList);
        this.sliceItems = DownloadInfo2.fromLectureZips(roomInfo.roomDownInfoList);
        this.sliceMode = roomInfo.roomDownInfoList.getLectureSwitch();

        //1：开启 其他：不开启
        cacheEnabled = (roomInfo.roomDownInfoList.coursewareCdnUrlListSwitch == 1);

        // Hands off to the base presenter's download with the lists and flags set above; roomInfo
        // stays set so loadEntryData can launch with it later.
        startDownLoad();
    }

    // 跳转到 直播间
    @Override
    public void loadEntryData(boolean finish) {
        if (PatchProxy.proxy(new Object[]{finish ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 22026, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Milliseconds since downloadStartTime, which the base presenter holds; used only in the
        // log line below.
        long speedTime = System.currentTimeMillis() - downloadStartTime;
        DownLoadFragment.logger.d("download_presenter ", "\u4e0b\u8f7d\u89e3\u538b speedTime [ " + speedTime + " ] ");
        DownLoadFragment.logger.d("download_presenter ", "\u5f00\u59cb\u8bf7\u6c42\u63a5\u53e3\uff0c\u8fdb\u5165\u6559\u5ba4.. ");
        if (finish) {
            view.setProgress(100);
        }
        // Opens the lesson with the full room arguments whether or not anything was downloaded.
        LiveRoomLauncher.getInstance().launchLesson(activity, roomInfo);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22027, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();

        DownLoadFragment.e(" onDestroy ");

        roomInfo = null;
    }
}
