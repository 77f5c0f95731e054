/*
 * Empty service type implemented by ForceLogoutComponentServiceImpl; all its members come from
 * Marker21.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout.service;

import com.baidu.media.Marker21;

public interface IForceLogoutComponentService  extends Marker21 {
}
