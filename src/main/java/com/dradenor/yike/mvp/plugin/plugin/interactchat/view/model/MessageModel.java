/*
 * Holds one chat message for display: the sender's uid and type, the text, the color, optional
 * emoji data, the source, the private-chat and quick-reply flags, and a personal title. Each
 * constructor fills a subset of fields and leaves the rest at their defaults: -1 for the IDs and
 * from, empty strings for text and color, and false or 0 for the flags. The two emoji constructors
 * copy the given EmojiUrls field by field into the model's own instance.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import com.baidu.homework.common.net.model.v1.EmojiUrls;
import com.baidu.homework.common.net.model.v1.PersonalTitleInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MessageModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are plain static ints, not final, so they are not compile-time constants and cannot
     * serve as switch case labels.
     */
    public static int uType_STUDENT = 1;
    public static int uType_LECTURE = 2; // 讲师
    public static int uType_TEACHER = 3;

    public long uid = -1;
    public int uType = -1;
    public String message = "";
    public String color = "";
    public int iconId = -1;
    public int packId = -1;
    /**
     * Each model owns this instance, and the emoji constructors write into it rather than
     * replacing it.
     */
    public EmojiUrls emojiUrls = new EmojiUrls();
    public int from = -1;
    public boolean isPrivateChat = false;
    public int isQuickReply = 0; // 是否快捷回复
    // 个人头衔
    public PersonalTitleInfo personalTitleInfo = new PersonalTitleInfo();
    public String personalTitleUrl = "";

    public MessageModel() {

    }

    @Override
    public String toString() {
        // A supported PatchProxy result replaces the text built below. Otherwise the text shows
        // uid, uType, message, color, iconId, packId, emojiUrls and from, but leaves out
        // isPrivateChat, isQuickReply and the title fields.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74140, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "MessageModel{" +
                "uid=" + uid +
                ", uType=" + uType +
                ", message='" + message + '\'' +
                ", color='" + color + '\'' +
                ", iconId=" + iconId +
                ", packId=" + packId +
                ", emojiUrl='" + emojiUrls + '\'' +
                ", from=" + from +
                '}';
    }

    public MessageModel(long uid, int uType, String message, String color) {
        this.uid = uid;
        this.uType = uType;
        this.message = message;
        this.color = color;
    }

    /**
     * color stays empty and the emoji fields stay at their -1 and fresh defaults.
     */
    public MessageModel(long uid, int uType, String message, boolean isPrivateChat) {
        this.uid = uid;
        this.uType = uType;
        this.message = message;
        this.isPrivateChat = isPrivateChat;
    }

    public MessageModel(long uid, int uType, String message, String color, int from) {
        this.uid = uid;
        this.uType = uType;
        this.message = message;
        this.color = color;
        this.from = from;
    }

    /**
     * emojiUrl and emojiUrl.urls must be non-null, and so must this.emojiUrls.urls, or the copy
     * throws a NullPointerException. color stays an empty string.
     */
    public MessageModel(long uid, int uType, String message, EmojiUrls emojiUrl, int iconId, int packId, int from) {
        this.uid = uid;
        this.uType = uType;
        this.message = message;
        this.emojiUrls.animation = emojiUrl.animation;
        this.emojiUrls.urls.json = emojiUrl.urls.json;
        this.emojiUrls.urls.png = emojiUrl.urls.png;
        this.iconId = iconId;
        this.packId = packId;
        this.from = from;
    }

    /**
     * This copies the emoji fields the same way as the constructor above, but personalTitleInfo is
     * stored as the given reference, so later changes to that object show through this model. from
     * stays -1.
     */
    public MessageModel(long uid, int uType, String message, String color, EmojiUrls emojiUrl, int iconId, int packId, PersonalTitleInfo personalTitleInfo, String personalTitleUrl) {
        this.uid = uid;
        this.uType = uType;
        this.message = message;
        this.color = color;
        this.emojiUrls.animation = emojiUrl.animation;
        this.emojiUrls.urls.json = emojiUrl.urls.json;
        this.emojiUrls.urls.png = emojiUrl.urls.png;
        this.iconId = iconId;
        this.packId = packId;
        this.personalTitleInfo = personalTitleInfo;
        this.personalTitleUrl = personalTitleUrl;
    }
}
