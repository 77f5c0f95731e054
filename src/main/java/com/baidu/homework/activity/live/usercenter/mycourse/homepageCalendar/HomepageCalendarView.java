/*
 * Shows a week calendar strip with a month title, a detail card for the lesson picked on the
 * selected day, and an entry image for resubmitting. initView stores pointTime, todayTime and
 * selectTime, sets DateUtils2's override date, and wires calendar callbacks that keep selectTime,
 * the month title and the week index mTimeViewPosition current; updateSelectStatus and
 * updateDayCourseStatus later pass that index back to the calendar. updateChapterDetail fills the
 * card according to lessonType, and for a lesson not yet started it runs a countdown that switches
 * the card to the live state. The countdown helper is released on every card update and on detach,
 * and restarted on reattach. initListener must run before updateShowMonth or the today button,
 * because it assigns scrollToToay.
 */
package com.baidu.homework.activity.live.usercenter.mycourse.homepageCalendar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.media.DaySelectListener;
import com.baidu.media.TickListener;
import com.baidu.media.ToastUtils;
import com.baidu.media.RoundedBitmapTransform;
import com.baidu.media.BaseTransformation;
import com.baidu.media.RedirectHolder2;
import com.baidu.media.DateUtils2;
import com.baidu.media.StatsReporter;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.usercenter.mycourse.homepageCalendar.calendar.CalendarView;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Stuinclassindex.SellInfo;
import com.baidu.homework.common.net.model.v1.Stuinclassindex.Theme;
import com.baidu.homework.common.net.model.v1.common.WeekCourseListItem;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.TextViewWithFont;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomepageCalendarView extends FrameLayout implements View.OnClickListener {
    /**
     * PatchProxy.proxy receives this static field in every guard below; when its result reports
     * isSupported, the guarded method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup monthLay;
    private RecyclingImageView calendarImgBg;
    private TextView monthTitle;
    private CalendarView weekCalendarview;
    private TextView courseTitle;
    private ViewGroup courseLay;
    private ViewGroup hasDataChapterDetail;
    private ViewGroup noDataChatperDetail;
    private TextView nodataDetailContent;
    private TextView courseTag;
    private TextViewWithFont chapterTitle;
    private TextView courseStatusTitle;
    private ViewGroup chapterLay;
    private ImageView scrollToToay;
    private View mRootview;
    /**
     * Index of the displayed week inside weekCalendarview. getWeekIndex sets it in initView, the
     * tick callback sets it, and scrollToPointWeek's result sets it in updateView;
     * setPointTimeColor and updateDayCourseStatus receive it.
     */
    private int mTimeViewPosition;
    private String pointTime;
    /**
     * updateShowMonth compares this string with DateUtils2.formatDate output, so it must be in the
     * same format for the today button to hide.
     */
    private String todayTime;
    private Context mContext;
    // 未被赋值
    private RedirectHolder2 presenter;
    public static int LIVE_COURSE_TYPE_OVER = 1;
    public static int LIVE_COURSE_TYPE_LIVE = 2; //直播进行中
    public static int LIVE_COURSE_TYPE_UNLIVE = 3; // 直播未开课
    public static int LIVE_COURSE_TYPE_REOPEN = 5; // 直播重开
    public static int LIVE_COURSE_TYPE_OVER_X = 7;
    /**
     * Last item given to updateChapterDetail; onAttachedToWindow reads it to decide whether to
     * restart the countdown.
     */
    private WeekCourseListItem.CourseListItem mCourseItem;
    /**
     * The day the user picked. It starts as pointTime and is replaced by onDaySelect and by the
     * today button; getSelectTime returns it.
     */
    private String selectTime;
    private RecyclingImageView resumeCourse;
    //对当日的课程的刷新状态进行倒计时刷新
    private ClockCountDownHelper clockCountDownHelper;
    private String from = "";
    /**
     * Rounds image corners by 4 dp converted to pixels; the constructor builds it once and
     * showResubmitEntrance reuses it for every bind.
     */
    private final BaseTransformation transformer;

    public HomepageCalendarView(@NonNull Context context) {
        super(context);
        mContext = context;
        // Inflating with this as root attaches the layout as a child of this FrameLayout, so
        // findViewById on mRootview and on this reach the same views.
        mRootview = LayoutInflater.from(context).inflate(R.layout.homepage_calendarview_layout, this);

        monthLay = mRootview.findViewById(R.id.homepage_calendarview_month_layout);
        calendarImgBg = mRootview.findViewById(R.id.homepage_calendarview_imgbg);
        monthTitle = mRootview.findViewById(R.id.homepage_calendarview_month_title);
        weekCalendarview = mRootview.findViewById(R.id.homepage_week_calendar);
        courseTitle = mRootview.findViewById(R.id.homepage_calendarview_course_title);
        courseLay = mRootview.findViewById(R.id.homepage_choice_course_layout);

        hasDataChapterDetail = mRootview.findViewById(R.id.has_data_chatper_detail);
        noDataChatperDetail = mRootview.findViewById(R.id.no_data_chatper_detail);
        nodataDetailContent = mRootview.findViewById(R.id.nodata_chapter_detail_content);
        courseTag = mRootview.findViewById(R.id.homepage_course_tag);
        chapterTitle = mRootview.findViewById(R.id.homepage_chapter_title);
        courseStatusTitle = mRootview.findViewById(R.id.homepage_course_status);
        // Same id as hasDataChapterDetail, so both fields point at one view; the click listener
        // and the visibility switches act on that one view.
        chapterLay = mRootview.findViewById(R.id.has_data_chatper_detail);
        resumeCourse = mRootview.findViewById(R.id.resume_course);
        transformer = new RoundedBitmapTransform(ScreenDensityUtil.dpToPx(4.0F));
    }

    public void initView(String pointTime, String todayTime, Theme theme) {
        if (PatchProxy.proxy(new Object[]{pointTime, todayTime, theme}, this, changeQuickRedirect, false, 3101, new Class[]{String.class, String.class, Theme.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pointTime = pointTime;
        this.todayTime = todayTime;
        this.selectTime = pointTime;

        calendarImgBg.setScaleTypes(ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_CROP);

        // The override comes before each DateUtils2.now() call, so the month title and the
        // calendar's current date are read after it has been applied.
        DateUtils2.setOverrideDate(pointTime);
        SimpleDateFormat format = new SimpleDateFormat("MM月");
        monthTitle.setText(format.format(DateUtils2.now().getTime()));
        weekCalendarview.setCurrentCalendar(DateUtils2.now());
        weekCalendarview.initCalendarView(mContext, pointTime);
        // Read after initCalendarView so the index is taken from the calendar built for pointTime.
        mTimeViewPosition = weekCalendarview.getWeekIndex(pointTime);
        weekCalendarview.setOnDaySelectListener(new DaySelectListener() {

            @Override
            public void onDaySelect(String date, Date day) {
                if (PatchProxy.proxy(new Object[]{date, day}, this, changeQuickRedirect, false, 3116, new Class[]{String.class, Date.class}, Void.TYPE).isSupported) {
                    return;
                }
                // selectTime is updated before the month title, so getSelectTime already returns
                // the new day while updateShowMonth runs.
                selectTime = date;
                updateShowMonth(day);
            }
        });

        weekCalendarview.setOnTimeChangeListener(new TickListener() {

            @Override
            public void onTick(Date date, int position) {
                if (PatchProxy.proxy(new Object[]{date, new Integer(position)}, this, changeQuickRedirect, false, 3117, new Class[]{Date.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the position is kept from each tick; later status and color updates use it
                // to address the week now shown.
                mTimeViewPosition = position;
                DateUtils2.formatDate(date);
            }
        });

        weekCalendarview.setThemeBackground(mContext, theme);
        // The theme is applied to both the week strip and the background image; a null theme
        // throws here because theme.url is read.
        setCalendarviewBackground(theme);
    }

    public void setCalendarviewBackground(Theme theme) {
        if (PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, 3103, new Class[]{Theme.class}, Void.TYPE).isSupported) {
            return;
        }
        // calendar_big fills both drawable arguments and no transformation is passed; both
        // callbacks are empty, so a load result changes nothing beyond what bind does itself.
        calendarImgBg.bind(theme.url, com.baidu.homework.livecommon.R.drawable.calendar_big, com.baidu.homework.livecommon.R.drawable.calendar_big, null, new RecyclingImageView.BindCallback() {

            @Override
            public void onError(RecyclingImageView iv) {
            }

            @Override
            public void onSuccess(Drawable drawable, RecyclingImageView iv) {

            }
        });

    }

    /**
     * 更新主题
     */
    public void updateThemeBackground(Theme theme) {
        if (PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, 3102, new Class[]{Theme.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same two calls that end initView, in reverse order, so a theme change restyles both the
        // background and the week strip.
        setCalendarviewBackground(theme);
        weekCalendarview.setThemeBackground(mContext, theme);
    }

    public void setPresenter(RedirectHolder2 mPresenter) {
    }

    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        monthLay.setOnClickListener(this);
        courseLay.setOnClickListener(this);
        chapterLay.setOnClickListener(this);
        // scrollToToay is first assigned here, not in the constructor, so updateShowMonth and the
        // today click depend on this method having run.
        scrollToToay = findViewById(R.id.home_calendar_scroll_today);
        scrollToToay.setOnClickListener(this);
        resumeCourse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3108, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = v.getId();
        // Scrolls the week to todayTime and resets selectTime. It then recolors with todayTime as
        // both selected and today, and updates the month title. That update hides the button when
        // the parsed date formats back to todayTime.
        if (i == R.id.home_calendar_scroll_today) {//回到今天
            weekCalendarview.scrollToPointWeek(todayTime);
            selectTime = todayTime;
            updateSelectStatus(todayTime, todayTime);
            updateShowMonth(DateUtils2.parseDate(todayTime));
        }
    }

    public String getSelectTime() {
        return this.selectTime;
    }


    public void updateSelectStatus(String selectTime, String todayTime) {
        if (PatchProxy.proxy(new Object[]{selectTime, todayTime}, this, changeQuickRedirect, false, 3105, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stored week index goes with both date strings so the calendar can color the selected
        // and the current day in the shown week.
        weekCalendarview.setPointTimeColor(mTimeViewPosition, selectTime, todayTime);
    }

    public void updateDayCourseStatus(String dateStr) {
        if (PatchProxy.proxy(new Object[]{dateStr}, this, changeQuickRedirect, false, 3109, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        weekCalendarview.updateDayCourseStatus(mTimeViewPosition, dateStr);
    }

    public void updateShowMonth(Date date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 3104, new Class[]{Date.class}, Void.TYPE).isSupported) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("MM月");
        String showMonth = format.format(date);
        monthTitle.setText(showMonth);
        // The today button is hidden only when the shown date formats to exactly todayTime; any
        // other day makes it visible.
        if (DateUtils2.formatDate(date).equals(todayTime)) {
            scrollToToay.setVisibility(GONE);
        } else {
            scrollToToay.setVisibility(VISIBLE);
            // Logged on every call with a non-today date, even when the button was already
            // visible.
            StatisticsBase.onNlogStatEvent("LIVE_INDEX_CALENDAR_TODAY_BUTTON_SHOWED", "");
        }
    }

    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Applies the current pointTime again, for example after resetTime has replaced it,
        // without calling initView.
        DateUtils2.setOverrideDate(this.pointTime);
        SimpleDateFormat format = new SimpleDateFormat("MM月");
        monthTitle.setText(format.format(DateUtils2.now().getTime()));
        // scrollToPointWeek returns the new week index, which replaces the old one so later status
        // updates address the right week.
        mTimeViewPosition = weekCalendarview.scrollToPointWeek(this.pointTime);
    }

    public void handCountDown(final AnimationDrawable background, final WeekCourseListItem.CourseListItem item) {
        if (PatchProxy.proxy(new Object[]{background, item}, this, changeQuickRedirect, false, 3113, new Class[]{AnimationDrawable.class, WeekCourseListItem.CourseListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // startTime is in seconds, and the server clock in milliseconds is divided by 1000 to
        // match. For example, startTime 1000 and a clock of 400000 ms give 1000 - 400 = 600
        // seconds left.
        final long timeDifference = item.startTime - DateUtils.getApproximateServerTimeMillis() / 1000;
        // A lesson at or past its start skips the countdown and goes straight to the live state.
        if (timeDifference <= 0) {
            updateLiveStatus(background, item);
            return;
        }
        // Assumes clockCountDownHelper exists, which updateChapterDetail guarantees before it
        // calls here; the new adapter is set before start.
        clockCountDownHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
            @Override
            public void countDownTime(long remaining, String timeRemaining) {
                if (PatchProxy.proxy(new Object[]{new Long(remaining), timeRemaining}, this, changeQuickRedirect, false, 3120, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every tick with 1800 or less remaining calls updateLiveStatus, which is why that
                // method starts the animation only when it is not already running.
                if (remaining <= 1800L) {
                    updateLiveStatus(background, item);
                }
            }
        });

        // Seconds are converted to milliseconds for the helper, so the 600-second example starts
        // it with 600000.
        clockCountDownHelper.start(timeDifference * 1000);
    }

    private void setRoomStatus(boolean enter, boolean canEnter, int liveStatus) {
        if (PatchProxy.proxy(new Object[]{new Byte(enter ? (byte) 1 : (byte) 0), new Byte(canEnter ? (byte) 1 : (byte) 0), new Integer(liveStatus)}, this, changeQuickRedirect, false, 3111, new Class[]{Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the playback and start group so that only the enter-room button shows in this
        // state.
        mRootview.findViewById(R.id.homepage_course_playback_livestart).setVisibility(GONE);
        TextView enterRoom = mRootview.findViewById(R.id.homepage_course_enterroom);
        enterRoom.setVisibility(VISIBLE);
        // The selected state tells a live room from one not yet started. For example, the
        // not-started branch passes false, true and 3: the button stays visible, unselected,
        // labelled enter-room, with tag 3.
        enterRoom.setSelected(enter);
        String statusStr;
        if (canEnter) {
            statusStr = getResources().getString(R.string.homepage_enter_room);
        } else {
            statusStr = getResources().getString(R.string.homepage_course_playback);
            // When entry is not possible, the button gets the playback label but is hidden right
            // away. The reopen branch passes false for this.
            enterRoom.setVisibility(GONE);
        }
        enterRoom.setText(statusStr);
        // The lesson status is kept as the view tag, and this view is registered as the click
        // listener.
        enterRoom.setTag(liveStatus);
        enterRoom.setOnClickListener(this);
    }

    public void updateLiveStatus(AnimationDrawable background, WeekCourseListItem.CourseListItem mCourseItem) {
        if (PatchProxy.proxy(new Object[]{background, mCourseItem}, this, changeQuickRedirect, false, 3112, new Class[]{AnimationDrawable.class, WeekCourseListItem.CourseListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starting only when not running keeps repeated countdown ticks from restarting the
        // animation; a null drawable is skipped.
        if (null != background && !background.isRunning()) {
            background.start();

        }
        mRootview.findViewById(R.id.homepage_course_living).setVisibility(VISIBLE);
        courseStatusTitle.setVisibility(VISIBLE);
        courseStatusTitle.setEnabled(true);
        // Fills the live label with the lesson's onlineTime through the string resource's format
        // pattern.
        String onlineTime = String.format(getResources().getString(R.string.homepage_courselist_liveing), mCourseItem.onlineTime);
        courseStatusTitle.setText(onlineTime);
        setRoomStatus(true, true, LIVE_COURSE_TYPE_LIVE);
        StatisticsBase.onNlogStatEvent("LIVE_INDEX_CALENDAR_CLASS_BUTTON_SHOWED", "");
    }

    /**
     * 点击课节更新详情框
     */
    public void updateChapterDetail(boolean isLesson, String tips, String courseName, final WeekCourseListItem.CourseListItem mCourseItem) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLesson ? (byte) 1 : (byte) 0), tips, courseName, mCourseItem}, this, changeQuickRedirect, false, 3110, new Class[]{Boolean.TYPE, String.class, String.class, WeekCourseListItem.CourseListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first so onAttachedToWindow can resume a countdown for this same item.
        this.mCourseItem = mCourseItem;
        ImageView liveingFlvImg = mRootview.findViewById(R.id.homepage_course_living);
        liveingFlvImg.setVisibility(VISIBLE);
        liveingFlvImg.setBackgroundResource(R.drawable.homepage_courselist_liveing);
        // The living image's background is reset to the animation resource on every call; the cast
        // throws if that resource is not an AnimationDrawable.
        final AnimationDrawable background = (AnimationDrawable) liveingFlvImg.getBackground();
        if (null != background) {
            // A running animation is stopped so that non-live states show it still; only
            // updateLiveStatus starts it again.
            if (background.isRunning()) {
                background.stop();
            }
        }
        // The helper is created once and released on each later call, so a countdown for the
        // previous item cannot switch this card to live.
        if (null == clockCountDownHelper) {
            clockCountDownHelper = new ClockCountDownHelper();
        } else {
            clockCountDownHelper.release();
        }

        // The detail card needs both a lesson flag and an item; otherwise the no-data panel with
        // tips is shown.
        if (isLesson && null != mCourseItem) {
            hasDataChapterDetail.setVisibility(VISIBLE);
            noDataChatperDetail.setVisibility(GONE);
            courseTitle.setText(courseName);
            // An empty or null tag hides the tag view instead of showing blank text.
            if (TextUtils.isEmpty(mCourseItem.tag)) {
                courseTag.setVisibility(GONE);
            } else {
                courseTag.setText(mCourseItem.tag);
                courseTag.setVisibility(VISIBLE);
            }

            chapterTitle.setText(mCourseItem.lessonName);
            chapterTitle.getPaint().setFakeBoldText(true);
            // The bottom-right arrow is hidden by default; only the type 7 branch shows it again.
            mRootview.findViewById(R.id.arrow_bottom_right_layout).setVisibility(GONE);
            if (mCourseItem.lessonType == LIVE_COURSE_TYPE_LIVE) { //直播进行中
                updateLiveStatus(background, mCourseItem);
            } else if (mCourseItem.lessonType == LIVE_COURSE_TYPE_UNLIVE) { //直播未开课
                mRootview.findViewById(R.id.homepage_course_living).setVisibility(GONE);
                courseStatusTitle.setVisibility(VISIBLE);
                courseStatusTitle.setEnabled(false);
                String onlineTime = String.format(getResources().getString(R.string.homepage_courselist_unliveing), mCourseItem.onlineTime);
                courseStatusTitle.setText(onlineTime);
                // Not started: the status title is disabled and the enter button is visible but
                // not selected. handCountDown then waits for the start time.
                setRoomStatus(false, true, LIVE_COURSE_TYPE_UNLIVE);
                StatisticsBase.onNlogStatEvent("LIVE_INDEX_CALENDAR_BEFORE_BUTTON_SHOWED", "");
                //加入倒计时
                handCountDown(background, mCourseItem);
            } else if (mCourseItem.lessonType == LIVE_COURSE_TYPE_REOPEN) {
                mRootview.findViewById(R.id.homepage_course_living).setVisibility(GONE);
                courseStatusTitle.setVisibility(VISIBLE);
                courseStatusTitle.setEnabled(false);
                // A reopened lesson shows restartTime instead of onlineTime; passing false for
                // canEnter hides the enter button.
                String onlineTime = String.format(getResources().getString(R.string.home_page_course_reopen_label), mCourseItem.restartTime);
                courseStatusTitle.setText(onlineTime);
                setRoomStatus(false, false, LIVE_COURSE_TYPE_REOPEN);

            } else if (mCourseItem.lessonType == LIVE_COURSE_TYPE_OVER_X) {
                mRootview.findViewById(R.id.homepage_course_living).setVisibility(GONE);
                courseStatusTitle.setVisibility(VISIBLE);
                courseStatusTitle.setEnabled(false);
                mRootview.findViewById(R.id.homepage_course_playback_livestart).setVisibility(GONE);
                mRootview.findViewById(R.id.arrow_bottom_right_layout).setVisibility(VISIBLE);
                mRootview.findViewById(R.id.homepage_course_enterroom).setVisibility(INVISIBLE);
                mRootview.findViewById(R.id.homepage_course_living).setVisibility(GONE);
                TextView buttonLayout = mRootview.findViewById(R.id.yike_live_control_button_layout);
                buttonLayout.setOnClickListener(this);
                // Only entries with jumpKey "practice" are used; with several, the last one's text
                // and state win. A null xengJumpInfo throws here.
                for (WeekCourseListItem.CourseListItem.XengJumpInfoItem item : mCourseItem.xengJumpInfo) {
                    if ("practice".equals(item.jumpKey)) {
                        buttonLayout.setText(item.jumpText);
                        if (item.activeStatus == 1) {
                            // For an active practice entry, the item is stored as the root view's
                            // tag and the button is blue and enabled; an inactive one is gray and
                            // disabled.
                            mRootview.setTag(mCourseItem);
                            buttonLayout.setEnabled(true);
                            buttonLayout.setOnClickListener(this);
                            buttonLayout.setBackgroundResource(R.drawable.yike_live_btn_bg_blue);
                        } else {
                            buttonLayout.setEnabled(false);
                            buttonLayout.setBackgroundResource(R.drawable.yike_live_btn_bg_gray);
                        }
                    }
                }
                if (mCourseItem.hasVideo == 1) {
                    // The playback is treated as expired when videoExpireFlag is 1 or
                    // videoExpireTime is earlier than the server clock in milliseconds.
                    if (mCourseItem.videoExpireFlag == 1 || mCourseItem.videoExpireTime < DateUtils.getApproximateServerTimeMillis()) {
                        // The expired state sets false as the tag, unselected and gray, and a
                        // click only shows an expired-playback toast.
                        mRootview.findViewById(R.id.yike_live_video_playback_label).setTag(false);
                        mRootview.findViewById(R.id.yike_live_video_playback_label).setSelected(false);
                        mRootview.findViewById(R.id.yike_live_video_playback_label).setBackgroundResource(R.drawable.yike_live_btn_bg_gray);
                        courseStatusTitle.setText("已过期");
                        mRootview.findViewById(R.id.yike_live_video_playback_label).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3118, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                ToastUtils.showShortToast("回放已过期，无法继续观看咯");
                            }
                        });
                    } else {
                        mRootview.findViewById(R.id.yike_live_video_playback_label).setTag(true);
                        mRootview.findViewById(R.id.yike_live_video_playback_label).setSelected(true);
                        mRootview.findViewById(R.id.yike_live_video_playback_label).setBackgroundResource(R.drawable.yike_live_btn_bg_blue);
                        // An available playback also makes the practice button visible and routes
                        // the playback click to this view's onClick.
                        buttonLayout.setVisibility(VISIBLE);
                        courseStatusTitle.setText("已结束");
                        mRootview.findViewById(R.id.yike_live_video_playback_label).setOnClickListener(this);
                    }
                } else {
                    // With no video, the playback label looks like the expired case, but its toast
                    // says the playback is not ready yet.
                    mRootview.findViewById(R.id.yike_live_video_playback_label).setTag(false);
                    mRootview.findViewById(R.id.yike_live_video_playback_label).setSelected(false);
                    mRootview.findViewById(R.id.yike_live_video_playback_label).setBackgroundResource(R.drawable.yike_live_btn_bg_gray);
                    courseStatusTitle.setText("已结束");
                    mRootview.findViewById(R.id.yike_live_video_playback_label).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3119, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ToastUtils.showShortToast("回放未生成，稍后再试一下吧");
                        }
                    });
                }

            } else {
                mRootview.findViewById(R.id.homepage_course_living).setVisibility(GONE);
                courseStatusTitle.setVisibility(VISIBLE);
                courseStatusTitle.setEnabled(false);
                // Any other lessonType, including 1, falls here and is shown as an ended lesson
                // with the onlineTime inserted.
                String onlineTime = String.format(getResources().getString(R.string.homepage_courselist_liveend), mCourseItem.onlineTime);
                courseStatusTitle.setText(onlineTime);

                mRootview.findViewById(R.id.homepage_course_enterroom).setVisibility(INVISIBLE);
                mRootview.findViewById(R.id.homepage_course_playback_livestart).setVisibility(VISIBLE);

                if (mCourseItem.hasVideo == 1) {
                    mRootview.findViewById(R.id.homepage_course_playback).setVisibility(VISIBLE);

                    // Same expiry test as for type 7; the result is kept in the playback view's
                    // tag and selected state instead of disabling it.
                    if (mCourseItem.videoExpireFlag == 1 || mCourseItem.videoExpireTime < DateUtils.getApproximateServerTimeMillis()) { // 回放过期
                        mRootview.findViewById(R.id.homepage_course_playback).setTag(false);
                        mRootview.findViewById(R.id.homepage_course_playback).setSelected(false);
                    } else {
                        mRootview.findViewById(R.id.homepage_course_playback).setTag(true);
                        mRootview.findViewById(R.id.homepage_course_playback).setSelected(true);
                    }
                    mRootview.findViewById(R.id.homepage_course_playback).setOnClickListener(this);
                    StatisticsBase.onNlogStatEvent("LIVE_INDEX_CALENDAR_VIDEO_BUTTON_SHOWED", "");
                } else {
                    mRootview.findViewById(R.id.homepage_course_playback).setVisibility(GONE);
                }

                TextView homeworkText = mRootview.findViewById(R.id.homepage_course_homework);
                // The homework entry appears for any newHomeworkStatus except 10, and shows
                // homeworkContent as its text.
                if (mCourseItem.newHomeworkStatus != 10) {
                    //显示
                    homeworkText.setVisibility(VISIBLE);
                    homeworkText.setOnClickListener(this);
                    homeworkText.setText(mCourseItem.homeworkContent);
                    StatisticsBase.onNlogStatEvent("LIVE_INDEX_CALENDAR_HOMEWORK_BUTTON_SHOWED", "");
                } else {
                    homeworkText.setVisibility(GONE);
                }
            }
        } else {
            hasDataChapterDetail.setVisibility(GONE);
            noDataChatperDetail.setVisibility(VISIBLE);
            // The no-data state uses a fixed resource title instead of courseName and shows the
            // tips text.
            courseTitle.setText(getResources().getString(R.string.homepage_calendar_chatperdetail_title));
            nodataDetailContent.setText(tips);
        }
    }

    public void showResubmitEntrance(SellInfo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3114, new Class[]{SellInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns early with no view or no data, so a null SellInfo leaves the entry as it was.
        if (resumeCourse == null) {
            return;
        }
        if (null == data) {
            return;
        }
        // The same restore-button drawable fills both drawable arguments, with the 4 dp rounded
        // transform.
        resumeCourse.bind(data.imgUrl, R.drawable.yike_live_top_bar_restore_btn, R.drawable.yike_live_top_bar_restore_btn, transformer);
        resumeCourse.setVisibility(VISIBLE);
        StatsReporter.logStatEventWithParams("N54_1_1", "", "in_yike_attendclass_resubmit_1",
                "", "N54");
    }

    public void hideResubmitEntrance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (resumeCourse == null) {
            return;
        }
        resumeCourse.setVisibility(GONE);
    }

    public void resetTime(String currentSelectDate, String todayTime) {
        // Only replaces the three time fields without redrawing; updateView or a new selection
        // applies them to the views.
        this.pointTime = currentSelectDate;
        this.todayTime = todayTime;
        this.selectTime = currentSelectDate;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the countdown only for a not-yet-started lesson whose detail card is showing;
        // release comes first so a single adapter stays active.
        if (null != clockCountDownHelper && null != mCourseItem && mCourseItem.lessonType == LIVE_COURSE_TYPE_UNLIVE
                && hasDataChapterDetail.getVisibility() == VISIBLE) {
            clockCountDownHelper.release();
            // The living image's current background is passed so the live switch can start that
            // same animation.
            handCountDown((AnimationDrawable) mRootview.findViewById(R.id.homepage_course_living).getBackground(), mCourseItem);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the countdown while detached so ticks stop updating an off-screen card;
        // reattaching restarts it under the conditions above.
        if (null != clockCountDownHelper) {
            clockCountDownHelper.release();
        }
        super.onDetachedFromWindow();
    }
}
