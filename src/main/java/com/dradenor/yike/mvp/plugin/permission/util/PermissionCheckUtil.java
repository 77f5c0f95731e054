/*
 * Static helpers ask for microphone and camera runtime permissions through an explanatory dialog,
 * and record which liveId_subLessonId pairs have already shown that dialog in a preference-backed
 * string set. Each apply method checks that the host Activity is still alive and builds a local
 * PermissionRun that calls IPermissionApplyService.checkPermission with granted and denied
 * listeners. It then hands a callback to a permissionTipDialog overload, which skips the dialog
 * and calls hasPermissions when the permission is already held; otherwise it shows
 * PermissionDialog and maps its buttons to confirm and cancel. Every hasPermissions override here
 * forwards to confirm, so PermissionRun runs on both paths. Apart from the constructor and init,
 * each method and callback first offers its call to Robust's PatchProxy and returns early when
 * that call is supported.
 */
package com.dradenor.yike.mvp.plugin.permission.util;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ActionListener;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.PermissionChecker4;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.baidu.homework.router.service.LivePermissionUtilService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.ClickCallBack;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * ARouter registers this class under the route path, so callers that look up
 * LivePermissionUtilService by that path get an instance of it.
 */
@Route(path = "/liveCommon/service/userPermission")
public class PermissionCheckUtil implements LivePermissionUtilService {
    /**
     * Request code handed to startSystemSettingPageForResult in gotoSettingPage; code that handles
     * the result of that settings launch must compare against this same value.
     */
    public static final int VOICE_CARD_REQUEST_PERMISSION = 11111;
    /**
     * Title passed to every PermissionDialog built from a plain String tip; the SpannableString
     * overloads pass their own text instead.
     */
    private static final String DEFAULT_TITLE = "开启权限";
    /**
     * Default microphone tip, used by the shorter audio overloads and whenever a caller's tips are
     * null or empty.
     */
    private static final String AUDIO_TIPS = "开启麦克风,才能参与课堂互动哦~";
    /**
     * Default camera tip, used by the two-argument applyCameraPermission, by
     * applyBookCameraPermission, and when applyBookCameraPermissionNextDeal receives empty tips.
     */
    private static final String CAMERA_TIPS = "开启摄像头,获得老师更多关注~";
    /**
     * Robust redirect hook shared by all PatchProxy.proxy calls in this class; when it is set and
     * supports a call, that method's body below the proxy check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reports whether gotoSettingPage got through its launch attempt without an exception.
     */
    public interface PermissionSetCallback {
        void onSetSuccess();

        void onSetFail();
    }

    /**
     * Kept public and argument-free so the routing framework can create instances; all working
     * state lives in static members and preferences.
     */
    public PermissionCheckUtil() {
    }

    /**
     * Nothing to set up: the class holds no per-instance state.
     */
    @Override
    public void init(Context context) {
        //empty
    }

    /**
     * 判断活动是否展示过权限框
     *
     * @param liveId
     * @param subLessonId
     */
    public static boolean hashShownPermissionDialog(long liveId, long subLessonId) {
        // When the Robust redirect supports this call, its boxed Boolean is returned and the
        // stored record is not read.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(liveId), new Long(subLessonId)}, null, changeQuickRedirect, true, 73267, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Keys have the form liveId_subLessonId; for example liveId 1024 and subLessonId 7 give
        // "1024_7", which must match what savePermissionRecord wrote.
        Set<String> recordCache = getPermissionRecord();
        if (recordCache != null) {
            return recordCache.contains(String.valueOf(liveId + "_" + subLessonId));
        }
        // A null set means nothing has been saved yet, so no dialog counts as shown.
        return false;
    }

    /**
     * 保存已经展示过权限框的信息
     *
     * @param liveId
     * @param subLessonId
     */
    public static void savePermissionRecord(long liveId, long subLessonId) {
        // A supported Robust redirect replaces the save entirely, so nothing is written to
        // preferences.
        if (PatchProxy.proxy(new Object[]{new Long(liveId), new Long(subLessonId)}, null, changeQuickRedirect, true, 73269, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Read-modify-write: the whole stored set is loaded, extended by one key and written back
        // under the same preference key.
        Set<String> recordCache = getPermissionRecord();
        if (recordCache == null) {
            // First save: when no set is stored yet, a LinkedHashSet is created so it keeps
            // insertion order.
            recordCache = new LinkedHashSet<>();
        }
        // Same key format as hashShownPermissionDialog reads; saving a pair twice leaves the set
        // unchanged, because it is a Set.
        recordCache.add(String.valueOf(liveId + "_" + subLessonId));
        // The full set is written back, so the record for every earlier pair is kept alongside the
        // new key.
        LivePreferenceUtils.putStringSet(LiveCommonPreference.KEY_LIVE_PERMISSION_SHOW, recordCache);
    }

    /**
     * Returns the stored set for KEY_LIVE_PERMISSION_SHOW; both callers here handle a null result.
     */
    public static Set<String> getPermissionRecord() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[0], null, changeQuickRedirect, true, 73268, new Class[0], Set.class);
        if (proxyResult.isSupported) return (Set<String>) proxyResult.result;
        return LivePreferenceUtils.getStringSet(LiveCommonPreference.KEY_LIVE_PERMISSION_SHOW);
    }

    /**
     * Opens the system settings page through the apply service; callback reports only whether that
     * attempt threw.
     */
    public static void gotoSettingPage(Activity activity, PermissionSetCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 73284, new Class[]{Activity.class, PermissionSetCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            IPermissionApplyService permissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
            // When no apply service is registered, nothing is launched, yet the code below still
            // calls onSetSuccess, since only an exception reaches onSetFail.
            if (permissionApplyService != null) {
                permissionApplyService.startSystemSettingPageForResult(activity, VOICE_CARD_REQUEST_PERMISSION);
            }
            if (callback != null) {
                callback.onSetSuccess();
            }
        } catch (Exception e) {
            LogCat.e("gotoSettingPage，开启设置页面失败 " + Log.getStackTraceString(e));
            e.printStackTrace();
            if (callback != null) {
                callback.onSetFail();
            }
        }
    }

    /**
     * Microphone check delegated to IPermissionCheckService; a missing service yields false, so
     * callers treat it as not granted.
     */
    public static boolean hasAudioPermissions(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 73270, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (permissionCheckService != null) {
            return permissionCheckService.hasPermissions("android.permission.RECORD_AUDIO");
        }
        return false;
    }

    /**
     * Camera check delegated the same way; a missing IPermissionCheckService yields false.
     */
    public static boolean hasCameraPermissions(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 73271, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (permissionCheckService != null) {
            return permissionCheckService.hasPermissions("android.permission.CAMERA");
        }
        return false;
    }


    /**
     * 申请麦克风权限
     * 申请时显示的tips与默认一致
     * 默认的取消按钮可以点击取消
     */
    public static void applyAudioPermission(Context context, IApplyPermissionCallback callBack) {
        // Thin overload: the dialog can be dismissed, the default audio tip is shown, and the
        // returned dialog is discarded.
        if (PatchProxy.proxy(new Object[]{context, callBack}, null, changeQuickRedirect, true, 73273, new Class[]{Context.class, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        applyAudioPermission(context, AUDIO_TIPS, callBack, true);
    }

    public static PermissionDialog applyAudioPermission(Context context, boolean clickCancel, IApplyPermissionCallback callBack) {
        // The boolean argument is boxed as a Byte of 1 or 0 for PatchProxy's argument array, while
        // its declared type stays boolean.class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(clickCancel ? (byte) 1 : (byte) 0), callBack}, null, changeQuickRedirect, true, 73272, new Class[]{Context.class, boolean.class, IApplyPermissionCallback.class}, PermissionDialog.class);
        if (proxyResult.isSupported) {
            return (PermissionDialog) proxyResult.result;
        }
        // clickCancel becomes canCancel of the main overload, which controls whether the dialog
        // can be dismissed.
        return applyAudioPermission(context, AUDIO_TIPS, callBack, clickCancel);
    }

    /**
     * 申请麦克风权限
     * 申请时显示的tips自定义
     * 默认的取消按钮可以点击取消
     */
    public static void applyAudioPermission(Context context, String tips, IApplyPermissionCallback callBack) {
        // Custom tip text with a dismissable dialog; an empty tip still falls back to AUDIO_TIPS
        // in the main overload.
        if (PatchProxy.proxy(new Object[]{context, tips, callBack}, null, changeQuickRedirect, true, 73276, new Class[]{Context.class, String.class, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        applyAudioPermission(context, tips, callBack, true);
    }

    /**
     * 申请麦克风权限
     * 申请时显示的tips自定义
     */
    public static PermissionDialog applyAudioPermission(final Context context, String tips, final IApplyPermissionCallback callBack, boolean canCancel) {
        // Main audio flow. It returns the shown dialog, or null when the activity is finished or
        // the permission is already held.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, tips, callBack, new Byte(canCancel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 73277, new Class[]{Context.class, String.class, IApplyPermissionCallback.class, boolean.class}, PermissionDialog.class);
        if (proxyResult.isSupported) {
            return (PermissionDialog) proxyResult.result;
        }
        //这里的context 就是activity
        Activity fromContext = ActivityUtils2.getActivityFromContext(context);
        if (ActivityUtils2.isActivityFinished(fromContext)) {
            LogCat.e("applyAudioPermission isDestroyed return");
            return null;
        }
        // A null or empty tips value falls back to AUDIO_TIPS, so the dialog never shows an empty
        // message.
        final String showTips = TextUtil.isEmpty(tips) ? AUDIO_TIPS : tips;
        // One array is used both for the system request and for the always-denied check, so both
        // look at the same permission.
        final String[] permissions = new String[]{"android.permission.RECORD_AUDIO"};
        // The local class captures context, callBack and permissions, so the dialog callbacks
        // below can start the system request later through permissionRun.run().
        class PermissionRun {
            void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73299, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("applyAudioPermission start");
                LogCat.e("SDK_INT 大于 23");
                hasAudioPermissions(context);
                IPermissionApplyService permissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                if (permissionApplyService != null) {
                    // checkPermission takes the granted listener, then the denied listener, then
                    // the permissions to request.
                    permissionApplyService.checkPermission(new ActionListener<List<String>>() {
                        @Override
                        public void onAction(List<String> dataList) {
                            if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 73300, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            //成功回调
                            if (callBack != null) {
                                // A granted result reaches the caller as onPermissionSuccess; a
                                // null callBack makes the result silent.
                                callBack.onPermissionSuccess();
                            }
                        }
                    }, new ActionListener<List<String>>() {
                        @Override
                        public void onAction(List<String> dataList) {
                            if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 73302, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            //失败回调
                            if (callBack != null) {
                                IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
                                // The denied path is split: if the check service reports an
                                // always-denied permission, the caller gets
                                // onHasAlwaysDeniedPermissionFail (typically followed by
                                // gotoSettingPage); otherwise, or if no service is found, it gets
                                // onPermissionFail.
                                if (permissionCheckService != null && permissionCheckService.hasAlwaysDeniedPermission(permissions)) {
                                    callBack.onHasAlwaysDeniedPermissionFail();
                                } else {
                                    callBack.onPermissionFail();
                                }
                            }
                        }
                    }, permissions);
                }
            }
        }

        PermissionRun permissionRun = new PermissionRun();

        // Uses the canCancel overload of permissionTipDialog; its return value, null or the shown
        // dialog, is passed straight back to the caller.
        PermissionDialog mica = permissionTipDialog(fromContext, permissions, showTips, R.drawable.pic_mic, canCancel, new PermissionChecker4.EmptyPermissionCallback() {
            @Override
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73296, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.hasPermissions();
                // When the permission is already held, this path forwards to confirm, so
                // PermissionRun still runs and the caller's result comes from checkPermission's
                // listeners rather than from here.
                confirm();
            }

            @Override
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73297, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                // Confirming the dialog starts the system permission request.
                permissionRun.run();
            }

            @Override
            public void cancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73298, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.cancel();
                // Closing the dialog tells the caller through onPermissionCancel; no system
                // request is made.
                if (callBack != null) {
                    callBack.onPermissionCancel();
                }
            }
        });
        return mica;
    }

    /**
     * 申请摄像头权限
     * 申请时显示的tips与默认一致
     */
    public static void applyCameraPermission(final Activity fromContext, final IApplyPermissionCallback callBack) {
        // Camera flow with the default tip; the Activity is used directly, with no
        // Context-to-Activity resolution.
        if (PatchProxy.proxy(new Object[]{fromContext, callBack}, null, changeQuickRedirect, true, 73278, new Class[]{Activity.class, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        //此fromContext是activity
        if (ActivityUtils2.isActivityFinished(fromContext)) {
            LogCat.e("applyCameraPermission isDestroyed return");
            return;
        }
        // The same array drives the request and the always-denied check in the denied listener.
        final String[] permissions = new String[]{"android.permission.CAMERA"};

        class PermissionRun {
            void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73306, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("applyCameraPermission start");
                hasCameraPermissions(fromContext);
                IPermissionApplyService permissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                if (permissionApplyService != null) {
                    // Same listener pattern as the audio flow: success maps to
                    // onPermissionSuccess, denial to one of the two fail callbacks.
                    permissionApplyService.checkPermission(new ActionListener<List<String>>() {
                        @Override
                        public void onAction(List<String> dataList) {
                            if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 73307, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            //成功回调
                            if (callBack != null) {
                                callBack.onPermissionSuccess();
                            }
                        }
                    }, new ActionListener<List<String>>() {
                        @Override
                        public void onAction(List<String> dataList) {
                            if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 73309, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            //失败回调
                            if (callBack != null) {
                                IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
                                // An always-denied camera permission gets its own callback, so the
                                // caller can steer the user to settings instead of asking again.
                                if (permissionCheckService != null && permissionCheckService.hasAlwaysDeniedPermission(permissions)) {
                                    callBack.onHasAlwaysDeniedPermissionFail();
                                } else {
                                    callBack.onPermissionFail();
                                }
                            }
                        }
                    }, permissions);
                }
            }
        }

        PermissionRun permissionRun = new PermissionRun();

        // Uses the overload without canCancel, which builds PermissionDialog with its one-argument
        // constructor; the result is not returned.
        permissionTipDialog(fromContext, permissions, CAMERA_TIPS, R.drawable.pic_camera, new PermissionChecker4.EmptyPermissionCallback() {
            @Override
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73304, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.hasPermissions();
                // The already-granted path forwards to confirm, so PermissionRun runs without any
                // dialog being shown.
                confirm();
            }

            // cancel is not overridden in this callback, so callBack receives no
            // onPermissionCancel when the dialog is closed.
            @Override
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73305, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                permissionRun.run();
            }
        });
    }

    /**
     * 申请摄像头权限
     * 申请时显示的tips自定义
     */
    public static void applyCameraPermission(final Activity fromContext, final String tips, final IApplyPermissionCallback callBack) {
        // Same as the two-argument camera flow except for the tip text.
        if (PatchProxy.proxy(new Object[]{fromContext, tips, callBack}, null, changeQuickRedirect, true, 73279, new Class[]{Activity.class, String.class, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        //此fromContext是activity
        if (ActivityUtils2.isActivityFinished(fromContext)) {
            LogCat.e("applyCameraPermission isDestroyed return");
            return;
        }
        // The camera permission array is used by both the request and the always-denied check.
        final String[] permissions = new String[]{"android.permission.CAMERA"};

        class PermissionRun {
            void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73313, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("applyCameraPermission start");
                hasCameraPermissions(fromContext);
                IPermissionApplyService permissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                if (permissionApplyService != null) {
                    permissionApplyService.checkPermission(new ActionListener<List<String>>() {
                        @Override
                        public void onAction(List<String> dataList) {
                            if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 73314, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            //成功回调
                            if (callBack != null) {
                                callBack.onPermissionSuccess();
                            }
                        }
                    }, new ActionListener<List<String>>() {
                        @Override
                        public void onAction(List<String> dataList) {
                            if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 73316, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            //失败回调
                            if (callBack != null) {
                                IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
                                // A missing check service falls back to onPermissionFail rather
                                // than the always-denied callback.
                                if (permissionCheckService != null && permissionCheckService.hasAlwaysDeniedPermission(permissions)) {
                                    callBack.onHasAlwaysDeniedPermissionFail();
                                } else {
                                    callBack.onPermissionFail();
                                }
                            }
                        }
                    }, permissions);
                }
            }
        }

        PermissionRun permissionRun = new PermissionRun();

        // tips goes to the dialog as is, without the empty-text fallback used by the audio and
        // book-camera flows.
        permissionTipDialog(fromContext, permissions, tips, R.drawable.pic_camera, new PermissionChecker4.EmptyPermissionCallback() {
            @Override
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73311, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.hasPermissions();
                // Already-granted path forwards to confirm so the request and its listeners still
                // run.
                confirm();
            }

            @Override
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73312, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                permissionRun.run();
            }
        });
    }


    /**
     * Shows the explanatory dialog unless the permission is already held; callback receives
     * exactly one of hasPermissions or confirm/cancel, or nothing when the activity is finished.
     */
    public static void permissionTipDialog(Activity activity, String[] permission, String tip, int showDrawable, PermissionChecker4.PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, permission, tip, new Integer(showDrawable), callback}, null, changeQuickRedirect, true, 73280, new Class[]{Activity.class, String[].class, String.class, Integer.TYPE, PermissionChecker4.PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        //此activity参数传入的是fromContext
        if (ActivityUtils2.isActivityFinished(activity)) {
            return;
        }
        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        // When all requested permissions are held, hasPermissions is called and no dialog is
        // built; a missing check service always leads to the dialog.
        if (permissionCheckService != null && permissionCheckService.hasPermissions(permission)) {
            //已有权限
            if (callback != null) {
                callback.hasPermissions();
            }
            return;
        }
        PermissionDialog permissionDialog = new PermissionDialog(activity);
        // The dialog's positive button maps to confirm and its close action to cancel.
        permissionDialog.showPermissionDialog(DEFAULT_TITLE, tip, showDrawable, new PermissionDialog.IDialogCallBack() {
            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73319, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.confirm();
                }
            }

            @Override
            public void close() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73318, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
    }

    /**
     * Same as the previous overload but returns the dialog, or null when nothing was shown, and
     * passes canCancel through.
     */
    public static PermissionDialog permissionTipDialog(Activity activity, String[] permission, String tip, int showDrawable, boolean canCancel, PermissionChecker4.PermissionCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, permission, tip, new Integer(showDrawable), new Byte(canCancel ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 73281, new Class[]{Activity.class, String[].class, String.class, Integer.TYPE, Boolean.TYPE, PermissionChecker4.PermissionCallback.class}, PermissionDialog.class);
        if (proxyResult.isSupported) {
            return (PermissionDialog) proxyResult.result;
        }
        //此activity参数传入的是fromContext
        if (ActivityUtils2.isActivityFinished(activity)) {
            // Null here means the activity was finished; the next null return means the permission
            // was already held.
            return null;
        }
        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (permissionCheckService != null && permissionCheckService.hasPermissions(permission)) {
            //已有权限
            if (callback != null) {
                callback.hasPermissions();
            }
            return null;
        }
        // canCancel is supplied for both boolean arguments of the PermissionDialog constructor.
        PermissionDialog permissionDialog = new PermissionDialog(activity, canCancel, canCancel);
        permissionDialog.showPermissionDialog(DEFAULT_TITLE, tip, showDrawable, new PermissionDialog.IDialogCallBack() {
            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73326, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.confirm();
                }
            }

            @Override
            public void close() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73325, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
        // The dialog is returned after showPermissionDialog has been called, so callers get a
        // dialog that is already shown.
        return permissionDialog;
    }

    /**
     * Variant for styled text: the SpannableString goes in the title slot and an empty string in
     * the tip slot.
     */
    public static void permissionTipDialog(Activity activity, String[] permission, SpannableString spannableString, int showDrawable, PermissionChecker4.PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, permission, spannableString, new Integer(showDrawable), callback}, null, changeQuickRedirect, true, 73282, new Class[]{Activity.class, String[].class, SpannableString.class, Integer.TYPE, PermissionChecker4.PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ActivityUtils2.isActivityFinished(activity)) return;
        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (permissionCheckService != null && permissionCheckService.hasPermissions(permission)) {
            //已有权限
            if (callback != null) {
                callback.hasPermissions();
            }
            return;
        }
        PermissionDialog permissionDialog = new PermissionDialog(activity);
        // Button mapping matches the String overloads: onClick to confirm, close to cancel.
        permissionDialog.showPermissionDialog(spannableString, "", showDrawable, new PermissionDialog.IDialogCallBack() {
            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73328, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.confirm();
                }
            }

            @Override
            public void close() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73327, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
    }

    /**
     * Takes both a plain tip and a SpannableString and returns the dialog, or null when the
     * activity is finished or the permissions are held.
     */
    public static PermissionDialog permissionTipDialog(Activity activity, String[] permission, String tip, SpannableString spannableString, int showDrawable, PermissionChecker4.PermissionCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, permission, tip, spannableString, new Integer(showDrawable), callback}, null, changeQuickRedirect, true, 73283, new Class[]{Activity.class, String[].class, String.class, SpannableString.class, Integer.TYPE, PermissionChecker4.PermissionCallback.class}, PermissionDialog.class);
        if (proxyResult.isSupported) {
            return (PermissionDialog) proxyResult.result;
        }
        if (ActivityUtils2.isActivityFinished(activity)) return null;
        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (permissionCheckService != null && permissionCheckService.hasPermissions(permission)) {
            //已有权限
            if (callback != null) {
                callback.hasPermissions();
            }
            return null;
        }
        PermissionDialog permissionDialog = new PermissionDialog(activity);
        // Argument order differs from the String overload: tip comes first and the SpannableString
        // second.
        permissionDialog.showPermissionDialog(tip, spannableString, showDrawable, new PermissionDialog.IDialogCallBack() {
            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73330, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.confirm();
                }
            }

            @Override
            public void close() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73329, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
        return permissionDialog;
    }

    /**
     * Requests whatever permissions the caller passes, camera and microphone by name, and also
     * reports dialog events to clickCallBack.
     */
    public static PermissionDialog applyCameraAndAudioPermission(Activity fromContext, SpannableString spannableString, String[] permissions, int showDrawable, IApplyPermissionCallback callBack, ClickCallBack clickCallBack) {
        //此context 是activity
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fromContext, spannableString, permissions, new Integer(showDrawable), callBack, clickCallBack}, null, changeQuickRedirect, true, 73285, new Class[]{Activity.class, SpannableString.class, String[].class, Integer.TYPE, IApplyPermissionCallback.class, ClickCallBack.class}, PermissionDialog.class);
        if (proxyResult.isSupported) {
            return (PermissionDialog) proxyResult.result;
        }
        // A finished Activity returns null before clickCallBack.onShow, so no show event fires.
        if (ActivityUtils2.isActivityFinished(fromContext)) {
            LogCat.e("applyCameraPermission isDestroyed return");
            return null;
        }

        class PermissionRun {
            void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73320, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("applyCameraPermission start");
                IPermissionApplyService permissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                if (permissionApplyService != null) {
                    // Unlike the single-permission flows, no local has-permission check runs
                    // before checkPermission.
                    permissionApplyService.checkPermission(new ActionListener<List<String>>() {
                        @Override
                        public void onAction(List<String> dataList) {
                            if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 73321, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            //成功回调
                            if (callBack != null) {
                                callBack.onPermissionSuccess();
                            }
                        }
                    }, new ActionListener<List<String>>() {
                        @Override
                        public void onAction(List<String> dataList) {
                            if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 73323, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            //失败回调
                            if (callBack != null) {
                                IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
                                // The always-denied check uses the caller's full permissions
                                // array, so with several permissions any always-denied one can
                                // select onHasAlwaysDeniedPermissionFail, depending on the check
                                // service.
                                if (permissionCheckService != null && permissionCheckService.hasAlwaysDeniedPermission(permissions)) {
                                    callBack.onHasAlwaysDeniedPermissionFail();
                                } else {
                                    callBack.onPermissionFail();
                                }
                            }
                        }
                    }, permissions);
                }
            }
        }

        PermissionRun permissionRun = new PermissionRun();
        // onShow fires before the permission check, so it fires even when the permissions are
        // already held and no dialog appears.
        clickCallBack.onShow();
        // An empty tip with the SpannableString selects the four-argument dialog layout; the
        // returned dialog, or null, goes back to the caller.
        return permissionTipDialog(fromContext, permissions, "", spannableString, showDrawable, new PermissionChecker4.EmptyPermissionCallback() {
            @Override
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73331, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.hasPermissions();
                // Already-granted path forwards to confirm, which both runs the request and fires
                // onClickConfirm without any click.
                confirm();
            }

            @Override
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73332, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                // The request starts before onClickConfirm, so clickCallBack is notified after
                // checkPermission has been called.
                permissionRun.run();
                if (clickCallBack != null) {
                    clickCallBack.onClickConfirm();
                }
            }

            @Override
            public void cancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73333, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Closing reports only to clickCallBack; callBack gets no onPermissionCancel on
                // this path.
                if (clickCallBack != null) {
                    clickCallBack.onClickClose();
                }
            }
        });
    }

    @Override
    public void routerApplyAudioPermission(Context context, IApplyPermissionCallback callback) {
        // Instance method, so PatchProxy receives this and false here rather than the null and
        // true used by the static methods.
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 73286, new Class[]{Context.class, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // 无麦克风权限
        if (!hasAudioPermissions(context)) {
            applyAudioPermission(context, callback);
        } else {
            //成功回调
            if (callback != null) {
                callback.onPermissionSuccess();
            }
        }
    }

    @Override
    public void routerApplyCameraPermission(Activity activity, IApplyPermissionCallback callback) {
        // Same pattern for the camera: proxy check first, with this passed because the method is
        // not static.
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 73287, new Class[]{Activity.class, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        //无摄像头权限
        if (!hasCameraPermissions(activity)) {
            applyCameraPermission(activity, callback);
        } else {
            //成功回调
            if (callback != null) {
                callback.onPermissionSuccess();
            }
        }
    }

    /**
     * Camera request with the default tip and a dismissable dialog; unlike applyCameraPermission,
     * it returns the dialog and reports cancel.
     */
    public static PermissionDialog applyBookCameraPermission(Context context, IApplyPermissionCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 73274, new Class[]{Context.class, IApplyPermissionCallback.class}, PermissionDialog.class);
        if (proxyResult.isSupported) {
            return (PermissionDialog) proxyResult.result;
        }
        return applyBookCameraPermissionNextDeal(context, CAMERA_TIPS, callback, true);
    }

    /**
     * Mirrors the main audio flow for the camera, without the log lines or the extra permission
     * check before checkPermission.
     */
    public static PermissionDialog applyBookCameraPermissionNextDeal(final Context context, String tips, final IApplyPermissionCallback callBack, boolean canCancel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, tips, callBack, new Byte(canCancel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 73275, new Class[]{Context.class, String.class, IApplyPermissionCallback.class, boolean.class}, PermissionDialog.class);
        if (proxyResult.isSupported) {
            return (PermissionDialog) proxyResult.result;
        }
        //这里的context 就是activity
        Activity fromContext = ActivityUtils2.getActivityFromContext(context);
        if (ActivityUtils2.isActivityFinished(fromContext)) {
            LogCat.e("applyAudioPermission isDestroyed return");
            return null;
        }
        // Empty or null tips fall back to CAMERA_TIPS.
        final String showTips = TextUtil.isEmpty(tips) ? CAMERA_TIPS : tips;
        final String[] permissions = new String[]{"android.permission.CAMERA"};
        class PermissionRun {
            void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73291, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                IPermissionApplyService permissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                if (permissionApplyService != null) {
                    permissionApplyService.checkPermission(new ActionListener<List<String>>() {
                        @Override
                        public void onAction(List<String> dataList) {
                            if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 73292, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            //成功回调
                            if (callBack != null) {
                                callBack.onPermissionSuccess();
                            }
                        }
                    }, new ActionListener<List<String>>() {
                        @Override
                        public void onAction(List<String> dataList) {
                            if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 73294, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            //失败回调
                            if (callBack != null) {
                                IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
                                // An always-denied camera permission selects
                                // onHasAlwaysDeniedPermissionFail; any other denial, or a missing
                                // check service, selects onPermissionFail.
                                if (permissionCheckService != null && permissionCheckService.hasAlwaysDeniedPermission(permissions)) {
                                    callBack.onHasAlwaysDeniedPermissionFail();
                                } else {
                                    callBack.onPermissionFail();
                                }
                            }
                        }
                    }, permissions);
                }
            }
        }


        PermissionRun permissionRun = new PermissionRun();

        // The canCancel overload shows the dialog with the camera drawable and returns it, or null
        // when nothing was shown.
        PermissionDialog mica = permissionTipDialog(fromContext, permissions, showTips, R.drawable.pic_camera, canCancel, new PermissionChecker4.EmptyPermissionCallback() {
            @Override
            public void hasPermissions() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73288, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.hasPermissions();
                // Already-granted path forwards to confirm so the request and its listeners still
                // run.
                confirm();
            }

            @Override
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73289, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.confirm();
                permissionRun.run();
            }

            @Override
            public void cancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73290, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.cancel();
                // Closing the dialog reports onPermissionCancel, which the two camera flows above
                // do not do.
                if (callBack != null) {
                    callBack.onPermissionCancel();
                }
            }
        });
        return mica;
    }
}
