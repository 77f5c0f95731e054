/*
 * Contract for a view that wires its own click handlers; TakePhotoView calls it during init.
 */
package com.dradenor.yike.mvp.plugin.func.photo.view

interface ITakePhotoView {
    fun setListener()
}
