/*
 * Service contract whose single method clears cached AI topic result information.
 */
package com.syronix.airclass.services.in.ai;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IAiTopicResultCacheService extends AbsServiceProvider {
    //清除AiTopicResult信息
    public void clearAiTopicResult();
}
