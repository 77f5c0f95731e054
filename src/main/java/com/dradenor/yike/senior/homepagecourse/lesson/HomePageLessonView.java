/*
 * Shows a home-page card for one live lesson and sends its taps to the classroom, the course
 * detail page or a more-courses page. A factory packs the lesson model into the argument Bundle,
 * and receiveInputBundleParameter reads it back into nowLessonInfo. init then binds the views and
 * calls renderView, which fills the texts, wires the click listeners and starts the live countdown
 * task. The refreshLive callbacks later switch the enter button between hidden, about-to-start and
 * in-class states, keeping classType and the model's lessonStatus in step so the click handler
 * logs the right event.
 */
package com.dradenor.yike.senior.homepagecourse.lesson;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.dradenor.yike.senior.homepagecourse.base.BaseHomePageCourseView;
import com.dradenor.yike.senior.homepagecourse.model.HomePageLessonInfo;

/**
 * 首页课程tab带直播的特殊课程组件
 */
public class HomePageLessonView extends BaseHomePageCourseView {
    private HomePageLessonInfo nowLessonInfo;       // 组件数据
    private View mRootView;
    private TextView mCourseTitleTv;                // 课程标题
    private TextView mCourseTagTv;                  // 课程标签（XX年秋季）
    private TextView mCourseTimeTv;                 // 课程时间
    private TextView mEnterRoomTv;                  // 课程入口（点击立即上课、即将上课、进入教室）
    private TextView mLivingMoreTv;                 // 直播课没位置进入更多课程
    private ImageView mLivingIcon;                  // 直播课icon动态锚点
    /**
     * Written only by the two refreshLive status methods and read by the enter-button click
     * handler; it starts at 0, so a tap before either method runs logs the in-class event.
     */
    private int classType;                          // 当前课程状态（0上课中、1即将上课）

    /**
     * Data that is not a HomePageLessonInfo is left out of the Bundle, so nowLessonInfo stays null
     * and renderView fills in nothing.
     */
    public static HomePageLessonView newInstance(Object courseData, int pageId) {
        HomePageLessonView lessonView = new HomePageLessonView();
        Bundle bundle = new Bundle();
        if (courseData instanceof HomePageLessonInfo) {
            bundle.putSerializable("PARAM_DATA", (HomePageLessonInfo) courseData);
        }
        bundle.putInt("PARAM_POSITION", pageId);
        lessonView.setArguments(bundle);
        return lessonView;
    }

    /**
     * Same as the two-argument factory, but also stores backgroundResId under
     * PARAM_BACKGROUND_RES_ID.
     */
    public static HomePageLessonView newInstance(Object courseData, int backgroundResId, int pageId) {
        HomePageLessonView lessonVideoView = new HomePageLessonView();
        Bundle bundle = new Bundle();
        if (courseData instanceof HomePageLessonInfo) {
            bundle.putSerializable("PARAM_DATA", (HomePageLessonInfo) courseData);
        }
        bundle.putInt("PARAM_BACKGROUND_RES_ID", backgroundResId);
        bundle.putInt("PARAM_POSITION", pageId);
        lessonVideoView.setArguments(bundle);
        return lessonVideoView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_page_lesson;
    }

    @Override
    public void init() {
        // These lookups must come first, because setRootViewBackground, showLiveAnim and
        // renderView all use these fields.
        mRootView = findViewById(R.id.home_page_banner_lesson_id);
        mLivingIcon = (ImageView) findViewById(R.id.home_page_banner_living_img);
        mLivingMoreTv = (TextView) findViewById(R.id.home_page_banner_living_more_tv);
        mCourseTagTv = (TextView) findViewById(R.id.home_page_banner_lesson_tag_tv);
        mCourseTitleTv = (TextView) findViewById(R.id.home_page_banner_lesson_title_tv);
        mCourseTimeTv = (TextView) findViewById(R.id.home_page_banner_lesson_time_tv);
        mEnterRoomTv = (TextView) findViewById(R.id.home_page_banner_lesson_enter_room_tv);
        setRootViewBackground(mRootView);
        showLiveAnim(mLivingIcon);
        renderView();
    }

    // 获取view父层布局(没有阴影)
    @Override
    public View getWithoutShadowCourseCardView() {
        // Returns the first child of the root layout, so the root must be a ViewGroup; before init
        // has run the root is null and so is the result.
        if (mRootView != null) {
            return ((ViewGroup) mRootView).getChildAt(0);
        }
        return null;
    }

    @Override
    public void receiveInputBundleParameter(Bundle inputBundle) {
        super.receiveInputBundleParameter(inputBundle);
        if (inputBundle != null) {
            // A missing PARAM_DATA key yields null here, which the render and refresh methods
            // treat as no lesson.
            nowLessonInfo = (HomePageLessonInfo) inputBundle.getSerializable("PARAM_DATA");
        }
    }

    @Override
    public void refreshLiveStatusEnable() {
        // Hides the enter button in any lesson state, without touching classType or lessonStatus.
        mEnterRoomTv.setVisibility(View.GONE);
    }

    @Override
    public void refreshLiveAheadStatus() {
        // 重设课程状态
        if (nowLessonInfo != null && nowLessonInfo.oneNowLesson != null) {
            // classType 1 and lessonStatus 3 are set together so the click handler and the model
            // both mark the lesson as about to start.
            classType = 1;
            nowLessonInfo.oneNowLesson.lessonStatus = 3;
            mEnterRoomTv.setVisibility(View.VISIBLE);
            mEnterRoomTv.setText(nowLessonInfo.oneNowLesson.aheadClassText);
        }
    }

    @Override
    public void refreshLiveLivingStatus() {
        // 重设课程状态
        if (nowLessonInfo != null && nowLessonInfo.oneNowLesson != null) {
            // Mirror of the ahead state: classType 0 with lessonStatus 2 marks the lesson as in
            // class, and the button shows enterClassText.
            classType = 0;
            nowLessonInfo.oneNowLesson.lessonStatus = 2;
            mEnterRoomTv.setVisibility(View.VISIBLE);
            mEnterRoomTv.setText(nowLessonInfo.oneNowLesson.enterClassText);
        }
    }

    // 渲染View
    private void renderView() {
        if (nowLessonInfo != null) {
            // The enter button starts hidden; only the refreshLive callbacks show it.
            mEnterRoomTv.setVisibility(View.GONE);
            HomePageLessonInfo.OneNowLesson oneLesson =
                    nowLessonInfo.oneNowLesson;
            if (oneLesson != null) {
                // 课程时间
                if (!TextUtils.isEmpty(oneLesson.thirdTitle)) {
                    mCourseTimeTv.setVisibility(View.VISIBLE);
                    mCourseTimeTv.setText(oneLesson.thirdTitle);
                } else {
                    mCourseTimeTv.setVisibility(View.GONE);
                }
                // 课程Tag（XX年秋季）
                setTagView(mCourseTagTv, oneLesson.courseType, oneLesson.courseSubject);
                // 课程标题
                if (!TextUtils.isEmpty(oneLesson.courseName)) {
                    mCourseTitleTv.setVisibility(View.VISIBLE);
                    mCourseTitleTv.setText(oneLesson.courseName);
                } else {
                    mCourseTitleTv.setVisibility(View.GONE);
                }
                // 上课状态（进入教室、立即上课、即将上课）
                mEnterRoomTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // classType 1 (about to start) logs YK_N324_3_2; any other value,
                        // including the initial 0, logs YK_N324_2_2; both then open the lesson's
                        // jumpUrl.
                        if (classType == 1) {
                            StatisticsBase.onNlogStatEvent("YK_N324_3_2", "courseID", String.valueOf(oneLesson.courseId),
                                    "lessonID", String.valueOf(oneLesson.lessonId));
                        } else {
                            StatisticsBase.onNlogStatEvent("YK_N324_2_2", "courseID", String.valueOf(oneLesson.courseId),
                                    "lessonID", String.valueOf(oneLesson.lessonId));
                        }
                        jump(oneLesson.jumpUrl);
                    }
                });
                // 直接跳课程详情
                mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere else on the card logs the course id with this card's
                        // position, then opens the course detail through brandId and
                        // jmpUrlForCourseIndex.
                        nlog("YK_N324_1_2", "courseID", String.valueOf(oneLesson.courseId),
                                "rankID", String.valueOf(position),
                                "whether", "2");
                        cardItemClickJump(oneLesson.brandId, oneLesson.jmpUrlForCourseIndex);
                    }
                });
                // 刷新当前倒计时时间
                startRefreshLiveTask(oneLesson.startTime, oneLesson.lessonStatus);

                // 进入更多立即上课
                mLivingMoreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsBase.onNlogStatEvent("YK_N324_4_2", "courseID", String.valueOf(oneLesson.courseId),
                                "lessonID", String.valueOf(oneLesson.lessonId));
                        // Unlike the other handlers, this reads jumpUrlToMore from nowLessonInfo
                        // at tap time, not from the captured oneLesson.
                        jump(nowLessonInfo.jumpUrlToMore);
                    }
                });
            }
        }

    }

}
