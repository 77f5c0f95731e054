/*
 * Maps integer share codes to enum constants; each constant stores its code in type, and getType
 * turns a code back into its constant.
 */
package com.dradenor.fusesearch.share

enum class ShareType(val type: Int) {
    TYPE_ALL_RIGHT(1),
    TYPE_PART_RIGHT(2),
    TYPE_HAVE_PROGRESS(3),
    TYPE_WHOLE_PAGE(4);

    companion object {
        // Unknown values fall back to TYPE_PART_RIGHT
        fun getType(type: Int): ShareType {
            // For example, getType(3) returns TYPE_HAVE_PROGRESS, while getType(0) matches no
            // branch and keeps this starting value.
            var extras = TYPE_PART_RIGHT
            when (type) {
                TYPE_ALL_RIGHT.type -> extras = TYPE_ALL_RIGHT
                TYPE_PART_RIGHT.type -> extras = TYPE_PART_RIGHT
                TYPE_HAVE_PROGRESS.type -> extras = TYPE_HAVE_PROGRESS
                TYPE_WHOLE_PAGE.type -> extras = TYPE_WHOLE_PAGE
            }
            return extras
        }
    }
}
