package com.baidu.media

interface KoinComponent {
    /**
     * There is no backing field, so every access asks SyncRunner again.
     */
    val koin: KoinApp
        get() = SyncRunner.getKoinApp().get()
}
