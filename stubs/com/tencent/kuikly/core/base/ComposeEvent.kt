// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. Base of the event holder of a composed view: the common view events, and
// subclasses keep their own handlers.
package com.tencent.kuikly.core.base

import com.tencent.kuikly.core.base.event.Event

open class ComposeEvent : Event()
