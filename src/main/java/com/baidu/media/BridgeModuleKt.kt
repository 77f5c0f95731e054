/*
 * Gives each IPagerId a bridgeModule property, resolved lazily through BridgeModuleGetter.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.IPagerId
import com.tencent.kuikly.core.base.PagerIdLazyImpl

val IPagerId.bridgeModule: BridgeToastModule by PagerIdLazyImpl(BridgeModuleGetter)
