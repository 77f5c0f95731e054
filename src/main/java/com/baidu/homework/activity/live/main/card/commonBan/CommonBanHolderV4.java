/*
 * Holds the card views that CommonBanControllerV4.createViewHolder looks up once, so doBindView
 * can fill them on each bind.
 */
package com.baidu.homework.activity.live.main.card.commonBan;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.card.widget.TeacherCardGroup;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.widget.TextViewWithFont;
import com.baidu.media.ItemHolder;

public class CommonBanHolderV4 extends ItemHolder {

    public TextView mCourseTag;
    public TextViewWithFont mTitle;
    public RecyclingImageView mTitleImage;
    public TeacherCardGroup mTeacherList;
    public TextView mTitleTime;
    public TextView mPrice;
    public int rankId;
    public LinearLayout mRootView;

    public CommonBanHolderV4() {
        // Type tag 2 matches CommonBanControllerV4 and CommonBanDataV4.
        mType = 2;
    }

    public int tag = 0;
}
