/*
 * Holds a live lesson card's class data plus one parsed question, and tracks a user's picks
 * against that question's answer. setQuestionItem reads a JSON object, joins its options array
 * into one string of option characters and builds a QuestionItem whose answer is stripped of
 * commas and sorted. The user's picks live in QuestionItem.userResult as one string:
 * toggleUserResult edits it, isUserResultCorrect compares it with the answer, and formatUserResult
 * adds commas. Many methods first call PatchProxy and, when it reports the call as supported,
 * return its result instead of running the body.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardInfo extends LiveLessonParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the optional lastExerciseId and multiCorrectSupport keys in setQuestionItem, so
     * each is 0 when its key is missing.
     */
    public int lastExerciseId;
    public int multiCorrectSupport;
    private long classId;
    private int littleClassSwitch;
    private ItemInfo lessonProgress;
    /**
     * Null until setQuestionItem parses a question without error.
     */
    private QuestionItem questionItem;

    /**
     * One question with its options, normalized answer and the user's current selection, where
     * each option is one character in the options, answer and userResult strings.
     */
    public static class QuestionItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String answer;
        private int collectSate;
        private int courseCredit;
        private int examId;
        private int index;
        private String options;
        private int qType;
        private int questionId;
        private String tId;
        private String userResult;
        private int answerDuration;

        /**
         * Gives an empty question: no options, empty answer and selection, index -1, and qType 0,
         * which counts as single choice.
         */
        public QuestionItem() {
            this.answer = "";
            this.userResult = "";
            this.index = -1;
            this.questionId = 0;
            this.tId = "0";
            this.examId = 0;
            this.courseCredit = 0;
            this.collectSate = 0;
            this.qType = 0;
            this.options = "";
        }

        public QuestionItem(int id, String options, int qType, String answer, int courseCredit, int collectSate, int examId, String tId) {
            this.answer = "";
            this.userResult = "";
            this.index = -1;
            this.questionId = id;
            this.tId = tId;
            this.examId = examId;
            this.courseCredit = courseCredit;
            this.collectSate = collectSate;
            this.qType = qType;
            this.options = options;
            // Commas are removed and, for two or more characters, the rest is sorted, so a raw
            // answer "C,A" becomes "AC"; isUserResultCorrect sorts the user's picks the same way
            // before comparing.
            this.answer = answer.replaceAll(",", "");
            if (this.answer.length() > 1) {
                char[] chars = this.answer.toCharArray();
                Arrays.sort(chars);
                this.answer = new String(chars);
            }
        }

        /**
         * Plain substring test on the joined options string, so with options "ABCD" both "B" and
         * "BC" return true.
         */
        public boolean optionsContain(String option) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{option}, this, changeQuickRedirect, false, 20984, new Class[]{String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            return this.options.contains(option);
        }

        public boolean userResultContains(String option) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{option}, this, changeQuickRedirect, false, 20985, new Class[]{String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            return this.userResult.contains(option);
        }

        /**
         * For single choice a repeat pick clears the selection and any other pick replaces it; for
         * multiple choice the option is appended when absent, else every occurrence of it is
         * removed. Example: userResult "AC", toggle "C" gives "A", then toggle "B" gives "AB".
         */
        public void toggleUserResult(String result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20986, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            } else if (isSingleChoice()) {
                if (this.userResult.equals(result)) {
                    this.userResult = "";
                } else {
                    this.userResult = result;
                }
            } else if (!this.userResult.contains(result)) {
                this.userResult += result;
            } else {
                this.userResult = this.userResult.replace(result, "");
            }
        }

        /**
         * Only qType 0 is single choice; every other type takes the multiple-choice path in
         * toggleUserResult and isUserResultCorrect.
         */
        public boolean isSingleChoice() {
            return this.qType == 0;
        }

        public boolean hasUserResult() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20987, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            return !TextUtils.isEmpty(this.userResult);
        }

        /**
         * An empty selection is never correct. For multiple choice the field userResult itself is
         * replaced by its sorted form, so picks made as "CA" are stored as "AC" after this call.
         */
        public boolean isUserResultCorrect() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20988, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            } else if (TextUtils.isEmpty(this.userResult)) {
                return false;
            } else {
                if (isSingleChoice()) {
                    return this.userResult.equals(this.answer);
                }
                // Multiple choice: compare with the answer in sorted order
                char[] chars = this.userResult.toCharArray();
                Arrays.sort(chars);
                this.userResult = new String(chars);
                return this.userResult.equals(this.answer);
            }
        }

        /**
         * Puts a comma between the characters of the selection, so "ACD" gives "A,C,D" and an
         * empty selection gives "". Characters keep the order they were picked in unless
         * isUserResultCorrect has already sorted them.
         */
        public String formatUserResult() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20989, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (!TextUtils.isEmpty(this.userResult)) {
                char[] chars = this.userResult.toCharArray();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < chars.length; i++) {
                    builder.append(chars[i]);
                    if (i < chars.length - 1) {
                        builder.append(",");
                    }
                }
                return builder.toString();
            }
            return "";
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20990, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "QuestionItem{id=" + this.questionId + ", tId=" + this.tId + ", examId=" + this.examId + ", courseCredit=" + this.courseCredit + ", collectSate=" + this.collectSate + ", qType=" + this.qType + ", options='" + this.options + '\'' + ", answer='" + this.answer + '\'' + ", userResult='" + this.userResult + '\'' + '}';
        }

        public String getAnswer() {
            return this.answer;
        }

        public int getQuestionId() {
            return this.questionId;
        }

        public String getTId() {
            return this.tId;
        }

        public int getExamId() {
            return this.examId;
        }

        /**
         * Both constructors set -1, and only setIndex changes it.
         */
        public int getIndex() {
            return this.index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getCourseCredit() {
            return this.courseCredit;
        }

        /** Milliseconds the user took to answer, set when the answer is submitted. */
        public void setAnswerDuration(int answerDuration) {
            this.answerDuration = answerDuration;
        }

        public int getAnswerDuration() {
            return this.answerDuration;
        }

        /**
         * Whether the option buttons take the round (pill) background; the question's data carries
         * no such style, so the buttons keep the corners their lesson type gives them.
         */
        public boolean getBackgroundType() {
            return false;
        }
    }

    /**
     * classId goes to the superclass with lessonId and type, while liveClassId is what this class
     * stores and getClassId returns; classSwitch is kept as littleClassSwitch, which only toString
     * reads here.
     */
    public CardInfo(LiveBaseActivity activity, long classId, long lessonId, LessonType type, int classSwitch, long liveClassId) {
        super(activity, classId, lessonId, type);
        this.littleClassSwitch = classSwitch;
        this.classId = liveClassId;
    }

    /**
     * Tells whether a question was parsed; getQuestionItem cannot show this, since its own body
     * never returns null.
     */
    public boolean hasNoQuestionItem() {
        return this.questionItem == null;
    }

    public long getClassId() {
        return this.classId;
    }

    public QuestionItem getQuestionItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20981, new Class[0], QuestionItem.class);
        if (result.isSupported) {
            return (QuestionItem) result.result;
        }
        // With no parsed question a new default QuestionItem is built on each call and not stored,
        // so picks toggled on it are not kept between calls.
        if (this.questionItem == null) {
            return new QuestionItem();
        }
        return this.questionItem;
    }

    /**
     * exerciseId, type, answer, courseCredit and options are required, since the org.json get
     * methods throw when a key is missing or of the wrong type, while the opt keys fall back to 0
     * or an empty string. Any exception is logged and leaves questionItem as it was.
     */
    public void setQuestionItem(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 20982, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            int qid = jsonObject.getInt("exerciseId");
            int qType = jsonObject.getInt("type");
            String answer = jsonObject.getString("answer");
            int courseCredit = jsonObject.getInt("courseCredit");
            int collectSate = jsonObject.optInt("collectSate");
            int examId = jsonObject.optInt("examId");
            String tId = jsonObject.optString("tId");
            // These two fields are set before options is read, so an object without options still
            // updates them although no new QuestionItem is built.
            this.multiCorrectSupport = jsonObject.optInt("multiCorrectSupport");
            this.lastExerciseId = jsonObject.optInt("lastExerciseId");
            JSONArray optionJson = jsonObject.getJSONArray("options");
            StringBuilder option = new StringBuilder();
            // Option strings are joined with no separator, so ["A","B","C"] becomes "ABC", the
            // string optionsContain searches.
            for (int i = 0; i < optionJson.length(); i++) {
                option.append(optionJson.getString(i));
            }
            this.questionItem = new QuestionItem(qid, option.toString(), qType, answer, courseCredit, collectSate, examId, tId);
        } catch (Exception e) {
            e.printStackTrace();
            ChatLog2.error("CardInfo setQuestionItem error: " + e.getMessage(), e);
        }
    }

    public ItemInfo getLessonProgress() {
        return this.lessonProgress;
    }

    public void setLessonProgress(ItemInfo lessonProgress2) {
        this.lessonProgress = lessonProgress2;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20983, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "CardInfo{, mLessonId=" + this.mLessonId + ", mCourseId=" + this.mCourseId + ", littleClassSwitch=" + this.littleClassSwitch + ", mType=" + this.mType + ", mClassId=" + this.classId + ", questionItem=" + this.questionItem + '}';
    }
}
