/*
 * One definition list entry: type, shown title, selection flag.
 */
package com.dradenor.course_ai.player.data

class DefinitionListItem {
    var definitionType: String? = null
    var title: String? = null
    var isSelected: Boolean = false
}
