/*
 * Sits between a course list fragment and its CourseModel: the fragment calls in to load, page and
 * filter courses, and the model calls back through the update and showFilterEmptyView methods so
 * results reach the fragment's views. A filter dialog built in the constructor pushes selections
 * into the model and triggers a reload. When the user opens a lesson, its course id is remembered
 * and a flag is set; the next onResume may then fetch just that course and merge the fresh data
 * into the model's list in place. Every method first offers the call to PatchProxy and returns
 * early when it reports isSupported.
 */
package com.dradenor.yike.senior.course.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.media.EventBus;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.NetRequestSender;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.NetRequest2;
import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.CourseMainIndex;
import com.baidu.homework.common.net.model.v1.CourseTaskPopup;
import com.baidu.homework.common.net.model.v1.MyCourseInfo;
import com.baidu.homework.common.net.model.v1.MyCourseList;
import com.baidu.homework.common.net.model.v1.NowLessonInfo;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.selecttab.SelectTabCourseModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.senior.cache.I2CacheCourseModulePageService;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.yike.senior.chaptertask.widget.PopupDialogHelper;
import com.dradenor.yike.senior.course.CourseFragment;
import com.dradenor.yike.senior.course.model.CourseInfo;
import com.dradenor.yike.senior.course.model.CourseModel;
import com.dradenor.yike.senior.course.sifthings.CourseSiftingsView;
import com.dradenor.yike.senior.course.sifthings.model.SiftingsModelInfo;

import java.util.ArrayList;
import java.util.List;

public class CoursePresenter {
    /**
     * Static redirect handed to PatchProxy by each method; when PatchProxy reports isSupported,
     * that method returns the proxied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for the login screen; onActivityResult compares against the same value 1200 and
     * reloads only on a match while a user is logged in.
     */
    public static final int LOGIN_REQUEST_CODE = 1200;
    private CourseFragment courseFragment;
    private CourseModel courseModel;
    private PopupDialogHelper mPopupHelper;
    /**
     * Last single-course request, kept so requestSingleCourse can cancel it before sending
     * another.
     */
    NetRequest2 request;
    private CourseSiftingsView siftingsView;
    /**
     * Set by enterLessonMain just before leaving for a lesson page and cleared by the next
     * onResume, so the single-course refresh is considered at most once per jump.
     */
    public boolean dealDataAfterjumpNextPage = false;
    /**
     * Course ids sent by requestSingleCourse; addCourseId2IndexList and enterLessonMain clear it
     * before adding, so through them it holds one id.
     */
    public List<Long> refreshItemIndexList = new ArrayList();

    /**
     * courseFragment must be assigned before initSiftingsView runs, because the dialog is built
     * from the fragment's activity via getActivity.
     */
    public CoursePresenter(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
        this.courseModel = new CourseModel(this);
        this.mPopupHelper = new PopupDialogHelper();
        initSiftingsView();
    }

    /**
     * Joins the ids in refreshItemIndexList with commas for the single-course request; for example
     * [12, 34] gives "12,34", one id gives just that id, and a null or empty list gives "".
     */
    private String getRequestCourseIds() {
        int size;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79914, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.refreshItemIndexList != null && (size = this.refreshItemIndexList.size()) != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                sb.append(this.refreshItemIndexList.get(i));
                // The separator goes only between items: with size 2 it is appended after index 0
                // but not after index 1, so there is no trailing comma.
                if (i != size - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Creates the filter dialog and wires its three callbacks: confirm and reset both push a
     * filter into the model and reload, while cancel only hides the dialog.
     */
    private void initSiftingsView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.siftingsView = new CourseSiftingsView(getActivity());
        this.siftingsView.setSiftingsListener(new CourseSiftingsView.ISiftingsListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirm(View view, int i, int i2, int i3) {
                if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)}, this, changeQuickRedirect, false, 79919, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener's third value goes first into setFilter, then the first and second;
                // keep this order if either signature changes.
                CoursePresenter.this.setFilter(i3, i, i2);
                CoursePresenter.this.siftingsView.dismiss();
                // pn returns to 0 before reloading with true, so the model fetches under the new
                // filter from pn 0 instead of the pn reached under the old one.
                CoursePresenter.this.courseModel.setPn(0);
                CoursePresenter.this.courseModel.loadMoreCourseData(true);
                if (CoursePresenter.this.courseFragment != null) {
                    // All three values at -1 is the no-filter case, so the fragment shows its
                    // normal sift state; any other combination marks a filter as chosen.
                    if (i == -1 && i2 == -1 && i3 == -1) {
                        CoursePresenter.this.courseFragment.normalSiftContent();
                    } else {
                        CoursePresenter.this.courseFragment.chooseSiftContent();
                    }
                }
            }

            @Override
            public void onReset(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 79917, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // -1 for all three is the same no-filter value that onConfirm checks, followed by
                // the same reload from pn 0.
                CoursePresenter.this.setFilter(-1, -1, -1);
                CoursePresenter.this.courseModel.setPn(0);
                CoursePresenter.this.courseModel.loadMoreCourseData(true);
                if (CoursePresenter.this.courseFragment != null) {
                    CoursePresenter.this.courseFragment.normalSiftContent();
                }
            }

            @Override
            public void onCancel(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 79918, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CoursePresenter.this.siftingsView.dismiss();
            }
        });
    }

    /**
     * Merges freshly fetched course items into the model's list in place: for each non-null item
     * it looks for an entry with the same courseId, replaces that entry's listItem, then asks the
     * fragment to redraw. It returns early when either list is null or empty.
     */
    private void refreshCourseInfo(List<MyCourseInfo.HomePageMyCourseListItem> list) {
        List<CourseInfo> courseInfoList;
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 79913, new Class[]{List.class}, Void.TYPE).isSupported || list == null || list.size() == 0 || (courseInfoList = getCourseInfoList()) == null || courseInfoList.size() == 0) {
            return;
        }
        int size = list.size();
        Gson gson = new Gson();
        // One probe object is reused for every lookup and only its courseId changes, so contains
        // and indexOf find an entry only when CourseInfo equality matches a probe carrying just
        // that id.
        CourseInfo courseInfo = new CourseInfo();
        courseInfo.listItem = new MyCourseList.ListItem();
        for (int i = 0; i < size; i++) {
            MyCourseInfo.HomePageMyCourseListItem homePageMyCourseListItem = list.get(i);
            if (homePageMyCourseListItem != null) {
                courseInfo.listItem.courseId = homePageMyCourseListItem.courseId;
                if (courseInfoList.contains(courseInfo)) {
                    CourseInfo courseInfo2 = courseInfoList.get(courseInfoList.indexOf(courseInfo));
                    // The Gson round trip copies the home-page item into a MyCourseList.ListItem
                    // by JSON field name; fields with no match in the source are not filled from
                    // it.
                    courseInfo2.listItem = (MyCourseList.ListItem) gson.fromJson(gson.toJson(homePageMyCourseListItem), new TypeToken<MyCourseList.ListItem>() {
                    }.getType());
                }
            }
        }
        if (this.courseFragment != null) {
            this.courseFragment.refreshUpdatedCourseInfo();
        }
    }

    /**
     * Fetches the courses listed in refreshItemIndexList and hands any non-empty result to
     * refreshCourseInfo; nothing is sent when the list is null or empty. No error listener is
     * passed, so on failure nothing here changes the list.
     */
    private void requestSingleCourse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79912, new Class[0], Void.TYPE).isSupported || this.refreshItemIndexList == null || this.refreshItemIndexList.size() == 0) {
            return;
        }
        try {
            // The previous request is cancelled before a new one is stored; an exception from
            // cancel is printed and does not stop the new request.
            if (this.request != null) {
                this.request.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.request = NetRequestSender.sendRequest(getActivity(), MyCourseInfo.Input.buildInput(getRequestCourseIds()), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 79924, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((MyCourseInfo) obj);
            }

            public void onResponse(MyCourseInfo myCourseInfo) {
                // A null response, a null list or an empty list ends here without touching the
                // model's entries.
                if (PatchProxy.proxy(new Object[]{myCourseInfo}, this, changeQuickRedirect, false, 79923, new Class[]{MyCourseInfo.class}, Void.TYPE).isSupported || myCourseInfo == null || myCourseInfo.homePageMyCourseList == null || myCourseInfo.homePageMyCourseList.size() == 0) {
                    return;
                }
                CoursePresenter.this.refreshCourseInfo(myCourseInfo.homePageMyCourseList);
            }
        }, null);
    }

    /**
     * Replaces any ids held with just this one, so the next requestSingleCourse asks for that
     * course alone. Unlike enterLessonMain it does not set dealDataAfterjumpNextPage, so onResume
     * will not act on it by itself.
     */
    public void addCourseId2IndexList(long j) {
        if (PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 79909, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.refreshItemIndexList == null) {
            this.refreshItemIndexList = new ArrayList();
        }
        this.refreshItemIndexList.clear();
        this.refreshItemIndexList.add(Long.valueOf(j));
    }

    /**
     * Requests the task popup with a fixed input and, on success, shows it through mPopupHelper on
     * the current activity; a failure is only logged with the error's text.
     */
    public void doLoadMetal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CourseTaskPopup.Input buildInput = CourseTaskPopup.Input.buildInput(0L, 0L, 2);
        NetRequestSender.sendRequest(getActivity(), buildInput, new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 79921, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((CourseTaskPopup) obj);
            }

            public void onResponse(CourseTaskPopup courseTaskPopup) {
                if (PatchProxy.proxy(new Object[]{courseTaskPopup}, this, changeQuickRedirect, false, 79920, new Class[]{CourseTaskPopup.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogcatHelper.e("CoursePresenter.doLoadMetal success");
                CoursePresenter.this.mPopupHelper.showPopup(courseTaskPopup, CoursePresenter.this.getActivity());
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 79922, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogcatHelper.e("CoursePresenter.doLoadMetal error=[" + netError.toString() + "]");
            }
        });
    }

    /**
     * Remembers course j as the only one to refresh, sets the flag that onResume checks, then
     * opens the page at str; the flag is set before the jump so it is already true when this
     * screen resumes.
     */
    public void enterLessonMain(String str, long j) {
        if (PatchProxy.proxy(new Object[]{str, new Long(j)}, this, changeQuickRedirect, false, 79908, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.refreshItemIndexList == null) {
            this.refreshItemIndexList = new ArrayList();
        }
        this.refreshItemIndexList.clear();
        this.refreshItemIndexList.add(Long.valueOf(j));
        this.dealDataAfterjumpNextPage = true;
        PageJumpHelper.pageJump(getActivity(), str);
    }

    public void enterTeacherDetail(MyCourseList.ListItem.TeacherAvatarListItem teacherAvatarListItem) {
        if (PatchProxy.proxy(new Object[]{teacherAvatarListItem}, this, changeQuickRedirect, false, 79901, new Class[]{MyCourseList.ListItem.TeacherAvatarListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // teacherDetailUrl is handed to the page jump as it is, with no check here.
        PageJumpHelper.pageJump(getActivity(), teacherAvatarListItem.teacherDetailUrl);
    }

    /**
     * Delegates to the fragment, so the result is whatever activity the fragment holds at the
     * moment of the call.
     */
    public Activity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79887, new Class[0], Activity.class);
        return result.isSupported ? (Activity) result.result : this.courseFragment.getActivity();
    }

    public List<CourseInfo> getCourseInfoList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79899, new Class[0], List.class);
        return result.isSupported ? (List) result.result : this.courseModel.getCourseInfoList();
    }

    /**
     * Reads the model's hasMore field directly, with no PatchProxy check, unlike the other
     * accessors.
     */
    public boolean getHasMore() {
        return this.courseModel.hasMore;
    }

    public int getRN() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79900, new Class[0], Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : this.courseModel.getRN();
    }

    public MyCourseList.TagList getTagList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79904, new Class[0], MyCourseList.TagList.class);
        return result.isSupported ? (MyCourseList.TagList) result.result : this.courseModel.getTagList();
    }

    public NowLessonInfo getTodayLessonList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79905, new Class[0], NowLessonInfo.class);
        return result.isSupported ? (NowLessonInfo) result.result : this.courseModel.getTodayLessonList();
    }

    public void loadBannerData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.courseModel.loadBannerData();
    }

    /**
     * Full reload: the fragment's sift state is shown as normal first, then the model loads its
     * data.
     */
    public void loadCourseData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.courseFragment != null) {
            this.courseFragment.normalSiftContent();
        }
        this.courseModel.loadCourseData();
    }

    public void loadMoreCourseData(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 79906, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.courseModel.loadMoreCourseData(z);
    }

    /**
     * Reloads courses and banner only when the result carries request code 1200
     * (LOGIN_REQUEST_CODE) and the app reports a logged-in user; the result code i2 and the intent
     * are not read.
     */
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, 79910, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppContext2.getInstance().isLogin() && i == 1200) {
            loadCourseData();
            loadBannerData();
        }
    }

    /**
     * Acts once after enterLessonMain: refetches the viewed course only when the model's
     * isRefreshViewedCourse is 1, and clears the flag either way, so a later resume without a jump
     * does nothing.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.dealDataAfterjumpNextPage) {
            if (this.courseModel != null && this.courseModel.isRefreshViewedCourse == 1) {
                requestSingleCourse();
            }
            this.dealDataAfterjumpNextPage = false;
        }
    }

    public void openBannerPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The jump and the stat event share one try, so if reading the capsule's jumpUrl or the
        // jump itself throws, the exception is printed and the stat event is skipped.
        try {
            PageJumpHelper.pageJump(getActivity(), this.courseModel.getCapsuleData().sellInfo.jumpUrl);
            StatisticsBase.onNlogStatEvent("YK_N138_19_2", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openDownloadPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The service lookup runs outside the try, so only the stat event, which reads the user's
        // gradeId, is guarded.
        ServiceLocator2.getInstance().getService(I2CacheCourseModulePageService.class).toFeOffLineCacheCoursePage(getActivity());
        try {
            StatisticsBase.onNlogStatEvent("YK_N138_13_2", "gradeId", AppContext2.getInstance().getUserInfo().gradeId + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openFilterWindow() {
        // Returns without showing the dialog when the status, subject and type lists are all
        // empty; one non-empty list is enough to open it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79902, new Class[0], Void.TYPE).isSupported || getTagList().statusList.size() <= 0 && getTagList().subjectList.size() <= 0 && getTagList().typeList.size() <= 0) {
            return;
        }
        // The dialog is refilled on every open from the tag lists and the model's current status,
        // subject and type, so it shows the selection last applied.
        this.siftingsView.setData(SiftingsModelInfo.convert(getTagList(), this.courseModel.status, this.courseModel.subject, this.courseModel.type));
        this.siftingsView.show();
        StatisticsBase.onNlogStatEvent("YK_N138_15_2", "gradeId", AppContext2.getInstance().getUserInfo().gradeId + "");
    }

    /**
     * Releases the model and the dialog, each only when it is non-null.
     */
    public void releaseData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.courseModel != null) {
            this.courseModel.releaseData();
        }
        if (this.siftingsView != null) {
            this.siftingsView.release();
        }
    }

    public void resetFilter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.courseModel.resetFilter();
    }

    public void setFilter(int i, int i2, int i3) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, 79907, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.courseModel.setFilter(i, i2, i3);
    }

    public void showFilterEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.courseFragment.showFilterEmptyView();
    }

    public void updateBannerView(boolean z, String str) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, 79897, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.courseFragment.updateBannerView(z, str);
    }

    public void updateErrorCourseView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tells the fragment whether the model's list is empty at the time of the error.
        this.courseFragment.updateErrorView(this.courseModel.getCourseInfoList().isEmpty());
    }

    /**
     * Called after the main index loads: refreshes the list view and today's data, then posts on
     * EventBus a tab item built from useScoreBtnItem, whose visible flag is true only when show
     * equals 1. The stat event is sent only while the fragment is non-null.
     */
    public void updateSuccessCourse(CourseMainIndex courseMainIndex) {
        if (PatchProxy.proxy(new Object[]{courseMainIndex}, this, changeQuickRedirect, false, 79891, new Class[]{CourseMainIndex.class}, Void.TYPE).isSupported) {
            return;
        }
        updateSuccessCourseView();
        updateTodayData();
        SelectTabCourseModel.CourseTabItem courseTabItem = new SelectTabCourseModel.CourseTabItem("学分", courseMainIndex.useScoreBtnItem.show == 1, courseMainIndex.useScoreBtnItem.url, courseMainIndex.useScoreBtnItem.icon, courseMainIndex.useScoreBtnItem.text);
        EventBus.post(courseTabItem);
        if (this.courseFragment != null) {
            StatisticsBase.onNlogStatEvent("YK_N138_0_1", "gradeId", AppContext2.getInstance().getUserInfo().gradeId + "", "from", this.courseFragment.getNlogFrom() + "");
        }
    }

    public void updateSuccessCourseView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.courseFragment.updateSuccessView();
    }

    public void updateTodayData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.courseFragment.updateTodayData();
    }
}
