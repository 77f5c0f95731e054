package com.dradenor.yike.mvp.plugin.bar;

import com.baidu.homework.common.net.model.v1.EmojiUrls;

/**
 * One quick emoji of the listen-and-read room's bottom bar: the word shown, its image urls and the
 * icon/pack ids it is sent with (copied from the room's emotWords config).
 */
public class EmojiModel {
    private String content;
    private EmojiUrls emojiUrls;
    private int iconId;
    private int packId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public EmojiUrls getEmojiUrls() {
        return emojiUrls;
    }

    public void setEmojiUrls(EmojiUrls emojiUrls) {
        this.emojiUrls = emojiUrls;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }
}
