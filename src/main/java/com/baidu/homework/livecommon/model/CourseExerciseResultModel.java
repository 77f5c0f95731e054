/*
 * Serializable list of per-exercise results, each pairing an exercise id with a result string.
 */
package com.baidu.homework.livecommon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseExerciseResultModel implements Serializable {
    public List<ResultItem> items = new ArrayList();

    public static class ResultItem implements Serializable {
        public int exerciseId;
        public String result;

        /**
         * Gives id 0 and an empty result rather than null.
         */
        public ResultItem() {
            this.exerciseId = 0;
            this.result = "";
        }

        /**
         * Stores both arguments as given, so a null result stays null.
         */
        public ResultItem(int exerciseId, String result) {
            this.exerciseId = exerciseId;
            this.result = result;
        }
    }
}
