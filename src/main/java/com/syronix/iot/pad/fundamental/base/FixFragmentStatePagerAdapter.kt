/*
 * Implements a ViewPager adapter that creates page fragments on demand, keeps them in a list
 * indexed by position, and removes them (not just detaches them) when their page is dropped. It
 * can also capture each removed fragment's saved state and reapply it when that position is
 * rebuilt. instantiateItem and destroyItem only queue add and remove operations on one shared
 * transaction. finishUpdate commits that transaction and runs it at once, so the pager's start,
 * instantiate, destroy and finish order matters. setPrimaryItem moves menu visibility and the
 * user-visible hint to the current page, and saveState and restoreState carry saved states and
 * live fragments across recreation.
 */
package com.syronix.iot.pad.fundamental.base

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

/**
 * When needSaveState is false, no Fragment.SavedState is captured and saveState returns null, so
 * every rebuilt page starts fresh from getItem.
 */
abstract class FixFragmentStatePagerAdapter(
    private val fragmentManager: FragmentManager,
    private val needSaveState: Boolean,
) : PagerAdapter() {

    /**
     * Saved states indexed by page position, padded with nulls, where null means nothing was saved
     * for that slot.
     */
    private val savedStates = ArrayList<Fragment.SavedState?>()
    /**
     * Live fragments by position; a null slot means the page was never instantiated or has been
     * destroyed.
     */
    private val fragments = ArrayList<Fragment?>()
    /**
     * Opened lazily by the first instantiate or destroy of an update pass, then committed and
     * cleared in finishUpdate.
     */
    private var currentTransaction: FragmentTransaction? = null
    private var primaryFragment: Fragment? = null

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction()
        }

        if (needSaveState) {
            // Pads with nulls so the index exists: with size 1 and position 3, three nulls are
            // added.
            while (savedStates.size <= position) {
                savedStates.add(null)
            }
            // A fragment that is not added has no instance state to save, so its slot is set to
            // null.
            savedStates[position] = if (fragment.isAdded) fragmentManager.saveFragmentInstanceState(fragment) else null
        }
        fragments[position] = null
        // Removal discards the instance, so the next instantiateItem for this position builds a
        // new fragment through getItem.
        currentTransaction!!.remove(fragment)
    }

    override fun startUpdate(container: ViewGroup) {
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A cached fragment is returned as is, without opening a transaction.
        if (fragments.size > position) {
            val fragment = fragments[position]
            if (fragment != null) {
                return fragment
            }
        }
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction()
        }

        // getItem must return a BaseTabOptionFragment here, since any other type makes this cast
        // throw.
        val fragment = getItem(position) as BaseTabOptionFragment<*>
        if (needSaveState) {
            val fss = if (savedStates.size > position) {
                savedStates[position]
            } else null
            if (fss != null) {
                // The initial saved state has to be set before the fragment is added by the
                // transaction below.
                fragment.setInitialSavedState(fss)
            }
        }
        while (fragments.size <= position) {
            fragments.add(null)
        }
        // New pages start hidden; setPrimaryItem later makes only the current page visible.
        fragment.setMenuVisibility(false)
        fragment.userVisibleHint = false
        fragments[position] = fragment

        // When waitingForParent is set, the fragment is cached but not added here, and the flag is
        // cleared so it applies once.
        if (!fragment.waitingForParent) {
            currentTransaction!!.add(container.id, fragment)
        } else {
            fragment.waitingForParent = false
        }
        return fragment
    }

    override fun finishUpdate(container: ViewGroup) {
        if (currentTransaction != null) {
            // Allowing state loss keeps the commit from throwing after state is saved; executing
            // pending transactions creates page views before isViewFromObject is asked.
            currentTransaction!!.commitAllowingStateLoss()
            currentTransaction = null
            fragmentManager.executePendingTransactions()
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Matches by identity against the fragment's own root view.
        return (`object` as Fragment).view === view
    }

    override fun saveState(): Parcelable? {
        if (!needSaveState) return null
        var state: Bundle? = null
        // The "states" array is written only when at least one slot exists.
        if (savedStates.size > 0) {
            state = Bundle()
            val fss = arrayOfNulls<Fragment.SavedState>(savedStates.size)
            savedStates.toArray(fss)
            state.putParcelableArray("states", fss)
        }
        for (i in fragments.indices) {
            val f = fragments[i]
            if (f != null && f.isAdded) {
                if (state == null)
                    state = Bundle()
                // The key encodes the position, so position 2 becomes "f2", which restoreState
                // parses back.
                val key = "f$i"
                fragmentManager.putFragment(state, key, f)
            }
        }
        return state
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        if (needSaveState && state != null) {
            val bundle = state as Bundle?
            bundle!!.classLoader = loader
            // Both lists are rebuilt from the bundle, replacing any current contents.
            val fss = bundle.getParcelableArray("states")
            savedStates.clear()
            fragments.clear()
            if (fss != null) {
                for (i in fss.indices) {
                    val savedState = fss[i]
                    // Entries that are not SavedState become null so indexes stay aligned with
                    // positions.
                    savedStates.add(if (savedState is Fragment.SavedState) savedState else null)
                }
            }
            val keys = bundle.keySet()
            for (key in keys) {
                if (key.startsWith("f")) {
                    // Everything after the leading "f" is read as the position, so "f2" gives 2.
                    val index: Int = key.substring(1).toInt()
                    val f = fragmentManager.getFragment(bundle, key)
                    if (f != null) {
                        while (fragments.size <= index) {
                            fragments.add(null)
                        }
                        // Restored fragments stay hidden until setPrimaryItem selects one.
                        f.setMenuVisibility(false)
                        fragments[index] = f
                    }
                }
            }
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        // Nothing changes when the same fragment is primary again; otherwise the old one loses its
        // menu and hint first.
        if (fragment !== primaryFragment) {
            if (primaryFragment != null) {
                primaryFragment!!.setMenuVisibility(false)
                primaryFragment!!.userVisibleHint = false
            }
            fragment.setMenuVisibility(true)
            fragment.userVisibleHint = true
            primaryFragment = fragment
        }
    }

    abstract fun getItem(position: Int): Fragment?
}
