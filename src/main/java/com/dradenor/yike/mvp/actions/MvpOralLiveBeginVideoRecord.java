/*
 * Handles a web page's request to start a video recording: it checks camera and microphone
 * permission, opens the recording screen, and reports the results back to the page. onAction
 * stores the activity, request JSON and return callback in fields that every later step reads.
 * With both permissions it launches the recorder through a 3-second debounce; otherwise
 * applyPermission shows an explanation dialog, and applyPermissionCallback checks again before
 * launching. A RESULT_OK from the recorder answers the original call with the video path and a
 * Base64 thumbnail, starts the upload, and asks the server to delete any earlier recording named
 * by fileId. Upload progress reaches the page as calls to the JavaScript function
 * liveUploadVideoRecord.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.media.ActionListener;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.ResultCallback16;
import com.baidu.media.StatLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.OralVideoRecordRequestInfo;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.plugin.oralvideorecord.OralStat;
import com.dradenor.yike.mvp.plugin.oralvideorecord.OralVideoRecordAndPlayActivity;
import com.dradenor.yike.mvp.plugin.oralvideorecord.dialog.MvpOralExitDialogHelper;
import com.dradenor.yike.mvp.plugin.oralvideorecord.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog;
import com.dradenor.yike.mvp.plugin.permission.util.LogCat;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordHelper;
import com.dradenor.yike.mvp.util.videorecord.upload.UploadResult;
import com.dradenor.yike.mvp.util.videorecord.upload.VideoRecordUploadImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The FeAction annotation binds this class to the action name liveBeginVideoRecord.
 */
@FeAction(name = "liveBeginVideoRecord")
public class MvpOralLiveBeginVideoRecord extends WebAction {
    /**
     * Generated once when the class loads; goRecordAndPlayActivity passes it to
     * startActivityForResult, and onActivityResult acts only on results that carry it.
     */
    public static final int REQUEST_CODE_VIDEORECORD_OVER = WebAction.generateRequestCode();

    /**
     * Status 0 is sent to the page both in the first reply and when an upload reaches FINISH.
     */
    private static final int SUCCESS_CODE = 0;
    /**
     * Hot-patch hook read by every PatchProxy.proxy call; when a patch reports isSupported, the
     * patched code runs and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onAction sets mActivity, mJsonObject and mReturnCallback, so it must run before the
     * permission callbacks, the launch and the result handling, which all read them.
     */
    public Activity mActivity;

    public JSONObject mJsonObject;
    public HybridWebView.ReturnCallback mReturnCallback;
    /**
     * Created on the first showDialog call and reused by later calls.
     */
    private MvpOralExitDialogHelper mDialogHelper;
    /**
     * Created in onAction on the calling thread's looper; startUploadTask falls back to the main
     * looper only if it is still null.
     */
    private Handler mHandler;

    /**
     * Chooses the message and image for the explanation dialog from the two granted flags. The
     * permission request itself starts only when the user taps the dialog's button, and its
     * outcome goes to callback.
     */
    public void applyPermission(IApplyPermissionCallback callback, boolean CCamera, boolean sAudio) {
        if (PatchProxy.proxy(new Object[]{callback, Byte.valueOf(CCamera ? (byte) 1 : (byte) 0), Byte.valueOf(sAudio ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60410, new Class[]{IApplyPermissionCallback.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // If the host activity is already finishing, nothing is shown and callback is never
        // called.
        if (ActivityUtils2.isActivityFinished(ActivityUtils2.getActivityFromContext(this.mActivity))) {
            LogCat.e("applyPermission isDestroyed return");
            return;
        }

        // Both permissions are always requested together, even when one is already granted; the
        // same array is used for the always-denied check.
        final String[] pss = new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
        // Wraps the request in a local class so the dialog button can start it later; it captures
        // callback and pss.
        class PermissionRun {
            public static ChangeQuickRedirect changeQuickRedirect;

            void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60428, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("applyPermission start");
                LogCat.e("SDK_INT 大于 23");
                // If no IPermissionApplyService is registered, the request is skipped and callback
                // is never called.
                IPermissionApplyService permissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                if (permissionApplyService != null) {
                    permissionApplyService.checkPermission(new ActionListener<List<String>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // Called when the permissions are granted; it forwards to
                        // onPermissionSuccess, which checks both permissions again itself.
                        public void onAction(List<String> datas) {
                            if (!PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 60429, new Class[]{List.class}, Void.TYPE).isSupported) {
                                LogCat.e("applyPermission data1" + datas);
                                IApplyPermissionCallback permissionCallback = callback;
                                if (permissionCallback != null) {
                                    permissionCallback.onPermissionSuccess();
                                }

                            }
                        }
                    }, new ActionListener<List<String>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // Called when the permissions are denied. If callback or the check service
                        // is null, the page gets no reaction at all.
                        public void onAction(List<String> datas) {
                            if (!PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 60431, new Class[]{List.class}, Void.TYPE).isSupported) {
                                LogCat.e("applyPermission data2" + datas);
                                if (callback != null) {
                                    IPermissionCheckService checkService = ServiceFactory.getService(IPermissionCheckService.class);
                                    if (checkService != null) {
                                        // A permission the user has denied for good leads to
                                        // onHasAlwaysDeniedPermissionFail, which opens the
                                        // settings page; any other denial goes to
                                        // onPermissionFail.
                                        if (checkService.hasAlwaysDeniedPermission(pss)) {
                                            callback.onHasAlwaysDeniedPermissionFail();
                                        } else {
                                            callback.onPermissionFail();
                                        }
                                    }

                                }
                            }
                        }
                    }, pss);
                }

            }
        }
        // Built now but run only from the dialog's onClick.
        final PermissionRun run = new PermissionRun();
        // drawable resource ids of the permission dialog image
        int str_image = 2131234784;
        String content = tip_all;
        // Example: camera granted and audio missing gives CCamera true and sAudio false, so only
        // the last branch matches and it picks tip_audio with the second image. Both missing gives
        // tip_all, and only the camera missing gives tip_camera with the default image. If both
        // are granted, the defaults stay in place.
        if (!CCamera && !sAudio) {
            str_image = 2131234784;
            content = tip_all;
        } else if (!CCamera) {
            str_image = 2131234784;
            content = tip_camera;
        } else if (!sAudio) {
            str_image = 2131234787;
            content = tip_audio;
        }
        // The PermissionDialog from getDialog is reused across calls.
        this.getDialog().showPermissionDialog(content, str_image, new PermissionDialog.IDialogCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60439, new Class[0], Void.TYPE).isSupported) {
                    // Closes the explanation dialog before the permission request starts.
                    MvpOralLiveBeginVideoRecord.this.disMissPermissionDialog();
                    run.run();
                }
            }

            // Closing the dialog only writes a log entry; callback is not called, so the flow
            // simply ends.
            public void close() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60438, new Class[0], Void.TYPE).isSupported) {
                    VideoRecordHelper.L.e("MvpOralLiveBeginVideoRecord", "showPermissionDialog close");
                }
            }
        });
    }


    /**
     * The minimum gap between two accepted launches.
     */
    private static final long clickSpanMillSeconds = 3000;
    /**
     * Static, so one timestamp is shared by every instance of the action.
     */
    private static long lastClickTime = 0;

    /**
     * Runs callback only when more than 3000 ms have passed since the last accepted call, measured
     * with elapsedRealtime so changes to the wall clock have no effect. Example: a call accepted
     * at 10,000 ms means a call at 12,500 ms (gap 2,500) is dropped and one at 13,001 ms runs.
     * lastClickTime moves only when the callback actually runs, so a null callback does not reset
     * the timer.
     */
    public static void doDelayClick(ResultCallback16 callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 60421, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported) {
            long nowTime = SystemClock.elapsedRealtime();
            if (nowTime - lastClickTime > clickSpanMillSeconds && callback != null) {
                callback.callback(null);
                lastClickTime = nowTime;
            }
        }
    }

    private PermissionDialog dialog;

    /**
     * Creates the dialog for mActivity on first use; later calls return the same instance.
     */
    private PermissionDialog getDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60411, new Class[0], PermissionDialog.class);
        if (result.isSupported) {
            return (PermissionDialog) result.result;
        } else {
            if (this.dialog == null) {
                this.dialog = new PermissionDialog(this.mActivity);
            }

            return this.dialog;
        }
    }

    /**
     * Dismisses the shared dialog; this creates it first if it does not exist yet.
     */
    public void disMissPermissionDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60412, new Class[0], Void.TYPE).isSupported) {
            this.getDialog().dismiss();
        }
    }

    /**
     * The three messages applyPermission chooses from: camera and microphone both needed,
     * microphone needed, or camera needed. Each ends by asking the user to tap 去开启 (turn on).
     */
    private final String tip_all = "开启相机和麦克风权限才能录制哦！\n点击\"去开启\"";
    private final String tip_audio = "开启麦克风才能录制哦！\n点击\"去开启\"";
    private final String tip_camera = "开启相机权限才能录制哦！\n点击\"去开启\"";

    @Override
    public void onAction(Activity activity,
                         JSONObject jsonObject,
                         HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Every method's PatchProxy check works the same way; if it returns isSupported, the
        // method returns at once.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60405, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        VideoRecordHelper.L.e("MvpOralLiveBeginVideoRecord", "onAction:" + jsonObject);
        // A null activity or request is ignored without any reply to the page.
        if (activity != null && jsonObject != null) {
            this.mActivity = activity;
            this.mJsonObject = jsonObject;
            // isNew can only switch the shared VideoRecordHelper flag on; a false or missing value
            // leaves the earlier value in place.
            boolean isNewVersion = jsonObject.optBoolean("isNew");
            if (isNewVersion) {
                VideoRecordHelper.getInstance().isNewVersion = isNewVersion;
            }

            this.mReturnCallback = returnCallback;
            mHandler = new Handler();
            // Permissions are checked on every call, so a permission granted since the last call
            // skips the dialog.
            boolean CCamera = PermissionCheckUtil.hasCameraPermissions(activity);
            boolean AAudio = PermissionCheckUtil.hasAudioPermissions(activity);
            if (CCamera && AAudio) {
                doDelayClick(new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void callback(Object object) {
                        if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 60427, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            MvpOralLiveBeginVideoRecord.this.goRecordAndPlayActivity();
                        }
                    }
                });
            } else {
                this.applyPermission(applyPermissionCallback, CCamera, AAudio);
            }

        }
    }

    /**
     * Receives the permission request's outcome. Only a success can lead to recording; the failure
     * handlers either do nothing or open the settings page.
     */
    private IApplyPermissionCallback applyPermissionCallback = new IApplyPermissionCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onPermissionSuccess() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60433, new Class[0], Void.TYPE).isSupported) {
                // Checks both permissions again before launching, and uses the same shared
                // debounce as onAction.
                boolean CCamera = PermissionCheckUtil.hasCameraPermissions(MvpOralLiveBeginVideoRecord.this.mActivity);
                boolean AAudio = PermissionCheckUtil.hasAudioPermissions(MvpOralLiveBeginVideoRecord.this.mActivity);
                if (CCamera && AAudio) {
                    MvpOralLiveBeginVideoRecord.this.doDelayClick(new ResultCallback16() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void callback(Object object) {
                            if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 60435, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                MvpOralLiveBeginVideoRecord.this.goRecordAndPlayActivity();
                            }
                        }
                    });
                }

            }
        }

        // A plain denial ends the flow without telling the page.
        public void onPermissionFail() {
        }

        // Cancelling the permission dialog ends the flow silently, like a plain denial.
        public void onPermissionCancel() {
        }

        // Opens the system settings page. Both results from it are only logged, and recording does
        // not start afterwards even if the user grants the permissions there.
        public void onHasAlwaysDeniedPermissionFail() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60434, new Class[0], Void.TYPE).isSupported) {
                PermissionCheckUtil.gotoSettingPage(MvpOralLiveBeginVideoRecord.this.mActivity, new PermissionCheckUtil.PermissionSetCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onSetSuccess() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60436, new Class[0], Void.TYPE).isSupported) {
                            LogCat.e("gotoSettingPage onSuccess");
                        }
                    }

                    public void onSetFail() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60437, new Class[0], Void.TYPE).isSupported) {
                            LogCat.e("gotoSettingPage onFail");
                        }

                    }
                });
            }
        }
    };

    private void goRecordAndPlayActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60406, new Class[0], Void.TYPE).isSupported) {
            // courseId and lessonId are kept in fields because the upload statistics read them
            // later; optString returns an empty string when a key is missing.
            this.courseId = this.mJsonObject.optString("courseId");
            this.lessonId = this.mJsonObject.optString("lessonId");
            // Defaults used when the page omits a value: 48000 Hz sample rate, 1 channel and 15
            // fps. fileId stays null when absent.
            int audioSamplerate = this.mJsonObject.optInt("audioSamplerate", 48000);
            int audioChannels = this.mJsonObject.optInt("audioChannels", 1);
            int videoFps = this.mJsonObject.optInt("videoFps", 15);
            String fileId = this.mJsonObject.optString("fileId", null);
            Intent intent = OralVideoRecordAndPlayActivity.createIntent(mActivity, this.courseId, this.lessonId, audioSamplerate, audioChannels, videoFps, fileId);
            this.mActivity.startActivityForResult(intent, REQUEST_CODE_VIDEORECORD_OVER);
            // enter/exit animation resource ids
            this.mActivity.overridePendingTransition(2130771974, 2130771976);
        }
    }

    public String courseId;
    public String lessonId;

    /**
     * Acts only on this action's request code with RESULT_OK. It first replies to the original
     * page call, then starts the upload, then deletes the previous remote recording.
     */
    public void onActivityResult(Activity activity, HybridWebView webview, int requestCode, int resultCode, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{activity, webview, requestCode, resultCode, intent}, this, changeQuickRedirect, false, 60407, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(activity, webview, requestCode, resultCode, intent);
            if (requestCode == REQUEST_CODE_VIDEORECORD_OVER && resultCode == Activity.RESULT_OK) {
                String imgPath = intent.getStringExtra("returnImagePath");
                String videoPath = intent.getStringExtra("returnFilePath");
                // The duration falls back to 0 when the extra is missing.
                int duration = intent.getIntExtra("returnVideoDuration", 0);
                VideoRecordHelper.L.e("MvpOralLiveBeginVideoRecord", "onActivityResult:" + videoPath + "," + imgPath + "," + duration);

                this.callJs(SUCCESS_CODE, "success", videoPath, imgPath, duration);
                // The new local video and thumbnail files are uploaded.
                startUploadTask(new File(videoPath), new File(imgPath));
                // Uses the fileId from the original request, not one from the new upload, and does
                // not wait for the upload to finish.
                delFileIfReRecord();
            }

        }
    }

    /**
     * 重录时删除旧的视频和第一帧，结果只打日志
     */
    private void delFileIfReRecord() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60419, new Class[0], Void.TYPE).isSupported) {
            // The fileId is passed through TextUtil.decode, and two separate delete requests are
            // sent, one for the mp4 and one for the jpg.
            String fileId = this.mJsonObject.optString("fileId", null);
            if (!TextUtils.isEmpty(fileId)) {
                OralVideoRecordRequestInfo.Input mp4Input2 = OralVideoRecordRequestInfo.Input.buildInput("delete", TextUtil.decode(fileId), "mp4");
                Net.post(this.mActivity, mp4Input2, new Net.SuccessListener<OralVideoRecordRequestInfo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onResponse(OralVideoRecordRequestInfo response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 60443, new Class[]{OralVideoRecordRequestInfo.class}, Void.TYPE).isSupported) {
                            VideoRecordHelper.L.e("MvpOralLiveBeginVideoRecord", "delFileIfReRecord：删除文件成功:" + fileId);
                        }
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onErrorResponse(NetError error) {
                        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 60445, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            error.printStackTrace();
                        }
                    }
                });
                OralVideoRecordRequestInfo.Input jpgInput2 = OralVideoRecordRequestInfo.Input.buildInput("delete", TextUtil.decode(fileId), "jpg");
                Net.post(this.mActivity, jpgInput2, new Net.SuccessListener<OralVideoRecordRequestInfo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onResponse(OralVideoRecordRequestInfo response) {
                        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 60446, new Class[]{OralVideoRecordRequestInfo.class}, Void.TYPE).isSupported) {
                            VideoRecordHelper.L.e("MvpOralLiveBeginVideoRecord", "delFileIfReRecord：删除第一帧成功:" + fileId);
                        }
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onErrorResponse(NetError error) {
                        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 60448, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            error.printStackTrace();
                        }

                    }
                });
            }

        }
    }

    /**
     * Returns early while the dialog is already showing, so prompts never stack. Otherwise it sets
     * the dialog up again for mActivity each time, and a touch outside it does not close it.
     */
    public void showDialog(String msg, String left, String right, OnDialogBtnClickListener callback) {
        if (!PatchProxy.proxy(new Object[]{msg, left, right, callback}, this, changeQuickRedirect, false, 60420, new Class[]{String.class, String.class, String.class, OnDialogBtnClickListener.class}, Void.TYPE).isSupported) {
            if (this.mDialogHelper == null) {
                this.mDialogHelper = new MvpOralExitDialogHelper();
            } else if (this.mDialogHelper.isShowing()) {
                return;
            }

            this.mDialogHelper.init(this.mActivity);

            this.mDialogHelper.setOutsideTouchCancel(false);

            this.mDialogHelper.updateAttrs(msg, left, right);

            this.mDialogHelper.setListener(callback);

            this.mDialogHelper.show();
        }
    }

    /**
     * 上传录制的视频和第一帧，使用手机流量时先弹窗确认
     */
    private void startUploadTask(File videoFile, File jpgFile) {
        if (!PatchProxy.proxy(new Object[]{videoFile, jpgFile}, this, changeQuickRedirect, false, 60413, new Class[]{File.class, File.class}, Void.TYPE).isSupported) {
            // The size logged here is the length of the thumbnail file.
            StatLogger.logEvent(OralStat.YK_N325_23_1, "courseId", this.courseId, "lessonId", this.lessonId, "size", "" + jpgFile.length());
            VideoRecordUploadImpl uploadImpl = new VideoRecordUploadImpl(this.mActivity, videoFile, jpgFile, new ResultCallback16<UploadResult>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Maps each upload status to a Chinese description: file missing, network error,
                // configuration request failed, upload progress, success or failure. It then
                // forwards the description to the page through the matching callJsProgress
                // overload.
                public void callback(UploadResult ret) {
                    if (!PatchProxy.proxy(new Object[]{ret}, this, changeQuickRedirect, false, 60440, new Class[]{UploadResult.class}, Void.TYPE).isSupported) {
                        String errDesc = "";
                        switch (ret.code) {
                            case FILE_NO_EXIST:
                                errDesc = "文件不存在";
                                MvpOralLiveBeginVideoRecord.this.callJsProgress(ret.code.id, errDesc);
                                break;
                            case NET_ERROR:
                                errDesc = "网络异常";
                                MvpOralLiveBeginVideoRecord.this.callJsProgress(ret.code.id, errDesc);
                                break;
                            case REQUEST_DATA_ERROR:
                                errDesc = "请求配置失败";
                                MvpOralLiveBeginVideoRecord.this.callJsProgress(ret.code.id, errDesc);
                                break;
                            case UPLOADING:
                                // Integer arithmetic truncates the percentage. Example: current
                                // 3,000,000 and total 12,000,000 give 300,000,000 / 12,000,000 =
                                // 25, so the text reads "上传中:25%".
                                errDesc = "上传中:" + (ret.current * 100 / ret.total) + "%";
                                MvpOralLiveBeginVideoRecord.this.callJsProgress(ret.code.id, errDesc, ret.current, ret.total);
                                break;
                            case FINISH:
                                // FINISH is reported to the page with SUCCESS_CODE as its status,
                                // together with the returned fileId and url.
                                ret.code.id = SUCCESS_CODE;
                                errDesc = "上传成功:" + ret.message;
                                MvpOralLiveBeginVideoRecord.this.callJsProgress(ret.code.id, errDesc, ret.fileId, ret.url);
                                break;
                            case FAIL:
                                errDesc = "上传失败:" + ret.message;
                                MvpOralLiveBeginVideoRecord.this.callJsProgress(ret.code.id, errDesc);
                        }

                        // Progress updates are not logged; every other result logs one event, with
                        // success "1" only for FINISH.
                        if (ret.code != UploadResult.CODE.UPLOADING) {
                            StatLogger.logEvent(OralStat.YK_N325_20_1, "courseId", MvpOralLiveBeginVideoRecord.this.courseId, "lessonId", MvpOralLiveBeginVideoRecord.this.lessonId, "success", ret.code == UploadResult.CODE.FINISH ? "1" : "0", "errDesc", errDesc);
                        }

                    }
                }
            });

            // Without a network connection the upload starts at once, and the uploader reports its
            // own errors. Network classes 0 and 1 also upload at once; any other class gets a
            // mobile-data prompt first.
            if (!NetUtils.isNetworkConnected()) {
                uploadImpl.upload();
            } else if (NetUtils.getMobileNetworkClass() != 0 && NetUtils.getMobileNetworkClass() != 1) {
                if (this.mHandler == null) {
                    this.mHandler = new Handler(Looper.getMainLooper());
                }

                // The prompt appears 1500 ms later on mHandler and states the video size in
                // formetFileSize format. Choosing cancel drops the upload without telling the
                // page.
                this.mHandler.postDelayed(() -> {
                    if (!PatchProxy.proxy(new Object[]{videoFile, uploadImpl}, this, changeQuickRedirect, false, 60422, new Class[]{File.class, VideoRecordUploadImpl.class}, Void.TYPE).isSupported) {
                        this.showDialog("当前正在使用手机流量\n预计" + this.formetFileSize(videoFile.length()) + "流量继续上传吗？", "取消", "继续上传", new OnDialogBtnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onConfirmClick() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60442, new Class[0], Void.TYPE).isSupported) {
                                    uploadImpl.upload();
                                }
                            }

                            public void onCancelClick() {
                            }
                        });
                    }
                }, 1500);
            } else {
                uploadImpl.upload();
            }

        }
    }

    /**
     * Picks the largest unit that the size reaches and formats the value with pattern "#.00".
     * Examples: 0 gives "0B", 512 gives "512.00B", 1536 gives 1536/1024 = "1.50KB", and 5,242,880
     * gives "5.00MB". Each unit is used only when the value is at least 1, so no result loses its
     * leading digit.
     */
    private String formetFileSize(long fileS) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileS}, this, changeQuickRedirect, false, 60414, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            DecimalFormat df = new DecimalFormat("#.00");
            long KB = 1024;
            long MB = KB * KB;
            long GB = MB * KB;
            if (fileS == 0L) {
                return "0B";
            } else if (fileS < KB) {
                return df.format((double) fileS) + "B";
            } else if (fileS < MB) {
                return df.format((double) fileS / KB) + "KB";
            } else {
                return fileS < GB ? df.format((double) fileS / MB) + "MB" : df.format((double) fileS / GB) + "GB";
            }
        }
    }

    /**
     * Sends status, description, bytes done and total bytes; the message is dropped silently
     * unless the page's web view is a CacheHybridWebView.
     */
    private void callJsProgress(int status, String errDes, long progress, long total) {
        if (!PatchProxy.proxy(new Object[]{status, errDes, progress, total}, this, changeQuickRedirect, false, 60415, new Class[]{Integer.TYPE, String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            JSONObject js = new JSONObject();

            try {
                js.put("status", status);
                js.put("errDes", errDes);
                js.put("progress", progress);
                js.put("total", total);
                WebView webView = this.mReturnCallback.getWebview();
                if (webView instanceof CacheHybridWebView) {
                    CacheHybridWebView cacheHybridWebView = (CacheHybridWebView) webView;
                    this.callJs(cacheHybridWebView, "liveUploadVideoRecord", js.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Used for error results, which carry only a status and a description; the same
     * CacheHybridWebView check applies.
     */
    private void callJsProgress(int status, String errDes) {
        if (!PatchProxy.proxy(new Object[]{status, errDes}, this, changeQuickRedirect, false, 60416, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            JSONObject js = new JSONObject();

            try {
                js.put("status", status);
                js.put("errDes", errDes);
                WebView webView = this.mReturnCallback.getWebview();
                if (webView instanceof CacheHybridWebView) {
                    CacheHybridWebView cacheHybridWebView = (CacheHybridWebView) webView;
                    this.callJs(cacheHybridWebView, "liveUploadVideoRecord", js.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    // 上传完成回调；status为0时带上videoUrl
    private void callJsProgress(int status, String errDes, String fileId, String url) {
        if (!PatchProxy.proxy(new Object[]{status, errDes, fileId, url}, this, changeQuickRedirect, false, 60417, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            JSONObject js = new JSONObject();

            try {
                js.put("status", status);
                js.put("errDes", errDes);
                // fileId is passed through TextUtil.encode, as the local file path is in the first
                // reply.
                js.put("fileId", TextUtil.encode(fileId));
                if (status == 0 && url != null) {
                    js.put("videoUrl", url);
                }

                WebView webView = this.mReturnCallback.getWebview();
                if (webView instanceof CacheHybridWebView) {
                    CacheHybridWebView cacheWebView = (CacheHybridWebView) webView;
                    this.callJs(cacheWebView, "liveUploadVideoRecord", js.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds a javascript: URL that calls window.funcName(params) only if that function exists,
     * and ends with void(0). Example: funcName liveUploadVideoRecord with params {"status":0}
     * gives
     * "javascript:if(window&&window.liveUploadVideoRecord){window.liveUploadVideoRecord({"status":0})}void(0);".
     * params must therefore be a valid JavaScript expression, which a JSON object string is.
     */
    private void callJs(CacheHybridWebView webView, String funcName, String params) {
        if (!PatchProxy.proxy(new Object[]{webView, funcName, params}, this, changeQuickRedirect, false, 60418, new Class[]{CacheHybridWebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            String script = "javascript:if(window&&window." + funcName + "){window." + funcName + "(" + params + ")}void(0);";
            VideoRecordHelper.L.e("MvpOralLiveBeginVideoRecord", "call js [ " + script + " ]");
            webView.loadUrl(script);
        }
    }

    /**
     * Answers the page's original call through mReturnCallback, unlike the upload updates, which
     * run a script. fileUri carries the encoded local video path, image carries the encoded Base64
     * thumbnail, and duration is passed through as is.
     */
    private void callJs(int status, String errDes, String fileId, String image, int duration) {
        if (!PatchProxy.proxy(new Object[]{status, errDes, fileId, image, duration}, this, changeQuickRedirect, false, 60408, new Class[]{Integer.TYPE, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            JSONObject js = new JSONObject();

            try {
                js.put("status", status);
                js.put("errDes", errDes);
                js.put("fileUri", TextUtil.encode(fileId));
                js.put("image", TextUtil.encode(this.imageToBase64(image)));
                js.put("duration", duration);
                this.mReturnCallback.call(js.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns an empty string for an empty path or any read error, which is logged.
     */
    private String imageToBase64(String imgPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgPath}, this, changeQuickRedirect, false, 60409, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(imgPath)) {
            return "";
        } else {
            String base64 = "";
            InputStream in = null;

            try {
                in = new FileInputStream(imgPath);
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                // Flag 2 is Base64.NO_WRAP, so the result contains no line breaks.
                base64 = Base64.encodeToString(buffer, 2);
            } catch (IOException e) {
                e.printStackTrace();
                return base64;
            } catch (Exception e) {
                e.printStackTrace();
                return base64;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            return base64;
        }
    }
}
