/*
 * Tracks one exercise answer: its id, time, status and difficulty. For time, status and
 * difficulty, -1 means not yet set.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class QuestionAnswer implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;

    public int exerciseId = 0;
    public int time =-1;
    public int status = -1;
    public int isDifficult = -1;


    public int getExerciseId(){
        return exerciseId;
    }

    public int getIsDifficult(){
        return isDifficult;
    }

    public int getStatus(){
        return status;
    }

    public int getTime(){
        return time;
    }
    /**
     * 判断是否做完
     */
    public boolean isFinish(){
        // An answer counts as finished only when both status and difficulty differ from -1; time
        // is not checked.
        if(isDifficult == -1 || status == -1){
            return false;
        }
        return true;
    }

    /**
     * 题目作答
     */
    public void setAnswer(QuestionAnswer questionAnswer){
        // Copies id, time and status but not isDifficult. Difficulty must therefore come from
        // setIsDifficult before isFinish can return true.
        exerciseId = questionAnswer.exerciseId;
        time = questionAnswer.time;
        status = questionAnswer.status;
    }
    public void setExerciseId(int exerciseId){
         this.exerciseId = exerciseId;
    }

    /**
     * 设置题目难度
     */
    public void setIsDifficult(int isDifficult){
        this.isDifficult = isDifficult;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
