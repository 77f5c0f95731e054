/*
 * Base fragment that wraps a subclass's content in a vertical LinearLayout headed by a shared
 * title bar. onCreateView builds this root once: it inflates the title bar into it, adds the
 * layout from getMainLayoutId below the bar, then calls initView. Later calls return the same root
 * after detaching it from its old parent. The title bar is looked up only during that first build,
 * so the title, visibility and go-top helpers depend on onCreateView having run. Each method first
 * asks the Robust PatchProxy whether a patch handles the call and, if so, returns without running
 * its own body.
 */
package com.syronix.design.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.R;
import com.syronix.design.title.CommonTitleBar;

public abstract class CompatTitleFragment extends BaseFragment {
    /**
     * Patch redirect passed to the PatchProxy.proxy calls of this class; the anonymous classes
     * below declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Kept across onCreateView calls so the already built hierarchy can be handed back instead of
     * rebuilt.
     */
    public LinearLayout mRootView;
    
    /**
     * Assigned only in initTitleView, so it stays null until the first onCreateView.
     */
    private CommonTitleBar mTitleBar;
    
    /**
     * Becomes true only after initView returns, so a root whose setup did not finish is rebuilt
     * rather than reused.
     */
    public boolean mInited = false;

    /**
     * Layout placed below the title bar; a value of zero or less adds no content view, leaving
     * only the bar.
     */
    public abstract int getMainLayoutId();

    /**
     * Runs after the title bar and main layout are already in mRootView, so subclasses can look up
     * their views there; it is skipped when the root is reused.
     */
    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    
    /**
     * Hook run at the start of every onCreateView, including reuses, before the root is checked.
     */
    public void beforeViewCreated() {
    }
    
    private void initTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing mRootView as the root attaches the inflated bar to it, making the bar the first
        // child, above the main layout.
        LayoutInflater.from(getActivity()).inflate(2131558682, mRootView);
        mTitleBar = mRootView.findViewById(R.id.design_title_bar);
    }
    
    public ViewGroup getContentView() {
        return mRootView;
    }
    
    public CommonTitleBar getTitleBar() {
        return mTitleBar;
    }
    
    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 23820, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23819, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 23821, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        beforeViewCreated();
        // Reuse the already built root view, detaching it from its old parent
        if (mRootView != null && !isDetached() && mInited) {
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            return mRootView;
        }
        // A fresh root is built when none exists, when the fragment is detached, or when setup
        // never finished.
        mRootView = new LinearLayout(getActivity());
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mRootView.setBackgroundColor(getResources().getColor(2131101582));
        initTitleView();
        if (getMainLayoutId() > 0) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Inflated without a parent, so the match-parent params given to addView decide its
            // size inside the root.
            View mainView = LayoutInflater.from(getActivity()).inflate(getMainLayoutId(), null);
            mRootView.addView(mainView, layoutParams);
        }
        initView(inflater, container, savedInstanceState);
        mInited = true;
        return mRootView;
    }
    
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }
    
    /**
     * Makes a tap on the title bar scroll listView back to the top; it needs mTitleBar, so call it
     * only after onCreateView.
     */
    public void registerGoTopListView(final ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 23822, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23828, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsBase.onNlogStatEvent("GO_TOP");
                // len is the gap between the first and last visible rows, about one screen of
                // rows.
                int len = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
                
                int lastPos = listView.getLastVisiblePosition();
                // For visible rows 100 to 120, len is 20 and 120 exceeds 40, so the list
                // smooth-scrolls toward row 40 and after 100 ms jumps to row 0; for rows 10 to 30,
                // 30 is not above 40, so it simply smooth-scrolls to 0.
                if (lastPos > len * 2) {
                    listView.smoothScrollToPosition(len * 2);
                    listView.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23829, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // The jump finishes the trip without animating through every remaining
                            // row.
                            listView.setSelection(0);
                        }
                    }, 100);
                } else {
                    listView.smoothScrollToPosition(0);
                }
            }
        });
    }
    
    public void setLeftButtonVisible(boolean visible) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23827, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View leftButton = mTitleBar.getLeftButton();
        // The title bar may have no left button, in which case nothing changes.
        if (leftButton != null) {
            leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    public void setTitleBarVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23826, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so inside the vertical LinearLayout the main layout takes
        // over the bar's space.
        mTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    public void setTitleText(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 23825, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView titleTextView = mTitleBar.getTitleTextView();
        // When the bar has no title text view, the call has no effect.
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }
}
