/*
 * Describes one emoji choice: icon and pack IDs, its word, and its URLs, where emojiUrls starts
 * non-null.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import com.baidu.homework.common.net.model.v1.EmojiUrls;

public class EmojiChatModel {
    public int iconId;
    public int packId;
    public String word;
    public EmojiUrls emojiUrls = new EmojiUrls();
}
