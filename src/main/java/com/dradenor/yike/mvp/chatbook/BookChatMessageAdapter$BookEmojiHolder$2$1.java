/*
 * Resets a chat message's emoji animation state when its animator ends, reaching the message
 * through the outer listener that created this one.
 */
package com.dradenor.yike.mvp.chatbook;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BookChatMessageAdapter$BookEmojiHolder$2$1 extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BookChatMessageAdapter$BookEmojiHolder$2 outer;

    BookChatMessageAdapter$BookEmojiHolder$2$1(BookChatMessageAdapter$BookEmojiHolder$2 outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 63520, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAnimationEnd(animation);
        // Writes 0 into the emojiUrls of the message held as val$msgInfo, after the superclass
        // handling has run.
        outer.val$msgInfo.emojiUrls.animation = 0;
    }
}
