/*
 * Base for dialog fragments whose subclasses supply a layout id and an onViewReady hook. onCreate
 * applies the style from getDialogStyle and reads a requestCode argument. onCreateDialog builds a
 * plain Dialog with that theme, onCreateView inflates the layout into rootView, and
 * onActivityCreated then passes rootView to onViewReady. Cancel and dismiss are reported through
 * notifyResult, and showFragment displays any DialogFragment under the shared tag "dialog".
 */
package com.baidu.homework.livecommon.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * live dialog fragment base
 */
public abstract class LiveBaseDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate from getActivity, so it is null before then.
     */
    protected Activity activity;
    /**
     * Set in onCreateView, so it is null until the view has been created.
     */
    protected View rootView;
    /**
     * True only when the arguments carry a requestCode greater than 0; a missing key reads as 0
     * and leaves it false.
     */
    private boolean hasRequestCode = false;

    public abstract int getLayoutId();

    /**
     * Subclasses override this to change the theme that onCreate passes to setStyle.
     */
    public int getDialogStyle() {
        return 2131887465;
    }

    public abstract void onViewReady(View view, Bundle bundle) throws Exception;

    public static void showFragment(FragmentManager fragmentManager, DialogFragment fragment) {
        if (!PatchProxy.proxy(new Object[]{fragmentManager, fragment}, null, changeQuickRedirect, true, 13709, new Class[]{FragmentManager.class, DialogFragment.class}, Void.TYPE).isSupported) {
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Any fragment already shown under the tag dialog is removed in the same
                // transaction, so a dialog shown earlier through this method is replaced.
                Fragment prev = fragmentManager.findFragmentByTag("dialog");
                if (prev != null) {
                    transaction.remove(prev);
                }
                // If the fragment is already added, show is skipped and the transaction, removal
                // included, is never committed.
                if (!fragment.isAdded()) {
                    fragment.show(transaction, "dialog");
                }
            } catch (Exception ex) {
                // Any failure is printed and swallowed, so callers get no signal that nothing was
                // shown.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 13706, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            this.activity = getActivity();
            setStyle(2, getDialogStyle());
            if (getArguments() != null) {
                this.hasRequestCode = getArguments().getInt("requestCode") > 0;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13716, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // getTheme returns the style set in onCreate, so getDialogStyle decides how the dialog
        // looks.
        return new Dialog(getActivity(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13707, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container; the fragment machinery adds the view
        // itself.
        this.rootView = inflater.inflate(getLayoutId(), container, false);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13708, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onActivityCreated(savedInstanceState);
            try {
                // Runs once the view exists, so subclasses can bind to rootView. Exceptions and
                // OutOfMemoryError are printed and swallowed, leaving the dialog with whatever
                // setup had finished.
                onViewReady(this.rootView, savedInstanceState);
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (OutOfMemoryError ex2) {
                ex2.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 13715, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports 0 for a cancel; a cancelled dialog is normally also dismissed, so overrides can
        // expect 0 followed by -1.
        notifyResult(0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 13717, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // The framework's dismiss handling runs before subclasses are told -1.
        super.onDismiss(dialog);
        notifyResult(-1);
    }

    @Override
    public void dismiss() {
        // Skips dismissal when the fragment has no FragmentManager, that is, when it is not
        // attached.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13721, new Class[0], Void.TYPE).isSupported && getFragmentManager() != null) {
            super.dismiss();
        }
    }

    /**
     * No-op by default; called with 0 on cancel and -1 on dismiss.
     */
    public void notifyResult(int result) {
        PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 13712, new Class[]{Integer.TYPE}, Void.TYPE);
    }
}
