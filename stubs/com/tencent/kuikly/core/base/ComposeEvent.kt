// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. Base of the event holder of a composed view; subclasses keep their handlers.
package com.tencent.kuikly.core.base

open class ComposeEvent : BaseObject()
