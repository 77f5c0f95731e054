package com.baidu.media;

/**
 * One action reported by a page: the source (app id) that sent it, the action's extras JSON and
 * the kind of record ("CALLBACK"). Carried as the value of the action events (10, 15, 16, 17).
 */
public class ActionCallback3 {
    private final String appId;
    private final String extras;
    private final String name;

    public ActionCallback3(String appId, String extras, String name) {
        this.appId = appId;
        this.extras = extras;
        this.name = name;
    }

    public String getAppId() {
        return appId;
    }

    public String getExtras() {
        return extras;
    }

    public String getName() {
        return name;
    }

    /** The course (source) id, same as getAppId. */
    public String getCourseId() {
        return appId;
    }

    /** The content, same as getExtras. */
    public String getContent() {
        return extras;
    }
}
