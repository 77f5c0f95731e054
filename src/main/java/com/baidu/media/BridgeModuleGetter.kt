/*
 * Supplies the function that looks up a BridgeToastModule by string key through BridgeMessenger.
 */
package com.baidu.media

internal val BridgeModuleGetter: (String) -> BridgeToastModule = {
    BridgeMessenger.getBridgeModule(it)
}
