/*
 * Lets a web page take a photo, upload it, and get back the uploaded picture's pid, width and
 * height. onAction stores the activity and callback in fields, reads the options, and starts
 * capture through PhotoUtils under REQUEST_CODE. The result arrives later through
 * onActivityResult, which finds the photo file by photoId and passes it to submit for upload. A
 * cancel, a missing file or an empty upload result is answered with {"status": -1} through
 * callBackFail. The fields are shared across these calls, so onActivityResult and submit rely on
 * onAction having run first on the same instance.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.baidu.media.AppContext2;
import com.baidu.media.NetRequest2;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.core.PhotoFileUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraUploadAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TaggedLogger log = new TaggedLogger("CameraUploadAction", true);
    /**
     * This value is fixed once per class load, so every instance uses the same request code, and
     * onActivityResult ignores results carrying any other code.
     */
    private static final int REQUEST_CODE = WebAction.generateRequestCode();
    private int type;
    /**
     * Set only in onAction; onActivityResult and the upload read it again to reach the same stored
     * photo.
     */
    private PhotoUtils.PhotoId photoId;
    private Activity activity;
    private PhotoUtils photoUtils = new PhotoUtils();
    private DialogUtil dialogUtil = new DialogUtil();
    private HybridWebView.ReturnCallback returnCallback;
    private String permissionUrl;
    private int grade;
    private String permissionMessage;
    /**
     * The request is held so that the waiting dialog's cancel listener can stop the upload in
     * progress.
     */
    private NetRequest2 request;

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, returnCallback}, this, changeQuickRedirect, false, 4472, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        this.returnCallback = returnCallback;
        // A missing parameter object is replaced by an empty one, which gives type 0, grade 0,
        // photoId CHAT and no cut-skip.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        int optInt = 0;
        if (jSONObject != null && jSONObject.has("type")) {
            optInt = jSONObject.optInt("type");
        }
        this.type = optInt;
        // tipMsg is only written to the log.
        String optString = jSONObject.optString("tipMsg");
        this.permissionUrl = jSONObject.optString("permissionUrl");
        this.grade = jSONObject.optInt("grade");
        AppContext2.isYkEnabled();
        this.permissionMessage = "相机权限未开启\r\n请去系统设置打开权限，再重启大招魔方";
        // A "photoId" of 1 selects HOMEWORK; any other value, or no value, selects CHAT.
        if (jSONObject.optInt("photoId") == 1) {
            this.photoId = PhotoUtils.PhotoId.HOMEWORK;
        } else {
            this.photoId = PhotoUtils.PhotoId.CHAT;
        }
        boolean z = false;
        try {
            // getInt throws when "noNeedCut" cannot be read as a number; that is logged below and
            // the flag stays false.
            if (jSONObject.has("noNeedCut") && jSONObject.getInt("noNeedCut") == 1) {
                z = true;
            }
        } catch (JSONException e) {
            this.log.w("onAction", "JSONException=" + Log.getStackTraceString(e) + "\n" + jSONObject);
        }
        // noNeedCut=1 overrides the choice above with ONLY_CAMERA, so it takes precedence over
        // "photoId".
        if (z) {
            this.photoId = PhotoUtils.PhotoId.ONLY_CAMERA;
        }
        TaggedLogger taggedLogger = this.log;
        StringBuilder sb = new StringBuilder();
        sb.append("type=[");
        sb.append(this.type);
        sb.append("] noNeedCut=[");
        sb.append(z);
        sb.append("] photoId=[");
        sb.append(this.photoId.name());
        sb.append("] grade=[");
        sb.append(this.grade);
        sb.append("] tipMsg=[");
        sb.append(optString);
        sb.append("] permissionUrl=[");
        sb.append(this.permissionUrl);
        sb.append("] permissionMessage=[");
        sb.append(this.permissionMessage);
        sb.append("]");
        taggedLogger.w("onAction", sb.toString());
        getPhoto();
    }

    private void getPhoto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A grade of 1 is passed as true and any other grade as false.
        this.photoUtils.getPhotoSubmitQuestion(this.activity, this.photoId, this.type, this.grade == 1, REQUEST_CODE, new PhotoUtils.IAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.photo.PhotoUtils.IAction
            public void onAction() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4478, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // On cancel, the page is told of the failure first; then, in a
                // LiveCacheHybridActivity, this action is removed from its web view. Any error
                // from the removal is only printed.
                CameraUploadAction.this.log.w("getPhoto", "user cacel");
                CameraUploadAction.this.callBackFail();
                try {
                    if (CameraUploadAction.this.activity instanceof LiveCacheHybridActivity) {
                        ((LiveCacheHybridActivity) CameraUploadAction.this.activity).getHybridWebView().removeAction(CameraUploadAction.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void callBackFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            // The page receives {"status": -1}; if no callback is stored, the failure is dropped
            // without notice.
            jSONObject.put("status", -1);
            if (this.returnCallback != null) {
                this.returnCallback.call(jSONObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onActivityResult(Activity activity, HybridWebView hybridWebView, int i, int i2, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, hybridWebView, new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, 4476, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent's handling runs first for every result, including results with other request
        // codes.
        super.onActivityResult(activity, hybridWebView, i, i2, intent);
        if (i == REQUEST_CODE) {
            this.log.w("onActivityResult", "  resultCode=[" + i2 + "]");
            // -1 is Activity.RESULT_OK; any other result code, such as RESULT_CANCELED (0), is
            // handled as a user cancel.
            if (i2 == -1) {
                // The file is looked up by the same photoId used for capture, and success counts
                // only if that file exists.
                File photoFile = PhotoFileUtils.getPhotoFile(this.photoId);
                TaggedLogger taggedLogger = this.log;
                StringBuilder sb = new StringBuilder();
                sb.append("   photoFile=[");
                sb.append(photoFile.getAbsolutePath());
                sb.append("] photoFile.exists=[");
                sb.append(photoFile.exists());
                sb.append("] photoFile.length=[");
                sb.append(photoFile.length());
                sb.append("]");
                taggedLogger.w("onActivityResult", sb.toString());
                // An OK result with no file on disk still ends in failure, plus a separate
                // statistics event.
                if (photoFile.exists()) {
                    submit(photoFile);
                    return;
                }
                this.log.w("onActivityResult", "file not exist");
                callBackFail();
                StatisticsBase.onNlogStatEvent("LIVE_CAMERA_FAIL_NOT_EXIST", "from", "from_homework");
                return;
            }
            StatisticsBase.onNlogStatEvent("LIVE_UPLOAD_CROP_CAMERA_FAIL", "from", "from_homework");
            this.log.w("onActivityResult", "user cancel");
            callBackFail();
        }
    }

    private void submit(File file) {
        // A null file returns without any reply to the page.
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 4475, new Class[]{File.class}, Void.TYPE).isSupported || file == null) {
            return;
        }
        this.log.w("submit", " imgFile=[" + file.getAbsolutePath() + "]");
        this.dialogUtil.showWaitingDialog(this.activity, null, "发送中...", true, false, new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnCancelListener
            public void onCancel(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 4479, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                CameraUploadAction.this.log.w("submit", " upload cancel");
                if (CameraUploadAction.this.request != null) {
                    CameraUploadAction.this.request.cancel();
                }
            }
        });
        // The upload locates the photo by photoId, not by the file argument, which is only logged
        // here.
        this.request = this.photoUtils.upload(this.activity, this.photoId, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4481, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Untyped results are cast to Picture and handled by the typed overload below; a
                // result of any other type would throw ClassCastException.
                callback((Picture) obj);
            }

            public void callback(Picture picture) {
                if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 4480, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A non-null Picture answers the page with its pid, width and height; a null one
                // is reported as a failure.
                if (picture != null) {
                    CameraUploadAction.this.log.w("upload", "callback upload pid=[" + picture.pid + "] width=[" + picture.width + "] height=[" + picture.height + "]");
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("pid", picture.pid);
                        jSONObject.put("width", picture.width);
                        jSONObject.put("height", picture.height);
                        CameraUploadAction.this.returnCallback.call(jSONObject);
                        StatisticsBase.onNlogStatEvent("LIVE_UPLOAD_CAMERA_SUCCESS", "from", "from_homework");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    CameraUploadAction.this.log.w("upload", "callback upload  submit upload data==null");
                    StatisticsBase.onNlogStatEvent("LIVE_UPLOAD_CAMERA_FAIL", "from", "from_homework");
                    CameraUploadAction.this.callBackFail();
                }
                // The waiting dialog is dismissed on both branches, including after a
                // JSONException has been caught.
                CameraUploadAction.this.dialogUtil.dismissWaitingDialog();
            }
        });
    }
}
