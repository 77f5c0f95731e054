/*
 * Builds and binds one card of a today's-lessons banner from a LessonBannerInfo. The constructor
 * picks a layout by lessonType (6 gives a fold/expand row, anything else a course card), inflates
 * it and wraps it in a TodayCourseHolder, and convert() then fills it: type 2 renders the in-class
 * card, type 3 the not-yet-started card, and type 6 the fold toggle. A not-started card posts a
 * delayed convert() on its bottom text view, so the same instance re-renders itself when the entry
 * window opens and again at start time. Click handlers route to JumpRacoonHelper when liveType or
 * brandId is 2. Otherwise they flag the CoursePresenter and open a URL or the live room service.
 */
package com.dradenor.yike.senior.course.lessonbanner.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.AppContext2;
import com.baidu.media.GradePreferences;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.syronix.airclass.services.in.screen.I3ScreenLiveRoomService;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.yike.senior.base.model.BaseCourseCardInfo;
import com.dradenor.yike.senior.course.lessonbanner.LessonBannerCardView;
import com.dradenor.yike.senior.course.lessonbanner.model.LessonBannerInfo;
import com.dradenor.yike.senior.course.lessonbanner.widget.TodayCourseHolder;
import com.dradenor.yike.senior.course.presenter.CoursePresenter;
import com.dradenor.yike.senior.helper.JumpRacoonHelper;

import java.lang.ref.WeakReference;

public class LessonBannerCardItemView {
    private static final int ITEM_TYPE_COURSE_ITEM = 0;
    private static final int ITEM_TYPE_FOLD_UP_ITEM = 1;
    private TodayCourseHolder todayCourseHolder;
    /**
     * Held weakly; the fold toggles check for a cleared reference and then do nothing.
     */
    private WeakReference<LessonBannerCardView> bannerCardView;
    private Context context;
    private View rootView;
    private LessonBannerInfo lessonBannerInfo;
    private static final String SPACE_CODE = "&nbsp;";
    /**
     * Read only by customItemView, so setFoldUpShow has to be called before convert() for the fold
     * row to show the right arrow.
     */
    private boolean foldUpShow;
    private CoursePresenter coursePresenter;

    public LessonBannerCardItemView(Context context, LessonBannerCardView lessonBannerCardView,
                                    LessonBannerInfo lessonBannerInfo, CoursePresenter coursePresenter) {
        this.bannerCardView = new WeakReference<>(lessonBannerCardView);
        this.context = context;
        // Captured once at construction and reported as "gradeId" in the click statistics events.
        gradeId = GradePreferences.getGradeId();
        this.lessonBannerInfo = lessonBannerInfo;
        // Inflated with no parent, so the caller must attach getRootView() itself.
        rootView = LayoutInflater.from(context)
                .inflate(getLayoutId(lessonBannerInfo), null);
        todayCourseHolder = new TodayCourseHolder(rootView);
        this.coursePresenter = coursePresenter;
    }

    /**
     * Any lessonType other than 2, 3 or 6 leaves the inflated layout unfilled. This is also the
     * entry point re-run by postDelayStartEnterLive.
     */
    public void convert() {
        switch (lessonBannerInfo.lessonType) {
            case 2:    // 上课中
                renderClassingView();
                break;
            case 3:   // 未开课
                renderNotStartLiveView();
                break;
            case 6:
                customItemView();
                break;
        }
    }

    /**
     * The name's tag holds the current fold state as a Boolean. Each click sends the matching
     * reset call to the banner card view, then flips the tag. The arrow drawable is chosen only
     * here from foldUpShow and is not swapped by the click itself.
     */
    private void customItemView() {
        TextView name = (TextView) todayCourseHolder.getView(R.id.dradenor_senior_today_course_item_name);
        name.setText(lessonBannerInfo.lessonName);
        name.setTag(foldUpShow);

        if (foldUpShow) {
            name.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(R.drawable.dradenor_senior_today_live_fold_up), null);
        } else {
            name.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(R.drawable.dradenor_senior_today_live_spread_out), null);
        }
        name.setCompoundDrawablePadding(0);

        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tag of true means the card is currently shown folded-up, so this click packs
                // it out; false spreads it out.
                boolean tag = (boolean) v.getTag();
                if (tag) {
                    setFoldUpPackOut();
                    StatisticsBase.onNlogStatEvent("YK_N138_22_2");
                } else {
                    setFoldUpSpreadOut();
                    StatisticsBase.onNlogStatEvent("YK_N138_23_2");
                }
                v.setTag(!tag);
            }
        });
    }

    /**
     * 3: 未开课
     */
    private void renderNotStartLiveView() {
        // The tag must be filled before setCourseTitleView, because that method measures the tag's
        // text to pad the title.
        boolean canShowTag = setTagView(lessonBannerInfo, (TextView) todayCourseHolder.getView(R.id.dradenor_senior_today_course_item_tag));
        setCourseTitleView(todayCourseHolder.getView(R.id.dradenor_senior_today_course_item_title_container),
                (TextView) todayCourseHolder.getView(R.id.dradenor_senior_today_course_item_tag), canShowTag,
                (TextView) todayCourseHolder.getView(R.id.dradenor_senior_today_course_warp_middle_title),
                lessonBannerInfo
        );
        showLiveAnim((ImageView) todayCourseHolder.getView(R.id.dradenor_senior_today_course_middle_live_anim));
        ((TextView) todayCourseHolder.getView(R.id.dradenor_senior_today_course_middle_live_tv)).setText(lessonBannerInfo.lessonTypeDesc);
        TextView bottomTv = (TextView) todayCourseHolder.getView(R.id.dradenor_senior_today_course_warp_bottom_tv);

        // startTime is in seconds and server time is in milliseconds, hence the division; the
        // result is the seconds left until the lesson starts.
        long startTimeFromProgramStart = lessonBannerInfo.startTime - DateUtils.getApproximateServerTimeMillis() / 1000L;
        // Reached when the delayed re-render fires at start time or the data is already late; the
        // card is then drawn as in class and no further refresh is scheduled.
        if (startTimeFromProgramStart <= 0) {
            // 已到开课时间，按上课中渲染
            renderClassingView();
            return;
        }

        int startTime;
        // Example: a lesson 45 minutes away gives 2700 s, which exceeds 1800 s, so the card is too
        // early and the refresh delay is 2700 − 1800 = 900 s, when the 30-minute entry window
        // opens. At 20 minutes away it gives 1200 s, which is not too early, so the refresh is set
        // for 1200 s, at start time.
        boolean tooEarly = startTimeFromProgramStart
                > ENTER_CLASS_DURATION_AFTER_LIVE;
        if (tooEarly) {
            startTime = (int) (startTimeFromProgramStart - ENTER_CLASS_DURATION_AFTER_LIVE);
            bottomTv.setText(lessonBannerInfo.aheadClassTitle);
        } else {
            startTime = (int) startTimeFromProgramStart;
            bottomTv.setText(lessonBannerInfo.aheadClassTitle);
        }
        // Captured at bind time; the rebind by the delayed convert() installs a new listener
        // carrying the new value.
        final boolean notCanEnterRoom = tooEarly;
        todayCourseHolder.getView(R.id.dradenor_senior_today_course_warp_bottom_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notCanEnterRoom) {
                    ToastUtils.showShortToast("课程未开始，提前30分钟才能进教室");
                } else {
                    StatisticsBase.onNlogStatEvent("YK_N138_9_2",
                            "gradeId", String.valueOf(gradeId),
                            "lessonID", String.valueOf(lessonBannerInfo.lessonId),
                            "courseID", String.valueOf(lessonBannerInfo.courseId));

                    if (lessonBannerInfo.liveType == 2) {
                        JumpRacoonHelper.jumpRacoonApp(context instanceof Activity ? (Activity) context : AppContext2.getTopActivity());
                    } else {
                        Activity activity = context instanceof Activity
                                ? (Activity) context : AppContext2.getTopActivity();
                        // The presenter may be null; when present it is told to handle data after
                        // the next page and is given this course id.
                        if (coursePresenter != null) {
                            coursePresenter.dealDataAfterjumpNextPage = true;
                            coursePresenter.addCourseId2IndexList(lessonBannerInfo.courseId);
                        }

                        // A non-empty live URL takes priority over opening the live room through
                        // the service locator.
                        if (!TextUtils.isEmpty(lessonBannerInfo.jmpUrlForLive)) {
                            PageJumpHelper.pageJump(activity, lessonBannerInfo.jmpUrlForLive);
                        } else {
                            ServiceLocator2.getInstance().getService(I3ScreenLiveRoomService.class).
                                    openScreenLiveRoom(context, lessonBannerInfo.courseId, lessonBannerInfo.lessonId,
                                            false, "today live");
                        }
                    }

                }
            }
        });
        todayCourseHolder.getView(R.id.dradenor_senior_today_course_item_content_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCourseMainPage(lessonBannerInfo.brandId,
                        lessonBannerInfo.jmpUrlForCourseIndex, lessonBannerInfo.courseId);
            }
        });
        // Seconds are converted to milliseconds for View.postDelayed.
        postDelayStartEnterLive(bottomTv, startTime * 1000L);
    }

    /**
     * start() on an AnimationDrawable that is already running does not restart it, so stopping
     * first makes each bind play from the first frame.
     */
    private void showLiveAnim(ImageView liveAnim) {
        liveAnim.setBackgroundResource(R.drawable.dradenor_senior_today_course_live_ic);
        AnimationDrawable liveAnimDrawable = (AnimationDrawable) liveAnim.getBackground();
        if (liveAnimDrawable != null && liveAnimDrawable.isRunning()) {
            liveAnimDrawable.stop();
        }
        if (liveAnimDrawable != null) {
            liveAnimDrawable.start();
        }
        liveAnim.setVisibility(View.VISIBLE);
    }

    /**
     * 上课中
     */
    private void renderClassingView() {
        // Unlike the not-started card, the bottom button here always enters class. It follows the
        // same routing but logs a different event.
        boolean canShowTag = setTagView(lessonBannerInfo, (TextView) todayCourseHolder.getView(R.id.dradenor_senior_today_course_item_tag));
        setCourseTitleView(todayCourseHolder.getView(R.id.dradenor_senior_today_course_item_title_container),
                (TextView) todayCourseHolder.getView(R.id.dradenor_senior_today_course_item_tag),
                canShowTag,
                (TextView) todayCourseHolder.getView(R.id.dradenor_senior_today_course_warp_middle_title),
                lessonBannerInfo
        );
        ((TextView) todayCourseHolder.getView(R.id.dradenor_senior_today_course_middle_live_tv)).setText(lessonBannerInfo.lessonTypeDesc);
        showLiveAnim((ImageView) todayCourseHolder.getView(R.id.dradenor_senior_today_course_middle_live_anim));
        ((TextView) todayCourseHolder.getView(R.id.dradenor_senior_today_course_warp_bottom_tv)).setText(lessonBannerInfo.enterClassTitle);
        TextView bottomTitle = (TextView) todayCourseHolder.getView(R.id.dradenor_senior_today_course_warp_bottom_tv);
        bottomTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsBase.onNlogStatEvent("KZ_N32_2_2",
                        "gradeId", String.valueOf(gradeId),
                        "lessonID", String.valueOf(lessonBannerInfo.lessonId),
                        "courseID", String.valueOf(lessonBannerInfo.courseId));
                if (lessonBannerInfo.liveType == 2) {
                    JumpRacoonHelper.jumpRacoonApp(context instanceof Activity ? (Activity) context : AppContext2.getTopActivity());
                } else {
                    Activity activity =
                            context instanceof Activity
                                    ? (Activity) context : AppContext2.getTopActivity();
                    if (coursePresenter != null) {
                        coursePresenter.dealDataAfterjumpNextPage = true;
                        coursePresenter.addCourseId2IndexList(lessonBannerInfo.courseId);
                    }

                    if (!TextUtils.isEmpty(lessonBannerInfo.jmpUrlForLive)) {
                        PageJumpHelper.pageJump(activity, lessonBannerInfo.jmpUrlForLive);
                    } else {
                        ServiceLocator2.getInstance().getService(I3ScreenLiveRoomService.class).
                                openScreenLiveRoom(context, lessonBannerInfo.courseId, lessonBannerInfo.lessonId,
                                        false, "today live");
                    }
                }
            }
        });
        todayCourseHolder.getView(R.id.dradenor_senior_today_course_item_content_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCourseMainPage(lessonBannerInfo.brandId,
                        lessonBannerInfo.jmpUrlForCourseIndex, lessonBannerInfo.courseId);
            }
        });
    }

    /**
     * Returns true only when the subject is non-empty and courseType is 1 or 2, each with its own
     * tag background. Every other case hides the tag and returns false.
     */
    private boolean setTagView(BaseCourseCardInfo cardInfo, TextView tagView) {
        boolean markVisible = false;
        if (TextUtils.isEmpty(cardInfo.courseSubject)) {
            tagView.setVisibility(View.GONE);
        } else {
            if (cardInfo.courseType == 1) {
                tagView.setText(cardInfo.courseSubject);
                tagView.setBackgroundResource(R.drawable.dradenor_senior_today_live_pre_course_tag);
                tagView.setVisibility(View.VISIBLE);
                markVisible = true;
            } else if (cardInfo.courseType == 2) {
                tagView.setText(cardInfo.courseSubject);
                tagView.setBackgroundResource(R.drawable.dradenor_senior_today_live_term_course_tag);
                tagView.setVisibility(View.VISIBLE);
                markVisible = true;
            } else {
                tagView.setVisibility(View.GONE);
            }
        }
        return markVisible;
    }

    /**
     * @param canShowTag          是否显示tag
     * @param itemLessonNameTitle 课程名称
     */
    private void setCourseTitleView(View rootParentView, TextView tagView, boolean canShowTag,
                                    TextView itemLessonNameTitle, BaseCourseCardInfo cardInfo) {

        int wid = 0;
        if (canShowTag && tagView != null) {
            String text = tagView.getText().toString();
            // The compound assignment truncates the float sum into the int width.
            wid += tagView.getPaint().measureText(text) + ScreenDensityUtil.dpToPx(3.0F);
        }
        StringBuilder courseNameTitle = new StringBuilder();
        if (wid > 0) {
            // Example: a 60 px tag at density 2 gives 60 + 6 = 66. Adding 14 gives 80, and with an
            // 8 px space 80 / 8.0 needs ceil(10) = 10 spaces. Since width is a float, the division
            // is not integer division.
            wid += ScreenDensityUtil.dpToPx(7.0F);
            float width = itemLessonNameTitle.getPaint().measureText(
                    Html.fromHtml(SPACE_CODE).toString());
            // A zero space width would make the division meaningless, so no padding is added in
            // that case.
            if (width != 0) {
                int count = (int) Math.ceil(wid / width);
                for (int i = 0; i < count; i++) {
                    courseNameTitle.append(SPACE_CODE);
                }
            }
        }
        courseNameTitle.append(cardInfo.lessonName);
        itemLessonNameTitle.getPaint().setFakeBoldText(true);
        // The whole string goes through Html.fromHtml so the entities render as spaces; the lesson
        // name is parsed as HTML along with them.
        itemLessonNameTitle.setText(Html.fromHtml(courseNameTitle.toString()));
    }

    /**
     * lessonType 6 is the only fold-up row; every other type uses the course card layout.
     */
    public int getItemViewType(LessonBannerInfo lessonBannerInfo) {
        return lessonBannerInfo.lessonType == 6
                ? ITEM_TYPE_FOLD_UP_ITEM : ITEM_TYPE_COURSE_ITEM;
    }

    /**
     * When brandId is 2, the event is logged and the user is sent through JumpRacoonHelper
     * regardless of the URL. Otherwise a non-empty course index URL is required, and the presenter
     * is flagged before the jump. An empty URL only writes an error log and does not navigate.
     */
    private void gotoCourseMainPage(int brandId, String courseIndexJmpUrl, long courseId) {
        if (brandId == 2) {
            StatisticsBase.onNlogStatEvent("KZ_N32_1_2",
                    "courseID", String.valueOf(courseId),
                    "lessonID", String.valueOf(lessonBannerInfo.lessonId));
            Activity activity = context instanceof Activity
                    ? (Activity) context : AppContext2.getTopActivity();
            JumpRacoonHelper.jumpRacoonApp(activity);
        } else {
            if (!TextUtils.isEmpty(courseIndexJmpUrl)) {
                Activity activity = context instanceof Activity
                        ? (Activity) context : AppContext2.getTopActivity();
                if (coursePresenter != null) {
                    coursePresenter.dealDataAfterjumpNextPage = true;
                    coursePresenter.addCourseId2IndexList(lessonBannerInfo.courseId);
                }

                PageJumpHelper.pageJump(activity, courseIndexJmpUrl);
                // In this branch the event is logged after the jump, whereas the brandId 2 branch
                // logs before it.
                StatisticsBase.onNlogStatEvent("KZ_N32_1_2",
                        "courseID", String.valueOf(courseId),
                        "lessonID", String.valueOf(lessonBannerInfo.lessonId));
            } else {
                LogcatHelper.e("课程主页跳转url为空");
            }
        }
    }

    public View getRootView() {
        return rootView;
    }

    private int gradeId;

    /**
     * This runs from the constructor before coursePresenter is assigned, so it may rely only on
     * its argument.
     */
    private int getLayoutId(LessonBannerInfo lessonBannerInfo) {
        int viewType = getItemViewType(lessonBannerInfo);
        return viewType == ITEM_TYPE_FOLD_UP_ITEM
                ? R.layout.dradenor_senior_layout_today_course_item_live_custom_item_fold_up
                : R.layout.dradenor_senior_layout_today_course_item_live_item_container;
    }

    /**
     * Only stores the flag; it does not refresh an already converted view.
     */
    public void setFoldUpShow(boolean foldUpShow) {
        this.foldUpShow = foldUpShow;
    }

    /**
     * Does nothing once the banner card view has been collected.
     */
    private void setFoldUpSpreadOut() {
        if (bannerCardView != null && bannerCardView.get() != null) {
            bannerCardView.get().reset2SpreadOut();
        }
    }

    private void setFoldUpPackOut() {
        if (bannerCardView != null && bannerCardView.get() != null) {
            bannerCardView.get().reset2PackOut();
        }
    }

    /**
     * 1800 seconds, compared against second-based times. As an instance initializer it is set
     * before the constructor body runs, despite being declared below it.
     */
    private int ENTER_CLASS_DURATION_AFTER_LIVE = 30 * 60;   // 开课前30分钟内，才能进教室

    /**
     * Rebinds the whole card by re-running convert() on the view's thread after the delay. A null
     * view or a negative delay schedules nothing, and nothing here removes the posted callback.
     */
    private void postDelayStartEnterLive(final TextView bottomTv, final long startTimeFromNow) {
        if (bottomTv == null || startTimeFromNow < 0) {
            return;
        }
        bottomTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                convert();
            }
        }, startTimeFromNow);
    }

}
