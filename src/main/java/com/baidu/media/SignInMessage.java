package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

import org.json.JSONObject;

/**
 * The live room's class sign-in sheet: the lesson it belongs to and the H5 page that shows it (its
 * url, plugin id, width, request parameters, and whether it opens in a new plugin container).
 */
public class SignInMessage extends LiveLessonParams {
    public String url;
    public int id;
    public int width;
    public JSONObject params;
    public boolean fullScreen;

    public SignInMessage(LiveBaseActivity activity, long lessonId, long courseId, LessonType type) {
        super(activity, lessonId, courseId, type);
    }
}
