package com.baidu.media

/**
 * With a private constructor, only code inside this class body can create or extend it.
 * Subclasses in this package (SuccessResult...) go through the marker constructor, the form a
 * sealed class's synthetic constructor takes (callers pass null).
 */
abstract class AbstractHelper private constructor() {
    protected constructor(@Suppress("UNUSED_PARAMETER") marker: Any?) : this()
}
