/*
 * Declares an empty class whose only member is a companion object with no members.
 */
package com.baidu.media

class ComponentHolder {
    companion object
}
