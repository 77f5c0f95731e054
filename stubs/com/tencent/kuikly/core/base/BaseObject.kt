// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. Root of the framework's objects.
package com.tencent.kuikly.core.base

open class BaseObject
