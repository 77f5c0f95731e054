package com.baidu.media

class LogConfig2 {
    companion object {
        @JvmField
        val defaultSale = SaleLogCollector()

        @JvmField
        val saleLog = SaleLogCollector("FeSaleLog", false)

        @JvmField
        val homeMain = TaggedLogger("HomeMain", isDebug = true)

        @JvmField
        val attendClass = TaggedLogger("FeAttendClass", isDebug = true)

        @JvmField
        val zybClass = TaggedLogger("FeZybClass", isDebug = true)

        @JvmField
        val selectCourse = TaggedLogger("FeSelectCourse", isDebug = true)

        /**
         * Shares the selectCourse tag, so output from the two cannot be told apart by tag.
         */
        @JvmField
        val selectCourseAlt = TaggedLogger("FeSelectCourse", isDebug = true)

        @JvmField
        val action = TaggedLogger("FeAction", isDebug = true)
    }
}
