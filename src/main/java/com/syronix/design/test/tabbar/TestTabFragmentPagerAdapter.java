/*
 * Base pager adapter that holds a typed list of page data, which subclasses read for page counts
 * and titles.
 */
package com.syronix.design.test.tabbar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class TestTabFragmentPagerAdapter<T> extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected List<T> data;

    public TestTabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    public void setData(List<T> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 24696, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null becomes an empty list. The caller's list is stored, not copied, and
        // notifyDataSetChanged makes the pager read the count again.
        this.data = (data == null ? new ArrayList<>() : data);
        notifyDataSetChanged();
    }
}
