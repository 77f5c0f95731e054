/*
 * Builds the home-page banner: a looping BannerViewPager in a container sized from the screen, a
 * page-number label, video playback on video banners and statistics logging. setBannerData creates
 * a LiveBannerAdapter and starts the pager near the middle of a 32767-item range so it can scroll
 * both ways. It then starts auto-scroll and installs a page listener that updates the label,
 * restarts the timer, moves the video view from VideoPlayerHelper2 onto the selected video page
 * and logs the banner. Video pages are tagged with their virtual position, which is how
 * findViewWithTag locates the current one. The host forwards onPause and onResume to stop or
 * resume scrolling and to detach or reattach the video.
 */
package com.baidu.homework.activity.live.main.banner;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.media.StatsReporter;
import com.baidu.media.VideoPlayerHelper2;
import com.baidu.homework.R;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * @Title: HomePageBannerView
 * @Description: 首页banner视图
 */

public class HomePageBannerView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    View mRootView;
    private BannerViewPager mViewPager;
    private FrameLayout mBannerContainer;
    private TextView mNumberTv;
    /**
     * Virtual pager position of the selected page, and the tag of its video view when it has one.
     */
    private int mCurrentBannerIndex;
    private int mBannerHeight;
    private Fragment mParentFragment;
    /**
     * Real index last logged by the page listener; -1 means it has logged nothing yet.
     */
    private int mLastPosition = -1;
    /**
     * Kept so a later setBannerData can remove the listener bound to the earlier list before
     * adding a new one.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;


    public HomePageBannerView(@NonNull Context context) {
        super(context);
        init();
    }

    public HomePageBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.ykl_include_homepage_banner, this, true);
        mViewPager = mRootView.findViewById(R.id.vp_banner);
        mNumberTv = mRootView.findViewById(R.id.tv_number);
        // Height starts from the shorter screen side, loses two 16 dp amounts, is scaled by
        // 300/656 with integer division and gains two 12 dp amounts. Example: side 1080 px,
        // dp2px(16) = 48, dp2px(12) = 36: 1080 − 96 = 984, 984 × 300 / 656 = 450, plus 72 gives
        // 522 px.
        int mWidth = ScreenUtil.getScreenWidth();
        int mHeight = ScreenUtil.getScreenHeight();
        mBannerHeight = Math.min(mWidth, mHeight);
        mBannerHeight = mBannerHeight - ScreenUtil.dp2px(16) * 2;
        mBannerHeight = mBannerHeight * 300 / 656;
        mBannerHeight += ScreenUtil.dp2px(12) * 2;
        mBannerContainer = mRootView.findViewById(R.id.banner_container);
    }

    private void setBannerHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the height is overridden; the container's other layout params stay as inflated.
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mBannerContainer.getLayoutParams();
        mLayoutParams.height = mBannerHeight;
        mBannerContainer.setLayoutParams(mLayoutParams);
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.stopAutoScroll();
            onPauseRemoveVideoView();
        }
    }

    public void onPauseRemoveVideoView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getContext() == null){
            return;
        }
        // The current page gets visibleHomePage only if it is a video page carrying that tag.
        BannerVideoView bannerVideoView = mViewPager.findViewWithTag(mCurrentBannerIndex);
        if (bannerVideoView != null) {
            bannerVideoView.visibleHomePage();
        }
        // The video view is paused now and pulled out of whatever parent holds it 100 ms later.
        VideoPlayerHelper2.getVideoView(getContext()).setOnPreparedListener(null);
        VideoPlayerHelper2.getVideoView(getContext()).pause();

        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1787, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // removeAllViews clears every child of that parent, not only the video view.
                ViewGroup viewGroup = (ViewGroup) VideoPlayerHelper2.getVideoView(getContext()).getParent();
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
            }
        }, 100);
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onResumeAddVideoView();
        // Height is reapplied only while banners are shown; an empty list left the container GONE.
        if (mBannerContainer != null && mBannerContainer.getVisibility() == View.VISIBLE) {
            setBannerHeight();
        }
    }

    public void onResumeAddVideoView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an adapter this does nothing, so it has no effect before setBannerData has shown
        // banners.
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            mViewPager.startAutoScroll();
            BannerVideoView bannerVideoView = mViewPager.findViewWithTag(mCurrentBannerIndex);
            if (bannerVideoView != null) {
                addVideoView(bannerVideoView);
            }
        }
    }

    private void addVideoView(BannerVideoView bannerVideoView) {
        if (PatchProxy.proxy(new Object[]{bannerVideoView}, this, changeQuickRedirect, false, 1782, new Class[]{BannerVideoView.class}, Void.TYPE).isSupported) {
            return;
        }
        bannerVideoView.visibleHomePage();
        // The video is attached only on Wi-Fi and only after 500 ms; otherwise the page just gets
        // visibleHomePage.
        if (VideoPlayerHelper2.isWifi(getContext())){
            postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1788, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    bannerVideoView.addVideoView(VideoPlayerHelper2.getVideoView(getContext()));
                }
            }, 500);
        }
    }

    public void setBannerData(final List<Indexoperatedata.BannerListItem> banners) {
        if (PatchProxy.proxy(new Object[]{banners}, this, changeQuickRedirect, false, 1776, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty list hides the whole banner and skips adapter setup.
        if (banners.size() <= 0) {
            mBannerContainer.setVisibility(GONE);
            return;
        }
        setBannerHeight();
        mBannerContainer.setVisibility(VISIBLE);
        final LiveBannerAdapter adapter = new LiveBannerAdapter(getContext());
        adapter.setData(banners);
        // dataCount lets the pager map a clicked virtual position back to a list index.
        mViewPager.setDataCount(banners.size());
        mViewPager.setAdapter(adapter);
        // Removed before setCurrentItem so the old listener, bound to the old list, does not react
        // to the jump below.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (banners.size() > 1) {
            // 从中间位置开始，且对应第一条数据
            mCurrentBannerIndex = 16383 - (16383 % banners.size());
            mViewPager.setCurrentItem(mCurrentBannerIndex, false);
            if (getContext() != null) {
                mNumberTv.setText(String.format(getContext().getResources().getString(R.string.banner_position_number), 1, banners.size()));
            }
            mViewPager.startAutoScroll();
            // The delay gives the pager time to create the starting page before its video view is
            // looked up by the same tag.
            mViewPager.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1785, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    BannerVideoView bannerVideoView = mViewPager.findViewWithTag(16383 - (16383 % banners.size()));
                    if (bannerVideoView != null) {
                        addVideoView(bannerVideoView);
                    }
                }
            }, 500);
        } else if (banners.size() == 1) {
            if (getContext() != null) {
                mNumberTv.setText(String.format(getContext().getResources().getString(R.string.banner_position_number), 1, banners.size()));
            }
        }
        // Keeps two pages on each side alive, so nearby video pages stay findable by tag.
        mViewPager.setOffscreenPageLimit(2);

        // N1_7_1 is logged once per banner, only while a parent fragment is set and user-visible.
        for (int i = 0; i < banners.size(); i++) {
            if (mParentFragment != null && mParentFragment.getUserVisibleHint()) {
                StatsReporter.logStatEventWithParams("N1_7_1", StatsReporter.firstNonEmpty(banners.get(i).fr, "ori_sy_banner_sell_"),
                        StatsReporter.firstNonEmpty(banners.get(i).lastfrom, "in_sy_banner_sell_"),
                        "", "N1", StatsReporter.banIdParam, banners.get(i).tagId + "", "flowPond", StatsReporter.encodeEntranceParams("YKBanner", banners.get(i).tagId + "", banners.get(i).bannerImage, i + ""));
            }
        }
        // The listener is added after the initial jump and never fires for it, so the first
        // banner's N1_7_3 event is logged here directly with rank 1.
        StatsReporter.logStatEventWithParams("N1_7_3", StatsReporter.firstNonEmpty(banners.get(0).fr, "ori_sy_banner_sell_"),
                StatsReporter.firstNonEmpty(banners.get(0).lastfrom, "in_sy_banner_sell_"),
                "", "N1", StatsReporter.banIdParam, String.valueOf(banners.get(0).tagId), StatsReporter.rankIdParam, String.valueOf(1), "flowPond", StatsReporter.encodeEntranceParams("YKBanner", banners.get(0).tagId + "", banners.get(0).bannerImage, 0 + ""));
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1786, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                mCurrentBannerIndex = position;
                // Reduces the virtual position to a list index, e.g. 16385 with 3 banners gives 2,
                // shown as 3 in the label.
                int realPostion = position % banners.size();

                if (getContext() != null) {
                    mNumberTv.setText(String.format(getContext().getResources().getString(R.string.banner_position_number), realPostion + 1, banners.size()));
                }

                // Every newly selected page, swiped or automatic, gets a full interval before the
                // next turn.
                mViewPager.startAutoScroll();
                BannerVideoView bannerVideoView = mViewPager.findViewWithTag(position);
                if (bannerVideoView != null) {
                    addVideoView(bannerVideoView);
                } else {
                    // When no video view carries this position, the video is paused and removed.
                    onPauseRemoveVideoView();
                }

                // Logged only when the real index differs from the last logged one and part of
                // this view is on screen; an off-screen turn leaves mLastPosition unchanged.
                if (mLastPosition != realPostion && HomePageBannerView.this.getLocalVisibleRect(new Rect())) {
                    StatsReporter.logStatEventWithParams("N1_7_3", StatsReporter.firstNonEmpty(banners.get(realPostion).fr, "ori_sy_banner_sell_"),
                            StatsReporter.firstNonEmpty(banners.get(realPostion).lastfrom, "in_sy_banner_sell_"),
                            "", "N1", StatsReporter.banIdParam, String.valueOf(banners.get(realPostion).tagId), StatsReporter.rankIdParam, String.valueOf(realPostion + 1), "flowPond", StatsReporter.encodeEntranceParams("YKBanner", banners.get(realPostion).tagId + "", banners.get(realPostion).bannerImage, realPostion + ""));
                    mLastPosition = realPostion;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * Installs the pager's click listener, not a page-change listener.
     */
    public void setOnpageChangeListener(BannerViewPager.OnPageClickListener onPageClickListener) {
        if (PatchProxy.proxy(new Object[]{onPageClickListener}, this, changeQuickRedirect, false, 1777, new Class[]{BannerViewPager.OnPageClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.setOnPageClickListener(onPageClickListener);
        }
    }

    public void setParentFragment(Fragment parentFragment) {
        mParentFragment = parentFragment;
    }

    /**
     * With more than one item it reports 32767 pages and maps each position onto the list by
     * modulo, which produces the loop.
     */
    public class LiveBannerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<Indexoperatedata.BannerListItem> bannerList;

        private Context context;

        LiveBannerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1789, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // 多条数据时用大数实现循环滚动
            if (bannerList.size() == 1) {
                return 1;
            } else {
                return 32767;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object returned by instantiateItem is its view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 1790, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // setBannerData builds an adapter only for a non-empty list, so the divisor is at
            // least 1.
            int mPosition = position % bannerList.size();
            // skipType 4 makes a video page, tagged with its virtual position so
            // HomePageBannerView can find it; other types become untagged image pages.
            if (bannerList.get(mPosition).skipType == 4) {
                BannerVideoView bannerVideoView = new BannerVideoView(context);
                bannerVideoView.setData(bannerList.get(mPosition));
                bannerVideoView.setTag(position);
                bannerVideoView.setViewPager(mViewPager);
                container.addView(bannerVideoView);
                return bannerVideoView;
            } else {
                BannerImageView bannerImageView = new BannerImageView(context);
                bannerImageView.setData(bannerList.get(mPosition));
                container.addView(bannerImageView);
                return bannerImageView;
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 1791, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            container.removeView((View) object);
        }

        public void setData(List<Indexoperatedata.BannerListItem> previewBanners) {
            // Must run before the adapter is attached, since getCount reads this list.
            this.bannerList = previewBanners;
        }
    }
}
