// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. Base of the attribute holder of a composed view: the common view attributes,
// and subclasses keep their own values.
package com.tencent.kuikly.core.base

open class ComposeAttr : ContainerAttr()
