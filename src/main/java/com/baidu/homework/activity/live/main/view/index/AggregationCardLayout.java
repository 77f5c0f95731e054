/*
 * Builds one AggregationCardView for each entry of spuBanCourseCardBlock inside a container taken
 * from main_aggregation_card_layout, and hides itself when the list is empty. Each card receives
 * the caller's three counts unchanged, plus the number of course cards in all blocks before it.
 * That running offset lets cards continue their numbering across blocks. An exposure listener
 * registered during construction logs N1_39_3 with fixed source strings each time the tracker
 * reports the layout as exposed.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.StatParamUtils;
import com.baidu.media.ListViewTouchGuard;
import com.baidu.media.ExposureListener;
import com.baidu.homework.R;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 聚合品acard
 *
 */
public class AggregationCardLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private LinearLayout mContainerLl;

    public AggregationCardLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public AggregationCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with attachToRoot true returns this layout itself, so mRootView is this view
        // and the container lookup searches the inflated children.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.main_aggregation_card_layout, this, true);
        mContainerLl = mRootView.findViewById(R.id.aggregation_card_layout_container_ll);
        // Registered in init, so views built from either constructor are tracked, whether or not
        // they come from XML.
        ListViewTouchGuard.getInstance().trackView(this, new ExposureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExposed(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2480, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                StatParamUtils.logEventDelay("N1_39_3", "ori_sy_bankecard_sell_", "in_sy_bankecard_sell_", "", "N1");
            }
        });
    }

    public void setData(Indexoperatedata indexoperatedata, int lastBlockCount, int bannerCount, int biggerGoodCount) {
        if (PatchProxy.proxy(new Object[]{indexoperatedata, new Integer(lastBlockCount), new Integer(bannerCount), new Integer(biggerGoodCount)}, this, changeQuickRedirect, false, 2479, new Class[]{Indexoperatedata.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first lets setData run again with new data without stacking duplicate cards.
        // Because it happens before the empty check, an empty block list also leaves no stale
        // cards behind.
        mContainerLl.removeAllViews();
        if (indexoperatedata.spuBanCourseCardBlock.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < indexoperatedata.spuBanCourseCardBlock.size(); i++) {
            AggregationCardView view = new AggregationCardView(getContext());
            // Sums the cardCourseList sizes of all earlier blocks; for example, blocks of 3, 2 and
            // 4 cards give offsets 0, 3 and 5. The inner loop recounts from the first block for
            // every card.
            int cardNoCount = 0;
            for (int j = 0; j < i; j++) {
                cardNoCount += indexoperatedata.spuBanCourseCardBlock.get(j).cardCourseList.size();
            }
            view.setData(indexoperatedata.spuBanCourseCardBlock.get(i), lastBlockCount, bannerCount, biggerGoodCount, cardNoCount);
            mContainerLl.addView(view);
        }
    }
}
