/*
 * Fills two sections of a home page from one Indexoperatedata: a "ban" course card block and a
 * "special" card block, each with a title TextView and a LinearLayout container. Both render
 * methods first hand the call to PatchProxy and stop if it reports the call as handled. They then
 * clear the container and hide title and container when the block title is empty or the converted
 * card list is empty. Otherwise each card gets its own CommonBanControllerV4 and inflated view,
 * and StatsReporter events are logged. Ban cards are capped at five plus a "more" button, and the
 * hiddenCardView field carries the fifth card's view over to that button's click handler.
 */
package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.card.commonBan.CommonBanControllerV4;
import com.baidu.homework.activity.live.main.card.commonBan.CommonBanDataV4;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class BanCardRenderer {
    /**
     * Handed to every PatchProxy.proxy call in this class; when the returned result has
     * isSupported set, the local method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only when more than five ban cards are rendered, to a view inside the fifth card; the
     * "more" click handler reads it, so it belongs to the most recent overflow render.
     */
    private View hiddenCardView;

    public void renderBanCards(final Context context, TextView textView, final LinearLayout linearLayout, final Indexoperatedata indexoperatedata, final int sourceType, final int sourceFrom) {
        if (PatchProxy.proxy(new Object[]{context, textView, linearLayout, indexoperatedata, new Integer(sourceType), new Integer(sourceFrom)}, this, changeQuickRedirect, false, 11366, new Class[]{Context.class, TextView.class, LinearLayout.class, Indexoperatedata.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first keeps a repeated render from stacking new cards under the ones left from
        // an earlier call.
        linearLayout.removeAllViews();
        if (TextUtils.isEmpty(indexoperatedata.banCourseCardBlock.blockTitle)) {
            textView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            return;
        }
        // The result is used with isEmpty and get, so the converter is relied on to return a list
        // rather than null.
        final List<CommonBanDataV4> banDataList = CommonBanDataV4.convertListFromIndexV4(indexoperatedata);
        if (banDataList.isEmpty()) {
            textView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            return;
        }
        textView.setText(indexoperatedata.banCourseCardBlock.blockTitle);
        textView.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        // Collects tag ids joined by commas for the N1_44_1 event, e.g. cards tagged 7, 9 and 12
        // give "7,9,12".
        StringBuilder sb = new StringBuilder();
        if (banDataList.size() <= 5) {
            for (int index = 0; index < banDataList.size(); index++) {
                // Type 1 marks ban cards; renderSpecialCards builds its controllers with 3.
                CommonBanControllerV4 commonBanControllerV4 = new CommonBanControllerV4(context, 1, sourceType, sourceFrom);
                commonBanControllerV4.setEventData("ori_sy_bankecard_sell_", "in_sy_bankecard_sell_");
                View cardView = View.inflate(context, CommonBanControllerV4.LAYOUT_ID, null);
                // bindView receives each card's position together with the full list size, not the
                // count shown.
                commonBanControllerV4.bindView(index, banDataList.size(), commonBanControllerV4.createViewHolder(cardView), banDataList.get(index));
                linearLayout.addView(cardView);
                if (index != 0) {
                    sb.append(",");
                }
                sb.append(banDataList.get(index).tagId);
            }
        } else {
            // Only the first five cards are shown; the rest are added when the "more" button is tapped.
            for (int index = 0; index < 5; index++) {
                CommonBanControllerV4 controller = new CommonBanControllerV4(context, 1, sourceType, sourceFrom);
                controller.setEventData("ori_sy_bankecard_sell_", "in_sy_bankecard_sell_");
                View cardView = View.inflate(context, CommonBanControllerV4.LAYOUT_ID, null);
                // Reached only when there are at least six cards; the fifth card's hidden view is
                // collapsed until the extra cards are added below it.
                if (index == 4) {
                    this.hiddenCardView = cardView.findViewById(R.id.view_bot_course_class_hidden);
                    this.hiddenCardView.setVisibility(View.GONE);
                }
                controller.bindView(index, banDataList.size(), controller.createViewHolder(cardView), banDataList.get(index));
                linearLayout.addView(cardView);
                if (index != 0) {
                    sb.append(",");
                }
                // Only the five visible cards' tag ids are recorded, so cards added later by the
                // button are left out of N1_44_1.
                sb.append(banDataList.get(index).tagId);
            }
            View moreView = View.inflate(context, R.layout.course_ban_class_more_v4, null);
            final TextView moreButton = (TextView) moreView.findViewById(R.id.tv_more_btn);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) moreButton.getLayoutParams();
            // The margin is 12dp only when the special block will not show (empty title or no
            // cards) and the advertisement height is 0; e.g. an empty special title with height 0
            // gives 12dp, a height of 50 gives 0.
            layoutParams.bottomMargin = ScreenUtil.dp2px((TextUtil.isEmpty(indexoperatedata.specialCardBlock.blockTitle) || indexoperatedata.specialCardBlock.cardList.size() <= 0) && indexoperatedata.advertisementBlock.height == 0 ? 12.0f : 0.0f);
            moreButton.setLayoutParams(layoutParams);
            linearLayout.addView(moreView);
            moreButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11368, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Extra cards keep their real index, starting at 5, with the full list size.
                    // The button hides itself afterwards, so the cards are appended only once. One
                    // N1_26_2 event is sent per click.
                    for (int index = 5; index < banDataList.size(); index++) {
                        // This branch always has six or more cards, so the loop runs at least once
                        // and the fifth card's hidden view is always revealed.
                        BanCardRenderer.this.hiddenCardView.setVisibility(View.VISIBLE);
                        CommonBanControllerV4 extraController = new CommonBanControllerV4(context, 1, sourceType, sourceFrom);
                        extraController.setEventData("ori_sy_bankecard_sell_", "in_sy_bankecard_sell_");
                        View extraCardView = View.inflate(context, CommonBanControllerV4.LAYOUT_ID, null);
                        extraController.bindView(index, banDataList.size(), extraController.createViewHolder(extraCardView), banDataList.get(index));
                        linearLayout.addView(extraCardView);
                    }
                    StatsReporter.logStatEventWithParams("N1_26_2", "ori_sy_bankecard_sell_", "in_sy_bankecard_sell_", "", "N1");
                    moreButton.setVisibility(View.GONE);
                }
            });
        }
        // The event's type parameter comes from the first entry of the raw
        // banCourseCardBlock.cardList, not from the converted list.
        if (!TextUtil.isEmpty(sb.toString())) {
            StatsReporter.logStatEventWithParams("N1_44_1", "ori_sy_bankecard_sell_", "in_sy_bankecard_sell_", "", "N1", StatsReporter.banIdParam, sb + "", StatsReporter.typeParam, indexoperatedata.banCourseCardBlock.cardList.get(0).courseType + "");
        }
    }

    /**
     * Same flow as renderBanCards, but every special card is shown with no cap and no "more"
     * button, and controllers are built with type 3.
     */
    public void renderSpecialCards(final Context context, TextView textView, LinearLayout linearLayout, final Indexoperatedata indexoperatedata, int sourceType, int sourceFrom) {
        if (PatchProxy.proxy(new Object[]{context, textView, linearLayout, indexoperatedata, new Integer(sourceType), new Integer(sourceFrom)}, this, changeQuickRedirect, false, 11367, new Class[]{Context.class, TextView.class, LinearLayout.class, Indexoperatedata.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        linearLayout.removeAllViews();
        if (TextUtils.isEmpty(indexoperatedata.specialCardBlock.blockTitle)) {
            textView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            return;
        }
        List<CommonBanDataV4> specialDataList = CommonBanDataV4.convertListFromZhuanIndexV4(indexoperatedata);
        if (specialDataList.isEmpty()) {
            textView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            return;
        }
        textView.setText(indexoperatedata.specialCardBlock.blockTitle);
        textView.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < specialDataList.size(); index++) {
            CommonBanControllerV4 commonBanControllerV4 = new CommonBanControllerV4(context, 3, sourceType, sourceFrom);
            commonBanControllerV4.setEventData("ori_sy_zhuantikecard_sell_", "in_sy_zhuantikecard_sell_");
            View cardView = View.inflate(context, CommonBanControllerV4.LAYOUT_ID, null);
            // Loses nothing to the early-return checks above: reaching here means the title is
            // non-empty and the list has at least one card.
            commonBanControllerV4.bindView(index, specialDataList.size(), commonBanControllerV4.createViewHolder(cardView), specialDataList.get(index));
            linearLayout.addView(cardView);
            if (index != 0) {
                sb.append(",");
            }
            sb.append(specialDataList.get(index).tagId);
            // One N1_45_1 event is sent per card with that card's own tag id; the joined builder
            // only feeds this emptiness check. The course type and entrance tag are read from
            // specialCardBlock.cardList at the same index, which needs that list to be at least as
            // long as the converted one. The entrance position is 1-based, so index 0 is sent as
            // "1".
            if (!TextUtil.isEmpty(sb.toString())) {
                StatsReporter.logStatEventWithParams("N1_45_1", "ori_sy_zhuantikecard_sell_", "in_sy_zhuantikecard_sell_", "", "N1", StatsReporter.tagIdParam, specialDataList.get(index).tagId + "", StatsReporter.typeParam, indexoperatedata.specialCardBlock.cardList.get(index).courseType + "", "flowPond", StatsReporter.encodeEntranceParams("YKZhuanCard", indexoperatedata.specialCardBlock.cardList.get(index).tagId + "", "", (index + 1) + ""));
            }
        }
    }
}
