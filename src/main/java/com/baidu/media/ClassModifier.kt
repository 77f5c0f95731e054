/*
 * Four class modifiers, plus a helper that maps two boolean flags onto one of them.
 */
package com.baidu.media

enum class ClassModifier {
    FINAL, SEALED, OPEN, ABSTRACT,
    ;
    companion object {
        /**
         * Abstract is checked first, so (true, true) gives ABSTRACT; SEALED is never returned.
         */
        fun fromFlags(isAbstract: Boolean, isOpen: Boolean) =
            if (isAbstract) {
                ABSTRACT
            } else if (isOpen) {
                OPEN
            } else {
                FINAL
            }
    }
}
