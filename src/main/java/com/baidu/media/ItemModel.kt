package com.baidu.media

/**
 * One teacher entry of a course section on the offline course page: name and avatar as parsed from
 * the teacher list. The row views read the name as [text] / [subtitle] (the caption under the avatar)
 * and the avatar as [avatarUrl]; an empty avatar keeps the bundled default image.
 */
class ItemModel {
    var teacherName: String = ""
    var teacherAvatar: String = ""

    val text: String
        get() = teacherName

    val subtitle: String
        get() = teacherName

    val avatarUrl: String
        get() = teacherAvatar
}
