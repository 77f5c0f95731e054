// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A colour as an ARGB value.
package com.tencent.kuikly.core.base

class Color(val hexColor: Long) {
    companion object {
        val BLACK = Color(0xFF000000L)
        val WHITE = Color(0xFFFFFFFFL)
        val TRANSPARENT = Color(0x00000000L)
        val GRAY = Color(0xFF999999L)
    }
}
