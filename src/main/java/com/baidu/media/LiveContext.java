/*
 * Carries the lesson parameters inherited from LiveLessonParams, plus a node id, its Lessonstatus
 * node data and an exercise model built from JSON. parseExercise replaces the stored
 * CourseExerciseModel with one filled from a JSON object, and getExerciseModel hands it back. Both
 * methods first consult PatchProxy and return early when it reports the call as supported.
 */
package com.baidu.media;

import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.model.CourseExerciseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveContext extends LiveLessonParams implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public long nodeId;
    public Lessonstatus.NodeData nodeData;
    /**
     * Null until parseExercise runs; after that it is the model most recently built there.
     */
    private CourseExerciseModel exerciseModel;

    public LiveContext(LiveBaseActivity activity, long courseId, long lessonId, LessonType type, long nodeId,
                       Lessonstatus.NodeData nodeData) {
        super(activity, courseId, lessonId, type);
        this.nodeId = nodeId;
        this.nodeData = nodeData;
    }

    public CourseExerciseModel getExerciseModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20454, new Class[0], CourseExerciseModel.class);
        if (proxyResult.isSupported) {
            return (CourseExerciseModel) proxyResult.result;
        }
        // Before any parse, each call returns a new empty model that is not stored, so changes
        // made to it are not kept.
        if (this.exerciseModel == null) {
            return new CourseExerciseModel();
        }
        return this.exerciseModel;
    }

    /**
     * 解析练习数据
     */
    public void parseExercise(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 20455, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The model is replaced before any field is read, so a JSONException partway through
            // leaves a partly filled new model in place rather than the previous one.
            this.exerciseModel = new CourseExerciseModel();

            // The opt accessors fall back to defaults for missing keys instead of throwing, so
            // absent scalar fields do not abort parsing.
            this.exerciseModel.exerciseId = jsonObject.optInt("exerciseId");
            this.exerciseModel.exerciseType = jsonObject.optInt("exerciseType");
            this.exerciseModel.questionTitle = jsonObject.optString("questionTitle");
            this.exerciseModel.score = jsonObject.optInt("score");

            // questionList and optionList hold arrays of objects; optJSONArray yields null for a
            // missing key, and that list is then left empty.
            JSONArray jsonArray = jsonObject.optJSONArray("questionList");
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                CourseExerciseModel.QuestionListItem questionListItem = new CourseExerciseModel.QuestionListItem();
                JSONObject jsonQuestionListItem = (JSONObject) jsonArray.get(i);
                questionListItem.pic = jsonQuestionListItem.optString("pic");
                questionListItem.desc = jsonQuestionListItem.optString("desc");
                this.exerciseModel.questionList.add(questionListItem);
            }

            JSONArray jsonOptionListItems = jsonObject.optJSONArray("optionList");
            for (int i = 0; jsonOptionListItems != null && i < jsonOptionListItems.length(); i++) {
                CourseExerciseModel.OptionListItem optionListItem = new CourseExerciseModel.OptionListItem();
                JSONObject jsonOptionListItem = (JSONObject) jsonOptionListItems.get(i);
                optionListItem.pic = jsonOptionListItem.optString("pic");
                optionListItem.word = jsonOptionListItem.optString("word");
                this.exerciseModel.optionList.add(optionListItem);
            }

            // The answer is read last, so it keeps its default when an earlier array element
            // throws.
            this.exerciseModel.answer = jsonObject.optString("answer");
        } catch (JSONException e) {
            e.printStackTrace();
            // The error is printed and also logged through ChatLog2, and the method then returns
            // normally.
            ChatLog2.error(e.getMessage(), e);
        }

    }

}
