/*
 * Starts a camera capture for a caller and returns the outcome as JSON. takePhoto copies the
 * request options into instance fields and gets camera permission by one of two paths. On success,
 * getPhoto asks ICameraServiceCommon to start the capture with REQUEST_CODE. The host must forward
 * its onActivityResult here: a matching code sends the result to onCameraUploadSubmit, whose JSON
 * goes to the stored callback. Most failure paths end in callBackFail, which sends {"status": -1}.
 * Options and callback sit in shared fields, so a second takePhoto before the result arrives
 * replaces the first call's state.
 */
package com.baidu.homework.router.serviceimpl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ActionListener;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.AppMatrixFacade;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.NetRequest2;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.PermissionChecker4;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.PictureLoader;
import com.baidu.media.ServiceLocator3;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.baidu.homework.router.service.LiveMVPActionService;
import com.baidu.homework.router.service.LivePermissionUtilService;
import com.baidu.homework.router.service.common.IAirclassConfigCommon;
import com.baidu.homework.router.service.common.ICameraServiceCommon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.ITakePhoto;
import com.syronix.spi.provider.ServiceProvider;
import com.dradenor.router.ServiceFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/liveCommon/service/mvptakephoto")
public class MvpTakePhotoServiceImpl implements ITakePhoto {
    /**
     * Made once when the class loads and shared by all instances; onActivityResult uses it to tell
     * results of the capture started in getPhoto from other results.
     */
    private static final int REQUEST_CODE = WebAction.generateRequestCode();
    private final TaggedLogger log = new TaggedLogger("LiveCameraUploadAction", true);
    private Activity activity;
    private PictureLoader photoUtils = new PictureLoader();
    private DialogUtil dialogUtil = new DialogUtil();
    /**
     * Taken from the options on each call; when it is not empty, the denial dialog gains a
     * settings button that opens its web view URL, and it is also passed to the capture.
     */
    private String permissionUrl;

    /**
     * Replaced on every takePhoto call and receives either the capture JSON or the failure object
     * from callBackFail.
     */
    private ITakePhoto.TakePhotoCallback returnCallback;
    private int isLandscape;
    private NetRequest2 request;
    private String permissionMessage;
    private int type;
    private int isMath;
    /**
     * Passed on as a boolean that is true only when the option equals 1.
     */
    private int isUseSystemCamera = 0;
    public static final String FROM_HOMEWORK = "from_homework";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inverted when passed on: the value 0 (also the default when the key is absent) is sent as
     * true.
     */
    private int isNotShowAlbum;
    /**
     * True only when the options hold "noNeedCut" equal to 1; it is passed both when the capture
     * starts and when its result is submitted.
     */
    private boolean noNeedCut = false;
    private int opt_photoid = 0;

    /**
     * Reports the result of checkPermission to takePhoto, which then either captures or calls
     * callBackFail.
     */
    public interface PermissionCallback {
        void onSuccess();

        void onFail();
    }

    @Override
    public void takePhoto(Activity activity, JSONObject option, ITakePhoto.TakePhotoCallback takePhotoCallback) {
        // When PatchProxy reports the call as supported through changeQuickRedirect, the method
        // returns without running its own body; the same guard opens the other methods and
        // callbacks.
        if (PatchProxy.proxy(new Object[]{activity, option, takePhotoCallback}, this, changeQuickRedirect, false, 16239, new Class[]{Activity.class, JSONObject.class, ITakePhoto.TakePhotoCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        // Stops the live video preview before the camera is requested.
        ServiceLocator3.getInstance().getService(LiveMVPActionService.class).routerStopPreviewVideo(activity);
        this.returnCallback = takePhotoCallback;
        // For example, a null option or one without "type" gives type 0, while {"type": 2} gives
        // 2.
        if (option == null || !option.has("type")) {
            type = 0;
        } else {
            type = option.optInt("type");
        }
        // An empty object lets every later opt call return its default: "" for strings and 0 for
        // ints.
        if (option == null) {
            option = new JSONObject();
        }
        option.optString("tipMsg");//读取但未使用
        permissionUrl = option.optString("permissionUrl");
        isLandscape = option.optInt("isLandscape");
        isMath = option.optInt("isMath");
        isUseSystemCamera = option.optInt("isUseSystemCamera", 0);
        isNotShowAlbum = option.optInt("isNotShowAlbum");
        // Built on every call with the app name appended and shown as the body of either denial
        // dialog.
        permissionMessage = (LiveCommonHelper.isYkEnabled() ? "" : "") + "相机权限未开启\r\n请去系统设置打开权限，再重启" + AppMatrixFacade.getAppName2();
        opt_photoid = option.optInt("photoId");
        try {
            // getInt throws when the value cannot be read as an int, for example "abc"; the
            // exception is logged and noNeedCut keeps the value left by the previous call, false
            // at first.
            noNeedCut = option.has("noNeedCut") && option.getInt("noNeedCut") == 1;
        } catch (JSONException e) {
            log.w("takePhoto", "JSONException=" + Log.getStackTraceString(e) + "\n" + option);
        }
        // Only isMath equal to 1 takes the permission path of LivePermissionUtilService; any other
        // value, including the default 0, uses checkPermission.
        if (isMath == 1) {
            ServiceLocator3.getInstance().getService(LivePermissionUtilService.class).routerApplyCameraPermission(this.activity, new IApplyPermissionCallback() {
                @Override
                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16246, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    log.w("checkPermission.onSuccess", " granted= true]");
                    // After the grant, capture starts on the main thread with a delay of 1000 ms
                    // rather than at once.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16249, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            getPhoto();
                        }
                    }, 1000L);
                }

                @Override
                public void onPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16247, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    log.w("checkPermission.onFail", " granted= false");
                    callBackFail();
                }

                @Override
                public void onPermissionCancel() {
                    // A cancelled request is handed back to PermissionHelper2.applyPermission with
                    // this same callback, so no failure is sent here.
                    PermissionHelper2.applyPermission(this);
                }

                @Override
                public void onHasAlwaysDeniedPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16248, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    log.w("checkPermission.onFail", " granted= false");
                    callBackFail();
                }
            });
        } else {
            checkPermission(this.activity, new PermissionCallback() {
                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16256, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    log.w("checkPermission.onSuccess", " granted= true]");
                    getPhoto();
                }

                @Override
                public void onFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16257, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    log.w("checkPermission.onFail", " granted= false");
                    callBackFail();
                }
            });
        }
    }

    /**
     * Starts the capture with the stored fields: the landscape and system-camera flags become true
     * only for the value 1, and the album flag is true for 0. The finished photo does not come
     * back here; it arrives through onActivityResult with REQUEST_CODE.
     */
    private void getPhoto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ServiceProvider.get(ICameraServiceCommon.class).getPhotoSubmitQuestion_MvpTake(activity, permissionUrl, noNeedCut, opt_photoid, type, isLandscape == 1, REQUEST_CODE, isNotShowAlbum == 0, isUseSystemCamera == 1, "", false, 800, new ICameraServiceCommon.ReturnCallback() {
            // This callback only ever reports failure to the caller; a successful capture is
            // delivered by onActivityResult.
            @Override
            public void call(JSONObject jsonObject) {
                if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16258, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                    return;
                }
                callBackFail();
            }
        });
    }

    /**
     * Sends {"status": -1} to the stored callback; when no callback is stored, nothing is sent.
     */
    private void callBackFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put("status", -1);
            if (returnCallback != null) returnCallback.call(returnObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 16243, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only results that carry REQUEST_CODE go on to submission; any other code is handled
        // below.
        if (requestCode == REQUEST_CODE) {
            log.w("onActivityResult", "  resultCode=[" + resultCode + "]");
            ICameraServiceCommon liveMVPActionService = ServiceProvider.get(ICameraServiceCommon.class);
            // Uses the noNeedCut and opt_photoid values from the latest takePhoto call, so they
            // must not change between the capture start and its result.
            liveMVPActionService.onCameraUploadSubmit(activity, noNeedCut, opt_photoid, false, 800, new ICameraServiceCommon.ReturnCallback() {
                @Override
                public void call(JSONObject jsonObject) {
                    if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16261, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null result is treated as a missing file: the caller gets status -1 and a
                    // failure event is recorded.
                    if (jsonObject != null) {
                        returnCallback.call(jsonObject);
                    } else {
                        log.w("onActivityResult", "file not exist");
                        callBackFail();
                        StatisticsBase.onNlogStatEvent("LIVE_CAMERA_FAIL_NOT_EXIST", new String[]{"from", FROM_HOMEWORK});
                    }
                }
            });
        } else {
            // Any other request code is logged as a user cancel, recorded as an event, and
            // reported to the caller as status -1.
            StatisticsBase.onNlogStatEvent("LIVE_UPLOAD_CROP_CAMERA_FAIL", new String[]{"from", FROM_HOMEWORK});
            log.w("onActivityResult", "user cancel");
            callBackFail();
        }
    }

    /**
     * Asks for the CAMERA permission: a tips prompt comes first, then IPermissionApplyService runs
     * the check and reports to the callback.
     */
    private void checkPermission(final Activity activity, final PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 16242, new Class[]{Activity.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A finished activity cannot show the prompt, so failure is reported at once and no dialog
        // opens.
        if (ActivityUtils2.isActivityFinished(activity)) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }

        final String[] permissions = {Manifest.permission.CAMERA};
        // The check is wrapped in a local class so both prompt callbacks below can start it
        // through one shared instance.
        class PermissionRun {
            void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16250, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                IPermissionApplyService applyService = ServiceFactory.getService(IPermissionApplyService.class);
                // When no IPermissionApplyService is registered, the method returns without
                // calling either callback, so the caller gets no result.
                if (applyService == null) {
                    return;
                }
                // The first listener handles a grant and calls onSuccess; the second handles a
                // denial, calls onFail, and then shows a dialog.
                applyService.checkPermission(new ActionListener<List<String>>() {
                    @Override
                    public void onAction(List<String> object) {
                        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 16251, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }, new ActionListener<List<String>>() {
                    @Override
                    public void onAction(List<String> object) {
                        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 16253, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onFail();
                        }
                        //用系统弹窗被禁止了
                        if (!TextUtils.isEmpty(MvpTakePhotoServiceImpl.this.permissionUrl)) {
                            // The right-hand settings button opens the web view URL that
                            // IAirclassConfigCommon builds from permissionUrl; the left button
                            // only closes the dialog.
                            dialogUtil.showOrientDialog(activity, "温馨提示", "取消", "去设置", new DialogUtil.ButtonClickListener() {
                                        @Override
                                        public void OnLeftButtonClick() {

                                        }

                                        @Override
                                        public void OnRightButtonClick() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16255, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            PageJumpHelper.pageJump(activity, ServiceProvider.get(IAirclassConfigCommon.class).getWebViewUrl(permissionUrl));
                                        }
                                    }, permissionMessage, false, false, null);
                        } else {
                            // Without a permissionUrl there is nowhere to send the user, so the
                            // dialog offers one acknowledge button and both handlers do nothing.
                            dialogUtil.showOrientDialog(activity, "温馨提示", "知道了", "", new DialogUtil.ButtonClickListener() {
                                        @Override
                                        public void OnLeftButtonClick() {

                                        }

                                        @Override
                                        public void OnRightButtonClick() {

                                        }
                                    }, permissionMessage, false, false, null);
                        }
                    }
                }, permissions);
            }
        }
        final PermissionRun run = new PermissionRun();

        // The tips text is shown with the request; confirm runs the real check through the
        // PermissionRun instance.
        PermissionChecker4.requestPermissionsWithTips(activity, permissions, "请开启相机权限，用于课中师生互动、拍照签到、视频上课、课下拍照上传作业和笔记、拍摄传图功能。", new PermissionChecker4.EmptyPermissionCallback() {
            @Override
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16260, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                run.run();
            }

            @Override
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16259, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.hasPermissions();
                confirm();
            }
        });
    }

    /**
     * Does no setup here; all state comes from each takePhoto call.
     */
    @Override
    public void init(Context context) {
    }
}
