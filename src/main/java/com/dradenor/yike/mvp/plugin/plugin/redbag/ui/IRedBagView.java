/*
 * View contract that adds show, hide, release, retry, result display, a ResultCallback16 hook and
 * an isShowing query to the listener setter inherited from IRedBagAnim.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui;

import com.baidu.media.ResultCallback16;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.SpeedRedBagModel;

public interface IRedBagView extends IRedBagAnim{

    public void show(SpeedRedBagModel model);
    public void hide();
    public void release();
    public void showRetry();
    public void setResultCallback(ResultCallback16 callback);
    public void showResult(String msg, int type);
    public boolean isShowing();
}
