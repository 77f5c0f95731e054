/*
 * Holds one user's display and stream state as public fields. Strings default to empty and most
 * numbers to 0, so a default-constructed item has no null strings. The two constructors fill
 * either the six core fields or thirteen fields; neither sets notWantSee, so it stays false.
 * toString lists every field except notWantSee, unless a PatchProxy patch supplies the text.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class UserItem implements Serializable {
    public String avatar = "";
    public long uid = 0;
    public String nickName = "";
    public int onlineStatus = 0;
    public int streamStatus = 0;
    public String streamId = "";
    /**
     * Has no initializer, so, like score, position, videoStatus and audioStatus, it is 0 unless a
     * constructor or caller sets it.
     */
    public int labelId;
    /**
     * 互动ID
     */
    public long interactId = 0;
    public int answerStatus = 0;
    /**
     * 分数
     */
    public int score;
    /**
     * 排名
     */
    public int position;
    /**
     * 音视频状态
     */
    public int videoStatus;
    public int audioStatus;
    public boolean notWantSee = false;

    public UserItem() {
    }

    /**
     * Fills only the first six fields; labelId, interactId and the later fields keep their
     * defaults. A null argument is stored as given and replaces the empty-string default.
     */
    public UserItem(String avatar, long uid, String nickName, int onlineStatus, int streamStatus, String streamId) {
        this.avatar = avatar;
        this.uid = uid;
        this.nickName = nickName;
        this.onlineStatus = onlineStatus;
        this.streamStatus = streamStatus;
        this.streamId = streamId;
    }

    /**
     * Sets the same six fields plus seven more in parameter order; notWantSee keeps its false
     * default.
     */
    public UserItem(String avatar, long uid, String nickName, int onlineStatus, int streamStatus, String streamId, int
            labelId, long interactId, int answerStatus, int score, int position, int videoStatus, int audioStatus) {
        this.avatar = avatar;
        this.uid = uid;
        this.nickName = nickName;
        this.onlineStatus = onlineStatus;
        this.streamStatus = streamStatus;
        this.streamId = streamId;
        this.labelId = labelId;
        this.interactId = interactId;
        this.answerStatus = answerStatus;
        this.score = score;
        this.position = position;
        this.videoStatus = videoStatus;
        this.audioStatus = audioStatus;
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String toString() {
        // A supported patch result replaces the formatted text; otherwise the three text fields
        // are quoted, e.g. UserItem{avatar='', uid=0, nickName='', ...} for a default item.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7903, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return "UserItem{avatar='" + this.avatar + '\'' + ", uid=" + this.uid + ", nickName='" + this.nickName + '\'' + ", onlineStatus=" + this.onlineStatus + ", streamStatus=" + this.streamStatus + ", streamId='" + this.streamId + '\'' + ", labelId=" + this.labelId + ", interactId=" + this.interactId + ", answerStatus=" + this.answerStatus + ", score=" + this.score + ", position=" + this.position + ", videoStatus=" + this.videoStatus + ", audioStatus=" + this.audioStatus + '}';
        }
    }
}
