/*
 * Subclassing TypeToken keeps HomeworkSwitchConfig available as a runtime Type for the switch
 * config lookup.
 */
package com.syronix.airclass.live.plugin.homework

import com.baidu.homework.livecommon.baseroom.model.switchvalue.HomeworkSwitchConfig
import com.google.gson.reflect.TypeToken

class HomeworkSwitchTypeToken : TypeToken<HomeworkSwitchConfig>()
