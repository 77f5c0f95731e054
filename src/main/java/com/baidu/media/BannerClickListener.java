/*
 * Handles taps on home-page banner pages. It picks the tapped banner item, logs a click event
 * (falling back to default source tags), stores an entrance JSON in EntranceHolder, then routes by
 * skipType to a web page, a toast or the video player.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.activity.live.main.banner.BannerViewPager;
import com.baidu.homework.activity.live.video.VideoActivity;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.homepage.LiveHomePageFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerClickListener implements BannerViewPager.OnPageClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Weak so this listener does not keep the fragment alive; onPageClicked returns early once
     * get() yields null.
     */
    private WeakReference<LiveHomePageFragment> fragmentRef;
    private List<Indexoperatedata.BannerListItem> bannerItems;

    public BannerClickListener(LiveHomePageFragment fragment, List<Indexoperatedata.BannerListItem> bannerItems) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.bannerItems = bannerItems;
    }

    @Override
    public void onPageClicked(BannerViewPager viewPager, int position) {
        // When PatchProxy reports the call as supported, a hot patch has already handled it and
        // the original body is skipped.
        if (PatchProxy.proxy(new Object[]{viewPager, new Integer(position)}, this, changeQuickRedirect, false, 11499, new Class[]{BannerViewPager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LiveHomePageFragment fragment = fragmentRef.get();
        if (fragment == null || bannerItems == null) {
            return;
        }
        // position is used as a direct index, so it must lie within bannerItems; the logged rank
        // is position + 1, so the first page reports 1.
        Indexoperatedata.BannerListItem banner = bannerItems.get(position);
        String fr = TextUtil.isEmpty(banner.fr) ? "ori_sy_banner_sell_" : banner.fr;
        String lastFrom = TextUtil.isEmpty(banner.lastfrom) ? "in_sy_banner_sell_" : banner.lastfrom;
        // 点击统计
        StatParamUtils.logStatEventWithParams("N1_7_2", fr, lastFrom, "", "N1", new String[]{
                StatParamUtils.banIdParam, banner.tagId + "",
                StatParamUtils.rankIdParam, (position + 1) + "",
                "flowPond", StatParamUtils.encodeEntranceParams("YKBanner", banner.tagId + "", banner.bannerImage,
                        (position + 1) + "")});

        // Kept in a shared static field; the web branch also appends it to the URL.
        EntranceHolder.entranceJson = StatParamUtils.buildEntranceJson("YKBanner", banner.tagId + "", banner.bannerImage, (position + 1) + "");

        if (banner.skipType == 1) {
            // 跳转至 WEB
            if (!TextUtils.isEmpty(banner.jumpUrl)) {
                // 拼接
                String url = StatParamUtils.buildFlowPondUrl(banner.jumpUrl, "ori_sy_banner_sell_", fr,
                        "in_sy_banner_sell_", lastFrom, "N1", EntranceHolder.entranceJson);
                // The URL carries both the default and the resolved fr and lastfrom values, plus
                // the entrance JSON.
                PageJumpHelper.pageJumpByCache(fragment.getActivity(), url);
            }
        } else if (banner.skipType == 2) {
            ToastUtils2.showToast("这块代码移除了");
        } else if (banner.skipType == 4) {
            // 类型4, 跳播放页
            fragment.startActivity(VideoActivity.createRecommendCourseIntent(fragment.getContext(), banner.videoUrl,
                    banner.tagId, banner.blockId, "", ""));
        }
    }
}
