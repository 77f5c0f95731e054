/*
 * Wraps another PagerAdapter so a ViewPager can loop through its pages. With more than one real
 * page it reports a fixed 2000 positions and folds each position back onto a real page by modulo.
 * With one page or none, the real count passes through and no looping occurs.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 *banner组件，根据实际条数设置最大个数
 */

public class AutoScrollPagerAdapter extends PagerAdapter {
    private PagerAdapter wrappedAdapter;
    public AutoScrollPagerAdapter(PagerAdapter adapter) {
        wrappedAdapter = adapter;
    }

    /**
     * Example: with 3 real pages, position 1000 maps to 1000 % 3 = 1. An empty wrapped adapter
     * maps every position to 0 rather than dividing by zero.
     */
    public int getRealPosition(int position) {
        if(wrappedAdapter.getCount() == 0){
            return 0;
        }
        return position % wrappedAdapter.getCount();
    }

    @Override
    public int getCount() {
        if (wrappedAdapter == null) {
            return 0;
        }
        if (wrappedAdapter.getCount() > 1) {
            return 2000;
        }
        return wrappedAdapter.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return wrappedAdapter.isViewFromObject(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return wrappedAdapter.instantiateItem(container, getRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        wrappedAdapter.destroyItem(container, getRealPosition(position), object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 直接返回POSITION_NONE, 刷新children view
        return POSITION_NONE;
    }

}
