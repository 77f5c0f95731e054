/*
 * Shows a course title with optional badges before it: a quality mark, a subject label and a
 * card-type tag. Each update method first hides all badges through hideView, shows the ones its
 * input asks for, and passes what is visible to doShow. doShow turns the total badge width into a
 * count of non-breaking space entities and puts them before the HTML-escaped title. Title size and
 * boldness come from XML attributes read in the constructor and applied in onFinishInflate.
 */
package com.baidu.homework.activity.live.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.ui.widget.TextViewWithFont;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LessonCardTitleView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Badge text used when updateForCardNew receives qualityType 1.
     */
    private static final String HIGH_QUALITY_TEXT = "精";
    /**
     * HTML non-breaking space entity; doShow both measures it and repeats it as padding.
     */
    private static final String SPACE_CODE = "&nbsp;";
    private boolean mIsNameBold = false;
    private float mTitleSize;

    private TextViewWithFont mCourseNameTv;
    private TextView mTagTv;
    private TextView mHighQualityTv;
    private TextView mSubjectTv;

    public LessonCardTitleView(Context context) {
        this(context, null);
    }

    public LessonCardTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is whether the name is bold (default false). Index 1 is the title size, which is
        // 16 px when unset because getDimension returns pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.l_honor_card_name_bold, R.attr.l_diff_card_name_size});
        mIsNameBold = a.getBoolean(0, false);
        mTitleSize = a.getDimension(1, 16);
        a.recycle();
        inflate(context, R.layout.live_base_card_view_title_layout, this);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mTagTv = (TextView) findViewById(R.id.live_base_new_card_type_tv);
        mHighQualityTv = (TextView) findViewById(R.id.live_base_title_high_quality_tv);
        mSubjectTv = (TextView) findViewById(R.id.live_base_title_subject_tv);
        mCourseNameTv = (TextViewWithFont) findViewById(R.id.live_base_lesson_title);
        // The unit is COMPLEX_UNIT_PX because mTitleSize already holds pixels from getDimension.
        mCourseNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        mCourseNameTv.getPaint().setFakeBoldText(mIsNameBold);
        if (mIsNameBold) {
            // setFlags replaces all paint flags, so fake bold and anti-aliasing are set here
            // together.
            mCourseNameTv.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * Shows the quality badge with the given text only when highQuality is non-empty. No subject
     * badge or tag is shown, so doShow receives 0 as the tag width.
     */
    public void updateForSubjectNew(String highQuality, String title) {
        if (PatchProxy.proxy(new Object[]{highQuality, title}, this, changeQuickRedirect, false, 1187, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        hideView();
        boolean isHaveHighQuality = false;
        if (!TextUtils.isEmpty(highQuality)) {
            isHaveHighQuality = true;
            mHighQualityTv.setVisibility(VISIBLE);
            mHighQualityTv.setText(highQuality);
        }
        doShow(isHaveHighQuality, false, 0, title);
    }

    /**
     * qualityType 1 shows the fixed quality badge, a non-empty subjectName shows the subject
     * badge, and a non-empty cardTypeName shows the tag. The tag's width is its measured text plus
     * 5dp. The checks are independent, so any mix of badges can show.
     */
    public void updateForCardNew(String cardTypeName, int qualityType, String subjectName, String title) {
        if (PatchProxy.proxy(new Object[]{cardTypeName, qualityType, subjectName, title}, this, changeQuickRedirect, false, 1188, new Class[]{String.class, int.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        hideView();
        boolean isHaveHighQuality = false;
        boolean isHaveSubjectName = false;
        float tagTextWidth = 0L;
        if (qualityType == 1) {
            isHaveHighQuality = true;
            mHighQualityTv.setVisibility(VISIBLE);
            mHighQualityTv.setText(HIGH_QUALITY_TEXT);
        } if (!TextUtils.isEmpty(subjectName)){
            isHaveSubjectName = true;
            mSubjectTv.setVisibility(VISIBLE);
            mSubjectTv.setText(subjectName);
        } if (!TextUtils.isEmpty(cardTypeName)){
            mTagTv.setVisibility(VISIBLE);
            mTagTv.setText(cardTypeName);
            tagTextWidth = mTagTv.getPaint().measureText(cardTypeName) + ScreenUtil.dp2px(5);
        }
        doShow(isHaveHighQuality, isHaveSubjectName, tagTextWidth, title);
    }

    /**
     * 在标题前补空格，为左侧的图标和标签留出宽度
     */
    private void doShow(boolean hqVisible, boolean subjectVisible,
                float tagWidth, String title) {
        if (PatchProxy.proxy(new Object[]{new Byte(hqVisible ? (byte) 1 : (byte) 0), new Byte(subjectVisible ? (byte) 1 : (byte) 0), new Float(tagWidth), title}, this, changeQuickRedirect, false, 1190, new Class[]{boolean.class, boolean.class, float.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each visible icon badge adds 18dp and the tag adds its measured width. Example: both
        // icons plus a 40.5px tag, with dp2px(18)=54, give (int)(54+54+40.5)=148. With a 10px
        // space width, ceil(148/10)=15 entities are put before the title.
        int tagAndIconWidth = 0;
        if (hqVisible) {
            tagAndIconWidth = tagAndIconWidth + ScreenUtil.dp2px(18);
        }
        if (subjectVisible) {
            tagAndIconWidth = tagAndIconWidth + ScreenUtil.dp2px(18);
        }
        tagAndIconWidth = (int) (tagAndIconWidth + tagWidth);

        StringBuilder t = new StringBuilder();
        if (tagAndIconWidth > 0) {
            float spaceWidth = mCourseNameTv.getPaint()
                    .measureText(Html.fromHtml(SPACE_CODE).toString());
            // A zero space width would make the division infinite, so no padding is added in that
            // case.
            if (spaceWidth != 0) {
                // This is float division, so ceil rounds any partial space up to a whole one.
                int spaceCount = (int) (Math.ceil(tagAndIconWidth/spaceWidth));
                for(int i = 0; i < spaceCount; i++) {
                    t.append(SPACE_CODE);
                }
            }
        }
        // The title is HTML-escaped before it is joined, so its own characters show literally and
        // only the added entities are parsed as markup.
        t.append(title == null ? title : TextUtils.htmlEncode(title));
        mCourseNameTv.setText(Html.fromHtml(t.toString()));
    }

    private void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets every badge to GONE so badges from an earlier update don't stay visible.
        mTagTv.setVisibility(GONE);
        mHighQualityTv.setVisibility(GONE);
        mSubjectTv.setVisibility(GONE);
    }

    public TextView getTextView() {
        return mCourseNameTv;
    }
}
