/*
 * Holds a box progress update that AiBxConsumer parses with Gson from signal 36132 and passes to
 * updateProgress; the numeric fields default to 0 when absent.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.signal

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

class AiBxProgressSignalBean : INoProguard, Serializable{

    var taskTypeId: Int = 0

    var taskType: String = ""
    get() = field
    set(value){
        field = value
    }

    var notes: String = ""
    get() = field
    set(value){
        field = value
    }

    var percent: Int = 0

    var target: Int = 0

    var process: Int = 0

}
