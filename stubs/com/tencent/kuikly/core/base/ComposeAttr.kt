// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. Base of the attribute holder of a composed view; subclasses keep their values.
package com.tencent.kuikly.core.base

open class ComposeAttr : BaseObject()
