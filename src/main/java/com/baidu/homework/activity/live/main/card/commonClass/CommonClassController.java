/*
 * Binds one course card in a list. createViewHolder looks up the card layout's views once into a
 * CommonClassHolder, and doBindView fills those views from a CommonClassData item on every bind.
 * Binding first resets views a recycled holder may carry over. It then chooses a sale-start or
 * sale-stop countdown from registerStatus, and a status code from CourseStatusUtils that decides
 * whether the price row shows. Last, it shows either the newer status-info block or the older
 * layout. Countdowns run on Chronometer tick listeners that recompute remaining seconds from
 * approximate server time and post an EventBus event at zero; a root click logs a statistics event
 * chosen by the constructor's type and opens the course detail URL.
 */
package com.baidu.homework.activity.live.main.card.commonClass;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.ItemHolder;
import com.baidu.media.CourseDataUtils;
import com.baidu.media.CourseStatusUtils;
import com.baidu.media.EventBus;
import com.baidu.media.StatParamUtils;
import com.baidu.media.TypeHolder;
import com.baidu.media.TypedBinder;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.base.LessonCardTitleView;
import com.baidu.homework.activity.live.main.card.widget.CardTeacherView;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Binder for the card layout in LAYOUT_ID; the framework is expected to call createViewHolder with
 * an inflated view of that layout and then doBindView for each item.
 */
public class CommonClassController extends TypedBinder {
    public static final int LAYOUT_ID = R.layout.card_common;
    private Context mContext;
    public int mFilter;
    int mSubjectId;
    /**
     * prefrom, lastfrom and logpath are passed on to the teacher view, to the detail URL's
     * tracking parameters and to the statistics calls.
     */
    private String prefrom;
    private String lastfrom;
    private String logpath;
    private final boolean isAll;
    /**
     * Chooses which statistics event a card click logs: 1, 2 and 3 each log a different event, and
     * any other value only opens the detail page.
     */
    private int type;

    /**
     * Only stores its arguments; nothing is read from the data here, so every view work happens
     * later in doBindView.
     */
    public CommonClassController(Context context, String prefrom, String lastfrom, String logpath, int subjct, int filter, boolean isAll, int type) {
        // mType is inherited from TypedBinder, since it is not declared in this class.
        this.mType = 1;
        this.mContext = context;
        this.logpath = logpath;
        this.lastfrom = lastfrom;
        this.prefrom = prefrom;
        this.mSubjectId = subjct;
        this.mFilter = filter;
        this.isAll = isAll;
        this.type = type;
    }

    /**
     * If PatchProxy reports the call as supported, its result is returned instead of building a
     * holder. Otherwise every view id is resolved once here so that later binds only read the
     * holder's fields. The casts assume the layout declares each id with the matching widget type;
     * a missing id leaves that field null and fails later in doBindView.
     */
    public CommonClassHolder createViewHolder(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1859, new Class[]{View.class}, CommonClassHolder.class);
        if (result.isSupported) return (CommonClassHolder) result.result;
        CommonClassHolder commonClassHolder = new CommonClassHolder();
        commonClassHolder.mRootLayout = view.findViewById(R.id.common_class_root_layout);
        commonClassHolder.mContentLayout = view.findViewById(R.id.content_layout);
        commonClassHolder.mDivider = view.findViewById(R.id.divider);
        commonClassHolder.mTitleView = (LessonCardTitleView) view.findViewById(R.id.title_view);
        commonClassHolder.mOpenInfoText = (TextView) view.findViewById(R.id.open_info_text);
        commonClassHolder.mDiscountContainer = (LinearLayout) view.findViewById(R.id.discount_container);
        commonClassHolder.mTeacherView = (CardTeacherView) view.findViewById(R.id.teacher_view);
        commonClassHolder.mPriceLayout = (LinearLayout) view.findViewById(R.id.price_layout);
        commonClassHolder.mOriginPriceText = (TextView) view.findViewById(R.id.origin_price_text);
        commonClassHolder.mActualPriceText = (TextView) view.findViewById(R.id.actual_price_text);
        commonClassHolder.mStatusText = (TextView) view.findViewById(R.id.status_text);
        commonClassHolder.mChoosedNumText = (TextView) view.findViewById(R.id.choosed_num_text);
        commonClassHolder.mEndTimeText = (Chronometer) view.findViewById(R.id.end_time_text);
        commonClassHolder.mSmallClassInfo = view.findViewById(R.id.small_class_info);
        commonClassHolder.mSmallClassAssistTv = (TextView) view.findViewById(R.id.small_class_assist_tv);
        commonClassHolder.mSmallClassLeftTv = (TextView) view.findViewById(R.id.small_class_left_tv);
        commonClassHolder.mOldInfoLayout = view.findViewById(R.id.layout_old_info);
        commonClassHolder.mNewInfoLayout = view.findViewById(R.id.layout_course_new_info);

        commonClassHolder.mInfoPriceLayout = view.findViewById(R.id.course_status_info_layout);
        commonClassHolder.mInfoPricePreText = (TextView) view.findViewById(R.id.course_status_price_pretext);
        commonClassHolder.mInfoPriceMidText = (TextView) view.findViewById(R.id.course_status_price_midtext);
        commonClassHolder.mInfoPriceText = (TextView) view.findViewById(R.id.course_status_info_price_text);

        commonClassHolder.mInfoStatusText = (TextView) view.findViewById(R.id.course_status_text);
        commonClassHolder.mInfoStatusContentText = (TextView) view.findViewById(R.id.course_status_content_text);
        commonClassHolder.mInfoCountDownText = (Chronometer) view.findViewById(R.id.course_status_count_down_text);
        return commonClassHolder;
    }

    /**
     * Shared static hook handed to every PatchProxy.proxy call in this class; the anonymous
     * listeners each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void doBindView(final int pos, final int itemCount, ItemHolder behindHolder, final TypeHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), new Integer(itemCount), behindHolder, holder}, this, changeQuickRedirect, false, 1860, new Class[]{Integer.TYPE, Integer.TYPE, ItemHolder.class, TypeHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both casts assume the framework pairs this binder with CommonClassHolder and
        // CommonClassData; another type throws ClassCastException.
        CommonClassHolder commonClassHolder = (CommonClassHolder) behindHolder;
        final CommonClassData commonClass = (CommonClassData) holder;
        // The divider is hidden only under the last card: with itemCount 5, pos 4 hides it and pos
        // 0 to 3 show it.
        if (pos == itemCount - 1) {
            commonClassHolder.mDivider.setVisibility(View.GONE);
        } else {
            commonClassHolder.mDivider.setVisibility(View.VISIBLE);
        }

        // Margins are rewritten on each bind so the content always sits 24dp from top and bottom,
        // whatever the layout XML sets.
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) commonClassHolder.mContentLayout.getLayoutParams();
        contentLayoutParams.topMargin = ScreenDensityUtil.dpToPx(24.0F);
        contentLayoutParams.bottomMargin = ScreenDensityUtil.dpToPx(24.0F);
        commonClassHolder.mContentLayout.setLayoutParams(contentLayoutParams);
        commonClassHolder.mTitleView.updateForCardNew(commonClass.tagName, commonClass.isHighquality,
                commonClass.subjectOne, commonClass.courseName);
        // Text starting with "正在上课" is colored yellow and anything else uses the secondary text
        // color. Both branches set a color so a recycled view never keeps the previous item's
        // color. onlineTime must be non-null here.
        if (commonClass.onlineTime.startsWith("正在上课")) {
            commonClassHolder.mOpenInfoText.setTextColor(mContext.getResources().getColor(R.color.baozhu_yellow));
        } else {
            commonClassHolder.mOpenInfoText.setTextColor(mContext.getResources().getColor(R.color.common_text_color2));
        }
        commonClassHolder.mOpenInfoText.setText(commonClass.onlineTime);
        CourseStatusUtils.fillTagLayout(mContext, commonClassHolder.mDiscountContainer, CourseDataUtils.parseDiscount(commonClass.discount));
        commonClassHolder.mTeacherView.setLogpath(logpath, lastfrom, prefrom, commonClass.fr);
        commonClassHolder.mTeacherView.updateView(CourseDataUtils.parseTeachers(commonClass.teacherInfoList));
        // The four flags are reduced to one code, which both drives the status label and later
        // decides whether the count, timer and price are shown.
        int state = CourseStatusUtils.resolveStatusCode(commonClass.isStop, commonClass.isReg, commonClass.registerStop, commonClass.ifFull);
        CourseStatusUtils.setCourseStatus(commonClassHolder.mStatusText, state);
        // Reset for recycled holders: prices and count start hidden, and the previous item's
        // countdown is stopped and its tick listener removed. Without this, an old listener would
        // keep writing another course's time into this view.
        commonClassHolder.mPriceLayout.setVisibility(View.GONE);
        commonClassHolder.mOriginPriceText.setVisibility(View.GONE);
        commonClassHolder.mChoosedNumText.setVisibility(View.GONE);
        commonClassHolder.mEndTimeText.stop();
        commonClassHolder.mEndTimeText.setOnChronometerTickListener(null);
        commonClassHolder.mEndTimeText.setVisibility(View.VISIBLE);
        // With registerStatus 0 the countdown targets the sale start; with any other value it
        // targets the sale stop.
        if (commonClass.registerStatus == 0) {
            commonClassHolder.mChoosedNumText.setVisibility(View.GONE);
            // The server clock is divided by 1000, so registerStartTime is in seconds. For
            // example, a start of 1000 and a server time of 900000 ms give 100 seconds left.
            long leftTime = commonClass.registerStartTime - DateUtils.getApproximateServerTimeMillis() / 1000;
            // A start time already in the past hides the countdown and shows the student count
            // instead.
            if (leftTime < 0) {
                commonClassHolder.mEndTimeText.setVisibility(View.GONE);
                CourseStatusUtils.setTextOrHide(commonClassHolder.mChoosedNumText, commonClass.studentCntDesc, commonClass.courseType);
            } else {
                // The text is set once here, so a countdown of a day or more stays static and is
                // not refreshed by ticks.
                commonClassHolder.mEndTimeText.setText(String.format("距离开售%s", CourseStatusUtils.formatRemainingTime(leftTime)));
                // tick every second only when less than a day is left
                if (leftTime < 86400L) {
                    commonClassHolder.mEndTimeText.start();
                    commonClassHolder.mEndTimeText.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onChronometerTick(Chronometer chronometer) {
                            if (PatchProxy.proxy(new Object[]{chronometer}, this, changeQuickRedirect, false, 1862, new Class[]{Chronometer.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            long leftTime = commonClass.registerStartTime - DateUtils.getApproximateServerTimeMillis() / 1000;
                            // At zero the chronometer stops and event 11 is posted on EventBus.
                            // The text is left at its last value, so any new state must come from
                            // a rebind.
                            if (leftTime <= 0) {
                                commonClassHolder.mEndTimeText.stop();
                                EventBus.post(11);
                            } else {
                                commonClassHolder.mEndTimeText.setText(String.format("距离开售%s", CourseStatusUtils.formatRemainingTime(leftTime)));
                            }
                        }
                    });
                }
            }
        } else {
            // The student count is shown in this branch, before the countdown choice.
            CourseStatusUtils.setTextOrHide(commonClassHolder.mChoosedNumText, commonClass.studentCntDesc, commonClass.courseType);
            // Same seconds arithmetic as above, measured against the sale stop time.
            long leftTime = commonClass.registerStopTime - DateUtils.getApproximateServerTimeMillis() / 1000;
            // A stopViewTime of 0 turns off the stop countdown even when time remains, and a stop
            // time already passed hides it too.
            if (commonClass.stopViewTime == 0 || leftTime < 0) {
                commonClassHolder.mEndTimeText.setVisibility(View.GONE);
            } else {
                commonClassHolder.mEndTimeText.setText(String.format("距离停售%s", CourseStatusUtils.formatRemainingTime(leftTime)));
                // As with the start countdown, only less than 86400 seconds left starts the
                // per-second ticking.
                if (leftTime < 86400L) {
                    commonClassHolder.mEndTimeText.start();
                    commonClassHolder.mEndTimeText.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onChronometerTick(Chronometer chronometer) {
                            if (PatchProxy.proxy(new Object[]{chronometer}, this, changeQuickRedirect, false, 1863, new Class[]{Chronometer.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Recomputed from the server clock on each tick, against
                            // registerStopTime.
                            long leftTime = commonClass.registerStopTime - DateUtils.getApproximateServerTimeMillis() / 1000;
                            if (leftTime <= 0) {
                                commonClassHolder.mEndTimeText.stop();
                                EventBus.post(11);
                            } else {
                                commonClassHolder.mEndTimeText.setText(String.format("距离停售%s", CourseStatusUtils.formatRemainingTime(leftTime)));
                            }
                        }
                    });
                }
            }
        }
        // For status codes 0 to 3 the count and countdown are hidden, overriding whatever the
        // registration branch chose. Code 4 shows the price. Any other code keeps the registration
        // branch's choices and leaves the price hidden.
        if (state == 0
                || state == 1
                || state == 2
                || state == 3) {
            commonClassHolder.mChoosedNumText.setVisibility(View.GONE);
            commonClassHolder.mEndTimeText.setVisibility(View.GONE);
        } else if (state == 4) {
            // The result is "¥" plus the formatted price. The first span shrinks only the currency
            // sign to half size and the second bolds the digits: "¥99" shows a small ¥ and a bold
            // 99.
            String money = "¥" + LiveHelper.formatPrice(commonClass.price);
            SpannableString ss = new SpannableString(money);
            ss.setSpan(new RelativeSizeSpan(0.5f), 0, 1, 0);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 1, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            commonClassHolder.mPriceLayout.setVisibility(View.VISIBLE);
            commonClassHolder.mActualPriceText.setText(ss);
            // The struck-through origin price is shown only when it differs from the actual price.
            // Otherwise it stays hidden from the reset above.
            if (commonClass.originPrice != commonClass.price) {
                commonClassHolder.mOriginPriceText.setVisibility(View.VISIBLE);
                // setFlags replaces all paint flags, so only strike-through and anti-aliasing
                // remain set.
                commonClassHolder.mOriginPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                commonClassHolder.mOriginPriceText.setText(String.format("¥%s", LiveHelper.formatPrice(commonClass.originPrice)));
            }
        }

        // A new listener is set on every bind; it captures pos and this item, so a recycled row
        // always reports its current position and course.
        commonClassHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1864, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //统计
                if(type ==1 ) {
                    StatParamUtils.logStatEventWithParams("N1_15_2",
                            commonClass.fr, commonClass.lastfrom, "",  logpath,
                            StatParamUtils.skuIdParam, "" + commonClass.courseId,
                            StatParamUtils.rankIdParam, "" + (pos + 1)  );
                    // 打开详情页
                    if (!TextUtils.isEmpty(commonClass.courseDetailUrl)) {
                        // Every branch builds the same tracking URL and opens it only when
                        // courseDetailUrl is non-empty; with an empty URL the click only logs.
                        String detailUrl = StatParamUtils.appendTrackingParams( commonClass.courseDetailUrl,prefrom, commonClass.fr, "",  commonClass.lastfrom, logpath);
                        LiveHelper.openUrl(mContext, detailUrl);
                    }
                }else if( type ==2){
                    // Type 2 also appends the subject id to logpath and sends it as a separate
                    // parameter.
                    StatParamUtils.logStatEventWithParams("N2_5_2",
                            commonClass.fr, commonClass.lastfrom, "",
                            logpath + StatParamUtils.buildParamString(StatParamUtils.subIdParam, "" + mSubjectId),
                            StatParamUtils.skuIdParam, "" + commonClass.courseId,
                            StatParamUtils.rankIdParam, "" + (pos + 1),
                            StatParamUtils.subIdParam, "" + mSubjectId);
                    if (!TextUtils.isEmpty(commonClass.courseDetailUrl)) {
                        String detailUrl = StatParamUtils.appendTrackingParams( commonClass.courseDetailUrl,prefrom, commonClass.fr, "",  commonClass.lastfrom, logpath);
                        LiveHelper.openUrl(mContext, detailUrl);
                    }
                }else if( type ==3){
                    // Type 3 sends the subject id but no rank.
                    StatParamUtils.logStatEventWithParams("N17_3_2",
                            commonClass.fr, commonClass.lastfrom, "",  logpath,
                            StatParamUtils.skuIdParam, "" + commonClass.courseId, StatParamUtils.subIdParam, "" + mSubjectId);

                    if (!TextUtils.isEmpty(commonClass.courseDetailUrl)) {
                        String detailUrl = StatParamUtils.appendTrackingParams( commonClass.courseDetailUrl,prefrom, commonClass.fr, "",  commonClass.lastfrom, logpath);
                        LiveHelper.openUrl(mContext, detailUrl);
                    }
                }else {
                    // Other types log nothing and only open the detail page.
                    if (!TextUtils.isEmpty(commonClass.courseDetailUrl)) {
                        String detailUrl = StatParamUtils.appendTrackingParams( commonClass.courseDetailUrl,prefrom, commonClass.fr, "",  commonClass.lastfrom, logpath);
                        LiveHelper.openUrl(mContext, detailUrl);
                    }
                }

            }
        });



        // assistantInfo is dereferenced without a null check, so the data must always carry it.
        // Its isShow value 1 shows the assistant-teacher row, and any other value hides it.
        if (commonClass.assistantInfo.isShow == 1) {
            commonClassHolder.mSmallClassInfo.setVisibility(View.VISIBLE);
            commonClassHolder.mSmallClassAssistTv.setText(mContext.getString(R.string.identify_assistant_teacher, commonClass.assistantInfo.assistantName));
            // assistantLeftCntDesc is rendered as HTML, so markup in the server text is honored.
            commonClassHolder.mSmallClassLeftTv.setText(Html.fromHtml(commonClass.assistantInfo.assistantLeftCntDesc));
        } else
            commonClassHolder.mSmallClassInfo.setVisibility(View.GONE);

        // statusInfo must also be non-null, and it is captured by the tick listener below.
        CommonClassData.StatusInfo statusInfo = commonClass.statusInfo;
        // isShow 1 switches to the new info layout and hides the old one; any other value does the
        // reverse. Exactly one of the two is visible after each bind.
        if (statusInfo.isShow == 1) {
            commonClassHolder.mNewInfoLayout.setVisibility(View.VISIBLE);
            commonClassHolder.mOldInfoLayout.setVisibility(View.GONE);

            // The whole price row is hidden only when all three of pretext, midtext and price are
            // empty. Otherwise each piece is shown or hidden on its own.
            if (TextUtils.isEmpty(statusInfo.pretext) && TextUtils.isEmpty(statusInfo.midtext) && TextUtils.isEmpty(statusInfo.price)) {
                commonClassHolder.mInfoPriceLayout.setVisibility(View.GONE);
            } else {
                commonClassHolder.mInfoPriceLayout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(statusInfo.pretext)) {
                    commonClassHolder.mInfoPricePreText.setVisibility(View.VISIBLE);
                    commonClassHolder.mInfoPricePreText.setText(Html.fromHtml(statusInfo.pretext));
                } else
                    commonClassHolder.mInfoPricePreText.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(statusInfo.midtext)) {
                    commonClassHolder.mInfoPriceMidText.setVisibility(View.VISIBLE);
                    commonClassHolder.mInfoPriceMidText.setText(Html.fromHtml(statusInfo.midtext));
                } else
                    commonClassHolder.mInfoPriceMidText.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(statusInfo.price)) {
                    commonClassHolder.mInfoPriceText.setVisibility(View.VISIBLE);
                    // statusInfo.price is used as text as it stands, without formatPrice, and gets
                    // the same half-size sign and bold digits as the card price.
                    String money = "¥" + statusInfo.price;
                    SpannableString ss = new SpannableString(money);
                    ss.setSpan(new RelativeSizeSpan(0.5f), 0, 1, 0);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 1, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    commonClassHolder.mInfoPriceText.setText(ss);
                } else
                    commonClassHolder.mInfoPriceText.setVisibility(View.GONE);
            }

            // status and statusContent each show as HTML when non-empty and are hidden otherwise.
            if (!TextUtils.isEmpty(statusInfo.status)) {
                commonClassHolder.mInfoStatusText.setVisibility(View.VISIBLE);
                commonClassHolder.mInfoStatusText.setText(Html.fromHtml(statusInfo.status));
            } else
                commonClassHolder.mInfoStatusText.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(statusInfo.statusContent)) {
                commonClassHolder.mInfoStatusContentText.setVisibility(View.VISIBLE);
                commonClassHolder.mInfoStatusContentText.setText(Html.fromHtml(statusInfo.statusContent));
            } else
                commonClassHolder.mInfoStatusContentText.setVisibility(View.GONE);

            // countDowntime is in seconds like the other deadlines. The countdown shows only with
            // a non-empty timeContent template and a positive remaining time.
            long leftTime = statusInfo.countDowntime - DateUtils.getApproximateServerTimeMillis() / 1000;
            if (TextUtils.isEmpty(statusInfo.timeContent) || leftTime <= 0)
                commonClassHolder.mInfoCountDownText.setVisibility(View.GONE);
            else {
                commonClassHolder.mInfoCountDownText.setVisibility(View.VISIBLE);
                // No text is set before the first tick, so the template-filled text first appears
                // when the listener runs.
                commonClassHolder.mInfoCountDownText.start();
                commonClassHolder.mInfoCountDownText.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                        if (PatchProxy.proxy(new Object[]{chronometer}, this, changeQuickRedirect, false, 1865, new Class[]{Chronometer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Recomputed from the server clock on each tick against countDowntime; at
                        // zero it stops and posts the same event as the other countdowns.
                        long leftTime = statusInfo.countDowntime - DateUtils.getApproximateServerTimeMillis() / 1000;
                        if (leftTime <= 0) {
                            commonClassHolder.mInfoCountDownText.stop();
                            EventBus.post(11);
                        } else {
                            // "s%" in the template is the placeholder for the remaining time
                            String timeStr = statusInfo.timeContent.replace("s%", CourseStatusUtils.formatRemainingTime(leftTime));
                            // The filled template is rendered as HTML, so the server can style the
                            // countdown text.
                            commonClassHolder.mInfoCountDownText.setText(Html.fromHtml(timeStr));
                        }
                    }
                });
            }

        } else {
            // With the old layout shown, the new block's countdown is not touched here.
            commonClassHolder.mNewInfoLayout.setVisibility(View.GONE);
            commonClassHolder.mOldInfoLayout.setVisibility(View.VISIBLE);
        }
    }


}
