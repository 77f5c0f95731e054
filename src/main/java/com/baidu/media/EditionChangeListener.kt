/*
 * Callback receiving a child id with its current and previous editions.
 */
package com.baidu.media

interface EditionChangeListener {
    fun onEditionChanged(
        childId: Long?,
        currentEdition: String?,
        lastEdition: String?
    )
}
