/*
 * The lambda calls DeviceUtils2.isSupportRed() again each time it is invoked.
 */
package com.syronix.iot.pad.red.client

import com.baidu.media.DeviceUtils2

val FlagProvider = { DeviceUtils2.isSupportRed() }
