/*
 * Routes a back-key press to fragments before the activity handles it. The FragmentActivity and
 * Fragment overloads each resolve a FragmentManager and delegate to the FragmentManager overload.
 * That overload asks each fragment, newest first, through isFragmentBackHandled, and otherwise
 * pops the manager's back stack. Every method first consults PatchProxy with the shared static
 * changeQuickRedirect and returns the proxied result when it reports isSupported. A true result
 * tells the caller the press was consumed.
 */
package com.dradenor.fusesearch.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 处理返回键的逻辑帮助类
 */
public class BackHandlerHelper {

    /**
     * Read by every method below; when PatchProxy reports a supported redirect through it, the
     * method returns that result and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 让FragmentManager下的所有Fragment都能够处理返回键<br>
     * <p>
     * 把该方法放在重写Activity的{@link android.app.Activity#onBackPressed()}方法中
     *
     * @param fragmentManager FragmentActivity下的FragmentManager
     *                        传的时候使用的 getSupportFragmentManager()
     * @return true表示Back事件已经被处理了
     */
    public static boolean handleBackPress(FragmentManager fragmentManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager}, null, changeQuickRedirect, true, 48197, new Class[]{FragmentManager.class},boolean.class);
        if (result.isSupported)
            return (boolean) result.result;
        // A null manager, or a null fragment list, falls through to false so the caller handles
        // the press itself.
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();

            if (fragments == null) {
                return false;
            }

            //遍历所有Fragment让其看看有没有能处理返回键的
            for (int i = fragments.size() - 1; i >= 0; i--) {
                // The list is walked from last to first so the most recently added fragment gets
                // the press first; with fragments [A, B], B is asked before A, and the first true
                // ends the walk.
                Fragment fragment = fragments.get(i);
                if (isFragmentBackHandled(fragment)) {
                    return true;
                }
            }
            // Reached only when no fragment consumed the press; a non-empty back stack is popped,
            // and popBackStack is asynchronous, so the pop completes after this returns true.
            int stackCount = fragmentManager.getBackStackEntryCount();
            if (stackCount > 0) {
                fragmentManager.popBackStack();
                return true;
            }
        }
        return false;
    }

    /**
     * Fragment是否处理Back键
     *
     * @param fragment 指定Fragment
     * @return true 处理了
     */
    public static boolean isFragmentBackHandled(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 48200, new Class[]{Fragment.class},boolean.class);
        if (result.isSupported)
            return (boolean) result.result;

        // The checks short-circuit in order, so onBackPressed is invoked only on a non-null,
        // visible fragment whose user-visible hint is true and that implements
        // FragmentBackHandler; any other fragment yields false without being asked.
        return fragment != null
                && fragment.isVisible()
                && fragment.getUserVisibleHint()
                && fragment instanceof FragmentBackHandler
                && ((FragmentBackHandler) fragment).onBackPressed();
    }

    /**
     * 让Fragment下嵌套的所有子Fragment都能够处理返回键
     *
     * @param fragment
     * @return true 使用了
     */
    public static boolean handleBackPress(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 48198, new Class[]{Fragment.class},boolean.class);
        if (result.isSupported)
            return (boolean) result.result;
        // The FragmentManager overload does not descend into child managers on its own; nested
        // fragments get the press only when a parent fragment calls this overload, typically from
        // its own onBackPressed.
        return handleBackPress(fragment.getChildFragmentManager());

    }

    /**
     * 让FragmentActivity下的所有Fragment都能够处理返回键
     *
     * @param activity
     * @return true 使用了
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 48199, new Class[]{FragmentActivity.class},boolean.class);
        if (result.isSupported)
            return (boolean) result.result;
        // Entry point for an activity's onBackPressed; a false result means neither a fragment nor
        // the back stack consumed the press.
        return handleBackPress(activity.getSupportFragmentManager());
    }

}
