/*
 * Holds one voice exercise item through private fields with plain getters and setters: its
 * picture, word, description, record file address, type and score. Only toString consults
 * PatchProxy.proxy before building its own text.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Unlike the other models in this package, this class does not implement Serializable.
 */
public class VoiceTestBean {
    private int exerciseId;
    private int exerciseType;
    private String pic;
    private String word;
    private String desc;
    private String orgRecord;//录音文件地址
    private int wordType; //课程类型：1：课上音认词，2：课上音认句，3：课上音乐律动，4：课上自然拼读，5：课上英语音标
    /**
     * score is set to 0 explicitly. The other ints start at 0 by default, and the Strings start
     * null.
     */
    private int score = 0;
    public static ChangeQuickRedirect changeQuickRedirect;


    public String getDesc() {
        return desc;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public int getExerciseType() {
        return exerciseType;
    }

    public String getOrgRecord() {
        return orgRecord;
    }

    public String getPic() {
        return pic;
    }

    public int getScore() {
        return score;
    }

    public String getWord() {
        return word;
    }

    public int getWordType() {
        return wordType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
    }

    public void setOrgRecord(String orgRecord) {
        this.orgRecord = orgRecord;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * No range check is made, so any int, including a negative one, is stored.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordType(int wordType) {
        this.wordType = wordType;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7971, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // String fields are quoted even when null, so an unset word prints as word='null'.
            return "VoiceTestBean{" +
                    "exerciseId=" + exerciseId +
                    ", exerciseType=" + exerciseType +
                    ", pic='" + pic + '\'' +
                    ", word='" + word + '\'' +
                    ", desc='" + desc + '\'' +
                    ", orgRecord='" + orgRecord + '\'' +
                    ", wordType=" + wordType +
                    ", score=" + score +
                    '}';
        }
    }
}
