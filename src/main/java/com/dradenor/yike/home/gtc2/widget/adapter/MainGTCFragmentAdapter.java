/*
 * Supplies one MainGTC2ListFragment per tab of a ViewPager, building each from the MainGTC2TabItem
 * at the same index and caching it in mFragments by position, so later lookups return the same
 * instance. getOrCreateFragment is where fragments are created, and both getItem and
 * instantiateItem go through it. instantiateItem also replaces any fragment the FragmentManager
 * restored under the page tag with the cached one. Each lookup that finds or creates a fragment
 * records its position in mPositionInitList, which setOtherFragmentFilter later walks. clear
 * removes the pages from the FragmentManager by tag but keeps the cache, and noti swaps the tab
 * list.
 */
package com.dradenor.yike.home.gtc2.widget.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.home.gtc2.bean.MainGTC2TabItem;
import com.dradenor.yike.home.gtc2.widget.fragment.MainGTC2ListFragment;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MainGTCFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Passed to every PatchProxy.proxy call below; whenever a call reports isSupported, the method
     * returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private FragmentManager mFragmentManager;
    private List<MainGTC2TabItem> mTypeList;
    /**
     * Fragments keyed by page position; nothing in this class removes an entry, so a position
     * keeps its first fragment for the adapter's lifetime.
     */
    private SparseArray<MainGTC2ListFragment> mFragments = new SparseArray<>();
    /**
     * Positions handed out so far, stored as decimal strings; the TreeSet drops duplicates and
     * orders them as text, so "10" comes before "2".
     */
    private Set<String> mPositionInitList = new TreeSet<>();
    /**
     * Begun lazily by clear() and cleared once it has been committed.
     */
    private FragmentTransaction mCurTransaction = null;

    public MainGTCFragmentAdapter(FragmentManager fragmentManager, List<MainGTC2TabItem> typeList) {
        super(fragmentManager);
        mFragmentManager = fragmentManager;
        mTypeList = typeList;
    }

    /**
     * Tag built from the container id and item id. For example, container 7 and id 2 give
     * "android:switcher:7:2".
     */
    private String makeFragmentName(int viewId, long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId), new Long(id)}, this, changeQuickRedirect, false, 59696, new Class[]{Integer.TYPE, Long.TYPE}, String.class);
        // Same format FragmentPagerAdapter uses for the tags of the pages it adds, which is what
        // lets clear find those fragments with findFragmentByTag.
        return proxy.isSupported ? (String) proxy.result : "android:switcher:" + viewId + ":" + id;
    }

    public void clear(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 59695, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mCurTransaction == null) {
            this.mCurTransaction = this.mFragmentManager.beginTransaction();
        }
        // Walks positions from 0 up to the number of cached fragments; FragmentPagerAdapter's
        // getItemId returns the position, so position 3 in container 7 is looked up as
        // "android:switcher:7:3".
        for (int i = 0; i < this.mFragments.size(); i++) {
            long itemId = getItemId(i);
            String makeFragmentName = makeFragmentName(container.getId(), itemId);
            Fragment fragment = this.mFragmentManager.findFragmentByTag(makeFragmentName);
            // Positions whose page was never added to the FragmentManager are skipped.
            if (fragment != null) {
                this.mCurTransaction.remove(fragment);
            }
        }
        // Commits synchronously even after state was saved; mFragments and mPositionInitList are
        // left untouched, so getOrCreateFragment hands the same instances back afterwards.
        this.mCurTransaction.commitNowAllowingStateLoss();
        this.mCurTransaction = null;
    }

    /**
     * Does not call the base method, so a page that moves out of range is not detached and its
     * fragment stays in the FragmentManager.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup viewGroup, int i, @NonNull Object obj) {
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59689, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.mTypeList.size();
    }

    /**
     * Returns the held fragment for position i and marks i as used. A position with no held
     * fragment yields null and is not marked.
     */
    public MainGTC2ListFragment getFragment(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 59691, new Class[]{Integer.TYPE}, MainGTC2ListFragment.class);
        if (proxy.isSupported) {
            return (MainGTC2ListFragment) proxy.result;
        }
        MainGTC2ListFragment mainGTC2ListFragment = this.mFragments.get(i);
        if (mainGTC2ListFragment != null) {
            this.mPositionInitList.add(String.valueOf(i));
            return mainGTC2ListFragment;
        }
        return null;
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public Fragment getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 59697, new Class[]{Integer.TYPE}, Fragment.class);
        // The base instantiateItem calls getItem only when no fragment carries the page tag, so a
        // newly added page is always the cached instance.
        return proxy.isSupported ? (Fragment) proxy.result : getOrCreateFragment(i);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 59693, new Class[]{Integer.TYPE}, CharSequence.class);
        // The tab label is the value field of the tab item at this position.
        return proxy.isSupported ? (CharSequence) proxy.result : this.mTypeList.get(i).value;
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 59694, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        MainGTC2ListFragment mainGTC2ListFragment = (MainGTC2ListFragment) super.instantiateItem(viewGroup, i);
        // Kept so the replacement is registered under the same name and can later be found by the
        // base class and by clear.
        String tag = mainGTC2ListFragment.getTag();
        // Replace a restored fragment with the one held for this position
        if (mainGTC2ListFragment != getOrCreateFragment(i)) {
            FragmentTransaction transaction = this.mFragmentManager.beginTransaction();
            transaction.remove(mainGTC2ListFragment);
            // This second call returns the instance cached by the comparison above, not a new one.
            MainGTC2ListFragment newFragment = getOrCreateFragment(i);
            transaction.add(viewGroup.getId(), newFragment, tag);
            transaction.attach(newFragment);
            // Committed asynchronously; the new fragment is returned at once so the pager tracks
            // it as this page.
            transaction.commitAllowingStateLoss();
            return newFragment;
        }
        return mainGTC2ListFragment;
    }

    public void noti(List<MainGTC2TabItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 59688, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only positions without a cached fragment pick up items from the new list; cached
        // fragments keep the item they were built from.
        this.mTypeList = list;
        notifyDataSetChanged();
    }

    public void setOtherFragmentFilter(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 59692, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // With positions "0", "1" and "3" recorded and i = 1, fragments 0 and 3 get
            // setFirstGetData(false) and fragment 1 is left as it is.
            for (String str : this.mPositionInitList) {
                if (!str.equals(String.valueOf(i))) {
                    this.mFragments.get(Integer.parseInt(str)).setFirstGetData(false);
                }
            }
        } catch (Exception e) {
            // An exception ends the loop early, so positions later in text order are skipped, and
            // it is only logged.
            Arc.writeLogWithType("hall", 4, "MainGTCFragmentAdapter", "setOtherFragmentFilter exception " + e.getMessage(), "", "", "");
        }
    }

    public MainGTC2ListFragment getOrCreateFragment(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 59690, new Class[]{Integer.TYPE}, MainGTC2ListFragment.class);
        if (proxy.isSupported) {
            return (MainGTC2ListFragment) proxy.result;
        }
        // The position is recorded again on every hit; the set ignores the duplicate.
        if (this.mFragments.get(i) != null) {
            this.mPositionInitList.add(String.valueOf(i));
            return this.mFragments.get(i);
        }
        // An index outside the tab list throws here, before anything is cached or recorded.
        MainGTC2ListFragment newInstance = MainGTC2ListFragment.newInstance(this.mTypeList.get(i));
        this.mPositionInitList.add(String.valueOf(i));
        this.mFragments.put(i, newInstance);
        return newInstance;
    }
}
