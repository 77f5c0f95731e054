/*
 * Holds one student's praise data. parseInfo fills content and type from a JSON string, and
 * niceName is left for the caller to assign.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise.model;

import com.dradenor.yike.mvp.plugin.plugin.singlepraise.utils.PraiseLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SinglePraiseInfo {

    public Student student;
    public static class Student {

        public String content;
        public int type;
        public String niceName; // 单人表扬的点赞名称，需要自己赋值

        public Student(String content, int type) {
            this.content = content;
            this.type = type;
        }
    }


    /**
     * Always returns a non-null object. If jsonStr is not valid JSON, the error is printed and
     * logged and student stays null, so callers must check it. Missing keys give an empty string
     * and 0 through optString and optInt.
     */
    public static SinglePraiseInfo parseInfo(String jsonStr) {

        SinglePraiseInfo singleDescInfo = new SinglePraiseInfo();
            
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            singleDescInfo.student = new Student(jsonObject.optString("content"), jsonObject.optInt("type"));

        } catch (JSONException e) {
            e.printStackTrace();
            PraiseLogUtils.logE( e.getMessage() + e);
        }
        return singleDescInfo;
    }
}
