/*
 * Holds public references to the views of one course card row for binding code to fill. Two
 * Chronometer fields carry the end time and the countdown. The other fields hold text, layout,
 * divider, teacher and title widgets. The class has no logic beyond its constructor.
 */
package com.baidu.homework.activity.live.main.card.commonClass;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.BaseListAdapter;
import com.baidu.media.ItemHolder;
import com.baidu.homework.activity.live.base.LessonCardTitleView;
import com.baidu.homework.activity.live.main.card.widget.CardTeacherView;

public class CommonClassHolder extends ItemHolder implements BaseListAdapter.ItemHolder {
    public TextView mActualPriceText;
    public TextView mChoosedNumText;
    public View mContentLayout;
    public LinearLayout mDiscountContainer;
    public View mDivider;
    public Chronometer mEndTimeText;
    public Chronometer mInfoCountDownText;
    public View mInfoPriceLayout;
    public TextView mInfoPriceMidText;
    public TextView mInfoPricePreText;
    public TextView mInfoPriceText;
    public TextView mInfoStatusContentText;
    public TextView mInfoStatusText;
    public View mNewInfoLayout;
    public View mOldInfoLayout;
    public TextView mOpenInfoText;
    public TextView mOriginPriceText;
    public LinearLayout mPriceLayout;
    public View mRootLayout;
    public TextView mSmallClassAssistTv;
    public View mSmallClassInfo;
    public TextView mSmallClassLeftTv;
    public TextView mStatusText;
    public CardTeacherView mTeacherView;
    public LessonCardTitleView mTitleView;

    /**
     * Sets the inherited type tag to 1, the same value CommonClassDataV4 assigns to its instances.
     */
    public CommonClassHolder() {
        this.mType = 1;
    }
}
