/*
 * Holds view references for the v4 course card layout: title and tag, teacher group, discount and
 * deposit price areas, and status and price texts. For the countdown it uses a CountDownTextView,
 * where CommonClassHolder uses a Chronometer. It implements BaseListAdapter.ViewHolder2 and sets
 * the inherited type tag to 1 when built.
 */
package com.baidu.homework.activity.live.main.card.commonClass;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.BaseListAdapter;
import com.baidu.media.ItemHolder;
import com.baidu.homework.activity.live.main.card.widget.CountDownTextView;
import com.baidu.homework.activity.live.main.card.widget.TeacherCardGroup;
import com.baidu.homework.livecommon.widget.TextViewWithFont;

public class CommonClassHolderv4 extends ItemHolder implements BaseListAdapter.ViewHolder2 {

	public View mContentLayout;
	public View mRootLayout;
	public TextViewWithFont mTitle;
	public TextView mTitleTag;
	public TeacherCardGroup mTeacherCardGroup;
	public View mDivider;
	public LinearLayout mDiscountContainer;
	public TextView mInfoStatusText;
	public TextView mInfoPricePreText;
	public TextView mInfoPriceMidText;
	public TextView mInfoStatusContentText;
	public CountDownTextView mInfoCountDownText;
	public TextView mOpenInfoText;
	public LinearLayout depositPriceLlyt;
	public View mNewInfoLayout;
	public View mInfoPriceLayout;

	public CommonClassHolderv4() {
		mType = 1;
	}
}
