/*
 * Declares the single-praise call that shows a praise with its content, display name and type.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise.service;

import com.baidu.media.IComponentService;

public interface IXQSinglePraiseComponentService extends IComponentService {
    void show(String content, String niceName, int type);
}
