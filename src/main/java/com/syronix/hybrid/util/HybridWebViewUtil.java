package com.syronix.hybrid.util;

import com.syronix.action.utils.CoreShareUtils;

/**
 * Defaults of the hybrid pages' share button.
 */
public class HybridWebViewUtil {
    private HybridWebViewUtil() {
    }

    /**
     * The text shared when the page gives none. The tree holds no share text of its own; the
     * share button's other default, its title, is the app's name, and so is this.
     */
    public static String getDefaultShareText() {
        return CoreShareUtils.getAppName();
    }
}
