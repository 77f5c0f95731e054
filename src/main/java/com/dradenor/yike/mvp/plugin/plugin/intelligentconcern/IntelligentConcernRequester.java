/*
 * Requester contract adding the AI version recorded with each shown message.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

public interface IntelligentConcernRequester extends BaseRequester {
    String getAiVersion();
}
