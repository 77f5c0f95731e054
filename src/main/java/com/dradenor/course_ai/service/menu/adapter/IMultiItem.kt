/*
 * Gives every list entry the view type the adapter switches on.
 */
package com.dradenor.course_ai.service.menu.adapter

interface IMultiItem {
    val itemType: Int
}
