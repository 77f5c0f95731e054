/*
 * Keeps one current test item for a live lesson and rebuilds it from whichever source arrives:
 * server exam info, an exercise list entry holding a JSON string, or a raw exam or message JSON
 * object. Each builder replaces testItem wholesale rather than merging, so the last successful
 * call wins. getTestItem, hasResultUrl and hasNoTestItem then read it. Every method except
 * hasNoTestItem first passes through the PatchProxy hot-patch hook and returns the patch result
 * when it reports isSupported.
 */
package com.baidu.media;

import android.util.Log;

import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTestPresenter extends LiveLessonParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one value is shared by all presenters. It is added to startTime by the exam-info
     * and JSON builders but not by the two exercise-item parsers; for example, a start of 1000
     * with offset 50 stores 1050.
     */
    public static long timeOffset = 0; // 加到开始时间上的时间偏移

    public String exerciseString;
    public int msgId;

    public long userStatus;
    /**
     * Null until a builder succeeds. A null argument, or a JSONException, leaves the previous item
     * in place because assignment happens only after parsing.
     */
    private LiveTestItem testItem;

    /**
     * exerciseString stays null with this constructor; submitState is kept as the presenter's
     * userStatus, not copied into any item.
     */
    public LiveTestPresenter(LiveBaseActivity activity, long courseId, long lessonId,
            long submitState, LessonType fragment) {
        super(activity, courseId, lessonId, fragment);
        this.userStatus = submitState;
    }

    public LiveTestPresenter(LiveBaseActivity activity, long courseId, long lessonId,
            long submitState, LessonType fragment, String exerciseString) {
        super(activity, courseId, lessonId, fragment);
        this.userStatus = submitState;
        this.exerciseString = exerciseString;
    }

    // 由考试信息构建考试条目，使用课堂测试地址
    public void applyExamInfo(Lessonstatus.ExamInfo item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 20510, new Class[]{Lessonstatus.ExamInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        Logger11.log(" getLiveTestItem item = " + item);
        // Copies every exam field into a new item and takes resultUrl too; only this builder and
        // parseExamJson set resultUrl.
        LiveTestItem codeData = new LiveTestItem();
        codeData.examId = item.examId;
        codeData.newExamId = item.newExamId;
        codeData.status = item.status;
        codeData.userInto = item.userInto;
        codeData.userStatus = item.userStatus;
        codeData.startTime = item.startTime + timeOffset;
        codeData.examText = item.examText;
        codeData.exerciseNum = item.exerciseNum;
        codeData.exerciseUrl = item.classTestUrl;
        codeData.resultUrl = item.resultUrl;
        testItem = codeData;

    }

    public LiveTestItem getTestItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20514, new Class[0], LiveTestItem.class);
        if (result.isSupported) {
            return (LiveTestItem) result.result;
        }
        // The empty fallback is not stored, so edits to it are lost and hasNoTestItem still
        // returns true.
        if (testItem == null) {
            return new LiveTestItem();
        }
        return testItem;
    }

    // 解析练习条目，使用课堂测试地址
    public void parseExerciseItem(Videomap.ExerciseNewListItem exerciseItem) {
        if (PatchProxy.proxy(new Object[]{exerciseItem}, this, changeQuickRedirect, false, 20508, new Class[]{Videomap.ExerciseNewListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (exerciseItem == null) {
            return;
        }
        try {
            // optInt gives 0 and optString gives an empty string for missing keys, so a partial
            // JSON still yields an item. examId, startTime and the other fields keep their
            // defaults, and timeOffset is not applied.
            JSONObject exerciseJson = new JSONObject(exerciseItem.exerciseString);
            int isSubmit = exerciseJson.optInt("isSubmit");
            int totalNumber = exerciseJson.optInt("totalNumber");
            int proposalTime = exerciseJson.optInt("proposalTime");
            testItem = new LiveTestItem(isSubmit, totalNumber, proposalTime);
            testItem.exerciseUrl = exerciseJson.optString("classTestUrl");
        } catch (JSONException e) {
            Logger11.log(" getLiveTestItem error [e: " + Log.getStackTraceString(e) + " ]");
            e.printStackTrace();
        }
    }

    public boolean hasResultUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20516, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the field directly rather than through getTestItem, so an item has to be set
        // before this is called.
        return !TextUtil.isEmpty(testItem.resultUrl);
    }

    // 由考试信息构建考试条目，使用小学数学地址
    public void applyPrimaryExamInfo(Lessonstatus.ExamInfo item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 20511, new Class[]{Lessonstatus.ExamInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        Logger11.log(" getLiveTestItem item = " + item);
        LiveTestItem codeData = new LiveTestItem();
        codeData.examId = item.examId;
        codeData.newExamId = item.newExamId;
        codeData.status = item.status;
        codeData.userInto = item.userInto;
        codeData.userStatus = item.userStatus;
        codeData.startTime = item.startTime + timeOffset;
        codeData.examText = item.examText;
        codeData.exerciseNum = item.exerciseNum;
        // Same copy as applyExamInfo, except the URL comes from primaryMathsUrl and resultUrl is
        // left null.
        codeData.exerciseUrl = item.primaryMathsUrl;
        testItem = codeData;
    }

    // 是否尚无考试条目
    public boolean hasNoTestItem() {
        // Has no patch hook; returns true from construction until the first builder assigns an
        // item.
        return testItem == null;
    }

    // 解析练习条目，使用小学数学地址
    public void parsePrimaryExerciseItem(Videomap.ExerciseNewListItem exerciseItem) {
        if (PatchProxy.proxy(new Object[]{exerciseItem}, this, changeQuickRedirect, false, 20509, new Class[]{Videomap.ExerciseNewListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (exerciseItem == null) {
            return;
        }
        try {
            JSONObject exerciseJson = new JSONObject(exerciseItem.exerciseString);
            int isSubmit = exerciseJson.optInt("isSubmit");
            int totalNumber = exerciseJson.optInt("totalNumber");
            int proposalTime = exerciseJson.optInt("proposalTime");
            testItem = new LiveTestItem(isSubmit, totalNumber, proposalTime);
            // Reads the primaryMathUrl key; everything else matches parseExerciseItem.
            testItem.exerciseUrl = exerciseJson.optString("primaryMathUrl");
        } catch (JSONException e) {
            Logger11.log(" getLiveTestItem error [e: " + Log.getStackTraceString(e) + " ]");
            e.printStackTrace();
        }
    }

    // 解析考试json，使用课堂测试地址
    public void parseExamJson(JSONObject exerciseItem) {
        if (PatchProxy.proxy(new Object[]{exerciseItem}, this, changeQuickRedirect, false, 20512, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (exerciseItem == null) {
            return;
        }
        Logger11.log(" getLiveTestItem item = " + exerciseItem.toString());
        LiveTestItem codeData = new LiveTestItem();
        codeData.examId = exerciseItem.optString("examId");
        // Status is fixed at 1 whatever the JSON holds. A missing startTime counts as 0, so the
        // stored value is just timeOffset.
        codeData.status = 1;
        codeData.startTime = exerciseItem.optLong("startTime", 0) + timeOffset;
        codeData.examText = exerciseItem.optString("examText");
        codeData.exerciseNum = exerciseItem.optInt("exerciseNum");
        codeData.exerciseUrl = exerciseItem.optString("classTestUrl");
        codeData.resultUrl = exerciseItem.optString("resultUrl");
        testItem = codeData;
    }

    // 解析消息json，使用小学数学地址
    public void parseMsgJson(JSONObject exerciseItem) {
        if (PatchProxy.proxy(new Object[]{exerciseItem}, this, changeQuickRedirect, false, 20513, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (exerciseItem == null) {
            return;
        }
        Logger11.log(" getLiveTestItem item = " + exerciseItem.toString());
        // msgId is kept on the presenter, not on the item, and is 0 when msg_id is absent; the
        // item's examId and resultUrl keep their defaults.
        msgId = exerciseItem.optInt("msg_id");
        testItem = new LiveTestItem();
        testItem.exerciseUrl = exerciseItem.optString("primaryMathsUrl");
        testItem.status = 1;
        testItem.startTime = exerciseItem.optLong("startTime", 0) + timeOffset;
        testItem.examText = exerciseItem.optString("examText");
        testItem.exerciseNum = exerciseItem.optInt("exerciseNum");
    }

    // 考试条目数据
    public class LiveTestItem {
        public int isSubmit = 0;// 是否提交
        public int totalNumber;// 题目总数
        public int proposalTime;// 建议时间

        public String examId = "";// 试卷id
        public int newExamId = 0;// 新试卷id
        public int status = 0;// 状态
        public int userStatus = 0;// 用户状态
        public int userInto = 0;// 用户进入状态
        public long startTime = 0;// 开始时间
        public int exerciseNum = 0;// 题目数量
        public String examText = "";// 考试描述文案
        public String exerciseUrl;// 题目地址
        public String resultUrl;// 成绩单地址
        public int submitState;
        public LiveTestItem() {
        }

        /**
         * Used by the exercise-item parsers; every other field keeps its declared default.
         */
        public LiveTestItem(int isSubmit, int totalNumber, int proposalTime) {
            this.isSubmit = isSubmit;
            this.totalNumber = totalNumber;
            this.proposalTime = proposalTime;
        }
    }
}
