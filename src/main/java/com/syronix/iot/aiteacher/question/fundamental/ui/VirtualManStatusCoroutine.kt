/*
 * Logs each interact status, then forwards it to the virtual man controller when one exists.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import com.baidu.media.InteractStatus
import com.baidu.media.Logger3

internal fun CircleQuestionActivity.virtualManStatusCoroutine(status: InteractStatus) {
    Logger3.log("iot_vm_CircleQuestionActivity", "VirtualManInteractStatus:$status")
    virtualManController?.updateInteractStatus(status)
}
