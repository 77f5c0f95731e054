/*
 * Supplies the tab pages of a live-course pager, one per subject of the grade last passed to
 * setGradeData. setGradeData replaces the subject list and flags, empties the fragment cache and
 * notifies the pager. getItem then builds each page on demand, either a native home page or a
 * course page, and stores it by position so later calls return the same instance. Titles and
 * subject IDs come from the same list. Each method first calls PatchProxy with its own numeric id
 * and, when the result is supported, returns that result instead of running its body.
 */
package com.baidu.homework.activity.live.main.index;

import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.homepage.LiveHomePageFragment;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class LiveMainPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Passed to every PatchProxy.proxy call in this adapter.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaggedLogger logger = new TaggedLogger("", true);
    // 是否隐藏首页
    private boolean hideHomePage;
    private boolean isPreview;
    private boolean isFirstGradeTab;
    private String courseType;
    private int gradeId;
    /**
     * Backs the page count, titles and subject IDs; only setGradeData replaces its contents.
     */
    private List<GoodsGetskucate.CateList.XuebuListItem.GradeListItem.SubjectListItem> subjectList = new ArrayList<>();
    /**
     * Built fragments keyed by tab position; entries hold only until the next setGradeData clears
     * them.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();

    public LiveMainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // 挂载一些特殊的标志位在url后面
    private String appendEducationParam(String url) {
        // Each proxy call passes the arguments, a method-specific id and the parameter and return
        // types.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2263, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String param;
        // The url is logged at error level on every call, or a marker text when it is empty.
        logger.error(LiveMainPagerAdapter.class.getSimpleName()
                , " url = " + (TextUtils.isEmpty(url) ? " url is null " : url));
        // 是否是五四制
        param = "&isFiveAndFour=" + (PreferenceUtils.getString(LivePreference.KEY_USER_EDUCATIONAL_SYSTEM).
                equals("54-edu-system") ? 1 : 0);
        // For example, "a?b=1" becomes "a?b=1&isFiveAndFour=1" when the stored educational system
        // is "54-edu-system", and ends in "=0" otherwise.
        // An empty url stays empty: that subject has no page of its own and lists its courses natively.
        return TextUtils.isEmpty(url) ? url : url + param;
    }

    public Fragment getCachedFragment(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2261, new Class[]{Integer.TYPE}, Fragment.class);
        if (patchProxyResult.isSupported) {
            return (Fragment) patchProxyResult.result;
        } else if (fragmentCache.indexOfKey(position) >= 0) {
            return fragmentCache.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2260, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Zero until setGradeData is given a non-null grade item, so the pager shows no tabs.
        return subjectList.size();
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2262, new Class[]{Integer.TYPE}, Fragment.class);
       Fragment fragment;
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        } else if (fragmentCache != null && fragmentCache.get(position) != null) {
            return fragmentCache.get(position);
        } else {
            //第一个TAB在未隐藏首页时，无外链显示首页，有外链显示外链页
            int i = subjectList.get(position).subjectId;
            // Every tab after the first, and the first one too when the home page is hidden, gets
            // a course page. For example, position 0 with hideHomePage false and an empty
            // subjectIndexUrl gets LiveHomePageFragment, while the same tab with a url gets
            // LiveCourseFragment.
            if (position != 0 || hideHomePage) {
                fragment = LiveCourseFragment.newInstance(gradeId
                        , subjectList.get(position).subjectName, appendEducationParam(subjectList.get(position).subjectIndexUrl),
                        i, position, isPreview, isFirstGradeTab, hideHomePage, courseType);
            } else {
                if (TextUtils.isEmpty(subjectList.get(position).subjectIndexUrl)) {
                    fragment = LiveHomePageFragment.newInstance(gradeId, i);
                } else {
                    fragment = LiveCourseFragment.newInstance(gradeId
                            , subjectList.get(position).subjectName, appendEducationParam(subjectList.get(position).subjectIndexUrl),
                            i, position, isPreview, isFirstGradeTab, hideHomePage, courseType);
                }
            }
            // Stored so getCachedFragment can reach the live instance for this position.
            fragmentCache.put(position, fragment);
            return fragment;
        }
    }

    @Override
    public Parcelable saveState() {
        // Returning null gives the pager no saved adapter state to restore.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2259, new Class[]{Integer.TYPE}, CharSequence.class);
        if (patchProxyResult.isSupported) {
            return (CharSequence) patchProxyResult.result;
        }
        // The position must lie within subjectList, or List.get throws.
        return subjectList.get(position).subjectName;
    }

    /**
     * 获取指定位置的科目ID，越界时返回0
     */
    public int getSubjectId(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2258, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        } else if (position >= getCount()) {
            return 0;
        } else {
            return subjectList.get(position).subjectId;
        }
    }

    /**
     * 设置课程分类的数据，并持有
     */
    public void setGradeData(int gradeId
            , GoodsGetskucate.CateList.XuebuListItem.GradeListItem gradeListItem, boolean isPreview, boolean isFisrtGrade, boolean hideHomePage, String courseType) {
        // The three booleans are boxed as bytes, 1 for true and 0 for false, to match the proxy's
        // argument array.
        if (PatchProxy.proxy(new Object[]{gradeId, gradeListItem, Byte.valueOf(isPreview ? (byte) 1 : 0), Byte.valueOf(isFisrtGrade ? (byte) 1 : 0), Byte.valueOf(hideHomePage ? (byte) 1 : 0), courseType}, this, changeQuickRedirect, false, 2257, new Class[]{Integer.TYPE, GoodsGetskucate.CateList.XuebuListItem.GradeListItem.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        subjectList.clear();
        // A null grade item leaves the list empty, so the pager shows no tabs.
        if (gradeListItem != null) {
            subjectList.addAll(gradeListItem.subjectList);
        }
        // Cleared before notifying so getItem rebuilds pages for the new grade rather than
        // returning fragments made for the old subjects.
        fragmentCache.clear();
        this.gradeId = gradeId;
        this.hideHomePage = hideHomePage;
        this.courseType = courseType;
        this.isPreview = isPreview;
        this.isFirstGradeTab = isFisrtGrade;
        // Runs after all fields are set, so the pager reads the new count and flags when it
        // rebuilds.
        notifyDataSetChanged();
    }
}
