/*
 * Identifies a lesson by its id as a string plus its course id, built from a raw id, a string key
 * or one of several lesson models. Each constructor sets lessonKey and courseId, then calls
 * initKey so displayKey copies lessonKey; the other instance fields keep their defaults until
 * assigned.
 */
package com.baidu.media;

import com.baidu.homework.common.net.model.v1.Getlearnlessoninfo;
import com.baidu.homework.common.net.model.v1.Lessondetail;
import com.baidu.homework.common.net.model.v1.Lessonvideosign;
import com.baidu.homework.common.net.model.v1.Studentcoursedetailv1;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class LessonKey implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean useCache;
    public String displayKey;
    public int sortOrder;
    public String title;
    public long courseId = 0;
    public String lessonKey = "";
    public int status;
    public int progress;
    public int duration;
    public int position;

    /**
     * The id becomes its decimal string, so lesson 1024 gets the key 1024.
     */
    public LessonKey(long lessonId, long courseId) {
        this.displayKey = "";
        this.lessonKey = "" + lessonId;
        this.courseId = courseId;
        initKey();
    }

    /**
     * Must run after lessonKey is set, or displayKey would keep the earlier value.
     */
    private void initKey() {
        this.displayKey = this.lessonKey;
    }

    /**
     * The key is taken as given; a null key leaves displayKey null too.
     */
    public LessonKey(String lessonKey, long courseId) {
        this.displayKey = "";
        this.lessonKey = lessonKey;
        this.courseId = courseId;
        initKey();
    }

    /**
     * Course id comes from the model here, unlike the LessonItem and Lessonvideosign forms, which
     * take it as an argument.
     */
    public LessonKey(Lessondetail lessondetail) {
        this.displayKey = "";
        this.courseId = lessondetail.courseId;
        this.lessonKey = "" + lessondetail.lessonId;
        initKey();
    }

    public LessonKey(Getlearnlessoninfo getlearnlessoninfo) {
        this.displayKey = "";
        this.courseId = getlearnlessoninfo.courseId;
        this.lessonKey = "" + getlearnlessoninfo.lessonId;
        initKey();
    }

    public LessonKey(Studentcoursedetailv1.LessonItem lessonItem, long courseId) {
        this.displayKey = "";
        this.courseId = courseId;
        this.lessonKey = "" + lessonItem.lessonId;
        initKey();
    }

    public LessonKey(Lessonvideosign lessonvideosign, long courseId) {
        this.displayKey = "";
        this.courseId = courseId;
        this.lessonKey = "" + lessonvideosign.lessonId;
        initKey();
    }
}
