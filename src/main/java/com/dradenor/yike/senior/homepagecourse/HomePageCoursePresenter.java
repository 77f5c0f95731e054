/*
 * Drives the home-page course carousel: it fetches the user's info, then the course list, caches
 * both through CourseDataStorageManager, and pushes a converted item list to the ListCallback.
 * requestYikeUserInfo leads to requestCourseInfo only when the response marks the user with
 * isYikeUser == 1, and requestCourseInfo can also be called on its own. The converted list is kept
 * in a field that the page-scroll callbacks read to look up course IDs for statistics events. The
 * same list is emptied by clearCourseData and release. The last page's jump URL is refreshed from
 * each non-empty course response and used when the user releases a slide past the end.
 */
package com.dradenor.yike.senior.homepagecourse;

import android.app.Activity;

import com.baidu.media.ListCallback;
import com.baidu.media.NetRequestSender;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.CourseBriefCourseList;
import com.baidu.homework.common.net.model.v1.NaUserYikeinfo;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syronix.airclass.services.in.studycenter.IHomepageCourseService;
import com.dradenor.yike.senior.homepagecourse.course.HomePageCourseView;
import com.dradenor.yike.senior.homepagecourse.datastorage.CourseDataStorageManager;
import com.dradenor.yike.senior.homepagecourse.helper.HomeLogHelper;
import com.dradenor.yike.senior.homepagecourse.lesson.HomePageLessonView;
import com.dradenor.yike.senior.homepagecourse.model.BaseHomePageCourseInfo;
import com.dradenor.yike.senior.homepagecourse.model.HomePageCourseInfo;
import com.dradenor.yike.senior.homepagecourse.model.HomePageLessonInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Each network callback re-checks isFinishing on the activity captured when the request was sent,
 * so a response that arrives after the page closes changes no state and notifies no one.
 */
public class HomePageCoursePresenter implements IHomePageCourseContract.IHomePageCoursePresenter {
	private ListCallback courseChangeListener;
	/**
	 * Held weakly so the presenter does not keep the activity reachable; getActivity returns null
	 * once it has been collected, and both request methods then send nothing.
	 */
	private WeakReference<Activity> activity;
    private long uid;
    /** 本地缓存的课程数据 */
	private List<Object> baseHomePageCourseViews = new ArrayList<>();
	/** 滚动的上一页 */
	private int lastPosition = -1;
	/** 滑动到最后页时的跳转地址 */
	private String slideJumpUrl;

	public HomePageCoursePresenter(Activity activity, ListCallback courseChangeListener) {
		this.courseChangeListener = courseChangeListener;
		this.activity = new WeakReference<>(activity);
		uid = LiveCommonHelper.getInstance().getUid3();
	}

	@Override
	public void requestYikeUserInfo() {
		Activity activity = getActivity();
		if (activity != null && !activity.isFinishing()) {
			HomeLogHelper.e("HomePageCoursePresenter.requestYikeUserInfo");
			NetRequestSender.request(activity, NaUserYikeinfo.Input.buildInput(), new Net.SuccessListener<NaUserYikeinfo>() {
				@Override
				public void onResponse(NaUserYikeinfo response) {
					if (response != null && !activity.isFinishing()) {
						// 缓存用户信息
						CourseDataStorageManager.getInstance().storeYikeUserData(response);

						// Only a value of exactly 1 chains into the course request; the user data
						// is cached before the check, whatever the value.
						if (response.isYikeUser == 1) {
							requestCourseInfo();
						}
					}
				}
			}, new Net.ErrorListener() {
				@Override
				public void onErrorResponse(NetError error) {

				}
			});
		}
	}

	@Override
	public void requestCourseInfo() {
		Activity activity = getActivity();
		if (activity != null && !activity.isFinishing()) {
			HomeLogHelper.e("HomePageCoursePresenter.requestCourseInfo");
			NetRequestSender.request(activity, CourseBriefCourseList.Input.buildInput("1,2"),
					new Net.SuccessListener<CourseBriefCourseList>() {
						@Override
						public void onResponse(CourseBriefCourseList response) {
							if (response != null && !activity.isFinishing()) {
								CourseBriefCourseList.MyCourseInfo myCourseInfo = response.myCourseInfo;
								CourseBriefCourseList.NowLessonInfo nowLessonInfo = response.nowLessonInfo;

								// Data counts as empty only when there are no course items and no
								// current lesson; either one alone is enough to refresh the UI.
								boolean isEmptyData = isEmptyCourseInfo(myCourseInfo) && isEmptyLessonInfo(nowLessonInfo);

								if (!isEmptyData) {
									// Checked before getCourseList replaces the cached list, so
									// this reflects the previous response. Both branches pass the
									// same arguments to the callback; only the log text differs.
									if (nowHasCourseInfo()) {
										// 数组有数据，表示原来有数据，那么将直接替换数据即可
										if (courseChangeListener != null) {
											// 直接刷新UI
											HomeLogHelper.e("HomePageCoursePresenter.notifyUpdateCourseInfo, refresh directly");
											// hasMore is true only when myCourseInfo is present
											// and its hasMore equals 1, so a response carrying
											// just a current lesson reports false.
											courseChangeListener.onResult(getCourseList(response),
													myCourseInfo != null && myCourseInfo.hasMore == 1);
										}
									} else {
										// 数组无数据，表示原来无数据，那么将同时替换和添加数据
										if (courseChangeListener != null) {
											// 需要加载动画效果
											HomeLogHelper.e("HomePageCoursePresenter.notifyUpdateCourseInfo, refresh, has anim");
											courseChangeListener.onResult(getCourseList(response),
													myCourseInfo != null && myCourseInfo.hasMore == 1);
										}
									}

									// 更新滑动到最后一页时使用的跳转地址
									setSlideJumpUrl(myCourseInfo == null ? "" : myCourseInfo.jmpUrlForMore);
								}

								// Runs for every non-null response, including an empty one, so the
								// stored course info always matches the latest server answer.
								CourseDataStorageManager.getInstance().storageHomePageCourseInfo(response.myCourseInfo);
							}
						}
					}, new Net.ErrorListener() {
						@Override
						public void onErrorResponse(NetError error) {

						}
					});
		}
	}

	/**
	 * 获取当前展示的课程首页数据
	 */
	@Override
	public List<Object> getCourseList(CourseBriefCourseList courseBriefCourseList) {
		HomeLogHelper.e("HomePageCoursePresenter.getCourseList, courseBriefCourseList=[" + courseBriefCourseList + "]");
		if (courseBriefCourseList == null) {
			HomeLogHelper.e("HomePageCoursePresenter.getCourseList, courseBriefCourseList==null");
			return null;
		}

		// Replaces the cached list instead of merging into it, so getItem and getCourseId
		// afterwards index into the newest response.
		baseHomePageCourseViews = BaseHomePageCourseInfo.convertCourseInfoList(courseBriefCourseList);
		return baseHomePageCourseViews;
	}

	/**
	 * Builds a filtered copy holding only items whose lastTaskEndTime is still in the future. It
	 * returns null when the input is null or has no course items. nowLessonInfo is carried over by
	 * reference, while cacheTTL, hasMore and jmpUrlForMore are copied field by field.
	 */
	@Override
	public CourseBriefCourseList getValidCourseInfo(final CourseBriefCourseList courseBriefCourseList) {
		if (courseBriefCourseList == null) {
			return null;
		}

		CourseBriefCourseList validCourseBriefCourseList = null;
		if (courseBriefCourseList.myCourseInfo != null &&
				courseBriefCourseList.myCourseInfo.photoSearchCourseList != null
				&& courseBriefCourseList.myCourseInfo.photoSearchCourseList.size() != 0) {
			validCourseBriefCourseList = new CourseBriefCourseList();
			validCourseBriefCourseList.nowLessonInfo = courseBriefCourseList.nowLessonInfo;

			CourseBriefCourseList.MyCourseInfo validMyCourseInfo = new CourseBriefCourseList.MyCourseInfo();
			CourseBriefCourseList.MyCourseInfo myCourseInfo = courseBriefCourseList.myCourseInfo;
			validMyCourseInfo.cacheTTL = myCourseInfo.cacheTTL;
			validMyCourseInfo.hasMore = myCourseInfo.hasMore;
			validMyCourseInfo.jmpUrlForMore = myCourseInfo.jmpUrlForMore;

			List<CourseBriefCourseList.MyCourseInfo.CourseListItem> validCourseListItems = new ArrayList<>();
			int length = myCourseInfo.photoSearchCourseList.size();
			// Server time is converted to seconds before being compared with lastTaskEndTime. For
			// example, with currentTime 1000, an item ending at 1001 is kept and one ending at
			// 1000 is dropped.
			long currentTime = DateUtils.getApproximateServerTimeMillis() / 1000;
			Gson gson = new Gson();
			for (int i = 0; i < length; i++) {
				CourseBriefCourseList.MyCourseInfo.CourseListItem item = myCourseInfo.photoSearchCourseList.get(i);

				if (item != null) {
					if (item.lastTaskEndTime > currentTime) {
						// Serialising each kept item to JSON and back gives a new object, so
						// changing the result does not touch the items of the input response.
						validCourseListItems.add(gson.fromJson(gson.toJson(item),
								new TypeToken<CourseBriefCourseList.MyCourseInfo.CourseListItem>() {
								}.getType()));
					}
				}
			}

			validMyCourseInfo.photoSearchCourseList = validCourseListItems;
			validCourseBriefCourseList.myCourseInfo = validMyCourseInfo;
		}

		return validCourseBriefCourseList;
	}

	/**
	 * 课程视图
	 */
	@Override
	public IHomepageCourseService.HomepageCourseMarker instance(BaseHomePageCourseInfo baseHomePageCourseInfo, int type, int position) {
		// Lesson and course info each go to their own view factory; any other subtype, or null,
		// yields null.
		if (baseHomePageCourseInfo == null) {
			return null;
		}

		if (baseHomePageCourseInfo instanceof HomePageLessonInfo) {
			return HomePageLessonView.newInstance(baseHomePageCourseInfo, type, position);
		} else if (baseHomePageCourseInfo instanceof HomePageCourseInfo) {
			return HomePageCourseView.newInstance(baseHomePageCourseInfo, type, position);
		}

		return null;
	}

	/**
	 * 课程视图
	 */
	@Override
	public IHomepageCourseService.HomepageCourseMarker instance(BaseHomePageCourseInfo baseHomePageCourseInfo, int position) {
		if (baseHomePageCourseInfo == null) {
			return null;
		}

		if (baseHomePageCourseInfo instanceof HomePageLessonInfo) {
			return HomePageLessonView.newInstance(baseHomePageCourseInfo, position);
		} else if (baseHomePageCourseInfo instanceof HomePageCourseInfo) {
			return HomePageCourseView.newInstance(baseHomePageCourseInfo, position);
		}

		return null;
	}


	/**
	 * A course info with a null or zero-length list is treated the same as a missing one.
	 */
	private boolean isEmptyCourseInfo(CourseBriefCourseList.MyCourseInfo courseInfo) {
		return  courseInfo == null || (courseInfo.photoSearchCourseList == null
				|| courseInfo.photoSearchCourseList.size() == 0);
	}

	private boolean isEmptyLessonInfo(CourseBriefCourseList.NowLessonInfo nowLessonInfo) {
		return  nowLessonInfo == null || (nowLessonInfo.oneNowLesson == null);
	}


	/**
	 * False both when the list is null and when it was emptied by clearCourseData or release.
	 */
	private boolean nowHasCourseInfo() {
		return baseHomePageCourseViews != null && baseHomePageCourseViews.size() > 0;
	}

	@Override
	public void clearCourseData() {
		if (courseChangeListener != null) {
			if (baseHomePageCourseViews != null) {
				baseHomePageCourseViews.clear();
			}

			// Passing null with hasMore false tells the listener to show nothing. It happens only
			// when a listener exists, so without a listener the cache is left as is.
			courseChangeListener.onResult(null, false);
		}
	}

	private Activity getActivity() {
        if (activity != null && activity.get() != null) {
            return activity.get();
        }
        return null;
    }

	@Override
	public void setSlideJumpUrl(String slideJumpUrl) {
		this.slideJumpUrl = slideJumpUrl;
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {

		// lastPosition starts at -1, so the first scroll callback always logs, and after that an
		// event fires only when the page index changes.
		if (lastPosition != i) {
			StatisticsBase.onNlogStatEvent("YK_N324_7_4", "courseID", String.valueOf(getCourseId(i)),
					"rankID", String.valueOf(i));

		}

		lastPosition = i;
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	public void onPageSelected(int position) {
		// 滚动到某一页
		StatisticsBase.onNlogStatEvent("YK_N324_1_1", "courseID", String.valueOf(getCourseId(position)),
				"rankID", String.valueOf(position));

	}

	/**
	 * Returns 0 when the index has no item or the item has neither kind of course data. A lesson
	 * item with a null oneNowLesson also yields 0.
	 */
	private long getCourseId(int index) {
		Object object = getItem(index);

		long courseId = 0;

		if (object != null) {
			if (object instanceof HomePageCourseInfo) {
				courseId = ((HomePageCourseInfo) object).courseId;
			} else if (object instanceof HomePageLessonInfo) {
				HomePageLessonInfo.OneNowLesson nowLesson = ((HomePageLessonInfo) object).oneNowLesson;

				if (nowLesson != null) {
					courseId = nowLesson.courseId;
				}
			}
		}

		return courseId;
	}

	private Object getItem(int index) {
        // In QA or debug builds only null is checked, so an out-of-range index reaches List.get
        // and throws. Other builds return null for negative or past-end indexes.
        if (LiveCommonHelper.isQaOrDebug2()) {
            return baseHomePageCourseViews == null ? null : baseHomePageCourseViews.get(index);
        } else {
            return baseHomePageCourseViews == null || index >= baseHomePageCourseViews.size()
                    || index < 0 ? null : baseHomePageCourseViews.get(index);
        }
	}

	/**
	 * 页面结束，释放资源
	 */
	@Override
	public void release() {
		// Only the cached list is cleared here; the listener, slideJumpUrl and lastPosition keep
		// their values.
		if (baseHomePageCourseViews != null) {
			baseHomePageCourseViews.clear();
		}
	}

	/**
	 * 释放滑动到最后页时，跳转到 slideJumpUrl
	 */
	@Override
	public void onReleaseSlideViewEvent() {
		StatisticsBase.onNlogStatEvent("YK_N324_6_4");
		// The URL is the one set by the latest non-empty course response, "" if that response had
		// no myCourseInfo, or null if none has arrived yet.
		PageJumpHelper.pageJump(getActivity(), slideJumpUrl);
	}

}
