/*
 * Lists four visibility levels: public, protected, internal and private.
 */
package com.baidu.media

enum class Visibility {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE
}
