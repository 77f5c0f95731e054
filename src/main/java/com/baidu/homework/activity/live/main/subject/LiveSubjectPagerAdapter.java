/*
 * Supplies one LiveSubjectFragment per subject of the chosen grade to a view pager. setGrade
 * replaces the subject list, drops cached fragments and notifies the pager. getItem then builds
 * fragments on demand and keeps them in fragmentCache by position, and getPageTitle gives each tab
 * its subject name.
 */
package com.baidu.homework.activity.live.main.subject;

import android.os.Parcelable;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.baidu.homework.common.net.model.v1.Hwgetskucatev1;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class LiveSubjectPagerAdapter extends FragmentStatePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int gradeId;
    /**
     * Keyed by page position and cleared in setGrade, so fragments of an earlier grade are never
     * handed out for a new one.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>(); // 根据position缓存Fragment
    private List<Hwgetskucatev1.CateList.XuebuListItem.GradeListItem.SubjectListItem> subjects = new ArrayList<>();

    public LiveSubjectPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setGrade(int gradeId, Hwgetskucatev1.CateList.XuebuListItem.GradeListItem gradeListItem) {
        if (!PatchProxy.proxy(new Object[]{new Integer(gradeId), gradeListItem}, this, changeQuickRedirect, false, 2307, new Class[]{Integer.TYPE, Hwgetskucatev1.CateList.XuebuListItem.GradeListItem.class}, Void.TYPE).isSupported) {
            subjects.clear();
            if (gradeListItem != null) {
                // A null grade item leaves the list empty, giving zero pages.
                this.subjects.addAll(gradeListItem.subjectList);
            }
            fragmentCache.clear();
            this.gradeId = gradeId;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2310, new Class[0], Integer.TYPE);
        // The page count always equals the number of subjects, so each position from 0 to count
        // minus 1 indexes subjects directly.
        return proxy1.isSupported ? (Integer) proxy1.result : subjects.size();
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2312, new Class[]{Integer.TYPE}, Fragment.class);

        if (proxy1.isSupported) {
            return (Fragment) proxy1.result;
        } else if (fragmentCache != null && fragmentCache.get(position) != null) {
            return fragmentCache.get(position);
        } else {
            int subjectId = subjects.get(position).subjectId;
            // Every new fragment takes the adapter's gradeId and the subject at this position, and
            // the position itself is stored for its scroll reports.
            LiveSubjectFragment fragment = LiveSubjectFragment.newInstance(gradeId, subjects.get(position).subjectName, subjects.get(position).subjectIndexUrl, subjectId, position);
            fragmentCache.put(position, fragment);
            return fragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2309, new Class[]{Integer.TYPE}, CharSequence.class);
        return proxy1.isSupported ? (CharSequence) proxy1.result : subjects.get(position).subjectName;
    }

    @Override
    public Parcelable saveState() {
        // Returning null gives the pager no saved state from this adapter.
        return null;
    }
}
