/*
 * Holds one ranking snapshot: whether the lesson has finished, a list of study groups with their
 * scores, and a type code. Both classes implement Serializable, and the list is an ArrayList, so a
 * whole snapshot with its groups can be serialized together.
 */
package com.dradenor.yike.mvp.plugin.plugin.ranking.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankingData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *  0：未结课， 1：结课
     */
    public int isFinish = 0;

    /**
     * 排名信息
     */
    public List<Ranking> groupInfo = new ArrayList<>();

    /**
     * Defaults to -1 until assigned.
     */
    public int type = -1;

    /**
     * Builds a readable dump. groupInfo is printed with the list's own toString, which calls
     * Ranking.toString for each group.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74437, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "RankingData{" +
                "isFinish=" + isFinish +
                ", groupInfo=" + groupInfo +
                ", type=" + type +
                '}';
    }


    /**
     * One study group's entry in the ranking. Its score fields are plain ints set from outside.
     */
    public static class Ranking implements Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;

        // 学习小组id
        public long groupId;

        // 学习小组名称
        public String groupName;

        // 学习小组总分
        public int totalScore;

        // 学习小组分数
        public int score;

        public int absScore;

        /**
         * Starts at 0 until assigned.
         */
        public int upScore = 0;

        /**
         * Lists every field of the group in declaration order, with groupName quoted.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74438, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "Ranking{" +
                    "groupId=" + groupId +
                    ", groupName='" + groupName + '\'' +
                    ", totalScore=" + totalScore +
                    ", score=" + score +
                    ", absScore=" + absScore +
                    ", upScore=" + upScore +
                    '}';
        }

    }

}
