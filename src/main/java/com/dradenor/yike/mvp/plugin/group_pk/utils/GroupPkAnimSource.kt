/*
 * Lists where a GroupPkVapAsset's source can come from; local file is the only choice.
 */
package com.dradenor.yike.mvp.plugin.group_pk.utils

enum class GroupPkAnimSource {
    LOCAL_FILE,
}
