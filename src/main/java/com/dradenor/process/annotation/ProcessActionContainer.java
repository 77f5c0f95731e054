/*
 * Resolves action keys to implementing class names by loading finder classes by name through
 * reflection and caching the result in one static field. getActionFinder builds that finder only
 * while the field is still null: either a single finder for the base name, or a collection that
 * asks one finder per given suffix and then the base one. getActionFinderWithSuffix does the
 * reflective load, and getFinderImplName supplies the prefix it appends to. Most methods first ask
 * PatchProxy whether a patch takes over the call and, if so, return the patched result instead.
 */
package com.dradenor.process.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ProcessActionContainer {

    /**
     * Base simple class name of the finders; per-module finders add a suffix, as in
     * ZYBProcessFinder_IMPLMVP_UI.
     */
    private static final String FINDER_IMPL_FILE_NAME = "ZYBProcessFinder_IMPL";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Once this is non-null, later getActionFinder calls return it whatever suffixes they pass.
     */
    private static IActionFinder mIActionFinder;

    /**
     * With suffixes {"MVP_UI", "LiveCommon"} it loads ZYBProcessFinder_IMPLMVP_UI, then
     * ZYBProcessFinder_IMPLLiveCommon, then the unsuffixed ZYBProcessFinder_IMPL, skipping any
     * that fail to load, so earlier suffixes win on lookup. With null or no suffixes it holds only
     * the unsuffixed finder, which is null if that class cannot be loaded, and the next call then
     * tries the build again.
     */
    public static IActionFinder getActionFinder(String... classNameSuffixs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{classNameSuffixs}, null, changeQuickRedirect, true,
                57276, new Class[]{String[].class}, IActionFinder.class);
        if (result.isSupported) {
            return (IActionFinder) result.result;
        }
        if (mIActionFinder == null) {
            if (classNameSuffixs != null && classNameSuffixs.length > 0) {
                ActionFinderCollections actionFinderCollections = new ActionFinderCollections();
                for (String classNameSuffix : classNameSuffixs) {
                    IActionFinder afinder = getActionFinderWithSuffix(classNameSuffix);
                    if (afinder != null) {
                        actionFinderCollections.appendActionFinder(afinder);
                    }
                }
                // Appended after every suffixed finder, so module-specific finders are asked
                // before it.
                IActionFinder  afinder = getActionFinderWithSuffix("");
                if (afinder != null) {
                    actionFinderCollections.appendActionFinder(afinder);
                }
              // Stored even if no finder loaded; an empty collection then answers null for every
              // key.
              mIActionFinder = actionFinderCollections;
            } else {
                mIActionFinder = getActionFinderWithSuffix("");
            }
        }
        return mIActionFinder;
    }

    /**
     * Loads the class named by the full prefix plus suffix and creates it through its no-arg
     * constructor; an empty suffix gives the base class. A missing class, an inaccessible
     * constructor or a failed instantiation is printed and yields null, so callers must check for
     * null.
     */
    private static IActionFinder getActionFinderWithSuffix(String classNameSuffix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{classNameSuffix}, null, changeQuickRedirect, true,
                57277, new Class[]{String.class}, IActionFinder.class);
        if (result.isSupported) {
            return (IActionFinder) result.result;
        }
        try {
            Class clazz = Class.forName(getFinderImplName() + classNameSuffix);
            return (IActionFinder) clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps an action key to a class name; the implementations shown return null for keys they do
     * not know.
     */
    public interface IActionFinder {
        public String findAction(String key);
    }

    /**
     * Asks its finders in insertion order and returns the first answer that is neither null nor
     * empty, or null when none has one. The private constructor leaves creation to
     * ProcessActionContainer.
     */
    public static class ActionFinderCollections implements IActionFinder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<IActionFinder> mActionFinders = new ArrayList<>();

        private ActionFinderCollections() {
        }

        public void appendActionFinder(IActionFinder finder) {
            if (PatchProxy.proxy(new Object[]{finder}, this, changeQuickRedirect, false, 57280,
                    new Class[]{IActionFinder.class}, void.class).isSupported) {
                return;
            }
            mActionFinders.add(finder);
        }

        public void removeActionFinder(IActionFinder finder) {
            if (PatchProxy.proxy(new Object[]{finder}, this, changeQuickRedirect, false, 57281,
                    new Class[]{IActionFinder.class}, void.class).isSupported) {
                return;
            }
            mActionFinders.remove(finder);
        }

        @Override
        public String findAction(String key) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 57282,
                    new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            for (IActionFinder finder : mActionFinders) {
                String action = finder.findAction(key);
                // An empty string counts as no match, so the search moves on to the next finder.
                if (action != null && !"".equals(action)) {
                    return action;
                }
            }
            return null;
        }
    }

    /**
     * Returns the bare base name, with no package and no suffix, and without the patch check the
     * other accessors make.
     */
    public static String getFinderImplFileName() {
        return FINDER_IMPL_FILE_NAME;
    }

    public static String getFinderImplName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57278, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Gives "com.dradenor.process.annotation.ZYBProcessFinder_IMPL". Callers append the suffix
        // with no separator.
        return ProcessActionContainer.class.getPackage().getName() + "." + FINDER_IMPL_FILE_NAME;
    }

    /**
     * Package the finder classes are expected to live in, the same one getFinderImplName puts in
     * front of the base name.
     */
    public static String getFinderImplPkg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57279, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ProcessActionContainer.class.getPackage().getName();
    }
}
