// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A Boolean as the number a Kuikly page sends it as: 1 for true, 0 for false.
package com.tencent.kuikly.core.base

fun Boolean.toInt(): Int = if (this) 1 else 0
