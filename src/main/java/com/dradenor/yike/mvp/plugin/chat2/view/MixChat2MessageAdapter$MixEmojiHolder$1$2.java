/*
 * Second end listener created by the same enclosing listener. On animation end it likewise clears
 * the emojiUrls animation field of the captured message.
 */
package com.dradenor.yike.mvp.plugin.chat2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MixChat2MessageAdapter$MixEmojiHolder$1$2 extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MixChat2MessageAdapter$MixEmojiHolder$1 this$2;

    MixChat2MessageAdapter$MixEmojiHolder$1$2(MixChat2MessageAdapter$MixEmojiHolder$1 this$2) {
        this.this$2 = this$2;
    }

    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 70643, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAnimationEnd(animation);
        // Writes 0 after super.onAnimationEnd, so the field is cleared whichever of the two
        // listeners fires.
        this.this$2.val$msgInfo.emojiUrls.animation = 0;
    }
}
