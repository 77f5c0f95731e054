// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A width and a height.
package com.tencent.kuikly.core.base

data class Size(val width: Float, val height: Float)
