/*
 * Handles the web page's liveCameraUpload request. It reads capture options from the JSON params,
 * gets camera permission by one of two routes, and then asks the camera service to take or pick a
 * photo and later submit the file that comes back. Options parsed in onAction are kept in fields
 * because getPhoto and onActivityResult run later, from permission callbacks and from the activity
 * result, and read them then. The page hears back through the ReturnCallback saved in onAction:
 * either the JSON the camera service gives for the submitted file, or a status of -1 from
 * callBackFail. onAction must run before the other methods, since they rely on activity,
 * returnCallback and the parsed options.
 */
package com.dradenor.yike.mvp.actions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.media.ActionListener;
import com.baidu.media.AppMatrixFacade;
import com.baidu.media.ImageCompressor;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.PermissionChecker4;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.PictureLoader;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.NetRequest2;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.baidu.homework.router.service.LiveMVPActionService;
import com.baidu.homework.router.service.LivePermissionUtilService;
import com.baidu.homework.router.service.common.IAirclassConfigCommon;
import com.baidu.homework.router.service.common.ICameraServiceCommon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.dradenor.annotation.FeAction;
import com.dradenor.router.ServiceFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveCameraUpload")
public class LiveCameraUploadAction extends WebAction {
    /**
     * Passed to each PatchProxy.proxy call in this class; whenever the returned result reports
     * isSupported, the guarded method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sent as the "from" value of both failure statistics events in onActivityResult.
     */
    public static final String FROM_HOMEWORK = "from_homework";

    private final TaggedLogger log = new TaggedLogger("LiveCameraUploadAction", true);

    /**
     * Handed to the camera service in getPhoto; onActivityResult acts only on results carrying
     * this same code, and other codes reach only the superclass.
     */
    private static final int REQUEST_CODE = generateRequestCode();

    private PictureLoader photoUtils = new PictureLoader();
    private DialogUtil dialogUtil = new DialogUtil();//添加弹窗提示

    private HybridWebView.ReturnCallback returnCallback;
    /**
     * Defaults to 0 when params lack a type key, and is passed to the camera service unchanged.
     */
    private int type;
    private String permissionUrl;
    private String permissionMessage;
    private int isLandscape;    //是否横屏
    private int isMath;         //是否数学
    /**
     * Only the value 1 turns into true for the camera service's system-camera argument in
     * getPhoto.
     */
    private int isUseSystemCamera = 0;

    private PictureLoader.PictureSource photoId;
    private Activity activity;
    private NetRequest2 request;

    /**
     * True only when params hold noNeedCut equal to 1; forwarded both when taking the photo and
     * when submitting it.
     */
    private boolean noNeedCut = false;
    /**
     * Read from params photoId (0 when absent) and forwarded to both camera service calls.
     */
    private int opt_photoid = 0;
    /**
     * getPhoto passes isNotShowAlbum == 0, so a missing key (optInt gives 0) yields true for that
     * argument.
     */
    private int isNotShowAlbum ;
    private String interactId = "";

    /**
     * Overwritten on each onAction from the live_camera_upload_compress switch: true only when its
     * match equals 1.
     */
    private boolean useNewCompressPipeline = true;
    /**
     * Stays 800 unless params supply maxSideLength, which normalizeMaxSideLength then maps.
     */
    private int maxSideLength = 800;

    @Override
    public void onAction(final Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 60350, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored because getPhoto and onActivityResult run later and must use this activity.
        this.activity = activity;
        if (params != null) {
            log.d("onAction", "start Camera from fe params:" + params.toString());
        }
        // Asks LiveMVPActionService to stop preview video for this activity before any permission
        // or camera step starts.
        ServiceLocator3.getInstance().getService(LiveMVPActionService.class).routerStopPreviewVideo(activity);

        // Used later by callBackFail and by the submit result in onActivityResult.
        this.returnCallback = callback;

        //默认type参数
        type = (params != null && params.has("type")) ? params.optInt("type") : 0;

        params.optString("tipMsg");
        permissionUrl = params.optString("permissionUrl");
        isLandscape = params.optInt("isLandscape");
        isMath = params.optInt("isMath");
        interactId = params.optString("interactId");
        // Explicit default 0, so only a page value of 1 selects the system camera.
        isUseSystemCamera = params.optInt("isUseSystemCamera", 0);
        isNotShowAlbum = params.optInt("isNotShowAlbum");
        // Text for both permission-denied dialogs in checkPermission; it ends with the app name
        // from AppMatrixFacade.getAppName2.
        permissionMessage = "相机权限未开启\r\n请去系统设置打开权限，再重启" + AppMatrixFacade.getAppName2();
        opt_photoid = params.optInt("photoId");
        useNewCompressPipeline = SwitchConfig2.getSwitch(SwitchKey.live_camera_upload_compress).match == 1L;
        // getInt, unlike the optInt calls above, lets a JSONException leave onAction when
        // maxSideLength is present but not numeric. Example: 0 or -5 becomes 800, while a positive
        // value goes through ImageCompressor.normalizeMaxSize.
        maxSideLength = params.has("maxSideLength") ? normalizeMaxSideLength(params.getInt("maxSideLength")) : 800;
        // Records case_hit "1" only when the page set maxSideLength and the compress switch is on;
        // any other combination records "0".
        StatisticsBase.onNlogStatEvent("live_camera_upload_compress", "case_hit",
                (params.has("maxSideLength") && useNewCompressPipeline) ? "1" : "0");
        try {
            //如果返回无需裁剪 则判断
            noNeedCut = params.has("noNeedCut") && params.getInt("noNeedCut") == 1;
        } catch (JSONException e) {
            log.w("onAction", "JSONException=" + Log.getStackTraceString(e) + "\n" + params);
        }
        //分是否是数学业务调用相机开启权限
        if(isMath == 1) {
            ServiceLocator3.getInstance().getService(LivePermissionUtilService.class).routerApplyCameraPermission(activity, new IApplyPermissionCallback() {
                @Override
                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60358, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    log.w("checkPermission.onSuccess", " granted= true]");
                    // On grant, the photo flow starts on the main looper 1000 ms later rather than
                    // immediately.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60361, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            getPhoto();
                        }
                    }, 1000);
                }

                @Override
                public void onPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60359, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    log.w("checkPermission.onFail", " granted= false");
                    // Reports status -1 to the page.
                    callBackFail();
                }

                @Override
                public void onPermissionCancel() {
                    PermissionHelper2.applyPermission(this);
                }

                @Override
                public void onHasAlwaysDeniedPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60360, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    log.w("checkPermission.onFail", " granted= false");
                    callBackFail();

                }
            });
        } else {
            // onSuccess arrives only after the rationale prompt is confirmed (or permission is
            // already held) and the apply service's granted listener fires.
            checkPermission(activity, new PermissionCallback() {
                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60368, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    log.w("checkPermission.onSuccess", " granted= true]");
                    // Here getPhoto runs directly, without the one-second delay of the isMath
                    // route.
                    getPhoto();
                }

                @Override
                public void onFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60369, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    log.w("checkPermission.onFail", " granted= false");
                    callBackFail();
                }
            });
        }
    }

    /**
     * Requests the camera permission and calls callback.onSuccess when the permission service's
     * granted listener fires. The denied listener shows a dialog and calls neither callback
     * method, so onFail comes only when the activity is already finished.
     */
    private void checkPermission(Activity context,final PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 60353, new Class[]{Activity.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A finished activity skips every prompt and falls through to onFail.
        if (!ActivityUtils2.isActivityFinished(context)) {
            final String[] permissions = new String[]{Manifest.permission.CAMERA};
            // Wrapped in a local class so the same check can be started from the prompt's confirm
            // callback after requestPermissionsWithTips shows its text.
            class PermissionRun {
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60362, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
                    // If no IPermissionApplyService is registered, nothing further happens and
                    // neither callback method is called.
                    if (service != null) {
                        // The first listener acts as granted and the second as denied; the
                        // permission list both receive is not read.
                        service.checkPermission(new ActionListener<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 60363, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        }, new ActionListener<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 60365, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // With a permissionUrl the dialog offers cancel and a
                                // go-to-settings button that opens that url; without one it shows
                                // a single acknowledge button that does nothing.
                                if (!TextUtils.isEmpty(permissionUrl)) {
                                    dialogUtil.showOrientDialog(context,
                                            "温馨提示",
                                            "取消",
                                            "去设置",
                                            new DialogUtil.ButtonClickListener() {
                                                @Override
                                                public void OnLeftButtonClick() {
                                                }

                                                @Override
                                                public void OnRightButtonClick() {
                                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60367, new Class[0], Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    // The url is first turned into a web-view url by
                                                    // IAirclassConfigCommon, then opened through
                                                    // PageJumpHelper.
                                                    PageJumpHelper.pageJump(context, ServiceProvider.get(IAirclassConfigCommon.class).getWebViewUrl(permissionUrl));
                                                }
                                            },
                                            permissionMessage,false,false, null);
                                    // Returning keeps the second, button-less dialog from also
                                    // appearing.
                                    return;
                                }
                                dialogUtil.showOrientDialog(context,
                                        "温馨提示",
                                        "知道了",
                                        "",
                                        new DialogUtil.ButtonClickListener() {
                                            @Override
                                            public void OnLeftButtonClick() {
                                            }

                                            @Override
                                            public void OnRightButtonClick() {
                                            }
                                        },
                                        permissionMessage,false,false, null);
                            }
                        }, permissions);
                    }
                }
            }
            final PermissionRun run = new PermissionRun();
            // Shows the camera rationale text first. Both confirm and hasPermissions lead into
            // run.run(), so the apply service check runs whether or not the permission was already
            // held.
            PermissionChecker4.requestPermissionsWithTips(context, permissions, "请开启相机权限，用于课中师生互动、拍照签到、视频上课、课下拍照上传作业和笔记、拍摄传图功能。", new PermissionChecker4.EmptyPermissionCallback() {

                @Override
                public void confirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60372, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.confirm();
                    run.run();
                }

                @Override
                public void hasPermissions() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60371, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.hasPermissions();
                    // Calls the overridden confirm, so super.confirm also runs before the check.
                    this.confirm();
                }
            });
            // This return limits the onFail below to the finished-activity case.
            return;
        }
        if (callback != null) {
            callback.onFail();
        }
    }

    /**
     * Two-outcome callback used by checkPermission on the non-isMath route.
     */
    public interface PermissionCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * Hands every option parsed in onAction to the camera service together with REQUEST_CODE; the
     * taken file is handled in onActivityResult, which matches that code, not in the callback
     * passed here.
     */
    private void getPhoto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log.w("getPhoto", "isUseSystemCamera:" + (isUseSystemCamera == 1));
        ICameraServiceCommon cameraService = ServiceProvider.get(ICameraServiceCommon.class);
        // The int flags become booleans here: isLandscape 1 and isUseSystemCamera 1 give true, and
        // the album argument is true when isNotShowAlbum is 0.
        cameraService.getPhotoSubmitQuestion_MvpTake(activity,
                permissionUrl,
                noNeedCut,
                opt_photoid,
                type,
                isLandscape == 1,
                REQUEST_CODE,
                isNotShowAlbum == 0,
                isUseSystemCamera == 1,
                interactId,
                useNewCompressPipeline,
                maxSideLength,
                new ICameraServiceCommon.ReturnCallback() {
                    @Override
                    public void call(JSONObject params) {
                        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 60370, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Treated as a cancel: status -1 goes to the page and, for a
                        // LiveCacheHybridActivity, this action is removed from its web view. Any
                        // exception during removal is logged and swallowed, so the failure reply
                        // has already been sent.
                        log.w("getPhoto", "user cacel");
                        callBackFail();
                        try {
                            if (activity instanceof LiveCacheHybridActivity) {
                                HybridWebView webView = ((LiveCacheHybridActivity) activity).getHybridWebView();
                                webView.removeAction(LiveCameraUploadAction.this);
                            }
                        } catch(Exception e) {
                            log.e("getPhoto", "exception: " + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Maps the page's maxSideLength. Zero or negative gives the 800 default, for example -1
     * becomes 800; positive values go to ImageCompressor.normalizeMaxSize and its result is
     * returned as is.
     */
    private int normalizeMaxSideLength(int maxSideLength) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(maxSideLength)}, this, changeQuickRedirect, false, 60355,
                new Class[]{Integer.TYPE}, Integer.TYPE);
        // When the proxy result isSupported, its boxed Integer is returned in place of the
        // computed value.
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (maxSideLength <= 0) {
            return 800;
        }
        return ImageCompressor.normalizeMaxSize(maxSideLength);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        // The check is negated, so the whole body runs only when the proxy does not report
        // isSupported.
        if (!PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 60354, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            // Every result reaches the superclass first, whatever its request code.
            super.onActivityResult(activity, webView, requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE) {
                log.w("onActivityResult", "  resultCode=[" + resultCode + "]");
                // Only RESULT_OK reads the file path extra; any other result code is counted as a
                // crop-camera failure and reported as status -1.
                if (resultCode == Activity.RESULT_OK) {
                    String filePath = data.getStringExtra("RESULT_DATA_FILE_PATH");
                    ICameraServiceCommon cameraService = ServiceProvider.get(ICameraServiceCommon.class);
                    // Submission uses the activity saved in onAction, not the activity argument of
                    // this method.
                    cameraService.onCameraUploadSubmit(this.activity
                            , noNeedCut
                            , opt_photoid
                            , filePath
                            , useNewCompressPipeline
                            , maxSideLength
                            , new ICameraServiceCommon.ReturnCallback() {
                        @Override
                        public void call(JSONObject param) {
                            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 60373, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A non-null param is passed to the page unchanged. A null param is
                            // treated as a missing file: status -1 plus a
                            // LIVE_CAMERA_FAIL_NOT_EXIST event.
                            if (param != null) {
                                returnCallback.call(param);
                            } else {
                                log.w("onActivityResult", "file not exist");
                                callBackFail();
                                StatisticsBase.onNlogStatEvent("LIVE_CAMERA_FAIL_NOT_EXIST", "from", FROM_HOMEWORK);
                            }
                        }
                    });
                } else {
                    StatisticsBase.onNlogStatEvent("LIVE_UPLOAD_CROP_CAMERA_FAIL", "from", FROM_HOMEWORK);
                    log.w("onActivityResult", "user cancel");
                    callBackFail();
                }

            }
        }
    }

    /**
     * Sends {"status":-1} to the page, and does nothing if onAction has not stored a callback. A
     * JSONException from put is only logged, so no reply is sent in that case.
     */
    private void callBackFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", -1);
            if (returnCallback != null) {
                returnCallback.call(jsonObject);
            }
        } catch (JSONException e) {
            log.e("callBackFail", "exception: " + e.getMessage());
        }
    }

}
