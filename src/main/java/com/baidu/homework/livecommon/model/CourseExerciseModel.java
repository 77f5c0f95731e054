/*
 * Serializable exercise record holding a question, its options, an answer and a score. It also
 * maps its exercise type to a statistics category.
 */
package com.baidu.homework.livecommon.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseExerciseModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String answer;
    public int exerciseId;
    public int exerciseType;
    public List<OptionListItem> optionList;
    public String questionTitle;
    /**
     * Starts empty rather than null; the constructor does the same for optionList and the strings.
     */
    public List<QuestionListItem> questionList = new ArrayList();
    public int score = 0;

    public static class OptionListItem implements Serializable {
        public String pic = "";
        public String word = "";
    }

    public static class QuestionListItem implements Serializable {
        public String desc = "";
        public String pic = "";
    }

    public CourseExerciseModel() {
        this.exerciseId = 0;
        this.exerciseType = 0;
        this.questionTitle = "";
        this.optionList = new ArrayList();
        this.answer = "";
        this.exerciseId = 0;
        this.questionTitle = "";
        this.optionList = new ArrayList();
        this.exerciseType = 0;
        this.answer = "";
    }

    /**
     * exerciseType 5 gives 4, 6 gives 1, 7 gives 3 and 8 gives 2; any other value, including the
     * default 0, gives 1.
     */
    public int getStatisticType() {
        int type = this.exerciseType;
        if (type != 5) {
            if (type != 6) {
                if (type != 7) {
                    return type != 8 ? 1 : 2;
                }
                return 3;
            }
            return 1;
        }
        return 4;
    }
}
