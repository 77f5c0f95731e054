/*
 * Builds a horizontal row of teacher avatars from a TeacherInfo, with main teachers first and then
 * assistants, each inflated from one item layout. Colors, backgrounds and the click switch come
 * from XML attributes in initView or from setters, and the setters only affect rows built later.
 * setData decides whether to rebuild, and the two render methods add the items. When names are not
 * shown inside the items, a render method also adds a separate title pill. Once the last avatar of
 * the final group loads, mFirstAvatarFinished blocks further rebuilds unless a refresh is asked
 * for.
 */
package com.dradenor.yike.senior.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.media.BaseTransformation;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.TeacherInfo;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class TeacherInfoView extends LinearLayout {
    /**
     * Read at render time. When it is false, no click listener is attached, so the items ignore
     * taps.
     */
    private boolean teacherEnabled = true;
    private Context mContext;
    /**
     * Read when an item is tapped, not when it is built, so setting it after setData still takes
     * effect.
     */
    private IAvatarClickListener listener;
    private BaseTransformation mTransformer;
    private int teacherNameTextColor;
    private int teacherTagTextColor;
    private int bgWithTeacherNameAndTag; //背景，老师名称 + 标签
    private int bgOnlyTeacherTag; //背景，单独标签
    /**
     * Set from an avatar load callback. Once it is true, setData without refresh leaves the
     * current row in place.
     */
    private boolean mFirstAvatarFinished;
    public static ChangeQuickRedirect changeQuickRedirect;

    public TeacherInfoView(Context context) {
        super(context);
        mTransformer = new CircleBitmapTransformer();
        mContext = context;
        initView(null);
    }

    public TeacherInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTransformer = new CircleBitmapTransformer();
        mContext = context;
        initView(attrs);
    }

    public TeacherInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTransformer = new CircleBitmapTransformer();
        mContext = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 80606, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Without attributes, both colors stay 0, which is fully transparent text. Both background
        // ids also stay 0 until the setters are used.
        if (attrs != null) {
            TypedArray ta = mContext.obtainStyledAttributes(attrs, new int[]{
                    R.attr.with_teacher_name_and_tab_bg,
                    R.attr.only_teacher_tag_bg,
                    R.attr.teacher_enabled,
                    R.attr.teacher_name_color,
                    R.attr.teacher_tag_color}
            );
            // The indexes follow the order of the attribute array above: 0 and 1 are the
            // backgrounds, 2 is the enabled flag, and 3 and 4 are the colors.
            teacherNameTextColor = ta.getColor(3, getResources().getColor(R.color.english_teacher_name_color));
            teacherTagTextColor = ta.getColor(4, getResources().getColor(R.color.english_teacher_tag_color));
            bgWithTeacherNameAndTag = ta.getResourceId(0, 0);
            bgOnlyTeacherTag = ta.getResourceId(1, 0);
            teacherEnabled = ta.getBoolean(2, true);
            ta.recycle();
        }
    }

    public void setBgOnlyTeacherTag(int bgOnlyTeacherTag) {
        this.bgOnlyTeacherTag = bgOnlyTeacherTag;
    }

    public void setBgWithTeacherNameAndTag(int bgWithTeacherNameAndTag) {
        this.bgWithTeacherNameAndTag = bgWithTeacherNameAndTag;
    }

    /**
     * Same as setData(info, false), so a row whose last avatar has already loaded is not rebuilt.
     */
    public void setData(TeacherInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 80607, new Class[]{TeacherInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        setData(info, false);
    }

    public void setListener(IAvatarClickListener listener) {
        this.listener = listener;
    }

    public void setTeacherNameTextColor(int teacherNameTextColor) {
        this.teacherNameTextColor = teacherNameTextColor;
    }

    public void setTeacherTagTextColor(int teacherTagTextColor) {
        this.teacherTagTextColor = teacherTagTextColor;
    }

    public void setData(TeacherInfo info, boolean isNeedRefresh) {
        if (PatchProxy.proxy(new Object[]{info, new Byte(isNeedRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80608, new Class[]{TeacherInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // If info is null, or both lists are null or empty, the view is hidden and its children
        // and flag are left untouched.
        if (info == null || ((info.assistTeacherList == null || info.assistTeacherList.isEmpty()) && (info.mainTeacherList == null || info.mainTeacherList.isEmpty()))) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Visibility is set before this check, so a skipped call still shows the old row again.
        if (mFirstAvatarFinished && !isNeedRefresh) return;

        // Clearing first keeps repeated rebuilds from stacking items.
        this.removeAllViews();

        if (info.mainTeacherList != null && !info.mainTeacherList.isEmpty()) {
            // The main group may set the finished flag only when no assistants follow, so the flag
            // tracks the group rendered last.
            boolean recordFirstTeacherAvatarLoadFinish = info.assistTeacherList == null || info.assistTeacherList.size() == 0;
            renderMainTeacherInfo(info.mainTeacherTitle, info.mainTeacherList, recordFirstTeacherAvatarLoadFinish);
        }

        if (info.assistTeacherList != null && !info.assistTeacherList.isEmpty()) {
            // Assistant names show inside the items only when there is exactly one main teacher.
            // With no main teacher or several, assistants are shown avatar-only with a separate
            // title pill. Example: one main teacher and two assistants give three named items and
            // no pill.
            boolean showTeacherName = info.mainTeacherList != null && info.mainTeacherList.size() == 1;
            renderAssistTeacherView(info.assistTeacherTitle, info.assistTeacherList, showTeacherName);
        }
    }

    private void renderAssistTeacherView(String title, List<TeacherInfo.TeacherListItem> teacherList, boolean showTeacherName) {
        if (PatchProxy.proxy(new Object[]{title, teacherList, new Byte(showTeacherName ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80610, new Class[]{String.class, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int teacherSize = teacherList.size();
        for (int index = 0; index < teacherSize; index++) {
            final int finalIndex = index;
            final TeacherInfo.TeacherListItem finalItem = teacherList.get(finalIndex);
            // A null entry is skipped but still counts in teacherSize. If the last entry is null,
            // no callback here sets the finished flag.
            if (finalItem == null) continue;
            // The item is inflated with no parent, so it has no layout params until addView gives
            // it this LinearLayout's defaults. That is why the params are read only after addView
            // and cast to LinearLayout.LayoutParams.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_info, null);
            addView(view);
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            View nameLayout = view.findViewById(R.id.name_layout);
            // A zero id keeps the item layout's own background.
            if (bgWithTeacherNameAndTag != 0) {
                nameLayout.setBackgroundResource(bgWithTeacherNameAndTag);
            }
            if (showTeacherName) {
                nameLayout.setVisibility(VISIBLE);
                TextView teacherName = view.findViewById(R.id.tv_teacher_name);
                teacherName.setText(finalItem.teacherName);
                teacherName.setTextColor(teacherNameTextColor);
                teacherName.setVisibility(TextUtils.isEmpty(finalItem.teacherName) ? GONE : VISIBLE);

                TextView teacherTag = view.findViewById(R.id.tv_teacher_tag);
                teacherTag.setText(title);
                teacherTag.setTextColor(teacherTagTextColor);
                teacherTag.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);

                // Named items get 20dp of right spacing, and avatar-only items get 6dp.
                params.rightMargin = ScreenDensityUtil.dpToPx(20f);
            } else {
                nameLayout.setVisibility(GONE);
                params.rightMargin = ScreenDensityUtil.dpToPx(6f);
            }
            view.setLayoutParams(params);

            RecyclingImageView teacherAvatar = view.findViewById(R.id.iv_teacher_icon);
            teacherAvatar.bind(finalItem.teacherAvatar, R.drawable.default_english_teacher_small, R.drawable.default_english_teacher_small,
                    mTransformer, new RecyclingImageView.BindCallback() {
                        @Override
                        public void onError(RecyclingImageView rv) {
                        }

                        @Override
                        public void onSuccess(Drawable arg0, RecyclingImageView rv) {
                            if (PatchProxy.proxy(new Object[]{arg0, rv}, this, changeQuickRedirect, false, 80613, new Class[]{Drawable.class, RecyclingImageView.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Only the last index's successful load marks the row finished. A
                            // failed load reaches the empty onError and changes nothing.
                            if (finalIndex == teacherSize - 1) {
                                mFirstAvatarFinished = true;
                            }
                        }
                    });

            if (teacherEnabled) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 80614, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onAssistantClick(v, finalItem);
                        }
                    }
                });
            }
        }

        // The pill is added after all the avatars, so it sits at the right end of this group. It
        // gets no extra margin, and with bgOnlyTeacherTag 0 it has no background.
        if (!showTeacherName) {
            TextView noNameTextView = new TextView(mContext);
            noNameTextView.setTextColor(teacherTagTextColor);
            noNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            noNameTextView.setText(title);
            noNameTextView.setBackgroundResource(bgOnlyTeacherTag);
            noNameTextView.setPadding(ScreenDensityUtil.dpToPx(8f), ScreenDensityUtil.dpToPx(4f), ScreenDensityUtil.dpToPx(8f), ScreenDensityUtil.dpToPx(4f));

            addView(noNameTextView);
        }
    }

    private void renderMainTeacherInfo(String title, List<TeacherInfo.TeacherListItem> teacherList, boolean recordMainTeacherAvatarLoadFinish) {
        if (PatchProxy.proxy(new Object[]{title, teacherList, new Byte(recordMainTeacherAvatarLoadFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80609, new Class[]{String.class, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int teacherSize = teacherList.size();
        boolean teacherTitleShowInside = teacherSize == 1; // 名称和主讲发也所在行，只显示一个老头像的时候，表现为外面一行display:none
        for (int index = 0; index < teacherSize; index++) {
            final int finalIndex = index;
            final TeacherInfo.TeacherListItem finalItem = teacherList.get(index);
            if (finalItem == null) continue;
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_info, null);
            addView(view);
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            View nameLayout = view.findViewById(R.id.name_layout);
            if (bgWithTeacherNameAndTag != 0) {
                nameLayout.setBackgroundResource(bgWithTeacherNameAndTag);
            }
            if (teacherTitleShowInside) {
                nameLayout.setVisibility(VISIBLE);
                TextView teacherName = view.findViewById(R.id.tv_teacher_name);
                teacherName.setText(finalItem.teacherName);
                teacherName.setTextColor(teacherNameTextColor);
                teacherName.setVisibility(TextUtils.isEmpty(finalItem.teacherName) ? GONE : VISIBLE);

                TextView teacherTag = view.findViewById(R.id.tv_teacher_tag);
                teacherTag.setText(title);
                teacherTag.setTextColor(teacherTagTextColor);
                teacherTag.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
                params.rightMargin = ScreenDensityUtil.dpToPx(20f);
            } else {
                nameLayout.setVisibility(GONE);
                params.rightMargin = ScreenDensityUtil.dpToPx(6f);
            }
            view.setLayoutParams(params);

            RecyclingImageView teacherAvatar = view.findViewById(R.id.iv_teacher_icon);
            // Main teacher items use a different default image from assistant items, for both
            // placeholder and error.
            teacherAvatar.bind(finalItem.teacherAvatar, R.drawable.default_math_teacher_small, R.drawable.default_math_teacher_small,
                    mTransformer, new RecyclingImageView.BindCallback() {
                        @Override
                        public void onError(RecyclingImageView rv) {
                        }

                        @Override
                        public void onSuccess(Drawable arg0, RecyclingImageView rv) {
                            if (PatchProxy.proxy(new Object[]{arg0, rv}, this, changeQuickRedirect, false, 80611, new Class[]{Drawable.class, RecyclingImageView.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The main group's last avatar sets the flag only when
                            // recordMainTeacherAvatarLoadFinish says no assistant group follows.
                            if (finalIndex == teacherSize - 1 && recordMainTeacherAvatarLoadFinish) {
                                mFirstAvatarFinished = true;
                            }
                        }
                    });

            if (teacherEnabled) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 80612, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onMainTeacherClick(v, finalItem);
                        }
                    }
                });
            }
        }

        // Example: two main teachers give two avatar-only items with 6dp spacing, followed by this
        // pill.
        if (!teacherTitleShowInside) {
            TextView noNameTextView = new TextView(mContext);
            noNameTextView.setTextColor(teacherTagTextColor);
            noNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            noNameTextView.setText(title);
            noNameTextView.setBackgroundResource(bgOnlyTeacherTag);
            noNameTextView.setPadding(ScreenDensityUtil.dpToPx(8f), ScreenDensityUtil.dpToPx(4f), ScreenDensityUtil.dpToPx(8f), ScreenDensityUtil.dpToPx(4f));
            addView(noNameTextView);

            // The params exist only after addView, so the 18.5dp right margin is set afterwards.
            // It separates the pill from the assistant items that may follow.
            LayoutParams params = (LayoutParams) noNameTextView.getLayoutParams();
            params.rightMargin = ScreenDensityUtil.dpToPx(18.5f);
            noNameTextView.setLayoutParams(params);
        }
    }

    /**
     * Callbacks for taps on items. Main teacher items call onMainTeacherClick and assistant items
     * call onAssistantClick, each with the tapped view and its entry.
     */
    public interface IAvatarClickListener {
        void onMainTeacherClick(View view, TeacherInfo.TeacherListItem item);

        void onAssistantClick(View view, TeacherInfo.TeacherListItem item);
    }
}
