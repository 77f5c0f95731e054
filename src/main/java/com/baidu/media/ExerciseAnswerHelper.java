package com.baidu.media;

import com.baidu.homework.livecommon.model.CourseExerciseModel;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Reads a drag-to-order exercise for its view: the questions' pictures and the options' words, in
 * list order, and checks the answer placed in one slot against the right answer (a comma-joined
 * list of option indices, e.g. "2,0,1"). A slot's status is the one TouchMoveLayout draws:
 * 0 right, 1 wrong, 2 not answered.
 */
public class ExerciseAnswerHelper {

    public static ArrayList<String> getQuestionItems(CourseExerciseModel model) {
        ArrayList<String> items = new ArrayList<>();
        if (model != null && model.questionList != null) {
            for (CourseExerciseModel.QuestionListItem item : model.questionList) {
                items.add(item.pic);
            }
        }
        return items;
    }

    public static ArrayList<String> getOptionItems(CourseExerciseModel model) {
        ArrayList<String> items = new ArrayList<>();
        if (model != null && model.optionList != null) {
            for (CourseExerciseModel.OptionListItem item : model.optionList) {
                items.add(item.word);
            }
        }
        return items;
    }

    public static int getAnswerStatus(String answer, String rightAnswer, int index) {
        String placed = entryAt(answer, index);
        if (placed == null) {
            return 2;
        }
        return placed.equals(entryAt(rightAnswer, index)) ? 0 : 1;
    }

    /** The word of the option that belongs in slot index, or "" when the right answer names none. */
    public static String getAnswerText(CourseExerciseModel model, int index) {
        if (model == null || model.optionList == null) {
            return "";
        }
        String entry = entryAt(model.answer, index);
        try {
            int option = Integer.parseInt(entry);
            return option >= 0 && option < model.optionList.size() ? model.optionList.get(option).word : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static String entryAt(String list, int index) {
        if (list == null || list.length() == 0 || index < 0) {
            return null;
        }
        String[] entries = list.split(Pattern.quote(","));
        return index < entries.length ? entries[index].trim() : null;
    }
}
