package com.dradenor.yike.mvp.plugin.chat2.view;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The emoji animation of one message has loaded. A message still flagged to animate plays it once
 * (or, when a run is already going, waits for its end); both listeners clear the flag at the end,
 * so a rebound row shows the still end frame. An unflagged message shows the end frame at once.
 */
public class MixChat2MessageAdapter$MixEmojiHolder$1 implements LottieListener<LottieComposition> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MixChat2MessageAdapter.MixEmojiHolder this$1;
    final ChatMsgInfo val$msgInfo;

    MixChat2MessageAdapter$MixEmojiHolder$1(MixChat2MessageAdapter.MixEmojiHolder this$1, ChatMsgInfo val$msgInfo) {
        this.this$1 = this$1;
        this.val$msgInfo = val$msgInfo;
    }

    @Override
    public void onResult(LottieComposition composition) {
        if (this.this$1.lavEmoji.isAnimating() && this.val$msgInfo.emojiUrls.animation == 1) {
            this.this$1.lavEmoji.addAnimatorListener(new MixChat2MessageAdapter$MixEmojiHolder$1$2(this));
            return;
        }
        this.this$1.lavEmoji.setComposition(composition);
        if (this.val$msgInfo.emojiUrls.animation == 1) {
            this.this$1.lavEmoji.setRepeatCount(0);
            this.this$1.lavEmoji.addAnimatorListener(new MixChat2MessageAdapter$MixEmojiHolder$1$1(this));
            this.this$1.lavEmoji.playAnimation();
        } else {
            this.this$1.lavEmoji.setProgress(1f);
        }
    }
}
