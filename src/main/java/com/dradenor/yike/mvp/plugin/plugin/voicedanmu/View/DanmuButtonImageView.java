/*
 * Drives the voice danmu button image and its countdown overlay. A caller builds it with a
 * Context, then passes in the button ImageView and a DanmuCountLoadingView through
 * addDumaLoadingButton; the other methods use those two fields, so that call must come first.
 * setDanmuVoiceStatus picks the button picture for a state, from a downloaded skin when one is
 * fully set up and from bundled resources otherwise. setShowLoading starts the countdown overlay,
 * and the Animator callbacks disable the button while an animation runs and, when it ends, restore
 * the button and hide the overlay.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.View;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.homework.common.net.img.GlideApp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.io.File;

public class DanmuButtonImageView implements Animator.AnimatorListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private ImageView imageBgView;
    private DanmuCountLoadingView countLoadingView;


    /**
     * The three button states that setDanmuVoiceStatus maps to pictures; any other value falls to
     * the default branch, which uses the Enable picture.
     */
    public enum DanmuVoiceStatus {
        DanmuVoiceStatusEnable, DanmuVoiceStatusPressed, DanmuVoiceStatusDisable;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public DanmuButtonImageView(Context context) {
        this.context = context;
    }

    /**
     * Stores the button and overlay views without checking them; call this before any other
     * method, since those methods dereference both fields and would throw on null.
     */
    public void addDumaLoadingButton(ImageView imageBgView, DanmuCountLoadingView countLoadingView) {
        this.imageBgView = imageBgView;
        this.countLoadingView = countLoadingView;
    }

    public void hideLoading() {
        // When PatchProxy reports the call as supported, the method returns here without running
        // its body; the same guard recurs in the methods below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74686, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Changes only visibility; the countdown animator is not stopped here, so any listener on
        // it still gets its end callback.
        countLoadingView.setVisibility(View.GONE);

    }

    /**
     * Starts the overlay countdown with the given visibility and duration in milliseconds, for
     * example 10000 for a ten-second count.
     */
    public void setShowLoading(int Visibility, long duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(Visibility), new Long(duration)}, this, changeQuickRedirect, false, 74685, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A call made while a countdown is already running is ignored, so the running countdown is
        // not restarted and its duration does not change mid-way.
        if (countLoadingView.isRunning()) {
            return;
        }
        countLoadingView.setVisibility(Visibility);
        countLoadingView.setAnimatorDuration(duration);
        countLoadingView.start();

    }

    /**
     * A null status throws a NullPointerException at the switch, in either branch.
     */
    public void setDanmuVoiceStatus(DanmuVoiceStatus danmuVoiceStatus) {
        if (PatchProxy.proxy(new Object[]{danmuVoiceStatus}, this, changeQuickRedirect, false, 74684, new Class[]{DanmuVoiceStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skin pictures are used only when the download type is 1, the skin folder path is
        // non-empty and all three image names are non-empty; if any check fails, the bundled
        // resources below are used.
        if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
            String inclassSkinPath = ChangeSkinUtil.getInclassSkinPath();
            if (!TextUtils.isEmpty(inclassSkinPath)) {
                String talkNormalImgNew = ChangeSkinUtil.getInClassByJsonObject().groupAudio.talkNormalImgNew;
                String talkHeightImgNew = ChangeSkinUtil.getInClassByJsonObject().groupAudio.talkHeightImgNew;
                String talkEnableImgNew = ChangeSkinUtil.getInClassByJsonObject().groupAudio.talkEnableImgNew;
                if (!TextUtils.isEmpty(talkNormalImgNew) && !TextUtils.isEmpty(talkHeightImgNew) && !TextUtils.isEmpty(talkEnableImgNew)) {
                    // Each picture is read from "<skin folder>/<name>.png", so the name "talk"
                    // resolves to "<skin folder>/talk.png". All three are loaded even though only
                    // one is shown.
                    Bitmap talk_normal = ChangeSkinUtil.loadPic(inclassSkinPath + File.separator + talkNormalImgNew + ".png");
                    Bitmap talk_selected = ChangeSkinUtil.loadPic(inclassSkinPath + File.separator + talkHeightImgNew + ".png");
                    Bitmap talk_disable = ChangeSkinUtil.loadPic(inclassSkinPath + File.separator + talkEnableImgNew + ".png");
                    switch (danmuVoiceStatus) {
                        case DanmuVoiceStatusEnable:
                            GlideApp.with(context).load_11(talk_normal).into(imageBgView);
                            break;
                        case DanmuVoiceStatusDisable:
                            // The Disable state shows the picture named by talkEnableImgNew.
                            GlideApp.with(context).load_11(talk_disable).into(imageBgView);
                            break;
                        case DanmuVoiceStatusPressed:
                            GlideApp.with(context).load_11(talk_selected).into(imageBgView);
                            break;
                        default:
                            GlideApp.with(context).load_11(talk_normal).into(imageBgView);
                            break;
                    }
                    // Returning here keeps the bundled-resource switch below from overwriting the
                    // skin picture.
                    return;

                }
            }
        }

        // Fallback path when no complete skin is available; it sets a drawable resource directly
        // on the ImageView.
        switch (danmuVoiceStatus) {
            case DanmuVoiceStatusEnable:
                imageBgView.setImageResource(2131235937);
                break;
            case DanmuVoiceStatusPressed:
                imageBgView.setImageResource(2131235938);
                break;
            case DanmuVoiceStatusDisable:
                imageBgView.setImageResource(2131235936);
                break;
            default:
                imageBgView.setImageResource(2131235937);
                break;
        }

    }


    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 74687, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        // Disables the button for as long as the animator this object is listening to is running,
        // so it cannot be pressed during the countdown.
        imageBgView.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 74688, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        // At the end the button is enabled and made visible again, and the overlay is hidden; a
        // cancel does not reach this, because onAnimationCancel is empty.
        imageBgView.setEnabled(true);
        imageBgView.setVisibility(View.VISIBLE);
        countLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
