/*
 * Binds course cards of list type 2. createViewHolder caches the card views in a
 * CommonBanHolderV4, and doBindView fills them from a CommonBanDataV4: tag, title, hot-tag image,
 * styled price, time text and teacher group. The click handler takes tracking values from the card
 * and falls back to the values given to setEventData. For jump cards it logs a stat event chosen
 * by mFromType and opens the tracked URL; other cards only show a toast.
 */
package com.baidu.homework.activity.live.main.card.commonBan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.StatsReporter;
import com.baidu.media.ToastUtils2;
import com.baidu.media.TypeHolder;
import com.baidu.media.TypedBinder;
import com.baidu.media.ItemHolder;
import com.baidu.homework.activity.live.main.card.model.TeacherCardData;
import com.baidu.homework.activity.live.main.card.widget.TeacherCardGroup;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.widget.TextViewWithFont;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonBanControllerV4 extends TypedBinder {

    /**
     * Set by the Robust hot-patch runtime; while it is null, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The item layout whose view ids createViewHolder looks up.
     */
    public static final int LAYOUT_ID = R.layout.holder_pluginzuhe_ban_v4;

    public Context mContext;
    private int mSubjectId;
    private int mGradeId;
    private String mFrom;
    private String mLastFrom;
    /**
     * Selects click behavior: 4 and 3 pick the stat event id for jump cards, and 1 to 4 each show
     * a toast for non-jump cards.
     */
    public int mFromType;
    private int mIsSpupage;

    public CommonBanControllerV4(Context context, int fromType, int subject, int grade) {
        this.mContext = context;
        // Type tag 2 matches the one set by CommonBanDataV4 and CommonBanHolderV4.
        mType = 2;
        this.mFromType = fromType;
        this.mSubjectId = subject;
        this.mGradeId = grade;
    }

    /**
     * Looks up every card view once per item view, so doBindView can reuse the cached references.
     */
    public ItemHolder createViewHolder(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1849, new Class[]{View.class}, ItemHolder.class);
        if (result.isSupported) {
            return (ItemHolder) result.result;
        }
        CommonBanHolderV4 holder = new CommonBanHolderV4();
        holder.mCourseTag = (TextView) view.findViewById(R.id.tv_kecheng_tag);
        holder.mTitle = (TextViewWithFont) view.findViewById(R.id.tv_course_title);
        holder.mTitleImage = (RecyclingImageView) view.findViewById(R.id.rimgv_course_title);
        holder.mTitleTime = (TextView) view.findViewById(R.id.tv_course_time);
        holder.mPrice = (TextView) view.findViewById(R.id.tv_work_dispaly_level);
        holder.mTeacherList = (TeacherCardGroup) view.findViewById(R.id.teacher_group);
        holder.mRootView = (LinearLayout) view.findViewById(R.id.first_and_top);
        return holder;
    }

    /**
     * The holder must come from createViewHolder and the data must be a CommonBanDataV4; otherwise
     * the casts below throw ClassCastException.
     */
    @Override
    public void doBindView(final int position, int styleType, ItemHolder holderBase, final TypeHolder data) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(styleType), holderBase, data}, this, changeQuickRedirect, false, 1850, new Class[]{Integer.TYPE, Integer.TYPE, ItemHolder.class, TypeHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        final CommonBanHolderV4 holder = ((CommonBanHolderV4) holderBase);
        final CommonBanDataV4 dataV4 = ((CommonBanDataV4) data);
        holder.mCourseTag.setText(dataV4.cardTagName);
        // Paint-level fake bold applies to whatever font the TextViewWithFont uses.
        holder.mTitle.getPaint().setFakeBoldText(true);
        holder.mTitle.setText(dataV4.title);

        if (!TextUtils.isEmpty(dataV4.hotTagUrl)) {
            holder.mTitleImage.setVisibility(View.VISIBLE);
            holder.mTitleImage.bind(dataV4.hotTagUrl, 0, 0);
        } else {
            // INVISIBLE rather than GONE, so the title keeps the same position whether or not a
            // hot tag is shown.
            holder.mTitleImage.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(dataV4.priceDesc)) {
            // Shrink the currency sign and the trailing unit, bold the amount
            SpannableString text = new SpannableString(dataV4.priceDesc);
            // Example "¥99x" (length 4): the sign at 0..1 and the last character at 3..4 are drawn
            // at 60% size, and "99" at 1..3 is bold. The code treats the last character as a unit.
            if (dataV4.priceDesc.startsWith("¥")){
                text.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                text.setSpan(new StyleSpan(Typeface.BOLD),1,text.length()-1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                text.setSpan(new RelativeSizeSpan(0.6f), text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }else{
                // Without a leading sign, everything except the last character is bold.
                text.setSpan(new StyleSpan(Typeface.BOLD),0,text.length()-1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                text.setSpan(new RelativeSizeSpan(0.6f), text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.mPrice.setText(text);
        } else {
            holder.mPrice.setText("");
        }

        holder.mTitleTime.setText(dataV4.cardDesc);
        // The teacher group gets a list converted from the same card data.
        holder.mTeacherList.updateView(TeacherCardData.convertFromCommonBanDataV4(dataV4));

        // A fresh listener is set on every bind, so a recycled row never keeps the previous card's
        // data or position.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1851, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A card's own fr and lastfrom win; the values from setEventData are used only
                // when the card's are empty.
                String fr = StatsReporter.firstNonEmpty(dataV4.fr, mFrom);
                String from = StatsReporter.firstNonEmpty(dataV4.lastfrom, mLastFrom);
                CommonBanDataV4 cardListItemV4 = dataV4;
                // Only jump type 2 with a non-empty URL navigates; every other card goes to the
                // toast branch.
                if (cardListItemV4.jumpType == 2 && !TextUtil.isEmpty(cardListItemV4.jumpUrl)) {
                    if (mFromType == 4) {
                        // The rank is 1-based: position + 1 is added before string concatenation,
                        // so position 0 is reported as "1".
                        StatsReporter.logStatEventWithParams("N1_44_2", fr, from, "", "N1", StatsReporter.rankIdParam, position + 1 + "",
                                StatsReporter.moduleIdParam, dataV4.blockId + "", StatsReporter.concIdParam, dataV4.tagId + "",
                                StatsReporter.typeParam, dataV4.courseType + "", "flowPond", StatsReporter.encodeEntranceParams("YKBanCard" , dataV4.tagId + "" , "" , position+1 + ""));
                    } else if (mFromType == 3) {
                        StatsReporter.logStatEventWithParams("N1_45_2", fr, from, "", "N1", StatsReporter.rankIdParam, position + 1 + "",
                                StatsReporter.moduleIdParam, dataV4.blockId + "", StatsReporter.concIdParam, dataV4.tagId + "",
                                StatsReporter.typeParam, dataV4.courseType + "", "flowPond", StatsReporter.encodeEntranceParams("YKZhuanCard" , dataV4.tagId + "", "" , position+1 + ""));
                    }
                    // The URL gets the same fr and from values that were logged.
                    String url = StatsReporter.appendTrackingParams(cardListItemV4.jumpUrl, "", fr, "", from, "N1");
                    // Any failure while jumping, including mContext not being an Activity, is
                    // printed and the click does nothing more.
                    try {
                        PageJumpHelper.pageJumpByCache((Activity) mContext, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A fixed toast message is shown for source types 1 to 4; other types do
                    // nothing.
                    if (mFromType == 1) {
                        ToastUtils2.showToast("这块代码移除了");
                    } else if (mFromType == 2) {
                        ToastUtils2.showToast("这块代码移除了");
                    } else if (mFromType == 3) {
                        ToastUtils2.showToast("这块代码移除了");
                    } else if (mFromType == 4) {
                        ToastUtils2.showToast("这块代码移除了");
                    }
                }
            }
        });
    }

    /**
     * These fallback tracking values are read at click time, so calling this after binding still
     * affects later clicks.
     */
    public void setEventData(String fr, String from) {
        mFrom = fr;
        mLastFrom = from;

    }

    /**
     * Same as the four-argument constructor, but it also stores the spupage flag.
     */
    public CommonBanControllerV4(Context context, int fromType, int subject, int grade, int spupage) {
        this.mIsSpupage = spupage;
        this.mContext = context;
        mType = 2;
        this.mFromType = fromType;
        this.mSubjectId = subject;
        this.mGradeId = grade;
    }

}
