/*
 * Plain holder for a logout key, a lesson id and a millisecond value, with a getter and setter for
 * each.
 */
package com.baidu.homework.common.net.model.v1;

public class LogoutBean {
    /**
     * The constructor sets only the key and lesson id, so milliSecond stays 0 until setMilliSecond
     * is called.
     */
    public LogoutBean(String singleRandKey,long lessonId){
        this.singleRandKey = singleRandKey;
        this.lessonId = lessonId;
    }

    private String singleRandKey;

    private long lessonId;

    private long milliSecond;

    public long getLessonId() {
        return lessonId;
    }

    public long getMilliSecond() {
        return milliSecond;
    }

    public String getSingleRandKey() {
        return singleRandKey;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public void setMilliSecond(long milliSecond) {
        this.milliSecond = milliSecond;
    }

    public void setSingleRandKey(String singleRandKey) {
        this.singleRandKey = singleRandKey;
    }
}
