package com.baidu.homework.common.ui.list.core;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.ui.util.SwitchViewUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * Switches a page area between its main view and state views (loading, error, empty, no network,
 * not logged in, retry, deleted). The views themselves are put in place by SwitchViewUtil; this
 * class adds views registered per type and click listeners per type.
 */
public class SwitchListViewUtil {

    /** The states a page area can show. */
    public enum ViewType {
        MAIN_VIEW,
        LOADING_VIEW,
        ERROR_VIEW,
        EMPTY_VIEW,
        NO_NETWORK_VIEW,
        NO_LOGIN_VIEW,
        LOADING_ERROR_RETRY,
        CONTENT_DELETED
    }

    protected Activity mActivity;
    protected SwitchViewUtil mSwitchViewUtil;
    /** Listener given for NO_NETWORK_VIEW; subclasses attach it to their own retry button. */
    protected View.OnClickListener mNoNetViewListaner;

    private final Map<ViewType, View> mTypeViews = new EnumMap<>(ViewType.class);
    private final Map<ViewType, View.OnClickListener> mTypeListeners = new EnumMap<>(ViewType.class);

    public SwitchListViewUtil(Activity activity, int mainViewId, View.OnClickListener onClickListener) {
        this(activity, activity.findViewById(mainViewId), onClickListener);
    }

    public SwitchListViewUtil(Activity activity, View mainView) {
        this(activity, mainView, null);
    }

    /** The listener is taken by the error, empty, no-network and retry views. */
    public SwitchListViewUtil(Activity activity, View mainView, View.OnClickListener onClickListener) {
        this(activity, new SwitchViewUtil(activity, mainView, onClickListener), onClickListener);
    }

    public SwitchListViewUtil(Activity activity, SwitchViewUtil switchViewUtil, View.OnClickListener onClickListener) {
        mActivity = activity;
        mSwitchViewUtil = switchViewUtil;
        mNoNetViewListaner = onClickListener;
    }

    /** Sets the page of the state views, for a util made before its page was known. */
    public void bindContext(Activity activity) {
        mActivity = activity;
    }

    public SwitchViewUtil getSwitchViewUtil() {
        return mSwitchViewUtil;
    }

    /** Uses the given view for this type from now on, instead of the built-in layout. */
    public void setViewForType(ViewType type, View view) {
        if (view == null) {
            mTypeViews.remove(type);
        } else {
            mTypeViews.put(type, view);
        }
    }

    /**
     * Sets the click listener of this type's view. It applies to a view registered with
     * setViewForType and to the built-in view when it is shown.
     */
    public void setViewOnClickListener(ViewType type, final View.OnClickListener listener) {
        mTypeListeners.put(type, listener);
        if (type == ViewType.NO_NETWORK_VIEW) {
            mNoNetViewListaner = listener;
        }
        // Built-in views are created by SwitchViewUtil on each show; its per-type customer is the
        // place to reach them. customStateView() creates that customer when there is none yet.
        SwitchViewUtil.ViewCustomer customer = mSwitchViewUtil.getViewCustomer();
        if (customer == null) {
            mSwitchViewUtil.customStateView();
            customer = mSwitchViewUtil.getViewCustomer();
        }
        if (customer != null && type != ViewType.MAIN_VIEW) {
            customer.customerForType(type, new SwitchViewUtil.IViewCustom() {
                @Override
                public void custom(View view) {
                    if (view != null) {
                        view.setOnClickListener(listener);
                    }
                }
            });
        }
    }

    public void showView(ViewType type) {
        showView(type, null);
    }

    /** Shows the state; a non-null view is shown instead of the registered or built-in one. */
    public void showView(ViewType type, View view) {
        if (type == ViewType.MAIN_VIEW) {
            mSwitchViewUtil.showView(ViewType.MAIN_VIEW);
            return;
        }
        View toShow = view != null ? view : mTypeViews.get(type);
        if (toShow == null) {
            mSwitchViewUtil.showView(type);
            return;
        }
        View.OnClickListener listener = mTypeListeners.get(type);
        if (listener != null) {
            toShow.setOnClickListener(listener);
        }
        if (type == ViewType.LOADING_VIEW || type == ViewType.EMPTY_VIEW || type == ViewType.LOADING_ERROR_RETRY) {
            // These types take a supplied view and still get the shared loading colour,
            // background and customers.
            mSwitchViewUtil.showView(type, toShow);
        } else {
            mSwitchViewUtil.showCustomView(toShow);
        }
    }
}
