/*
 * Decides whether the share-log button is shown, and shares the log.
 */
package com.baidu.homework.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ShareLogService extends IProvider {
    boolean isShowShareLogBtn();

    void shareLogToOthers();
}
