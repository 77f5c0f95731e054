/*
 * Holds a nullability qualifier and whether it only triggers warnings.
 */
package com.baidu.media

data class NullabilityQualifierWithMigrationStatus(
        val qualifier: Nullability,
        val isForWarningOnly: Boolean = false
)
