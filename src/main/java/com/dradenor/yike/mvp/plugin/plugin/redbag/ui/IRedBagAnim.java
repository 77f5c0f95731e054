/*
 * Lets an OperateListener be attached to the implementing view.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui;

import com.dradenor.yike.mvp.plugin.plugin.redbag.OperateListener;

public interface IRedBagAnim {
    void setListener(OperateListener listener);
}
