/*
 * Builds and drives the background layer of a video player: an inflated layout with a loading
 * panel (an animated image and a title) and a message panel (text, a status image and a retry
 * button). The constructor inflates the layout and looks up the child views once. initConfigView
 * then applies a UIConfig's colors and drawables and keeps that config for later status-image
 * choices, so it must run before showMessage. The loading methods start, stop or hide the loading
 * animation. showMessage and hideMessage show or hide the message panel, picking the image from
 * the message text and routing retry taps to the VideoBGCallback.
 */
package com.dradenor.yike.screen.plugin.video.view;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.AppContext2;
import com.baidu.media.LiveLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.screen.plugin.video.view.config.UIConfig;

/**
 * 直播背景UI管理类
 */
public class VideoPlayerBackgroundView {
    /**
     * Passed to each PatchProxy.proxy call in this class; the inner MyBGListener declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View mRootView;

    private ImageView loadingIm;
    private View mLoadingView;
    private View mMessageContainer;
    private TextView mMessage;
    private ImageView liveStatusIm;
    private TextView mNoNetRetry;
    private TextView loadingText;
    private UIConfig mThemeConfig;

    private FragmentActivity activity;
    /**
     * Receives retry taps through MyBGListener; releaseSelf clears it.
     */
    private VideoBGCallback mLiveBgCB;


    public VideoPlayerBackgroundView(FragmentActivity activity, VideoBGCallback liveBGCB) {
        // Inflated without a parent, so the caller must add getBgView() to its own container.
        mRootView = View.inflate(activity, 2131559455, null);
        mLiveBgCB = liveBGCB;
        this.activity = activity;
        // Looks the child views up once here, so the later calls from showLoadingView and
        // showMessage find the fields set and skip the lookup.
        checkInitPart();
    }

    private void checkInitPart() {
        // When PatchProxy reports the call as supported, a replacement has handled it and this
        // body is skipped; the same guard opens the other methods.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLoadingView == null || mMessage == null) {
            mLoadingView = mRootView.findViewById(R.id.loadingview);
            loadingIm = mRootView.findViewById(R.id.video_loading_image);
            mMessageContainer = mRootView.findViewById(R.id.message_container);
            mMessage = (TextView) mRootView.findViewById(R.id.video_live_message);
            liveStatusIm = mRootView.findViewById(R.id.loadingview_image);
            mNoNetRetry = mRootView.findViewById(R.id.video_no_net_retry);
            loadingText = mRootView.findViewById(R.id.loading_title);
        }
    }

    /**
     * 按照message内容判断显示什么等待图片
     */
    private void chooseWhatImageToShowForWaitingImage(CharSequence message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 79696, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == liveStatusIm) {
            return;
        }
        // The checks run in a fixed order, and only the fourth one matches a substring rather than
        // equal text. A text containing "课程重开" therefore gets the classCancle image unless it
        // exactly equals one of the three strings checked before it.
        if (TextUtils.equals(message,
                AppContext2.getApplication().getApplicationContext()
                        .getString(2131821592))) {
            liveStatusIm.setImageResource(mThemeConfig.getBeforeClass());
        } else if (TextUtils.equals(message,
                AppContext2.getApplication().getApplicationContext()
                        .getString(2131821587))) {
            liveStatusIm.setImageResource(mThemeConfig.getAfterClass());
        } else if (TextUtils.equals(message,
                AppContext2.getApplication().getApplicationContext()
                        .getString(2131821590))) {
            liveStatusIm.setImageResource(mThemeConfig.getClassSleep());
        } else if (!TextUtils.isEmpty(message) && message.toString().contains("课程重开")) {
            liveStatusIm.setImageResource(mThemeConfig.getClassCancle());
        } else if (TextUtils.equals(message,
                AppContext2.getApplication().getApplicationContext()
                        .getString(2131821615))) {
            liveStatusIm.setImageResource(mThemeConfig.getClassNonet());
        } else if (TextUtils.equals(message,
                AppContext2.getApplication().getApplicationContext()
                        .getString(2131821588))) {
            liveStatusIm.setImageResource(mThemeConfig.getPlayError());
        } else {
            // Any other text, including null, falls through to the classSleep image.
            liveStatusIm.setImageResource(mThemeConfig.getClassSleep());
        }
        // A theme may give an animated drawable for a status, so it is started here to play its
        // frames.
        if (liveStatusIm.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable rocketAnimation = (AnimationDrawable) liveStatusIm.getDrawable();
            rocketAnimation.start();
        }
    }


    public View getBgView() {
        return mRootView;
    }

    /**
     * 隐藏loadingView
     */
    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == loadingIm || null == mLoadingView) {
            return;
        }
        // Assumes the loading image holds an AnimationDrawable, as set by initConfigView from
        // getLoadingDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIm
                .getDrawable();
        animationDrawable.stop();
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * 隐藏消息显示界面
     */
    public void hideMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveLogger.log("live LiveBackGroundManager hideMessage .... ");
        if (null != mMessageContainer) {
            mMessageContainer.setVisibility(View.GONE);
        }
    }

    public void initConfigView(UIConfig themeConfig) {
        if (PatchProxy.proxy(new Object[]{themeConfig}, this, changeQuickRedirect, false, 79697, new Class[]{UIConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept for the image choice made on every showMessage; themeConfig must be non-null
        // because its getters are called directly.
        mThemeConfig = themeConfig;
        // Color ids are resolved through the activity's resources. Calling again with another
        // config re-themes the same views.
        mMessageContainer.setBackgroundColor(activity.getResources().getColor(themeConfig.getMsgContainerColorId()));
        mMessage.setTextColor(activity.getResources().getColor(themeConfig.getMsgTxtColorId()));
        mNoNetRetry.setBackgroundResource(themeConfig.getRetryBtnBg());
        mNoNetRetry.setTextColor(activity.getResources().getColor(themeConfig.getRetryBtnTxtColorId()));
        mLoadingView.setBackgroundColor(activity.getResources().getColor(themeConfig.getLoadingBgColorId()));
        loadingIm.setImageResource(themeConfig.getLoadingDrawable());
        loadingText.setTextColor(activity.getResources().getColor(themeConfig.getLoadingTxColorId()));
    }

    /**
     * After this call showLoadingView returns early on the null root, while the other methods
     * still use the child views found earlier.
     */
    public void releaseSelf() {
        mRootView = null;
        mLiveBgCB = null;
    }

    /**
     * Not static, so onClick can reach the outer mLiveBgCB; showMessage sets a new instance on the
     * retry button each time.
     */
    public class MyBGListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyBGListener() {}

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 79698, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the retry button's id is handled; clicks from other views do nothing.
            switch (view.getId()) {
                case R.id.video_no_net_retry: {
                    mLiveBgCB.noNetClicked();
                    break;
                }
            }
        }

    }

    /**
     * 显示loading界面并启动loading动画
     */
    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79690, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mRootView == null) {
            return;
        }

        checkInitPart();

        mLoadingView.setVisibility(View.VISIBLE);

        AnimationDrawable drawable = (AnimationDrawable) loadingIm.getDrawable();
        // The null check covers a loading image without a drawable; an animation that is already
        // running is left as it is.
        if (drawable != null && !drawable.isRunning()) {
            drawable.start();
        }


    }

    /**
     * 显示消息界面
     *
     * @param hasNoNetRetryBtn 是否显示“重试”按钮
     */
    public void showMessage(CharSequence msg,
                            boolean hasNoNetRetryBtn) {
        // The boolean reaches PatchProxy boxed as a Byte, 1 for true and 0 for false, matched by
        // the Boolean.TYPE entry.
        if (PatchProxy.proxy(new Object[]{msg, new Byte(hasNoNetRetryBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 79694, new Class[]{CharSequence.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        checkInitPart();
        mMessageContainer.setVisibility(View.VISIBLE);
        // msg must be non-null because toString() is called on it; the image choice below compares
        // the original CharSequence.
        mMessage.setText(msg.toString());

        // 根据消息内容选择展示的图片
        chooseWhatImageToShowForWaitingImage(msg);
        // 选择是否显示重试按钮
        if (hasNoNetRetryBtn)
            mNoNetRetry.setVisibility(View.VISIBLE);
        else
            mNoNetRetry.setVisibility(View.GONE);

        // Replaces any listener from an earlier call and is attached even when the button is
        // hidden.
        mNoNetRetry.setOnClickListener(new MyBGListener());
    }

    /**
     * 停止loading动画。此方法不会隐藏loadingview。
     */
    public void stopLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == loadingIm || null == mLoadingView) {
            return;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIm
                .getDrawable();
        // The loading panel stays visible on its current frame; hideLoadingView also hides it.
        animationDrawable.stop();
    }

    /**
     * Implemented by the owner of this view to react when the retry button is tapped.
     */
    public interface VideoBGCallback {
        void noNetClicked();
    }

}
