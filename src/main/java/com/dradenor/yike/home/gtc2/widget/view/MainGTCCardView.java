/*
 * Binds one course record onto a schedule card and routes taps on it to pages, statistics events
 * and a shared view model. The constructor inflates the card layout, finds its sub-views, loads
 * text resources and, when hosted by a FragmentActivity, gets the activity's MainGTCViewModel.
 * setData is the public entry: it picks the today/live layout or the regular list layout from the
 * record's section type. Both paths fill the subject tag, title and time, rebuild the teacher row,
 * show exactly one of the live, banxue or underway panels, and install fresh click listeners that
 * capture the current position and record. Each method first asks PatchProxy whether the call is
 * handled elsewhere and returns at once if so.
 */
package com.dradenor.yike.home.gtc2.widget.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.media.ToastUtils;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.AppContext2;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.TextViewWithIcomoonFont;
import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.yike.home.gtc2.MainGTC2Dot;
import com.dradenor.yike.home.gtc2.bean.MainGTC2DataTransfer;
import com.dradenor.yike.home.gtc2.bean.MainGTCClickedCardBean;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseInfo;
import com.dradenor.yike.home.gtc2.bean.MainGTCTeacherInfo;
import com.dradenor.yike.home.gtc2.util.GTCLog;
import com.dradenor.yike.home.gtc2.util.MainGTCAdxUtils;
import com.dradenor.yike.home.gtc2.viewmodel.MainGTCViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Card view meant to be re-bound many times: every bind resets visibility, text and listeners, so
 * nothing from an earlier record should leak into the next one.
 */
public class MainGTCCardView extends FrameLayout {
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class; when the
     * returned result reports isSupported, the calling method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "MainGTCCardView";
    /**
     * Kept after initView so the underway status chips can be inflated on each bind without
     * creating a new inflater.
     */
    private LayoutInflater mInflater;
    private TextView mTvSubjectName, mTvSubjectAI;
    private TextViewWithIcomoonFont mTvCourseName;
    private TextView mTvCourseTime;
    private MainGTCFlowLayout mTeacherLayout;
    private View mDivider;
    /**
     * Last record given to setData; only setData writes it.
     */
    private MainGTCCourseInfo mCourseInfo;

    //直播相关
    private ConstraintLayout mLiveView;
    private TextView mTvLiveDesc;
    private TextView mTvEnterRoom;
    private ImageView mIvEnterRoom;

    //已完成
    private ConstraintLayout mFinishedView;

    //班学完成、进度
    private LinearLayout mLLEnterRoom;
    private ImageView mIvBanxueEnterRoom;
    private TextView mTvBanxueEnterRoom;
    private ConstraintLayout mBanxueView;
    private TextView mTvBanxueDesc;

    //排课中
    private ConstraintLayout mUnderwayView;
    private TextView mTvUnderWayDesc;
    private LinearLayout mLlUnderWay;

    /**
     * Because the layout is inflated with this view as root and attachToRoot set to true,
     * LayoutInflater returns this card itself, so listeners set here cover the whole card.
     */
    private View mRootView;
    /**
     * Activity-scoped model that receives clicked-card updates; stays null when the context is not
     * a FragmentActivity, and every post to it is guarded by a null check.
     */
    private MainGTCViewModel mMainGTCViewModel;

    //计算教师名称所占标题的宽度，来给标题前添加空格
    private static final String SPACE_CODE = "&nbsp;";
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("M月d日");

    //文本
    private String mLecturerTitle; //主讲文字
    private String mTutorTitle; //助教文字
    private String mCourseTime007; //上课时间007的标签
    private String mCourseTimeLBP; //上课时间LBP的标签
    private String mCourseTimeAI; //上课时间AI标签
    private String mCourseTimeOther; //上课时间非007、LBP的文字
    private String enterRoomTxt;  //进入教室文字
    private String mBanxueCountTime; //班学时常计数

    public MainGTCCardView(@NonNull Context context) {
        this(context, null);
    }

    public MainGTCCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the views, strings and view model are ready before any
     * setData call.
     */
    public MainGTCCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initResource();
        initViewModel();
    }


    /**
     * Sends the tracking ping for a click URL through MainGTCAdxUtils; a null or empty URL sends
     * nothing.
     */
    private void clickUpload(String clickStatUrl) {
        if (PatchProxy.proxy(new Object[]{clickStatUrl}, this, changeQuickRedirect, false, 59834, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(clickStatUrl)) {
            return;
        }
        MainGTCAdxUtils.sendPing(clickStatUrl);
    }

    /**
     * Reads the card's label strings once; enterRoomTxt is later used as the default button text
     * for both live and banxue cards.
     */
    private void initResource() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //文本
        mLecturerTitle = getResources().getString(R.string.lecturer_title);
        mTutorTitle = getResources().getString(R.string.tutor_title);
        mCourseTime007 = getResources().getString(R.string.course_time_zero_zero_seven_tail);
        mCourseTimeLBP = getResources().getString(R.string.course_time_lbp_tail);
        mCourseTimeAI = getResources().getString(R.string.course_time_ai_tail);
        mCourseTimeOther = getResources().getString(R.string.course_time_other_tail);
        enterRoomTxt = getResources().getString(R.string.enter_course_txt);
        mBanxueCountTime = getResources().getString(R.string.banxue_count_time);
    }

    /**
     * ViewModelProvider on the activity returns the same MainGTCViewModel for every card in that
     * activity, so clicked-card updates from all cards arrive in one LiveData.
     */
    private void initViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getContext() instanceof FragmentActivity) {
            // NewInstanceFactory builds the model through its no-argument constructor the first
            // time and returns the stored one afterwards.
            mMainGTCViewModel = new ViewModelProvider((FragmentActivity) getContext(), new ViewModelProvider.NewInstanceFactory()).get(MainGTCViewModel.class);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59829, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mInflater = LayoutInflater.from(context);
        // Inflated into this FrameLayout, so the card's children hang directly below this view.
        mRootView = mInflater.inflate(R.layout.maingtc_card_course_item, this, true);

        mTvSubjectName = mRootView.findViewById(R.id.maingtc_card_subject_name);
        mTvSubjectAI = mRootView.findViewById(R.id.maingtc_card_subject_ai);
        mTvCourseName = mRootView.findViewById(R.id.maingtc_card_course_name);
        mTvCourseTime = mRootView.findViewById(R.id.maingtc_card_course_time);
        mTeacherLayout = mRootView.findViewById(R.id.maingtc_card_teacher_list);
        mDivider = mRootView.findViewById(R.id.maingtc_bottom_divider_line);

        // On tablets the teacher list is pinned to the parent's top with a 104dp top margin; on
        // phones it keeps its XML position but never shrinks below 36dp.
        if (ScreenDensityUtil.isTablet(getContext())) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTeacherLayout.getLayoutParams();
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topMargin = ScreenDensityUtil.dpToPx(104);
            mTeacherLayout.setLayoutParams(layoutParams);
        } else {
            mTeacherLayout.setMinimumHeight(ScreenDensityUtil.dpToPx(36));
        }

        mLiveView = mRootView.findViewById(R.id.maingtc_card_live_layout);
        mTvLiveDesc = mRootView.findViewById(R.id.maingtc_card_live_state);
        mTvEnterRoom = mRootView.findViewById(R.id.maingtc_enter_course_btn);
        mIvEnterRoom = mRootView.findViewById(R.id.maingtc_enter_course_right_icon);
        // The right arrow on the live enter button is loaded once here; the banxue arrow is loaded
        // on each banxue bind instead.
        Glide.with(getContext()).load(R.drawable.maingtc_card_present_btn_right_icon).into(mIvEnterRoom);
        // All four status panels start hidden, and each display path then turns on only the one it
        // needs.
        mLiveView.setVisibility(GONE);

        mUnderwayView = mRootView.findViewById(R.id.maingtc_card_course_underway);
        mTvUnderWayDesc = mUnderwayView.findViewById(R.id.maingtc_card_course_underway_txt);
        mLlUnderWay = mUnderwayView.findViewById(R.id.maingtc_card_course_underway_bracelet_layout);
        mUnderwayView.setVisibility(GONE);

        mFinishedView = mRootView.findViewById(R.id.maingtc_card_course_finish);
        mFinishedView.setVisibility(GONE);

        mBanxueView = mRootView.findViewById(R.id.maingtc_card_course_banxue);
        mTvBanxueDesc = mRootView.findViewById(R.id.maingtc_card_banxue_state);
        mLLEnterRoom = mRootView.findViewById(R.id.maingtc_card_course_banxue_enter_room_layout);
        mIvBanxueEnterRoom = mRootView.findViewById(R.id.maingtc_banxue_enter_course_right_icon);
        mTvBanxueEnterRoom = mRootView.findViewById(R.id.maingtc_banxue_enter_course_btn);
        mBanxueView.setVisibility(GONE);
    }

    /**
     * 设置科目名称，课程名称
     *
     * @param hasAICode
     * @param labelType
     * @param subjectName
     * @param courseName
     */
    private void initSubjectAndCourseName(boolean hasAICode, int labelType, String subjectName, String courseName) {
        if (PatchProxy.proxy(new Object[]{hasAICode ? (byte) 1 : (byte) 0, new Integer(labelType), subjectName, courseName}, this, changeQuickRedirect, false, 59831, new Class[]{Boolean.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean hasSubjectName = false;

        // Label type 1 selects the alternate tag background; any other value, including 0, uses
        // the default one.
        if (labelType == 1) {  //乐博判断
            mTvSubjectName.setBackgroundResource(R.drawable.maingtc_card_item_subject_lbp_bg);
        } else {
            mTvSubjectName.setBackgroundResource(R.drawable.maingtc_card_item_subject_bg);
        }

        // The text is written even when empty, so a record without a subject clears the previous
        // record's tag text before the tag is hidden.
        mTvSubjectName.setText(subjectName);
        hasSubjectName = !TextUtils.isEmpty(subjectName);
        if (hasSubjectName) {
            mTvSubjectName.setVisibility(VISIBLE);
            mTvSubjectName.setText(subjectName);
        } else {
            mTvSubjectName.setVisibility(GONE);
        }

        // The AI path also reserves room for the AI tag, which keeps whatever text it already
        // holds; this method never sets it.
        if (hasAICode) {
            mTvSubjectAI.setVisibility(VISIBLE);
            setAITitleView(mTvSubjectAI, mTvSubjectName, hasSubjectName, mTvCourseName, courseName);
        } else {
            mTvSubjectAI.setVisibility(GONE);
            setCourseTitleView(mTvSubjectName, hasSubjectName, mTvCourseName, courseName);
        }
    }

    /**
     * 设置老师列表数据
     *
     * @param mainTitle    主讲老师标题
     * @param assistTitle  助教老师标题
     * @param mainTeachers 主讲老师列表
     * @param assistTeachers 助教老师列表
     */
    private void initTeacherData(String mainTitle, String assistTitle, List<MainGTCTeacherInfo> mainTeachers, List<MainGTCTeacherInfo> assistTeachers) {
        if (PatchProxy.proxy(new Object[]{mainTitle, assistTitle, mainTeachers, assistTeachers}, this, changeQuickRedirect, false, 59832, new Class[]{String.class, String.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both children get this same params object: 36dp tall, wrap-content wide, with a 16dp
        // left margin.
        ViewGroup.MarginLayoutParams teacherLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenDensityUtil.dpToPx(36));
        teacherLayoutParams.leftMargin = ScreenDensityUtil.dpToPx(16);

        //添加主讲老师
        mTeacherLayout.removeAllViews();
        final MainGTCTeacherView mainTeacherView = new MainGTCTeacherView(getContext());
        mainTeacherView.setLayoutParams(teacherLayoutParams);
        mainTeacherView.setTeacherInfoData(mainTitle, mainTeachers, assistTeachers, 1);
        mTeacherLayout.addView(mainTeacherView);

        //添加助教老师
        final MainGTCTeacherView assistTeacherView = new MainGTCTeacherView(getContext());
        assistTeacherView.setLayoutParams(teacherLayoutParams);
        assistTeacherView.setTeacherInfoData(assistTitle, mainTeachers, assistTeachers, 2);
        mTeacherLayout.addView(assistTeacherView);
    }


    /**
     * Writes the course title with enough leading non-breaking spaces to slide its first line past
     * the subject tag and AI tag drawn over it.
     */
    private void setAITitleView(TextView mTvSubjectAI, TextView mTvSubjectName, boolean hasSubjectName, TextView mTvCourseName, String title) {
        if (PatchProxy.proxy(new Object[]{mTvSubjectAI, mTvSubjectName, hasSubjectName ? (byte) 1 : (byte) 0, mTvCourseName, title}, this, changeQuickRedirect, false, 59837, new Class[]{TextView.class, TextView.class, Boolean.TYPE, TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stays 0 when there is no subject tag, so the title then gets no padding at all.
        int spaceWidth = 0;
        if (hasSubjectName && mTvSubjectName != null) {
            String subjectName = mTvSubjectName.getText().toString();
            String subjectAI = mTvSubjectAI.getText().toString();
            // Both tag texts are measured with the subject tag's Paint, plus a 9dp gap; the float
            // sum is truncated to int.
            spaceWidth = (int) (spaceWidth + mTvSubjectName.getPaint().measureText(subjectName) + mTvSubjectName.getPaint().measureText(subjectAI) + ScreenDensityUtil.dpToPx(9));
        }
        StringBuilder spaceStringBuilder = new StringBuilder();
        if (spaceWidth > 0) {
            //标补空格需要再加上老师名称标签的左+右边的padding
            spaceWidth = spaceWidth + ScreenDensityUtil.dpToPx(6 * 2);
            //计算标题字体中&nbsp的宽度，避免当手机字体变大时，空格被忽略
            float spaceTextLength = mTvCourseName.getPaint().measureText(Html.fromHtml(SPACE_CODE).toString());
            // 只有当空格的长度不为0的时候,才添加空格，否则会抛出arithmetic异常
            if (spaceTextLength != 0) {
                // The int width is divided by a float, so the division is not truncated: with a
                // 5.0px space, 102/5.0 is 20.4 and ceil gives 21 spaces, never too few.
                int spaceNum = (int) Math.ceil(spaceWidth / spaceTextLength);
                for (int i = 0; i < spaceNum; i++) {
                    spaceStringBuilder.append(SPACE_CODE);
                }
            }
        }
        spaceStringBuilder.append(title);
        // The title goes through Html.fromHtml, so &nbsp; becomes a non-breaking space that the
        // TextView keeps. Any markup or entities inside the title are rendered the same way, not
        // shown as plain text.
        mTvCourseName.setText(Html.fromHtml(spaceStringBuilder.toString()));
    }


    /**
     * 补标题空格
     *
     * @param hasSubjectName
     */
    private void setCourseTitleView(TextView mTvSubjectName, boolean hasSubjectName, TextView mTvCourseName, String title) {
        if (PatchProxy.proxy(new Object[]{mTvSubjectName, hasSubjectName ? (byte) 1 : (byte) 0, mTvCourseName, title}, this, changeQuickRedirect, false, 59836, new Class[]{TextView.class, Boolean.TYPE, TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int spaceWidth = 0;
        if (hasSubjectName && mTvSubjectName != null) {
            String subjectName = mTvSubjectName.getText().toString();
            spaceWidth = (int) (spaceWidth + mTvSubjectName.getPaint().measureText(subjectName) + ScreenDensityUtil.dpToPx(3));
        }
        StringBuilder spaceStringBuilder = new StringBuilder();
        if (spaceWidth > 0) {
            //标补空格需要再加上老师名称标签的左+右边的padding
            spaceWidth = spaceWidth + ScreenDensityUtil.dpToPx(3 * 2);
            //计算标题字体中&nbsp的宽度，避免当手机字体变大时，空格被忽略
            float spaceTextLength = mTvCourseName.getPaint().measureText(Html.fromHtml(SPACE_CODE).toString());
            // 只有当空格的长度不为0的时候,才添加空格，否则会抛出arithmetic异常
            if (spaceTextLength != 0) {
                int spaceNum = (int) Math.ceil(spaceWidth / spaceTextLength);
                for (int i = 0; i < spaceNum; i++) {
                    spaceStringBuilder.append(SPACE_CODE);
                }
            }
        }
        spaceStringBuilder.append(title);
        mTvCourseName.setText(Html.fromHtml(spaceStringBuilder.toString()));
    }


    /**
     * 课表页面显示，原课程列表（区分班学）
     *
     * @param position
     * @param itemData
     */
    private void showCourseListView(final int position, final MainGTCCourseInfo itemData) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), itemData}, this, changeQuickRedirect, false, 59833, new Class[]{Integer.TYPE, MainGTCCourseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The second argument is false here and true on the today path; the transfer result
        // supplies the AI flag, label type, subject, title and time text.
        MainGTC2DataTransfer mainGTC2DataTransfer = MainGTC2DataTransfer.transfer(itemData.clCardInfo, false);

        initSubjectAndCourseName(mainGTC2DataTransfer.hasAI, mainGTC2DataTransfer.labelType, mainGTC2DataTransfer.subject, mainGTC2DataTransfer.title);
        //添加上课时间
        mTvCourseTime.setText(mainGTC2DataTransfer.subTitle);

        //设置老师列表数据
        mTeacherLayout.removeAllViews();
        if (null != itemData.clCardInfo) {
            MainGTCCourseInfo.ClCardInfo.ClTeacherInfo item = itemData.clCardInfo.clTeacherInfo;
            if (null != item) {
                initTeacherData(item.mainTeacherTitle, item.assistTeacherTitle, item.clMainTeacherList, item.clAssistTeacherList);
            }
        }
        mDivider.setVisibility(VISIBLE);

        //班学
        if (null != itemData.clLessonInfo && 1 == itemData.clLessonInfo.isBanXue) {
            // Any exception while filling the banxue texts is logged and swallowed, and the panel
            // is still shown with whatever was set before the exception.
            try {
                // Without entryInfo the description falls back to the lesson name and the button
                // keeps the default enter-room text.
                String buttonTxt = enterRoomTxt;
                //如果接口没有返回该字段，直接显示
                if (null == itemData.clLessonInfo.entryInfo) {
                    mTvBanxueDesc.setText(itemData.clLessonInfo.lessonName);
                } else {
                    // This writes a local copy, so the default text in enterRoomTxt is kept for
                    // later setData calls, including live cards at the enter-room button.
                    buttonTxt = itemData.clLessonInfo.entryInfo.buttonText;
                    mTvBanxueDesc.setText(itemData.clLessonInfo.entryInfo.title);
                }
                mIvBanxueEnterRoom.setVisibility(VISIBLE);
                Glide.with(getContext()).load(R.drawable.maingtc_card_present_btn_right_icon).into(mIvBanxueEnterRoom);
                mTvBanxueEnterRoom.setText(buttonTxt);
            } catch (Exception e) {
                GTCLog.L.e(TAG, "banxue except:" + Log.getStackTraceString(e));
            }

            mLiveView.setVisibility(GONE);
            mBanxueView.setVisibility(VISIBLE);
            mFinishedView.setVisibility(GONE);
            mUnderwayView.setVisibility(GONE);

            // Replaced on each bind so the listener captures this bind's position and record.
            mLLEnterRoom.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59839, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Checked again at click time because the listener reads the record when
                    // tapped, not the values seen at bind time.
                    if (null == itemData.clLessonInfo) {
                        ToastUtils.showShortToast("暂无信息");
                        GTCLog.L.e(TAG, "clLessonInfo null");
                        return;
                    }
                    // Empty defaults mean no studio matched, which leads to the lesson's own jump
                    // URL and an empty click ping that clickUpload ignores.
                    String jumpUrl = "";
                    String clickUrl = "";
                    String invalidToast = "";
                    //如果clLessonInfo.entryInfo为空，就不去取上课的教室入口
                    if (null != itemData.clLessonInfo.entryInfo) {
                        long serverTime = DateUtils.getApproximateServerTimeMillis();

                        List<MainGTCCourseInfo.Studio> studioList = itemData.clLessonInfo.entryInfo.studioList;
                        // Every studio is checked and a later match overwrites an earlier one, so
                        // the last studio in list order whose start has passed wins.
                        if (null != studioList && studioList.size() > 0) {
                            for (int i = 0; i < studioList.size(); i++) {
                                // Example: start stamps 100, 200 and 300 seconds with server time
                                // 250000 ms pass for the first two only, so the 200-second studio
                                // supplies the URL, ping and toast.
                                if (serverTime > studioList.get(i).startStamp * 1000L) {
                                    //linux的时间戳是秒为单位，转换成毫秒
                                    jumpUrl = studioList.get(i).jumpUrl;
                                    clickUrl = studioList.get(i).clickStatUrl;
                                    invalidToast = studioList.get(i).invalidToast;
                                }
                            }
                        }
                    }

                    // A non-empty toast from the chosen studio blocks entry: the toast is shown
                    // and the method returns before any jump, view-model update or click ping.
                    if (!TextUtils.isEmpty(invalidToast)) {
                        ToastUtils.showShortToast(invalidToast);
                        GTCLog.L.i("", "回放没生成或lbp没绑资源等，不让用户进教室");
                        return;
                    }


                    // A studio URL is followed directly; otherwise a click statistic with jump
                    // type 3 is logged and the lesson-level jump URL is used.
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        PageJumpHelper.pageJump(AppContext2.getTopActivity(),jumpUrl);
                        GTCLog.L.i("","伴学跳转 "+jumpUrl);
                    } else {
                        Statistics.INSTANCE.onNlogStatEvent(
                                MainGTC2Dot.GTC_CELL_HIT,
                                MainGTC2Dot.GTC_CELL_HIT_CLICK_TYPE, "1",
                                MainGTC2Dot.GTC_CELL_HIT_JUMP_TYPE, "3"
                        );
                        PageJumpHelper.pageJump(AppContext2.getTopActivity(),itemData.clLessonInfo.jumpUrl);
                    }

                    //更新数据
                    MainGTCClickedCardBean updata = new MainGTCClickedCardBean();
                    updata.pos = position;
                    if (itemData.clCourseInfo != null) {
                        updata.courseId = "" + itemData.clCourseInfo.courseId;
                    }
                    if (mMainGTCViewModel != null && itemData.clCourseInfo != null) {
                        mMainGTCViewModel.getClickedCardLiveData().postValue(updata);
                    }
                    //点击上传
                    clickUpload(clickUrl);
                }
            });


        } else {
            // Non-null items are scanned in order: the first with type 0 becomes the single
            // underway text and ends the scan, while type-1 items seen before it are collected as
            // chips.
            MainGTCCourseInfo.ClCardInfo.ClStatusListItem statusFlag = null;
            List<MainGTCCourseInfo.ClCardInfo.ClStatusListItem> statusList = new ArrayList<MainGTCCourseInfo.ClCardInfo.ClStatusListItem>();
            if (null != itemData.clCardInfo && null != itemData.clCardInfo.clStatusList) {
                List<MainGTCCourseInfo.ClCardInfo.ClStatusListItem> clStatusList = itemData.clCardInfo.clStatusList;
                for (MainGTCCourseInfo.ClCardInfo.ClStatusListItem statusItem : clStatusList) {
                    if (null == statusItem) {
                        continue;
                    }
                    if (statusItem.type == 0) {
                        statusFlag = statusItem;
                        break;
                    } else if (statusItem.type == 1) {
                        statusList.add(statusItem);
                    }
                }
            }

            //排课中和手环班学标识
            if (null != statusFlag) {
                mTvUnderWayDesc.setVisibility(VISIBLE);
                mLlUnderWay.setVisibility(GONE);
                mTvUnderWayDesc.setText(statusFlag.text);
            } else {
                // Other types are ignored; with neither a type-0 item nor a type-1 item, both the
                // text and the chip row are hidden, leaving an empty underway panel.
                if (statusList.size() > 0) {
                    mTvUnderWayDesc.setVisibility(GONE);
                    // Old chips are removed first so re-binding does not append to the previous
                    // record's chips.
                    mLlUnderWay.removeAllViews();
                    mLlUnderWay.setVisibility(VISIBLE);
                    for (MainGTCCourseInfo.ClCardInfo.ClStatusListItem statusItem : statusList) {
                        if (null == statusItem) {
                            continue;
                        }
                        // Inflated without a parent, so the layout's root must be a TextView for
                        // this cast to work; spacing comes from the 3dp left and right margins set
                        // next.
                        TextView tv = (TextView) mInflater.inflate(R.layout.maingtc_card_course_underway_bracelet_view, null, false);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(
                                ScreenDensityUtil.dpToPx(3),
                                0,
                                ScreenDensityUtil.dpToPx(3),
                                0
                        );
                        tv.setLayoutParams(layoutParams);
                        tv.setText(statusItem.text);
                        mLlUnderWay.addView(tv);
                    }
                } else {
                    mTvUnderWayDesc.setVisibility(GONE);
                    mLlUnderWay.setVisibility(GONE);
                }
            }

            // The underway panel is shown whenever the lesson is not banxue, even if both of its
            // children are hidden.
            mLiveView.setVisibility(GONE);
            mBanxueView.setVisibility(GONE);
            mFinishedView.setVisibility(GONE);
            mUnderwayView.setVisibility(VISIBLE);
        }

        // Set on both paths, so a tap anywhere on the card opens the course page, apart from child
        // views that have their own listeners.
        mRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59840, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without course info the tap is only logged; no statistic, jump or view-model
                // post happens.
                if (itemData.clCourseInfo == null) {
                    GTCLog.L.e(TAG, "itemData.clCourseInfo==null");
                    return;
                }
                int courseStatus = itemData.clCourseInfo.courseStatus;
                // Course status 1 sends click type 1 and status 2 sends click type 2; other
                // statuses send no click-type event.
                if (1 == courseStatus) {
                    Statistics.INSTANCE.onNlogStatEvent(
                            MainGTC2Dot.GTC_CELL_HIT,
                            MainGTC2Dot.GTC_CELL_HIT_CLICK_TYPE, "1",
                            MainGTC2Dot.GTC_CELL_HIT_JUMP_TYPE, "1"
                    );
                } else if (2 == courseStatus) {
                    Statistics.INSTANCE.onNlogStatEvent(
                            MainGTC2Dot.GTC_CELL_HIT,
                            MainGTC2Dot.GTC_CELL_HIT_CLICK_TYPE, "2",
                            MainGTC2Dot.GTC_CELL_HIT_JUMP_TYPE, "1"
                    );
                }
                // Sent for every tap that reaches this point, in addition to the status-specific
                // event above.
                Statistics.INSTANCE.onNlogStatEvent(
                        MainGTC2Dot.GTC_CELL_HIT,
                        MainGTC2Dot.GTC_CELL_HIT_JUMP_TYPE, "1"
                );
                PageJumpHelper.pageJump(AppContext2.getTopActivity(),itemData.clCourseInfo.jumpUrl);
                MainGTCClickedCardBean updata = new MainGTCClickedCardBean();
                updata.pos = position;
                updata.courseId = "" + itemData.clCourseInfo.courseId;
                 // Course info cannot be null here because of the early return, so only the view
                 // model needs a check.
                 if (mMainGTCViewModel != null) {
                    mMainGTCViewModel.getClickedCardLiveData().postValue(updata);
                }
            }

        });
    }


    /**
     * 课表页面显示，今日课程
     *
     * @param position
     * @param itemData
     */
    private void showTodayCourseListView(final int position, final MainGTCCourseInfo itemData) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), itemData}, this, changeQuickRedirect, false, 59835, new Class[]{Integer.TYPE, MainGTCCourseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the card-info part is read for the header; lesson and course info are read at click
        // time in the listeners below.
        MainGTC2DataTransfer mainGTC2DataTransfer = MainGTC2DataTransfer.transfer(itemData.nlCardInfo, true);

        initSubjectAndCourseName(mainGTC2DataTransfer.hasAI, mainGTC2DataTransfer.labelType, mainGTC2DataTransfer.subject, mainGTC2DataTransfer.title);

        //添加上课时间
        mTvCourseTime.setText(mainGTC2DataTransfer.subTitle);

        //设置老师列表数据
        mTeacherLayout.removeAllViews();
        if (null != itemData.nlCardInfo) {
            MainGTCCourseInfo.ClCardInfo.ClTeacherInfo nlTeacherInfo = itemData.nlCardInfo.nlTeacherInfo;
            if (null != nlTeacherInfo) {
                initTeacherData(nlTeacherInfo.mainTeacherTitle, nlTeacherInfo.assistTeacherTitle, nlTeacherInfo.nlMainTeacherList, nlTeacherInfo.nlAssistTeacherList);
            }

            // Only the first status item's text is shown; an empty or missing list blanks the
            // text, while a missing nlCardInfo leaves the text as it is.
            if (null != itemData.nlCardInfo.nlStatusList && itemData.nlCardInfo.nlStatusList.size() > 0) {
                MainGTCCourseInfo.ClCardInfo.ClStatusListItem clStatusListItem = itemData.nlCardInfo.nlStatusList.get(0);
                mTvLiveDesc.setText(clStatusListItem.text);
            } else {
                mTvLiveDesc.setText("");
            }
        }

        if (null != itemData.nlCourseInfo) {
            GTCLog.L.e(TAG, "todayCourse itemData.nlCourseInfo.courseId  " + itemData.nlCourseInfo.courseId);
        }
        // Reset on every bind so the button always shows the default enter-room text.
        mTvEnterRoom.setText(enterRoomTxt);
        mTvEnterRoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59841, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Missing lesson info shows a short toast instead of jumping; otherwise a click
                // statistic with types 0 and 0 is sent before the jump.
                if (null == itemData.nlLessonInfo) {
                    GTCLog.L.e(TAG, "nlLessonInfo null");
                    ToastUtils.showShortToast("暂无信息");
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(
                        MainGTC2Dot.GTC_CELL_HIT,
                        MainGTC2Dot.GTC_CELL_HIT_CLICK_TYPE, "0",
                        MainGTC2Dot.GTC_CELL_HIT_JUMP_TYPE, "0"
                );
                PageJumpHelper.pageJump(AppContext2.getTopActivity(),itemData.nlLessonInfo.jumpUrl);


            }
        });

        // The card body opens the course page and logs click type 0 with jump type 1; unlike the
        // list path, this path posts nothing to the view model.
        mRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59842, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null == itemData.nlCourseInfo) {
                    GTCLog.L.e(TAG, "nlCourseInfo null");
                    ToastUtils.showShortToast("暂无信息");
                    return;
                }
                Statistics.INSTANCE.onNlogStatEvent(
                        MainGTC2Dot.GTC_CELL_HIT,
                        MainGTC2Dot.GTC_CELL_HIT_CLICK_TYPE, "0",
                        MainGTC2Dot.GTC_CELL_HIT_JUMP_TYPE, "1"
                );
                PageJumpHelper.pageJump(AppContext2.getTopActivity(),itemData.nlCourseInfo.jumpUrl);
            }
        });

        mDivider.setVisibility(VISIBLE);

        // Only the live panel is visible on this path; the other three are hidden in case a
        // previous bind showed them.
        mLiveView.setVisibility(VISIBLE);
        mBanxueView.setVisibility(GONE);
        mFinishedView.setVisibility(GONE);
        mUnderwayView.setVisibility(GONE);
    }

    /**
     * Public entry for each bind; position is carried into click handlers and view-model updates
     * but is not used for layout.
     */
    public void setData(int position, MainGTCCourseInfo itemData) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), itemData}, this, changeQuickRedirect, false, 59830, new Class[]{Integer.TYPE, MainGTCCourseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        mCourseInfo = itemData;
        // The constant is the receiver of equals, so a null section type falls through to the
        // regular list layout rather than throwing.
        if ("on_the_air".equals(mCourseInfo.sectionType)) {
            showTodayCourseListView(position, itemData);
        } else {
            showCourseListView(position, itemData);
        }
    }


}
