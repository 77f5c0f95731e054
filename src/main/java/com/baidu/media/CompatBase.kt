/*
 * Open subclass of BaseCompat that adds nothing, so it can be extended.
 */
package com.baidu.media

open class CompatBase : BaseCompat()
