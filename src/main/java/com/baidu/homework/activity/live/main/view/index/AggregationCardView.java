/*
 * Renders a titled block of course cards in a vertical container, with one
 * CommonBanControllerV4-bound card per item of the block's converted list. Each setData call
 * clears and refills the container. If the list fits within showCardNum, every card is shown.
 * Otherwise only the first showCardNum cards are shown, followed by a more row whose click appends
 * the rest after it. Each card logs a stat event as it is built, and the container is registered
 * with ListViewTouchGuard so that exposures log a separate event. That exposure event carries a
 * rank offset by the prePosition passed to setData.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.media.ExposureListener;
import com.baidu.media.ListViewTouchGuard;
import com.baidu.media.StatParamUtils;
import com.baidu.media.ToastUtils2;
import com.baidu.media.TypeHolder;
import com.baidu.homework.activity.live.main.card.commonBan.CommonBanControllerV4;
import com.baidu.homework.activity.live.main.card.commonBan.CommonBanDataV4;
import com.baidu.homework.activity.live.main.card.commonBan.CommonBanHolderV4;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.ui.util.ScreenUtil;

import java.util.List;

public class AggregationCardView extends LinearLayout {
    private TextView mTitleTv;
    private LinearLayout mContainerLl;
    private View mRootView;
    private View mDivide;
    private TextView mMore;

    /**
     * Index of this block's first card in the enclosing list; the exposure rank is this value plus
     * the card's 1-based index. It is read only when an exposure fires, so it reflects the latest
     * setData call.
     */
    private int mPrePositionInList;

    public AggregationCardView(Context context) {
        super(context);
        init();
    }

    public AggregationCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflating with attachToRoot true attaches the layout to this view and returns this view, so
     * mRootView is the view itself; the looked-up children are reused across setData calls.
     */
    private void init() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.live_main_index_aggregation_card_view, this, true);
        mTitleTv = (TextView) mRootView.findViewById(R.id.title_tv);
        mContainerLl = (LinearLayout) mRootView.findViewById(R.id.container_ll);
        mMore = (TextView) mRootView.findViewById(R.id.more);
    }

    public void setData(final Indexoperatedata.SpuBanCourseCardBlockItem blockItem, final int pageIndex, final int pageSize, final int sourceType, final int prePosition) {

        mPrePositionInList = prePosition;
        // Cleared first so that a rebind, including one that ends up hidden below, never keeps
        // cards from the previous data.
        mContainerLl.removeAllViews();
        // An empty title or a showCardNum of zero hides the block and returns before the exposure
        // listener is registered, so nothing is logged for it.
        if (TextUtils.isEmpty(blockItem.blockTitle) || 0 == blockItem.showCardNum) {
            mTitleTv.setVisibility(View.GONE);
            mContainerLl.setVisibility(View.GONE);
            return;
        }
        final List dataList = CommonBanDataV4.convertAggregationListFromIndexV4(blockItem);

        // Conversion can yield no items even when the block has a title and a card count; that
        // case is hidden the same way.
        if (dataList.isEmpty()) {
            mTitleTv.setVisibility(View.GONE);
            mContainerLl.setVisibility(View.GONE);
            return;
        }
        mTitleTv.setText(blockItem.blockTitle);
        mTitleTv.setVisibility(View.VISIBLE);
        mContainerLl.setVisibility(View.VISIBLE);

        // Example: with 5 items and showCardNum 3, the else branch shows items 0 to 2, hides the
        // divider under item 2 and adds the more row. With 3 items or fewer, every item is shown
        // and no more row is added.
        if (dataList.size() <= blockItem.showCardNum) {
            //展示全部
            for (int i = 0; i < dataList.size(); i++) {
                CommonBanControllerV4 controller = new CommonBanControllerV4(getContext(), 4, pageIndex, pageSize, sourceType);

                View view = View.inflate(getContext(), CommonBanControllerV4.LAYOUT_ID, null);
                CommonBanHolderV4 holder = (CommonBanHolderV4) controller.createViewHolder(view);
                holder.rankId = i;
                // The holder's rankId and the bind position are the item's index in dataList, and
                // the total passed is the full list size even when only part of the list is shown.
                controller.bindView(i, dataList.size(), holder, (TypeHolder) dataList.get(i));

                mContainerLl.addView(view);


                int tempTagId = ((CommonBanDataV4) dataList.get(i)).tagId;


                String tempFr = ((CommonBanDataV4) dataList.get(0)).fr;

                String tempLastFrom = ((CommonBanDataV4) dataList.get(0)).lastfrom;

                // Logged once per card as it is built, with that card's tagId and 1-based index,
                // while fr and lastfrom always come from the first item of the list.
                StatParamUtils.logStatEventWithParams("N1_44_1", tempFr,
                        tempLastFrom, "", "N1",
                        StatParamUtils.concIdParam,
                        ((CommonBanDataV4) dataList.get(i)).tagId + "",
                        "flowPond",
                        StatParamUtils.encodeEntranceParams("YKBanCard", ((CommonBanDataV4) dataList.get(i)).tagId + "", "", (i + 1) + ""));


            }
        } else {
            //展示一部分
            for (int i = 0; i < blockItem.showCardNum; i++) {
                CommonBanControllerV4 controller = new CommonBanControllerV4(getContext(), 4, pageIndex, pageSize, sourceType);

                View view = View.inflate(getContext(), CommonBanControllerV4.LAYOUT_ID, null);

                if (i == blockItem.showCardNum - 1) {
                    // Kept in a field so the click handler can show this divider again once more
                    // cards follow it; it is set only for the last initially shown card.
                    mDivide = view.findViewById(R.id.divide);
                    mDivide.setVisibility(View.GONE);
                }

                CommonBanHolderV4 holder = (CommonBanHolderV4) controller.createViewHolder(view);
                holder.rankId = i;

                controller.bindView(i, dataList.size(), holder, (TypeHolder) dataList.get(i));

                mContainerLl.addView(view);

                int tempTagId = ((CommonBanDataV4) dataList.get(i)).tagId;


                String tempFr = ((CommonBanDataV4) dataList.get(0)).fr;

                String tempLastFrom = ((CommonBanDataV4) dataList.get(0)).lastfrom;

                StatParamUtils.logStatEventWithParams("N1_44_1", tempFr,
                        tempLastFrom, "", "N1",
                        StatParamUtils.concIdParam,
                        ((CommonBanDataV4) dataList.get(i)).tagId + "",
                        "flowPond",
                        StatParamUtils.encodeEntranceParams("YKBanCard", ((CommonBanDataV4) dataList.get(i)).tagId + "", "", (i + 1) + ""));

            }
            //展示更多
            View showMore = View.inflate(getContext(), R.layout.view_more_show, null);
            final TextView more = (TextView) showMore.findViewById(R.id.view_more);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) more.getLayoutParams();
            // Gives the more row a 12 dp bottom margin, converted to pixels.
            params.bottomMargin = ScreenUtil.dp2px(12.0F);
            more.setLayoutParams(params);

            mContainerLl.addView(showMore);

            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends the remaining items from index showCardNum onward. They land after
                    // the more row, so the container order is shown cards, more row, extra cards,
                    // which the exposure mapping below depends on. The more text is hidden
                    // afterwards, so the expansion happens once per bind.
                    for (int i = blockItem.showCardNum; i < dataList.size(); i++) {
                        mDivide.setVisibility(View.VISIBLE);
                        CommonBanControllerV4 controller = new CommonBanControllerV4(getContext(), 4, pageIndex, pageSize, sourceType);

                        View view = View.inflate(getContext(), CommonBanControllerV4.LAYOUT_ID, null);

                        CommonBanHolderV4 holder = (CommonBanHolderV4) controller.createViewHolder(view);
                        holder.rankId = i;

                        controller.bindView(i, dataList.size(), holder, (TypeHolder) dataList.get(i));

                        mContainerLl.addView(view);


                    }
                    StatParamUtils.logStatEventWithParams("N1_26_2","","","","N1");
                    more.setVisibility(View.GONE);

                }
            });

        }
        // dataList and blockItem are captured for this call, while mPrePositionInList is read from
        // the field when the exposure fires.
        ListViewTouchGuard.getInstance().registerExposed(mContainerLl, new ExposureListener() {
            @Override
            public void onExposed(final int positionInList) {
                // The "more" row is not reported, and cards after it are mapped back to their
                // index in dataList. For prePosition 3 and positionInList 0, the rank sent is 4.
                boolean hasMoreRow = dataList.size() > blockItem.showCardNum;
                if (hasMoreRow && positionInList == blockItem.showCardNum) {
                    return;
                }
                final int dataIndex = (hasMoreRow && positionInList > blockItem.showCardNum) ? positionInList - 1 : positionInList;
                // Only positions that map to an existing item are logged.
                if (dataIndex<dataList.size()){


                StatParamUtils.logStatEventWithParams("N1_44_3","","","","N1",
                        StatParamUtils.concIdParam, String.valueOf(((CommonBanDataV4) dataList.get(dataIndex)).tagId),
                        StatParamUtils.moduleIdParam, String.valueOf(((CommonBanDataV4) dataList.get(dataIndex)).blockId),
                        StatParamUtils.rankIdParam, String.valueOf(mPrePositionInList + dataIndex + 1),
                        "flowPond",
                        StatParamUtils.encodeEntranceParams("YKBanCard","" + ((CommonBanDataV4) dataList.get(dataIndex)).tagId,"", "" + (dataIndex + 1)));
                }
            }
        });
        // The header more view only shows a toast; expanding the list is handled by the more row
        // built above.
        mMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils2.showToast("这块代码移除了");
            }
        });

    }


}
