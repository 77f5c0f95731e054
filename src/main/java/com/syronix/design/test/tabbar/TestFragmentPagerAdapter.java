/*
 * Pager adapter that shows one TestTabFragment for each entry of the inherited data list and
 * titles each page with that entry's text. New fragments come from getItem. instantiateItem
 * records whichever fragment the base adapter actually returns, so the position-keyed SparseArray
 * holds the live fragment for each page. The count and the titles read data directly, so setData
 * must be called before the pager asks for them.
 */
package com.syronix.design.test.tabbar;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.media.DocumentData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TestFragmentPagerAdapter extends TestTabFragmentPagerAdapter<DocumentData> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private SparseArray<Fragment> fragments;

    public TestFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        fragments = new SparseArray<>();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24688, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // data stays null until setData runs, so calling this earlier would throw.
        return data.size();
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24686, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Every page gets the same fragment type with no arguments; the position only selects its
        // slot in the map.
        TestTabFragment fragment = new TestTabFragment();
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24689, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return data.get(position).text;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 24687, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The base adapter may return a fragment the FragmentManager already holds instead of
        // calling getItem, so storing it here replaces any stale entry with the fragment in use.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        fragments.put(position, fragment);
        return fragment;
    }
}
