// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A view's border: its line width, line style and colour.
package com.tencent.kuikly.core.base

enum class BorderStyle {
    SOLID,
    DASHED,
    DOTTED
}

class Border(val lineWidth: Float, val lineStyle: BorderStyle, val color: Color)
