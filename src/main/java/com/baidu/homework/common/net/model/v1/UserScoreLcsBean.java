/*
 * Holds score, totalScore, rankNo, comment, vcType and uid as public fields with no constructor,
 * so the numbers start at 0 and comment at null. toString prints the first five fields and leaves
 * out uid, unless PatchProxy returns a patched string.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class UserScoreLcsBean implements Serializable {

    /**
     * score
     */
    public int score;

    /**
     * totalScore
     */
    public int totalScore;

    /**
     * rankNo
     */
    public int rankNo;

    /**
     * comment
     */
    public String comment;

    /**
     * vcType
     */
    public int vcType;

    public long uid;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7922, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // A null comment prints as comment='null'.
            return "UserScoreLcsBean{score=" + this.score + ", totalScore=" + this.totalScore + ", rankNo=" + this.rankNo + ", comment='" + this.comment + '\'' + ", vcType=" + this.vcType + '}';
        }
    }
}
