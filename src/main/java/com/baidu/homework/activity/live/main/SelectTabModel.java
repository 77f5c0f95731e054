/*
 * Builds the list of top-level tabs for the live main screen and defines small public-field holder
 * types. Each TabInfo carries a title, an optional fragment and an optional row of SubTabItem
 * entries, and each SubTabItem pairs an icon resource with a label. getInitData chooses tabs from
 * the requested tab string: an empty or unmatched string gives both the SELECT_COURSE and
 * GOTO_COURSE tabs, while either of those strings gives only that tab. Whether sub items are
 * attached also depends on three device checks: tablet, isAdaptPad2 and isYkEnabled. The other
 * nested classes only hold values and have no behaviour here.
 */
package com.baidu.homework.activity.live.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.media.AppMatrixFacade;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.activity.live.main.index.LiveContainerFragment;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.TextViewWithPoint;

import java.util.ArrayList;
import java.util.List;

public class SelectTabModel {

    /**
     * These constants are user-visible labels; getInitData compares its tab argument to
     * SELECT_COURSE and GOTO_COURSE with equals, so callers must pass exactly these values to get
     * a single tab.
     */
    public static final String SELECT_COURSE = "选课";
    public static final String SHOPCART_LIST = "购物车";
    public static final String SEARCH = "搜索";
    public static final String COURSE_TABLE = "课程表";
    public static final String DOWNLOAD_CACHE = "下载";
    public static final String GRADE_VIEW = "年级";
    public static final String GOTO_COURSE = "上课";
    public static final String SCORE_SHOP = "学分商城";
    public static final String STUDY_TASK = "学习任务";
    public static final String GO_BACK = "返回键";
    public static final String NEW_SEARCH = "新搜索";
    public static final String TEACHERSAY = "老师说";

    /**
     * One top-level tab; the builders in this class set only title, fragment and subItems, leaving
     * titleView and tabView null for other code to fill.
     */
    public static class TabInfo {
        public String title;
        public Fragment fragment;
        public TextView titleView;
        public ArrayList<SubTabItem> subItems;
        public View tabView;
    }

    /**
     * One secondary entry shown with a tab; pointView is left null by the builders here.
     */
    public static class SubTabItem {
        public int iconRes;
        public String label;
        public TextViewWithPoint pointView;
    }


    /**
     * Delegates with an empty tab, which matches neither compared constant, so the result is
     * always the two-tab list.
     */
    public static List<TabInfo> getInitData(Activity activity) {
        return getInitData(activity, "");
    }

    /**
     * Returns one SELECT_COURSE tab with no sub items, instantiating its fragment against the
     * application context so no Activity is needed.
     */
    public static List<TabInfo> getInitDataWithNoTab(){
        TabInfo info = new TabInfo();
        info.title = SELECT_COURSE;
        info.fragment = Fragment.instantiate(BaseAppManager.getApplication(), LiveContainerFragment.class.getCanonicalName());
        List<TabInfo> listData = new ArrayList<>();
        listData.add(info);
        return listData;
    }

    /**
     * Builds every candidate tab on each call, then picks which to return by tab and device
     * checks; list order is the order tabs were added.
     */
    public static List<TabInfo> getInitData(Activity activity, String tab) {
        TabInfo selectTab = new TabInfo();
        selectTab.title = SELECT_COURSE;
        selectTab.fragment = Fragment.instantiate(activity, LiveContainerFragment.class.getCanonicalName());
        SubTabItem shopCartItem = new SubTabItem();
        shopCartItem.iconRes = 2131235026;
        shopCartItem.label = SHOPCART_LIST;
        SubTabItem searchItem = new SubTabItem();
        searchItem.iconRes = 2131235023;
        searchItem.label = SEARCH;
        // Sub items keep insertion order: search first, then shopping cart.
        ArrayList<SubTabItem> selectSubItems = new ArrayList<>();
        selectSubItems.add(searchItem);
        selectSubItems.add(shopCartItem);
        selectTab.subItems = selectSubItems;
        // The GOTO_COURSE tab gets a title and possibly sub items here but no fragment.
        TabInfo uploadClassTab = new TabInfo();
        uploadClassTab.title = GOTO_COURSE;
        SubTabItem studyTaskItem = new SubTabItem();
        studyTaskItem.iconRes = 2131233131;
        studyTaskItem.label = STUDY_TASK;
        ArrayList<SubTabItem> uploadClassSubItems = new ArrayList<>();
        SubTabItem courseTableItem = new SubTabItem();
        courseTableItem.iconRes = 2131232406;
        courseTableItem.label = COURSE_TABLE;
        SubTabItem downloadItem = new SubTabItem();
        downloadItem.iconRes = 2131232362;
        downloadItem.label = DOWNLOAD_CACHE;
        uploadClassSubItems.add(courseTableItem);
        uploadClassSubItems.add(downloadItem);

        // the course tab gets no sub items when it is shown alone on an adapted tablet
        if (!(GOTO_COURSE.equals(tab)
                && ScreenDensityUtil.isTablet(BaseAppManager.getApplication())
                && AppMatrixFacade.isAdaptPad2()
                && LiveCommonHelper.isYkEnabled())) {
            // In every other case the course table entry comes before the download entry.
            uploadClassTab.subItems = uploadClassSubItems;
        }

        // Same title and fragment class as selectTab but without sub items, used for SELECT_COURSE
        // on an adapted tablet.
        TabInfo selectOnlyTab = new TabInfo();
        selectOnlyTab.title = SELECT_COURSE;
        selectOnlyTab.fragment = Fragment.instantiate(activity, LiveContainerFragment.class.getCanonicalName());

        List<TabInfo> listData = new ArrayList<>();
        // Trace: SELECT_COURSE on a phone gives [selectTab with search and cart]; SELECT_COURSE
        // with all three tablet checks true gives [selectOnlyTab]; GOTO_COURSE gives
        // [uploadClassTab]; anything else gives [selectTab, uploadClassTab].
        if (SELECT_COURSE.equals(tab)) {
            if (!(ScreenDensityUtil.isTablet(BaseAppManager.getApplication())
                    && AppMatrixFacade.isAdaptPad2()
                    && LiveCommonHelper.isYkEnabled())) {
                listData.add(selectTab);
            } else {
                listData.add(selectOnlyTab);
            }
        } else if (GOTO_COURSE.equals(tab)) {
            listData.add(uploadClassTab);
        } else {
            listData.add(selectTab);
            listData.add(uploadClassTab);
        }
        return listData;
    }

    /**
     * Pairs a name with a count; both fields stay public and mutable after construction.
     */
    public static class TitleCount{
        public String name;
        public int count;

        public TitleCount(String name, int count){
            this.name = name;
            this.count = count;
        }
    }

    /**
     * FlagText and ToggleLabel have identical fields but are distinct types, so one cannot be
     * passed where the other is expected.
     */
    public static class FlagText {
        public boolean flag;
        public String text;
    }

    public static class ToggleLabel {
        public boolean flag;
        public String text;
    }

    /**
     * Mutable boolean box, so a value set through one reference is seen through every reference to
     * the same holder.
     */
    public static class BoolHolder {
        public boolean value;


        public BoolHolder(boolean value) {
            this.value = value;
        }
    }

    /**
     * Four string slots plus a flag; nothing in this class reads or writes them.
     */
    public static class ExtraParams {
        public String primary;
        public String secondary;
        public String tertiary;
        public String quaternary;
        public boolean enabled;
    }
}
