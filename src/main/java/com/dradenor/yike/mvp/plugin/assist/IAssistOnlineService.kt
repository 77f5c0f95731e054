/*
 * Empty service type for the tutor-online component, extending ServiceMarker.
 */
package com.dradenor.yike.mvp.plugin.assist

import com.baidu.media.ServiceMarker

interface IAssistOnlineService : ServiceMarker
