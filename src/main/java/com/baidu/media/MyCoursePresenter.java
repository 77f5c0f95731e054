package com.baidu.media;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.baidu.homework.activity.live.main.card.commonClass.CommonClassData;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Studentcourselistv1;
import com.baidu.homework.common.ui.list.ListPullView;

/**
 * Loads the student's course list (/course/student/courselistv1) for MyCourseFragment, one page of
 * PAGE_SIZE rows at a time (the lists prepare for pages of 10), filtered by list type, status,
 * subject and course type. A fresh load starts at offset 0; loading more continues from the rows
 * already shown. When the answer marks a recommendation (isRecommend 1), its recommended courses
 * fill the user list shown as the empty view.
 */
public class MyCoursePresenter {
    private static final int PAGE_SIZE = 10;

    private final CourseListCallback callback;
    private final int listType;
    private final int status;

    public MyCoursePresenter(CourseListCallback callback, String classFrom, int listType, int status) {
        this.callback = callback;
        this.listType = listType;
        this.status = status;
    }

    /** A pull-down (refresh) or pull-up (more) on one of the lists. */
    public void onListUpdate(boolean loadMore, int subjectId, int courseTypeId) {
        callback.loadData(loadMore, subjectId, courseTypeId);
    }

    public void loadCourseList(final boolean loadMore, final BaseAdapter listAdapter, final ListPullView userListView,
                               final CommonClassAdapter commonAdapter, final ListPullView courseListView,
                               int subjectId, int courseTypeId) {
        Activity activity = callback.getHostActivity();
        if (activity == null) {
            return;
        }
        int offset = loadMore && listAdapter != null ? listAdapter.getCount() : 0;
        Net.post(activity, Studentcourselistv1.Input.buildInput(offset, PAGE_SIZE, listType, status, subjectId, courseTypeId),
                new Net.SuccessListener<Studentcourselistv1>() {
                    @Override
                    public void onResponse(Studentcourselistv1 response) {
                        if (response == null || callback.getHostActivity() == null) {
                            return;
                        }
                        if (listAdapter instanceof CourseListAdapter) {
                            callback.onDataLoaded(response, loadMore, (CourseListAdapter) listAdapter);
                        }
                        if (!loadMore && response.isRecommend == 1 && commonAdapter != null) {
                            commonAdapter.setData(CommonClassData.convertListFromMyCourse(response));
                            if (userListView != null) {
                                userListView.refresh(commonAdapter.getCount() == 0, false, false);
                            }
                        }
                        callback.updateEmptyView(response);
                    }
                },
                new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (callback.getHostActivity() == null) {
                            return;
                        }
                        if (courseListView != null) {
                            courseListView.refresh(listAdapter == null || listAdapter.getCount() == 0, true, false);
                        }
                        if (userListView != null && commonAdapter != null) {
                            userListView.refresh(commonAdapter.getCount() == 0, true, false);
                        }
                    }
                });
    }
}
