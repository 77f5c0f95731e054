/*
 * Maps a child id to a resolved child id, given an Android Context.
 */
package com.baidu.media

import android.content.Context

interface ChildIdResolver {
    fun resolveChildId(context: Context, childId: Long): Long
}
