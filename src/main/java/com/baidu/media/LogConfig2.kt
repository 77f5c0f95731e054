/*
 * Shared logger instances, exposed to Java as static fields through @JvmField, each built with a
 * fixed tag.
 */
package com.baidu.media

class LogConfig2 {
    companion object {
        @JvmField
        val defaultSale = SaleLogCollector()

        @JvmField
        val saleLog = SaleLogCollector("FeSaleLog", false)

        @JvmField
        val homeMain = TaggedLogger("HomeMain", true)

        @JvmField
        val attendClass = TaggedLogger("FeAttendClass", true)

        @JvmField
        val zybClass = TaggedLogger("FeZybClass", true)

        @JvmField
        val selectCourse = TaggedLogger("FeSelectCourse", true)

        /**
         * Built with the same tag as selectCourse, so entries from the two carry one tag.
         */
        @JvmField
        val selectCourseAlt = TaggedLogger("FeSelectCourse", true)

        @JvmField
        val action = TaggedLogger("FeAction", true)
    }
}
