/*
 * Fetches the course page data and assembles it for the CoursePresenter. loadCourseData loads the
 * first page together with today's lessons and the tags. loadMoreCourseData pages further or
 * re-filters, using status, subject, type and the pn offset, and loadBannerData fetches capsule
 * data that decides whether the banner shows. Each course response passes through
 * updateCourseInfoList, which groups courses by status description into courseInfoList, with a
 * header entry heading each group. pn tracks how many items have been received, so releaseData
 * must run before a new first page or filter result, and each success or failure is reported back
 * to the presenter.
 */
package com.dradenor.yike.senior.course.model;

import com.baidu.media.NetRequestSender;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.CapsuleData;
import com.baidu.homework.common.net.model.v1.CourseList;
import com.baidu.homework.common.net.model.v1.CourseMainIndex;
import com.baidu.homework.common.net.model.v1.MyCourseList;
import com.baidu.homework.common.net.model.v1.NowLessonInfo;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.senior.course.presenter.CoursePresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据模型类，负责请求数据，并对数据进行拼装
 *
 */
public class CourseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last successful capsule response; it stays null until loadBannerData succeeds.
     */
    private CapsuleData capsuleData;
    private MyCourseList.TagList tagList;
    /**
     * Flattened display list made of a header, its courses, the next header, and so on; it is
     * rebuilt from tempMap on each update.
     */
    private List<CourseInfo> courseInfoList = new ArrayList();
    /**
     * Maps each status description to its group; LinkedHashMap keeps the groups in the order their
     * first course arrived, which sets the display order.
     */
    private Map<String, List<CourseInfo>> tempMap = new LinkedHashMap();
    private NowLessonInfo todayLessonList;
    private CoursePresenter coursePresenter;
    /**
     * Everything received since the last releaseData is appended here, and its size becomes the
     * next offset through getPnList.
     */
    private List<List<MyCourseList.ListItem>> tempCourseInfoList = new ArrayList();
    public static final int RN = 10;
    public static final int COURSE_TYPE = 0;
    public static final int COURSE_SORT_TYPE = 1;
    public int isRefreshViewedCourse = 0;
    /**
     * Filter values sent with loadMoreCourseData; -1 is the value resetFilter restores.
     */
    public int status = -1;
    public int subject = -1;
    public int type = -1;
    /**
     * Offset sent with the page request; setPn stores an item count here, not a page number.
     */
    private int pn = 0;
    /**
     * Taken from the last response and true only when its hasMore flag equals 1.
     */
    public boolean hasMore = false;

    public CourseModel(CoursePresenter coursePresenter) {
        this.coursePresenter = coursePresenter;
    }

    public void loadCourseData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetRequestSender.send(this.coursePresenter.getActivity(), CourseMainIndex.Input.buildInput(), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(CourseMainIndex courseMainIndex) {
                boolean moreData = false;
                if (PatchProxy.proxy(new Object[]{courseMainIndex}, this, changeQuickRedirect, false, 79877, new Class[]{CourseMainIndex.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null body is reported through the same error view as a network failure.
                if (courseMainIndex != null) {
                    CourseModel.this.tagList = courseMainIndex.myCourseList.tagList;
                    CourseModel courseModel = CourseModel.this;
                    if (courseMainIndex.myCourseList.hasMore == 1) {
                        moreData = true;
                    }
                    courseModel.hasMore = moreData;
                    CourseModel.this.todayLessonList = courseMainIndex.nowLessonInfo;
                    CourseModel.this.coursePresenter.resetFilter();
                    CourseModel.this.isRefreshViewedCourse = courseMainIndex.isRefreshViewedCourse;
                    // Order matters: pn takes the page size, releaseData drops earlier data, and
                    // then the page is grouped. A first page of 10 items leaves pn at 10 and
                    // tempCourseInfoList holding 10.
                    CourseModel.this.setPn(courseMainIndex.myCourseList.homePageMyCourseList.size());
                    CourseModel.this.releaseData();
                    CourseModel.this.updateCourseInfoList(courseMainIndex.myCourseList.homePageMyCourseList);
                    // The presenter is told only after courseInfoList is rebuilt, so it reads the
                    // new list.
                    CourseModel.this.coursePresenter.updateSuccessCourse(courseMainIndex);
                    return;
                }
                CourseModel.this.coursePresenter.updateErrorCourseView();
            }

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 79878, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The generic listener entry casts the response and delegates to the typed
                // overload.
                onResponse((CourseMainIndex) response);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 79879, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                CourseModel.this.coursePresenter.updateErrorCourseView();
            }
        });
    }

    /**
     * When isFilter is true, the list is replaced by the filtered result; when false, the next
     * page is merged into the existing groups.
     */
    public void loadMoreCourseData(final boolean isFilter) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFilter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 79874, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The filter fields and pn are read when the request is built, not when the response
        // arrives.
        NetRequestSender.send(this.coursePresenter.getActivity(), CourseList.Input.buildInput(this.status, this.subject, this.type, this.pn), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(CourseList courseList) {
                if (PatchProxy.proxy(new Object[]{courseList}, this, changeQuickRedirect, false, 79880, new Class[]{CourseList.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (courseList != null) {
                    CourseModel courseModel = CourseModel.this;
                    boolean moreData = true;
                    if (courseList.myCourseList.hasMore != 1) {
                        moreData = false;
                    }
                    courseModel.hasMore = moreData;
                    // A filter result discards all previous groups first, and the toast shows even
                    // when the result is empty.
                    if (isFilter) {
                        CourseModel.this.releaseData();
                        ToastUtils.showShortToast("课程已完成筛选");
                        // An empty filter result shows the empty view and leaves pn unchanged.
                        if (courseList.myCourseList.homePageMyCourseList.size() == 0) {
                            CourseModel.this.coursePresenter.showFilterEmptyView();
                            return;
                        } else {
                            CourseModel.this.updateCourseInfoList(courseList.myCourseList.homePageMyCourseList);
                            // pn becomes the total number of items held, for example 20 after a
                            // second page of 10 is appended.
                            CourseModel.this.setPn(CourseModel.this.getPnList());
                            CourseModel.this.coursePresenter.updateSuccessCourseView();
                            return;
                        }
                    }
                    // Appended courses join the existing groups by status description, so a group
                    // can grow in the middle of the list rather than only at its end.
                    CourseModel.this.updateCourseInfoList(courseList.myCourseList.homePageMyCourseList);
                    CourseModel.this.setPn(CourseModel.this.getPnList());
                    CourseModel.this.coursePresenter.updateSuccessCourseView();
                    return;
                }
                CourseModel.this.coursePresenter.updateErrorCourseView();
            }

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 79881, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((CourseList) response);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 79882, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                CourseModel.this.coursePresenter.updateErrorCourseView();
            }
        });
    }

    public int getPnList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79876, new Class[0], Integer.TYPE);
        // Counts the items received since the last releaseData; this count is the next offset.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.tempCourseInfoList.size();
    }

    public int getRN() {
        return 10;
    }

    public void loadBannerData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetRequestSender.send(this.coursePresenter.getActivity(), CapsuleData.Input.buildInput(), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(CapsuleData capsuleData) {
                boolean showBanner;
                if (PatchProxy.proxy(new Object[]{capsuleData}, this, changeQuickRedirect, false, 79883, new Class[]{CapsuleData.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null capsule is treated as an error and leaves the previous capsuleData in
                // place.
                if (capsuleData == null) {
                    CourseModel.this.coursePresenter.updateErrorCourseView();
                    return;
                }
                CourseModel.this.capsuleData = capsuleData;
                CoursePresenter coursePresenter = CourseModel.this.coursePresenter;
                // Any sellSwich other than 0 shows the banner, unless sellInfo is missing.
                if (capsuleData.sellSwich == 0 || capsuleData.sellInfo == null) {
                    showBanner = false;
                } else {
                    showBanner = true;
                }
                // imgUrl is read only when sellInfo is known to be non-null; otherwise null is
                // passed.
                coursePresenter.updateBannerView(showBanner, showBanner ? capsuleData.sellInfo.imgUrl : null);
            }

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 79884, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((CapsuleData) response);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 79885, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                CourseModel.this.coursePresenter.updateErrorCourseView();
            }
        });
    }

    /**
     * Only stores the values, which take effect on the next loadMoreCourseData.
     */
    public void setFilter(int filterStatus, int filterSubject, int filterType) {
        this.status = filterStatus;
        this.subject = filterSubject;
        this.type = filterType;
    }

    /**
     * size is an item count, used directly as the request offset.
     */
    public void setPn(int size) {
        this.pn = size;
    }

    /**
     * Clears all three collections together, so getPnList returns 0 until new items arrive; pn
     * itself is left unchanged.
     */
    public void releaseData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tempMap.clear();
        this.courseInfoList.clear();
        this.tempCourseInfoList.clear();
    }

    public void resetFilter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setFilter(-1, -1, -1);
    }

    /**
     * Lazily creates an empty TagList, so callers never get null before the first load.
     */
    public MyCourseList.TagList getTagList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79869, new Class[0], MyCourseList.TagList.class);
        if (proxy.isSupported) {
            return (MyCourseList.TagList) proxy.result;
        }
        if (this.tagList == null) {
            this.tagList = new MyCourseList.TagList();
        }
        return this.tagList;
    }

    /**
     * Gives the same lazy default for today's lessons; LessonBannerInfo.convert returns an empty
     * list when the lesson list is null.
     */
    public NowLessonInfo getTodayLessonList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79870, new Class[0], NowLessonInfo.class);
        if (proxy.isSupported) {
            return (NowLessonInfo) proxy.result;
        }
        if (this.todayLessonList == null) {
            this.todayLessonList = new NowLessonInfo();
        }
        return this.todayLessonList;
    }

    public CapsuleData getCapsuleData() {
        return this.capsuleData;
    }

    /**
     * Returns the live list itself, which each update clears and refills in place.
     */
    public List<CourseInfo> getCourseInfoList() {
        return this.courseInfoList;
    }

    public void updateCourseInfoList(List<MyCourseList.ListItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 79868, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.tempCourseInfoList.addAll((ArrayList) list);
        Gson gson = new Gson();
        for (int i = 0; i < list.size(); i++) {
            MyCourseList.ListItem listItem = list.get(i);
            // A Gson round trip gives each CourseInfo its own ListItem object, separate from the
            // response item.
            String json = gson.toJson(listItem);
            CourseInfo courseInfo = new CourseInfo();
            courseInfo.itemType = 0;
            courseInfo.listItem = gson.fromJson(json, MyCourseList.ListItem.class);
            String statusDesc = listItem.courseStatusDesc;
            List<CourseInfo> group;
            // courseStatusDesc is the grouping key, and a null description forms its own group
            // because LinkedHashMap allows a null key.
            if (this.tempMap.containsKey(statusDesc)) {
                group = this.tempMap.get(statusDesc);
            } else {
                // 每个状态分组以一个标题项开头
                group = new ArrayList<>();
                // The header takes its label and status from the first course of its group.
                CourseInfo sortInfo = new CourseInfo();
                sortInfo.courseSort = listItem.courseStatusDesc;
                sortInfo.courseStatus = listItem.courseStatus;
                sortInfo.itemType = 1;
                group.add(sortInfo);
                this.tempMap.put(statusDesc, group);
            }
            group.add(courseInfo);
        }
        // The flat list is rebuilt from every group on each call. Page one [A:2, B:1] followed by
        // page two [B:1, C:1] gives header A with 2 rows, header B with 2 rows and header C with 1
        // row.
        this.courseInfoList.clear();
        for (Map.Entry<String, List<CourseInfo>> entry : this.tempMap.entrySet()) {
            this.courseInfoList.addAll(entry.getValue());
        }
    }
}
