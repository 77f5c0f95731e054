/*
 * Models one chat message and its sender for display. transfer converts a pulled message item into
 * this form, copying sender identity, content, labels, title badge, voice length, emoji and reply
 * target. The remaining fields are set through setters or directly by callers.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ChatMsgInfo implements Serializable {

    /**
     * Sender role codes stored in attrType; transfer derives them from the item's utype.
     */
    public static final int STU = 0;
    public static final int TEACHER = 1;
    // 助教
    public static final int ASSISTANT = 2;
    
    private long uid;
    private String name;
    private String avatar;
    private String phone;
    /**
     * Defaults to STU, so a message built with the no-argument constructor counts as from a
     * student until it is set.
     */
    private int attrType = STU;
    private String content;
    
    private String uname;
    
    private boolean isSelf = false;
    
    public long labelId;
    
    public String labelUrl;
    
    public String personalTitleUrl;   //勋章url
    
    public int isQuickReply = 0;   // 0否，1是

    public PersonalTitleInfo personalTitleInfo =new PersonalTitleInfo();
    public static ChangeQuickRedirect changeQuickRedirect;


    public EmojiUrls emojiUrls = new EmojiUrls();

    //语音时长
    public int showSeconds;

    public int iconId;
    
    public int packId;
    //语音时长
    public int videoTime;
    
    public long replayUid = 0L;//二级回复回复的uid
    public boolean isPrivateMsg = false; //是否是私聊消息

    /**
     * Sets the fields transfer also fills, plus phone, which transfer never sets and only this
     * constructor and setPhone assign.
     */
    public ChatMsgInfo(long uid, String name, String uname, String avatar, String phone, int attrType, String content) {
        this.uid = uid;
        this.name = name;
        this.uname = uname;
        this.avatar = avatar;
        this.phone = phone;
        this.attrType = attrType;
        this.content = content;
    }



    public ChatMsgInfo() {
        super();
    }
    
    public static ChatMsgInfo transfer(Pullmessage.ListItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 6881, new Class[]{Pullmessage.ListItem.class}, ChatMsgInfo.class);
        if (proxy.isSupported) {
            return (ChatMsgInfo) proxy.result;
        }
        ChatMsgInfo msg = new ChatMsgInfo();

        // Any exception inside the block stops copying at that point. Fields set before it keep
        // their values, later ones keep their defaults, and the partly filled message is still
        // returned.
        try {
            msg.setUid(item.uid);
            msg.setName(item.realName);
            msg.setUname(item.uname);
            msg.setAvatar(item.avatar);
            // Shifts the server type down by one: utype 1 becomes STU (0), 2 becomes TEACHER (1),
            // 3 becomes ASSISTANT (2).
            msg.setAttrType(item.utype - 1);
            msg.setContent(item.content);
            msg.labelId = item.labelId;
            msg.labelUrl = item.labelUrl;
            msg.personalTitleUrl = item.personalTitleUrl;
            // Assigns the item's object rather than copying it, so both messages share one
            // PersonalTitleInfo.
            msg.personalTitleInfo=item.personalTitleInfo;
            msg.showSeconds = item.showSeconds;
            // Copies values into the EmojiUrls created with this message instead of sharing the
            // item's instance.
            msg.emojiUrls.animation = item.emojiUrls.animation;
            msg.emojiUrls.urls.png = item.emojiUrls.urls.png;
            msg.emojiUrls.urls.json = item.emojiUrls.urls.json;
            msg.iconId = item.iconId;
            msg.packId = item.packId;
            msg.replayUid = item.replyuid;
        } catch (Exception e) {
            // ignore
        }
        
        return msg;
    }

    public int getAttrType() {
        return this.attrType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public long getUid() {
        return this.uid;
    }

    public String getUname() {
        return uname;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setAttrType(int attrType) {
        this.attrType = attrType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * transfer never sets isSelf, so it stays false unless this method is called.
     */
    @Deprecated
    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
    public void setUname(String uname) {
        this.uname = uname;
    }
    
}
