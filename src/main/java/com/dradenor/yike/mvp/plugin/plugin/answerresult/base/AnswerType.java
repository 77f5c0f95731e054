/*
 * Integer codes for each kind of answer result, from right or wrong answers to how the answer
 * compares with the whole class's accuracy.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.base;

public class AnswerType {
    public static final int ANSWER_RIGHT = 0;
    public static final int ANSWER_NO_ACTIVE = 1;
    public static final int ANSWER_NO_ANSWER = 2;
    public static final int ANSWER_ACTIVE_PART = 3;
    public static final int ANSWER_WRONG = 4;
    public static final int ANSWER_WELL_DONE = 5;
    public static final int ANSWER_FIGHTING = 6;
    public static final int HAS_ANSWERED = 9;
    public static final int KEEP_TRYING = 8;

    /**
     * The values are distinct but not contiguous (7, 10 and 12 to 14 are unassigned), so treat
     * them as codes, not as array indices.
     */
    public static final int HALF_RIGHT = 11;           //半对半错
    public static final int PEOPLE_RIGHT = 15;         // 正确率高于全班
    public static final int PEOPLE_WRONG = 16;         // 正确率低于全班
    public static final int PEOPLE_NORW = 17;          // 正确率等于全班
}
