package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.Studentcourselistv1;

/**
 * The course list screen as MyCoursePresenter sees it: the presenter asks it to load a page
 * (loadData), and hands it each loaded page (onDataLoaded) and the result that decides its empty
 * view (updateEmptyView).
 */
public interface CourseListCallback {

    /** A page arrived; loadMore false replaces the list, true appends to it. */
    void onDataLoaded(Studentcourselistv1 data, boolean loadMore, CourseListAdapter adapter);

    void updateEmptyView(Studentcourselistv1 data);

    /** Loads a page filtered by subject id and course type id (-1: no filter). */
    void loadData(boolean loadMore, int subjectId, int courseTypeId);

    Activity getHostActivity();
}
