/*
 * Combines an auto-scrolling pager, a page indicator and an optional close button, all looked up
 * by id after inflation. setPagerAdapter installs an adapter and registers a DataSetObserver on
 * it, so each data change reruns refreshIndicatorVisibility. For zero or one page that method
 * stops auto scroll and hides the indicator; for more pages it starts auto scroll and binds the
 * indicator to the pager. The showIndicator flag decides whether the indicator appears when there
 * are several pages. BannerAdapter builds one image view per list item and leaves loading the
 * image to subclasses through bindImage.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.activity.live.main.view.index.AutoScrollViewPager;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 图片banner view
 */
public class BannerPagerView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onFinishInflate. The setters and refreshIndicatorVisibility dereference it and
     * indicatorView without checks, so they must run after inflation.
     */
    private AutoScrollViewPager autoScrollViewPager;

    public AutoScrollViewPager getPager() {
        return autoScrollViewPager;
    }

    private IndicatorView indicatorView;
    private View closeIconView;
    /**
     * Adapter that the observer is registered on, kept so the observer can be unregistered when
     * another adapter is set.
     */
    private PagerAdapter observedAdapter;
    private DataSetObserver adapterObserver;
    /**
     * Set by the caller. For several pages, refreshIndicatorVisibility shows the indicator only
     * when this is true, but for one page or fewer it hides the indicator regardless.
     */
    private boolean showIndicator = true;

    public BannerPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up the three children by id. The close button starts GONE until setShowCloseIcon shows
     * it; if the layout has no view with that id, closeIconView stays null and later calls skip
     * it.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8943,
                new Class[0], Void.TYPE).isSupported)
            return;
        super.onFinishInflate();
        indicatorView = (IndicatorView) findViewById(R.id.indicator_view);
        autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        closeIconView = findViewById(R.id.btn_close);
        if (closeIconView != null) {
            closeIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after an adapter is set and on every data change, and does nothing when the pager has
     * no adapter. Example: a list of 1 item stops auto scroll and hides the indicator; growing it
     * to 3 items and notifying starts auto scroll, binds the indicator and shows it if
     * showIndicator is true.
     */
    void refreshIndicatorVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8949,
                new Class[0], Void.TYPE).isSupported)
            return;
        if (autoScrollViewPager.getAdapter() == null) {
            return;
        }
        if (autoScrollViewPager.getAdapter().getCount() <= 1) {
            autoScrollViewPager.stopAutoScroll();
            indicatorView.setVisibility(View.GONE);
        } else {
            autoScrollViewPager.startAutoScroll();
            indicatorView.setViewPager(autoScrollViewPager);
            if (showIndicator) {
                indicatorView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setIndicatorColor(int frontIndicatorColor, int backIndicatorColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(frontIndicatorColor), new Integer(backIndicatorColor)},
                this, changeQuickRedirect,
                false, 8944, new Class[]{Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported)
            return;
        indicatorView.setFrontIndicatorColor(frontIndicatorColor);
        indicatorView.setBackInidcaotrColor(backIndicatorColor);
    }

    public void setIndicatorScale(int scale) {
        if (PatchProxy.proxy(new Object[]{new Integer(scale)}, this, changeQuickRedirect,
                false, 8945, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported)
            return;
        // The scale argument is treated as dp and converted to pixels before it reaches the
        // indicator.
        indicatorView.setScale(ScreenUtil.dp2px(scale));
    }

    /**
     * Applies visibility at once, even with a single page. The next refresh hides the indicator
     * again when the page count is one or less.
     */
    public void setShowIndicatorView(boolean showIndicator) {
        if (PatchProxy.proxy(new Object[]{new Byte(showIndicator ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 8946, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported)
            return;
        this.showIndicator = showIndicator;
        if (showIndicator) {
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (PatchProxy.proxy(new Object[]{onPageChangeListener}, this, changeQuickRedirect,
                false, 8948,
                new Class[]{ViewPager.OnPageChangeListener.class}, Void.TYPE).isSupported)
            return;
        // The listener is handed to the indicator, not set on the pager directly.
        indicatorView.setOnPageChangeListener(onPageChangeListener);
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect,
                false, 8947,
                new Class[]{PagerAdapter.class}, Void.TYPE).isSupported)
            return;
        // The adapter must be on the pager before the refresh, because the refresh reads its
        // count.
        autoScrollViewPager.setAdapter(adapter);
        refreshIndicatorVisibility();

        // The observer from an earlier call is removed before one is registered on the adapter
        // now held by the pager.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        // Read back from the pager, so this is the adapter the pager actually holds.
        observedAdapter = autoScrollViewPager.getAdapter();
        // Both callbacks rerun the same refresh, so notifyDataSetChanged from
        // BannerAdapter.setData updates auto scroll and the indicator.
        adapterObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                        false, 8951, new Class[0], Void.TYPE).isSupported)
                    return;
                refreshIndicatorVisibility();
            }

            @Override
            public void onInvalidated() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                        false, 8952, new Class[0], Void.TYPE).isSupported)
                    return;
                refreshIndicatorVisibility();
            }
        };
        observedAdapter.registerDataSetObserver(adapterObserver);
    }

    /**
     * Sets visibility and listener together, and does nothing when the layout has no close button.
     */
    public void setShowCloseIcon(boolean showIcon, OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{new Byte(showIcon ? (byte) 1 : (byte) 0), onClickListener}, this, changeQuickRedirect,
                false, 8950,
                new Class[]{Boolean.TYPE, OnClickListener.class}, Void.TYPE).isSupported)
            return;
        if (closeIconView != null) {
            closeIconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
            closeIconView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Each page is a new RecyclingImageView that also serves as the page's key object.
     * isViewFromObject is therefore a plain equality test, and destroyItem removes that same view.
     */
    public abstract static class BannerAdapter<T> extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected Context mContext;
        protected List<T> mBannerData;

        public BannerAdapter(Context context, List<T> bannerData) {
            mContext = context;
            mBannerData = bannerData;
        }

        /**
         * Leaves mBannerData null, so getCount returns 0 until setData supplies a list.
         */
        public BannerAdapter(Context context) {
            mContext = context;
        }

        /**
         * Called after the image view has been added to the pager container; subclasses load the
         * item's image into it.
         */
        public abstract void bindImage(T object, RecyclingImageView imageView);

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object},
                    this, changeQuickRedirect,
                    false, 8958,
                    new Class[]{ViewGroup.class, Integer.TYPE, Object.class},
                    Void.TYPE).isSupported)
                return;
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8955,
                    new Class[0], Integer.TYPE);
            if (result.isSupported)
                return (Integer) result.result;
            if (mBannerData == null) {
                return 0;
            }
            return mBannerData.size();
        }

        public T getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                    false, 8954, new Class[]{Integer.TYPE},
                    Object.class);
            if (result.isSupported)
                return (T) result.result;
            if (mBannerData == null) {
                return null;
            }
            // Out-of-range positions give null instead of throwing. Example: with 3 items,
            // positions 0 to 2 return items, while 3 or -1 return null.
            if (position >= 0 && position < mBannerData.size()) {
                return mBannerData.get(position);
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this,
                    changeQuickRedirect, false, 8957,
                    new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (result.isSupported)
                return result.result;
            // Unlike getItem, this reads the list directly; the pager asks only for positions
            // below getCount, so the list is non-null when this runs.
            final T item = mBannerData.get(position);
            final RecyclingImageView recyclingImageView = new RecyclingImageView(mContext);
            recyclingImageView.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE,
                    ImageView.ScaleType.CENTER_CROP);
            // MATCH_PARENT in both directions. The view is attached before bindImage runs.
            container.addView(recyclingImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bindImage(item, recyclingImageView);
            return recyclingImageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, obj}, this, changeQuickRedirect, false, 8956,
                    new Class[]{View.class, Object.class}, Boolean.TYPE);
            if (result.isSupported)
                return (Boolean) result.result;
            return view.equals(obj);
        }

        /**
         * Stores the list reference as given and notifies, which reaches BannerPagerView's
         * observer when this adapter was passed to setPagerAdapter.
         */
        public void setData(List<T> bannerData) {
            if (PatchProxy.proxy(new Object[]{bannerData}, this, changeQuickRedirect, false,
                    8953, new Class[]{List.class},
                    Void.TYPE).isSupported)
                return;
            mBannerData = bannerData;
            notifyDataSetChanged();
        }
    }
}
