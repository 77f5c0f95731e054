/*
 * Lets a web page have the user pick or take a photo and upload it, reporting the outcome through
 * PhotoResultCallback as a success flag and a StatusInfo. jumpToFetchImg opens the picker for the
 * WEBVIEW photo slot. submitPhoto reads the file stored for that same slot, shows a cancelable
 * waiting dialog and uploads the file, so it expects the picker to have written that file first.
 * The request field links the upload to the dialog: cancelling the dialog cancels the stored
 * request, and the upload callback clears the field when done. A missing file, a null upload
 * result and a cancel all report through submitPhotoFail.
 */
package com.baidu.homework.router.hybridimpl;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.media.DownloadStats;
import com.baidu.media.PhotoResultCallback;
import com.baidu.media.Logger11;
import com.baidu.media.NetRequest2;
import com.baidu.media.PhotoSubmitter;
import com.baidu.media.ResultCallback16;
import com.baidu.media.StatusInfo;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.core.PhotoFileUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.media.ActivityUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/**
 * Lets web pages pick a photo and upload it. Results go back through PhotoResultCallback as a success
 * flag plus a StatusInfo.
 */
public class FetchImpl implements PhotoSubmitter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This holds the upload in progress, or null when there is none. A second submitPhoto before
     * the first ends replaces this reference, so a later cancel only reaches the newer request.
     */
    private NetRequest2 request;

    @Override // com.baidu.media.PhotoSubmitter
    public void jumpToFetchImg(Activity activity, int solid, int cancel, DownloadStats states, final PhotoResultCallback iFetchImgCallback) {
        // A finished activity stops the call before the picker opens, and the callback then
        // receives nothing.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(solid), new Integer(cancel), states, iFetchImgCallback}, this, changeQuickRedirect, false, 16177, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, DownloadStats.class, PhotoResultCallback.class}, Void.TYPE).isSupported || ActivityUtils2.isActivityFinished(activity)) {
            return;
        }
        // The IAction below is the only result path wired up here. When PhotoUtils invokes it, the
        // caller gets false with an empty StatusInfo, and no success result is sent from this
        // method.
        new PhotoUtils().fetchImage(activity, PhotoUtils.PhotoId.WEBVIEW, solid, cancel, new PhotoUtils.IAction() { // from class: com.baidu.homework.router.hybridimpl.FetchImpl.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.photo.PhotoUtils.IAction
            public void onAction() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16181, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PhotoResultCallback fetchImgCallback = iFetchImgCallback;
                if (fetchImgCallback != null) {
                    fetchImgCallback.fetchImgCallback(false, new StatusInfo());
                }
            }
        });
    }

    /**
     * Shared failure report: the callback gets false and a StatusInfo whose message is the empty
     * string. It is used for a missing file, a null upload result and a cancelled dialog.
     */
    private void submitPhotoFail(PhotoResultCallback iFetchImgCallback) {
        if (PatchProxy.proxy(new Object[]{iFetchImgCallback}, this, changeQuickRedirect, false, 16179, new Class[]{PhotoResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        StatusInfo statusInfo = new StatusInfo();
        statusInfo.setMessage("");
        if (iFetchImgCallback != null) {
            iFetchImgCallback.fetchImgCallback(false, statusInfo);
        }
    }

    @Override // com.baidu.media.PhotoSubmitter
    public void submitPhoto(Activity activity, DownloadStats states, final PhotoResultCallback iFetchImgCallback) {
        if (PatchProxy.proxy(new Object[]{activity, states, iFetchImgCallback}, this, changeQuickRedirect, false, 16178, new Class[]{Activity.class, DownloadStats.class, PhotoResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final PhotoUtils.PhotoId photoId = PhotoUtils.PhotoId.WEBVIEW;
        // This uses the same WEBVIEW slot as jumpToFetchImg, so it is the file the picker wrote
        // for web pages.
        File photoFile = PhotoFileUtils.getPhotoFile(photoId);
        Logger11.logDetail("CameraUpload onActivityResult photoFile=[" + photoFile.getAbsolutePath() + "] photoFile.exists=[" + photoFile.exists() + "]");
        // With no file there is nothing to upload, and the method falls through to the failure
        // report at the end.
        if (photoFile.exists()) {
            Logger11.logDetail("CameraUpload submit imgFile=[" + photoFile.getAbsolutePath() + "]");
            final PhotoUtils photoUtils = new PhotoUtils();
            final DialogUtil dialogUtil = new DialogUtil();
            // Cancelling the waiting dialog cancels the upload and reports failure immediately, so
            // the caller does not wait for the network.
            dialogUtil.showWaitingDialog(activity, null, "发送中...", true, false, new DialogInterface.OnCancelListener() { // from class: com.baidu.homework.router.hybridimpl.FetchImpl.2
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.content.DialogInterface.OnCancelListener
                public void onCancel(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 16182, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The dialog is shown before request is assigned, and the callback resets
                    // request to null afterwards. A cancel in either window skips cancel() but
                    // still reports failure.
                    if (FetchImpl.this.request != null) {
                        FetchImpl.this.request.cancel();
                    }
                    FetchImpl.this.submitPhotoFail(iFetchImgCallback);
                }
            });
            // The returned request is stored here so the cancel listener above can reach it.
            this.request = photoUtils.upload(activity, photoId, new ResultCallback16() { // from class: com.baidu.homework.router.hybridimpl.FetchImpl.3
                public static ChangeQuickRedirect changeQuickRedirect;

                public void callback(Picture result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16183, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (result != null) {
                        Logger11.logDetail("CameraUpload submit upload pid=[" + result.pid + "] width=[" + result.width + "] height=[" + result.height + "]");
                        StatusInfo statusInfo = new StatusInfo();
                        // StatusInfo fields carry the picture: message holds pid, errorCode the
                        // width and retryCount the height. For example, an 800 by 600 upload with
                        // pid "abc" gives message "abc", errorCode 800 and retryCount 600.
                        statusInfo.setMessage(result.pid);
                        statusInfo.setErrorCode(result.width);
                        statusInfo.setRetryCount(result.height);
                        PhotoResultCallback fetchImgCallback = iFetchImgCallback;
                        if (fetchImgCallback != null) {
                            fetchImgCallback.fetchImgCallback(true, statusInfo);
                        }
                        StatisticsBase.onNlogStatEvent("LIVE_UPLOAD_CAMERA_SUCCESS", new String[]{"from", "from_homework"});
                    } else {
                        Logger11.logDetail("CameraUpload submit upload data==null");
                        FetchImpl.this.submitPhotoFail(iFetchImgCallback);
                        StatisticsBase.onNlogStatEvent("LIVE_UPLOAD_CAMERA_FAIL", new String[]{"from", "from_homework"});
                    }
                    // On both branches the dialog is dismissed and request cleared, and this
                    // happens after the caller has been told the result.
                    dialogUtil.dismissWaitingDialog();
                    FetchImpl.this.request = null;
                }

                @Override // com.baidu.media.ResultCallback16
                public void callback(Object picture) {
                    if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 16184, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // This connects the untyped ResultCallback16 entry to the typed overload. A
                    // value that is not a Picture would throw ClassCastException here.
                    callback((Picture) picture);
                }
            });
            return;
        }
        submitPhotoFail(iFetchImgCallback);
        // This event records the case where no photo file existed to upload.
        StatisticsBase.onNlogStatEvent("LIVE_CAMERA_FAIL_NOT_EXIST", new String[]{"from", "from_homework"});
    }
}
