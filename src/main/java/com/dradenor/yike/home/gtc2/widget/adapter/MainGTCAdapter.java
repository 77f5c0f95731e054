/*
 * Backs a staggered-grid RecyclerView of course rows grouped into sections: live, in progress,
 * finished and promoted image items, plus a single empty or error row. Each list entry point
 * (setData, addData, insertData, setImpData) runs incoming items through dealListData.
 * dealListData filters the items, assigns each a section and emits a header row before the first
 * item of a section. Four flags on the adapter stop a header from repeating across calls until
 * some entry point clears them. Live rows survive setData and setErrorView, and while any live row
 * is present, setEmptyView and setImpData do nothing. Each entry's cardType becomes its view type,
 * which chooses both the holder created and the bind step.
 */
package com.dradenor.yike.home.gtc2.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.AppContext2;
import com.baidu.media.BaseTransformation;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.media.PageJumpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.yike.home.gtc2.MainGTC2Dot;
import com.dradenor.yike.home.gtc2.bean.MainGTC2CourseInfo;
import com.dradenor.yike.home.gtc2.bean.MainGTCAdxAdExchange;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseInfo;
import com.dradenor.yike.home.gtc2.util.GTCLog;
import com.dradenor.yike.home.gtc2.util.MainGTCAdxUtils;
import com.dradenor.yike.home.gtc2.widget.view.MainGTCCardView;
import com.dradenor.yike.home.gtc2.widget.view.MainGTCEmptyView;
import com.dradenor.yike.home.gtc2.widget.view.MainGTCErrorView;
import com.dradenor.yike.home.gtc2.widget.view.MainGTCImpressView;
import com.dradenor.yike.home.gtc2.widget.view.MainGTCTitleImg;
import com.dradenor.yike.home.gtc2.widget.view.MainGTCTitleTxt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainGTCAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "MainGTCAdapter";
    /**
     * Every PatchProxy.proxy call below consults this field. When a call is reported as supported,
     * the method returns the redirected result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * A single LayoutParams instance (match-parent width, wrap-content height) that bindCardView
     * assigns to every card view.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    /**
     * Indices are adapter positions. getData returns this same list object.
     */
    private List<MainGTCCourseInfo> mCourseList = new ArrayList<>();

    /**
     * Holds the course ids of live rows, collected by dealListData. An in-progress entry whose
     * clCourseInfo id is in this set is dropped, and insertData also removes existing rows with
     * those ids. The set is cleared only at the start of insertData, so it keeps growing across
     * setData and addData calls.
     */
    private Set<String> courseIdSet = new HashSet<>();

    /**
     * One flag per section header. Once a flag is set, dealListData adds no further header for
     * that section, which lets addData extend a section without repeating its title. Each reset
     * point chooses which flags it clears.
     */
    private volatile boolean isOnTheAirInserted;
    private volatile boolean isInProgressInserted;
    private volatile boolean isFinishedInserted;

    /**
     * Set when dealListData has emitted the impress header row (cardType 2). isOnlyImpData returns
     * this flag.
     */
    private volatile boolean isImpInserted;

    private BaseTransformation mTransformer = new CircleBitmapTransformer();

    private List<MainGTCCourseInfo> mImpDataList = new ArrayList<>();

    /**
     * The last list given to setData, held by reference. addData appends to it and
     * restoreRemovedData replays it.
     */
    private List<MainGTCCourseInfo> cacheCourseList = new ArrayList<>();

    public MainGTCAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * These view types are also the MainGTCCourseInfo.cardType values. dealListData and insertData
     * use them as bare literals (0, 2, 3 and 4, 5), so renumbering a type means changing those
     * literals too.
     */
    private static final int ITEM_TYPE_TITLE = 0;
    private static final int ITEM_TYPE_CARD = 1;
    private static final int ITEM_TYPE_TITLE2 = 2;

    private static final int ITEM_TYPE_IMPRESS = 3;

    private static final int ITEM_TYPE_EMPTY = 4;
    private static final int ITEM_TYPE_ERROR = 5;

    /**
     * Returns the backing list itself. Changes made through it send no notify call.
     */
    public List<MainGTCCourseInfo> getData() {
        return mCourseList;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59678, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mCourseList.size();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 59679, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null entry is treated as a card. Otherwise the entry's own cardType is returned, so it
        // has to be one of the six constants above.
        MainGTCCourseInfo info = mCourseList.get(position);
        if (info == null) {
            return ITEM_TYPE_CARD;
        }
        return info.cardType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 59676, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        switch (viewType) {
            case ITEM_TYPE_TITLE:
                MainGTCTitleTxt titleTxt = new MainGTCTitleTxt(parent.getContext());
                // Header rows span all staggered columns, so each section title sits on its own
                // line.
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
                layoutParams.setFullSpan(true);
                RecyclerView.ViewHolder viewHolder = new TitleTxtViewHolder(titleTxt);
                viewHolder.itemView.setLayoutParams(layoutParams);
                return viewHolder;
            case ITEM_TYPE_TITLE2:
                MainGTCTitleImg titleImg = new MainGTCTitleImg(parent.getContext());
                StaggeredGridLayoutManager.LayoutParams layoutParams2 = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.setFullSpan(true);
                RecyclerView.ViewHolder viewHolder2 = new ItemHolder(titleImg);
                viewHolder2.itemView.setLayoutParams(layoutParams2);
                return viewHolder2;
            case ITEM_TYPE_CARD:
                // Cards get no span settings here. bindCardView assigns the shared mLayoutParams
                // when the row is bound.
                RecyclerView.ViewHolder itemHolder = new ItemHolder(new MainGTCCardView(parent.getContext()));
                itemHolder.itemView.requestFocus();
                return itemHolder;
            case ITEM_TYPE_EMPTY:
                MainGTCEmptyView emptyView = new MainGTCEmptyView(parent.getContext());
                // The empty row is full span and matches the parent's height. onBindViewHolder has
                // no case for this type, so these params are the only ones it gets.
                StaggeredGridLayoutManager.LayoutParams layoutParams3 = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams3.setFullSpan(true);
                RecyclerView.ViewHolder itemHolder3 = new ItemHolder(emptyView);
                itemHolder3.itemView.setLayoutParams(layoutParams3);
                return itemHolder3;
            case ITEM_TYPE_IMPRESS:
                // Impress rows get FrameLayout params, sized in ImpressViewHolder.setData rather
                // than here.
                MainGTCImpressView impressView = new MainGTCImpressView(parent.getContext());
                return new ImpressViewHolder(impressView);
            case ITEM_TYPE_ERROR:
                MainGTCErrorView errorView = new MainGTCErrorView(parent.getContext());
                // The error row's size depends on how many rows are in the list, so its params are
                // set in bindErrorView.
                RecyclerView.ViewHolder itemHolder5 = new ItemHolder(errorView);

                return itemHolder5;
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 59677, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every holder created above extends ItemHolder, so this check passes for all of them. The
        // entry's cardType then picks the bind step. The casts below hold because getItemViewType
        // returned that same cardType when the holder was created.
        if (holder instanceof ItemHolder) {
            MainGTCCourseInfo courseInfo = mCourseList.get(position);
            switch (courseInfo.cardType) {
                case ITEM_TYPE_TITLE:
                    GTCLog.L.e(TAG, "onBindViewHolder bindTitleView");
                    bindTitleView((TitleTxtViewHolder) holder, courseInfo);
                    break;
                case ITEM_TYPE_CARD:
                    GTCLog.L.e(TAG, "onBindViewHolder ITEM_TYPE_CARD");
                    bindCardView(position, ((ItemHolder) holder).itemView, courseInfo);
                    break;
                // TITLE2 rows, which act as the impress section header, have nothing to bind.
                // Empty rows (type 4) have no case at all.
                case ITEM_TYPE_TITLE2:
                    break;
                case ITEM_TYPE_IMPRESS:
                    bindImpressView((ImpressViewHolder) holder, courseInfo);
                    break;
                case ITEM_TYPE_ERROR:
                    bindErrorView(((ItemHolder) holder).itemView);
                    break;

            }
        }
    }

    private void bindErrorView(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 59683, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams layoutParams;
        // When the error row is alone in the list (no live rows survived setErrorView), it fills
        // the parent. When it follows live rows, it is 300 dp tall with a 50 dp top margin. It
        // spans all columns in both cases.
        if (mCourseList != null && mCourseList.size() == 1) {
            layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenDensityUtil.dpToPx(300.0f));
            layoutParams.topMargin = ScreenDensityUtil.dpToPx(50.0f);
        }
        layoutParams.setFullSpan(true);
        itemView.setLayoutParams(layoutParams);
    }


    private void bindCardView(int position, View itemView, MainGTCCourseInfo courseInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), itemView, courseInfo}, this, changeQuickRedirect, false, 59681, new Class[]{Integer.TYPE, View.class, MainGTCCourseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemView instanceof MainGTCCardView) {
            // All cards share one params object, so a change to it applies to every card.
            itemView.setLayoutParams(mLayoutParams);
            ((MainGTCCardView) itemView).setData(position, courseInfo);
        }
    }

    private void bindImpressView(ImpressViewHolder holder, MainGTCCourseInfo courseInfo) {
        if (PatchProxy.proxy(new Object[]{holder, courseInfo}, this, changeQuickRedirect, false, 59682, new Class[]{ImpressViewHolder.class, MainGTCCourseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Guards the cast in ImpressViewHolder.setData. A plain MainGTCCourseInfo with cardType 3
        // is left unbound.
        if (courseInfo instanceof MainGTCAdxAdExchange.ListItem) {
            holder.setData(courseInfo);
        }

    }

    private void bindTitleView(TitleTxtViewHolder holder, MainGTCCourseInfo courseInfo) {
        if (PatchProxy.proxy(new Object[]{holder, courseInfo}, this, changeQuickRedirect, false, 59680, new Class[]{TitleTxtViewHolder.class, MainGTCCourseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title text is the sectionTitle that dealListData set on the header entry.
        holder.setTitle(courseInfo.sectionTitle);
        GTCLog.L.e(TAG, "onBindViewHolder bindTitleView " + courseInfo.sectionTitle);
    }

    public void setData(List<MainGTCCourseInfo> courseList) {
        if (PatchProxy.proxy(new Object[]{courseList}, this, changeQuickRedirect, false, 59668, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cache is the caller's list itself, not a copy, so later addData calls extend it.
        this.cacheCourseList = courseList;
        // If no live header was inserted, every row is cleared. Otherwise the loop below keeps the
        // on_the_air rows, live header included, and the flag stays true so dealListData does not
        // add a second live title.
        if (!isOnTheAirInserted) {
            mCourseList.clear();
            isOnTheAirInserted = false;
        }
        // Walks backwards so that removing index i does not shift rows not yet visited.
        for (int i = mCourseList.size() - 1; i >= 0; i--) {
            if (!mCourseList.get(i).sectionType.equals("on_the_air")) {
                mCourseList.remove(i);
            }
        }
        // The other section headers are rebuilt from scratch for the new list, which is appended
        // after any live rows that were kept.
        isInProgressInserted = false;
        isFinishedInserted = false;
        isImpInserted = false;
        mCourseList.addAll(dealListData(courseList));
        notifyDataSetChanged();
    }

    public void addData(List<MainGTCCourseInfo> courseList) {
        if (PatchProxy.proxy(new Object[]{courseList}, this, changeQuickRedirect, false, 59669, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // New pages join the cache so restoreRemovedData can rebuild the full list. dealListData
        // runs with the current flags, so headers already shown are not added again.
        if (cacheCourseList != null) {
            cacheCourseList.addAll(courseList);
        }
        List<MainGTCCourseInfo> newList = dealListData(courseList);
        int insertStart = mCourseList.size();
        mCourseList.addAll(newList);
        // Example: with 10 rows present and 4 produced (say one new header and three courses),
        // this calls notifyItemRangeInserted(10, 4).
        notifyItemRangeInserted(insertStart, newList.size());
    }


    public void setEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If any live row is present, the list stays as it is and no stat event is sent.
        boolean containsLive = checkContainsLive();
        if (containsLive) {
            return;
        }
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_VIEW_HIT, MainGTC2Dot.GTC_VIEW_HIT_TYPE, "1");
        mCourseList.clear();
        isOnTheAirInserted = false;
        isInProgressInserted = false;
        isFinishedInserted = false;
        isImpInserted = false;
        // The placeholder is a bare entry; only its cardType is set, to ITEM_TYPE_EMPTY.
        MainGTCCourseInfo emptyInfo = new MainGTCCourseInfo();
        emptyInfo.cardType = ITEM_TYPE_EMPTY;

        mCourseList.add(emptyInfo);
        GTCLog.L.e(TAG, "setEmptyView");
        notifyDataSetChanged();
    }

    public void setErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isInProgressInserted = false;
        isFinishedInserted = false;
        isImpInserted = false;
        // Removes every non-live row, including any earlier empty or error row.
        for (int i = mCourseList.size() - 1; i >= 0; i--) {
            if (!mCourseList.get(i).sectionType.equals("on_the_air")) {
                mCourseList.remove(i);
            }
        }
        // Recomputed from the rows that remain, so a later setData keeps live rows only if some
        // survived here.
        isOnTheAirInserted = checkContainsLive();
        MainGTCCourseInfo emptyInfo = new MainGTCCourseInfo();
        emptyInfo.cardType = ITEM_TYPE_ERROR;

        mCourseList.add(emptyInfo);
        GTCLog.L.e(TAG, "setErrorView");
        notifyDataSetChanged();
    }

    private boolean checkContainsLive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59673, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reverse scan that returns true at the first on_the_air row. An empty list returns false.
        for (int i = mCourseList.size() - 1; i >= 0; i--) {
            if ("on_the_air".equals(mCourseList.get(i).sectionType)) {
                GTCLog.L.e(TAG, "contain live,no need");
                return true;
            }
        }
        return false;
    }

    public void restoreRemovedData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing if setData never ran or the cache is empty. Otherwise it rebuilds the list
        // through setData, passing the cache object itself back in.
        if (cacheCourseList != null && cacheCourseList.size() > 0) {
            setData(cacheCourseList);
        }
    }

    public void insertData(List<MainGTCCourseInfo> courseList) {
        if (PatchProxy.proxy(new Object[]{courseList}, this, changeQuickRedirect, false, 59671, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        GTCLog.L.d(TAG, "insertData");
        // Cleared before the null check, so even a call with null forgets the earlier live ids.
        courseIdSet.clear();
        if (courseList == null) {
            GTCLog.L.e(TAG, "courseList null");
            return;
        }
        GTCLog.L.e(TAG, "1->insertData " + courseList.size());
        // If any impress, error or empty row is showing and the new list is empty, the method
        // returns and leaves the list untouched instead of stripping those rows.
        for (int i = mCourseList.size() - 1; i >= 0; i--) {
            MainGTCCourseInfo courseInfo = mCourseList.get(i);
            boolean isImpMode = "impress".equals(courseInfo.sectionType);
            boolean isCardType = 5 == courseInfo.cardType;
            boolean isEmptyCardType = 4 == courseInfo.cardType;
            if (isImpMode || isCardType || isEmptyCardType) {
                if (courseList.size() == 0) {
                    GTCLog.L.e(TAG, "courseList.size() == 0");
                    return;
                }
            }
        }
        // Drops the old live rows and their header, plus impress, error and empty rows.
        // In-progress and finished rows stay.
        for (int i = mCourseList.size() - 1; i >= 0; i--) {
            MainGTCCourseInfo courseInfo = mCourseList.get(i);
            boolean isImpMode = "impress".equals(courseInfo.sectionType);
            boolean isOnTheAirCard = "on_the_air".equals(courseInfo.sectionType);
            boolean isCardType = 5 == courseInfo.cardType;
            boolean isEmptyCardType = 4 == courseInfo.cardType;
            if (isImpMode || isOnTheAirCard || isCardType || isEmptyCardType) {
                mCourseList.remove(i);
            }
        }
        // Only the live and impress flags are reset, so the prepended list can get fresh headers
        // for those sections. The in-progress and finished flags keep their values.
        isOnTheAirInserted = false;
        isImpInserted = false;

        List<MainGTCCourseInfo> newList = dealListData(courseList);
        // courseIdSet now holds only the new live course ids. Any remaining row for one of those
        // courses is removed, so a course does not show both as live and in another section.
        for (int i = mCourseList.size() - 1; i >= 0; i--) {
            MainGTCCourseInfo info = mCourseList.get(i);
            if (info != null && info.clCourseInfo != null && courseIdSet.contains(info.clCourseInfo.courseId + "")) {
                mCourseList.remove(i);
            }
        }
        GTCLog.L.d(TAG, "2->insertData:" + newList.size());
        // New rows go to the front, ahead of the in-progress and finished rows that remain.
        mCourseList.addAll(0, newList);
        notifyDataSetChanged();
    }

    // Filters the courses, assigns their section and inserts a title item before the first entry of each section.
    private List<MainGTCCourseInfo> dealListData(List<MainGTCCourseInfo> courseList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseList}, this, changeQuickRedirect, false, 59667, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<MainGTCCourseInfo> newList = new ArrayList<>();

        for (MainGTCCourseInfo courseInfo : courseList) {
            if (courseInfo == null) {
                continue;
            }
            // Entries whose nlLessonInfo has t007Tag "1" or playType "3", "5" or "6" are dropped,
            // and no header is emitted for them.
            if ((courseInfo.nlLessonInfo != null) && ("1".equals(courseInfo.nlLessonInfo.t007Tag) ||
                    "3".equals(courseInfo.nlLessonInfo.playType) || "5".equals(courseInfo.nlLessonInfo.playType) || "6".equals(courseInfo.nlLessonInfo.playType))) {
                continue;
            }
            GTCLog.L.e(TAG, isOnTheAirInserted + "dealListData courseInfo.sectionType= " + courseInfo.sectionType);
            // Unless the entry is on_the_air, clCourseInfo.courseStatus overrides the incoming
            // sectionType: 1 gives in_progress, 2 gives finished, and any other value keeps the
            // sectionType as received.
            if (!"on_the_air".equals(courseInfo.sectionType) && courseInfo.clCourseInfo != null && (1 == courseInfo.clCourseInfo.courseStatus)) {
                courseInfo.sectionType = "in_progress";
            } else if (!"on_the_air".equals(courseInfo.sectionType) && courseInfo.clCourseInfo != null && (2 == courseInfo.clCourseInfo.courseStatus)) {
                courseInfo.sectionType = "finished";
            }
            if (courseInfo.sectionType.equals("on_the_air")) {
                // Live ids are recorded here, so a later in-progress entry for the same course in
                // this batch is skipped.
                if (null != courseInfo.nlCourseInfo) {
                    String courseId = courseInfo.nlCourseInfo.courseId + "";
                    if (!TextUtils.isEmpty(courseId)) {
                        courseIdSet.add(courseId);
                    }
                }
                if (!isOnTheAirInserted) {
                    MainGTCCourseInfo emptyCourseInfoTitle = new MainGTCCourseInfo();
                    emptyCourseInfoTitle.cardType = 0;
                    emptyCourseInfoTitle.sectionType = "on_the_air";
                    emptyCourseInfoTitle.sectionTitle = "\u6b63\u5728\u76f4\u64ad";
                    newList.add(emptyCourseInfoTitle);
                    isOnTheAirInserted = true;
                    GTCLog.L.e(TAG, "正在直播插入数据");
                }
            }
            else if (courseInfo.sectionType.equals("in_progress")) {
                // Example: a live entry with nlCourseInfo.courseId 42 puts "42" into courseIdSet,
                // so a later in-progress entry whose clCourseInfo.courseId is 42 is dropped.
                // In-progress entries with no clCourseInfo are dropped too.
                if (null == courseInfo.clCourseInfo || courseIdSet.contains(courseInfo.clCourseInfo.courseId + "")) {
                    continue;
                }
                if (!isInProgressInserted) {
                    MainGTCCourseInfo emptyCourseInfoTitle = new MainGTCCourseInfo();
                    emptyCourseInfoTitle.cardType = 0;
                    emptyCourseInfoTitle.sectionType = "in_progress";
                    emptyCourseInfoTitle.sectionTitle = "\u8fdb\u884c\u4e2d";
                    newList.add(emptyCourseInfoTitle);
                    isInProgressInserted = true;
                }
            }
            else if (courseInfo.sectionType.equals("finished")) {
                if (!isFinishedInserted) {
                    MainGTCCourseInfo emptyCourseInfoTitle = new MainGTCCourseInfo();
                    emptyCourseInfoTitle.cardType = 0;
                    emptyCourseInfoTitle.sectionType = "in_progress";
                    emptyCourseInfoTitle.sectionTitle = "\u5df2\u5b8c\u7ed3";
                    newList.add(emptyCourseInfoTitle);
                    isFinishedInserted = true;
                }
            } else if (courseInfo instanceof MainGTCAdxAdExchange.ListItem) {
                if (!isImpInserted) {
                    // The impress header is itself a ListItem, but its cardType 2 gives it a
                    // TITLE2 holder, which binds nothing.
                    MainGTCCourseInfo emptyCourseInfoTitle = new MainGTCAdxAdExchange.ListItem();
                    emptyCourseInfoTitle.cardType = 2;
                    emptyCourseInfoTitle.sectionType = "impress";
                    newList.add(emptyCourseInfoTitle);
                    isImpInserted = true;
                }
                courseInfo.sectionType = "impress";
                courseInfo.cardType = 3;
            }
            // Each surviving entry is appended after any header emitted for it, including entries
            // whose sectionType matches no branch. Example: with all flags clear, inputs live A, B
            // with status 1, C with status 2 and ad D without clCourseInfo give header, A, header,
            // B, header, C, impress header, D.
            newList.add(courseInfo);
        }
        return newList;
    }


    public class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class TitleTxtViewHolder extends ItemHolder {

        TextView tvTitle;

        public TitleTxtViewHolder(@NonNull View itemView) {
            super(itemView);
            // Requires the MainGTCTitleTxt created for ITEM_TYPE_TITLE to contain R.id.tv_title.
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        public void setTitle(String title) {
            if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 59687, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            tvTitle.setText(title);
        }
    }

    public class ImpressViewHolder extends ItemHolder {

        RecyclingImageView impressView;

        public ImpressViewHolder(@NonNull View itemView) {
            super(itemView);
            impressView = itemView.findViewById(R.id.iv_impress);
        }

        public void setData(MainGTCCourseInfo itemData) {
            if (PatchProxy.proxy(new Object[]{itemData}, this, changeQuickRedirect, false, 59685, new Class[]{MainGTCCourseInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            MainGTCAdxAdExchange.ListItem impItemData = (MainGTCAdxAdExchange.ListItem) itemData;
            // The rdposturl ping is sent on every bind of this row, including rebinds after
            // scrolling.
            MainGTCAdxUtils.sendPing(impItemData.rdposturl);
            // Height keeps a 328:172 width-to-height ratio. On a tablet the width is half of what
            // remains after an 80 dp margin: 1600 px wide with a 160 px margin gives 720 px, hence
            // 377 px tall. On a phone the full screen width is used: 1080 px gives 566 px.
            if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) {
                int width = ScreenDensityUtil.getScreenWidth();
                int margin = ScreenDensityUtil.dpToPx(80.0f);
                float itemWidth = (width - margin) / 2.0f;
                int itemHeight = (int) (itemWidth * 1.0f * 172 / 328);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                itemView.setLayoutParams(layoutParams);
            } else {
                int width = ScreenDensityUtil.getScreenWidth();
                int itemHeight = (int) (width * 1.0f * 172 / 328);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                itemView.setLayoutParams(layoutParams);
            }

            impressView.bind(impItemData.img, R.drawable.session_holder_card_bg, R.drawable.session_holder_card_bg, null);
            // Each bind sets a new listener that captures this row's item, replacing the previous
            // one.
            impressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59686, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT, MainGTC2Dot.GTC_CELL_HIT_CLICK_TYPE, "3");
                    MainGTCAdxUtils.sendPing(((MainGTCAdxAdExchange.ListItem) itemData).thirdclickurl);
                    // A failed page jump is only printed. The click stat and the thirdclickurl
                    // ping have already been sent by then.
                    try {
                        PageJumpHelper.pageJumpByCache(AppContext2.getTopActivity(), impItemData.adurl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    public void setImpData(List<? extends MainGTCCourseInfo> impDataList) {
        if (PatchProxy.proxy(new Object[]{impDataList}, this, changeQuickRedirect, false, 59672, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored while any live row is present. Otherwise the whole list is replaced by the
        // processed items, with every section flag cleared first.
        if (checkContainsLive()) {
            return;
        }
        mCourseList.clear();
        isOnTheAirInserted = false;
        isInProgressInserted = false;
        isFinishedInserted = false;
        isImpInserted = false;
        mCourseList.addAll(dealListData((List<MainGTCCourseInfo>) impDataList));

        GTCLog.L.d(TAG, "setImpData " + mCourseList.size());
        notifyDataSetChanged();
    }

    public boolean isOnlyImpData() {
        // True once dealListData has emitted the impress header since the last reset, whatever
        // other rows are also present.
        return isImpInserted;
    }

    public void notifyItemData(int position, MainGTC2CourseInfo courseInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), courseInfo}, this, changeQuickRedirect, false, 59684, new Class[]{Integer.TYPE, MainGTC2CourseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        MainGTCCourseInfo coursetran = MainGTC2CourseInfo.dataTransfer(courseInfo);
        // A null conversion result leaves the row unchanged.
        if (coursetran == null) {
            GTCLog.L.e(TAG, "---数据有问题");
            return;
        }
        // Replaces the entry in place, so position must lie within the current list. The payload
        // is passed on, but only the two-argument onBindViewHolder is overridden, so the row is
        // fully rebound.
        mCourseList.set(position, coursetran);
        notifyItemChanged(position, coursetran);
    }
}
