/*
 * Finds the app bar and Toolbar views of an activity or fragment by id and swaps the toolbar's
 * navigation button for a new AppCompatImageButton through reflection. Title, navigation icon and
 * shadow calls are forwarded to whichever views were found. Each method except getToolbar first
 * calls PatchProxy.proxy and, when its result isSupported, returns that result or returns at once
 * without running its own body.
 */
package com.baidu.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.iot.pad.fundamental.base.BaseToolbarActivity;
import com.syronix.iot.pad.fundamental.base.ZFragment;
import com.syronix.iot.pad.ui.toolbar.CompatAppbarLayout;

import java.lang.reflect.Field;

public class ToolbarHelper
{
    /**
     * Null when the host has no toolbar_content view or, for fragments, when that view is not a
     * Toolbar.
     */
    private Toolbar toolbar;
    private View appBar;
    /**
     * Replacement navigation view; stays null when no toolbar is found or the toolbar's context is
     * null.
     */
    private ImageButton navButton = null;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *
     * @return !=null
     */
    public static ToolbarHelper attachToActivity(BaseToolbarActivity activity, View.OnClickListener navigationListener)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, navigationListener}, null, ToolbarHelper.changeQuickRedirect, true, 31464, new Class[]{BaseToolbarActivity.class, View.OnClickListener.class}, ToolbarHelper.class);
        if (result.isSupported) {
            return (ToolbarHelper) result.result;
        }
        ToolbarHelper helper = new ToolbarHelper();
        // The app bar is kept whatever its type; setShadowVisible checks for CompatAppbarLayout
        // later.
        View appBar = activity.findViewById(R.id.appbar_layout);
        View toolbar = activity.findViewById(R.id.toolbar_content);
        if (appBar != null) {
            helper.appBar = appBar;
        }
        // The activity itself becomes the menu item listener, and the toolbar view is cast to
        // Toolbar without a type check.
        if (toolbar != null) {
            ((Toolbar) toolbar).setOnMenuItemClickListener(activity);
            if (navigationListener != null) {
                ((Toolbar) toolbar).setNavigationOnClickListener(navigationListener);
            }
            helper.toolbar = (Toolbar) toolbar;
            // The listener set just above went to the navigation view the toolbar held before this
            // swap, so the next step sets it again on the new button; a null listener clears it.
            setNavButtonView(helper, helper.toolbar);
            if (helper.navButton != null) {
                helper.navButton.setOnClickListener(navigationListener);
            }
            // The shadow starts visible for activity-attached helpers; attachToFragment leaves it
            // untouched.
            helper.applyInitialShadow();
        }
        return helper;
    }

    private static void createNavButton(Context context, ToolbarHelper helper) {
        if (PatchProxy.proxy(new Object[]{context, helper}, null, ToolbarHelper.changeQuickRedirect, true, 31468, new Class[]{Context.class, ToolbarHelper.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null context, navButton is left unchanged.
        if (context == null) {
            return;
        }
        helper.navButton = new AppCompatImageButton(context, null, 2131887383);
        Toolbar.LayoutParams lp = createNavLayoutParams();
        // Wrap-content parameters pinned to the start and top of the toolbar.
        lp.gravity = Gravity.START | Gravity.TOP;
        helper.navButton.setLayoutParams(lp);
    }

    private void applyInitialShadow() {
        if (PatchProxy.proxy(new Object[0], this, ToolbarHelper.changeQuickRedirect, false, 31470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setShadowVisible(true);
    }

    public static ToolbarHelper attachToFragment(ZFragment fragment)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, ToolbarHelper.changeQuickRedirect, true, 31465, new Class[]{ZFragment.class}, ToolbarHelper.class);
        if (result.isSupported) {
            return (ToolbarHelper) result.result;
        }
        ToolbarHelper helper = new ToolbarHelper();
        View appBar = fragment.findViewById(R.id.appbar_layout);
        View toolbar = fragment.findViewById(R.id.toolbar_content);
        // Unlike attachToActivity, both views are type-checked and no menu, navigation listener or
        // shadow is wired; the helper is returned even when neither view is found.
        if (appBar != null && appBar instanceof CompatAppbarLayout) {
            helper.appBar = appBar;
        }
        if (toolbar != null && toolbar instanceof Toolbar) {
            helper.toolbar = (Toolbar) toolbar;
            setNavButtonView(helper, helper.toolbar);
        }
        return helper;
    }

    @SuppressLint("ResourceType")
    private static void setNavButtonView(ToolbarHelper t, Toolbar toolbar) {
        if (PatchProxy.proxy(new Object[]{t, toolbar}, null, ToolbarHelper.changeQuickRedirect, true, 31466, new Class[]{ToolbarHelper.class, Toolbar.class}, Void.TYPE).isSupported) {
            return;
        }
        if (toolbar == null) {
            return;
        }
        // The new button is created first so the reflective write below has a view to install.
        ToolbarHelper.createNavButton(toolbar.getContext(), t);
        try {
            // swap in the custom navigation button through the toolbar's private field
            Field field = Toolbar.class.getDeclaredField("mNavButtonView");
            if (field == null) {
                return;
            }
            field.setAccessible(true);
            field.set(toolbar, t.navButton);
        } catch (Exception e) {
            // keep the toolbar's own navigation button
        }
        // Set after the swap, so the icon goes to the new button when the swap succeeded, or to
        // the toolbar's own button otherwise.
        toolbar.setNavigationIcon(2131232264);
    }

    private static Toolbar.LayoutParams createNavLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, ToolbarHelper.changeQuickRedirect, true, 31469, new Class[0], Toolbar.LayoutParams.class);
        if (result.isSupported) {
            return (Toolbar.LayoutParams) result.result;
        }
        return new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public Toolbar getToolbar()
    {
        return toolbar;
    }

    public void setShadowVisible(boolean visible) {
        // The boolean is passed to the proxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, ToolbarHelper.changeQuickRedirect, false, 31496, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a CompatAppbarLayout can show or hide the shadow; any other or missing app bar
        // ignores the call.
        if (appBar != null && appBar instanceof CompatAppbarLayout) {
            ((CompatAppbarLayout) appBar).showShadow(visible);
        }
    }

    public void setTitleRes(@StringRes int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, ToolbarHelper.changeQuickRedirect, false, 31480, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No-op when the helper found no toolbar.
        if (toolbar != null) {
            toolbar.setTitle(resId);
        }
    }

    public void setTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, ToolbarHelper.changeQuickRedirect, false, 31476, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setNavigationIconRes(@DrawableRes int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, ToolbarHelper.changeQuickRedirect, false, 31472, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any id of 0 or below clears the icon; unlike the title setters this reads toolbar
        // without a null check, so a toolbar must be present.
        if (resId <= 0) {
            toolbar.setNavigationIcon(null);
            return;
        }
        toolbar.setNavigationIcon(resId);
    }
}
