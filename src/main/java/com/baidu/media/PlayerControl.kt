/*
 * Declares player operations for data source, playback state and starting, alongside surface-ready
 * callbacks.
 */
package com.baidu.media

interface PlayerControl : SurfaceReadyListener {
    fun setDataSource(dataSource: DataSource2)
    fun isPlaying(): Boolean
    fun play()
    fun setPlayWhenReady(playWhenReady: Boolean)
}
