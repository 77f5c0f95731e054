/*
 * Three outcome states an AvatarMetricLcsCommandEvent can report for a command.
 */
package com.dradenor.yike.virtualhuman.avatar

enum class AvatarMetricLcsCommandResult {
    RECEIVED,
    ACCEPTED,
    REJECTED,
}
