/*
 * Registers TTS services in Koin; each factory makes a new instance on every lookup, resolving
 * dependencies with get().
 */
package com.baidu.media

import org.koin.core.module.Module

public val ttsServiceModule: Module = org.koin.dsl.module {
    factory<ITtsPlayer> {
        // ITtsPlayer comes from a TtsPlayerFactory, not a direct constructor.
        TtsPlayerFactory(get()).newPlayer()
    }
    factory<TtsPlayer> {
        TtsPlayerDelegate(get())
    }
    factory<StreamTextTtsPlayer> {
        StreamTextTtsPlayer(get())
    }
    factory<TtsWithoutPlayerController> {
        TtsWithoutPlayerController()
    }
}
