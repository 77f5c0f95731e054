package com.baidu.homework.activity.live.main.banner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the auto-scrolling banner pagers of the home pages (each registers itself when created,
 * held weakly) so that the home page can stop them all when it is destroyed: release stops their
 * auto scroll and forgets them.
 */
public final class BannerManager {
    private static final List<WeakReference<BannerViewPager>> PAGERS = new ArrayList<WeakReference<BannerViewPager>>();

    private BannerManager() {
    }

    public static synchronized void register(BannerViewPager pager) {
        if (pager == null) {
            return;
        }
        Iterator<WeakReference<BannerViewPager>> it = PAGERS.iterator();
        while (it.hasNext()) {
            BannerViewPager known = it.next().get();
            if (known == null) {
                it.remove();
            } else if (known == pager) {
                return;
            }
        }
        PAGERS.add(new WeakReference<BannerViewPager>(pager));
    }

    public static synchronized void release() {
        for (WeakReference<BannerViewPager> ref : PAGERS) {
            BannerViewPager pager = ref.get();
            if (pager != null) {
                pager.stopAutoScroll();
            }
        }
        PAGERS.clear();
    }
}
