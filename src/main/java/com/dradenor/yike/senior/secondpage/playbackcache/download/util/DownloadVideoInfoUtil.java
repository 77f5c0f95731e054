/*
 * Builds the download screen's lists from the video records that GuardVideoInfoDispatcher returns,
 * and answers per-course questions from them. updateVideoList is the entry point and must run
 * before the other methods, which read the lists it leaves behind. It empties the derived lists
 * and sends records lacking course details to updateModel for a network backfill. It then splits
 * the records into caching ones (state not 4 or 5) and finished ones, groups them by course, and
 * fills the detail list for the requested course. Several query methods also rewrite stale state 1
 * values on the shared VideoInfo objects through getTaskState. The deletion selection in
 * mDeleteTaskList is not reset by updateVideoList; clear() empties it.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Getcoursecachevideolist;
import com.baidu.homework.download.GuardDBConvert;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.media.AppContext2;
import com.baidu.media.ProviderSelector;
import com.db.model.PlaybackScheduleModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载列表的数据下载类
 */
public class DownloadVideoInfoUtil {
    /**
     * Items picked for deletion by doCheck and doCourseCheck; updateVideoList leaves it alone, so
     * a selection survives a refresh.
     */
    public CopyOnWriteArrayList<VideoInfo> mDeleteTaskList = new CopyOnWriteArrayList<>();
    /**
     * One entry per course that has finished records (its first finished record), plus the first
     * caching record at index 0 when any exist.
     */
    public List<VideoInfo> mCourseTaskList = new ArrayList<>();
    /**
     * Maps a course id to the record already placed in mCourseTaskList, so each course gets only
     * one entry.
     */
    public HashMap<Long,VideoInfo> mCouseTaskMap = new HashMap<>();
    /**
     * Records whose state is neither 4 nor 5, across all courses, in dispatcher order.
     */
    public List<VideoInfo> mCachingList = new ArrayList<>();
    /**
     * Finished records of the requested course only, sorted by lessonIndex.
     */
    public List<VideoInfo> mCachedList = new ArrayList<>();
    /**
     * Every record grouped by courseId, finished or not.
     */
    HashMap<Long,List<VideoInfo>> courseMap = new HashMap<>();
    /**
     * Distinct course ids in first-seen order.
     */
    List<Long> courseList = new ArrayList<>();
    /**
     * All finished records of every course; getUsedSpace sums their sizes.
     */
    public List<VideoInfo> mAllCachedList = new ArrayList<>();
    /**
     * Records queued for the detail backfill; the network callbacks write fields onto these same
     * objects, so the other lists see the new values.
     */
    public List<VideoInfo> neadUpdateList = new ArrayList<>();
    /**
     * Set by updateVideoList and used by updateModel for Net.post, so updateModel relies on a
     * prior updateVideoList call.
     */
    private Context context;
    /**
     * Lets courseId 0 be handled after the main loop, which skips it.
     */
    private static final int ZERO_COURSE_ID = 0;

    /**
     * 更新下载列表数据
     */
    public synchronized void updateVideoList(Context mContext, long courseId) {
        this.context = mContext;
        // Every derived list is rebuilt from scratch on each call.
        courseMap.clear();
        courseList.clear();
        mCourseTaskList.clear();
        mAllCachedList.clear();
        mCachedList.clear();
        mCachingList.clear();
        mCouseTaskMap.clear();
        List<VideoInfo> _list = GuardVideoInfoDispatcher.getInstance().getVideoInfoList();
        // With no records, all lists stay empty.
        if (_list == null || _list.size() == 0) {
            return;
        }
        // Only starts the asynchronous backfill; this pass still uses the records as they are now.
        updateModel(_list);
        for (VideoInfo _model : _list) {
            // Example: A(course 7, state 4), B(course 7, state 5), C(course 9, state 1). C goes to
            // mCachingList, A becomes course 7's entry in mCourseTaskList, and A and B go to
            // mAllCachedList.
            if (_model.state != 5 && _model.state != 4) {
                mCachingList.add(_model);
            } else {
                if(!mCouseTaskMap.containsKey(_model.courseId)) {//本地课程列表，每门课只展示第一节课
                    mCouseTaskMap.put(_model.courseId, _model);
                    mCourseTaskList.add(_model);
                }
                mAllCachedList.add(_model);
            }

            if (!courseList.contains(_model.courseId)) {
                courseList.add(_model.courseId);
            }

            if (courseMap.containsKey(_model.courseId)) {
                List<VideoInfo> _modellist = courseMap.get(_model.courseId);
                if (_modellist == null) {
                    _modellist = new ArrayList<>();
                }
                _modellist.add(_model);
                courseMap.put(_model.courseId, _modellist);
            } else {
                List<VideoInfo> _modellist = new ArrayList<>();
                _modellist.add(_model);
                courseMap.put(_model.courseId, _modellist);
            }
        }
        if (mCachingList.size() > 0) {
            // Continuing the example, mCourseTaskList becomes [C, A]: the first caching record
            // goes ahead of the per-course entries.
            mCourseTaskList.add(0, mCachingList.get(0));
        }
        // Only the requested non-zero course is expanded into mCachedList; with courseId 7 it gets
        // A and B.
        for (long _courseId : courseList) {
            if (_courseId != 0 && _courseId == courseId) {
                addToList(_courseId);
            }
        }
        // Course 0 is excluded above and expanded only when 0 is both requested and present.
        if (courseList.contains((long) ZERO_COURSE_ID) && courseId == 0) {
            addToList(ZERO_COURSE_ID);
        }

    }

    /**
     * 对缺少课程信息的记录，按课程请求接口补全并更新数据库
     */
    public void updateModel(List<VideoInfo> lessonlist) {
        // A record qualifies only when courseDateTitle and teacherAvatar1 are both empty.
        for (VideoInfo lesson : lessonlist) {
            if (TextUtils.isEmpty(lesson.courseDateTitle) && TextUtils.isEmpty(lesson.teacherAvatar1)) {
                neadUpdateList.add(lesson);
            }
        }
        if (neadUpdateList == null || neadUpdateList.size() == 0) {
            return;
        }
        // One request per distinct course, however many of its lessons need data.
        HashSet<Long> courseIDS = new HashSet<>();
        for (VideoInfo videoInfo : neadUpdateList) {
            courseIDS.add(videoInfo.courseId);
        }
        Iterator<Long> courseIds = courseIDS.iterator();
        while (courseIds.hasNext()) {
            long courseId = courseIds.next();
            Getcoursecachevideolist.Input _input = Getcoursecachevideolist.Input.buildInput("" + courseId);
            Net.post(context, _input, new Net.SuccessListener<Getcoursecachevideolist>() {
                @Override
                public void onResponse(Getcoursecachevideolist result) {
                    // Lessons match when resourceId equals lessonId as a string, e.g. lessonId 123
                    // matches resourceId "123".
                    for (Getcoursecachevideolist.LessonItem lessonItem : result.lesson) {
                        for (VideoInfo videoInfo : neadUpdateList) {
                            if (videoInfo.resourceId.equals("" + lessonItem.lessonId)) {
                                videoInfo.subTitle = lessonItem.subTitle;
                                videoInfo.courseType = result.courseType;
                                videoInfo.courseDateTitle = result.courseDateTitle;
                                PlaybackScheduleModel _model = videoInfo.transferVideoInfoModel();
                                // An empty avatar is written as "-1", so the stored teacherAvatar1
                                // is not empty after this update.
                                if (TextUtils.isEmpty(_model.teacherAvatar1)) {
                                    _model.teacherAvatar1 = "-1";
                                }
                                // Names only subTitle, courseDateTitle, courseType and teacherAvatar1. The row is
                                // chosen by the current user's uid and videoId equal to
                                // resourceId.
                                GuardDBConvert.updateLesson(_model, new String[]{"subTitle", "courseDateTitle","courseType","teacherAvatar1"},
                                        "userid=? and videoId=? " , AppContext2.getInstance().getUid(),videoInfo.resourceId);
                            }
                        }
                    }
                }
            }, new Net.ErrorListener() {
                // Failures do nothing, and the records keep their missing fields.
                @Override
                public void onErrorResponse(NetError error) {

                }
            });
        }

    }

    private void addToList(long courseId) {
        List<VideoInfo> lst = courseMap.get(courseId);
        if (lst == null || lst.size() == 0) {
            return;
        }
        for (VideoInfo info : lst) {
            // States are refreshed first, so a state 1 that is no longer running becomes 2 or 3
            // before the filter; only 4 and 5 are kept.
            info.state = getTaskState(info);
            if (info.state == 5 || info.state == 4) {
                mCachedList.add(info);
            }
        }
        // Sorts ascending by lessonIndex; the whole of mCachedList is re-sorted on each call.
        Collections.sort(mCachedList, new Comparator<VideoInfo>() {
            @Override
            public int compare(VideoInfo videoInfo1, VideoInfo videoInfo2) {
                return videoInfo1.lessonIndex - videoInfo2.lessonIndex;
            }
        });
    }


    /**
     * 清空数据
     */
    public synchronized void clear() {
        // Unlike updateVideoList, this also drops the deletion selection.
        mCachingList.clear();
        mCachedList.clear();
        mDeleteTaskList.clear();
        courseList.clear();
        courseMap.clear();
        mCourseTaskList.clear();
        mAllCachedList.clear();
        mCouseTaskMap.clear();
    }

    /**
     * 选中
     */
    public synchronized void doCheck(boolean isSelect, VideoInfo info) {
        if (isSelect) {
            // Selecting twice adds the item once; unselecting an absent item does nothing.
            if (!mDeleteTaskList.contains(info)) {
                mDeleteTaskList.add(info);
            }
        } else {
            if (mDeleteTaskList.contains(info)) {
                mDeleteTaskList.remove(info);
            }
        }
    }

    /**
     * 选中
     */
    public synchronized void doCourseCheck(boolean isSelect, VideoInfo info) {
        List<VideoInfo> lst = new ArrayList<>();
        // For a finished item, the course's records with state exactly 4 are taken and state 5 is
        // left out; for any other item, every caching record of all courses is taken.
        if (info.state == 5 || info.state == 4) {
            if (courseMap != null && courseMap.containsKey(info.courseId)) {
                List<VideoInfo> items = courseMap.get(info.courseId);
                for (VideoInfo videoInfo : items) {
                    if (videoInfo.state == 4) {
                        lst.add(videoInfo);
                    }
                }
            }
        } else {
            lst = mCachingList;
        }
        // addAll does not skip items already selected, and removeAll drops every copy.
        if (isSelect) {
            mDeleteTaskList.addAll(lst);
        } else {
            mDeleteTaskList.removeAll(lst);
        }
    }

    /**
     * 获取该课程下载状态
     */
    public int getCourseState(VideoInfo info) {
        // Finished items report 4 at once; otherwise the result describes all caching records
        // together, not just this course.
        if (info.state == 5 || info.state == 4) {
            return 4;
        } else {
            // With nothing caching, the item's own state is returned unchanged.
            if (mCachingList == null || mCachingList.size() == 0) {
                return info.state;
            }
            int _size = mCachingList.size();
            int _finishCount = 0;
            int _watingCount = 0;
            // Each record's state is refreshed and written back while counting.
            for (VideoInfo videoInfo : mCachingList) {
                videoInfo.state = getTaskState(videoInfo);
                // The first record that is running and in state 1 makes the result 1 straight
                // away.
                if (ProviderSelector.getProvider().isRunning2(videoInfo.resourceId) && videoInfo.state == 1) {
                    return 1;
                } else if (videoInfo.state == 5 || videoInfo.state == 4) {
                    _finishCount++;
                } else if (videoInfo.state == 2) {
                    _watingCount++;
                }

            }
            // All finished gives 4, all state 2 gives 2, and any mix gives 3; e.g. states [2, 3]
            // count one state 2 of two, so the result is 3.
            if (_finishCount == _size) {
                return 4;
            }
            if (_watingCount == _size) {
                return 2;
            }
            return 3;
        }
    }

    /**
     * 获取下载总文件大小
     */
    public long getCourseTotalSize(VideoInfo info) {
        long _totalSize = 0;
        // For a finished item, sums fileSize over the course's state 4 records, e.g. 100 and 250
        // give 350; state 5 records are not counted.
        if (info.state == 5 || info.state == 4) {
            if (courseMap == null || courseMap.size() == 0) {
                return 0;
            }
            if (!courseMap.containsKey(info.courseId)) {
                return 0;
            }
            List<VideoInfo> items = courseMap.get(info.courseId);
            if (items == null || items.size() == 0) {
                return 0;
            }
            for (VideoInfo videoInfo : items) {
                if (videoInfo.state == 4) {
                    _totalSize += videoInfo.fileSize;
                }
            }
        } else {
            // For any other item, sums fileSize over every caching record, whatever its course.
            if (mCachingList == null || mCachingList.size() == 0) {
                return _totalSize;
            }
            for (VideoInfo videoInfo : mCachingList) {
                _totalSize += videoInfo.fileSize;
            }

        }
        return _totalSize;
    }

    /**
     * 获取该课程下载情况
     */
    public long getCourseDownloadCount(VideoInfo info) {
        int _finishCount = 0;
        // Counts the course's state 4 records; an unfinished item always gives 0.
        if (info.state == 5 || info.state == 4) {
            if (courseMap == null || courseMap.size() == 0) {
                return 0;
            }
            if (!courseMap.containsKey(info.courseId)) {
                return 0;
            }
            List<VideoInfo> items = courseMap.get(info.courseId);
            if (items == null || items.size() == 0) {
                return 0;
            }
            for (VideoInfo videoInfo : items) {
                if (videoInfo.state == 4) {
                    _finishCount += 1;
                }
            }
        }
        return _finishCount;
    }

    /**
     * 获取新的的状态
     */
    public int getTaskState(VideoInfo info) {
        // 状态为 1 但任务未在下载时，按是否在等待修正为 2 或 3
        if (info.state == 1 && !ProviderSelector.getProvider().isRunning2(info.resourceId)) {
            // A task that is not running but still known to the provider becomes 2, and an unknown
            // one becomes 3; other states are returned as they are.
            if (ProviderSelector.getProvider().hasTask(info.resourceId)) {
                info.state = 2;
            } else {
                info.state = 3;
            }
        }

        return info.state;
    }

    /**
     * 总占用空间
     */
    public long getUsedSpace() {
        // Totals fileSize over the finished records of all courses from the last updateVideoList.
        long _totalSize = 0;
        if (mAllCachedList == null || mAllCachedList.size() == 0) {
            return _totalSize;
        }
        for (VideoInfo info : mAllCachedList) {
            _totalSize += info.fileSize;
        }
        return _totalSize;
    }

    /**
     * 是否选中
     */
    public boolean isChecked(VideoInfo mInfo) {
        // Membership relies on VideoInfo.equals.
        return mDeleteTaskList.contains(mInfo);
    }

    /**
     * 返回正在下载中的一项，没有则返回第一项
     */
    public VideoInfo getLessonName(){
        // Never returns null: with nothing caching it returns a new empty VideoInfo. It reads the
        // stored states without refreshing them.
        if (mCachingList == null || mCachingList.size() == 0) {
            return new VideoInfo();
        }
        for (VideoInfo info : mCachingList){
            if(info.state == 1){
                return info;
            }
        }
        return mCachingList.get(0);
    }
    /**
     * 正在下载的个数
     */
    public int getCachingLessonCount() {
        if (mCachingList == null) {
            return 0;
        }
        return mCachingList.size();
    }

    /**
     * 返回课程名
     */
    public String getCourseName(long id) {
        // Returns the courseName of the course's first record, or "" when the course has no
        // records.
        if (courseMap == null || courseMap.size() == 0) {
            return "";
        }
        List<VideoInfo> data = courseMap.get(id);
        if (data == null || data.size() == 0) {
            return "";
        }
        VideoInfo videoInfo = data.get(0);
        if (videoInfo == null) {
            return "";
        }
        return videoInfo.courseName;
    }

    /**
     * Falls back to videoName when courseName is empty or null.
     */
    public static String getVideoCourseName(VideoInfo videoInfo) {
        if (videoInfo == null)
            return "";

        if (TextUtils.isEmpty(videoInfo.courseName)) {
            return videoInfo.videoName;
        } else {
            return videoInfo.courseName;
        }
    }

    /**
     * Returns "-1" for null, for course 0, or for a lessonIndex of 0 or less; lessonIndex 3 in
     * course 12 gives "3".
     */
    public static String getVideoLessonIndex(VideoInfo videoInfo) {
        if (videoInfo == null || videoInfo.courseId == 0 || videoInfo.lessonIndex <= 0)
            return "-1";

        return "" + videoInfo.lessonIndex;
    }

}
