/*
 * Renders today's course guide card: at construction it inflates a tablet or phone layout and
 * caches its child views, and on tablets it sizes the card from the screen width. setData stores
 * the course info and passes it to showTodayCourseListView, which converts nlCardInfo through
 * MainGTC2DataTransfer and fills the subject label, title, time line, teacher row and live bar.
 * The title is prefixed with enough non-breaking spaces that its text starts past the subject
 * label's drawn width. The teacher flow layout is cleared and rebuilt on every call, so setData
 * can be called again on the same view.
 */
package com.dradenor.yike.home.gtc2.widget.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.TextViewWithIcomoonFont;
import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.home.gtc2.bean.MainGTC2DataTransfer;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseInfo;

import java.text.SimpleDateFormat;

public class MainGTCTodayCourseGuideView extends FrameLayout {

    /**
     * HTML non-breaking space entity; setCourseTitleView repeats it as padding and Html.fromHtml
     * turns it into a space that is neither trimmed nor collapsed.
     */
    private static final String SPACE_CODE = "&nbsp;";
    /**
     * Shared by every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private ConstraintLayout mClGuideRoot;
    private TextView mTvSubjectName;
    private TextViewWithIcomoonFont mTvCourseName;
    private TextView mTvCourseTime;
    private MainGTCFlowLayout mTeacherLayout;
    private View mDivider;
    private ConstraintLayout mLiveView;
    private TextView mTvLiveDesc;
    private TextView mTvEnterRoom;
    private ImageView mIvEnterRoom;

    private View mIKnowView;

    /**
     * Card width over design width on tablets: the card takes 448/944 of the screen width, less a
     * 32sp margin.
     */
    private float mPadDefWidth = 448f;
    private float mPadUIWidth = 944f;

    private MainGTCCourseInfo mItemData;
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("M月d日");
    public MainGTCTodayCourseGuideView(@NonNull Context context) {
        this(context, null);
    }

    public MainGTCTodayCourseGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainGTCTodayCourseGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59893, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) {
            mRootView = LayoutInflater.from(context).inflate(R.layout.live_home_main_tab_item_1_gtc_pad, this, true);
        } else {
            mRootView = LayoutInflater.from(context).inflate(R.layout.live_home_main_tab_item_1_gtc, this, true);
        }
        mClGuideRoot = mRootView.findViewById(R.id.cl_guide_root);

        if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) {
            // Example: on a 1888px screen where 32sp is 64px, 448 * 1888 / 944 = 896, minus 64
            // gives an 832px card.
            int cardWith = (int) (mPadDefWidth * ScreenDensityUtil.getScreenWidth() / mPadUIWidth) - ScreenDensityUtil.spToPx(32f);
            mClGuideRoot.setLayoutParams(new ConstraintLayout.LayoutParams(cardWith, LayoutParams.WRAP_CONTENT));
        }

        mTvSubjectName = mRootView.findViewById(R.id.tv_subject_name);
        mTvCourseName = mRootView.findViewById(R.id.tv_title_myclass);
        mTvCourseTime = mRootView.findViewById(R.id.tv_course_time);
        mTeacherLayout = mRootView.findViewById(R.id.teacher_flow_layout);
        mDivider = mRootView.findViewById(R.id.view);
        // On tablets the teacher row is pinned to the parent's top at a fixed offset; on phones it
        // keeps its layout constraints and only gets a 36dp minimum height.
        if (ScreenDensityUtil.isTablet(getContext())) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mTeacherLayout.getLayoutParams();
            // 平板：老师布局对齐父布局顶部并下移
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topMargin = ScreenDensityUtil.dpToPx(104f);
            mTeacherLayout.setLayoutParams(lp);
        } else {
            mTeacherLayout.setMinimumHeight(ScreenDensityUtil.dpToPx(36f));
        }

        mLiveView = mRootView.findViewById(R.id.cl_live_bottom);
        mTvLiveDesc = mRootView.findViewById(R.id.tv_live_desc);
        mTvEnterRoom = mRootView.findViewById(R.id.tv_enter_room);
        mIvEnterRoom = mRootView.findViewById(R.id.iv_enter_room);
        // The enter-room triangle is loaded through Glide rather than set directly on the
        // ImageView.
        Glide.with(getContext()).load(R.drawable.pay_live_home_enter_room_trangle).into(mIvEnterRoom);
    }

    /**
     * 设置数据
     *
     * @param itemData
     */
    public void setData(MainGTCCourseInfo itemData) {
        if (PatchProxy.proxy(new Object[]{itemData}, this, changeQuickRedirect, false, 59894, new Class[]{MainGTCCourseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept as the last bound item; showTodayCourseListView reads the argument, not this field.
        mItemData = itemData;
        showTodayCourseListView(itemData);
    }

    /**
     * 标题前按科目标签宽度补空格，再拼接标题
     *
     * @param tvSubject      科目占位
     * @param isShowSubject  是否显示科目
     * @param tvTitle        标题
     * @param strTranslation 标题文字
     */
    private void setCourseTitleView(TextView tvSubject, boolean isShowSubject, TextView tvTitle, String strTranslation) {
        if (PatchProxy.proxy(new Object[]{tvSubject, new Byte(isShowSubject ? (byte) 1 : (byte) 0), tvTitle, strTranslation}, this, changeQuickRedirect, false, 59896, new Class[]{TextView.class, boolean.class, TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String subject;
        // Stays 0 when the subject is hidden, which makes the do-block below add no padding.
        int subWidth = 0;
        if (isShowSubject && tvSubject != null) {
            subject = tvSubject.getText().toString();
            // measureText returns a float that is truncated when added to the int.
            subWidth += tvSubject.getPaint().measureText(subject);
            subWidth += ScreenDensityUtil.dpToPx(3f);
        }
        StringBuilder titleBuilder = new StringBuilder();
        // do/while(false) lets either check below break out and skip the padding while still
        // appending the title.
        do {
            if (subWidth <= 0) {
                break;
            }
            // Extra 6dp on top of the label's 3dp, so the title starts a little past the label's
            // right edge.
            subWidth += ScreenDensityUtil.dpToPx(6f);
            float spaceSpan = tvTitle.getPaint().measureText(Html.fromHtml(SPACE_CODE).toString());
            // A zero space width would make the division infinite, and ceil of that cast to int is
            // Integer.MAX_VALUE spaces.
            if (spaceSpan == 0) {
                break;
            }
            // Example: label 60px plus 3dp and 6dp at 2x density (6px and 12px) gives 78px; with
            // an 8px space, ceil(78 / 8) = ceil(9.75) = 10 spaces.
            int tmp = (int) Math.ceil(subWidth / spaceSpan);
            for (int i = 0; i < tmp; i++) {
                titleBuilder.append(SPACE_CODE);
            }
        } while (false);
        titleBuilder.append(strTranslation);
        // Parsing the whole string as HTML also interprets any markup inside strTranslation.
        Spanned titleSpanned = Html.fromHtml(titleBuilder.toString());
        tvTitle.setText(titleSpanned);
    }

    /**
     * 课程列表View展示
     */
    private void showTodayCourseListView(MainGTCCourseInfo itemData) {
        if (PatchProxy.proxy(new Object[]{itemData}, this, changeQuickRedirect, false, 59895, new Class[]{MainGTCCourseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        MainGTC2DataTransfer model = MainGTC2DataTransfer.transfer(itemData.nlCardInfo, false);
        // labelType 1 selects the alternative subject background; any other value gets the
        // default.
        if (model.labelType == 1) {
            mTvSubjectName.setBackgroundResource(R.drawable.gtc_subject_name_sp);
        } else {
            mTvSubjectName.setBackgroundResource(R.drawable.gtc_subject_name);
        }
        // The subject label is hidden when the subject is null or empty, and the title then gets
        // no leading spaces.
        boolean isHaveSubject = !TextUtils.isEmpty(model.subject);
        if (!isHaveSubject) {
            mTvSubjectName.setVisibility(GONE);
        } else {
            mTvSubjectName.setVisibility(VISIBLE);
            mTvSubjectName.setText(model.subject);
        }
        // Must follow setText on the subject label, because the padding is measured from the
        // label's current text.
        setCourseTitleView(mTvSubjectName, isHaveSubject, mTvCourseName, model.title);

        mTvCourseTime.setText(model.subTitle);

        // Clearing first keeps repeated setData calls from stacking teacher views.
        mTeacherLayout.removeAllViews();
        // One params object is shared by both teacher views: 36dp high with a 16dp left gap each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenDensityUtil.dpToPx(36f));

        params.leftMargin = ScreenDensityUtil.dpToPx(16f);
        // With no nlCardInfo the teacher row stays empty and the live description keeps its
        // earlier text.
        if (itemData.nlCardInfo != null) {
            if (itemData.nlCardInfo.nlTeacherInfo != null) {
                // 主讲老师
                MainGTCTeacherView mainTeacherView = new MainGTCTeacherView(getContext());
                mainTeacherView.setLayoutParams(params);
                MainGTCCourseInfo.ClCardInfo.ClTeacherInfo teacherInfo = itemData.nlCardInfo.nlTeacherInfo;
                // The final argument (1 here, 2 below) chooses the role; both views get the same
                // main and assistant lists.
                mainTeacherView.setTeacherInfoData("主讲老师", teacherInfo.nlMainTeacherList, teacherInfo.nlAssistTeacherList, 1);
                mTeacherLayout.addView(mainTeacherView);
                // 辅导老师
                MainGTCTeacherView assistTeacherView = new MainGTCTeacherView(getContext());
                assistTeacherView.setLayoutParams(params);
                MainGTCCourseInfo.ClCardInfo.ClTeacherInfo assistTeacherInfo = itemData.nlCardInfo.nlTeacherInfo;
                assistTeacherView.setTeacherInfoData("辅导老师", assistTeacherInfo.nlMainTeacherList, assistTeacherInfo.nlAssistTeacherList, 2);
                mTeacherLayout.addView(assistTeacherView);
            }
            mTvLiveDesc.setText(itemData.nlCardInfo.title);
        }
        mTvEnterRoom.setText("进教室");
        // The divider and live bar are shown on every call, whatever the data.
        mDivider.setVisibility(VISIBLE);
        mLiveView.setVisibility(VISIBLE);
    }
}
