// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. The attributes of a view that holds child views.
package com.tencent.kuikly.core.base

open class ContainerAttr : Attr()
