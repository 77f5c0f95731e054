/*
 * Shows a list of emotion drawable ids as swipeable pages of grids, each page ending in a delete
 * cell, with a dot indicator tracking the current page. initView inflates the panel layout once at
 * construction. initData then splits the ids into pages, builds one GridView per page with an
 * EmotionGridAdapter for that page index, and hands the grid array to an EmotionPagerAdapter. Both
 * adapters and the click listener read the shared mPagenum and mEmotionDrawableIds fields, so
 * setPagenum and setNumColumns only shape the pages when called before initData. Grid taps become
 * delete or selection callbacks on the registered OnPagerItemClickListener.
 */
package com.baidu.homework.livecommon.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class EmotionPanelPager extends LinearLayout {
    /**
     * Hook slot read by every PatchProxy.proxy call in this class; when the proxy reports a call
     * as supported, the method returns at once, with the proxy's result where one is needed,
     * instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    PageIndicator mCirlePageIndicator;
    /**
     * One grid per page, indexed by page number; null until initData runs, and the pager adapter
     * adds and removes these same instances rather than creating views.
     */
    GridView[] mGridViews;
    OnPagerItemClickListener mOnPagerItemClickListener;
    /**
     * 每一个GridView中的格子数（最后一格为删除键）
     */
    private int mPagenum = 7 * 4;
    /**
     * 每一个GridView中的列数
     */
    private int mNumColumns = 7;
    /**
     * 表情的id
     */
    ArrayList<Integer> mEmotionDrawableIds = new ArrayList<>();

    public ViewPager mViewPager;

    public EmotionPanelPager(Context context) {
        super(context);
        initView(context);
    }

    public EmotionPanelPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * gridview点击事件的监听
     */
    private AdapterView.OnItemClickListener mGridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13726, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Taps are dropped when no listener is set. The delete check comes first because, on a
            // partly filled last page, the delete position would also pass the placeholder test;
            // placeholder cells raise no callback at all.
            if (mOnPagerItemClickListener != null) {
                EmotionGridAdapter adapter = (EmotionGridAdapter) parent.getAdapter();
                if (adapter.isDeleteButton(position)) {
                    mOnPagerItemClickListener.onDeleteClicked();
                } else {
                    if (adapter.isPlaceholder(position)) {
                        return;
                    }
                    // Converts the grid position into an index into the whole id list, e.g. page 1
                    // position 3 with 28 cells gives 1 * 27 + 3 = 30, which is what
                    // onEmotionSelected receives.
                    int index = ((EmotionGridAdapter) parent.getAdapter()).getDrawableIndex(position);
                    mOnPagerItemClickListener.onEmotionSelected(index);
                }
            }
        }
    };

    public void initData(ArrayList<Integer> emotionDrawableId) {
        if (PatchProxy.proxy(new Object[]{emotionDrawableId}, this, changeQuickRedirect, false, 13723, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second call is ignored once any ids are stored, so pages are built only once; the
        // passed list's elements are copied into mEmotionDrawableIds rather than the list being
        // kept.
        if (isDataInited()) {
            return;
        }
        mEmotionDrawableIds.addAll(emotionDrawableId);
        // 获取页数
        int pagecount = (int) Math.ceil(mEmotionDrawableIds.size() / ((float) (mPagenum - 1)));
        mCirlePageIndicator.setPageCount(pagecount);
        mCirlePageIndicator.setCurrentPage(0);
        mCirlePageIndicator.setVisibility(View.VISIBLE);
        mGridViews = new GridView[pagecount];
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < pagecount; i++) {
            // Each page inflates its own layout with no parent; only the inner gridview is kept,
            // and it is attached later by the pager adapter.
            View appPage = inflater.inflate(R.layout.live_emotion_gridview, null);
            GridView view = (GridView) appPage.findViewById(R.id.gridview);
            view.setNumColumns(mNumColumns);
            // The adapter captures page i, which fixes which slice of the id list this grid shows.
            view.setAdapter(new EmotionGridAdapter(i));
            view.setOnItemClickListener(mGridItemClickListener);
            mGridViews[i] = view;
        }
        mViewPager.setAdapter(new EmotionPagerAdapter());
        // Keeps the dot highlight in step with swipes between pages.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13725, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                mCirlePageIndicator.setCurrentPage(position);
            }
        });
    }

    public boolean isDataInited() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13724, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Initialized means at least one id has been stored by initData.
        return mEmotionDrawableIds.size() > 0;
    }

    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13722, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the panel into this layout; the view_pager and dot_container ids must exist in
        // it, and the dots stay hidden until initData has a page count.
        inflater.inflate(R.layout.view_emotion_pannel, this);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mCirlePageIndicator = (PageIndicator) findViewById(R.id.dot_container);
        mCirlePageIndicator.setVisibility(View.GONE);
        mCirlePageIndicator.setPaintColor(0xFFBEBEBE, 0xFF45B7FF);
        mCirlePageIndicator.setRadius(3);
    }

    public void setNumColumns(int column) {
        this.mNumColumns = column;
    }


    /**
     * Read live by initData and by both adapters on every call, so it must be set before initData
     * for the page count and grid cells to agree.
     */
    public void setPagenum(int pageNum) {
        this.mPagenum = pageNum;
    }


    public void setOnPagerItemClickListener(OnPagerItemClickListener onPagerItemClickListener) {
        this.mOnPagerItemClickListener = onPagerItemClickListener;
    }

    public class EmotionPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        EmotionPagerAdapter() {
        }

        /**
         * One page per grid built in initData; this adapter is only set after mGridViews exists.
         */
        public int getCount() {
            return mGridViews.length;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 13727, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Removes the same grid instance that instantiateItem added for this position.
            container.removeView(mGridViews[position]);
        }

        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 13728, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // The grid view itself is returned as the page key, so isViewFromObject can match by
            // identity.
            container.addView(mGridViews[position], 0);
            return mGridViews[position];
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Serves the cells of one page: positions 0 to mPagenum - 2 map to consecutive ids starting at
     * pageIndex * (mPagenum - 1), and the last position is the delete key.
     */
    public class EmotionGridAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int pageIndex;

        public EmotionGridAdapter(int index) {
            this.pageIndex = index;
        }

        public boolean isDeleteButton(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13729, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The last cell of every page, e.g. position 27 with 28 cells.
            return position == mPagenum - 1;
        }

        public boolean isPlaceholder(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13730, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Cells past the end of the id list on the last page; e.g. with 60 ids, page 2
            // position 6 maps to 2 * 27 + 6 = 60 and is a placeholder.
            return getDrawableIndex(position) >= mEmotionDrawableIds.size();
        }

        public int getDrawableIndex(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13731, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return pageIndex * (mPagenum - 1) + position;
        }

        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13732, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Every page, the last included, reports the full cell count; unfilled cells show the
            // placeholder drawable.
            return mPagenum;
        }

        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13733, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Returns a drawable resource id; the delete check precedes the placeholder check, and
            // only in-range positions reach the list lookup.
            if (isDeleteButton(position)) {
                return R.drawable.face_del_icon;
            } else if (isPlaceholder(position)) {
                return R.drawable.emotion_placeholder;
            } else {
                return mEmotionDrawableIds.get(getDrawableIndex(position));
            }
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 13734, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Builds a fresh cell on each call: a square wrapper of the emotionpanelsize
            // dimension, padded on all sides, centers the image resource chosen by getItem.
            ImageView imageview = new ImageView(getContext());
            RelativeLayout layout = new RelativeLayout(getContext());
            int size = getResources().getDimensionPixelSize(R.dimen.emotionpanelsize);
            int padding = getResources().getDimensionPixelSize(R.dimen.emotionpanelpadding);
            layout.setLayoutParams(new AbsListView.LayoutParams(size, size));
            layout.setPadding(padding, padding, padding, padding);
            imageview.setImageResource((int) getItem(position));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageview.setLayoutParams(params);
            layout.addView(imageview);
            return layout;
        }
    }

    /**
     * Callbacks for grid taps; onEmotionSelected gets the index into the id list passed to
     * initData, not the drawable id or the grid position.
     */
    public interface OnPagerItemClickListener {
        void onDeleteClicked();

        void onEmotionSelected(int position);
    }

}
