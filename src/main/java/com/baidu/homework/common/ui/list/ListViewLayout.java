/*
 * Frame layout that stacks a ListView and five state panels (loading, empty, error, network error
 * and not logged in), and each show method leaves only one of the six visible. init inflates the
 * layout, fills each panel with its content and starts in the loading state. refresh then chooses
 * list, empty, error or network error from two flags and the current connection. Clicks on the
 * empty, error and network-error panels retry: they switch back to loading and call the listener
 * set through setOnUpdateListener. Only a direct call to showNoLogin shows the not-logged-in
 * panel.
 */
package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListViewLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String tag = "CommonListViewLayout";

    private ListView listView;
    private FrameLayout loadingView;
    private FrameLayout emptyView;
    private FrameLayout errorView;
    private FrameLayout noLoginView;
    private FrameLayout netErrorView;

    /**
     * Receives retry requests; while it is null, clicks on the panels do nothing.
     */
    private ListPullView.OnUpdateListener onUpdateListener;

    /**
     * Shared retry handler for the clickable panels: the loading panel is shown before
     * onUpdate(false) is called, so the failed state is not left on screen during the reload.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8791, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 8791, new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (onUpdateListener != null) {
                showLoading();
                onUpdateListener.onUpdate(false);
            }
        }
    };

    public ListViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListViewLayout(Context context) {
        super(context);
        init();
    }

    /**
     * The root layout has to be inflated into this view before the findViewById calls. It must
     * contain all six ids, or the listener calls below fail on a null view.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8783, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8783, new Class[0], Void.TYPE);
            return;
        }
        LayoutInflater.from(getContext()).inflate(2131558664, this);
        listView = (ListView) findViewById(R.id.lv_拓普TextView);
        loadingView = (FrameLayout) findViewById(R.id.fl_dtreview_loading);
        emptyView = (FrameLayout) findViewById(R.id.fl_dtreview_empty);
        errorView = (FrameLayout) findViewById(R.id.fl_dtreview_error);
        noLoginView = (FrameLayout) findViewById(R.id.fl_dtreview_nologin);
        netErrorView = (FrameLayout) findViewById(R.id.fl_dtreview_net_error);
        // Only these three panels retry on click; the loading and not-logged-in panels have no
        // click listener.
        emptyView.setOnClickListener(onClickListener);
        errorView.setOnClickListener(onClickListener);
        netErrorView.setOnClickListener(onClickListener);

        // Each panel gets its content layout inflated inside it, so the panel itself stays the
        // view whose visibility is toggled.
        LayoutInflater.from(getContext()).inflate(2131558660, loadingView);
        LayoutInflater.from(getContext()).inflate(2131558658, errorView);
        LayoutInflater.from(getContext()).inflate(2131558657, emptyView);
        LayoutInflater.from(getContext()).inflate(2131558662, netErrorView);
        LayoutInflater.from(getContext()).inflate(2131558661, noLoginView);
        // Starting in the loading state keeps the list hidden until refresh or a show method is
        // called.
        showLoading();
    }

    /**
     * Returns the inner ListView for callers to fill; it stays hidden until showList runs, either
     * directly or through refresh.
     */
    public ListView getListView() {
        return listView;
    }

    /**
     * An exception takes priority over emptiness, and connectivity is read at call time. For
     * example, refresh(true, true) shows the network-error panel when offline and the error panel
     * when connected, while refresh(false, false) shows the list.
     */
    public void refresh(boolean isEmpty, boolean isException) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isEmpty ? (byte) 1 : (byte) 0), new Byte(isException ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8790, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(isEmpty ? (byte) 1 : (byte) 0), new Byte(isException ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8790, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isException) {
            if (NetUtils.isNetworkConnected()) {
                showError();
            } else {
                showNetError();
            }
        } else if (isEmpty) {
            showEmpty();
        } else {
            showList();
        }
    }

    /**
     * Replaces any earlier listener; passing null makes panel clicks do nothing.
     */
    public void setOnUpdateListener(ListPullView.OnUpdateListener listener) {
        onUpdateListener = listener;
    }

    /**
     * Each show method sets one of the six views VISIBLE and the other five GONE, so any call
     * fully replaces the previous state.
     */
    public void showEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8787, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8787, new Class[0], Void.TYPE);
            return;
        }
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        netErrorView.setVisibility(GONE);
        noLoginView.setVisibility(View.GONE);
    }

    public void showError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8786, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8786, new Class[0], Void.TYPE);
            return;
        }
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(GONE);
        noLoginView.setVisibility(View.GONE);
    }

    /**
     * Reveals the list and hides every panel; refresh calls this only when both flags are false.
     */
    public void showList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8784, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8784, new Class[0], Void.TYPE);
            return;
        }
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(GONE);
        noLoginView.setVisibility(View.GONE);
    }

    /**
     * Also runs from init and from every retry click, so the loading panel is what shows while
     * data is being fetched.
     */
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8785, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8785, new Class[0], Void.TYPE);
            return;
        }
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        netErrorView.setVisibility(GONE);
        noLoginView.setVisibility(View.GONE);
    }

    public void showNetError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8788, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8788, new Class[0], Void.TYPE);
            return;
        }
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        noLoginView.setVisibility(View.GONE);
    }

    /**
     * refresh never chooses this state, so callers must switch to it themselves.
     */
    public void showNoLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8789, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8789, new Class[0], Void.TYPE);
            return;
        }
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        noLoginView.setVisibility(View.VISIBLE);
    }
}
