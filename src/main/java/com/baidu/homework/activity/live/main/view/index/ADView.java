/*
 * Shows a single image advertisement, which may be a GIF, sized to the screen width and the ad's
 * height-to-width ratio, and sends clicks to the ad's URL. setData(Indexoperatedata) marks the
 * view as home page and passes the tangDou block count as the index that selects the top margin.
 * setData(GoodsNaCourseSubjectIndexV4) copies the response's ad fields into an
 * Indexoperatedata.AdData and keeps the response and subject id for logging. Both feed dealData,
 * which hides the view when there is nothing to show, logs a display event, and binds the image
 * and a click handler. A click stores the flow-pond JSON in the static EntranceHolder.entranceJson
 * and merges it into the click URL before opening that URL.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.EntranceHolder;
import com.baidu.media.ShopCartLauncher;
import com.baidu.media.StatParamUtils;
import com.baidu.media.ListViewTouchGuard;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ExposureListener;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.main.view.index.gif.GifImageView;
import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 广告位
 *
 */
public class ADView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GifImageView mGifView;
    /**
     * Read only by the subject-page log events.
     */
    private int mSubjectId;
    /**
     * Kept so subject-page events can encode its adTest value; it is assigned only on the
     * subject-page setData.
     */
    private GoodsNaCourseSubjectIndexV4 mResponse;
    /**
     * Set only by the home-page setData; it gates the exposure event registered in
     * onFinishInflate.
     */
    private boolean mIsHomePage;

    public ADView(@NonNull Context context) {
        super(context);
        init();
    }

    public ADView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setData(GoodsNaCourseSubjectIndexV4 response, int subjectId) {
        if (PatchProxy.proxy(new Object[]{response, new Integer(subjectId)}, this, changeQuickRedirect, false, 2473, new Class[]{GoodsNaCourseSubjectIndexV4.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mResponse = response;
        // The fields are copied one by one so both data sources reach dealData as the same AdData
        // type.
        Indexoperatedata.AdData adData = new Indexoperatedata.AdData();
        adData.hightProportion = response.adData.hightProportion;
        adData.widthProportion = response.adData.widthProportion;
        adData.name = response.adData.name;
        adData.clickType = response.adData.clickType;
        adData.clickUrl = response.adData.clickUrl;
        adData.cardImg = response.adData.cardImg;
        adData.lastfrom = response.adData.lastfrom;
        adData.fr = response.adData.fr;
        adData.adId = response.adData.adId;
        // the subject id is logged while the data is dealt with
        this.mSubjectId = subjectId;
        // Passing index 0 means the subject page always gets the 4dp top margin.
        dealData(adData, false, 0);
    }

    public void setData(Indexoperatedata indexoperatedata) {
        if (PatchProxy.proxy(new Object[]{indexoperatedata}, this, changeQuickRedirect, false, 2472, new Class[]{Indexoperatedata.class}, Void.TYPE).isSupported) {
            return;
        }
        Indexoperatedata.AdData data = indexoperatedata.adData;
        mIsHomePage = true;
        // tangDouBlock must be non-null here, because its size becomes the margin index: 6 blocks
        // give a 16dp margin, and 5 give 4dp.
        dealData(data, true, indexoperatedata.tangDouBlock.size());
    }

    private void dealData(Indexoperatedata.AdData adData, boolean isHomePage, int index) {
        if (PatchProxy.proxy(new Object[]{adData, new Byte(isHomePage ? (byte) 1 : (byte) 0), new Integer(index)}, this, changeQuickRedirect, false, 2475, new Class[]{Indexoperatedata.AdData.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast needs this view to already hold LinearLayout params from its parent, so
        // dealData must run after the view is placed in a LinearLayout.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) getLayoutParams();
        params1.topMargin = index > 5 ? ScreenUtil.dp2px(16.0F) : ScreenUtil.dp2px(4.0F);
        setLayoutParams(params1);
        // Hiding on a zero widthProportion also keeps the height division below from dividing by
        // zero. An empty cardImg or a missing mGifView hides the view too.
        if (mGifView == null || adData.widthProportion == 0 || TextUtil.isEmpty(adData.cardImg)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The home page logs N1_34_1 with entrance parameters. The subject page logs N2_7_1,
        // adding the subject id, only when mResponse is set.
        if (isHomePage) {
            StatParamUtils.logEventDelay("N1_34_1",
                    StatParamUtils.firstNonEmpty(adData.fr, "ori_sy_jiaonang_sell_"),
                    StatParamUtils.firstNonEmpty(adData.lastfrom, "in_sy_jiaonang_sell_"),
                    "",
                    "N1",
                    StatParamUtils.concIdParam, String.valueOf(adData.adId),
                    "flowPond", StatParamUtils.encodeEntranceParams("YKCap", adData.adId + "", adData.cardImg, "1"));
        } else if(mResponse != null){
            StatParamUtils.logEventDelay("N2_7_1",
                    StatParamUtils.firstNonEmpty(adData.fr, "ori_subject_jiaonang_sell_"),
                    StatParamUtils.firstNonEmpty(adData.lastfrom, "in_subject_jiaonang_sell_"),
                    "",
                    "N1",
                    StatParamUtils.concIdParam, String.valueOf(adData.adId),
                    StatParamUtils.subIdParam, String.valueOf(mSubjectId),
                    "flowPond", StatParamUtils.encodeFlowTest(mResponse.adTest));
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mGifView.getLayoutParams();
        // The height follows the ad ratio across the screen width minus 16dp on each side, using
        // integer math with the multiplication first. For example, on a 1080px screen where 16dp
        // is 48px, the width is 984, and a 1:4 ratio gives 984 * 1 / 4 = 246px.
        layoutParams.height = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(16.0F) * 2) * adData.hightProportion / adData.widthProportion;
        mGifView.setLayoutParams(layoutParams);
        mGifView.setImagePath(adData.cardImg, R.drawable.adwindow_imgloader_default, R.drawable.adwindow_imgloader_default);
        mGifView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2477, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Click events log the raw fr and lastfrom without defaults.
                // EntranceHolder.entranceJson is static and must be assigned before the URL merges
                // below read it.
                if (isHomePage) {
                    StatParamUtils.logEventDelay("N1_34_2",
                            adData.fr,
                            adData.lastfrom,
                            "",
                            "N1",
                            StatParamUtils.concIdParam, String.valueOf(adData.adId),
                            "flowPond", StatParamUtils.encodeEntranceParams("YKCap", adData.adId + "", adData.cardImg, "1"));
                    EntranceHolder.entranceJson = StatParamUtils.buildEntranceJson("YKCap", adData.adId + "", adData.cardImg, "1");
                } else {
                    StatParamUtils.logEventDelay("N2_7_2",
                            adData.fr,
                            adData.lastfrom,
                            "",
                            "N1",
                            StatParamUtils.concIdParam, String.valueOf(adData.adId),
                            StatParamUtils.subIdParam, String.valueOf(mSubjectId),
                            "flowPond", StatParamUtils.encodeFlowTest(mResponse.adTest));
                    EntranceHolder.entranceJson = StatParamUtils.buildFlowTestJson(mResponse.adTest);
                }
                Context mContext = getContext();
                if (mContext instanceof Activity) {
                    // The merged URL is rebuilt from entranceJson at each use. With an Activity
                    // context it goes through pageJumpByCache. Otherwise a shop-cart intent is
                    // tried first, and LiveHelper.openUrl is used when createShopCartIntent
                    // returns null.
                    PageJumpHelper.pageJumpByCache((Activity) mContext, StatParamUtils.mergeFlowPondUrl(adData.clickUrl, EntranceHolder.entranceJson));
                } else {
                    Intent intent = ShopCartLauncher.createShopCartIntent(StatParamUtils.mergeFlowPondUrl(adData.clickUrl, EntranceHolder.entranceJson));
                    if (intent != null) {
                        getContext().startActivity(intent);
                    } else {
                        LiveHelper.openUrl(mContext, StatParamUtils.mergeFlowPondUrl(adData.clickUrl, EntranceHolder.entranceJson));
                    }
                }
            }
        });
    }


    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with attachToRoot true adds the layout as a child of this view and returns
        // this view, so the lookup searches the inflated content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_main_ad_view, this, true);
        mGifView = view.findViewById(R.id.ad_gif_view);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The platform calls onFinishInflate only for views inflated from XML, so an ADView
        // constructed directly in code registers no exposure tracking here.
        ListViewTouchGuard.getInstance().trackView(this, new ExposureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExposed(int position) {
                // mIsHomePage is read when the exposure fires, so an exposure reported before the
                // home-page setData logs nothing.
                if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2476, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && mIsHomePage) {
                    StatParamUtils.logEventDelay("N1_37_3", "", "", "", "N1");
                }
            }
        });

    }
}
