/*
 * Shows a card with up to four circular teacher avatars and, only when exactly one teacher is
 * given, that teacher's name. The constructor inflates the card layout into this view and looks up
 * its children. updateView then resets the optional slots and reveals one slot per list entry, in
 * list order. Each avatar is bound with a shared circle transformer and the same default image for
 * both placeholder and error.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.media.BaseTransformation;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.senior.secondpage.playbackcache.download.model.TeacherCardData;

import java.util.List;

public class TeacherCardGroup extends LinearLayout {
    private Context mContext;

    private RecyclingImageView mTeacherIcon1;
    private RecyclingImageView mTeacherIcon2;
    private RecyclingImageView mTeacherIcon3;
    private RecyclingImageView mTeacherIcon4;
    private TextView mTeacherName;
    /**
     * A single circle transformer is created per view and reused for every avatar bind below.
     */
    private BaseTransformation mTransformer;
    public static ChangeQuickRedirect changeQuickRedirect;

    public TeacherCardGroup(Context context) {
        this(context, null);
    }

    public TeacherCardGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mTransformer = new CircleBitmapTransformer();
        // attachToRoot is true, so the card's children are added directly under this LinearLayout
        // and the findViewById calls that follow can reach them at once.
        LayoutInflater.from(mContext).inflate(R.layout.item_teacher_card, this, true);
        mTeacherIcon1 = findViewById(R.id.iv_teacher_icon1);
        mTeacherIcon2 = findViewById(R.id.iv_teacher_icon2);
        mTeacherIcon3 = findViewById(R.id.iv_teacher_icon3);
        mTeacherIcon4 = findViewById(R.id.iv_teacher_icon4);
        mTeacherName = (TextView) findViewById(R.id.tv_card_teacher_name);
    }

    /**
     * This runs only when this view is itself inflated from XML. The constructor also finds the
     * fields updateView uses, so a view built only through the constructors has them set.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        mTeacherIcon1 = findViewById(R.id.iv_teacher_icon1);
        mTeacherIcon2 = findViewById(R.id.iv_teacher_icon2);
        mTeacherIcon3 = findViewById(R.id.iv_teacher_icon3);
        mTeacherIcon4 = findViewById(R.id.iv_teacher_icon4);
        mTeacherName = (TextView) findViewById(R.id.tv_card_teacher_name);
    }

    /**
     * The list must not be null, because calling size() on null throws NullPointerException. Only
     * the first four entries are read, and the name always comes from entry 0.
     */
    public void updateView(List<TeacherCardData> teacherCardDataList) {
        if (PatchProxy.proxy(new Object[]{teacherCardDataList}, this, changeQuickRedirect, false, 80597, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Slot 1 is never hidden here. With an empty list it keeps whatever it showed before, and
        // every other part ends up hidden.
        mTeacherIcon2.setVisibility(View.GONE);
        mTeacherIcon3.setVisibility(View.GONE);
        mTeacherIcon4.setVisibility(View.GONE);
        mTeacherName.setVisibility(GONE);
        if (teacherCardDataList.size() >= 1) {
            mTeacherName.setText(teacherCardDataList.get(0).teacherName);
            mTeacherIcon1.bind(teacherCardDataList.get(0).teacherAvatar, R.drawable.default_teacher_avatar,
                    R.drawable.default_teacher_avatar, mTransformer);
            mTeacherName.setVisibility(View.VISIBLE);
        }
        // A second teacher hides the name that was set just above, so the name is visible only for
        // exactly one entry. Example: three entries leave the name hidden and show icons 1 to 3
        // with the avatars of entries 0, 1 and 2.
        if (teacherCardDataList.size() >= 2) {
            mTeacherName.setVisibility(GONE);
            mTeacherIcon2.setVisibility(View.VISIBLE);
            mTeacherIcon2.bind(teacherCardDataList.get(1).teacherAvatar, R.drawable.default_teacher_avatar,
                    R.drawable.default_teacher_avatar, mTransformer);
        }
        if (teacherCardDataList.size() >= 3) {
            mTeacherIcon3.setVisibility(View.VISIBLE);
            mTeacherIcon3.bind(teacherCardDataList.get(2).teacherAvatar, R.drawable.default_teacher_avatar,
                    R.drawable.default_teacher_avatar, mTransformer);
        }
        if (teacherCardDataList.size() >= 4) {
            mTeacherIcon4.setVisibility(View.VISIBLE);
            mTeacherIcon4.bind(teacherCardDataList.get(3).teacherAvatar, R.drawable.default_teacher_avatar,
                    R.drawable.default_teacher_avatar, mTransformer);
        }
    }
}
