/*
 * ComponentService contract to show an interaction from a SpeedRedBagModel, close it from a
 * SignalModel, and display a ranking given as a JSONArray.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.service;

import com.baidu.media.ComponentService;
import com.baidu.media.SignalModel;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.SpeedRedBagModel;

import org.json.JSONArray;

public interface IRedBagComponentService extends ComponentService {
    void show(SpeedRedBagModel model);
    void close(SignalModel model);
    void showSpeedRedBagResult(JSONArray rankArr, SignalModel model);
}
