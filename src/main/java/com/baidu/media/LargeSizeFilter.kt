package com.baidu.media

class LargeSizeFilter(logger: Logger) : SizeFilter() {

    companion object {}

    // A dimension that is not given in pixels counts as unbounded.
    override fun accepts(size: Size2): Boolean {
        // Both sides must exceed 100 px, so 101x50 is rejected and 101x101 accepted.
        return size.width.let { if (it is SizeDimension.Pixels) it.px else Int.MAX_VALUE } > 100 &&
            size.height.let { if (it is SizeDimension.Pixels) it.px else Int.MAX_VALUE } > 100
    }

    override fun isEnabled(): Boolean = ResourceChecker.hasCapacity(null)
}
