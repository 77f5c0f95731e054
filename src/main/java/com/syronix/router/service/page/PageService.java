package com.syronix.router.service.page;

/**
 * Callbacks of the router page service for pages hosted in tabs.
 */
public interface PageService {

    /** Implemented by a page that is told when its content is ready. */
    interface Callback {
        void onPageReady();
    }

    /** Implemented by a hybrid page that is told when its content is ready. */
    interface PageCallback {
        void onPageReady();
    }
}
