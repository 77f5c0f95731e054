package com.baidu.media;

import androidx.fragment.app.Fragment;

/**
 * Fragment state checks of the tab pages.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Whether the fragment is out of sight because it or one of the fragments holding it is
     * hidden (a tab page of a hidden tab counts as hidden).
     */
    public static boolean isFragmentHidden(Fragment fragment) {
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f.isHidden()) {
                return true;
            }
        }
        return false;
    }
}
