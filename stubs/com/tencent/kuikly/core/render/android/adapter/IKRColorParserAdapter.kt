// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: the host's parser of the colour strings that pages use.
package com.tencent.kuikly.core.render.android.adapter

interface IKRColorParserAdapter {
    /** The colour of colorStr, or null when the host does not know it (the core then parses it). */
    fun toColor(colorStr: String): Int?
}
