/*
 * Stacks a collapsed refresh header (a spinner in a zero-height box) above a CustomRecyclerView
 * whose last footer row shows load-more progress, errors or the no-more text. A downward drag that
 * starts with the list at its top is intercepted and grows the header by half the finger travel;
 * releasing at 56dp or more calls onUpdate(false). A downward scroll that hits the bottom calls
 * onUpdate(true), but only while mDataStatus is LIST_HAS_MORE and nothing is loading. The caller
 * ends either request with refresh, which collapses the header, clears the loading flag and shows
 * the resulting status. Because prepareLoad sets the status to null, paging stays blocked until
 * that first refresh.
 */
package com.baidu.homework.common.ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.ui.util.SwitchViewUtil;
import com.baidu.homework.common.utils.NetUtils;

/**
 * The RecyclerView counterpart of ListPullView: a CustomRecyclerView with pull-down refresh, a
 * load-more footer and state views. refresh(isEmpty, isError, hasMore) ends a load and turns into
 * a DataStatus, which setDataStatus shows (subclasses extend setDataStatus to style the footer).
 * An empty view added with addEmptyViewHasHeader shows inside the list, under its header views.
 */
public class RecyclerPullView extends LinearLayout {

    /** What the last load left: no list (empty, failed, offline) or a list with or without more. */
    public enum DataStatus {
        /**
         * Shown through the view added by addEmptyViewHasHeader when there is one, so the list
         * headers stay visible; otherwise the EMPTY_VIEW state replaces the list.
         */
        NO_LIST_EMPTY,
        NO_LIST_ERROR,
        NO_LIST_NO_NETWORK,
        /**
         * The only status under which loadMore sends onUpdate(true); the footer shows a spinner
         * with the loading text.
         */
        LIST_HAS_MORE,
        LIST_LOAD_MORE_ERROR,
        /**
         * refresh picks this only when at least a page size of items is in the list.
         */
        LIST_NO_MORE,
        /**
         * The footer is hidden; refresh picks this when fewer than a page size of items remain.
         */
        LIST_NO_MORE_NO_MESSAGE
    }

    private static final String DEFAULT_NO_MORE_HINT = "没有更多了";
    private static final String LOADING_MORE_HINT = "正在加载...";
    private static final String LOAD_MORE_FAILED_HINT = "加载失败，点击重试";

    protected CustomRecyclerView mRecyclerView;
    /** The load-more footer row, the last footer of the list. */
    protected View mFooterLayout;
    protected TextView mFooterMoreView;
    protected ProgressBar mFooterProgress;
    /** The no-more text; empty means the default one. */
    protected String mFootViewNoMoreHint;
    protected LinearLayout mHeaderBox;

    private SwitchListViewUtil mSwitchListViewUtil;
    private ListPullView.OnUpdateListener mOnUpdateListener;
    private View mHeaderEmptyView;
    /**
     * Null from prepareLoad until the next refresh or setDataStatus, which keeps loadMore from
     * firing during the first load.
     */
    private DataStatus mDataStatus;
    private int mStanceBgRes;
    /**
     * Threshold for the no-more text; stays 10 until prepareLoad sets it.
     */
    private int mPageSize = 10;
    /**
     * Set when onUpdate(true) goes out and cleared by refresh or prepareLoad, so only one page
     * request runs at a time.
     */
    private boolean mLoadingMore;
    /**
     * True from a released pull until refresh; while set, loadMore does nothing and touches are
     * not intercepted.
     */
    private boolean mRefreshing;
    private boolean mCanPullDown = true;

    private final int mTouchSlop;
    /**
     * Both the drag height needed to refresh and the height the header keeps while refreshing.
     */
    private final int mRefreshHeight;
    /**
     * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; every drag distance is measured
     * from it.
     */
    private float mDownY;
    private boolean mDragging;

    public RecyclerPullView(Context context) {
        this(context, null);
    }

    public RecyclerPullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = dp(56);
        // Runs from the constructor, so a subclass override runs before the subclass's own field
        // initializers.
        initView();
    }

    /** Builds the default views; a subclass may call initView(layoutId) instead. */
    public void initView() {
        setupViews(null);
    }

    /**
     * Builds the views from a layout: its CustomRecyclerView becomes the list (one is added when
     * the layout has none).
     */
    public void initView(int layoutId) {
        // attachToRoot is false, so this view only supplies layout params; setupViews decides
        // where the content goes.
        View content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        setupViews(content);
    }

    /**
     * The header box is added first so it sits above the list; at height 0 it takes no space until
     * a drag or refresh sets its height.
     */
    private void setupViews(View content) {
        Context context = getContext();
        mHeaderBox = new LinearLayout(context);
        mHeaderBox.setOrientation(VERTICAL);
        mHeaderBox.setGravity(Gravity.CENTER);
        ProgressBar refreshing = new ProgressBar(context);
        refreshing.setIndeterminate(true);
        mHeaderBox.addView(refreshing, new LayoutParams(dp(28), dp(28)));
        addView(mHeaderBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        // Depth-first search of the inflated layout; the first CustomRecyclerView found becomes
        // mRecyclerView.
        CustomRecyclerView found = content == null ? null : findRecyclerView(content);
        if (found != null) {
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            mRecyclerView = found;
        } else {
            // A layout without a CustomRecyclerView sits above a new list at its natural height,
            // and the list takes the remaining space.
            if (content != null) {
                addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mRecyclerView = new CustomRecyclerView(context);
            addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        // A vertical LinearLayoutManager is added only when the layout did not already give the
        // list one.
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires only on a downward scroll that ends at the bottom (canScrollVertically(1)
                // is false); loadMore itself checks the status and flags.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });

        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, dp(14), 0, dp(14));
        mFooterProgress = new ProgressBar(context);
        mFooterProgress.setIndeterminate(true);
        LayoutParams progressLp = new LayoutParams(dp(16), dp(16));
        progressLp.rightMargin = dp(6);
        footer.addView(mFooterProgress, progressLp);
        mFooterMoreView = new TextView(context);
        mFooterMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFooterMoreView.setTextColor(Color.parseColor("#999999"));
        footer.addView(mFooterMoreView);
        // RecyclerView.LayoutParams, because the footer row is laid out as an item of the list.
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Stays hidden until setDataStatus picks a status that shows it.
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only retries a failed page. Setting LIST_HAS_MORE first brings back the
                // spinner and passes loadMore's status check.
                if (mDataStatus == DataStatus.LIST_LOAD_MORE_ERROR) {
                    setDataStatus(DataStatus.LIST_HAS_MORE);
                    loadMore();
                }
            }
        });
        mFooterLayout = footer;
        // Added last; addFooterView removes and re-adds this row so it always stays the final
        // footer.
        mRecyclerView.addFooterView(footer);

        // State views take the place of the list (in its parent, which is this view or the layout).
        OnClickListener retry = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error and no-network views use this too: they show the loading state again
                // and ask for the first page.
                mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.LOADING_VIEW);
                if (mOnUpdateListener != null) {
                    mOnUpdateListener.onUpdate(false);
                }
            }
        };
        // findActivity returns null when the context chain holds no Activity.
        mSwitchListViewUtil = new SwitchListViewUtil(findActivity(context),
                new SwitchViewUtil(context, mRecyclerView, retry), retry);
    }

    /**
     * Returns the view itself when it is a CustomRecyclerView; otherwise searches the children in
     * order and returns the first match.
     */
    private static CustomRecyclerView findRecyclerView(View view) {
        if (view instanceof CustomRecyclerView) {
            return (CustomRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CustomRecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public CustomRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SwitchListViewUtil getLayoutSwitchViewUtil() {
        return mSwitchListViewUtil;
    }

    /** isLoadMore is true for the next page, false for the first. */
    public void setOnUpdateListener(ListPullView.OnUpdateListener listener) {
        mOnUpdateListener = listener;
    }

    public void setCanPullDown(boolean canPullDown) {
        mCanPullDown = canPullDown;
    }

    /** Background of the empty and error views shown inside the list. */
    public int getStanceBgRes() {
        return mStanceBgRes;
    }

    public void setStanceBgRes(int stanceBgRes) {
        mStanceBgRes = stanceBgRes;
    }

    public void setFootViewNoMoreHint(String hint) {
        mFootViewNoMoreHint = hint;
    }

    /** Colour of the footer text, as "#rrggbb" or "#aarrggbb". */
    public void setFooterMoreViewTextColor(String color) {
        try {
            mFooterMoreView.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // A malformed colour keeps the current one.
        }
    }

    /** Adds a view after the list items, above the load-more footer. */
    public void addFooterView(View view) {
        // Remove then re-add keeps the load-more row last: footers [A, footer] plus B become [A,
        // B, footer].
        mRecyclerView.removeFooterView(mFooterLayout);
        mRecyclerView.addFooterView(view);
        mRecyclerView.addFooterView(mFooterLayout);
    }

    /** Gets ready for the first load (the page size decides when the no-more text is shown). */
    public void prepareLoad(int pageSize) {
        mPageSize = pageSize;
        mLoadingMore = false;
        // Null status stops loadMore until refresh reports the first page.
        mDataStatus = null;
        mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.LOADING_VIEW);
    }

    /** Ends the running load and shows what it left. */
    public void refresh(boolean isEmpty, boolean isError, boolean hasMore) {
        // Collapses the header whether this load came from a pull, dragDown-like code or paging.
        finishRefreshing();
        mLoadingMore = false;
        DataStatus status;
        if (isEmpty) {
            if (!isError) {
                status = DataStatus.NO_LIST_EMPTY;
            } else if (NetUtils.isNetworkConnected()) {
                status = DataStatus.NO_LIST_ERROR;
            } else {
                status = DataStatus.NO_LIST_NO_NETWORK;
            }
        } else if (isError) {
            // An error with items already shown keeps the list and gives the footer a retry text,
            // whatever hasMore says.
            status = DataStatus.LIST_LOAD_MORE_ERROR;
        } else if (hasMore) {
            status = DataStatus.LIST_HAS_MORE;
        } else {
            // With a page size of 10 and no more pages, 25 items give LIST_NO_MORE, while 7 items
            // give LIST_NO_MORE_NO_MESSAGE and hide the footer.
            status = itemCount() >= mPageSize ? DataStatus.LIST_NO_MORE : DataStatus.LIST_NO_MORE_NO_MESSAGE;
        }
        setDataStatus(status);
    }

    /**
     * Public so callers and subclasses can set a status directly; null only stores the value and
     * changes no view.
     */
    public void setDataStatus(DataStatus dataStatus) {
        mDataStatus = dataStatus;
        if (dataStatus == null) {
            return;
        }
        switch (dataStatus) {
            case NO_LIST_EMPTY:
                mFooterLayout.setVisibility(GONE);
                if (mHeaderEmptyView != null) {
                    showEmptyViewHasHeader();
                } else {
                    mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.EMPTY_VIEW);
                }
                break;
            case NO_LIST_ERROR:
                mFooterLayout.setVisibility(GONE);
                mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW);
                break;
            case NO_LIST_NO_NETWORK:
                mFooterLayout.setVisibility(GONE);
                mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
                break;
            case LIST_HAS_MORE:
                // The spinner shows at once, because reaching this footer by scrolling triggers
                // the next page request.
                showList();
                showFooter(LOADING_MORE_HINT, true);
                break;
            case LIST_LOAD_MORE_ERROR:
                showList();
                showFooter(LOAD_MORE_FAILED_HINT, false);
                break;
            case LIST_NO_MORE:
                showList();
                // A null or empty custom hint falls back to the default text.
                showFooter(TextUtils.isEmpty(mFootViewNoMoreHint) ? DEFAULT_NO_MORE_HINT : mFootViewNoMoreHint, false);
                break;
            case LIST_NO_MORE_NO_MESSAGE:
            default:
                showList();
                mFooterLayout.setVisibility(GONE);
                break;
        }
    }

    private void showList() {
        // Hides the in-list empty view so it does not show below real items.
        dismissEmptyViewHasHeader();
        mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
    }

    private void showFooter(String text, boolean loading) {
        mFooterMoreView.setText(text);
        mFooterProgress.setVisibility(loading ? VISIBLE : GONE);
        mFooterLayout.setVisibility(VISIBLE);
    }

    /** An empty view that shows inside the list, under its header views. */
    public void addEmptyViewHasHeader(View emptyView) {
        // Only one in-list empty view is kept; passing null just removes the old one.
        if (mHeaderEmptyView != null) {
            mRecyclerView.removeFooterView(mHeaderEmptyView);
        }
        mHeaderEmptyView = emptyView;
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
            // addFooterView places the empty view before the load-more row, so it appears right
            // after the headers when there are no items.
            addFooterView(emptyView);
        }
    }

    public void showEmptyViewHasHeader() {
        mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
        mFooterLayout.setVisibility(GONE);
        if (mHeaderEmptyView != null) {
            mHeaderEmptyView.setVisibility(VISIBLE);
        }
    }

    public void dismissEmptyViewHasHeader() {
        if (mHeaderEmptyView != null) {
            mHeaderEmptyView.setVisibility(GONE);
        }
    }

    /** ViewGroup's own dispatch, for subclasses that route some events around their handling. */
    public boolean superDispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    private int itemCount() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // Takes the adapter's count less the header and footer views the list reports; 12 with 1
        // header and 2 footers gives 9.
        return adapter.getItemCount() - mRecyclerView.getHeaderViewsCount() - mRecyclerView.getFooterViewsCount();
    }

    private void loadMore() {
        if (mDataStatus != DataStatus.LIST_HAS_MORE || mLoadingMore || mRefreshing || mOnUpdateListener == null) {
            return;
        }
        // Set before the callback, so a scroll event raised during onUpdate cannot send a second
        // request.
        mLoadingMore = true;
        mOnUpdateListener.onUpdate(true);
    }

    private void startRefreshing() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        // Holds the header open at the refresh height, showing its spinner, until refresh or
        // finishRefreshing collapses it.
        setHeaderHeight(mRefreshHeight);
        if (mOnUpdateListener != null) {
            mOnUpdateListener.onUpdate(false);
        }
    }

    private void finishRefreshing() {
        mRefreshing = false;
        mDragging = false;
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderBox.getLayoutParams();
        // Clamps negative heights from moving back above the down point to 0.
        lp.height = Math.max(0, height);
        mHeaderBox.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Skips interception while refreshing or while a state view hides the list, so touches
        // reach the children normally.
        if (!mCanPullDown || mRefreshing || mRecyclerView.getVisibility() != VISIBLE) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Starts a pull only when the finger has moved down more than the touch slop and
                // the list cannot scroll further up, meaning it is at its top.
                if (ev.getY() - mDownY > mTouchSlop && !mRecyclerView.canScrollVertically(-1)) {
                    mDragging = true;
                    // Returning true takes the gesture from the list; the rest of it goes to
                    // onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel: at density 3 the 168 px refresh height needs 336 px of
                // drag.
                setHeaderHeight((int) ((ev.getY() - mDownY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // CANCEL always collapses the header; only a release past the threshold refreshes.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mHeaderBox.getLayoutParams().height >= mRefreshHeight) {
                    startRefreshing();
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity, or returns null when the chain
     * has none.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: dp(28) at density 2.75 gives 77.5 + 0.5, truncated to 78.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
