/*
 * Receives each new slider progress value and takes no action on it.
 */
package com.baidu.media

object SliderProgressHandler: Function1<Float, Unit> {
    override fun invoke(value: Float) {
    }
}
