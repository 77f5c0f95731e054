/*
 * Pages a list of TangDou blocks across a ViewPager, one GridView per page. instantiateItem builds
 * each grid with a TangDouBlockAdapter over the whole shared list plus the page index, and the
 * column count doubles as that adapter's page size, so each page shows at most one row. Item
 * clicks pass from the grid adapter's listener to itemClickListener, carrying the block's index in
 * the full list. Each overridden method first calls PatchProxy, and when it reports the call as
 * supported its result replaces the method body.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.homework.R;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SugarViewPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PageItemClickListener itemClickListener;
    private List<Indexoperatedata.TangDouBlockItem> blocks;
    private int columnCount;
    private int pageCount;

    public interface PageItemClickListener {
        void onItemClick(int i);
    }

    /**
     * The list is kept by reference and read by every page; with 10 blocks, 5 columns and
     * pageCount 2, page 1 shows blocks 5 to 9.
     */
    public SugarViewPagerAdapter(int i, List<Indexoperatedata.TangDouBlockItem> list, int i2) {
        this.pageCount = i;
        this.columnCount = i2;
        this.blocks = list;
    }

    public void setOnItemClickListener(PageItemClickListener pageItemClickListener) {
        this.itemClickListener = pageItemClickListener;
    }

    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        if (!PatchProxy.proxy(new Object[]{viewGroup, new Integer(i), obj}, this, changeQuickRedirect, false, 2606, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            viewGroup.removeView((View) obj);
        }
    }

    public int getCount() {
        return this.pageCount;
    }

    public Object instantiateItem(ViewGroup viewGroup, final int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 2607, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Inflated with no parent, so the layout params are set by hand on the next line before
        // the grid is added.
        GridView gridView = (GridView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stu_live_main_index_sugar_viewpager_content_item, (ViewGroup) null);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView.setNumColumns(this.columnCount);
        // getCount caps positions at pageCount - 1, so the modulo leaves i unchanged.
        TangDouBlockAdapter tangDouBlockAdapter = new TangDouBlockAdapter(viewGroup.getContext(), this.blocks, i % this.pageCount, this.columnCount);
        tangDouBlockAdapter.setOnItemClickListener(new TangDouBlockAdapter.GridItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(int i) {
                // Here i is already the index in the full list, not the position on the page; a
                // null listener drops the click.
                if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2608, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && SugarViewPagerAdapter.this.itemClickListener != null) {
                    SugarViewPagerAdapter.this.itemClickListener.onItemClick(i);
                }
            }
        });
        gridView.setAdapter(tangDouBlockAdapter);
        viewGroup.addView(gridView);
        return gridView;
    }

    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
