/*
 * Declares the tips service type; it adds no members beyond those of Marker21.
 */
package com.dradenor.yike.mvp.plugin.pangtingtips;

import com.baidu.media.Marker21;

public interface IPtTipsService extends Marker21 {
}
