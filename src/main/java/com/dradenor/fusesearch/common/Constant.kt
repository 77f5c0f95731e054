/*
 * Holds integer codes whose values 1 and 2 repeat across names, so a value alone cannot identify
 * its meaning.
 */
package com.dradenor.fusesearch.common

class Constant {
    companion object {
        // 1补充学科
        const val SUBJECT_ERROR = 1

        // 2补充教材版本
        const val MAPPING_NONE = 2

        // 3修改教材版本
        const val MAPPING_ERROR = 3

        const val NO_ANSWER = 4
        const val LESS_ONE = 1
        const val NONE = 2
    }
}
