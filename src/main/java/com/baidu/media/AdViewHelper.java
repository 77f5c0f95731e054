/*
 * Returns ListFactory.of() for any provider passed in; the argument is never read.
 */
package com.baidu.media;

import androidx.media3.common.AdViewProvider;

import java.util.List;

public final class AdViewHelper {

    public static List getEmptyAds(AdViewProvider adViewProvider) {
        return ListFactory.of();
    }

}
