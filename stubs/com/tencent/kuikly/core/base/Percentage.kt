// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A length given as a percentage of the parent's size.
package com.tencent.kuikly.core.base

class Percentage(val percentage: Float) {
    override fun toString(): String = "$percentage%"
}
