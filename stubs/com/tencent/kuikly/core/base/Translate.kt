// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A move of a view, as fractions of its own width and height.
package com.tencent.kuikly.core.base

class Translate(val percentOffsetX: Float, val percentOffsetY: Float)
