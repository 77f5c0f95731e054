/*
 * Marker interface that adds no methods beyond those inherited from BaseRequester.
 */
package com.dradenor.yike.mvp.plugin.skin.input;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

public interface SkinRequest extends BaseRequester {
}
