/*
 * Shows a paged strip of category entries with one dot per page, and opens the target of whichever
 * entry is tapped. setSugarBlock logs an impression for each item, splits the list into pages of
 * five, installs the pager adapter and builds the dots; the page listener then keeps the dots in
 * step and logs impressions for items from the sixth on. A click reaches skipCategory through the
 * adapter, which picks the way to open the item from its skipType and then logs the click.
 * Exposure of the whole view is logged through ListViewTouchGuard, registered once the layout is
 * inflated.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.R;
import com.baidu.media.EntranceHolder;
import com.baidu.media.ExposureListener;
import com.baidu.media.ListViewTouchGuard;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ShopCartLauncher;
import com.baidu.media.StatParamUtils;
import com.baidu.media.StorageUtils;
import com.baidu.media.ToastUtils2;
import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SugarNavView extends LinearLayout {
    /**
     * These values match the skipType cases 1, 2 and 3 handled in skipCategory.
     */
    private static final int JUMPTYPE_COURSE_LIST = 2;
    private static final int JUMPTYPE_CUSTOMER = 3;
    private static final int JUMPTYPE_H5 = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private String gradeId;
    private ImageView[] ivPoints;
    private int mTotalPage;
    private LinearLayout points;
    private AutoScrollViewPager vpSugarBeansNav;

    public SugarNavView(Context context) {
        this(context, null);
    }

    public SugarNavView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SugarNavView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated straight into this view, so onFinishInflate can find the pager
        // and the dot container by id.
        LayoutInflater.from(context).inflate(R.layout.csapp_live_main_layout_live_sugar_beans_nav, (ViewGroup) this, true);
        this.gradeId = StorageUtils.getGradeId() + "";
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.points = (LinearLayout) findViewById(R.id.vpIndexTop5Point);
        this.vpSugarBeansNav = (AutoScrollViewPager) findViewById(R.id.vp_sugar_beans_nav);
        // Each exposure of this view logs one fixed statistics event, whatever position is
        // reported.
        ListViewTouchGuard.getInstance().trackView(this, new ExposureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExposure(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2603, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                StatParamUtils.logStatEventWithParams("N1_35_3", "ori_sy_candy_sell_", "in_sy_candy_sell_", "", "N1");
            }
        });
    }

    public void setSugarBlock(final List<Indexoperatedata.TangDouBlockItem> blockItems) {
        if (PatchProxy.proxy(new Object[]{blockItems}, this, changeQuickRedirect, false, 2600, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list returns without changing the pager or the dots.
        if (blockItems != null && !blockItems.isEmpty()) {
            int size = blockItems.size();
            for (int i = 0; i < size; i++) {
                Indexoperatedata.TangDouBlockItem fakeFlowPondItem = blockItems.get(i);
                // Items without their own fr or lastfrom fall back to fixed defaults; the same
                // fallback is used in the page listener and in skipCategory.
                String fr = StatParamUtils.firstNonEmpty(fakeFlowPondItem.fr, "ori_sy_candy_sell_");
                String lastfrom = StatParamUtils.firstNonEmpty(fakeFlowPondItem.lastfrom, "in_sy_candy_sell_");
                String[] strArr = new String[4];
                strArr[0] = StatParamUtils.tdIdParam;
                strArr[1] = blockItems.get(i).tagId + "";
                strArr[2] = "flowPond";
                strArr[3] = StatParamUtils.encodeEntranceParams("YKCandy", blockItems.get(i).tagId + "", blockItems.get(i).iconUrl, (i + 1) + "");
                StatParamUtils.logStatEventWithParams("N1_8_1", fr, lastfrom, "", "N1", strArr);
                // Only the first five items, one page's worth, are also logged as shown; the rest
                // are logged when the second page is selected.
                if (i < 5) {
                    StatParamUtils.logStatEventWithParams("N1_8_3", StatParamUtils.firstNonEmpty(fakeFlowPondItem.fr, "ori_sy_candy_sell_"), StatParamUtils.firstNonEmpty(fakeFlowPondItem.lastfrom, "in_sy_candy_sell_"), "", "N1", StatParamUtils.tdIdParam, blockItems.get(i).tagId + "", "flowPond", StatParamUtils.encodeEntranceParams("YKCandy", blockItems.get(i).tagId + "", blockItems.get(i).iconUrl, (i + 1) + ""));
                }
            }
            int pageItemSize = 5;
            // Five items per page, rounded up, e.g. 12 items give 3 pages.
            this.mTotalPage = (int) Math.ceil((blockItems.size() * 1.0d) / 5.0d);
            if (this.mTotalPage <= 1) {
                // With one page the page size follows the item count but is at least 2, e.g. 3
                // items give 3 and 1 item gives 2.
                pageItemSize = Math.max(2, blockItems.size());
            }
            SugarViewPagerAdapter sugarViewPagerAdapter = new SugarViewPagerAdapter(this.mTotalPage, blockItems, pageItemSize);
            this.vpSugarBeansNav.setAdapter(sugarViewPagerAdapter);
            sugarViewPagerAdapter.setOnItemClickListener(new SugarViewPagerAdapter.PageItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(int position) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2604, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The clicked position is used as an index into the same list given to the
                    // adapter.
                    SugarNavView.this.skipCategory(position, blockItems);
                }
            });
            this.vpSugarBeansNav.setOffscreenPageLimit(1);
            // Old dots are removed first, so a repeated call does not stack them.
            this.points.removeAllViews();
            if (this.mTotalPage <= 1) {
                // INVISIBLE keeps the dot row's space, so the layout does not shift when there is
                // only one page.
                this.points.setVisibility(View.INVISIBLE);
                return;
            }
            this.points.setVisibility(View.VISIBLE);
            this.ivPoints = new ImageView[this.mTotalPage];
            // One 4dp dot per page with 2dp side margins.
            for (int j = 0; j < this.ivPoints.length; j++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dp2px(4.0f), ScreenUtil.dp2px(4.0f)));
                // The modulo maps the pager's current item into 0 to mTotalPage - 1 to pick which
                // dot starts highlighted.
                imageView.setBackgroundResource(j == this.vpSugarBeansNav.getCurrentItem() % this.mTotalPage ? R.drawable.sy_index_viewpage_point_selected : R.drawable.sy_index_viewpage_point_normal);
                this.ivPoints[j] = imageView;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(4.0f), ScreenUtil.dp2px(4.0f));
                params.leftMargin = ScreenUtil.dp2px(2.0f);
                params.rightMargin = ScreenUtil.dp2px(2.0f);
                this.points.addView(imageView, params);
            }
            this.vpSugarBeansNav.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2605, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    for (int i2 = 0; i2 < SugarNavView.this.ivPoints.length; i2++) {
                        // position modulo page count chooses the lit dot, e.g. position 4 with 3
                        // pages lights dot 1.
                        if (i2 == position % SugarNavView.this.mTotalPage) {
                            SugarNavView.this.ivPoints[i2].setBackgroundResource(R.drawable.sy_index_viewpage_point_selected);
                        } else {
                            SugarNavView.this.ivPoints[i2].setBackgroundResource(R.drawable.sy_index_viewpage_point_normal);
                        }
                    }
                    // Selecting page 1 logs every item from index 5 to the end, not just that
                    // page, and does so each time the page is selected; with 12 items that is
                    // indices 5 to 11.
                    if (position == 1) {
                        for (int k = 5; k < blockItems.size(); k++) {
                            Indexoperatedata.TangDouBlockItem fakeFlowPondItem2 = blockItems.get(k);
                            String fr2 = StatParamUtils.firstNonEmpty(fakeFlowPondItem2.fr, "ori_sy_candy_sell_");
                            String lastfrom2 = StatParamUtils.firstNonEmpty(fakeFlowPondItem2.lastfrom, "in_sy_candy_sell_");
                            String[] strArr2 = new String[4];
                            strArr2[0] = StatParamUtils.tdIdParam;
                            strArr2[1] = blockItems.get(k).tagId + "";
                            strArr2[2] = "flowPond";
                            strArr2[3] = StatParamUtils.encodeEntranceParams("YKCandy", blockItems.get(k).tagId + "", blockItems.get(k).iconUrl, (k + 1) + "");
                            StatParamUtils.logStatEventWithParams("N1_8_3", fr2, lastfrom2, "", "N1", strArr2);
                        }
                    }
                }
            });
        }
    }

    private void skipCategory(int position, List<Indexoperatedata.TangDouBlockItem> blockItems) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), blockItems}, this, changeQuickRedirect, false, 2601, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        String jumpUrl = blockItems.get(position).jumpUrl;
        int skipType = blockItems.get(position).skipType;
        String lastfrom = StatParamUtils.firstNonEmpty(blockItems.get(position).lastfrom, "in_sy_candy_sell_");
        String fr = StatParamUtils.firstNonEmpty(blockItems.get(position).fr, "ori_sy_candy_sell_");
        // The entrance data is stored in the shared static holder before any jump; the H5 case
        // also puts it into the built URL.
        EntranceHolder.entranceJson = StatParamUtils.buildEntranceJson("YKCandy", blockItems.get(position).tagId + "", blockItems.get(position).iconUrl, (position + 1) + "");
        switch (skipType) {
            case 1:
                if (!TextUtils.isEmpty(jumpUrl)) {
                    // An app: URL opens the shop cart intent when one can be created; if none can,
                    // nothing is opened.
                    if (jumpUrl.startsWith("app:")) {
                        Intent intent = ShopCartLauncher.createShopCartIntent(jumpUrl);
                        if (intent != null) {
                            getContext().startActivity(intent);
                            break;
                        }
                    } else {
                        String result = StatParamUtils.buildFlowPondUrl(jumpUrl, "", fr, "", lastfrom, "N1", EntranceHolder.entranceJson);
                        Context context = getContext();
                        // Only an Activity context can use the cached page jump; any other context
                        // falls back to LiveHelper.openUrl.
                        if (context instanceof Activity) {
                            PageJumpHelper.pageJumpByCache((Activity) context, result);
                            break;
                        } else {
                            LiveHelper.openUrl(getContext(), result);
                            break;
                        }
                    }
                }
                break;
            case 2:
                // This jump type only shows a toast.
                ToastUtils2.showToast("这块代码移除了");
                break;
            case 3:
                if (!TextUtils.isEmpty(jumpUrl)) {
                    // The tracking parameters are appended first, then the title-hiding flags, so
                    // the URL is expected to already contain a query by then.
                    String url = StatParamUtils.appendTrackingParams(jumpUrl, "", fr, "", lastfrom, "N1") + "&ZybHideTitle=1&hideNativeTitleBar=1";
                    Context context2 = getContext();
                    if (context2 instanceof Activity) {
                        // URLs that do not start with homework are wrapped by
                        // AppContext2.getWebViewUrl before opening.
                        PageJumpHelper.pageJumpByCache((Activity) context2, !url.startsWith("homework") ? AppContext2.getWebViewUrl(url) : url);
                        break;
                    } else {
                        LiveHelper.openUrl(context2, !url.startsWith("homework") ? AppContext2.getWebViewUrl(url) : url);
                        break;
                    }
                }
                break;
        }
        // The click is logged for every skipType, including unknown ones and empty URLs, with the
        // position given 1-based.
        StatParamUtils.logStatEventWithParams("N1_8_2", fr, lastfrom, "", "N1", StatParamUtils.tdIdParam, blockItems.get(position).tagId + "", StatParamUtils.positionParam, (position + 1) + "", "flowPond", StatParamUtils.encodeEntranceParams("YKCandy", blockItems.get(position).tagId + "", blockItems.get(position).iconUrl, (position + 1) + ""));
    }
}
