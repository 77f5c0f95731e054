/*
 * Holds integer codes for four data categories, plus one-letter codes that mark a key as
 * dictionary or array and a value as string or number.
 */
package com.dradenor.doraemon.common.constant

class DataType {
    companion object {
        const val DATA_TYPE_GLOBAL = 1
        const val DATA_TYPE_EVENT = 2
        const val DATA_TYPE_NETWORK = 3
        const val DATA_TYPE_CONTEXT = 4
    }

    class KeyType {
        companion object {
            const val KEY_TYPE_DICT = "d"
            const val KEY_TYPE_ARR = "a"
        }
    }

    class ValueType {
        companion object {
            const val VALUE_TYPE_STRING = "s"
            const val VALUE_TYPE_NUMBER = "n"
        }
    }
}
