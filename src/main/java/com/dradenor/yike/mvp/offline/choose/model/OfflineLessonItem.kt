/*
 * A serializable holder pairing a type string with a title string.
 */
package com.dradenor.yike.mvp.offline.choose.model

import java.io.Serializable

class OfflineLessonItem : Serializable {

    var type: String = ""

    var title: String = ""
}
