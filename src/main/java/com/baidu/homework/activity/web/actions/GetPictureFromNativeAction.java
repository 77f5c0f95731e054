/*
 * Handles a web page's request for a picture: it reads options from the JSON params, checks camera
 * permission, and opens a camera, the gallery or a chooser dialog. When the activity result
 * arrives, it uploads the saved photo and answers the page with status, pid, width and height.
 * onAction stores the return callback and the parsed options in fields that getPhoto,
 * onActivityResult, submit and upload read later, so onAction must run before the result comes
 * back. The photo file is found again from photoId rather than from the result Intent, which ties
 * the launched screen and the upload to the same id. Failures and cancels sent to the page carry
 * status -1 with an empty pid.
 */
package com.baidu.homework.activity.web.actions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.AppContext2;
import com.baidu.media.NetRequest2;
import com.baidu.media.PermissionChecker4;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.camera.CameraActivity;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.core.PhotoFileUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义webview桥的action
 * 用来 打开相机拍照或从相册选图并上传 ;返回 上传后图片的 pid 和宽高
 */
@FeAction(name = "getPictureFromNative")
public class GetPictureFromNativeAction extends WebAction {
    private final TaggedLogger log = new TaggedLogger("GetPictureFromNa", true);

    /**
     * Replaced on every onAction. onActivityResult and submit read it again, so the file that is
     * uploaded is the one written for this id.
     */
    private PhotoUtils.PhotoId photoId = PhotoUtils.PhotoId.HOMEWORK;
    /**
     * PermissionRun reads this to pick its denial dialog: an empty value gives an info-only
     * notice, and any other value adds a button that opens this URL.
     */
    String permissionUrl = "";
    /**
     * Body text of the denial dialog that PermissionRun shows.
     */
    String permissionMessage;

    {
        AppContext2.isYkEnabled();
        permissionMessage = "相机权限未开启\r\n请去系统设置打开权限，再重启大招魔方";
    }

    /**
     * Overwritten by each onAction, so every later answer goes to the most recent page request.
     */
    private HybridWebView.ReturnCallback returnCallback;
    /**
     * Static, so onActivityResult can match the code it passed to startActivityForResult.
     */
    private static final int REQUEST_CODE_OPEN_CAMERA = WebAction.generateRequestCode();
    private int portrait = 1;//0 横屏，1 竖屏
    private int channel = 0; //0 调用相机拍照弹窗 1 调用相机拍照 2 调用文件系统相册 3 调用摄像头拍照

    DialogUtil dialogUtil = new DialogUtil();
    /**
     * Kept so that cancelling the waiting dialog can abort the upload. It stays null when upload
     * finds no usable file.
     */
    private NetRequest2 request = null;

    /**
     * 响应 webview 发起的action请求
     *
     * @param activity       页面activity环境
     * @param params         web传递过来的参数
     * @param returnCallback 回调
     */
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) {
        this.returnCallback = returnCallback;
        try {
            // Without a "portrait" key, the current screen orientation decides: portrait gives 1
            // and landscape gives 0.
            if (params != null && params.has("portrait")) {//是否竖屏
                portrait = params.getInt("portrait");
            } else portrait = isScreenOriatationPortrait(activity) ? 1 : 0;
        } catch (JSONException e) {
            // A value that is not an int falls back to portrait.
            portrait = 1;
            log.w("onAction", " type JSONException  params=[" + params.toString() + "]");
        }
        try {
            if (params != null && params.has("channel")) {
                //选择拍照的入口方法
                channel = params.getInt("channel");
            } else channel = 0;
        } catch (JSONException e) {
            // A bad value falls back to 0, which shows the chooser dialog.
            channel = 0;
            log.w("onAction", " channel JSONException  params=[" + params.toString() + "]");
        }
        try {
            if (params != null && params.has("permissionUrl")) {
                //相机权限
                permissionUrl = params.optString("permissionUrl");
            } else permissionUrl = "";
        } catch (Exception e) {
            permissionUrl = "";
            log.w("onAction", " permissionUrl JSONException  params=[" + params.toString() + "]");
        }

        //图片类型，取 PhotoId 的序号，缺省为 HOMEWORK
        try {
            if (params != null && params.has("photoId")) {
                // The value is an ordinal of PhotoId, so 0 selects the first constant. An
                // out-of-range index throws ArrayIndexOutOfBoundsException, and the catch below
                // maps it to HOMEWORK.
                photoId = PhotoUtils.PhotoId.values()[params.optInt("photoId")];
            } else photoId = PhotoUtils.PhotoId.HOMEWORK;
        } catch (Exception e) {
            photoId = PhotoUtils.PhotoId.HOMEWORK;
            log.w("onAction", " photoId JSONException  params=[" + params.toString() + "]");
        }

        //不需要裁剪时走PhotoId.ONLY_CAMERA,只有相机
        boolean noNeedCut;
        try {
            // Only an exact 1 enables it. A missing key, 0 or any other int leaves cropping as
            // chosen by photoId.
            noNeedCut = params != null && params.has("noNeedCut")
                    && params.getInt("noNeedCut") == 1;
        } catch (JSONException e) {
            log.w("onAction", "JSONException=" + Log.getStackTraceString(e) + "\n" + params);
            noNeedCut = false;
        }
        // Overrides any photoId the page sent.
        if (noNeedCut) photoId = PhotoUtils.PhotoId.ONLY_CAMERA;
        log.w("onAction", " portrait=[" + portrait + "]"
                + " noNeedCut=[" + noNeedCut + "] channel=[" + channel + "] "
                + "photoId=[" + photoId + "] permissionUrl=["+ permissionUrl +"]");
        // The picker opens only after the permission check reports success.
        checkPermission(activity, new PermissionCallback() {
            @Override
            public void onSuccess() {
                log.w("checkPermission,onSuccess" , "onAction granted= true]");
                getPhoto(activity);
            }

            @Override
            public void onFail() {
                log.w("checkPermission,onFail", "onAction granted= false");
                callBackFail();
            }
        });
    }

    /**
     * Reports failure with status -1 and an empty pid, and sends no width or height. It logs a
     * statistics event before answering.
     */
    private void callBackFail() {
        try {
            StatisticsBase.onNlogStatEvent("LIVE_UPLOAD_CROP_CAMERA_FAIL", new String[]{
                    "from",
                    "camera action"
            });
            JSONObject json = new JSONObject();
            json.put("status", -1);
            json.put("pid", "");
            returnCallback.call(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers the page first and records the success event afterwards.
     */
    private void callBackSucc(Picture data) {
        try {
            JSONObject json = new JSONObject();
            json.put("status", 0);
            json.put("pid", data.pid);
            json.put("width", data.width);
            json.put("height", data.height);
            returnCallback.call(json);
            StatisticsBase.onNlogStatEvent("LIVE_UPLOAD_CAMERA_SUCCESS", new String[]{
                    "from",
                    "camera action"
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接受 webview 进行拍摄的回调
     *
     * @param activity    页面activity环境
     */
    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        log.w("onActivityResult", "requestCode=[" + requestCode + "],resultCode=[" + resultCode + "]");
        // Results with other request codes are ignored, so results belonging to other actions pass
        // through untouched.
        if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // The path comes from photoId, the same id handed to the camera or gallery screen,
                // not from the returned Intent.
                File photoFile = PhotoFileUtils.getPhotoFile(photoId);
                log.w("onActivityResult", "photoFile=[" + photoFile.getAbsolutePath()
                        + "] photoFile.exists=[" + photoFile.exists() + "] photoFile.lenght=[" + photoFile.length() + "]");
                if (photoFile.exists()) {
                    submit(activity, photoFile);
                } else {
                    StatisticsBase.onNlogStatEvent("LIVE_CAMERA_FAIL_NOT_EXIST", new String[]{"from", "camera action"});
                    log.w("onActivityResult", "file not exist");
                    callBackFail();
                }
            } else {
                // Any result other than RESULT_OK, such as backing out of the camera, is reported
                // as a failure.
                log.w("onActivityResult", "user cancel");
                callBackFail();
            }
        }
    }

    public interface PermissionCallback {
        void onSuccess();

        void onFail();
    }

    private void checkPermission(Activity activity, PermissionCallback permissionCallback) {
        // A finished activity cannot show dialogs or start screens, so the check fails at once.
        if (ActivityUtils2.isActivityFinished(activity)) {
            if (permissionCallback != null) permissionCallback.onFail();
            return;
        }
        final String[] permissions = new String[]{
                Manifest.permission.CAMERA
        };
        final PermissionRun run = new PermissionRun(this, permissionCallback, activity, permissions);
        // Both hasPermissions and confirm end in run.run(), so PermissionRun performs the actual
        // check whether or not the permission is already held.
        PermissionChecker4.requestPermissionsWithTips(activity, permissions,
                "请开启相机权限，用于课中师生互动、拍照签到、视频上课、课下拍照上传作业和笔记、拍摄传图功能。",
                new PermissionChecker4.EmptyPermissionCallback() {
                    @Override
                    public void hasPermissions() {
                        super.hasPermissions();
                        confirm();
                    }

                    @Override
                    public void confirm() {
                        super.confirm();
                        run.run();
                    }
                });

    }

    private void getPhoto(Activity activity) {
        // The cancel callback fires only when the chooser dialog is dismissed. It answers status
        // -1 and, inside LiveCacheHybridActivity, detaches this action from the web view.
        getPhotoPicture(activity, photoId, channel, REQUEST_CODE_OPEN_CAMERA, new ResultCallback16<String>() {
            @Override
            public void callback(String content) {
                log.w("getPhoto", "user cancel");
                try {
                    JSONObject json = new JSONObject();
                    json.put("status", -1);
                    json.put("pid", "");
                    returnCallback.call(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Removal is attempted only for this activity type. Any exception is caught so
                    // the page still gets its answer.
                    if (activity instanceof LiveCacheHybridActivity) {
                        HybridWebView hybridWebView = ((LiveCacheHybridActivity) activity).getHybridWebView();
                        hybridWebView.removeAction(GetPictureFromNativeAction.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, portrait);
    }

    /**
     * 判断当前屏幕方向
     *
     * @param context
     * @return true, 竖屏, false, 横屏
     */
    private static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 指定 挑一张照片 act
     *
     * @param cancle 为用户取消返回弹窗的回调
     * @param type   为指定屏幕横竖屏，
     *               参数同{@link CameraActivity#createLandscapeCamera(Activity, PhotoUtils.PhotoId, boolean) }
     *               {@link CameraActivity#createPortraitCamera(Activity, PhotoUtils.PhotoId, boolean)}
     */
    private void getPhotoPicture(final Activity act, final PhotoUtils.PhotoId photoId, final int channel, final int requestCode, final ResultCallback16<String> cancle, final int type) {
        log.w("getPhotoPicture", " getPhotoPicture , photoId = [" + photoId + "], channel = [" + channel + "], requestCode = [" + requestCode + "], type = [" + type + "]");
        // Channel mapping: 1 opens the in-app camera, 2 the system gallery and 3 the system
        // camera. Any other value, such as 0 or 7, shows the chooser dialog.
        switch (channel) {
            case 1:
                // type 0 selects the landscape camera, and any other value, such as 1, selects
                // portrait.
                final Intent camera = type == 0 ? CameraActivity.createLandscapeCamera(act, photoId, false) : CameraActivity.createPortraitCamera(act, photoId, false);
                //直接调用相机拍摄
                act.startActivityForResult(camera, requestCode);
                break;
            case 2:
                //从系统相册中获取
                final Intent gallery = SystemCameraActivity.startGalleryIntent(act, photoId);
                act.startActivityForResult(gallery, requestCode);
                break;
            case 3:
                //调用系统相机拍摄
                final Intent systemCamera = SystemCameraActivity.startCameraIntent(act, photoId, "GetPictureFromNativeAction");
                act.startActivityForResult(systemCamera, requestCode);
                break;
            default:
                //默认弹窗选择拍照或从相册获取
                final String SHARE_DIALOG_ITEM_LEFT = "相机拍摄";
                final String SHARE_DIALOG_ITEM_RIGHT = "照片选择";
                final String title = "照片选择";
                List<String> list = Arrays.asList(SHARE_DIALOG_ITEM_LEFT, SHARE_DIALOG_ITEM_RIGHT);
                dialogUtil.createListDialog(act, title, null, null, null, list, new DialogUtil.ListItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        // Item 0 is the camera entry. Any other index opens the gallery.
                        if (which == 0) {
                            // 拍照
                            final Intent camera = type == 0 ? CameraActivity.createLandscapeCamera(act, photoId, false) : CameraActivity.createPortraitCamera(act, photoId, false);
                            act.startActivityForResult(camera, requestCode);
                        } else {
                            // 从相册中获取
                            final Intent gallery = SystemCameraActivity.startGalleryIntent(act, photoId);
                            act.startActivityForResult(gallery, requestCode);
                        }
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Only dismissing the dialog reaches this path. Choosing an item never
                        // calls the cancel callback.
                        if (cancle != null) {
                            cancle.callback("");
                        }
                    }
                });
                break;
        }
    }

    /**
     * 将拍摄的 图片 进行 上传 。
     * 如果上传成功则回调 图片的 pid 和宽高；
     *
     * @param activity 页面环境实例
     * @param imgFile  图片
     */
    private void submit(Activity activity, File imgFile) {
        // A null file returns silently, so the page receives no answer.
        if (imgFile == null) {
            return;
        }
        log.w("submit", " imgFile=[" + imgFile.getAbsolutePath() + "]");
        // The waiting dialog is cancelable, and cancelling it aborts the in-flight request through
        // the request field.
        dialogUtil.showWaitingDialog(activity, null, "发送中...", true, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                log.w("submit", " upload cancel");
                if (request != null) {
                    request.cancel();
                }
            }
        });
        // The callback dismisses the waiting dialog on both success and failure. On the no-file
        // path it runs synchronously, before the request field is assigned.
        request = upload(activity.getApplication(), photoId, new ResultCallback16<Picture>() {
            @Override
            public void callback(Picture data) {
                if (data != null) {
                    log.w("submit", " upload pid=[" + data.pid + "] width=[" + data.width + "] height=[" + data.height + "]");
                    callBackSucc(data);
                } else {
                    log.w("submit", " upload data==null");
                    callBackFail();
                }
                dialogUtil.dismissWaitingDialog();
            }
        });
    }

    /**
     * 调用 net 库 进行 图片上传
     *
     * @param context  页面 上下文
     * @param photoId  本地已知的 拍摄的图片 的 参数
     * @param callback 上传之后 得到 图片 id 和 宽高 的回调
     * @return 要 取消上传，通过此返回值来操作
     */
    private NetRequest2 upload(Context context, PhotoUtils.PhotoId photoId, final ResultCallback16<Picture> callback) {
        File file = PhotoFileUtils.getPhotoFile(photoId);

        // The file must exist and be non-empty. For example, a 0-byte file skips the network and
        // falls through to the null callback below.
        if (file != null && file.exists() && file.length() > 0) {
            return Net.post(context, com.baidu.homework.common.net.model.v1.Picture.Input.buildInput(), "image", file, new Net.SuccessListener<com.baidu.homework.common.net.model.v1.Picture>() {
                @Override
                public void onResponse(com.baidu.homework.common.net.model.v1.Picture response) {
                    log.w("upload", " onResponse response=" + response);
                    // Copies the network model into the common Picture type that callBackSucc
                    // expects.
                    Picture data = new Picture();
                    data.pid = response.pid;
                    data.width = response.width;
                    data.height = response.height;
                    callback.callback(data);
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    log.w("upload", " onErrorResponse NetError=" + error);
                    error.printStackTrace();
                    // Shows the server's error text as a toast, then passes null so submit reports
                    // failure.
                    DialogUtil.showToast(error.getErrorCode().getErrorInfo());
                    callback.callback(null);
                }
            });
        }
        // Reached only when the file is missing or empty. The caller sees a failure and gets no
        // request to cancel.
        callback.callback(null);
        log.w("upload", " upload file error");
        return null;
    }
}
