/*
 * Runs as the RoomEntryGuard launch callback for owner.itemName. When the offline mix store
 * reports local resources, it reports success at once and downloads nothing. Otherwise it
 * registers a listener that reports the result later and starts either a full or a slice download
 * through GuardDownLoadDispatcher. It then marks the status as downloading, clears the down-error
 * flag and presets an error code from codeStrategy.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import static com.dradenor.yike.mvp.resourcedown.mix.MixDownloadPresenterV3.L;
import static com.dradenor.yike.mvp.resourcedown.mix.MixDownloadPresenterV3.TAG;

import com.baidu.media.OfflineMixLocalStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.room_entry_guard.RoomEntryGuardAndroid;
import com.dradenor.yike.mvp.dashvaderdownload.GuardDownLoadDispatcher;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.view.DownStatus;

/**
 * RoomEntryGuard 启动回调中开始下载
 */
public class MixDownloadPresenterV3$5$1 implements java.lang.Runnable {
    /**
     * Robust patch hook checked at the start of run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Enclosing callback object that supplies the presenter and the guard item name.
     */
    final MixDownloadPresenterV3$5 owner;
    /**
     * Argument string from the launch callback, used only in the log line.
     */
    final String args;

    MixDownloadPresenterV3$5$1(MixDownloadPresenterV3$5 o, String s) {
        this.owner = o;
        this.args = s;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //设置监听器
        owner.presenter.judgeMainThreadLog(owner.itemName);
        L.e(TAG, "RoomEntryGuard launch callback: " + owner.itemName + ": " + args);
        // Local mix resources count as an immediate launch success, and no listener is registered.
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            String resultStr = RoomEntryGuardAndroid.createItemLaunchResultJson(true, KRoomGuardCodeType.Success.getValue(), "SubService4 launched successfully（guardStartDownLoad）");
            if (owner.presenter.logM != null)
                owner.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser4, true, "");
            RoomEntryGuardAndroid.onItemLaunchResult(owner.itemName, resultStr);
        } else {
            // The listener is registered before either download starts, so it receives that
            // download's callbacks.
            GuardDownLoadDispatcher.getInstance().addSliceListener(new MixDownloadPresenterV3$5$1$1(this));
            // With the lecture switch off, all resources are loaded in one pass using the
            // server-reported total size and the split config.
            if (!owner.presenter.lectureSwitch) {
                L.e(TAG, "开始全量下载");
                GuardDownLoadDispatcher.getInstance().loadTotalDownData(
                        owner.presenter.getDownData().lessonId, owner.presenter.getDownData().courseId,
                        owner.presenter.downLoadList, owner.presenter.isCdnSupport, owner.presenter.getDownData().serverTotalResourceSize, owner.presenter.getResourceSplitConfig());
            } else {
                L.e(TAG, "开始切片下载");
                // A slice download with no lecture zips fails at once, reports SubPackageNull and
                // returns before the status and flag updates below.
                if (owner.presenter.lectureZipList == null || owner.presenter.lectureZipList.isEmpty()) {
                    L.e(TAG, "切片包为空,显示错误页 ");
                    DebugUtil.debugToast("切片包list为空");
                    owner.presenter.liveDownManger.showDownFailView();
                    String resultStr = RoomEntryGuardAndroid.createItemLaunchResultJson(false, KRoomGuardCodeType.SubPackageNull.getValue(), "SubService4 launched successfully（分包资源为空）");
                    RoomEntryGuardAndroid.onItemLaunchResult(owner.itemName, resultStr);
                    return;
                }
                GuardDownLoadDispatcher.getInstance().loadSliceDownData(
                        owner.presenter.getDownData().lessonId, owner.presenter.getDownData().courseId,
                        owner.presenter.downLoadList, owner.presenter.lectureZipList, owner.presenter.isCdnSupport, owner.presenter.getDownData().serverTotalResourceSize);
            }
            //下载信息
            owner.presenter.liveDownManger.updateStatus(DownStatus.Status.DOWNLOAD);
            // Clearing the flag lets the first error of this run record its bury point.
            owner.presenter.updateIsDownError(false);
            // This code comes from the download list itself, unlike the exception-based lookup in
            // onDownError.
            String errorCode = owner.presenter.codeStrategy.getErrorCode(owner.presenter.downLoadList);
            owner.presenter.liveDownManger.setErrorCode(errorCode);
        }
    }

}
