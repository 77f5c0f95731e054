/*
 * Shows a row of sort options as equally weighted TextViews, one per SortTagListItem, and moves
 * the selected state to whichever option is clicked. setSortTagList copies the items, and
 * initTabSortView rebuilds the row inside the container found in onFinishInflate, so that lookup
 * must already have run. A click reports the item's sortType, name and position to the
 * OnClickSortListener. It then selects the clicked view and deselects the others. Items whose
 * sortType equals HIGH_POPULAR start selected.
 */
package com.baidu.homework.activity.live.main.coursepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class LiveCourseSortView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An item with this sortType starts selected when the row is built; if several items match,
     * they all start selected.
     */
    private final int HIGH_POPULAR = 3;
    private LayoutInflater mInflater;
    private LinearLayout mSortLlyt;
    /**
     * Child i of mSortLlyt is always built from element i of this list.
     */
    private List<GoodsNaCourseSubjectIndexV4.SortTagListItem> mSortTagList = new ArrayList<>();
    private OnClickSortListener mOnClickSortListener;

    public LiveCourseSortView(Context context) {
        this(context, null);
    }

    public LiveCourseSortView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCourseSortView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.live_course_sort_view, this, true);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2039, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        mSortLlyt = (LinearLayout) findViewById(R.id.live_sort_llyt);
    }

    /**
     * Selects the child at index and deselects all the others; an index outside the child range
     * deselects every child.
     */
    private void clearOtherItemTvState(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 2043, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        View v;
        for (int i = 0; i < mSortLlyt.getChildCount(); i++) {
            v = mSortLlyt.getChildAt(i);
            if (i != index)
                v.setSelected(false);
            else
                v.setSelected(true);
        }
    }

    private View getSortItemView(int position, GoodsNaCourseSubjectIndexV4.SortTagListItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, 2042, new Class[]{int.class, GoodsNaCourseSubjectIndexV4.SortTagListItem.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        final TextView sortView = (TextView) mInflater.inflate(R.layout.view_live_sort_item, null);
        sortView.setText(item.sortName);
        // This position tag is what the click handler later hands to clearOtherItemTvState.
        sortView.setTag(position);
        if (item.sortType == HIGH_POPULAR)
            sortView.setSelected(true);

        ViewGroup itemParentView = (ViewGroup) sortView.getParent();
        if (itemParentView != null) {
            itemParentView.removeAllViews();
        }

        final int sortType = item.sortType;
        sortView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2045, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Without a listener a click changes nothing, not even the selection.
                if(mOnClickSortListener != null) {
                    mOnClickSortListener.onSortClick(sortType, item.sortName, position);
                    // The tag equals position, so this also clears any item that started selected
                    // as HIGH_POPULAR.
                    clearOtherItemTvState((Integer) sortView.getTag());
                }
            }
        });
        return sortView;
    }

    private void initTabSortView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2041, new Class[0], void.class).isSupported) {
            return;
        }
        // Clearing first keeps child indexes equal to list positions, which clearOtherItemTvState
        // relies on.
        mSortLlyt.removeAllViews();
        for (int i = 0; i < mSortTagList.size(); i++) {
            // A width of 0 with weight 1 shares the row evenly; with three items, each gets a
            // third of the width.
            LinearLayout.LayoutParams widgetlp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            widgetlp.weight = 1;
            mSortLlyt.addView(getSortItemView(i, mSortTagList.get(i)), widgetlp);
        }
    }

    public void setOnClickSortListener(OnClickSortListener l) {
        this.mOnClickSortListener = l;
    }

    public void setSortTagList(List<GoodsNaCourseSubjectIndexV4.SortTagListItem> sortTagList) {
        if (PatchProxy.proxy(new Object[]{sortTagList}, this, changeQuickRedirect, false, 2040, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // An empty list keeps the current row; a null list throws NullPointerException here.
        if (sortTagList.isEmpty())
            return;
        // The row reads from this copy, so later edits to the caller's list do not change it.
        mSortTagList.clear();
        mSortTagList.addAll(sortTagList);
        initTabSortView();
    }

    public interface OnClickSortListener {
        /**
         * Receives the item's raw sortType and name plus its zero-based position.
         */
        void onSortClick(int sortType, String sortName, int index);
    }
}
