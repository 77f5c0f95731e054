package com.baidu.media

/**
 * The pad web router's optional module: a part that a build of the pad may leave out (the router
 * catches its absence). No such part is in this build, so its start has nothing to set up.
 */
object OptionalModule {
    fun init() {
    }
}
