/*
 * Abstract base fragment that inflates its layout once and returns the same root view each time
 * the system recreates the fragment's view. Subclasses supply getLayoutResId and initViews, and
 * initViews runs only right after that first inflation. findViewById and rootView resolve against
 * the cached root. Back presses are declined by default, so BackHandlerHelper moves on to other
 * fragments or the back stack. A DialogUtil is created on first request and reused after that.
 */
package com.dradenor.fusesearch.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.fragment.IFragmentInterface;

public abstract class BaseLibFragment extends BaseFragment implements FragmentBackHandler, IFragmentInterface {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Created lazily by getDialogUtil and kept for the fragment's lifetime.
   */
  private DialogUtil mDialogUtil;
    /**
     * Captured from getActivity in onAttach; null before the fragment is attached.
     */
    protected FragmentActivity activity;
    /**
     * Cached root view, kept across view recreation; null until onCreateView first runs.
     */
    protected View mRootView;

    public abstract int getLayoutResId();

    public abstract void initViews();

    public View findViewById(int id) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect,false, 48232, new Class[]{Integer.TYPE}, View.class);
      if (result.isSupported) {
        return (View) result.result;
      }
        // Searches only the cached root, so it returns null before the first onCreateView.
        return mRootView != null ? mRootView.findViewById(id) : null;
    }

    public DialogUtil getDialogUtil() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 48233, new Class[0], DialogUtil.class);
      if (result.isSupported) {
        return (DialogUtil) result.result;
      }
        if (mDialogUtil == null) {
            mDialogUtil = new DialogUtil();
        }
        return mDialogUtil;
    }


    @Override
    public boolean onBackPressed() {
        // The default of not handling the press lets BackHandlerHelper try older fragments or pop
        // the back stack; subclasses return true to consume it.
        return false;
    }

    @Override
    public void onAttach( Context context) {
      if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect,false, 48230, new Class[]{Context.class}, Void.TYPE).isSupported) {
        return;
      }
      super.onAttach(context);
        // Updated on every attach, so a re-attach refreshes the stored activity.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, viewGroup, bundle}, this, changeQuickRedirect, false, 48231, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Inflation and initViews happen only on the first call; later calls reuse the same view
        // and its initialised state without calling initViews again.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResId(), viewGroup, false);
            initViews();
        }
        // A reused root may still have a parent from an earlier creation, and Android does not
        // allow a view to be added to a second parent, so it is passed to ViewUtils.removeView
        // before being returned.
        ViewUtils.removeView(mRootView);
        return mRootView;
    }

    @Override
    public void onPause() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 48235, new Class[0], Void.TYPE).isSupported) {
        return;
      }
        try {
            // Any Throwable from the superclass lifecycle call is swallowed.
            super.onPause();
        } catch (Throwable th) {
        }
    }

    @Override
    public void onResume() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 48234, new Class[0], Void.TYPE).isSupported) {
        return;
      }
      try {
            super.onResume();
        } catch (Throwable th) {
        }
    }

    @Override
    public View rootView() {
        return mRootView;
    }


}
