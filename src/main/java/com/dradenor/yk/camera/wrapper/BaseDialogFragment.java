/*
 * Base for full-screen dialog fragments: subclasses supply a layout id and bind views in
 * findViews, while this class inflates the layout, turns off cancel on outside touch, consumes the
 * back key, and stretches the window to its parent with a translucent status bar. The notification
 * hooks follow the lifecycle, with registerNotifications after findViews in onViewCreated and
 * unRegisterNotifications in onDestroy. The attached activity is held weakly from onAttach. Both
 * dismiss paths use the state-loss-tolerant dismiss, and only when a dialog exists and that
 * activity is still reachable. Showing first removes the fragment found under the same tag.
 */
package com.dradenor.yk.camera.wrapper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {
    /**
     * Set in onAttach and held weakly, so the fragment does not keep the activity reachable; read
     * by both dismiss paths and getBaseActivity.
     */
    private WeakReference<Activity> baseActivityWeakReference;

    /**
     * 用户设置是全屏、沉浸
     */
    private void fullScreenImmersive(View view) {
        //隐藏底部导航栏
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        view.setSystemUiVisibility(uiOptions);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog is null when the fragment runs without a dialog, and all window setup is
        // skipped then.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Routes the dialog's show event to onShow, an empty hook that subclasses can
            // override.
            dialog.setOnShowListener(this);
            Window win = dialog.getWindow();
            if (win != null) {
                //沉浸式 一定要添加 这里FLAG_TRANSLUCENT_STATUS 的作用是状态栏透明
                win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                WindowManager.LayoutParams winParams1 = win.getAttributes();
                // MATCH_PARENT on both axes makes the dialog window fill its parent instead of
                // wrapping its content.
                winParams1.width = WindowManager.LayoutParams.MATCH_PARENT;
                winParams1.height = WindowManager.LayoutParams.MATCH_PARENT;
                win.setAttributes(winParams1);
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivityWeakReference = new WeakReference<>(activity);
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title-less style with the dialogNoTitleBg theme, set in onCreate so it is in place
        // before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogNoTitleBg);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both setters check getDialog for null and do nothing without a dialog; passing true to
        // setBackOnKey consumes back presses, so back does not close the dialog.
        setTouchOutside(false);
        setBackOnKey(true);
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerNotifications in onViewCreated; both are empty hooks here.
        unRegisterNotifications();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews runs first so views are bound before any registration a subclass does.
        findViews(view);
        registerNotifications();
    }


    public abstract void findViews(View view);

    public abstract int getLayoutId();

    public void registerNotifications() {
    }

    public void unRegisterNotifications() {
    }

    public void setBackOnKey(final boolean canKeyDown) {
        if (getDialog() == null) {
            return;
        }
        // Replaces any key listener already on the dialog. The lambda sees both down and up
        // events; for back it returns canKeyDown, so true swallows the key and false lets the
        // dialog handle it as usual, e.g. cancel.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            //这里屏蔽返回键 "true"
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return canKeyDown;
            } else {
                return false; // pass on to be processed as normal
            }
        });
    }

    /**
     * 点击空白区域是否可取消
     */
    public void setTouchOutside(boolean isCancel) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancel);
        }
    }

    /**
     * Unlike show, this neither checks isAdded nor catches exceptions. The fragment found under
     * the same tag is removed in the same transaction, and commitAllowingStateLoss lets this run
     * after state is saved, at the cost of the change being lost on restore.
     */
    public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            return;
        }

        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns silently when this instance is already added, so it is never added twice, or
        // when the manager is missing or destroyed.
        if (manager == null || manager.isDestroyed() || isAdded()) {
            return;
        }
        try {
            Fragment fragment = manager.findFragmentByTag(tag);
            FragmentTransaction transaction = manager.beginTransaction();
            if (fragment != null) {
                transaction.remove(fragment);
            }
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Routed to the state-loss-tolerant dismiss so it works after the activity saved its
        // state; it is skipped when there is no dialog or the weakly held activity was collected.
        if (getDialog() == null) {
            return;
        }
        Activity activity = baseActivityWeakReference.get();
        if (activity == null) {
            return;
        }

        super.dismissAllowingStateLoss();

    }

    @Override
    public void dismissAllowingStateLoss() {
        if (getDialog() == null) {
            return;
        }
        Activity activity = baseActivityWeakReference.get();
        if (activity == null) {
            return;
        }

        super.dismissAllowingStateLoss();
    }


    public Activity getBaseActivity() {
        // Before onAttach stores the reference it is null, and getActivity is used instead.
        if (baseActivityWeakReference != null) {
            return baseActivityWeakReference.get();
        } else {
            return getActivity();
        }
    }

    public <V extends View> V findViewById(int viewId) {
        // getView is null before onCreateView returns and after the view is destroyed; calling
        // this from onCreate, for example, throws.
        if (getView() == null) {
            throw new IllegalStateException("View has not created yet");
        }
        // Unchecked cast: V is inferred from the caller's assignment, so a wrong type surfaces as
        // ClassCastException at the call site.
        return (V) getView().findViewById(viewId);
    }
}
