package com.dradenor.host;

import com.baidu.homework.common.net.model.v1.AppReqCtrl;

import java.util.List;

/**
 * Registered with HostSwitchManager.addHostConfigProcessor: edits the host config items (in place)
 * each time they are read, before the URL rewriter uses them.
 */
public interface IHostConfigProcessor {
    void processHostConfig(List<AppReqCtrl.CfgItem> items);
}
