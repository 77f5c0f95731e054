/*
 * Request interface for the PPT plugin that adds a refresh call to the base requester contract.
 */
package com.dradenor.yike.mvp.plugin.ppt.input;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

public interface PPTRequest extends BaseRequester {
    void refresh();
}
