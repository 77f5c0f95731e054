/*
 * Fills one course row of a list: createViewHolder looks up the row's views once into a
 * CommonClassHolderv4, and doBindView copies a CommonClassDataV4 item into them on each bind. The
 * price area shows either a single status message or a price block with an optional struck-through
 * original price, a live countdown or a day count, and an optional deposit price. Binding also
 * logs exposure statistics. A click logs a click event, builds the detail URL and opens it.
 * setIsSpuList and the constructor's type should be set before rows are bound, since they choose
 * the title style and which events are logged.
 */
package com.baidu.homework.activity.live.main.card.commonClass;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.TypedBinder;
import com.baidu.media.DescInfoParser;
import com.baidu.media.TrackStateHolder;
import com.baidu.media.CourseStatusUtils;
import com.baidu.media.StatsReporter;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ItemHolder;
import com.baidu.media.TypeHolder;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.main.card.model.TeacherCardData;
import com.baidu.homework.activity.live.main.card.widget.CountDownTextView;
import com.baidu.homework.activity.live.main.card.widget.TeacherCardGroup;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.TextViewWithFont;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonClassControllerV4 extends TypedBinder {

    /**
     * Row layout that must contain every id createViewHolder looks up, each with the view class
     * its cast expects.
     */
    public static final int LAYOUT_ID = R.layout.w_liveold_class_item_info_amway_v4;
    public static ChangeQuickRedirect changeQuickRedirect;
    int mSubjectId;
    public int mFilter;

    private Context mContext;
    private String lastfrom;
    private String prefrom;
    private String logpath;
    private boolean isAll;
    /**
     * Selects the statistics events. Types 1, 2 and 3 each log their own click event. On bind,
     * only type 2 in an SPU list and type 3 outside one log an exposure event, and other values
     * log nothing.
     */
    private int type;
    /**
     * When true, rows drop the subject tag and the title indent and use the SPU variants of the
     * events. doBindView reads it on every bind, so set it before the list binds.
     */
    private boolean isSpuList = false;
    private int isUseWebViewCache = 2;
    private String skuDetailUrl = "";
    /**
     * Sixteen "&nbsp;" entities of six characters each, 96 characters in all. getSpace cuts whole
     * entities from the front.
     */
    private String spaces = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";


    public CommonClassControllerV4(Context context, String prefrom, String lastfrom, String logpath, int subjectId, int filter, boolean isAll, int type) {
        // Inherited row type, the same value CommonClassData sets in its own constructor.
        mType = 1;
        this.mContext = context;
        this.logpath = logpath;
        this.lastfrom = lastfrom;
        this.prefrom = prefrom;
        this.mSubjectId = subjectId;
        this.mFilter = filter;
        this.isAll = isAll;
        this.type = type;
    }

    /**
     * Runs once per inflated row view. doBindView then reuses these view references on every
     * rebind of that view.
     */
    public CommonClassHolderv4 createViewHolder(final View convertView) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body below. The other methods that open with PatchProxy.proxy follow the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView}, this, changeQuickRedirect, false, 1867, new Class[]{View.class}, CommonClassHolderv4.class);
        if (result.isSupported)
            return (CommonClassHolderv4) result.result;
        CommonClassHolderv4 holder = new CommonClassHolderv4();
        holder.mRootLayout = convertView.findViewById(R.id.rootLayout);
        holder.mContentLayout = convertView.findViewById(R.id.contenLayout);
        holder.mDivider = convertView.findViewById(R.id.divider);
        holder.mOpenInfoText = (TextView) convertView.findViewById(R.id.open_info);
        holder.mDiscountContainer = (LinearLayout) convertView.findViewById(R.id.discountContainer);
        holder.depositPriceLlyt = (LinearLayout) convertView.findViewById(R.id.deposit_price_llyt);
        holder.mNewInfoLayout = convertView.findViewById(R.id.newInfoLayout);
        holder.mInfoPriceLayout = convertView.findViewById(R.id.info_price_layout);
        holder.mInfoPricePreText = (TextView) convertView.findViewById(R.id.info_price_pre_text);
        holder.mInfoPriceMidText = (TextView) convertView.findViewById(R.id.info_price_mid_text);
        holder.mInfoStatusText = (TextView) convertView.findViewById(R.id.info_status_text);
        holder.mInfoStatusContentText = (TextView) convertView.findViewById(R.id.info_status_content_text);
        holder.mInfoCountDownText = (CountDownTextView) convertView.findViewById(R.id.info_count_down_text);
        holder.mTitleTag = (TextView) convertView.findViewById(R.id.title_tag);
        holder.mTitle = (TextViewWithFont) convertView.findViewById(R.id.title);
        holder.mTeacherCardGroup = (TeacherCardGroup) convertView.findViewById(R.id.teacher_card_group);

        return holder;
    }

    @Override
    public void doBindView(final int position, final int containerSize, ItemHolder viewHolder, final TypeHolder data) {
        if (PatchProxy.proxy(new Object[]{position, containerSize, viewHolder, data}, this, changeQuickRedirect, false, 1868, new Class[]{int.class, int.class, ItemHolder.class, TypeHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The casts assume this binder is only given CommonClassHolderv4 holders and
        // CommonClassDataV4 items; anything else throws ClassCastException.
        final CommonClassHolderv4 holder = (CommonClassHolderv4) viewHolder;
        final CommonClassDataV4 item = (CommonClassDataV4) data;

        // Only the last row hides its divider; for example, with containerSize 5 it is hidden at
        // position 4. Both branches set visibility because the view may be recycled from another
        // position.
        if (position == containerSize - 1) {
            holder.mDivider.setVisibility(View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }

        if (isSpuList) {
            holder.mTitleTag.setVisibility(View.GONE);
        } else {
            holder.mTitleTag.setVisibility(View.VISIBLE);
            holder.mTitleTag.setText(item.subject);
        }


        // Fake bold thickens the title's strokes through the paint, whatever its typeface.
        holder.mTitle.getPaint().setFakeBoldText(true);
        // 非SPU列表时在课程title前加空格
        String title;
        if (isSpuList) {
            title = item.skuName;

        } else {
            // Html.fromHtml turns the "&nbsp;" entities from getSpace into non-breaking space
            // characters, so the title starts with about 30dp of blank space before skuName.
            title = Html.fromHtml(getSpace(holder.mTitle)).toString() + item.skuName;
        }

        holder.mTitle.setText(title);

        //上课信息
        if (item.onlineTime.startsWith("正在上课")) {
            holder.mOpenInfoText.setTextColor(mContext.getResources().getColor(R.color.live_main_common_red));

        } else {
            holder.mOpenInfoText.setTextColor(mContext.getResources().getColor(R.color.text_title));
        }
        // An empty class time hides the line instead of leaving a blank gap.
        if (TextUtils.isEmpty(item.onlineTime)) {
            holder.mOpenInfoText.setVisibility(View.GONE);
        } else {
            holder.mOpenInfoText.setVisibility(View.VISIBLE);
            holder.mOpenInfoText.setText(item.onlineTime);
        }

        //课程折扣
        CourseStatusUtils.fillTagLayout(mContext, holder.mDiscountContainer,DescInfoParser.parseDescInfo(item.descInfo));
        //老师布局
        holder.mTeacherCardGroup.updateView(TeacherCardData.convertFromCommonDataV3(item));

        // A non-empty statusContent replaces the whole price block with one status line. Otherwise
        // the price layout, student count and countdown views are shown and filled below.
        if (!TextUtils.isEmpty(item.skuStrategyInfo.statusContent)) {
            holder.mInfoStatusText.setVisibility(View.VISIBLE);
            holder.mInfoStatusText.setText(item.skuStrategyInfo.statusContent);
            //隐藏打包布局
            holder.mInfoPriceLayout.setVisibility(View.GONE);
            holder.mInfoStatusContentText.setVisibility(View.GONE);
            holder.mInfoCountDownText.setVisibility(View.GONE);
        } else {
            //显示打包布局
            holder.mInfoStatusText.setVisibility(View.GONE);
            holder.mInfoPriceLayout.setVisibility(View.VISIBLE);
            holder.mInfoStatusContentText.setVisibility(View.VISIBLE);
            holder.mInfoCountDownText.setVisibility(View.VISIBLE);

            //是否预约人数文案
            if (!TextUtils.isEmpty(item.skuStrategyInfo.studentCntDesc)) {
                holder.mInfoStatusContentText.setVisibility(View.VISIBLE);
                holder.mInfoStatusContentText.setText(item.skuStrategyInfo.studentCntDesc);
            } else {
                holder.mInfoStatusContentText.setVisibility(View.GONE);
            }

            // setFlags replaces all paint flags, leaving only strike-through and anti-aliasing on
            // the original price.
            if (item.skuStrategyInfo.isShowLinePrice == 1) {//判断是否显示原价
                holder.mInfoPricePreText.setVisibility(View.VISIBLE);
                holder.mInfoPricePreText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                String priceText = item.skuStrategyInfo.priceUnit + LiveHelper.formatPrice(item.skuStrategyInfo.originPrice);
                holder.mInfoPricePreText.setText(String.format("%s", priceText));
            } else {
                holder.mInfoPricePreText.setVisibility(View.GONE);
            }
            //价格

            holder.mInfoPriceMidText.setText(String.format("%s", item.skuStrategyInfo.priceUnit + " " + LiveHelper.formatPrice(item.skuStrategyInfo.price)));//显示价格
            //时间
            if (item.skuStrategyInfo.timeUnit == 0) {
                //倒计时
                long timeDelta = item.skuStrategyInfo.oriCountDownTime - DateUtils.getApproximateServerTimeMillis() / 1000;
                // timeDelta is the number of seconds left, because oriCountDownTime is compared
                // with server time in milliseconds divided by 1000. Example: oriCountDownTime
                // 1,000,000,000 and a server time of 999,996,400,000 ms give 3600 seconds, which
                // formatRemainingTime then formats. A zero or negative delta hides the countdown.
                if (timeDelta > 0) {
                    holder.mInfoCountDownText.setVisibility(View.VISIBLE);
                    String date2 = CourseStatusUtils.formatRemainingTime(timeDelta);
                    // The font tag colors only the remaining time. preText is also parsed as HTML
                    // by fromHtml.
                    String showText = item.skuStrategyInfo.preText + "<font color=\"#FF5E2C\">" + date2;
                    holder.mInfoCountDownText.setText(Html.fromHtml(showText));
                    // Each tick recomputes the delta from server time instead of subtracting from
                    // the last value, so the text follows the clock.
                    holder.mInfoCountDownText.start();
                    holder.mInfoCountDownText.setOnChronometerTickListener(new CountDownTextView.OnChronometerTickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onChronometerTick(CountDownTextView chronometer) {
                            if (PatchProxy.proxy(new Object[]{chronometer}, this, changeQuickRedirect, false, 1871, new Class[]{CountDownTextView.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            long timeDelta = item.skuStrategyInfo.oriCountDownTime - DateUtils.getApproximateServerTimeMillis() / 1000;
                            // At zero or below the ticking stops and the last shown text stays.
                            if (timeDelta <= 0) {
                                holder.mInfoCountDownText.stop();
                            } else {
                                String date2 = CourseStatusUtils.formatRemainingTime(timeDelta);
                                String showText = item.skuStrategyInfo.preText + "<font color=\"#FF5E2C\">" + date2;
                                holder.mInfoCountDownText.setText(Html.fromHtml(showText));
                            }
                        }
                    });
                } else {
                    holder.mInfoCountDownText.setVisibility(View.GONE);
                }
            } else {
                //大于天数
                holder.mInfoCountDownText.stop();
                // The countdown is stopped first, so a countdown started by an earlier bind of
                // this recycled view does not keep writing over the day text.
                holder.mInfoCountDownText.setVisibility(View.VISIBLE);
                // Example: with timeUnit 3 the text is preText, then 3 in the accent color, then 天
                // (days).
                String showText = item.skuStrategyInfo.preText + "<font color=\"#FF5E2C\">" + item.skuStrategyInfo.timeUnit + "</font>" + "天";
                holder.mInfoCountDownText.setText(Html.fromHtml(showText));
            }

            // With a deposit price, the mid price keeps the plain unit-and-price text set above,
            // shrunk to 12sp in the title color, and the deposit price goes into prePriceTxt.
            // Otherwise the mid price is replaced by a spanned version at 18sp in the main color.
            // Both branches set size and color because recycled views keep earlier values.
            if (item.skuStrategyInfo.isShowPreInfo == 1) {
                holder.mInfoPriceMidText.setTextColor(mContext.getResources().getColor(R.color.text_title));
                holder.mInfoPriceMidText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                String priceText = item.skuStrategyInfo.priceUnit + " " + LiveHelper.formatPrice(item.skuStrategyInfo.prePrice);
                SpannableString spanPriceMidText = new SpannableString(priceText);
                // The first character, normally the price unit, is drawn at 70% size and the rest
                // bold. The " " in priceText guarantees at least one character for the 0–1 span.
                // Example: priceUnit "¥" and a formatted price of 99 give a small ¥ followed by a
                // bold " 99".
                spanPriceMidText.setSpan(new RelativeSizeSpan(0.7f), 0, 1, 0);
                spanPriceMidText.setSpan(new StyleSpan(Typeface.BOLD), 1, spanPriceMidText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // prePriceTxt is looked up inside the deposit layout on each bind, since the
                // holder keeps no reference to it.
                holder.depositPriceLlyt.setVisibility(View.VISIBLE);
                TextView prePriceTxt = (TextView) holder.depositPriceLlyt.findViewById(R.id.prePriceTxt);
                prePriceTxt.setText(spanPriceMidText);

            } else {
                holder.mInfoPriceMidText.setTextColor(mContext.getResources().getColor(R.color.main_color));
                String priceText = item.skuStrategyInfo.priceUnit + " " + LiveHelper.formatPrice(item.skuStrategyInfo.price);//显示价格
                SpannableString spanPriceText = new SpannableString(priceText);

                spanPriceText.setSpan(new RelativeSizeSpan(0.7f), 0, 1, 0);
                spanPriceText.setSpan(new StyleSpan(Typeface.BOLD), 1, spanPriceText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                holder.mInfoPriceMidText.setText(spanPriceText);
                holder.mInfoPriceMidText.setEnabled(true);
                holder.mInfoPriceMidText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.depositPriceLlyt.setVisibility(View.GONE);
            }

        }

        // Each source value is resolved by StatsReporter.firstNonEmpty from the item's value and
        // the controller's default. Both the resolved and the default values go into the detail
        // URL on click.
        String from = StatsReporter.firstNonEmpty(item.fr, prefrom);
        String lastfrom = StatsReporter.firstNonEmpty(item.lastfrom, CommonClassControllerV4.this.lastfrom);

        // Exposure events fire on every bind, so a row scrolled back into view is logged again.
        // The rank is the 1-based position.
        if (isSpuList) {
            if (type == 2) {
                StatsReporter.logStatEventWithParams("N2_5_3", from, lastfrom, "",logpath, StatsReporter.skuIdParam, item.skuId + "", StatsReporter.rankIdParam, (position + 1) + "",
                        StatsReporter.subIdParam, item.subjectId + "", StatsReporter.flowParam, "new", StatsReporter.moduleIdParam, item.blockId + "");
            }

        } else {
            if (type == 3) {
                StatsReporter.logStatEventWithParams("N17_3_3", from, lastfrom, "",logpath, StatsReporter.skuIdParam, item.skuId + "", StatsReporter.rankIdParam, (position + 1) + "",
                        StatsReporter.subIdParam, item.subjectId + "");
            }
        }

        // A row without skuName is hidden, but it is still bound and logged above.
        if (TextUtils.isEmpty(item.skuName)) {
            holder.mRootLayout.setVisibility(View.GONE);
        } else {
            holder.mRootLayout.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind so it captures this bind's item, position and
        // resolved source values.
        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1872, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Types 1 and 2 clear TrackStateHolder.trackValue before the URL is built. Type 3
                // and other types leave the existing value, which then goes into the URL.
                if (type == 1) {
                    TrackStateHolder.trackValue = "";
                    StatsReporter.logStatEventWithParams("N1_15_2", from, lastfrom, "",logpath, StatsReporter.skuIdParam, "" + item.skuId, StatsReporter.rankIdParam, "" + (position + 1));
                } else if (type == 2) {
                    TrackStateHolder.trackValue = "";
                    // Both variants log N2_5_2; the SPU one adds the flow parameter "new".
                    if (isSpuList) {
                        StatsReporter.logStatEventWithParams("N2_5_2", from, lastfrom, "",logpath, StatsReporter.skuIdParam, "" + item.skuId, StatsReporter.rankIdParam, "" + (position + 1),
                                StatsReporter.subIdParam, item.subjectId + "", StatsReporter.moduleIdParam, item.blockId + "", StatsReporter.flowParam, "new");
                    } else {
                        StatsReporter.logStatEventWithParams("N2_5_2", from, lastfrom, "",logpath, StatsReporter.skuIdParam, "" + item.skuId, StatsReporter.rankIdParam, "" + (position + 1),
                                StatsReporter.moduleIdParam, item.blockId + "", StatsReporter.subIdParam, item.subjectId + "");
                    }

                } else if (type == 3) {
                    if (!isSpuList)
                        StatsReporter.logStatEventWithParams("N17_3_2", from, lastfrom, "",logpath, StatsReporter.skuIdParam, "" + item.skuId, StatsReporter.rankIdParam, "" + (position + 1));
                }
                //跳转到详情页
                String url = StatsReporter.buildFlowPondUrl(item.skuDetailUrl,
                        CommonClassControllerV4.this.prefrom,
                        from,
                        CommonClassControllerV4.this.lastfrom,
                        lastfrom,
                        CommonClassControllerV4.this.logpath,
                        TrackStateHolder.trackValue);

                // An Activity context goes through PageJumpHelper with that Activity. Any other
                // context, such as an application context, falls back to LiveHelper.openUrl.
                if (mContext instanceof Activity) {
                    PageJumpHelper.pageJumpByJumpType((Activity) CommonClassControllerV4.this.mContext, url);
                } else {
                    LiveHelper.openUrl(mContext, url);
                }
            }
        });
    }


    /**
     * Returns enough "&nbsp;" entities to cover about 30dp. For example, at 90px with a 10px
     * space: 90/10 + 1 = 10 entities, 60 characters. A zero width gives 8. The cap of 16 keeps
     * substring within the 96-character string.
     */
    String getSpace(TextView textView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 1869, new Class[]{TextView.class}, String.class);
        if (result.isSupported)
            return (String) result.result;
        float len = ScreenDensityUtil.dpToPx(30.0f);
        // Measures one non-breaking space with the title's own paint, so the count follows the
        // title's font size.
        float oneSpaceLen = textView.getPaint().measureText(Html.fromHtml("&nbsp;").toString());
        int spaceCount = 8;
        if (oneSpaceLen != 0) {
            spaceCount = (int) (len / oneSpaceLen) + 1;
        }
        if (spaceCount >= 16) {
            spaceCount = 16;
        }
        return spaces.substring(0, spaceCount * 6);//乘以6的原因是因为"&nbsp;"占了6位
    }

    /**
     * Stores the given URL and reads the webview-cache preference into isUseWebViewCache at the
     * time of the call.
     */
    public void setDetailUrl(String detailUrl) {
        if (PatchProxy.proxy(new Object[]{detailUrl}, this, changeQuickRedirect, false, 1866, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        isUseWebViewCache = LivePreferenceUtils.getInt(LiveCommonPreference.KEY_ISUSE_WEBVIEW_CACHE);
        this.skuDetailUrl = detailUrl;
    }

    public void setIsSpuList(boolean spuList) {
        this.isSpuList = spuList;
    }

}
