package com.baidu.homework.common.ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.ui.util.SwitchViewUtil;
import com.baidu.homework.common.utils.NetUtils;

/**
 * A ListView with pull-down refresh and paging. Pulling the list down past the header height and
 * letting go asks the OnUpdateListener for the first page (onUpdate(false)); scrolling to the end
 * while refresh() said there is more asks for the next page (onUpdate(true)). refresh() ends a
 * load and shows the list, or the empty / error / no-network state through the
 * SwitchListViewUtil made by prepareLoad().
 */
public class ListPullView extends LinearLayout {

    /** Asked for data: isLoadMore is true for the next page, false for the first page. */
    public interface OnUpdateListener {
        void onUpdate(boolean isLoadMore);
    }

    private static final String DEFAULT_NO_MORE_HINT = "没有更多了";
    private static final String LOADING_MORE_HINT = "正在加载...";
    private static final String TAP_TO_LOAD_MORE_HINT = "点击加载更多";
    private static final String LOAD_MORE_FAILED_HINT = "加载失败，点击重试";
    private static final String PULL_HINT = "下拉刷新";
    private static final String RELEASE_HINT = "松开刷新";
    private static final String REFRESHING_HINT = "正在刷新...";

    /** The row at the top holding the pull indicator; its parent is a LinearLayout. */
    protected View mUpRefreshContainer;
    protected LinearLayout mHeaderBox;
    protected ImageView mPullIcon;
    protected ProgressBar mPullProgress;
    protected TextView mPullText;
    protected ListView mListView;
    protected TextView mFooterView;

    private final boolean mAutoPullUp;
    private OnUpdateListener mOnUpdateListener;
    private SwitchListViewUtil mSwitchListViewUtil;
    private AbsListView.OnScrollListener mOuterScrollListener;
    private View mHeaderEmptyView;
    private int mPageSize = 10;
    private boolean mHasMore;
    private boolean mLoadingMore;
    private boolean mRefreshing;
    private boolean mLoadMoreFailed;
    private boolean mCanPullDown = true;
    private boolean mCanContentSwipeHorizontal;
    private boolean mUseSkin = true;
    private String mNoMoreHint = DEFAULT_NO_MORE_HINT;
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private int mPullIconRes;
    private int mRefreshIconRes;

    private final int mTouchSlop;
    private final int mRefreshHeight;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public ListPullView(Context context) {
        this(context, null, true);
    }

    /** autoPullUp: whether reaching the end of the list loads the next page by itself. */
    public ListPullView(Context context, boolean autoPullUp) {
        this(context, null, autoPullUp);
    }

    public ListPullView(Context context, AttributeSet attrs) {
        this(context, attrs, true);
    }

    private ListPullView(Context context, AttributeSet attrs, boolean autoPullUp) {
        super(context, attrs);
        mAutoPullUp = autoPullUp;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = dp(56);
        setOrientation(VERTICAL);
        initView();
    }

    /** Builds the header, the list and the footer; subclasses restyle them after super.initView(). */
    public void initView() {
        Context context = getContext();
        mHeaderBox = new LinearLayout(context);
        mHeaderBox.setOrientation(VERTICAL);
        mHeaderBox.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(mHeaderBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        mPullIcon = new ImageView(context);
        mPullIcon.setVisibility(GONE);
        row.addView(mPullIcon, new LayoutParams(dp(24), dp(24)));
        mPullProgress = new ProgressBar(context);
        mPullProgress.setIndeterminate(true);
        mPullProgress.setVisibility(GONE);
        row.addView(mPullProgress, new LayoutParams(dp(24), dp(24)));
        mPullText = new TextView(context);
        mPullText.setTextColor(Color.parseColor("#999999"));
        mPullText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mPullText.setPadding(dp(8), 0, 0, 0);
        row.addView(mPullText);
        LayoutParams rowLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRefreshHeight);
        mHeaderBox.addView(row, rowLp);
        mUpRefreshContainer = row;

        mListView = new ListView(context);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
                if (mOuterScrollListener != null) {
                    mOuterScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOuterScrollListener != null) {
                    mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (mAutoPullUp && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
        addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFooterView.setTextColor(Color.parseColor("#999999"));
        mFooterView.setPadding(0, dp(14), 0, dp(14));
        mFooterView.setVisibility(GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadMoreFailed || (mHasMore && !mAutoPullUp)) {
                    mLoadMoreFailed = false;
                    mHasMore = true;
                    loadMore();
                }
            }
        });
        mListView.addFooterView(mFooterView, null, false);
        mListView.setId(getResources().getIdentifier("mListView", "id", context.getPackageName()));

        // State views (loading, empty, error, no network) take the place of the list.
        OnClickListener retry = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.LOADING_VIEW);
                if (mOnUpdateListener != null) {
                    mOnUpdateListener.onUpdate(false);
                }
            }
        };
        mSwitchListViewUtil = new SwitchListViewUtil(findActivity(getContext()),
                new SwitchViewUtil(getContext(), mListView, retry), retry);
    }

    public ListView getListView() {
        return mListView;
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        mOnUpdateListener = listener;
    }

    /** Scroll events of the list also go to this listener. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOuterScrollListener = listener;
    }

    public int getScrollState() {
        return mScrollState;
    }

    /**
     * Gets ready for the first load: the page size decides when the no-more hint is worth showing,
     * and the loading state shows. The retry views of the error states ask for the first page.
     */
    public void prepareLoad(int pageSize) {
        mPageSize = pageSize;
        mHasMore = false;
        mLoadingMore = false;
        mLoadMoreFailed = false;
        mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.LOADING_VIEW);
    }

    /**
     * prepareLoad(pageSize) as the chat list calls it, with three switches of the list view it was
     * written for; this view has no matching settings, so they change nothing.
     */
    public void prepareLoad(int pageSize, boolean first, boolean second, boolean third) {
        prepareLoad(pageSize);
    }

    /** The icon shown while the list is pulled down. */
    public void setPullDownIcon(int pullIconRes) {
        setCanPullDown(mCanPullDown, pullIconRes, mRefreshIconRes);
    }

    /** The icon shown while the list refreshes. */
    public void setRefreshIcon(int refreshIconRes) {
        mRefreshIconRes = refreshIconRes;
    }

    /** The switcher between the list and its state views. */
    public SwitchListViewUtil getLayoutSwitchViewUtil() {
        return mSwitchListViewUtil;
    }

    /**
     * Ends the running load. An empty result shows the empty state, or the error / no-network
     * state when the load failed; otherwise the list shows, with a footer that loads the next
     * page when hasMore is true.
     */
    public void refresh(boolean isEmpty, boolean isError, boolean hasMore) {
        finishRefreshing();
        mLoadingMore = false;
        mHasMore = hasMore && !isEmpty;
        mLoadMoreFailed = isError && !isEmpty;
        if (mHeaderEmptyView != null) {
            mHeaderEmptyView.setVisibility(GONE);
        }
        if (isEmpty) {
            {
                if (!isError) {
                    mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.EMPTY_VIEW);
                } else if (NetUtils.isNetworkConnected()) {
                    mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.ERROR_VIEW);
                } else {
                    mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW);
                }
            }
            mFooterView.setVisibility(GONE);
            return;
        }
        mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
        updateFooter();
    }

    /** Scrolls to the top and refreshes as if the user had pulled the list down. */
    public void dragDown() {
        mListView.setSelection(0);
        startRefreshing();
    }

    /** Stops a running pull-down refresh or page load without new data. */
    public void close() {
        finishRefreshing();
        mLoadingMore = false;
        updateFooter();
    }

    /** Lets horizontal drags inside the items pass, so a pull only starts on a vertical move. */
    public void setCanContentSwipeHorizontal(boolean can) {
        mCanContentSwipeHorizontal = can;
    }

    /** Whether the list follows the day/night skin: off keeps the colours as set. */
    public void setUseSkin(boolean useSkin) {
        mUseSkin = useSkin;
        if (!useSkin) {
            mListView.setCacheColorHint(Color.TRANSPARENT);
        }
    }

    /** Whether pulling the list down refreshes it; on by default. */
    public void setCanPullDown(boolean canPullDown) {
        mCanPullDown = canPullDown;
    }

    /** Enables the pull-down refresh with the icons shown while pulling and while refreshing. */
    public void setCanPullDown(boolean canPullDown, int pullIconRes, int refreshIconRes) {
        setCanPullDown(canPullDown);
        mPullIconRes = pullIconRes;
        mRefreshIconRes = refreshIconRes;
        if (pullIconRes != 0) {
            mPullIcon.setImageResource(pullIconRes);
        }
    }

    public void setFootViewNoMoreHint(String hint) {
        mNoMoreHint = TextUtils.isEmpty(hint) ? DEFAULT_NO_MORE_HINT : hint;
        updateFooter();
    }

    /** Colour of the footer text, as "#rrggbb" or "#aarrggbb". */
    public void setFooterMoreViewTextColor(String color) {
        try {
            mFooterView.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // A malformed colour keeps the current one.
        }
    }

    /** The view shown instead of the list when a load ends with no items. */
    public void setEmptyView(View emptyView) {
        mSwitchListViewUtil.setViewForType(SwitchListViewUtil.ViewType.EMPTY_VIEW, emptyView);
    }

    /** An empty view that shows inside the list, below its header views (see showCustomEmptyHasHeadView). */
    public void addEmptyViewHasHeader(View emptyView) {
        if (mHeaderEmptyView != null) {
            mListView.removeFooterView(mHeaderEmptyView);
        }
        mHeaderEmptyView = emptyView;
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
            addFooterView(emptyView);
        }
    }

    /** Shows the list with its headers and the empty view added by addEmptyViewHasHeader. */
    public void showCustomEmptyHasHeadView() {
        finishRefreshing();
        mLoadingMore = false;
        mHasMore = false;
        mLoadMoreFailed = false;
        mSwitchListViewUtil.showView(SwitchListViewUtil.ViewType.MAIN_VIEW);
        mFooterView.setVisibility(GONE);
        if (mHeaderEmptyView != null) {
            mHeaderEmptyView.setVisibility(VISIBLE);
        }
    }

    /** Adds a view below the list items, above the load-more footer. */
    public void addFooterView(View view) {
        mListView.removeFooterView(mFooterView);
        mListView.addFooterView(view);
        mListView.addFooterView(mFooterView, null, false);
    }

    private void loadMore() {
        if (!mHasMore || mLoadingMore || mRefreshing || mOnUpdateListener == null) {
            return;
        }
        mLoadingMore = true;
        updateFooter();
        mOnUpdateListener.onUpdate(true);
    }

    private void updateFooter() {
        if (mLoadingMore || (mHasMore && mAutoPullUp)) {
            mFooterView.setText(LOADING_MORE_HINT);
            mFooterView.setVisibility(VISIBLE);
        } else if (mHasMore && !mLoadMoreFailed) {
            mFooterView.setText(TAP_TO_LOAD_MORE_HINT);
            mFooterView.setVisibility(VISIBLE);
        } else if (mLoadMoreFailed) {
            mFooterView.setText(LOAD_MORE_FAILED_HINT);
            mFooterView.setVisibility(VISIBLE);
        } else {
            ListAdapter adapter = mListView.getAdapter();
            int count = adapter == null ? 0
                    : adapter.getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
            mFooterView.setText(mNoMoreHint);
            mFooterView.setVisibility(count >= mPageSize ? VISIBLE : GONE);
        }
    }

    private void startRefreshing() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        setHeaderHeight(mRefreshHeight);
        mPullText.setText(REFRESHING_HINT);
        mPullProgress.setVisibility(mRefreshIconRes != 0 ? GONE : VISIBLE);
        if (mRefreshIconRes != 0) {
            mPullIcon.setImageResource(mRefreshIconRes);
            mPullIcon.setVisibility(VISIBLE);
        } else {
            mPullIcon.setVisibility(GONE);
        }
        if (mOnUpdateListener != null) {
            mOnUpdateListener.onUpdate(false);
        }
    }

    private void finishRefreshing() {
        mRefreshing = false;
        mDragging = false;
        mPullProgress.setVisibility(GONE);
        if (mPullIconRes != 0) {
            mPullIcon.setImageResource(mPullIconRes);
        }
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderBox.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderBox.setLayoutParams(lp);
    }

    private boolean listAtTop() {
        if (mListView.getChildCount() == 0) {
            return true;
        }
        return mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mCanPullDown || mRefreshing || mListView.getVisibility() != VISIBLE) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = Math.abs(ev.getX() - mDownX);
                boolean vertical = !mCanContentSwipeHorizontal || dx < dy;
                if (dy > mTouchSlop && vertical && listAtTop()) {
                    mDragging = true;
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
                int height = (int) ((ev.getY() - mDownY) / 2);
                setHeaderHeight(height);
                mPullIcon.setVisibility(mPullIconRes != 0 ? VISIBLE : GONE);
                mPullText.setText(height >= mRefreshHeight ? RELEASE_HINT : PULL_HINT);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mHeaderBox.getLayoutParams().height >= mRefreshHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefreshing();
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return true;
        }
    }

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
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
