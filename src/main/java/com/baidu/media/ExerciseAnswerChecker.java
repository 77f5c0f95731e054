package com.baidu.media;

import com.baidu.homework.livecommon.model.CourseExerciseModel;

/**
 * Checks a whole answer of an ordering or spelling exercise: the comma-joined option indices the
 * student placed against the exercise's right answer, entry by entry (spaces around entries are
 * ignored). No exercise or no right answer counts as wrong.
 */
public class ExerciseAnswerChecker {

    public static boolean isAnswerRight(String answer, CourseExerciseModel model) {
        if (answer == null || model == null || model.answer == null) {
            return false;
        }
        return normalize(answer).equals(normalize(model.answer));
    }

    private static String normalize(String list) {
        return list.replace(" ", "");
    }
}
