/*
 * Wraps microphone and camera permission requests for an Activity. Each public method first checks
 * the permission through PermissionCheckUtil and reports success at once when it is already held;
 * otherwise it starts a request and forwards the outcome to the caller's IApplyPermissionCallback.
 * On a permanent denial, several methods fall back to the private showPermissionDialog, which
 * shows the shared PermissionDialog, reports a statistic chosen by a type code, and opens the
 * settings page on click. The single dialog field is shared by all these paths: request methods
 * may release and replace it, getDialog creates it lazily, and release() clears it along with the
 * activity. Every method and callback body in this class starts with a PatchProxy.proxy check,
 * except the onPermissionCancel bodies that only call PermissionHelper2.applyPermission.
 */
package com.dradenor.yike.mvp.plugin.permission.dialog;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.baidu.media.CallbackDispatcher2;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.ResultCallback16;
import com.baidu.media.StatLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.permission.util.LogCat;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.dialog.ClickCallBack;

/**
 * 权限申请弹层
 */
public class PermissionHelper {

    /**
     * Shared dialog. The forced and content-based request methods release the old one before
     * replacing it with the dialog their request returns. The fallback prompt reads it through
     * getDialog, and release() sets it to null.
     */
    private PermissionDialog dialog;
    /**
     * Read by every PatchProxy.proxy call in this class's own methods. Each anonymous callback
     * declares its own field with the same name, which shadows this one inside its bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type codes passed to showPermissionDialog. onClick maps each one to a different click
     * statistic; any other value, such as the -1 used by some callers, reports none.
     */
    private static final int NO_AUDIO = 1;
    private static final int NO_AUDIO_AND_CAMERA = 2;
    private static final int NO_CAMERA = 3;
    private static final int NO_CAMERA_AND_AUDIO = 4;
    /**
     * Used by getDialog to build a dialog lazily, and set to null by release().
     */
    private Activity activity;

    public PermissionHelper(@NonNull Activity activity) {
        // The dialog is created eagerly here, so getDialog returns it without building a new one
        // until some method replaces or clears the field.
        this.dialog = new PermissionDialog(activity);
        this.activity = activity;
    }

    /**
     * Returns the shared dialog, building one for the stored activity whenever the field is null.
     * That happens after the second constructor, or when a request method stored a null return
     * value.
     */
    private PermissionDialog getDialog() {
        // When the proxy reports the call as supported, its result is returned and the lazy lookup
        // below is skipped; the same guard opens each method and callback body in this class,
        // except the onPermissionCancel bodies that only call PermissionHelper2.applyPermission.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73207, new Class[0], PermissionDialog.class);
        if (result.isSupported) {
            return (PermissionDialog) result.result;
        }
        if (this.dialog == null) {
            // Built from this.activity rather than from any Activity passed to a request method,
            // so it belongs to the helper's own activity.
            this.dialog = new PermissionDialog(this.activity);
        }
        return this.dialog;
    }

    /**
     * Does not create the dialog; the first getDialog call creates it for this activity.
     */
    public PermissionHelper(@NonNull Activity activity, boolean force) {
        this.activity = activity;
    }

    /**
     * 课内申请麦克风权限
     */
    public void applyAudioPermissionWithDialog(@NonNull final Activity context, @NonNull final IApplyPermissionCallback callback) {
        // If the microphone is already held, the caller gets onPermissionSuccess at once and no
        // request starts. Otherwise, the outcome of PermissionCheckUtil.applyAudioPermission
        // arrives through the anonymous callback below, which forwards each result to callback.
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 73210, new Class[]{Activity.class, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!PermissionCheckUtil.hasAudioPermissions(context)) {
            // Any value this call returns is ignored, so unlike the forced overload this path
            // leaves the shared dialog field untouched.
            PermissionCheckUtil.applyAudioPermission(context, new  IApplyPermissionCallback() {
                // This anonymous class has its own redirect field; inside these bodies it shadows
                // the outer changeQuickRedirect.
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73239, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onPermissionSuccess();
                    LogCat.e("applyAudioPermissionWithDialog onPermissionSuccess");
                }

                @Override
                public void onPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73240, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onPermissionFail();
                    LogCat.e("applyAudioPermissionWithDialog onPermissionFail");
                }

                public void onHasAlwaysDeniedPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73241, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // On a permanent denial, the caller is told first, then a fallback dialog is
                    // chosen by whether the camera is also missing. With no camera, the dialog
                    // adds a second line inviting the camera and uses type NO_AUDIO_AND_CAMERA.
                    // Otherwise the second line is empty and the type is NO_AUDIO. Each branch
                    // reports its own show statistic.
                    LogCat.e("applyAudioPermissionWithDialog onHasAlwaysDeniedPermissionFail");
                    callback.onHasAlwaysDeniedPermissionFail();
                    // Uses the context passed to this method, captured as final, not the helper's
                    // stored activity.
                    if (!PermissionCheckUtil.hasCameraPermissions(context)) {
                        LogCat.e("applyAudioPermissionWithDialog show audio and camera dialog");
                        showPermissionDialog(context, "开启麦克风，才能参与课堂互动哦～", "可同时开启摄像头，获得老师更多关注哦～", R.drawable.main_permission_mic, NO_AUDIO_AND_CAMERA);
                        StatLogger.report(MvpStat.YK_N294_59_1);
                    } else {
                        LogCat.e("applyAudioPermissionWithDialog show audio dialog");
                        showPermissionDialog(context, "开启麦克风，才能参与课堂互动哦～", "", R.drawable.main_permission_mic, NO_AUDIO);
                        StatLogger.report(MvpStat.YK_N294_61_1);
                    }
                }

                public void onPermissionCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73242, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The anonymous callback itself is handed to
                    // PermissionHelper2.applyPermission; after that, the cancel is forwarded only
                    // when a caller callback is present.
                    PermissionHelper2.applyPermission(this);
                    if (callback != null) {
                        callback.onPermissionCancel();
                    }
                }
            });

        } else {
            LogCat.e("applyAudioPermissionWithDialog but has permission not do");
            // Success is reported synchronously on the calling thread, before this method returns.
            callback.onPermissionSuccess();
        }
    }

    /**
     * 课内申请麦克风权限
     */
    public void applyAudioPermissionWithDialog(@NonNull final Activity context, boolean force, @NonNull final IApplyPermissionCallback callback) {
        // The boolean goes into the proxy argument array as a Byte of 1 or 0. Otherwise the flow
        // matches the two-argument overload, except that force is passed on and the dialog the
        // request returns is kept in the shared field.
        if (PatchProxy.proxy(new Object[]{context, new Byte(force ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 73212, new Class[]{Activity.class, Boolean.TYPE, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // When the microphone is already held, the else branch reports success and leaves the
        // shared dialog as it was.
        if (!PermissionCheckUtil.hasAudioPermissions(context)) {
            // The dialog returned for a forced request is stored, releasing and replacing any
            // dialog held before.
            if (this.dialog != null) {
                // The old dialog is released while the field still refers to it; after the
                // assignment below it could no longer be reached from here.
                this.dialog.release();
            }
            // The field now holds the returned dialog, so a later fallback through
            // showPermissionDialog shows on this same dialog via getDialog. If the call returns
            // null, getDialog builds a new dialog on first use.
            this.dialog = PermissionCheckUtil.applyAudioPermission(context, force, new IApplyPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73247, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onPermissionSuccess();
                    LogCat.e("applyAudioPermissionWithDialog onPermissionSuccess");
                }

                @Override
                public void onPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73248, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onPermissionFail();
                    LogCat.e("applyAudioPermissionWithDialog onPermissionFail");
                }

                public void onHasAlwaysDeniedPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73249, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Same fallback choice as the two-argument overload, but the prompt appears on
                    // whichever dialog the field holds after the assignment above.
                    LogCat.e("applyAudioPermissionWithDialog onHasAlwaysDeniedPermissionFail");
                    callback.onHasAlwaysDeniedPermissionFail();
                    if (!PermissionCheckUtil.hasCameraPermissions(context)) {
                        LogCat.e("applyAudioPermissionWithDialog show audio and camera dialog");
                        showPermissionDialog(context, "开启麦克风，才能参与课堂互动哦～", "可同时开启摄像头，获得老师更多关注哦～", R.drawable.main_permission_mic, NO_AUDIO_AND_CAMERA);
                        StatLogger.report(MvpStat.YK_N294_59_1);
                    } else {
                        LogCat.e("applyAudioPermissionWithDialog show audio dialog");
                        showPermissionDialog(context, "开启麦克风，才能参与课堂互动哦～", "", R.drawable.main_permission_mic, NO_AUDIO);
                        StatLogger.report(MvpStat.YK_N294_61_1);
                    }
                }

                public void onPermissionCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73250, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PermissionHelper2.applyPermission(this);
                    if (callback != null) {
                        callback.onPermissionCancel();
                    }
                }
            });

        } else {
            LogCat.e("applyAudioPermissionWithDialog but has permission not do");
            callback.onPermissionSuccess();
        }
    }

    /**
     * 带提示文案申请麦克风权限
     */
    public void applyTipsAudioPermissionWithDialog(@NonNull final Activity context, String message, @NonNull final IApplyPermissionCallback callback) {
        // message goes to the request itself. Unlike the other microphone methods, this one shows
        // no fallback dialog on a permanent denial: that outcome is only logged and forwarded.
        if (PatchProxy.proxy(new Object[]{context, message, callback}, this, changeQuickRedirect, false, 73211, new Class[]{Activity.class, String.class, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // An already-held permission skips the request and reaches the success branch below.
        if (!PermissionCheckUtil.hasAudioPermissions(context)) {
            PermissionCheckUtil.applyAudioPermission(context, message, new IApplyPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73243, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onPermissionSuccess();
                    LogCat.e("applyAudioPermissionWithDialog onPermissionSuccess");
                }

                @Override
                public void onPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73244, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onPermissionFail();
                    LogCat.e("applyAudioPermissionWithDialog onPermissionFail");
                }

                public void onHasAlwaysDeniedPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73245, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogCat.e("applyAudioPermissionWithDialog onHasAlwaysDeniedPermissionFail");
                    callback.onHasAlwaysDeniedPermissionFail();
                }

                public void onPermissionCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73246, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PermissionHelper2.applyPermission(this);
                    if (callback != null) {
                        callback.onPermissionCancel();
                    }
                }
            });

        } else {
            LogCat.e("applyAudioPermissionWithDialog but has permission not do");
            callback.onPermissionSuccess();
        }
    }

    /**
     * 录播申请相机权限
     */
    public PermissionDialog applyBookCameraPermissionWithDialog(@NonNull final Activity context, @NonNull final IApplyPermissionCallback callback) {

        // Returns the dialog produced by the camera request, or null when the camera is already
        // granted. The result goes back to the caller and is never stored in the shared field.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 73208, new Class[]{Activity.class, IApplyPermissionCallback.class}, PermissionDialog.class);
        if (result.isSupported) {
            return (PermissionDialog) result.result;
        }

        // The camera check alone decides the branch; the microphone is not consulted on this path.
        if (!PermissionCheckUtil.hasCameraPermissions(context)) {
            // The returned dialog is passed straight back to the caller. The caller owns it, and
            // release() does not touch it.
            return PermissionCheckUtil.applyBookCameraPermission(context, new IApplyPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73225, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onPermissionSuccess();
                    LogCat.e("applyBookCameraPermissionWithDialog onPermissionSuccess");
                }

                @Override
                public void onPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73226, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onPermissionFail();
                    LogCat.e("applyBookCameraPermissionWithDialog onPermissionFail");
                }

                public void onHasAlwaysDeniedPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73227, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogCat.e("applyBookCameraPermissionWithDialog onHasAlwaysDeniedPermissionFail");
                    callback.onHasAlwaysDeniedPermissionFail();
                }

                public void onPermissionCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73228, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PermissionHelper2.applyPermission(this);
                    if (callback != null) {
                        callback.onPermissionCancel();
                    }
                }
            });

        } else {
            // In the already-granted case, success is reported synchronously before null is
            // returned, so callers must handle a null dialog.
            LogCat.e("applyAudioPermissionWithDialog but has permission not do");
            callback.onPermissionSuccess();
            return null;
        }
    }

    /**
     * 课内录像申请摄像头和麦克风同时授权
     */
    public void applyCameraAndAudioPermissionWithDialog(@NonNull Activity activity, String content, @NonNull IApplyPermissionCallback callback, ClickCallBack clickCallback) {
        // Chooses the blue trailing text from which permissions are missing, then delegates. Only
        // the mic missing gives "麦克风~", and only the camera missing gives "摄像头~". Both missing, or
        // both held, keep "摄像头&麦克风"; when both are held, the delegate reports success at once.
        if (PatchProxy.proxy(new Object[]{activity, content, callback, clickCallback}, this, changeQuickRedirect, false, 73219, new Class[]{Activity.class, String.class, IApplyPermissionCallback.class, ClickCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean hasMicPermission = PermissionCheckUtil.hasAudioPermissions(activity);
        boolean hasCameraPermission = PermissionCheckUtil.hasCameraPermissions(activity);

        // Default text for the both-missing case. It has no trailing tilde, which suits the
        // delegate colouring every character of it blue in that case.
        String secondTitVal = "摄像头&麦克风";
        if (!hasMicPermission && hasCameraPermission) {
            secondTitVal = "麦克风~";
        } else if (hasMicPermission && !hasCameraPermission) {
            secondTitVal = "摄像头~";
        }

        applyCameraAndAudioPermissionWithDialogWithContent(activity, content, secondTitVal, callback, clickCallback);
    }

    /**
     * 课内申请麦克风权限，带自定义文案
     */
    public void applyAudioPermissionWithDialogWithContent(@NonNull final Activity activity, String content, @NonNull final IApplyPermissionCallback callback, ClickCallBack clickCallback) {
        // Microphone-only form of the content dialog. content is styled #333333 at 16sp over its
        // whole length and shown with the mic image, and RECORD_AUDIO is requested through
        // applyCameraAndAudioPermission.
        if (PatchProxy.proxy(new Object[]{activity, content, callback, clickCallback}, this, changeQuickRedirect, false, 73220, new Class[]{Activity.class, String.class, IApplyPermissionCallback.class, ClickCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Already granted: success is reported at once, and the shared dialog is neither released
        // nor replaced.
        if (PermissionCheckUtil.hasAudioPermissions(activity)) {
            LogCat.e("apply audio but has permission not do");
            callback.onPermissionSuccess();
            return;
        }
        boolean hasMicPermission = PermissionCheckUtil.hasAudioPermissions(activity);
        // The only permission requested on this path, so the dialog shows the mic image.
        String[] permissionArr = new String[]{Manifest.permission.RECORD_AUDIO};
        LogCat.e("requestPermission,  hasMic: " + hasMicPermission);
        // content must be non-null, since it is wrapped here and content.length() is read just
        // below.
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Spans use SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at a span's start takes its style
        // and text appended at its end does not.
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenDensityUtil.spToPx(16f)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        PermissionCheckUtil.hasAudioPermissions(this.activity);
        // The previous dialog is released before the dialog returned by the request replaces it in
        // the field.
        if (this.dialog != null) {
            this.dialog.release();
        }
        // Storing the return value makes release() and later fallbacks act on this dialog;
        // clickCallback is passed through to the request.
        this.dialog = PermissionCheckUtil.applyCameraAndAudioPermission(activity, spannableString, permissionArr, R.drawable.main_permission_mic, new IApplyPermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onPermissionSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73229, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("applyCameraPermissionWithDialog onPermissionSuccess");
                callback.onPermissionSuccess();
            }

            @Override
            public void onPermissionFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73230, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("applyCameraPermissionWithDialog onPermissionFail");
                callback.onPermissionFail();
            }

            public void onHasAlwaysDeniedPermissionFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73231, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("applyCameraPermissionWithDialog onHasAlwaysDeniedPermissionFail");
                callback.onHasAlwaysDeniedPermissionFail();
            }

            // On cancel, only PermissionHelper2.applyPermission runs. Nothing is forwarded to
            // callback, and this body has no proxy check.
            public void onPermissionCancel() {
                PermissionHelper2.applyPermission(this);
            }
        }, clickCallback);
    }

    /**
     * 课内申请摄像头麦克风权限
     */
    public void applyCameraAndAudioPermissionWithDialogWithContent(@NonNull final Activity activity, String content, final String secondTitVal, @NonNull final IApplyPermissionCallback callback, ClickCallBack clickCallback) {
        // Reports success at once only when both camera and microphone are held. Otherwise it
        // picks the permissions to request and the header image from what is missing, builds a
        // two-colour 16sp prompt, and stores the dialog the request returns.
        if (PatchProxy.proxy(new Object[]{activity, content, secondTitVal, callback, clickCallback}, this, changeQuickRedirect, false, 73221, new Class[]{Activity.class, String.class, String.class, IApplyPermissionCallback.class, ClickCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Either permission missing is enough to go on to the request below.
        if (PermissionCheckUtil.hasCameraPermissions(activity) && PermissionCheckUtil.hasAudioPermissions(activity)) {
            LogCat.e("applyCameraPermissionWithDialog but has permission not do");
            callback.onPermissionSuccess();
            return;
        }
        // Read again after the combined check; here at least one of the two is false.
        boolean hasMicPermission = PermissionCheckUtil.hasAudioPermissions(activity);
        boolean hasCameraPermission = PermissionCheckUtil.hasCameraPermissions(activity);
        String[] permissionArr;
        int res;
        // Only the mic missing requests RECORD_AUDIO with the mic image. Only the camera missing
        // requests CAMERA with the camera image. Both missing requests CAMERA then RECORD_AUDIO
        // with the camera image.
        if (!hasMicPermission && hasCameraPermission) {
            permissionArr = new String[]{Manifest.permission.RECORD_AUDIO};
            res = R.drawable.main_permission_mic;
        } else if (hasMicPermission && !hasCameraPermission) {
            permissionArr = new String[]{Manifest.permission.CAMERA};
            res = R.drawable.main_permission_camera;
        } else {
            permissionArr = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            res = R.drawable.main_permission_camera;
        }
        LogCat.e("requestPermission,  hasMic: " + hasMicPermission + ", hasCamera: " + hasCameraPermission);
        // The prompt is content followed by secondTitVal. A null secondTitVal would be appended as
        // the text "null" by string concatenation.
        SpannableString spannableString = new SpannableString(content + secondTitVal);
        // With both permissions missing, all of secondTitVal is coloured #19BEFF. For example, a
        // 10-character content plus "摄像头&麦克风" (7 characters) gives #333333 on 0..10 and #19BEFF on
        // 10..17.
        if (!hasCameraPermission && !hasMicPermission) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#19BEFF")), content.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        } else {
            // With one permission missing, the last character of secondTitVal stays #333333. For
            // example, a 10-character content plus "麦克风~" gives #333333 on 0..10, #19BEFF on
            // 10..13, and #333333 on 13..14 for the tilde.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The guard matters when secondTitVal is empty. Without it, the end index length - 1
            // would fall before the start index content.length().
            if (spannableString.length() > content.length()) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#19BEFF")), content.length(), spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // The size span covers the whole prompt regardless of how the colours are split.
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenDensityUtil.spToPx(16f)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (PermissionCheckUtil.hasAudioPermissions(this.activity)) {
            PermissionCheckUtil.hasCameraPermissions(this.activity);
        }
        // The old dialog is released before the field takes the one returned below, as in the
        // microphone-only variant.
        if (this.dialog != null) {
            this.dialog.release();
        }
        this.dialog = PermissionCheckUtil.applyCameraAndAudioPermission(activity, spannableString, permissionArr, res, new IApplyPermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onPermissionSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73232, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("applyCameraPermissionWithDialog onPermissionSuccess");
                callback.onPermissionSuccess();
            }

            @Override
            public void onPermissionFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73233, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("applyCameraPermissionWithDialog onPermissionFail");
                callback.onPermissionFail();
            }

            public void onHasAlwaysDeniedPermissionFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73234, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("applyCameraPermissionWithDialog onHasAlwaysDeniedPermissionFail");
                callback.onHasAlwaysDeniedPermissionFail();
            }

            // Cancel is not forwarded to callback here either; only
            // PermissionHelper2.applyPermission runs.
            public void onPermissionCancel() {
                PermissionHelper2.applyPermission(this);
            }
        }, clickCallback);
    }

    /**
     * 签到拍照申请摄像头权限
     */
    public void applyCameraPermissionSignInPhoto(@NonNull final Activity context, @NonNull final IApplyPermissionCallback callback) {
        // Camera request for taking a sign-in photo, with a fixed prompt. On a permanent denial it
        // reports a statistic, forwards the denial, and shows a camera fallback dialog whose click
        // reports a second statistic.
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 73213, new Class[]{Activity.class, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Already granted: the else branch reports success without showing anything.
        if (!PermissionCheckUtil.hasCameraPermissions(context)) {
            PermissionCheckUtil.applyCameraPermission(context, "开启摄像头，才可以拍照哦～", new IApplyPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73251, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogCat.e("applyCameraPermissionWithDialog onPermissionSuccess");
                    callback.onPermissionSuccess();
                }

                @Override
                public void onPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73252, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogCat.e("applyCameraPermissionWithDialog onPermissionFail");
                    callback.onPermissionFail();
                }

                public void onHasAlwaysDeniedPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73253, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogCat.e("applyCameraPermissionWithDialog onHasAlwaysDeniedPermissionFail");
                    // The denial statistic is reported before the caller is told, and the fallback
                    // dialog comes last.
                    StatLogger.report(MvpStat.YK_N296_6_1);
                    callback.onHasAlwaysDeniedPermissionFail();
                    // Type -1 matches no case in onClick. The only click statistic therefore comes
                    // from this ResultCallback16, which onClick runs before dismissing the dialog
                    // and opening settings.
                    showPermissionDialog(context, "开启摄像头，才可以拍照哦～", "", R.drawable.main_permission_camera, new ResultCallback16() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void callback(Object obj) {
                            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 73254, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            StatLogger.report(MvpStat.YK_N296_7_2);
                        }
                    }, -1);
                }

                // Cancel runs only PermissionHelper2.applyPermission; callback is not told.
                public void onPermissionCancel() {
                    PermissionHelper2.applyPermission(this);
                }
            });
        } else {
            LogCat.e("applyCameraPermissionWithDialog but has permission not do");
            callback.onPermissionSuccess();
        }
    }

    /**
     * 课内申请摄像头权限
     */
    public void applyCameraPermissionWithDialog(@NonNull final Activity context, @NonNull final IApplyPermissionCallback callback) {
        // Classroom camera request, mirroring the first microphone overload with the roles
        // swapped: a permanent denial shows a camera fallback dialog that also invites the
        // microphone when that is missing.
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 73214, new Class[]{Activity.class, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!PermissionCheckUtil.hasCameraPermissions(context)) {
            PermissionCheckUtil.applyCameraPermission(context, new IApplyPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73255, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogCat.e("applyCameraPermissionWithDialog onPermissionSuccess");
                    callback.onPermissionSuccess();
                }

                @Override
                public void onPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73256, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogCat.e("applyCameraPermissionWithDialog onPermissionFail");
                    callback.onPermissionFail();
                }

                public void onHasAlwaysDeniedPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73257, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The caller is told before the fallback is chosen. A missing mic gives type
                    // NO_CAMERA_AND_AUDIO with a second line; otherwise the type is NO_CAMERA with
                    // an empty second line. Each branch reports its own show statistic.
                    LogCat.e("applyCameraPermissionWithDialog onHasAlwaysDeniedPermissionFail");
                    callback.onHasAlwaysDeniedPermissionFail();
                    if (!PermissionCheckUtil.hasAudioPermissions(context)) {
                        LogCat.e("applyCameraPermissionWithDialog show audio and camera dialog");
                        showPermissionDialog(context, "开启摄像头，获得老师更多关注～", "可同时打开麦克风，参与课堂互动哦～", R.drawable.main_permission_camera, NO_CAMERA_AND_AUDIO);
                        StatLogger.report(MvpStat.YK_N294_55_1);
                    } else {
                        LogCat.e("applyCameraPermissionWithDialog show camera dialog");
                        showPermissionDialog(context, "开启摄像头，获得老师更多关注～", "", R.drawable.main_permission_camera, NO_CAMERA);
                        StatLogger.report(MvpStat.YK_N294_57_1);
                    }
                }

                public void onPermissionCancel() {
                    PermissionHelper2.applyPermission(this);
                }
            });
        } else {
            LogCat.e("applyCameraPermissionWithDialog but has permission not do");
            callback.onPermissionSuccess();
        }
    }


    /**
     * Shortcut with no extra click callback. resource becomes the type code that onClick reads.
     */
    private void showPermissionDialog(@NonNull Activity context, String content, String secondTitle, int headId, int resource) {
        if (PatchProxy.proxy(new Object[]{context, content, secondTitle, new Integer(headId), new Integer(resource)}, this, changeQuickRedirect, false, 73216, new Class[]{Activity.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showPermissionDialog(context, content, secondTitle, headId, null, resource);
    }

    /**
     * Shows the prompt on getDialog(), reusing whatever dialog the field holds or creating one.
     * Closing the dialog is only logged. A click runs clickCall if given, reports the click
     * statistic for type, dismisses the dialog, then dispatches a callback that opens the settings
     * page.
     */
    private void showPermissionDialog(@NonNull Activity activity, String content, String secondTitle, int headId, ResultCallback16 clickCall, int type) {
        if (PatchProxy.proxy(new Object[]{activity, content, secondTitle, new Integer(headId), clickCall, new Integer(type)}, this, changeQuickRedirect, false, 73217, new Class[]{Activity.class, String.class, String.class, Integer.TYPE, ResultCallback16.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getDialog().showPermissionDialog(content, secondTitle, headId, new PermissionDialog.IDialogCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void close() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73261, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("showPermissionDialog close");
            }

            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73262, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // clickCall runs before the type statistic, so a caller-supplied statistic is
                // reported first.
                if (clickCall != null) {
                    clickCall.callback(null);
                }
                // Maps each type code to its click statistic; -1 or any other unknown value
                // reports nothing.
                switch (type) {
                    case NO_AUDIO:
                        StatLogger.report(MvpStat.YK_N294_62_2);
                        break;
                    case NO_AUDIO_AND_CAMERA:
                        StatLogger.report(MvpStat.YK_N294_60_2);
                        break;
                    case NO_CAMERA:
                        StatLogger.report(MvpStat.YK_N294_58_2);
                        break;
                    case NO_CAMERA_AND_AUDIO:
                        StatLogger.report(MvpStat.YK_N294_56_2);
                        break;
                }
                // Dismissed through getDialog(), which reads the field at click time. If the field
                // was replaced after the prompt was shown, this acts on the newer dialog.
                PermissionHelper.this.getDialog().dismiss();
                // The settings jump is handed to CallbackDispatcher2 after the dismiss, instead of
                // running inline in the click handler.
                CallbackDispatcher2.dispatch(new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 73263, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The settings outcome is only logged. Neither the caller's callback nor
                        // the dialog learns whether the permission was set.
                        PermissionCheckUtil.gotoSettingPage(activity, new PermissionCheckUtil.PermissionSetCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSetSuccess() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73264, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                LogCat.e("gotoSettingPage onSetSuccess");
                            }

                            @Override
                            public void onSetFail() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73265, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                LogCat.e("gotoSettingPage onSetFail");
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * 申请麦克风权限
     */
    public void applyAudioPermissionWithDialog(@NonNull final Activity context, String message, @NonNull final IApplyPermissionCallback callback) {
        // message is used only for the fallback dialog after a permanent denial. The request
        // itself is the same applyAudioPermission call the two-argument overload makes.
        if (PatchProxy.proxy(new Object[]{context, message, callback}, this, changeQuickRedirect, false, 73215, new Class[]{Activity.class, String.class, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!PermissionCheckUtil.hasAudioPermissions(context)) {
            PermissionCheckUtil.applyAudioPermission(context, new IApplyPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73258, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onPermissionSuccess();
                    LogCat.e("applyAudioPermissionWithDialog onPermissionSuccess");
                }

                @Override
                public void onPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73259, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onPermissionFail();
                    LogCat.e("applyAudioPermissionWithDialog onPermissionFail");
                }

                public void onHasAlwaysDeniedPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73260, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogCat.e("applyAudioPermissionWithDialog onHasAlwaysDeniedPermissionFail");
                    callback.onHasAlwaysDeniedPermissionFail();
                    LogCat.e("applyAudioPermissionWithDialog show audio dialog");
                    // An empty second title and type -1 mean no second line and no click
                    // statistic, unlike the classroom overloads.
                    showPermissionDialog(context, message, "", R.drawable.main_permission_mic, -1);
                }

                public void onPermissionCancel() {
                    PermissionHelper2.applyPermission(this);
                }
            });

        } else {
            LogCat.e("applyAudioPermissionWithDialog but has permission not do");
            callback.onPermissionSuccess();
        }
    }

    /**
     * 录播申请相机权限
     */
    public void applyTipsCameraPermissionWithDialog(@NonNull final Activity context, String message, boolean shouldFinish, @NonNull final IApplyPermissionCallback callback) {

        // shouldFinish is passed unchanged to applyBookCameraPermissionNextDeal together with
        // message. No dialog is returned or stored here, and no fallback prompt is shown on a
        // permanent denial.
        if (PatchProxy.proxy(new Object[]{context, message, new Byte(shouldFinish ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 73209, new Class[]{Activity.class, String.class, Boolean.TYPE, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the camera is checked; an already-held camera reports success synchronously in the
        // else branch.
        if (!PermissionCheckUtil.hasCameraPermissions(context)) {
            PermissionCheckUtil.applyBookCameraPermissionNextDeal(context, message, new  IApplyPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73235, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onPermissionSuccess();
                    LogCat.e("applyBookCameraPermissionWithDialog onPermissionSuccess");
                }

                @Override
                public void onPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73236, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onPermissionFail();
                    LogCat.e("applyBookCameraPermissionWithDialog onPermissionFail");
                }

                public void onHasAlwaysDeniedPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73237, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogCat.e("applyBookCameraPermissionWithDialog onHasAlwaysDeniedPermissionFail");
                    callback.onHasAlwaysDeniedPermissionFail();
                }

                public void onPermissionCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73238, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PermissionHelper2.applyPermission(this);
                    if (callback != null) {
                        callback.onPermissionCancel();
                    }
                }
            }, shouldFinish);

        } else {
            LogCat.e("applyAudioPermissionWithDialog but has permission not do");
            callback.onPermissionSuccess();
        }
    }

    /**
     * Releases and drops the shared dialog and the activity reference; call it when the owner is
     * done with this helper. A dialog returned by applyBookCameraPermissionWithDialog is not
     * covered, because it was never stored.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check makes a second call skip the dialog step; clearing the activity is
        // repeated harmlessly.
        if (this.dialog != null) {
            this.dialog.release();
            this.dialog = null;
        }
        this.activity = null;
    }
}
