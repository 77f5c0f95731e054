package com.dradenor.yike.mvp.commoninteract.service;

import android.content.Intent;

import com.baidu.media.IComponentService;
import com.baidu.media.SignalModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point for common interaction signals. consumeSignal is the current path, and
 * consumeDataForAction feeds raw JSON into the same flow.
 */
public interface ICommonInteractComponentService extends IComponentService {

    /**
     * 使用json消费信令数据
     *
     * @param signalType     信令类型
     * @param subSignalModel 子类型
     * @param true_data      信令数据
     * @throws JSONException
     */
    @Deprecated
    void consumeDataForAction(int signalType, int subSignalModel, JSONObject true_data) throws JSONException;

    /**
     * 消费信令数据
     *
     * @param signalType  信令类型
     * @param signalModel 信令实体类
     * @param event       子类型
     * @throws JSONException
     */
    void consumeSignal(int signalType, SignalModel signalModel, int event) throws JSONException;

    /**
     * 是否有互动浮层在展示
     */
    boolean isActiveShowing();

    /**
     * 转发 Activity 的返回结果
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
