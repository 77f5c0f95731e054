/*
 * Shows a message panel on top of a playback view. showMessage inflates the layout on first use,
 * stores the message, puts a default text in place of an empty one, and starts a fade-in. The
 * close button starts a fade-out. The class listens to both animations: it shows the container
 * when the fade-in starts and hides it when the fade-out ends. detach removes the inflated view
 * but keeps it for reuse, while release cancels the animations and drops the context, lesson,
 * parent and root references.
 */
package com.baidu.media;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.livecommon.widget.RoundRecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Every method first offers its call to PatchProxy with its own number. If the result is
 * supported, the method returns without running its own body.
 */
public class PlaybackPlaceholderView extends RecommendDelegate implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RoundRecyclingImageView backgroundImage;
    private ImageView closeButton;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private View loadingContainer;
    public String message;
    private TextView messageText;
    private View rootView;

    public PlaybackPlaceholderView(Activity activity, LiveLessonParams converter, ViewPositionable viewPositionable) {
        // The parent view that the panel is added to is the position view of viewPositionable.
        super(activity, viewPositionable.getPositionView(), converter);
    }

    private void startFadeOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.loadingContainer.startAnimation(this.fadeOutAnimation);
    }

    private void startFadeIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.loadingContainer.startAnimation(this.fadeInAnimation);
    }

    private void ensureViewInflated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.rootView == null) {
            // Inflated without a parent, and only once; later calls reuse these views and
            // animations.
            this.rootView = LayoutInflater.from(this.context).inflate(2131559922, (ViewGroup) null);
            this.loadingContainer = this.rootView.findViewById(2131365789);
            this.messageText = (TextView) this.rootView.findViewById(2131365792);
            this.closeButton = (ImageView) this.rootView.findViewById(2131365790);
            this.backgroundImage = (RoundRecyclingImageView) this.rootView.findViewById(2131365791);
            // Picks a background only for the two playback lesson types; other types keep the
            // background from the layout.
            if (this.lessonInfo != null) {
                if (this.lessonInfo.mType == LessonType.PLAY_BACK) {
                    this.backgroundImage.setBackgroundResource(2131232529);
                }
                if (this.lessonInfo.mType == LessonType.MATH_PLAY_BACK) {
                    this.backgroundImage.setBackgroundResource(2131234372);
                }
            }
            this.closeButton.setOnClickListener(new View.OnClickListener() { // from class: com.baidu.media.PlaybackPlaceholderView.1
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21116, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    PlaybackPlaceholderView.this.startFadeOut();
                }
            });
            this.fadeInAnimation = AnimationUtils.loadAnimation(this.parentView.getContext(), 2130772171);
            this.fadeOutAnimation = AnimationUtils.loadAnimation(this.parentView.getContext(), 2130772175);
            // Both animations report to this object, which is why the animation callbacks check
            // which animation fired.
            this.fadeOutAnimation.setAnimationListener(this);
            this.fadeInAnimation.setAnimationListener(this);
        }
        // Android throws when a view that already has a parent is added again, so an earlier
        // attachment to the same parent is removed first.
        if (this.rootView.getParent() == this.parentView) {
            this.parentView.removeView(this.rootView);
        }
        // Index 0 puts the panel first in the parent's child order, so it is drawn beneath the
        // other children.
        this.parentView.addView(this.rootView, 0);
    }

    @Override // com.baidu.media.BaseViewPlugin
    public void detach() {
        // Nothing is removed if the view was never inflated or after release has cleared the
        // references; rootView is kept, so the next showMessage adds it back without inflating
        // again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21111, new Class[0], Void.TYPE).isSupported || this.parentView == null || this.rootView == null) {
            return;
        }
        this.parentView.removeView(this.rootView);
    }

    @Override // com.baidu.media.BaseViewPlugin
    public void showMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 21107, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field keeps the caller's value even when it is empty; only the displayed text falls
        // back to the default.
        this.message = message;
        ensureViewInflated();
        // Hidden until onAnimationStart makes it visible when the fade-in begins.
        this.loadingContainer.setVisibility(View.GONE);
        if (TextUtils.isEmpty(message)) {
            message = "\u56de\u653e\u6682\u4e0d\u652f\u6301\u9009\u8bfe\u529f\u80fd\n\u5982\u6709\u9009\u8bfe\u9700\u6c42\u8bf7\u8054\u7cfb\u73ed\u4e3b\u4efb\u6216\u5ba2\u670d";
        }
        this.messageText.setText(message);
        startFadeIn();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Only the end of the fade-out hides the container; the end of the fade-in leaves it
        // visible.
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 21114, new Class[]{Animation.class}, Void.TYPE).isSupported || animation != this.fadeOutAnimation || this.loadingContainer == null) {
            return;
        }
        this.loadingContainer.setVisibility(View.GONE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 21113, new Class[]{Animation.class}, Void.TYPE).isSupported || animation != this.fadeInAnimation || this.loadingContainer == null) {
            return;
        }
        this.loadingContainer.setVisibility(View.VISIBLE);
    }

    @Override // com.baidu.media.BaseViewPlugin
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels the animations before the references are dropped.
        if (this.fadeInAnimation != null) {
            this.fadeInAnimation.cancel();
            this.fadeInAnimation = null;
        }
        if (this.fadeOutAnimation != null) {
            this.fadeOutAnimation.cancel();
            this.fadeOutAnimation = null;
        }
        this.context = null;
        this.lessonInfo = null;
        this.parentView = null;
        this.rootView = null;
    }
}
