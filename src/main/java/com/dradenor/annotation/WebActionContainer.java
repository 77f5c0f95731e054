package com.dradenor.annotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves web action names to handler class names through the generated finder tables of this
 * package, "ZYBActionFinder_IMPL" plus a module suffix. Finders are loaded by reflection; the
 * finder for a given list of suffixes is built once and reused.
 */
public class WebActionContainer {
    private static final String FINDER_IMPL_FILE_NAME = "ZYBActionFinder_IMPL";
    private static final ConcurrentHashMap<String, IActionFinder> sFinders = new ConcurrentHashMap<>();

    public interface IActionFinder {
        String findAction(String key);
    }

    /**
     * A finder asking the suffixed tables in the given order and then the unsuffixed one; the
     * first non-empty answer wins. Tables whose class is missing are skipped.
     */
    public static IActionFinder getActionFinder(String... classNameSuffixes) {
        String key = classNameSuffixes == null ? "" : Arrays.toString(classNameSuffixes);
        IActionFinder finder = sFinders.get(key);
        if (finder == null) {
            List<IActionFinder> finders = new ArrayList<>();
            if (classNameSuffixes != null) {
                for (String suffix : classNameSuffixes) {
                    IActionFinder f = loadFinder(suffix);
                    if (f != null) {
                        finders.add(f);
                    }
                }
            }
            IActionFinder base = loadFinder("");
            if (base != null) {
                finders.add(base);
            }
            finder = new ActionFinderCollections(finders);
            IActionFinder previous = sFinders.putIfAbsent(key, finder);
            if (previous != null) {
                finder = previous;
            }
        }
        return finder;
    }

    private static IActionFinder loadFinder(String suffix) {
        String name = WebActionContainer.class.getPackage().getName() + "." + FINDER_IMPL_FILE_NAME
                + (suffix == null ? "" : suffix);
        try {
            return (IActionFinder) Class.forName(name).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | ClassCastException e) {
            return null;
        }
    }

    private static final class ActionFinderCollections implements IActionFinder {
        private final List<IActionFinder> mFinders;

        ActionFinderCollections(List<IActionFinder> finders) {
            this.mFinders = finders;
        }

        @Override
        public String findAction(String key) {
            for (IActionFinder finder : mFinders) {
                String action = finder.findAction(key);
                if (action != null && !action.isEmpty()) {
                    return action;
                }
            }
            return null;
        }
    }
}
