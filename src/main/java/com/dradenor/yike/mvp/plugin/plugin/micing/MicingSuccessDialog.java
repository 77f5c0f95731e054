/*
 * Shows a one-shot success dialog with a Lottie animation and a sound. init inflates the layout
 * into a dialog that back and outside touches cannot cancel, and it hooks two listeners. show
 * displays the dialog and calls play, which loads the animation and starts a fresh MediaPlayer.
 * When the animation ends, release dismisses the dialog and frees the view and the player. The
 * dialog's dismiss listener forwards to whatever setListener stored. init must run before show,
 * because show uses the reference and the dialog that init creates.
 */
package com.dradenor.yike.mvp.plugin.plugin.micing;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.lang.ref.WeakReference;

public class MicingSuccessDialog {
    /**
     * Robust patch hook: each method first asks PatchProxy whether a patch handles the call, and
     * if so it returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TaggedLogger log = new TaggedLogger("MicingSuccessDialog", true);
    /**
     * Held weakly so the dialog does not keep the activity alive.
     */
    private WeakReference<Activity> mActivityReference;
    private Dialog mDialog;
    private MediaPlayer mediaPlayer;
    /**
     * Set in findView and nulled by release, so after a release play skips the animation until
     * init runs again.
     */
    LottieAnimationView mLottieAnimationView;

    public interface OnDissmissListener {
        void onDismiss();
    }

    /**
     * Called from init only after mDialog exists, since it sets the dismiss listener on that
     * dialog.
     */
    private void findView(View v) {
        if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 74336, new Class[] {View.class}, Void.TYPE).isSupported) {
            return;
        }
        mLottieAnimationView = (LottieAnimationView) v.findViewById(R.id.pic_share_view);
        mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationStart(Animator animation) {
            }

            // The repeat count is 0, so this fires once per play and tears the dialog down
            // automatically.
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[] {animation}, this, changeQuickRedirect, false, 74341, new Class[] {Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                MicingSuccessDialog.this.release(false);
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[] {dialog}, this, changeQuickRedirect, false, 74342, new Class[] {DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Read at dismiss time, so setListener may be called before or after init.
                if (mListener != null) {
                    mListener.onDismiss();
                }
            }
        });
    }

    private OnDissmissListener mListener;

    public void setListener(OnDissmissListener listener) {

        mListener = listener;
    }

    /**
     * Dismisses first, then drops the animation view and stops and frees the player; the null
     * checks make repeated calls do nothing further.
     */
    public void release(boolean isRelease) {
        if (PatchProxy.proxy(new Object[] {new Byte(isRelease ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74339, new Class[] {boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        dismiss();
        if (mLottieAnimationView != null) {
            mLottieAnimationView.clearAnimation();
            mLottieAnimationView = null;
        }
        if (mediaPlayer!=null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void play() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lets the catch block close the dialog only when the failure came before the animation
        // began.
        boolean animationStarted = false;
        try {
            if (mLottieAnimationView != null) {

                int downloadType = ChangeSkinUtil.getSkinsDownloadType();
                String patchPath = ChangeSkinUtil.getInclassSkinPath();
                // The skin animation is tried only when the download type is 1 and a skin path
                // exists; otherwise the bundled raw animation and its image folder are used.
                if (downloadType==1 && !TextUtils.isEmpty(patchPath)) {
                    String linckFileName = ChangeSkinUtil.getInClassByJsonObject().linkMic.linkSucLot;
                    // If a file name is given but loadLottie returns empty text, no animation is
                    // set here and playAnimation runs on whatever the view already holds.
                    if (!TextUtils.isEmpty(linckFileName)) {
                        String s = ChangeSkinUtil.loadLottie(patchPath, linckFileName);
                        if (!TextUtils.isEmpty(s)) {
                            mLottieAnimationView.setImageAssetsFolder("images");
                            mLottieAnimationView.setAnimationFromJson(s, "linkSucLot");
                        }
                    }else {
                        mLottieAnimationView.setImageAssetsFolder("video_mic_success/");
                        mLottieAnimationView.setAnimation(R.raw.video_mic_success);
                    }
                } else {
                    mLottieAnimationView.setImageAssetsFolder("video_mic_success/");
                    mLottieAnimationView.setAnimation(R.raw.video_mic_success);
                }
                mLottieAnimationView.setRepeatCount(0);
                mLottieAnimationView.playAnimation();
                animationStarted = true;
            }
            // Any earlier player is stopped and released before a new one is created, so repeated
            // shows do not leave an old sound running.
            if (mediaPlayer!=null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (mActivityReference.get()!=null) {
                mediaPlayer = MediaPlayer.create(mActivityReference.get(), R.raw.videomic_success);
                mediaPlayer.start();
            }
        } catch (Exception e) {
            // A failure after the animation started, such as while creating the sound, leaves the
            // dialog up, since the animation end will release it.
            if (mLottieAnimationView != null && !animationStarted) {
                dismiss();
            }
        }
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = mActivityReference.get();
        // Does nothing if the activity is gone or finishing. A visible dialog is dismissed first,
        // which also fires the dismiss listener, before it is shown and replayed.
        if(activity != null && !activity.isFinishing()) {
            if(mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog.show();
            play();
        }
    }

    /**
     * Rebuilds the dialog on each call, replacing and dismissing any visible old one; the content
     * wraps its own size.
     */
    public void init(Activity activity) {
        if (PatchProxy.proxy(new Object[] {activity}, this, changeQuickRedirect, false, 74335, new Class[] {Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        mActivityReference = new WeakReference<Activity>(activity);
        Activity ac = mActivityReference.get();
        if (ac != null) {
            if(mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;

            View contentView = ac.getLayoutInflater().inflate(R.layout.yike_dialog_micing_share, null);
            mDialog = new Dialog(activity, R.style.TransparentBackgroundDialog);
            mDialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);

            findView(contentView);
        }
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
