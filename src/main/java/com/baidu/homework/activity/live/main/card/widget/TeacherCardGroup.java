/*
 * Shows teacher avatars and an optional name in a horizontal row whose children are all created
 * once, in the constructor: four round image views and then one name label, all hidden at first.
 * updateView only toggles visibility and binds avatar images or the name from the TeacherCardData
 * list, so repeated updates reuse the same views. The avatars are round because of an oval outline
 * clip, not because of the images.
 */
package com.baidu.homework.activity.live.main.card.widget;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.card.model.TeacherCardData;
import com.baidu.homework.common.net.RecyclingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The teachers of a course card: up to four round avatars in a row; with exactly one teacher,
 * the name follows the avatar.
 */
public class TeacherCardGroup extends LinearLayout {
    private static final int MAX_AVATARS = 4;

    /**
     * Keeps the avatar views in child order; updateView indexes it from 0 to MAX_AVATARS - 1, so
     * it must hold exactly MAX_AVATARS entries.
     */
    private final List<RecyclingImageView> avatars = new ArrayList<>();
    private final TextView nameView;

    public TeacherCardGroup(Context context) {
        this(context, null);
    }

    public TeacherCardGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp(24);
        for (int i = 0; i < MAX_AVATARS; i++) {
            RecyclingImageView avatar = new RecyclingImageView(context);
            avatar.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            // The oval is taken from the view's size when the outline is requested, so it matches
            // the laid-out avatar; setClipToOutline below makes it clip the image.
            avatar.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            avatar.setClipToOutline(true);
            LayoutParams lp = new LayoutParams(size, size);
            if (i > 0) {
                // Only avatars after the first get a 4dp left margin, so the row starts flush with
                // its left edge.
                lp.leftMargin = dp(4);
            }
            avatar.setVisibility(GONE);
            addView(avatar, lp);
            avatars.add(avatar);
        }
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nameView.setTextColor(0xFF666666);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams nameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLp.leftMargin = dp(6);
        nameView.setVisibility(GONE);
        addView(nameView, nameLp);
    }

    public void updateView(List<TeacherCardData> teachers) {
        // Teachers after the fourth are ignored, and a null list counts as zero, which hides every
        // avatar and the name.
        int count = teachers == null ? 0 : Math.min(MAX_AVATARS, teachers.size());
        for (int i = 0; i < MAX_AVATARS; i++) {
            RecyclingImageView avatar = avatars.get(i);
            // A null entry hides its slot; since the slot is GONE, the next shown avatar moves
            // left with no gap.
            if (i < count && teachers.get(i) != null) {
                avatar.setVisibility(VISIBLE);
                avatar.bind(teachers.get(i).teacherAvatar);
            } else {
                avatar.setVisibility(GONE);
            }
        }
        // The name shows only when there is exactly one teacher. count is 1 only for a non-null
        // list, so get(0) is never called on null.
        if (count == 1 && teachers.get(0) != null) {
            nameView.setText(teachers.get(0).teacherName);
            nameView.setVisibility(VISIBLE);
        } else {
            nameView.setVisibility(GONE);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 24dp at density 1.5 is (int)(36 + 0.5) = 36.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
