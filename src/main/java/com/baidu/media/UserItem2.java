/*
 * A Serializable record of one user's identity, stream, answer, media and permission state, filled
 * by one of three constructors and read through its public fields. Each toString call first goes
 * to the Robust patch proxy and uses its string when a patch handles the method.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class UserItem2 implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * String fields start as empty strings, so they are non-null unless a constructor passes null.
     * localTeacherStreamId has no initializer and starts as null.
     */
    public String avatar = "";
    public long uid = 0;

    public String nickName = "";
    public int onlineStatus = 0;
    public int streamStatus = 0;
    public String streamId = "";

    public long interactId = 0;
    public int answerStatus = 0;
    public boolean notWantSee = false;

    /**
     * Fields without initializers start at the Java defaults of zero or false.
     */
    public int labelId;
    public int score;
    public int position;

    public int videoStatus;
    public int audioStatus;
    public String localTeacherStreamId;
    public String rtpId = "";

    public int cameraStatus = 0;
    public int micStatus = 0;
    public int cameraPermission = 0;
    public int micPermission = 0;
    public int forbidStatus = 0; // 禁言状态
    public int isVip;

    public UserItem2() {
    }

    /**
     * Sets only the identity and stream fields. labelId, score, position and the media fields keep
     * their defaults.
     */
    public UserItem2(String avatar, long uid, String nickName, int onlineStatus, int streamStatus, String streamId){
        this.avatar = avatar;
        this.uid = uid;
        this.nickName = nickName;

        this.onlineStatus = onlineStatus;
        this.streamStatus = streamStatus;
        this.streamId = streamId;
    }

    /**
     * Sets every field that toString prints. The camera, mic, permission, forbid, rtpId and VIP
     * fields keep their defaults.
     */
    public UserItem2(String avatar, long uid, String nickName, int onlineStatus, int streamStatus, String streamId, int labelId, long interactId, int answerStatus, int score, int position, int videoStatus, int audioStatus) {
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

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12962, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints only the thirteen fields that the longer constructor sets, labelled UserItem. For
        // example, uid 7 with empty strings starts as UserItem{avatar='', uid=7, nickName='', and
        // so on.
        return "UserItem{" +
                "avatar='" + avatar + '\'' +
                ", uid=" + uid +
                ", nickName='" + nickName + '\'' +
                ", onlineStatus=" + onlineStatus +
                ", streamStatus=" + streamStatus +
                ", streamId='" + streamId + '\'' +
                ", labelId=" + labelId +
                ", interactId=" + interactId +
                ", answerStatus=" + answerStatus +
                ", score=" + score +
                ", position=" + position +
                ", videoStatus=" + videoStatus +
                ", audioStatus=" + audioStatus +
                '}';
    }
}
