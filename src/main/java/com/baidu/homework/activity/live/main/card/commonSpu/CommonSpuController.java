/*
 * Fills and wires one SPU course row in a list. createSpuHolder looks up the row's child views
 * once into a CommonSpuHolder. bindView then writes one SpuListInfoItem into that holder and
 * installs a click listener; a title passed to setTitle beforehand is shown on rows bound later.
 * On click, the listener reports a stat event chosen by the type given to the constructor, then
 * opens the item's link when its jumpType is 2. Subject id, referral strings and type are fixed at
 * construction and shared by every row this controller binds.
 */
package com.baidu.homework.activity.live.main.card.commonSpu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.EntranceHolder;
import com.baidu.media.BaseTransformation;
import com.baidu.media.RoundedBadgeTransform;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ToastUtils2;
import com.baidu.media.StatsReporter;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.main.card.widget.SpuTagGroup;
import com.baidu.homework.activity.live.main.card.widget.StarGroup;
import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonSpuController {
    public static final int LAYOUT_ID = R.layout.live_common_spu_item;
    /**
     * LOGPATH goes into the jump URL for type 896 and is the path argument of the type 897 stat
     * event; LOGPATH_NEW goes into the jump URL for every type other than 896.
     */
    public static String LOGPATH = "N17";
    public static String LOGPATH_NEW = "N79";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mTitle = "";
    private BaseTransformation mTransformer;
    private int mSubjectId;
    private Context mContext;
    private int mGradeId;
    private String prefrom;
    private String prelastform;
    /**
     * Picks the stat event logged on click: 896 and 897 each log one, and any other value logs
     * nothing.
     */
    private int mType;

    public CommonSpuController(Context context, int subjectId, int gradeId, String prefrom, String prelastform, int type) {
        this.mContext = context;
        this.mSubjectId = subjectId;
        this.mGradeId = gradeId;
        this.mType = type;
        this.prefrom = prefrom;
        this.prelastform = prelastform;
        // One transformer instance is shared by every image this controller binds.
        this.mTransformer = new RoundedBadgeTransform(5);
    }

    /**
     * position is zero-based, and the click log sends it as a one-based rank.
     */
    public void bindView(final int position, CommonSpuHolder commonSpuHolder, final CommonSpuData.SpuListInfoItem spuListInfoItem) {
        if (PatchProxy.proxy(new Object[]{position, commonSpuHolder, spuListInfoItem}, this, changeQuickRedirect, false, 1888, new Class[]{Integer.TYPE, CommonSpuHolder.class, CommonSpuData.SpuListInfoItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches set visibility, so a holder that showed a title before stops showing it
        // when mTitle is empty or null.
        if (!TextUtils.isEmpty(this.mTitle)) {
            commonSpuHolder.mSpuTitle.setVisibility(View.VISIBLE);
            commonSpuHolder.mSpuTitle.setText(this.mTitle);
        } else {
            commonSpuHolder.mSpuTitle.setVisibility(View.GONE);
        }
        commonSpuHolder.mImage.bind(spuListInfoItem.headImg, 0, 0, this.mTransformer);
        commonSpuHolder.mCourseTitle.setText(spuListInfoItem.name);
        commonSpuHolder.mCourseDec.setText(spuListInfoItem.desc);
        // Star rating is counted in half stars: whole stars plus an optional half
        int halfStars = TextUtils.isEmpty(spuListInfoItem.star) ? 0 : (int) (Float.parseFloat(spuListInfoItem.star) * 2.0f);
        // Example: star "4.5" gives 9 half stars, so 4 full and a half; "3.7" gives 7.4, truncated
        // to 7, so 3 and a half. A non-numeric star throws NumberFormatException.
        int hasHalfStar = halfStars % 2;
        int fullStars = halfStars / 2;
        // An empty star, or a rating under 0.5 such as "0.3" giving 0 half stars, hides the whole
        // star row.
        if (fullStars == 0 && hasHalfStar == 0) {
            commonSpuHolder.mStarContainer.setVisibility(View.GONE);
        } else {
            commonSpuHolder.mStarContainer.setVisibility(View.VISIBLE);
            commonSpuHolder.mStarGroup.setStarNum(fullStars, hasHalfStar);
        }
        LivePreferenceUtils.getInt(LiveCommonPreference.KEY_ISUSE_WEBVIEW_CACHE);
        commonSpuHolder.mTagContainer.updateView(spuListInfoItem.bottomTag);
        // Each bind replaces the previous listener, so the closure always holds this call's item
        // and position.
        commonSpuHolder.mSpuContainer.setOnClickListener(new View.OnClickListener(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1889, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (CommonSpuController.this.mType == 896) {
                    CommonSpuData.SpuListInfoItem item = spuListInfoItem;
                    StatsReporter.logStatEventWithParams("N2_3_2", item.fr, item.lastfrom, "", "N2", StatsReporter.subIdParam, "" + CommonSpuController.this.mSubjectId, StatsReporter.rankIdParam, "" + (position + 1), StatsReporter.concIdParam, "" + spuListInfoItem.tagId, StatsReporter.typeParam, "" + spuListInfoItem.courseType, StatsReporter.moduleIdParam, "" + spuListInfoItem.blockId, StatsReporter.flowParam, "new", "flowPond", StatsReporter.encodeFlowTest(LiveCourseFragment.adTestValue));
                    // entranceJson is a static field shared by all rows; only type 896 refreshes
                    // it here, while the jump URL below reads whatever value it last held,
                    // whatever the type.
                    EntranceHolder.entranceJson = StatsReporter.buildFlowTestJson(LiveCourseFragment.adTestValue);
                } else if (CommonSpuController.this.mType == 897) {
                    CommonSpuData.SpuListInfoItem item = spuListInfoItem;
                    StatsReporter.logStatEventWithParams("N79_3_2", item.fr, item.lastfrom, "", LOGPATH, StatsReporter.subIdParam, "" + CommonSpuController.this.mSubjectId, StatsReporter.moduleIdParam, "" + spuListInfoItem.blockId, StatsReporter.rankIdParam, "" + (position + 1), StatsReporter.concIdParam, "" + spuListInfoItem.tagId, StatsReporter.typeParam, "" + spuListInfoItem.courseType);
                }
                CommonSpuData.SpuListInfoItem item = spuListInfoItem;
                // jumpType 0 and 1 only show a toast and return, 2 opens a link, and any other
                // value does nothing beyond the stat event already logged.
                int jumpType = item.jumpType;
                if (jumpType == 0) {
                    ToastUtils2.showToast("\u8fd9\u5757\u4ee3\u7801\u79fb\u9664\u4e86");
                    return;
                }
                if (jumpType == 1) {
                    ToastUtils2.showToast("\u8fd9\u5757\u4ee3\u7801\u79fb\u9664\u4e86");
                    return;
                }
                if (jumpType == 2) {
                    // The URL carries both the controller's referral strings and the item's own,
                    // plus LOGPATH for type 896 and LOGPATH_NEW for any other type.
                    String string = StatsReporter.buildFlowPondUrl(item.jumpUrl, CommonSpuController.this.prefrom, spuListInfoItem.fr, CommonSpuController.this.prelastform, spuListInfoItem.lastfrom, CommonSpuController.this.mType == 896 ? LOGPATH : LOGPATH_NEW, EntranceHolder.entranceJson);
                    // An Activity context is sent through the page jumper, which takes an
                    // Activity; any other context falls back to LiveHelper.openUrl.
                    if (CommonSpuController.this.mContext instanceof Activity) {
                        PageJumpHelper.pageJumpByJumpType((Activity) CommonSpuController.this.mContext, string);
                        return;
                    }
                    LiveHelper.openUrl(CommonSpuController.this.mContext, string);
                }
            }
        });
    }

    public CommonSpuHolder createSpuHolder(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1887, new Class[]{View.class}, CommonSpuHolder.class);
        if (result.isSupported) {
            return (CommonSpuHolder) result.result;
        }
        CommonSpuHolder commonSpuHolder = new CommonSpuHolder();
        // Each lookup is cast to the widget class the layout must hold at that id; a missing id
        // gives null, and a different widget type throws ClassCastException.
        commonSpuHolder.mSpuContainer = (LinearLayout)view.findViewById(R.id.live_common_spu_item_container_ll);
        commonSpuHolder.mSpuTitle = (TextView)view.findViewById(R.id.lesson_card_spu_title);
        commonSpuHolder.mCourseTitle = (TextView)view.findViewById(R.id.live_common_spu_item_title_tv);
        commonSpuHolder.mCourseDec = (TextView)view.findViewById(R.id.live_common_spu_item_dec_tv);
        commonSpuHolder.mSpuStarTitle = (TextView)view.findViewById(R.id.tv_spu_star_title);
        commonSpuHolder.mImage = (RecyclingImageView)view.findViewById(R.id.live_common_spu_item_image_iv);
        commonSpuHolder.mTagContainer = (SpuTagGroup)view.findViewById(R.id.lesson_card_spu_tag);
        commonSpuHolder.mStarContainer = (LinearLayout)view.findViewById(R.id.ll_spu_star);
        commonSpuHolder.mStarGroup = (StarGroup)view.findViewById(R.id.sg_spu);
        return commonSpuHolder;
    }

    /**
     * Affects rows bound after this call; an empty or null title hides the title view.
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

}
