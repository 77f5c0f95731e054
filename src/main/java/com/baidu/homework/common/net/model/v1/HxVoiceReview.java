/*
 * Holds one serializable voice review record, made up of name, question index, score, text and
 * timer, through plain getters and setters with no logic and no Robust hook calls.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class HxVoiceReview implements Serializable {
    /**
     * Static, so Java serialization leaves it out of the saved record.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private int qIndex;
    private int score;
    private String text;
    private int timer;

    public String getName() {
        return this.name;
    }

    public int getQIndex() {
        return this.qIndex;
    }

    public int getScore() {
        return this.score;
    }

    public String getText() {
        return this.text;
    }

    public int getTimer() {
        return this.timer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQIndex(int qIndex) {
        this.qIndex = qIndex;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }
}
