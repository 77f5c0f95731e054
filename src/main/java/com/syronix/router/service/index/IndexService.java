package com.syronix.router.service.index;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Router service of the home (index) page.
 */
public interface IndexService extends IProvider {

    /**
     * Opens the home page.
     *
     * @param page the page to open, e.g. "new_index"
     * @param from where the request comes from, for statistics
     */
    void open(String page, String from);
}
