package com.baidu.media;

import android.content.Context;
import android.view.View;

import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.rennoren.R;

/**
 * Default bodies of InteractEmojiChatView.EmojiViewDiffConfigure: the plain emoji popup (a grid
 * under an arrow), its plain item (an icon over its word), an EmojiChatAdapter over that item, and
 * no skin change.
 */
public final class EmojiViewDiffConfigureDefaults {

    private EmojiViewDiffConfigureDefaults() {
    }

    public static int configEmojiViewLayout(InteractEmojiChatView.EmojiViewDiffConfigure $this) {
        return R.layout.interact_emoji_chat_view;
    }

    @SuppressWarnings("unchecked")
    public static <HotAdapter extends InteractEmojiChatView.EmojiChatAdapter> HotAdapter configEmojiWordsBindAdapter(
            InteractEmojiChatView.EmojiViewDiffConfigure $this, Context context) {
        return (HotAdapter) new InteractEmojiChatView.EmojiChatAdapter(context, $this.configItemLayout());
    }

    public static void changeSkin(InteractEmojiChatView.EmojiViewDiffConfigure $this, View view, Context context) {
    }

    public static int configItemLayout(InteractEmojiChatView.EmojiViewDiffConfigure $this) {
        return R.layout.interact_emoji_chat_item;
    }
}
